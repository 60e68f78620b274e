/*
 * Tests the app's content screens under Robolectric as a logged-in user against the server fake
 * held in `server`. Each test opens a screen, waits for its data, taps views, and checks what is
 * shown or the bundle carried by the activity that a tap starts. `screen` opens a drawer item and
 * waits until its list holds an exact row count. `pillDetail` builds on it to open the first
 * pill's detail. `startedArgs` reads the last started activity's arguments, so each call must
 * directly follow the click that started that activity.
 */
package com.bratatra.cotyforyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import com.bratatra.cotyforyou.activities.CotyRootActivity;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.enums.CommentLikeType;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.fragments.HowWorksFragment;
import com.bratatra.cotyforyou.network.models.SimpleModule;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class ContentTest extends AppTest {

    /**
     * Runs before each test, so every test here begins with a session already logged in.
     */
    @Before
    public void login() throws Exception {
        loginAs("giulia.rossi@example.it");
    }

    /** The root showing drawer item n, its list loaded with the given number of rows. */
    private static CotyRootActivity screen(int item, int rows) throws Exception {
        CotyRootActivity home = root();
        select(home, item);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.list);
        // The condition is an exact match: screen(2, 3) is satisfied only once the adapter reports
        // three rows, so a fixture yielding more rows would not satisfy it either.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return home;
    }

    private static Bundle startedArgs(android.app.Activity from) {
        // Robolectric's getNextStartedActivity takes the intent off its queue, so two calls in a
        // row read two different started activities.
        return shadowOf(from).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE");
    }

    /** The pills list, one row per trainer, and the detail of its first pill. */
    private static NoDrawerActivity pillDetail() throws Exception {
        CotyRootActivity home = screen(2, 3);
        clickItem(home, (RecyclerView) home.findViewById(R.id.list), 0);
        NoDrawerActivity detail = next(home, NoDrawerActivity.class);
        // Waiting for a non-empty trainer field lets callers read the other detail fields without
        // waiting again.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.trainerTextView).length() > 0);
        return detail;
    }

    @Test
    public void pillDetailShowsThePillAndTheTrainerOtherVideos() throws Exception {
        NoDrawerActivity detail = pillDetail();
        View root = detail.getWindow().getDecorView();
        assertEquals("Come consigliare un profumo", text(root, R.id.titleTextView));
        assertEquals("Chiara Verdi", text(root, R.id.trainerTextView));
        assertEquals("121 Visualizzazioni", text(root, R.id.showCountTextView));
        assertEquals("1", text(root, R.id.commentCountTextView));
        assertEquals("Ascolta la cliente prima di proporre.", text(root, R.id.testoTextView).trim());
        ViewGroup others = (ViewGroup) detail.findViewById(R.id.innerVideoLayout);
        // The inner layout holds one child per other video of the same trainer, two in this
        // fixture.
        assertEquals(2, others.getChildCount());

        // Tapping the second of those videos starts a detail whose pill travels under "ARG_PILL".
        others.getChildAt(1).performClick();
        assertEquals("La prova su pelle", ((com.bratatra.cotyforyou.network.models.VideoPill) startedArgs(detail).getSerializable("ARG_PILL")).getTitolo());
        detail.findViewById(R.id.playImageView).performClick();
        assertTrue(startedArgs(detail).getString("PARAM_VIDEO_URL").endsWith("pill-501.mp4"));
        // The comments screen receives the pill's own id, 501, and the VIDEOPILLS type that marks
        // the post as a pill.
        detail.findViewById(R.id.postCommentLinearLayout).performClick();
        Bundle comments = startedArgs(detail);
        assertEquals(CommentLikeType.VIDEOPILLS, comments.getSerializable("ARG_TYPE"));
        assertEquals(501L, comments.getLong("ARG_POST_ID"));
    }

    @Test
    public void aPillDetailWithoutAPillFinishesAndOneLeftEarlyIgnoresItsAnswer() throws Exception {
        Bundle none = new Bundle();
        // A null stored under "ARG_PILL" is enough for the opened detail to finish at once.
        none.putSerializable("ARG_PILL", null);
        assertTrue(open(FragmentType.PILL_DETAIL, none).isFinishing());
        CotyRootActivity home = screen(2, 3);
        clickItem(home, (RecyclerView) home.findViewById(R.id.list), 0);
        // The intent is taken from the list click, not launched through next(), so the same detail
        // can be built inside leaveBeforeTheAnswer.
        Intent intent = shadowOf(home).getNextStartedActivity();
        leaveBeforeTheAnswer(() -> Robolectric.buildActivity(NoDrawerActivity.class, intent).setup());
    }

    @Test
    public void aLikeIsCountedOnceAndShownAtOnce() throws Exception {
        NoDrawerActivity detail = pillDetail();
        View like = detail.findViewById(R.id.postLikeLinearLayout);
        assertEquals("1", text(like, R.id.likeCountTextView));
        like.performClick();
        // The count moves from 1 to 2 only after the tap's request, hence the wait instead of a
        // direct assert.
        waitFor(() -> "2".equals(text(like, R.id.likeCountTextView)));
        // After a like the layout has no click listener, so a second tap cannot send another like.
        assertTrue(!like.hasOnClickListeners());
        assertEquals(string(R.string.coty_like_update_ok), snackbar(detail));

        // Liked already: shown as liked, with nothing to tap.
        View again = pillDetail().findViewById(R.id.postLikeLinearLayout);
        assertEquals("2", text(again, R.id.likeCountTextView));
        assertTrue(!again.hasOnClickListeners());
        // Counts the likes the server stored for post "501". A total of 2 equals the count shown
        // after the tap, so neither the tap nor reopening the detail stored an extra like.
        int likes = 0;
        for (JsonElement stored : server.all("likes")) {
            likes += stored.getAsJsonObject().get("idpost").getAsString().equals("501") ? 1 : 0;
        }
        assertEquals(2, likes);
    }

    @Test
    public void aBrandOpensItsOwnPage() throws Exception {
        CotyRootActivity home = screen(3, 4);
        // Drawer item 3 lists four brands; the second row is the brand with module id 902.
        clickItem(home, (RecyclerView) home.findViewById(R.id.list), 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        SimpleModule brand = (SimpleModule) intent.getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_TRAINING_MODULE");
        assertEquals(902L, brand.getIdmodulo());
        // The page is built from the captured intent so that it loads the module the intent
        // carries.
        NoDrawerActivity page = Robolectric.buildActivity(NoDrawerActivity.class, intent).setup().get();
        waitFor(() -> "Velluto".equals(text(page.findViewById(R.id.title), R.id.titleTextView)));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.modulesRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aboutUsFiltersByBrandAndDateAndOpensThePdf() throws Exception {
        // Three rows unfiltered. Brand index 1 cuts them to 2, and date index 3 then leaves 1.
        CotyRootActivity home = screen(6, 3);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.list);
        Spinner brands = (Spinner) home.findViewById(R.id.brandSpinner);
        Spinner dates = (Spinner) home.findViewById(R.id.dataSpinner);
        // Brand titles sorted after "all": Aurelia, Notte Blu, Solare, Velluto.
        brands.setSelection(1);
        // layout runs the spinner's pending selection so its listener fires before the wait.
        layout(home);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        dates.setSelection(3);
        layout(home);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The remaining row's PDF opens through an ACTION_VIEW intent to another app, not inside
        // this one.
        clickItem(home, list, 0);
        Intent pdf = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertTrue(pdf.getDataString().endsWith("aurelia-natale.pdf"));

        Bundle args = new Bundle();
        // Opening about-us with a brand argument, as a module page does, preselects that brand, so
        // the list shows one row without touching the spinner.
        args.putString("ARG_TRAINING_BRAND", "velluto");
        NoDrawerActivity fromModule = open(FragmentType.ABOUT_US, args);
        RecyclerView preselected = (RecyclerView) fromModule.findViewById(R.id.list);
        layout(fromModule);
        waitFor(() -> preselected.getAdapter().getItemCount() == 1);
    }

    @Test
    public void twentyQuestionsOpenTheStoryPageWithItsFooter() throws Exception {
        // Drawer item 5 holds two questions; the first opens the story page for id 701.
        CotyRootActivity home = screen(5, 2);
        clickItem(home, (RecyclerView) home.findViewById(R.id.list), 0);
        NoDrawerActivity story = next(home, NoDrawerActivity.class);
        WebView web = (WebView) story.findViewById(R.id.eWebview);
        assertEquals(server.baseUrl() + "pagine/ventidomande/701", ((ShadowWebView) shadowOf(web)).getLastLoadedUrl());
        View footer = story.findViewById(R.id.bottom_frame_content);
        assertEquals("1", text(footer, R.id.commentCountTextView));
        assertEquals("0", text(footer, R.id.likeCountTextView));
        // The footer's comment link carries the VENDEUSE type and the story's id 701.
        footer.findViewById(R.id.commentLinearLayout).performClick();
        Bundle comments = startedArgs(story);
        assertEquals(CommentLikeType.VENDEUSE, comments.getSerializable("ARG_TYPE"));
        assertEquals(701L, comments.getLong("ARG_POST_ID"));
    }

    @Test
    public void howItWorksLoadsItsPageWithTheLoaderAndGoesBackInItsHistory() throws Exception {
        CotyRootActivity home = root();
        // Item 8 shows a web view, not a list, so screen() and its row wait do not apply.
        select(home, 8);
        WebView web = (WebView) home.findViewById(R.id.eWebview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.trainingportal.example/comefunziona_app.php", shadow.getLastLoadedUrl());
        // Robolectric's shadow web view loads nothing, so the page's start and finish are driven
        // by calling its client directly; the loader dialog is up between the two.
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        assertTrue(dialog().isShowing());
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        idle();

        // Two history entries give the view a page to go back to.
        shadow.pushEntryToHistory("https://www.trainingportal.example/comefunziona_app.php");
        shadow.pushEntryToHistory("https://www.trainingportal.example/faq.php");
        // Back, as the web view hands its keys to the fragment.
        assertTrue(((HowWorksFragment) home.getCurrentFragment()).onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void contactsNeedTitleAndMessageAndReachTheServer() throws Exception {
        CotyRootActivity home = root();
        select(home, 9);
        View form = home.getWindow().getDecorView();
        // An empty form fails on the title first. With a title set, it fails on the message next.
        click(form, R.id.sendButton);
        assertEquals(string(R.string.contacts_no_title_error), snackbar(home));
        type(form, R.id.contactsTitle, "Ordine");
        click(form, R.id.sendButton);
        assertEquals(string(R.string.contacts_no_message_error), snackbar(home));
        type(form, R.id.contactsMessage, "Quando arrivano i tester?");
        click(form, R.id.sendButton);
        waitFor(() -> string(R.string.contacts_ok).equals(snackbar(home)));
        // The server fake records each contact sent; the first one holds the typed message.
        assertEquals("Quando arrivano i tester?", server.contacts().get(0).get("messaggio").getAsString());
    }
}
