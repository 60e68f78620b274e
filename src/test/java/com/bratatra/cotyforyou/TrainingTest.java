package com.bratatra.cotyforyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.KeyEvent;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratatra.cotyforyou.activities.CotyRootActivity;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.enums.TrainingType;
import com.bratatra.cotyforyou.fragments.AboutUsFragment;
import com.bratatra.cotyforyou.fragments.ArchiveFragment;
import com.bratatra.cotyforyou.fragments.ContactsFragment;
import com.bratatra.cotyforyou.fragments.HomeTrainingFragment;
import com.bratatra.cotyforyou.fragments.HowWorksFragment;
import com.bratatra.cotyforyou.fragments.pills.PillsFragment;
import com.bratatra.cotyforyou.fragments.profile.ProfileTabFragment;
import com.bratatra.cotyforyou.fragments.social.SocialFragment;
import com.bratatra.cotyforyou.fragments.trademarks.TrademarksFragment;
import com.bratatra.cotyforyou.fragments.twentyquestions.TwentyQuestionsFragment;
import com.bratatra.cotyforyou.network.models.SimpleModule;
import com.bratatra.cotyforyou.network.models.VideoPill;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TrainingTest extends AppTest {

    @Before
    public void login() throws Exception {
        loginAs("giulia.rossi@example.it");
    }

    private static View toolbarLogo(NoDrawerActivity activity) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof RelativeLayout) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no logo");
    }

    @Test
    public void theDrawerOpensEveryScreenAndItsHeaderShowsTheUser() throws Exception {
        ActivityController<CotyRootActivity> root = Robolectric.buildActivity(CotyRootActivity.class).setup();
        CotyRootActivity home = root.get();
        Drawer drawer = drawer(home);
        Class<?>[] screens = {HomeTrainingFragment.class, PillsFragment.class, TrademarksFragment.class, SocialFragment.class,
                TwentyQuestionsFragment.class, AboutUsFragment.class, ArchiveFragment.class, HowWorksFragment.class, ContactsFragment.class};
        for (int item = 9; item >= 1; item--) {
            drawer.setSelection(item, true);
            assertEquals(screens[item - 1], home.getCurrentFragment().getClass());
            idle();
        }

        server.user("giulia.rossi@example.it").getAsJsonArray("notifiche").remove(0);
        // On the first launch the drawer shows itself open; close it and open it as a user would.
        layout(home);
        drawer.getDrawerLayout().closeDrawer(drawer.getSlider(), false);
        drawer.getDrawerLayout().openDrawer(drawer.getSlider(), false);
        View header = home.findViewById(R.id.material_drawer_sticky_header);
        waitFor(() -> "1".equals(text(header, R.id.profile_badge_number)));
        assertEquals("Giulia Rossi", text(header, R.id.material_drawer_account_header_name));
        assertEquals("Profumeria Rossi", text(header, R.id.material_drawer_account_header_desc));
        assertEquals("120", text(header, R.id.material_drawer_account_header_points_fragrance));

        header.performClick();
        NoDrawerActivity profile = next(home, NoDrawerActivity.class);
        assertEquals(ProfileTabFragment.class, profile.getCurrentFragment().getClass());
        // The toolbar logo leads home, where the root shows the home screen again.
        toolbarLogo(profile).performClick();
        Intent toRoot = shadowOf(profile).getNextStartedActivity();
        assertEquals(CotyRootActivity.class.getName(), toRoot.getComponent().getClassName());
        drawer.setSelection(2, true);
        root.newIntent(toRoot);
        assertEquals(HomeTrainingFragment.class, home.getCurrentFragment().getClass());
    }

    private static void tapPositive() throws Exception {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <T extends Fragment> T fragment(NoDrawerActivity activity, Class<T> type) {
        return type.cast(activity.getCurrentFragment());
    }

    /** Home, then the first module of the month opened in its detail. */
    private static NoDrawerActivity moduleDetail() throws Exception {
        CotyRootActivity home = Robolectric.buildActivity(CotyRootActivity.class).setup().get();
        RecyclerView modules = (RecyclerView) home.findViewById(R.id.modulesRecyclerView);
        waitFor(() -> modules.getAdapter() != null);
        clickItem(home, modules, 0);
        NoDrawerActivity detail = next(home, NoDrawerActivity.class);
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.innerVideoLayout)).getChildCount() > 0);
        return detail;
    }

    @Test
    public void homeShowsThePillsAndTheMonthModulesAndOpensTheirScreens() throws Exception {
        CotyRootActivity home = Robolectric.buildActivity(CotyRootActivity.class).setup().get();
        RecyclerView pills = (RecyclerView) home.findViewById(R.id.pillsRecyclerView);
        RecyclerView modules = (RecyclerView) home.findViewById(R.id.modulesRecyclerView);
        waitFor(() -> pills.getAdapter() != null && modules.getAdapter() != null);
        // One pill per trainer; the modules the server marks for this month.
        assertEquals(3, pills.getAdapter().getItemCount());
        assertEquals(3, modules.getAdapter().getItemCount());
        String title = text(home.findViewById(R.id.training_title), R.id.titleTextView);
        assertTrue(title, title.startsWith("I moduli di ") && !title.contains("-MONTH-"));

        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        Intent training = shadowOf(home).getNextStartedActivity();
        assertEquals(FragmentType.TRAINING, training.getSerializableExtra("EXTRA_KEY_FRAGMENT_TYPE"));
        assertEquals(TrainingType.CULTURE, training.getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_TRAINING_TYPE"));

        clickItem(home, modules, 2);
        assertEquals("Protezione solare", ((SimpleModule) shadowOf(home).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_TRAINING_MODULE")).getTitolo());
        clickItem(home, pills, 1);
        assertEquals("La piramide olfattiva", ((VideoPill) shadowOf(home).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_PILL")).getTitolo());

        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        assertEquals(FragmentType.SEARCH, shadowOf(home).getNextStartedActivity().getSerializableExtra("EXTRA_KEY_FRAGMENT_TYPE"));
    }

    @Test
    public void trainingByTypeShowsTheGridOfTheChosenTab() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("ARG_TRAINING_TYPE", TrainingType.CULTURE);
        NoDrawerActivity training = open(FragmentType.TRAINING, args);
        layout(training);
        ViewPager pager = (ViewPager) training.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> grid(training, TrainingType.CULTURE) == 2);
        ((TabLayout) training.findViewById(R.id.tabs)).getTabAt(2).select();
        layout(training);
        waitFor(() -> grid(training, TrainingType.LANCASTER) == 1);
    }

    /** The number of modules the grid of that type shows, or -1 before it exists. */
    private static int grid(NoDrawerActivity activity, TrainingType type) {
        for (Fragment page : activity.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (page.getArguments().getSerializable("ARG_TRAINING_TYPE") == type && page.getView() != null) {
                return ((RecyclerView) page.getView().findViewById(R.id.list)).getAdapter().getItemCount();
            }
        }
        return -1;
    }

    @Test
    public void searchListsTheMatchingModulesFromThreeCharacters() throws Exception {
        NoDrawerActivity search = open(FragmentType.SEARCH, new Bundle());
        RecyclerView list = (RecyclerView) search.findViewById(R.id.list);
        EditText query = (EditText) search.findViewById(R.id.search_bar_text);
        query.setText("ol");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        query.setText("olfatt");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void moduleDetailShowsTheModuleAndLeadsToItsParts() throws Exception {
        NoDrawerActivity detail = moduleDetail();
        assertEquals("Le note olfattive", text(detail.findViewById(R.id.title), R.id.titleTextView));
        assertEquals("FRAGRANZE gennaio 2026", text(detail.getWindow().getDecorView(), R.id.title2TextView));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.descTextView).startsWith("Testa, cuore e fondo"));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.innerPillsLayout)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.questionsLayout).getVisibility());

        ((ViewGroup) detail.findViewById(R.id.innerVideoLayout)).getChildAt(1).performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getString("PARAM_VIDEO_URL").endsWith("note-fondo.mp4"));
        ((ViewGroup) detail.findViewById(R.id.innerPillsLayout)).getChildAt(0).findViewById(R.id.mainVideoLayout).performClick();
        assertEquals(501L, ((VideoPill) shadowOf(detail).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_PILL")).getIdpost());
        detail.findViewById(R.id.presentationLayout).performClick();
        assertEquals(3, ((java.util.List<?>) shadowOf(detail).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_IMAGES_URL")).size());
        detail.findViewById(R.id.aboutButton).performClick();
        assertEquals("aurelia", shadowOf(detail).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getString("ARG_TRAINING_BRAND"));

        // The other trainings of the same brand, with their arrows.
        RecyclerView others = (RecyclerView) detail.findViewById(R.id.modulesRecyclerView);
        assertEquals(2, others.getAdapter().getItemCount());
        layout(detail);
        detail.findViewById(R.id.modulesLeft).performClick();
        detail.findViewById(R.id.modulesRight).performClick();
        idle();
        clickItem(detail, others, 1);
        assertEquals(104L, ((SimpleModule) shadowOf(detail).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_TRAINING_MODULE")).getIdmodulo());
    }
}
