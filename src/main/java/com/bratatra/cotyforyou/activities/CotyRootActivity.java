/*
 * Hosts the app's main navigation drawer. onCreate inflates a sticky profile header and registers
 * nine menu entries with numeric identifiers 1 to 9. The click listener turns those identifiers
 * into FragmentType values for the inherited updateCurrentFragment, and the built Drawer is kept
 * in the inherited drawerResult. The header shows the user cached under CotyGlobals.PREFS_USER,
 * and updateProfileInfo redraws it at creation, on each new intent and after each drawer opening
 * once the network refresh of that user finishes. The notification badge count lives as text in
 * profileBadgeNumber, which addBadge parses back, so this class only writes integer strings into
 * it.
 */
package com.bratatra.cotyforyou.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.User;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;
import it.elipse.library.activities.EMainActivity;

/**
 * Questa activity si occuperà di gestire la navigationDrawer.
 *
 */
public class CotyRootActivity extends MainActivity {

    //=================================
    // region Member
    //=================================

    private RelativeLayout profileLayout;

    /**
     * Header views, looked up once in onCreate; the profile methods and badge methods below write
     * into them.
     */
    private TextView profileBadgeNumber, descTextView, nameTextView, fragrancePoint;
    /**
     * Container whose visibility shows or hides the badge; profileBadgeNumber inside it holds the
     * count as text.
     */
    private RelativeLayout profileBadgeLayout;

    /**
     * Round avatar in the header, filled by CotyManager.updatePhoto each time the profile is
     * redrawn.
     */
    private CircleImageView profileImage;

    // endregion

    //=================================
    // region Activity Life Cycle
    //=================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass setup runs before the drawer is built, since the builder below uses the
        // inherited toolbar.
        super.onCreate(savedInstanceState);
        // Costruisco il drawer header
        View headerRootView = this.getLayoutInflater().inflate(R.layout.drawer_header, null);

        // The header is inflated with no parent, so its views are found here before the same view
        // is handed to the builder as the sticky header.
        nameTextView = (TextView) headerRootView.findViewById(R.id.material_drawer_account_header_name);
        descTextView = (TextView) headerRootView.findViewById(R.id.material_drawer_account_header_desc);
        fragrancePoint = (TextView) headerRootView.findViewById(R.id.material_drawer_account_header_points_fragrance);
        profileLayout = (RelativeLayout) headerRootView.findViewById(R.id.profile_layout);
        profileBadgeLayout = (RelativeLayout) headerRootView.findViewById(R.id.profile_badge_layout);

        profileImage = (CircleImageView) headerRootView.findViewById(R.id.profile_image);
        profileBadgeNumber = (TextView) headerRootView.findViewById(R.id.profile_badge_number);

        // Setting the style on the view's current typeface makes the name and the fragrance points
        // bold.
        nameTextView.setTypeface(nameTextView.getTypeface(), Typeface.BOLD);
        fragrancePoint.setTypeface(fragrancePoint.getTypeface(), Typeface.BOLD);

        // Create new typeface (bold)
        Typeface typeface = Typeface.create(nameTextView.getTypeface(), Typeface.BOLD);

        // Fullscreen drawer tied to this activity and toolbar, with the profile header pinned at
        // the top rather than scrolling with the items.
        DrawerBuilder builder = new DrawerBuilder()
                .withActivity(this)
                .withFullscreen(true)
                .withToolbar(toolbar)
                .withStickyHeader(headerRootView);

        // Each entry's withIdentifier value is the key the click listener maps to a fragment, so a
        // new entry needs a matching branch there. Identifier 1 is also the entry selected on
        // first launch and on each new intent.
        builder.addDrawerItems(

                new PrimaryDrawerItem()
                        .withName(R.string.menu_home_training)
                        .withIdentifier(1)
                        .withLevel(1)
                        .withSelectable(true)
                        .withTextColorRes(R.color.textColor)
                        .withSelectedTextColorRes(R.color.colorSecondary)
                        .withSelectedColorRes(R.color.lightGrey)
                        .withTypeface(typeface),
                new PrimaryDrawerItem()
                        .withName(R.string.menu_video_pills)
                        .withIdentifier(2)
                        .withLevel(1)
                        .withSelectable(true)
                        .withTextColorRes(R.color.textColor)
                        .withSelectedTextColorRes(R.color.colorSecondary)
                        .withSelectedColorRes(R.color.lightGrey)
                        .withTypeface(typeface),
                new PrimaryDrawerItem()
                        .withName(R.string.menu_trademarks)
                        .withLevel(1)
                        .withIdentifier(3)
                        .withSelectable(true)
                        .withTextColorRes(R.color.textColor)
                        .withSelectedTextColorRes(R.color.colorSecondary)
                        .withSelectedColorRes(R.color.lightGrey)
                        .withTypeface(typeface),
                new PrimaryDrawerItem()
                        .withName(R.string.menu_social)
                        .withLevel(1)
                        .withIdentifier(4)
                        .withSelectable(true)
                        .withTextColorRes(R.color.textColor)
                        .withSelectedTextColorRes(R.color.colorSecondary)
                        .withSelectedColorRes(R.color.lightGrey)
                        .withTypeface(typeface),
                new PrimaryDrawerItem()
                        .withName(R.string.menu_questions)
                        .withLevel(1)
                        .withIdentifier(5)
                        .withSelectable(true)
                        .withTextColorRes(R.color.textColor)
                        .withSelectedTextColorRes(R.color.colorSecondary)
                        .withSelectedColorRes(R.color.lightGrey)
                        .withTypeface(typeface),
                new PrimaryDrawerItem()
                        .withName(R.string.menu_about_us)
                        .withLevel(1)
                        .withIdentifier(6)
                        .withSelectable(true)
                        .withTextColorRes(R.color.textColor)
                        .withSelectedTextColorRes(R.color.colorSecondary)
                        .withSelectedColorRes(R.color.lightGrey)
                        .withTypeface(typeface),
                new PrimaryDrawerItem()
                        .withName(R.string.menu_archive)
                        .withIdentifier(7)
                        .withLevel(1)
                        .withSelectable(true)
                        .withTextColorRes(R.color.textColor)
                        .withSelectedTextColorRes(R.color.colorSecondary)
                        .withSelectedColorRes(R.color.lightGrey)
                        .withTypeface(typeface),
                new PrimaryDrawerItem()
                        .withName(R.string.menu_how_works)
                        .withIdentifier(8)
                        .withLevel(1)
                        .withSelectable(true)
                        .withTextColorRes(R.color.textColor)
                        .withSelectedTextColorRes(R.color.colorSecondary)
                        .withSelectedColorRes(R.color.lightGrey)
                        .withTypeface(typeface),
                new PrimaryDrawerItem()
                        .withName(R.string.menu_contacts)
                        .withIdentifier(9)
                        .withLevel(1)
                        .withSelectable(true)
                        .withTextColorRes(R.color.textColor)
                        .withSelectedTextColorRes(R.color.colorSecondary)
                        .withSelectedColorRes(R.color.lightGrey)
                        .withTypeface(typeface)
        );

        // Clicks are dispatched by identifier, not by position, so reordering the entries above
        // does not change which fragment each one opens.
        builder.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                // A null item or an identifier outside 1 to 9 changes nothing. For example,
                // identifier 4 loads FragmentType.SOCIAL with no arguments.
                if (drawerItem != null) {
                    if (drawerItem.getIdentifier() == 1) {
                        updateCurrentFragment(FragmentType.HOME_TRAINING, null);
                    } else if (drawerItem.getIdentifier() == 2) {
                        updateCurrentFragment(FragmentType.PILLS, null);
                    } else if (drawerItem.getIdentifier() == 3) {
                        updateCurrentFragment(FragmentType.TRADEMARKS, null);
                    } else if (drawerItem.getIdentifier() == 4) {
                        updateCurrentFragment(FragmentType.SOCIAL, null);
                    } else if (drawerItem.getIdentifier() == 5) {
                        updateCurrentFragment(FragmentType.TWENTY_QUESTIONS, null);
                    } else if (drawerItem.getIdentifier() == 6) {
                        updateCurrentFragment(FragmentType.ABOUT_US, null);
                    } else if (drawerItem.getIdentifier() == 7) {
                        updateCurrentFragment(FragmentType.ARCHIVE, null);
                    } else if (drawerItem.getIdentifier() == 8) {
                        updateCurrentFragment(FragmentType.HOW_WORKS, null);
                    } else if (drawerItem.getIdentifier() == 9) {
                        updateCurrentFragment(FragmentType.CONTACTS, null);
                    }
                }
                // Returning false leaves the drawer's own click handling in place instead of
                // consuming the event here.
                return false;
            }
        });


        // Each opening of the drawer refreshes the cached user from the network, so the badge and
        // points are current while the menu is visible.
        builder.withOnDrawerListener(new Drawer.OnDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Aggiorniamo anche il contatore dei badge
                CotyNetworkManager.getInstance().user(CotyRootActivity.this, new CotyNetworkCallback<User>() {
                    @Override
                    public void onResponse(User responseObject, Map additionalInfo) {
                        // Aggiorno l'user
                        if (responseObject != null) {
                            // Only a non-null response replaces the cached user. On failure or an
                            // empty response, the old cached copy stays.
                            CotyManager.getInstance().savePrefs(CotyGlobals.PREFS_USER, responseObject);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMessage) {

                    }

                    @Override
                    public void onFinally(int elementCount) {
                        // onFinally runs in both the success and the failure path, so the header
                        // is always redrawn from whatever user is cached at that point.
                        updateProfileInfo();
                    }
                }, false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }
        });

        // Passing the saved state lets the drawer restore its own selection after recreation. This
        // is why the explicit selection below is limited to a fresh start.
        builder.withSavedInstance(savedInstanceState);
        builder.withShowDrawerOnFirstLaunch(true);

        // The built drawer is stored in the inherited field that onBackPressed, onNewIntent and
        // the profile click all use.
        drawerResult = builder.build();

        // Rimuovo il titolo della toolbar
        getSupportActionBar().setTitle("");


        // Setto il listener anche al profileLayout
        if (profileLayout != null) {
            // Tapping the profile area closes the drawer first, then opens NoDrawerActivity on the
            // profile tab with an empty arguments bundle.
            profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerResult.closeDrawer();
                    Intent intent = new Intent(CotyRootActivity.this, NoDrawerActivity.class);
                    intent.putExtra(EMainActivity.EXTRA_KEY_FRAGMENT_TYPE, FragmentType.PROFILE_TAB);
                    Bundle data = new Bundle();
                    intent.putExtra(EMainActivity.EXTRA_KEY_BUNDLE, data);
                    startActivity(intent);
                }
            });
        }

        // Aggiorno le info dell'utente
        updateProfileInfo();

        // Alla prima apertura seleziono il primo item del drawer
        if (savedInstanceState == null) {
            // The second argument fires the click listener, so identifier 1 actually loads the
            // home training fragment rather than only highlighting it.
            drawerResult.setSelection(1, true);
        }
    }

    /**
     * When the activity is brought back with a new intent, the header is refreshed and navigation
     * returns to the home training entry, again firing the click listener.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateProfileInfo();
        drawerResult.setSelection(1, true);
    }



    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // endregion

    //=================================
    // region Activity Follower
    //=================================

    @Override
    public void onBackPressed() {

        // Back closes an open drawer first, and leaves the activity only when the drawer is
        // already closed.
        if (drawerResult != null && drawerResult.isDrawerOpen()) {
            drawerResult.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    // endregion

    //=================================
    // region Private Method
    //=================================

    private void updateProfileInfo() {

        // Requires a user to be cached under PREFS_USER with a notifications list, since the
        // fields are read without checks.
        User user = (User) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER, User.class);
        // The full name is built as first name, a space, then last name.
        nameTextView.setText(user.getNome() + " " + user.getCognome());
        descTextView.setText(user.getInsegna());

        CotyManager.getInstance().updatePhoto(profileImage);

        // The badge shows the number of cached notifications. For example, 3 notifications show
        // "3" with the badge visible, while 0 hides it through resetBadge.
        updateBadge(user.getNotifications().size());

        fragrancePoint.setText(String.valueOf(user.getFragranze()));
    }

    // endregion

    //=================================
    // region Public Method
    //=================================

    public void changeFragment(FragmentType type) {
        // Public entry point for other screens to switch the shown fragment without arguments.
        updateCurrentFragment(type, null);
    }

    /**
     * Hides the badge and stores "0", so a later addBadge can still parse the text as an integer.
     */
    public void resetBadge() {
        if (profileBadgeNumber != null) {
            profileBadgeLayout.setVisibility(View.GONE);
            profileBadgeNumber.setText(String.valueOf(0));
        }
    }

    /**
     * Adds to the count currently shown. For example, a badge showing 2 with addBadge(3) shows 5,
     * while addBadge(-5) gives -3, which is not positive, so the badge is hidden and reset to "0".
     */
    public void addBadge(int value) {
        if (profileBadgeNumber != null) {
            // The count is read back from the view's text, which holds a number because
            // updateProfileInfo in onCreate has already written one.
            int currentValue = Integer.parseInt(profileBadgeNumber.getText().toString());
            updateBadge(currentValue + value);
        }
    }

    /**
     * Every badge change goes through here. Any value of zero or below hides the badge, and
     * positive values are written and shown.
     */
    private void updateBadge(int newValue) {
        if (profileBadgeNumber != null) {
            if (newValue > 0) {
                profileBadgeNumber.setText(String.valueOf(newValue));
                profileBadgeLayout.setVisibility(View.VISIBLE);
            } else {
                resetBadge();
            }
        }
    }

    // endregion

}
