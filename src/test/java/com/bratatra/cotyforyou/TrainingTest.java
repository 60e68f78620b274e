/*
 * Covers the training side of the app: the drawer and its header, the home lists of pills and
 * monthly modules, training grids by type, search, module detail, the slide show, the video
 * player, the questionnaire with its feedback, and the archive. Each test logs in first. Screens
 * are reached by tapping through the root activity, or built directly as a NoDrawerActivity from
 * an intent holding a FragmentType and an argument bundle. Navigation is checked by reading the
 * next started intent and its EXTRA_KEY_BUNDLE arguments. Lists fill from asynchronous requests,
 * so tests wait on item counts before asserting; the expected counts and titles come from the
 * local server's seeded data.
 */
package com.bratatra.cotyforyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.WindowManager;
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
import com.bratatra.cotyforyou.network.models.User;
import com.bratatra.cotyforyou.network.models.VideoPill;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import org.robolectric.android.controller.ActivityController;

public class TrainingTest extends AppTest {

    @Before
    public void login() throws Exception {
        loginAs("giulia.rossi@example.it");
    }

    /**
     * The logo is the toolbar's first RelativeLayout child; the helper finds it by type and fails
     * the test if there is none.
     */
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
        // Both home lists must have adapters before the drawer is used, so the home requests have
        // answered.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.modulesRecyclerView)).getAdapter() != null
                && ((RecyclerView) home.findViewById(R.id.pillsRecyclerView)).getAdapter() != null);
        Drawer drawer = drawer(home);
        Class<?>[] screens = {HomeTrainingFragment.class, PillsFragment.class, TrademarksFragment.class, SocialFragment.class,
                TwentyQuestionsFragment.class, AboutUsFragment.class, ArchiveFragment.class, HowWorksFragment.class, ContactsFragment.class};
        // The loop runs from item 9 down to 1 so that it ends back on the home screen; item n must
        // show screens[n - 1].
        for (int item = 9; item >= 1; item--) {
            select(home, item);
            assertEquals(screens[item - 1], home.getCurrentFragment().getClass());
        }

        // Removing one of the two seeded notifications must bring the header badge to 1 when the
        // drawer opens again, so the header reloads when it opens.
        server.user("giulia.rossi@example.it").getAsJsonArray("notifiche").remove(0);
        // On the first launch the drawer shows itself open; close it and open it as a user would.
        layout(home);
        // false turns off the drawer animation, so each state change happens at once.
        drawer.getDrawerLayout().closeDrawer(drawer.getSlider(), false);
        drawer.getDrawerLayout().openDrawer(drawer.getSlider(), false);
        View header = home.findViewById(R.id.material_drawer_sticky_header);
        waitFor(() -> "1".equals(text(header, R.id.profile_badge_number)));
        assertEquals("Giulia Rossi", text(header, R.id.material_drawer_account_header_name));
        assertEquals("Profumeria Rossi", text(header, R.id.material_drawer_account_header_desc));
        assertEquals("120", text(header, R.id.material_drawer_account_header_points_fragrance));

        // Tapping the header opens the profile tab in a NoDrawerActivity.
        header.performClick();
        NoDrawerActivity profile = next(home, NoDrawerActivity.class);
        assertEquals(ProfileTabFragment.class, profile.getCurrentFragment().getClass());
        // The toolbar logo leads home, where the root shows the home screen again.
        toolbarLogo(profile).performClick();
        Intent toRoot = shadowOf(profile).getNextStartedActivity();
        assertEquals(CotyRootActivity.class.getName(), toRoot.getComponent().getClassName());
        // Home is moved to drawer item 2 first, so delivering the logo's intent must visibly bring
        // it back to HomeTrainingFragment.
        select(home, 2);
        root.newIntent(toRoot);
        assertEquals(HomeTrainingFragment.class, home.getCurrentFragment().getClass());
    }

    /** Home, then the first module of the month opened in its detail. */
    private static NoDrawerActivity moduleDetail() throws Exception {
        CotyRootActivity home = root();
        RecyclerView modules = (RecyclerView) home.findViewById(R.id.modulesRecyclerView);
        clickItem(home, modules, 0);
        NoDrawerActivity detail = next(home, NoDrawerActivity.class);
        // Video rows are added only after the module request answers, so waiting on them means the
        // detail data is in.
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.innerVideoLayout)).getChildCount() > 0);
        return detail;
    }

    @Test
    public void homeShowsThePillsAndTheMonthModulesAndOpensTheirScreens() throws Exception {
        CotyRootActivity home = root();
        RecyclerView pills = (RecyclerView) home.findViewById(R.id.pillsRecyclerView);
        RecyclerView modules = (RecyclerView) home.findViewById(R.id.modulesRecyclerView);
        // One pill per trainer; the modules the server marks for this month.
        assertEquals(3, pills.getAdapter().getItemCount());
        assertEquals(3, modules.getAdapter().getItemCount());
        String title = text(home.findViewById(R.id.training_title), R.id.titleTextView);
        // The title template's -MONTH- placeholder must have been replaced.
        assertTrue(title, title.startsWith("I moduli di ") && !title.contains("-MONTH-"));

        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        Intent training = shadowOf(home).getNextStartedActivity();
        assertEquals(FragmentType.TRAINING, training.getSerializableExtra("EXTRA_KEY_FRAGMENT_TYPE"));
        assertEquals(TrainingType.CULTURE, training.getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_TRAINING_TYPE"));

        // Module index 2 and pill index 1 are identified by the titles in their Serializable
        // arguments.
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
        // CULTURE opens on pager page 1, and tab 2 then moves to the LANCASTER page.
        assertEquals(1, pager.getCurrentItem());
        // Each grid page loads on its own request: two modules for CULTURE and one for LANCASTER.
        waitFor(() -> grid(training, TrainingType.CULTURE) == 2);
        assertEquals("CULTURA FRAGRANZE", text(page(training, TrainingType.CULTURE), R.id.titleTextView).trim());
        ((TabLayout) training.findViewById(R.id.tabs)).getTabAt(2).select();
        layout(training);
        waitFor(() -> grid(training, TrainingType.LANCASTER) == 1);
    }

    /** The number of modules the grid of that type shows, or -1 before it exists. */
    private static int grid(NoDrawerActivity activity, TrainingType type) {
        View page = page(activity, type);
        return page == null ? -1 : ((RecyclerView) page.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    /** The view of the grid page of that type, or null before it exists. */
    private static View page(NoDrawerActivity activity, TrainingType type) {
        // Pages are child fragments of the current fragment; a page matches when its
        // ARG_TRAINING_TYPE is the same enum constant and its view has been created.
        for (Fragment page : activity.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (page.getArguments().getSerializable("ARG_TRAINING_TYPE") == type && page.getView() != null) {
                return page.getView();
            }
        }
        return null;
    }

    @Test
    public void searchListsTheMatchingModulesFromThreeCharacters() throws Exception {
        NoDrawerActivity search = open(FragmentType.SEARCH, new Bundle());
        RecyclerView list = (RecyclerView) search.findViewById(R.id.list);
        EditText query = (EditText) search.findViewById(R.id.search_bar_text);
        // The first refresh, with no query, ends at once and leaves no spinner turning.
        assertFalse(((SwipeRefreshLayout) search.findViewById(R.id.swipeContainer)).isRefreshing());
        query.setText("ol");
        // Enter submits the query: the two-character ol must give no results, while olfatt must
        // give two modules.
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
        // The detail of the first home module shows its title, its brand with month and year, and
        // its description.
        assertEquals("Le note olfattive", text(detail.findViewById(R.id.title), R.id.titleTextView));
        assertEquals("FRAGRANZE gennaio 2026", text(detail.getWindow().getDecorView(), R.id.title2TextView));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.descTextView).startsWith("Testa, cuore e fondo"));
        // The module has one related pill, and its questions section is visible.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.innerPillsLayout)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.questionsLayout).getVisibility());

        ((ViewGroup) detail.findViewById(R.id.innerVideoLayout)).getChildAt(1).performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getString("PARAM_VIDEO_URL").endsWith("note-fondo.mp4"));
        ((ViewGroup) detail.findViewById(R.id.innerPillsLayout)).getChildAt(0).findViewById(R.id.mainVideoLayout).performClick();
        assertEquals(501L, ((VideoPill) shadowOf(detail).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_PILL")).getIdpost());
        // The presentation opens the slide show with three image URLs.
        detail.findViewById(R.id.presentationLayout).performClick();
        assertEquals(3, ((java.util.List<?>) shadowOf(detail).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_IMAGES_URL")).size());
        // The about button passes the module's brand key.
        detail.findViewById(R.id.aboutButton).performClick();
        assertEquals("aurelia", shadowOf(detail).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getString("ARG_TRAINING_BRAND"));

        // The other trainings of the same brand, with their arrows.
        RecyclerView others = (RecyclerView) detail.findViewById(R.id.modulesRecyclerView);
        // Two other modules of the same brand are listed; the arrows scroll the list, then row 1
        // must open module 104.
        assertEquals(2, others.getAdapter().getItemCount());
        layout(detail);
        detail.findViewById(R.id.modulesLeft).performClick();
        detail.findViewById(R.id.modulesRight).performClick();
        idle();
        clickItem(detail, others, 1);
        assertEquals(104L, ((SimpleModule) shadowOf(detail).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_TRAINING_MODULE")).getIdmodulo());
    }

    @Test
    public void aModuleDetailLeftBeforeTheAnswerIgnoresIt() throws Exception {
        CotyRootActivity home = root();
        clickItem(home, (RecyclerView) home.findViewById(R.id.modulesRecyclerView), 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        leaveBeforeTheAnswer(() -> Robolectric.buildActivity(NoDrawerActivity.class, intent).setup());
    }

    @Test
    public void theSlideShowPagesThroughTheImagesAndGoesFullScreenInLandscape() throws Exception {
        Bundle args = new Bundle();
        // Two image URLs on the local server make a two-page slide show.
        args.putSerializable("ARG_IMAGES_URL", new ArrayList<>(Arrays.asList(server.baseUrl() + "media/module.png", server.baseUrl() + "media/pill.png")));
        ActivityController<NoDrawerActivity> controller = Robolectric.buildActivity(NoDrawerActivity.class, intent(FragmentType.TRAINING_SLIDE_SHOW, args)).setup();
        NoDrawerActivity slides = controller.get();
        ViewPager pager = (ViewPager) slides.findViewById(R.id.container);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());

        // Switching to landscape and applying the configuration change must hide the toolbar and
        // set FLAG_FULLSCREEN; going back to portrait must show the toolbar again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.INVISIBLE, slides.findViewById(R.id.toolbar).getVisibility());
        assertTrue((slides.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, slides.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void thePlayerStartsTheVideoOnceItIsPrepared() throws Exception {
        Bundle args = new Bundle();
        // The space in the file name must reach the video view encoded as %20.
        args.putString("PARAM_VIDEO_URL", server.baseUrl() + "media/note testa.mp4");
        NoDrawerActivity player = open(FragmentType.PLAYER_VIDEO, args);
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(server.baseUrl() + "media/note%20testa.mp4", shadow.getVideoURIString());
        assertTrue(!video.isPlaying());
        // The media framework reports the video ready.
        shadow.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
    }

    /** Picks answer n (1-based) of question q. */
    private static void answer(ViewGroup questions, int q, int n) {
        // n is 1-based, so n - 1 picks the button; q is the child index of the question row.
        int[] buttons = {R.id.answer1Button, R.id.answer2Button, R.id.answer3Button};
        questions.getChildAt(q).findViewById(buttons[n - 1]).performClick();
    }

    private static ActivityController<NoDrawerActivity> questionnaire() throws Exception {
        NoDrawerActivity detail = moduleDetail();
        detail.findViewById(R.id.questionsButton).performClick();
        // The questions intent is built into its own controller, so the test can pause, stop and
        // resume it.
        ActivityController<NoDrawerActivity> questions = Robolectric.buildActivity(NoDrawerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        // The questionnaire has three question rows once it loads.
        waitFor(() -> ((ViewGroup) questions.get().findViewById(R.id.questionsLayout)).getChildCount() == 3);
        return questions;
    }

    @Test
    public void theQuestionnaireIsSentWhenCompleteAndThenShowsTheResult() throws Exception {
        ActivityController<NoDrawerActivity> controller = questionnaire();
        NoDrawerActivity activity = controller.get();
        ViewGroup questions = (ViewGroup) activity.findViewById(R.id.questionsLayout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sendQuestionsButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.feedbackTextView).getVisibility());
        // Only questions 0 and 2 are answered, so sending must show the incomplete snackbar.
        answer(questions, 0, 2);
        answer(questions, 2, 1);
        activity.findViewById(R.id.sendQuestionsButton).performClick();
        assertEquals(string(R.string.questions_send_incomplete_message), snackbar(activity));
        // Leaving the app for a moment keeps the answers picked.
        controller.pause().stop().start().resume();

        answer(questions, 1, 1);
        activity.findViewById(R.id.sendQuestionsButton).performClick();
        tapPositive();
        // The summary after sending names 2 of the 3 questions.
        assertTrue(alertMessage().contains("2 domande su 3"));
        tapPositive();
        waitFor(() -> activity.findViewById(R.id.retryTextView).getVisibility() == View.VISIBLE);
        ViewGroup done = (ViewGroup) activity.findViewById(R.id.questionsLayout);
        // After sending, answers are coloured: question 0's answer 2 in colorAccent and question
        // 2's answer 1 in colorAccent3.
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), ((TextView) done.getChildAt(0).findViewById(R.id.answer2TextView)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent3), ((TextView) done.getChildAt(2).findViewById(R.id.answer1TextView)).getCurrentTextColor());
        // The send button is gone and the feedback link is visible once the result shows.
        assertEquals(View.GONE, activity.findViewById(R.id.sendQuestionsButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feedbackTextView).getVisibility());
        // Logging in again refreshes the stored user; worked case: points go from the seeded 120
        // to 140 after this submission.
        loginAs("giulia.rossi@example.it");
        assertEquals(140, ((User) CotyManager.getInstance().getPrefs("pref_user", User.class)).getFragranze());

        // Retry, once confirmed, brings the send button back for a new attempt.
        activity.findViewById(R.id.retryTextView).performClick();
        tapPositive();
        waitFor(() -> activity.findViewById(R.id.sendQuestionsButton).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackIsSentOnlyWhenComplete() throws Exception {
        NoDrawerActivity questionnaire = questionnaire().get();
        ViewGroup questions = (ViewGroup) questionnaire.findViewById(R.id.questionsLayout);
        // All three questions get their first answer, so the send goes through.
        for (int q = 0; q < 3; q++) {
            answer(questions, q, 1);
        }
        questionnaire.findViewById(R.id.sendQuestionsButton).performClick();
        tapPositive();
        assertTrue(alertMessage().length() > 0);
        tapPositive();
        waitFor(() -> questionnaire.findViewById(R.id.feedbackTextView).getVisibility() == View.VISIBLE);
        questionnaire.findViewById(R.id.feedbackTextView).performClick();

        // peek leaves the feedback intent queued for next() while keeping a copy to build the form
        // again later.
        Intent intent = shadowOf(questionnaire).peekNextStartedActivity();
        NoDrawerActivity feedback = next(questionnaire, NoDrawerActivity.class);
        View form = feedback.getWindow().getDecorView();
        // Answering only question 1 with its text is not enough, so sending shows
        // feedback_send_incomplete_message.
        click(form, R.id.answer11Button);
        type(form, R.id.answer1EditText, "Chiaro");
        click(form, R.id.sendFeedbackButton);
        assertEquals(string(R.string.feedback_send_incomplete_message), snackbar(feedback));
        click(form, R.id.answer22Button);
        type(form, R.id.answer2EditText, "Troppo lungo");
        type(form, R.id.answer3EditText, "Più video");
        click(form, R.id.sendFeedbackButton);
        assertTrue(alertMessage().contains("Grazie"));
        // answer22Button is stored on the server as NO for a2.
        assertEquals("NO", server.feedbacks().get(0).get("a2").getAsString());
        tapPositive();
        assertTrue(feedback.isFinishing());

        // Sent again from a screen left before the answer.
        leaveBeforeTheAnswer(() -> {
            // The kept intent builds a fresh feedback screen; its send must still reach the
            // server, which then holds two records.
            ActivityController<NoDrawerActivity> again = Robolectric.buildActivity(NoDrawerActivity.class, intent).setup();
            View fields = again.get().getWindow().getDecorView();
            click(fields, R.id.answer11Button);
            click(fields, R.id.answer21Button);
            type(fields, R.id.answer1EditText, "Chiaro");
            type(fields, R.id.answer2EditText, "Breve");
            type(fields, R.id.answer3EditText, "Altro");
            click(fields, R.id.sendFeedbackButton);
            return again;
        });
        assertEquals(2, server.feedbacks().size());
    }

    @Test
    public void theArchiveListsTheModulesOfTheChosenBrand() throws Exception {
        CotyRootActivity home = root();
        // Drawer item 7 is the archive.
        select(home, 7);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.list);
        Spinner brands = (Spinner) home.findViewById(R.id.brandSpinner);
        // Before a brand is chosen, the spinner has four brands and the list has five modules.
        waitFor(() -> brands.getCount() == 4 && list.getAdapter().getItemCount() == 5);
        // Brand position 2 leaves one module, which must open as module 102.
        brands.setSelection(2);
        layout(home);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickItem(home, list, 0);
        assertEquals(102L, ((SimpleModule) shadowOf(home).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_TRAINING_MODULE")).getIdmodulo());
    }
}
