/*
 * Tests the social wall and its posting screens: paging through the wall, opening posts by type,
 * creating text, photo and video posts, and listing and adding comments. wall opens the root
 * activity on drawer item 4 and waits until the list holds the header plus the first five posts.
 * Posting screens are opened from the wall's buttons, and newestPost finds the post just created
 * on the server by its highest idpost. Uploaded media are downloaded back over HTTP and compared
 * byte for byte with what GalleryProvider supplied.
 */
package com.bratatra.cotyforyou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.bratatra.cotyforyou.activities.CotyRootActivity;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.enums.CommentLikeType;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SocialTest extends AppTest {

    @Before
    public void login() throws Exception {
        loginAs("giulia.rossi@example.it");
        // The photo and video pickers in these tests are answered with Uris from this provider.
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
    }

    private static CotyRootActivity wall() throws Exception {
        CotyRootActivity home = root();
        // Drawer item 4 is the social wall.
        select(home, 4);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.list);
        // The header, then the first page of posts.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        return home;
    }

    @Test
    public void theWallPagesThroughThePostsAndOpensThem() throws Exception {
        CotyRootActivity home = wall();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.list);
        List<Integer> inserted = new ArrayList<>();
        // The observer records where each insertion starts, to prove that the loading row is
        // appended at the end.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        layout(home);
        // Scrolling far past the end makes the list ask for the next page.
        list.scrollBy(0, 100000);
        // The loading row goes after the header and the five posts.
        assertEquals(7, list.getAdapter().getItemCount());
        // Worked case: the header is at 0 and the posts at 1 to 5, so the loading row goes in at 6
        // and the count becomes 7.
        assertEquals(6, (int) inserted.get(0));
        // The second page brings the total to 8.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        layout(home);
        list.scrollBy(0, 100000);
        // A second scroll finds no more posts, and the count must settle back at 8.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        idle();
        layout(home);
        list.scrollBy(0, 100000);
        // After idling, a third scroll must not add a loading row at all, so the end of the posts
        // has been recognized.
        assertEquals(8, list.getAdapter().getItemCount());

        // Newest first: a photo, a story, a video link, a story, a video.
        row(home, list, 1).findViewById(R.id.photoImageView).performClick();
        // ARG_IMAGES_URL carries the photo's image list as a Serializable, with one image for this
        // post.
        Object images = shadowOf(home).getNextStartedActivity().getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_IMAGES_URL");
        assertEquals(1, ((List<?>) images).size());
        // The system serializes it on the way to the new activity.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(images);
        row(home, list, 3).findViewById(R.id.playImageView).performClick();
        // A video link opens through an ACTION_VIEW intent, while an uploaded video opens the
        // in-app PLAYER_VIDEO screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        row(home, list, 5).findViewById(R.id.playImageView).performClick();
        assertEquals(FragmentType.PLAYER_VIDEO, shadowOf(home).getNextStartedActivity().getSerializableExtra("EXTRA_KEY_FRAGMENT_TYPE"));
        // Tapping the story row itself opens its comments, typed BLOG, for post id 6.
        row(home, list, 2).performClick();
        Intent comments = shadowOf(home).getNextStartedActivity();
        assertEquals(CommentLikeType.BLOG, comments.getBundleExtra("EXTRA_KEY_BUNDLE").getSerializable("ARG_TYPE"));
        assertEquals(6L, comments.getBundleExtra("EXTRA_KEY_BUNDLE").getLong("ARG_POST_ID"));
    }

    @Test
    public void aNewTextPostNeedsItsFieldsAndThenLeadsTheWall() throws Exception {
        CotyRootActivity home = wall();
        home.findViewById(R.id.takeMessageImageView).performClick();
        NoDrawerActivity post = next(home, NoDrawerActivity.class);
        View form = post.getWindow().getDecorView();
        // The nickname field starts filled with the user's first name.
        assertEquals("Giulia", text(form, R.id.nickEditText));
        type(form, R.id.messageEditText, "Da lunedì nuovi arrivi");
        click(form, R.id.okButton);
        // With only the message filled in, the missing title is reported on the title's
        // TextInputLayout.
        assertEquals(string(R.string.social_missing_field), ((TextInputLayout) form.findViewById(R.id.titleTextInputLayout)).getError());
        type(form, R.id.titleEditText, "Novità");
        click(form, R.id.okButton);
        // The first positive tap confirms the send; the second closes the success alert, and that
        // finishes the screen.
        tapPositive();
        assertEquals(string(R.string.social_new_post_ok_message), alertMessage());
        tapPositive();
        assertTrue(post.isFinishing());

        // Reopening the wall puts the new post first, just below the header, with its title shown
        // in upper case.
        CotyRootActivity again = wall();
        View first = row(again, (RecyclerView) again.findViewById(R.id.list), 1);
        assertEquals("NOVITÀ", text(first, R.id.titleTextView));
        assertEquals("Da lunedì nuovi arrivi", text(first, R.id.messageTextView));
    }

    /** Picks the file from the gallery for the screen, as the system's picker would. */
    private static void pick(NoDrawerActivity screen, Uri file) {
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // Fails the test unless the screen has just started a content picker.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
    }

    private static JsonObject newestPost() {
        // Scans every blog record and keeps the one with the highest idpost; it returns null if
        // there are none, and on a tie the earlier record stays because the comparison is strict.
        JsonObject newest = null;
        for (com.google.gson.JsonElement post : server.all("blog")) {
            if (newest == null || post.getAsJsonObject().get("idpost").getAsLong() > newest.get("idpost").getAsLong()) {
                newest = post.getAsJsonObject();
            }
        }
        return newest;
    }

    private static byte[] download(String url) throws Exception {
        // try-with-resources closes the stream even if reading fails.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aNewPhotoPostUploadsThePictureFromTheGallery() throws Exception {
        CotyRootActivity home = wall();
        home.findViewById(R.id.takePhotoImageView).performClick();
        NoDrawerActivity photo = next(home, NoDrawerActivity.class);
        View form = photo.getWindow().getDecorView();
        type(form, R.id.titleEditText, "Vetrina di Natale");
        click(form, R.id.okButton);
        // A title with no photo is refused with social_missing_photo.
        assertEquals(string(R.string.social_missing_photo), snackbar(photo));

        click(form, R.id.newPhotoLayout);
        ListView sources = ((AlertDialog) dialog()).getListView();
        // The photo row first offers a list of sources; item 1 leads to the ACTION_GET_CONTENT
        // picker, which pick then checks.
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        pick(photo, GalleryProvider.add("vetrina.png", picture));
        assertEquals("vetrina.png", text(form, R.id.newPhototextView));
        click(form, R.id.okButton);
        tapPositive();
        assertEquals(string(R.string.social_new_image_ok_message), alertMessage());
        assertEquals("foto", newestPost().get("tipo").getAsString());
        assertEquals("Vetrina di Natale", newestPost().get("titolo").getAsString());
        // The server stores the media URL in testo with a {base} placeholder; replacing it gives a
        // URL the test can download and compare with the bytes it supplied.
        assertArrayEquals(picture, download(newestPost().get("testo").getAsString().replace("{base}", server.baseUrl())));
    }

    @Test
    public void aPhotoPostLeftBeforeTheUploadEndsIgnoresTheAnswer() throws Exception {
        CotyRootActivity home = wall();
        home.findViewById(R.id.takePhotoImageView).performClick();
        // The intent is only taken, not started, so the test can build the posting screen itself
        // inside leaveBeforeTheAnswer.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The block returns its controller so the screen can be left while the upload is pending;
        // the late answer must be ignored, and the post must still reach the server.
        leaveBeforeTheAnswer(() -> {
            ActivityController<NoDrawerActivity> photo = Robolectric.buildActivity(NoDrawerActivity.class, intent).setup();
            View form = photo.get().getWindow().getDecorView();
            type(form, R.id.titleEditText, "Vetrina");
            click(form, R.id.newPhotoLayout);
            ListView sources = ((AlertDialog) dialog()).getListView();
            sources.performItemClick(sources.getChildAt(1), 1, 1);
            pick(photo.get(), GalleryProvider.add("vetrina.png", new byte[]{1, 2, 3}));
            click(form, R.id.okButton);
            tapPositive();
            return photo;
        });
        assertEquals("Vetrina", newestPost().get("titolo").getAsString());
    }

    @Test
    public void aNewVideoPostUploadsTheVideoFromTheGallery() throws Exception {
        CotyRootActivity home = wall();
        home.findViewById(R.id.takeVideoImageView).performClick();
        NoDrawerActivity video = next(home, NoDrawerActivity.class);
        View form = video.getWindow().getDecorView();
        type(form, R.id.titleEditText, "Come si incarta");
        // The video row goes straight to the picker, with no list of sources, unlike the photo
        // row.
        click(form, R.id.newVideoLayout);
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        pick(video, GalleryProvider.add("incarto.mp4", clip));
        click(form, R.id.okButton);
        tapPositive();
        assertEquals(string(R.string.social_new_video_ok_message), alertMessage());
        assertEquals("video", newestPost().get("tipo").getAsString());
        assertArrayEquals(clip, download(newestPost().get("testo").getAsString().replace("{base}", server.baseUrl())));
        // Closing the success alert finishes the screen.
        tapPositive();
        assertTrue(video.isFinishing());
    }

    @Test
    public void commentsAreListedAndANewOneIsAdded() throws Exception {
        // The comments screen is opened directly for blog post 1, which is seeded with one
        // comment.
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("ARG_TYPE", CommentLikeType.BLOG);
        args.putLong("ARG_POST_ID", 1L);
        NoDrawerActivity comments = open(FragmentType.COMMENTS, args);
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View form = comments.getWindow().getDecorView();
        // Sending an empty comment shows comments_send_incomplete_message.
        click(form, R.id.sendCommentButton);
        assertEquals(string(R.string.comments_send_incomplete_message), snackbar(comments));
        type(form, R.id.commentEditText, "Bellissima iniziativa");
        click(form, R.id.sendCommentButton);
        tapPositive();
        assertEquals(string(R.string.comments_send_alert_ok_message), alertMessage());
        tapPositive();
        // After the success alert the list loads again, and the new comment comes in at position
        // 1, below the existing one.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View added = row(comments, list, 1);
        assertEquals("Giulia Rossi", text(added, R.id.usernameTextView));
        assertEquals("Bellissima iniziativa", text(added, R.id.commentTextiView));
    }
}
