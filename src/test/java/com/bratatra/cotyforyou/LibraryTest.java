/*
 * Tests library features through direct calls, each test building the caller itself. One test puts
 * a Realm list adapter on a bare activity and scrolls it to trigger loading. Another drives
 * permission requests against shadowed grants. Small fragments implementing the spinner and
 * collapsing interfaces are made current through reflective calls to updateCurrentFragment. The
 * last tests open the no-drawer activity with and without extras and pass web-view arguments.
 * Tests that need the root activity or the server log in first; the adapter test needs neither.
 */
package com.bratatra.cotyforyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratatra.cotyforyou.activities.CotyRootActivity;
import com.bratatra.cotyforyou.activities.MainActivity;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.network.models.TwentyQuestion;

import io.realm.RealmList;
import io.realm.RealmModel;
import it.elipse.library.EManager;
import it.elipse.library.activities.EMainActivity;
import it.elipse.library.adapters.ERealmRecyclerAdapter;
import it.elipse.library.interfaces.EFragmentType;
import it.elipse.library.enums.ESpinnerType;
import it.elipse.library.generic.ERealmSpinnerable;
import it.elipse.library.interfaces.ECollapsingFragmentInterface;
import it.elipse.library.interfaces.EMultiSelectionSpinnerFragmentInterface;
import it.elipse.library.interfaces.ESpinnerFragmentInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The embedded library's calls that the app itself does not make, each used as a caller would.
 */
public class LibraryTest extends AppTest {

    /**
     * A spinner element whose id is its name's hash code, so two items with equal names share an
     * id; its text is the name itself.
     */
    public static class Item implements RealmModel, ERealmSpinnerable {
        final String name;

        Item(String name) {
            this.name = name;
        }

        @Override
        public long getSpinnerId() {
            return name.hashCode();
        }

        @Override
        public String getSpinnertext() {
            return name;
        }
    }

    /**
     * An adapter whose rows are TextViews of fixed 300-pixel height, which gives the scroll test a
     * known row size.
     */
    static class ItemAdapter extends ERealmRecyclerAdapter<Item> {
        ItemAdapter(RealmList<Item> items, RecyclerView recyclerView) {
            super(items, recyclerView);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            row.setHeight(300);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        protected void onBindViewHolderCustom(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getValues().get(position).name);
        }
    }

    @Test
    public void realmAdapterShowsItsItemsAndTheLoadingRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ItemAdapter adapter = new ItemAdapter(new RealmList<>(new Item("a"), new Item("b"), new Item("c"), new Item("d")), list);
        list.setAdapter(adapter);
        List<Integer> inserted = new ArrayList<>();
        // Records the start of each insertion so the test can see where the loading row goes.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // A one-slot array, since the lambda cannot assign a local variable.
        final int[] loads = {0};
        adapter.setOnLoadMoreListener(() -> loads[0]++);
        layout(activity);
        assertEquals("a", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // Scrolling past the end fires load-more once and inserts a loading row at 4, right after
        // the four items. That makes 5 rows, and position 4 reports view type 0.
        list.scrollBy(0, 10000);
        assertEquals(1, loads[0]);
        assertEquals(Collections.singletonList(4), inserted);
        assertEquals(5, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(4));
        // setLoaded takes the loading row away again, back to 4.
        adapter.setLoaded();
        assertEquals(4, adapter.getItemCount());

        // updateData replaces the list rather than appending: one item remains.
        adapter.updateData(new RealmList<>(new Item("e")));
        assertEquals(1, adapter.getItemCount());
        assertEquals("e", adapter.getData().get(0).name);
    }

    @Test
    public void handlePermissionAsksForWhatIsMissingAndExplainsWhenDue() throws Exception {
        loginAs("giulia.rossi@example.it");
        Activity activity = root();
        List<String> both = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Only RECORD_AUDIO is granted, so the call returns false and requests CAMERA alone, the
        // one missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse(EManager.handlePermission(activity, both, null));
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // With a rationale due for CAMERA, the given dialog is shown instead of a request;
        // assertSame checks that the last request object is unchanged.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        AlertDialog rationale = new AlertDialog.Builder(activity).setMessage("Serve la fotocamera").setPositiveButton("OK", null).create();
        Object asked = shadowOf(activity).getLastRequestedPermission();
        assertFalse(EManager.handlePermission(activity, both, rationale));
        assertTrue(rationale.isShowing());
        // Nothing more is asked until the explanation is accepted.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        // Accepting the explanation sends the request for CAMERA.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With every listed permission granted, the call returns true.
        assertTrue(EManager.handlePermission(activity, both, rationale));
    }

    /**
     * The elements are listed out of text order (Gamma, Alfa, Beta), so the tests can tell list
     * order from text order. chosen holds only the latest report, since each callback clears it
     * first.
     */
    public static class PickerFragment extends Fragment implements ESpinnerFragmentInterface, EMultiSelectionSpinnerFragmentInterface {
        final List<Item> elements = Arrays.asList(new Item("Gamma"), new Item("Alfa"), new Item("Beta"));
        final List<Object> chosen = new ArrayList<>();

        @Override
        public List<? extends ERealmSpinnerable> getElements() {
            return elements;
        }

        @Override
        public void elementSelected(Object element) {
            chosen.clear();
            chosen.add(element);
        }

        @Override
        public void elementsSelected(List<Object> selectedItems) {
            chosen.clear();
            chosen.addAll(selectedItems);
        }

        @Override
        public int getSpinnerTextViewLayout() {
            return R.layout.coty_spinner_item;
        }

        @Override
        public String getTitleSpinner() {
            return "Categorie";
        }

        @Override
        public String getStringMultipleCategories() {
            return "categorie";
        }

        @Override
        public int getCheckBoxTint() {
            return R.color.colorAccent;
        }

        @Override
        public int getSpinnerDialogBottomLayout() {
            return R.layout.coty_spinner_item;
        }
    }

    /** Shows the fragment as the activity's current one, as a subclass does. */
    private static void show(EMainActivity activity, Fragment fragment) throws Exception {
        // getDeclaredMethod plus setAccessible reaches updateCurrentFragment(Fragment) whatever
        // its access level.
        Method update = EMainActivity.class.getDeclaredMethod("updateCurrentFragment", Fragment.class);
        update.setAccessible(true);
        update.invoke(activity, fragment);
    }

    @Test
    public void theToolbarSpinnersListTheElementsAndReportTheChosenOnes() throws Exception {
        loginAs("giulia.rossi@example.it");
        CotyRootActivity activity = root();
        PickerFragment picker = new PickerFragment();
        show(activity, picker);

        activity.updateSpinner(ESpinnerType.NORMAL);
        Spinner spinner = (Spinner) activity.findViewById(R.id.toolbar_spinner);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_spinner_container).getVisibility());
        // Three elements give four entries. Selecting position 2 reports elements.get(1), Alfa,
        // which fits one leading entry followed by the elements in list order.
        assertEquals(4, spinner.getCount());
        spinner.setSelection(2);
        // layout runs the selection listener, and idle runs any work it posted before the check.
        layout(activity);
        idle();
        assertEquals(Collections.singletonList(picker.elements.get(1)), picker.chosen);

        activity.updateSpinner(ESpinnerType.MULTISELECTION);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_multispinner).getVisibility());
        activity.findViewById(R.id.toolbar_multispinner).performClick();
        ListView rows = (ListView) dialog().findViewById(R.id.alertSearchListView);
        // Rows in text order: Alfa, Beta, Gamma.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Alfa", ((TextView) first.findViewById(R.id.alertTextView)).getText().toString());
        // Tapping rows 0 and 2 marks Alfa and Gamma. Cancelling the dialog reports them in row
        // order, which is elements 1 then 0.
        first.performClick();
        rows.getAdapter().getView(2, null, rows).performClick();
        dialog().cancel();
        idle();
        assertEquals(Arrays.asList(picker.elements.get(1), picker.elements.get(0)), picker.chosen);
        // Switching back to the normal type shows the single-choice spinner again.
        activity.updateSpinner(ESpinnerType.NORMAL);
        assertEquals(View.VISIBLE, spinner.getVisibility());
    }

    /**
     * Provides the backdrop, footer, title, scrim and background that the collapsing layout reads.
     * Each view is built on every call through getActivity, so the fragment must be attached when
     * these are asked for.
     */
    public static class CollapsingFragment extends Fragment implements ECollapsingFragmentInterface {
        @Override
        public View getCollapseContent() {
            TextView backdrop = new TextView(getActivity());
            backdrop.setText("Copertina");
            return backdrop;
        }

        @Override
        public View getBottomContent(ViewGroup containerView) {
            TextView bottom = new TextView(getActivity());
            bottom.setText("Piede");
            return bottom;
        }

        @Override
        public int getToolbarTitleRes() {
            return R.string.menu_archive;
        }

        @Override
        public int getContentScrimResource() {
            return R.color.colorPrimary;
        }

        @Override
        public int getMainBackgroundRes() {
            return R.color.lightGrey;
        }
    }

    @Test
    public void theCollapsingLayoutAndTheToolbarLoaderFollowTheFragment() throws Exception {
        Intent intent = intent(FragmentType.CONTACTS, new Bundle());
        // The activity-type extra selects the collapsing layout, which holds the toolbar, backdrop
        // and footer frames checked below; CONTACTS only gives the activity a valid fragment to
        // start with.
        intent.putExtra(EMainActivity.ARGUMENT_KEY_ACTIVITY_TYPE, EMainActivity.ARGUMENT_KEY_ACTIVITY_COLLAPSING);
        NoDrawerActivity activity = Robolectric.buildActivity(NoDrawerActivity.class, intent).setup().get();
        show(activity, new CollapsingFragment());
        assertEquals(string(R.string.menu_archive), ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("Copertina", ((TextView) ((FrameLayout) activity.findViewById(R.id.backdrop_content)).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_frame_content).getVisibility());
        assertEquals("Piede", ((TextView) ((FrameLayout) activity.findViewById(R.id.bottom_frame_content)).getChildAt(0)).getText().toString());

        // The toolbar loader toggles between VISIBLE and GONE, not INVISIBLE.
        activity.showToolbarLoader();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_spinner).getVisibility());
        activity.hideToolbarLoader();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_spinner).getVisibility());
    }

    @Test
    public void theNoDrawerActivityClosesWithoutExtrasAndShowsALaterFooter() throws Exception {
        // With no extras at all, the activity finishes at once, even before any login.
        assertTrue(Robolectric.buildActivity(NoDrawerActivity.class).setup().get().isFinishing());
        loginAs("giulia.rossi@example.it");
        NoDrawerActivity activity = open(FragmentType.CONTACTS, new Bundle());
        View footer = activity.findViewById(R.id.bottom_frame_content);
        assertEquals(View.GONE, footer.getVisibility());
        // Switching through the EFragmentType overload on the same activity shows the footer that
        // contacts kept GONE, without building a new activity.
        Method update = MainActivity.class.getDeclaredMethod("updateCurrentFragment", EFragmentType.class, Bundle.class);
        update.setAccessible(true);
        update.invoke(activity, FragmentType.TWENTY_QUESTIONS_DETAIL, story(server.baseUrl() + "pagine/ventidomande/701"));
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    /**
     * Wraps a page URL into a story bundle under "ARG_TWENTY_QUESTION", the key the story detail
     * reads.
     */
    private static Bundle story(String page) {
        TwentyQuestion story = new TwentyQuestion();
        story.setPagina(page);
        Bundle args = new Bundle();
        args.putSerializable("ARG_TWENTY_QUESTION", story);
        return args;
    }

    @Test
    public void aWebPageGetsTheMissingParametersAndKeepsItsOwnAsEncoded() throws Exception {
        loginAs("giulia.rossi@example.it");
        // The page already has a parameter holding an encoded ampersand, %26, which must survive
        // as one value.
        Bundle args = story(server.baseUrl() + "pagine/ventidomande/701?titolo=rossi%26co");
        args.putSerializable("ARG_WEBVIEW_QUERY_PARAMETERS", new HashMap<>(Collections.singletonMap("lingua", "it")));
        WebView web = (WebView) open(FragmentType.TWENTY_QUESTIONS_DETAIL, args).findViewById(R.id.eWebview);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        // The URL after onPageStarted keeps %26 as written and adds only the missing lingua=it.
        // Decoding it would have split "co" into a parameter of its own.
        assertEquals(server.baseUrl() + "pagine/ventidomande/701?titolo=rossi%26co&lingua=it", shadow.getLastLoadedUrl());
    }
}
