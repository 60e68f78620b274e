package it.elipse.library.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;

import it.elipse.library.R;
import it.elipse.library.adapters.ESpinnerAdapter;
import it.elipse.library.enums.ESpinnerType;
import it.elipse.library.generic.ERealmSpinnerable;
import it.elipse.library.interfaces.ECollapsingFragmentInterface;
import it.elipse.library.interfaces.EFragmentInterface;
import it.elipse.library.interfaces.EFragmentType;
import it.elipse.library.interfaces.EMultiSelectionSpinnerFragmentInterface;
import it.elipse.library.interfaces.EMultiSpinnerListener;
import it.elipse.library.interfaces.ESpinnerFragmentInterface;
import it.elipse.library.ui.EMultiSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Activity principale, che può contenere un {@link Drawer} e un {@link AccountHeader}; il drawer
 * viene costruito a seconda del {@link #isNoDrawerActivity()} overridato o meno.
 *
 * Implementa una struttura che dispone di un unico {@link Fragment} da poter
 * sostituire dinamicamente a seconda delle necessità (con {@link #updateCurrentFragment(Fragment)}).
 * {@link EMainActivity} dipende dall'{@link EFragmentType} definito nel progetto,
 * il quale viene passato a {@link #updateCurrentFragment(EFragmentType, Bundle)}.
 *
 * L'activity implementa un layout di default con {@code AppBar(Collapse) + Fragment + Footer}.
 *
 * <h2>Tipologie di layout</h2>
 * Le tipologie di layout sono <b>mutualmente esclusive</b>, sia a livello di layout, sia a livello
 * di implementazione nella activity progetto.
 * <ol>
 *     <li>Normale</li>
 *     <li>Collapsing</li>
 * </ol>
 * Ad ognuno corrisponde un layout, riconoscibile tramite un flag passato all'{@link EMainActivity}
 * con la chiave {@link #ARGUMENT_KEY_ACTIVITY_TYPE}: {@link Intent#putExtra(String, String)}
 * <ul>
 *     <li>{@code Fragment} + {@code Footer}: {@link #ARGUMENT_KEY_ACTIVITY_NORMAL}</li>
 *     <li>{@code AppBar(Collapse)} + {@code Fragment} + {@code Footer}: {@link #ARGUMENT_KEY_ACTIVITY_COLLAPSING} </li>
 * </ul>
 *
 * <h2>Implementazione fragments</h2>
 * <p>Se {@link #isNoDrawerActivity()} ritorna <code>true</code>, in <code>onCreate</code> viene invocata
 * {@link #updateCurrentFragment(EFragmentType, Bundle)}. <b>IT MUST USE: putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, fragmentType)</b>,
 * con eventuale bundle passato tramite {@link #EXTRA_KEY_BUNDLE}.</p>
 *
 * <p>Tra i metodi fondamentali per definire l'interfaccia grafica:</p>
 * <ul>
 *     <li>{@link #updateCurrentFragment(Fragment)}: invocata ogni volta che viene sostituito il fragment corrente,
 *     passando il {@link Fragment} che sostituisce il corrente</li>
 *     <li>{@link #getFooterRes()} e {@link #getFooterView()}: definiscono la view da utilizzare come <code>footer</code>;
 *     se la risorsa non è maggiore di 0 viene usata la view restituita, e se anche questa è <code>null</code>
 *     il footer viene nascosto</li>
 *     <li>{@link #isContentUnderToolbar()}: definisce se il {@link FrameLayout} principale è sovrapposto
 *     all'{@link AppBarLayout} o posizionato sotto di esso</li>
 * </ul>
 *
 * <h3>Caso Collapsing layout</h3>
 * Il fragment deve implementare l'interfaccia {@link ECollapsingFragmentInterface}
 *
 * <h3>Caso Spinner</h3>
 * In questo caso, l'implementazione o meno è fatta dal <b>progetto corrente</b>: l'activity
 * riconosce il fragment corrente (implementazione di una delle interfacce {@link ESpinnerFragmentInterface}
 * oppure {@link EMultiSelectionSpinnerFragmentInterface}) e dunque è pronta ad instanziare lo
 * spinner pronto all'utilizzo.
 * <ul>
 *     <li>{@link ESpinnerFragmentInterface}: uno spinner singola selezione</li>
 *     <li>{@link EMultiSelectionSpinnerFragmentInterface}: uno spinner di selezioni multiple</li>
 * </ul>
 *
 * <h3>Caso showLoader</h3>
 * La toolbar possiede un loader, mostrabile tramite {@link #showToolbarLoader()} e nascondibile tramite
 * {@link #hideToolbarLoader()}
 *
 */
public abstract class EMainActivity extends ERotationActivity {

    public static final String EXTRA_KEY_FRAGMENT_TYPE = "EXTRA_KEY_FRAGMENT_TYPE";
    public static final String EXTRA_KEY_BUNDLE = "EXTRA_KEY_BUNDLE";

    /**
     * The value under this key picks the layout; a missing or unknown value falls back to the
     * normal layout.
     */
    public static final String ARGUMENT_KEY_ACTIVITY_TYPE = "ARGUMENT_KEY_ACTIVITY_TYPE";
    public static final String ARGUMENT_KEY_ACTIVITY_NORMAL = "ARGUMENT_KEY_ACTIVITY_NORMAL";
    public static final String ARGUMENT_KEY_ACTIVITY_COLLAPSING = "ARGUMENT_KEY_ACTIVITY_COLLAPSING";

    private String activityType;

    protected Drawer drawerResult;
    protected AccountHeader headerResult;

    /**
     * Set only by updateCurrentFragment(Fragment); stays null until then, including after the
     * activity is recreated.
     */
    private Fragment currentFragment;
    /**
     * Used for the title fallback and saved across recreation; subclasses assign it.
     */
    protected EFragmentType currentFragmentType;

    /**
     * Kept so the multi-selection callback can map selected indices back to elements.
     */
    private List<? extends ERealmSpinnerable> spinnerElements;

    private CoordinatorLayout coordinatorLayout;
    protected Toolbar toolbar;

    protected AppBarLayout appbar;

    private Spinner toolbarSpinner;
    private EMultiSpinner multiSelectSpinner;
    private LinearLayout toolbarSpinnerContainer;
    private ProgressBar toolbarProgress;

    private FrameLayout bottomFrame;

    /**
     * Lets exactly one configuration change toggle fullscreen, the one triggered by goFullScreen
     * or goBackFullScreen.
     */
    private boolean fullScreenRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityType = getIntent().getStringExtra(ARGUMENT_KEY_ACTIVITY_TYPE);
        int resToBeInflated;
        // The layout has to be chosen before setContentView, and every lookup below depends on it.
        if (activityType != null) {
            switch (activityType) {
                case ARGUMENT_KEY_ACTIVITY_COLLAPSING:
                    resToBeInflated = R.layout.elipse_activity_main_collapsing;
                    break;
                case ARGUMENT_KEY_ACTIVITY_NORMAL:
                default:
                    activityType = ARGUMENT_KEY_ACTIVITY_NORMAL;
                    resToBeInflated = R.layout.elipse_activity_main_normal;
                    break;

            }
        } else {
            activityType = ARGUMENT_KEY_ACTIVITY_NORMAL;
            resToBeInflated = R.layout.elipse_activity_main_normal;
        }
        setContentView(resToBeInflated);

        // Some of these views may be missing in a layout, so later code checks them for null.
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        toolbarProgress = (ProgressBar) findViewById(R.id.progress_spinner);

        bottomFrame = (FrameLayout) findViewById(R.id.bottom_frame_content);

        ImageView mainBg = (ImageView) findViewById(R.id.mainBg);
        if (mainBg != null) {
            int mainBgRes = getMainBackgroundRes();
            // A negative value, as in the default, leaves the layout's own image.
            if (mainBgRes >= 0) {
                mainBg.setImageResource(mainBgRes);
            }
        }

        // Spinner views are looked up only in the normal layout; in the collapsing layout
        // toolbarSpinnerContainer stays null and updateSpinner does nothing.
        if (resToBeInflated == R.layout.elipse_activity_main_normal) {
            toolbarSpinnerContainer = (LinearLayout) findViewById(R.id.toolbar_spinner_container);
            toolbarSpinner = (Spinner) findViewById(R.id.toolbar_spinner);
            multiSelectSpinner = (EMultiSpinner) findViewById(R.id.toolbar_multispinner);
            // Starts with the spinner hidden and the title visible.
            updateSpinner(ESpinnerType.NONE);
        }

        if (isNoDrawerActivity()) {
            // Create the drawer, locked closed, with the back arrow instead of the drawer indicator
            drawerResult = new DrawerBuilder()
                    .withActivity(this)
                    .withToolbar(toolbar)
                    .withSavedInstance(savedInstanceState)
                    .withShowDrawerOnFirstLaunch(false)
                    .withOnDrawerNavigationListener(new Drawer.OnDrawerNavigationListener() {
                        @Override
                        public boolean onNavigationClickListener(View clickedView) {
                            // While the indicator is disabled the navigation icon acts as back;
                            // returning true consumes the click.
                            if (!drawerResult.getActionBarDrawerToggle().isDrawerIndicatorEnabled()) {
                                onBackPressed();
                                return true;
                            }
                            return false;
                        }
                    })
                    .build();
            // Done after build, since the toggle exists only then.
            drawerResult.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
            }
            // Also prevents opening the drawer by swiping.
            drawerResult.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // The initial fragment is created only on first launch; on recreation only the type is
            // restored in onRestoreInstanceState.
            if (savedInstanceState == null) {
                Intent intent = getIntent();
                if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                    updateSearchFragment(intent);
                } else {
                    Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
                    EFragmentType fragmentType = (EFragmentType) bundle.getSerializable(EXTRA_KEY_FRAGMENT_TYPE);
                    Bundle extraBundle = bundle.getBundle(EXTRA_KEY_BUNDLE);
                    // Without a fragment type there is nothing to show, so the activity closes.
                    if (fragmentType == null) {
                        finish();
                    } else {
                        updateCurrentFragment(fragmentType, extraBundle);
                    }
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //region getters/setters

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * getter per il <code>currentFragment</code>
     *
     * @return currentFragment se c'è un fragment corrente, <code>null</code> altrimenti
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    //endregion
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Subclasses can return false to keep the fragment on a new intent.
        if (updateFragmentOnNewIntent()) {
            // Passes the same instance back; if there is none, only the menu is invalidated.
            reloadCurrentFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        if (drawerResult != null) {
            // Drawer and header state go into the bundle before super saves it.
            outState = drawerResult.saveInstanceState(outState);
        }
        //add the values which need to be saved from the accountHeader to the bundle
        if (headerResult != null) {
            outState = headerResult.saveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);

        outState.putSerializable(EXTRA_KEY_FRAGMENT_TYPE, currentFragmentType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the type comes back, not the fragment instance, so collapsing bottom content is not
        // re-added here until a fragment is set again.
        currentFragmentType = (EFragmentType) savedInstanceState.getSerializable(EXTRA_KEY_FRAGMENT_TYPE);
        updateMainFrameLayout();
        updateBottomContent();
    }

    public void showToolbarLoader() {
        if (toolbarProgress != null) {
            toolbarProgress.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbarLoader() {
        if (toolbarProgress != null) {
            toolbarProgress.setVisibility(View.GONE);
        }
    }

    //region fragment stuff

    protected abstract void updateCurrentFragment(EFragmentType fragmentType, Bundle extraArguments);

    private void reloadCurrentFragment() {
        updateCurrentFragment(currentFragment);
    }

    /**
     * sostituisce il fragment corrente con quello nuovo, aggiornando titolo, layout,
     * collapsing UI e footer. Se il nuovo fragment è <code>null</code> viene solo invalidato il menu.
     *
     * @param newFragment <code>Fragment</code> nuovo
     */
    protected void updateCurrentFragment(Fragment newFragment) {
        if (newFragment != null) {
            // Hides any spinner of the previous fragment; the new one can enable its own
            // afterwards.
            updateSpinner(ESpinnerType.NONE);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
            }
            currentFragment = newFragment;
            fragmentTransaction.replace(R.id.main_frame_content, newFragment);
            fragmentTransaction.commit();
            // Runs the transaction now, so the new fragment is attached before its title,
            // collapsing content and bottom content are read below.
            fragmentManager.executePendingTransactions();

            // Title order: the fragment's own title, then currentFragmentType's resource if not
            // negative, else empty.
            String title = "";
            if (currentFragment instanceof EFragmentInterface) {
                title = ((EFragmentInterface) currentFragment).getFragmentTitle();
            } else if (currentFragmentType != null) {
                int titleRes = currentFragmentType.getFragmentTitleRes();
                if (titleRes >= 0) {
                    title = getString(titleRes);
                }
            }
            // Relies on the toolbar set as action bar in onCreate.
            getSupportActionBar().setTitle(title);

            updateMainFrameLayout();
            updateCollapsingUI();
            updateBottomContent();
        }
        // Runs for a null fragment too, so the menu is always refreshed.
        invalidateOptionsMenu();
    }

    /**
     * definisce la posizione del contenuto principale nel RelativeLayout rispetto all'{@link AppBarLayout}.
     * Se {@link #isContentUnderToolbar()} è <code>false</code> il contenuto viene posto sotto l'{@link AppBarLayout},
     * altrimenti resta sovrapposto.
     */
    private void updateMainFrameLayout() {
        // The cast to RelativeLayout.LayoutParams applies to the normal layout only; the
        // collapsing layout is left alone.
        if (activityType == null || ARGUMENT_KEY_ACTIVITY_NORMAL.equals(activityType)) {
            View frame = findViewById(R.id.main_frame_content);
            RelativeLayout.LayoutParams frameLp = (RelativeLayout.LayoutParams) frame.getLayoutParams();
            // removeRule needs API 17; clearing first lets the rule follow isContentUnderToolbar
            // on each fragment change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                frameLp.removeRule(RelativeLayout.BELOW);
            }
            if (!isContentUnderToolbar()) {
                frameLp.addRule(RelativeLayout.BELOW, R.id.appbar);
            }
        }
    }

    private void updateBottomContent() {
        if (bottomFrame != null) {
            // Cleared on every call so footers from earlier fragments don't pile up.
            bottomFrame.removeAllViews();
            boolean bottomEmpty = true;
            // Collapsing layout: the fragment's bottom content wins; if it returns null the
            // generic footer is used instead.
            if (ARGUMENT_KEY_ACTIVITY_COLLAPSING.equals(activityType) && currentFragment instanceof ECollapsingFragmentInterface) {
                ECollapsingFragmentInterface collapsingFragmentInterface = (ECollapsingFragmentInterface) currentFragment;
                View bottomContent = collapsingFragmentInterface.getBottomContent(bottomFrame);
                if (bottomContent != null) {
                    bottomFrame.addView(bottomContent);
                    bottomFrame.setVisibility(View.VISIBLE);
                    bottomEmpty = false;
                }
            } else if (!ARGUMENT_KEY_ACTIVITY_NORMAL.equals(activityType)) {
                bottomFrame.setVisibility(View.GONE);
                bottomEmpty = false;
            }
            if (bottomEmpty) {
                int footerRes = getFooterRes();
                // A positive resource takes precedence over getFooterView.
                if (footerRes > 0) {
                    // Inflated without a parent; the layout params come from addView below.
                    View footerView = getLayoutInflater().inflate(footerRes, null);
                    if (footerView == null) {
                        bottomFrame.setVisibility(View.GONE);
                    } else {
                        bottomFrame.addView(footerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        bottomFrame.setVisibility(View.VISIBLE);
                        footerView.invalidate();
                        bottomFrame.invalidate();
                    }
                } else {
                    View footerView = getFooterView();
                    if (footerView == null) {
                        bottomFrame.setVisibility(View.GONE);
                    } else {
                        bottomFrame.addView(footerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        bottomFrame.setVisibility(View.VISIBLE);
                        footerView.invalidate();
                        bottomFrame.invalidate();
                    }
                }
            }
        }
    }

    /**
     * aggiorna la parte collapsing della toolbar (titolo, sfondo, contenuto e scrim) tramite
     * l'{@link ECollapsingFragmentInterface} del {@link Fragment} corrente, solo se il layout è di tipo collapsing.
     */
    public void updateCollapsingUI() {
        // Does nothing outside the collapsing layout or when the fragment lacks the interface.
        if (ARGUMENT_KEY_ACTIVITY_COLLAPSING.equals(activityType) && currentFragment instanceof ECollapsingFragmentInterface) {
            ECollapsingFragmentInterface collapsingFragmentInterface = (ECollapsingFragmentInterface) currentFragment;

            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            FrameLayout collapseContent = (FrameLayout) findViewById(R.id.backdrop_content);

            //title
            int titleRes = collapsingFragmentInterface.getToolbarTitleRes();
            // A negative resource keeps the current title; the transparent expanded color makes
            // the title visible only when collapsed.
            if (titleRes >= 0) {
                collapsingToolbar.setTitle(getString(titleRes));
                collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent));
            }
            //main image
            int mainBgRes = collapsingFragmentInterface.getMainBackgroundRes();
            if (collapseContent != null && mainBgRes >= 0) {
                collapseContent.setBackgroundResource(mainBgRes);
            }
            //backdrop view
            View backdropView = collapsingFragmentInterface.getCollapseContent();
            if (collapseContent != null && backdropView != null) {
                collapseContent.removeAllViews();
                collapseContent.addView(backdropView);
            }

            // Always applied, with no check on the returned value.
            collapsingToolbar.setContentScrimResource(collapsingFragmentInterface.getContentScrimResource());
        }
    }
    //endregion

    //region spinner stuff

    /**
     * definisce la visualizzazione dello spinner in alto, in base al {@link ESpinnerType} passato
     * ({@link ESpinnerType#NONE}, {@link ESpinnerType#NORMAL} oppure {@link ESpinnerType#MULTISELECTION})
     *
     * @param spinnerType tipologia dello spinner, come gestito in {@link ESpinnerType} (mutuamente esclusivo)
     */
    public void updateSpinner(@NonNull ESpinnerType spinnerType) {
        // Null outside the normal layout, so every spinner change is ignored there.
        if (toolbarSpinnerContainer != null) {
            ActionBar ab = getSupportActionBar();
            switch (spinnerType) {
                case NONE:
                    toolbarSpinnerContainer.setVisibility(View.GONE);
                    if (ab != null) {
                        ab.setDisplayShowTitleEnabled(true);
                    }
                    break;
                case NORMAL:
                    if (multiSelectSpinner != null) {
                        multiSelectSpinner.setVisibility(View.GONE);
                    }
                    // Reads the current fragment, so call this after updateCurrentFragment has set
                    // it.
                    if (currentFragment instanceof ESpinnerFragmentInterface) {
                        ESpinnerFragmentInterface interf = (ESpinnerFragmentInterface) currentFragment;
                        spinnerElements = interf.getElements();
                        final ESpinnerAdapter spinnerAdapter = new ESpinnerAdapter(this, spinnerElements);
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        toolbarSpinner.setAdapter(spinnerAdapter);
                        toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (currentFragment != null && currentFragment instanceof ESpinnerFragmentInterface) {
                                    ESpinnerFragmentInterface interf = (ESpinnerFragmentInterface) currentFragment;
                                    // Position 0 is always reported as null, whatever element sits
                                    // there.
                                    interf.elementSelected(position == 0 ? null : spinnerAdapter.getItem(position));
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        toolbarSpinner.setVisibility(View.VISIBLE);
                        toolbarSpinnerContainer.setVisibility(View.VISIBLE);
                        if (ab != null) {
                            ab.setDisplayShowTitleEnabled(false);
                        }
                    } else {
                        Log.e("ELibrary", "currentFragment not instance of ESpinnerFragmentInterface");
                    }
                    break;
                case MULTISELECTION:
                    if (toolbarSpinner != null) {
                        toolbarSpinner.setVisibility(View.GONE);
                    }
                    if (currentFragment instanceof EMultiSelectionSpinnerFragmentInterface) {
                        final EMultiSelectionSpinnerFragmentInterface interf = (EMultiSelectionSpinnerFragmentInterface) currentFragment;
                        spinnerElements = interf.getElements();
                        // Keys are ordered by text, and equal texts share one entry.
                        TreeMap<String, Boolean> listMap = new TreeMap<>();
                        for (ERealmSpinnerable element : spinnerElements) {
                            listMap.put(element.getSpinnertext(), false);
                        }
                        final List<String> texts = new ArrayList<>(listMap.keySet());
                        multiSelectSpinner.setItems(listMap, interf.getSpinnerTextViewLayout(), interf.getStringMultipleCategories(), interf.getTitleSpinner(),spinnerFirstRowText(), interf.getCheckBoxTint(),interf.getSpinnerDialogBottomLayout(),
                                new EMultiSpinnerListener() {
                                    @Override
                                    public void onItemsSelected(boolean[] selected) {
                                        List elements = new ArrayList<>();
                                        // Row i shows the i-th text in sorted order; every
                                        // element with that text is chosen with it.
                                        for (int i = 0; i < selected.length; i++) {
                                            if (selected[i]) {
                                                for (ERealmSpinnerable element : spinnerElements) {
                                                    if (element.getSpinnertext().equals(texts.get(i))) {
                                                        Log.i("TAG", i + " : " + element);
                                                        elements.add(element);
                                                    }
                                                }
                                            }
                                        }
                                        // Skipped when the current fragment no longer supports
                                        // multi selection; the element list goes to the interface
                                        // captured when the spinner was set up.
                                        if (currentFragment != null && currentFragment instanceof EMultiSelectionSpinnerFragmentInterface) {
                                            interf.elementsSelected(elements);
                                        }
                                    }
                                });

                        multiSelectSpinner.setVisibility(View.VISIBLE);
                        toolbarSpinnerContainer.setVisibility(View.VISIBLE);
                        if (ab != null) {
                            ab.setDisplayShowTitleEnabled(false);
                        }

                    } else {
                        Log.e("ELibrary", "currentFragment not instance of EMultiSelectionSpinnerFragmentInterface");
                    }
                    break;
                default:
                    break;
            }

        }
    }

    //endregion

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only when the activity handles orientation changes itself; the flag is cleared
        // so later rotations leave the window alone.
        if (fullScreenRequested) {
            fullScreenRequested = false;
            // Portrait restores the bars and lets the screen sleep; any other orientation goes
            // fullscreen and keeps the screen on.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                } else if (getActionBar() != null) {
                    getActionBar().show();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                } else if (getActionBar() != null) {
                    getActionBar().hide();
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Imposta l'activity in modalità <i>FullScreen</i>, impostandone l'{@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE}
     * e facendo si che possa tornare all'orientamento di base al cambio di orientazione a <i>Portrait</i>
     *
     * @see #goBackFullScreen()
     */
    @SuppressWarnings("unused")
    public void goFullScreen() {
        fullScreenRequested = true;
        // The rotation to landscape then triggers onConfigurationChanged, which applies
        // fullscreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Imposta l'activity in modalità <i>FullScreen</i> disabilitata, ripristinando l'orientamento
     * restituito da {@code requestedOrientation()}
     *
     * @see #goFullScreen()
     */
    @SuppressWarnings("unused")
    public void goBackFullScreen() {
        // Sets the flag too, so the orientation change it causes is processed by
        // onConfigurationChanged.
        fullScreenRequested = true;
        setRequestedOrientation(requestedOrientation());
    }

    /**
     * Se <code>true</code>, il {@link Drawer} viene costruito bloccato chiuso e con la freccia
     * di ritorno al posto dell'indicatore, e il fragment iniziale viene caricato dall'intent.
     *
     * @return <code>false</code> di default
     */
    protected boolean isNoDrawerActivity() {
        // True builds the locked drawer with a back arrow and loads the first fragment from the
        // intent extras.
        return false;
    }

    /**
     * @return <code>true</code> se il contenuto principale è sovrapposto alla toolbar,
     * <code>false</code> (default) se posto sotto l'{@link AppBarLayout}
     */
    protected boolean isContentUnderToolbar() {
        return false;
    }

    //region footer

    /**
     * definisce la <b>view</b> da inserire nel <i>footer</i>, usata quando {@link #getFooterRes()}
     * non è maggiore di 0
     *
     * @return la view del footer, <code>null</code> per nascondere il footer
     */
    protected abstract View getFooterView();

    /**
     * definisce la risorsa da inserire nel <i>footer</i> dell'interfaccia
     *
     * @return <code>int</code> indicante la risorsa del <code>LayoutResource</code> da interpretare come <i>footer</i>,
     * un valore non maggiore di 0 per usare {@link #getFooterView()}
     */
    protected abstract int getFooterRes();

    //endregion

    /**
     * definisce la risorsa per lo sfondo principale
     * @return <code>-1</code> per non impostare alcuno sfondo
     */
    protected int getMainBackgroundRes() {
        // Negative means no background; see the check in onCreate.
        return -1;
    }

    /**
     * Aggiorna il {@link Fragment} corrente quando l'{@link Intent} di avvio ha
     * l'Action {@link Intent#ACTION_SEARCH}. Di default non esegue nessuna azione
     *
     * @param searchIntent Intent passato, considerando l'Action&#58 {@link Intent#ACTION_SEARCH}
     */
    protected void updateSearchFragment(Intent searchIntent) {

    }

    /**
     * definisce se ricaricare il {@link Fragment} corrente quando si verifica la {@link EMainActivity#onNewIntent(Intent)}
     *
     * @return <code>true</code> default
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean updateFragmentOnNewIntent() {
        // Default true reloads the current fragment on every new intent.
        return true;
    }

    /**
     * stringa da usare come primo elemento dello spinner per le opzioni multiple selection
     */
    public String spinnerFirstRowText(){
         // Passed unchanged to the multi-selection spinner as its first-row text.
         return "";
    }
}
