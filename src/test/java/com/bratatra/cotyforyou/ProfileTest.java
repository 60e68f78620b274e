/*
 * Drives the profile screen, opened as a NoDrawerActivity hosting the PROFILE_TAB fragment, to
 * check three things: its tabs show the logged-in user's server data, the password change
 * validates and persists, and profile editing uploads its fields and a photo. Each test logs in
 * first and registers GalleryProvider under the gallery authority, so a picked image has a content
 * Uri the app can read. profileScreen lays out the activity and runs idle() before returning it,
 * so views filled after creation are present. The expected strings are the values seeded for
 * giulia.rossi on the local server.
 */
package com.bratatra.cotyforyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratatra.cotyforyou.activities.CotyRootActivity;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.network.models.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProfileTest extends AppTest {

    @Before
    public void login() throws Exception {
        loginAs("giulia.rossi@example.it");
        // The edit test's photo Uri is made with GalleryProvider.add and resolved through this
        // registration.
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
    }

    private static NoDrawerActivity profile() throws Exception {
        return profileScreen().get();
    }

    private static ActivityController<NoDrawerActivity> profileScreen() throws Exception {
        // FragmentType.PROFILE_TAB picks the hosted fragment; the empty Bundle is its arguments.
        ActivityController<NoDrawerActivity> screen = Robolectric.buildActivity(NoDrawerActivity.class, intent(FragmentType.PROFILE_TAB, new Bundle())).setup();
        layout(screen.get());
        idle();
        return screen;
    }

    @Test
    public void theSummaryPointsAndNotificationTabsShowTheUser() throws Exception {
        // The tabs show the user as the server has it when they open.
        server.user("giulia.rossi@example.it").getAsJsonArray("notifiche").remove(1);
        NoDrawerActivity profile = profile();
        View root = profile.getWindow().getDecorView();
        // The test waits on the notification count because that layout fills only after an
        // asynchronous request.
        waitFor(() -> ((ViewGroup) root.findViewById(R.id.notificationLayout)).getChildCount() == 1);
        assertEquals("Giulia Rossi", text(root, R.id.userName));
        assertEquals("Profumeria Rossi", text(root, R.id.userDesc));
        assertEquals("Attivo da 3 mesi", text(root, R.id.userActivity));
        assertEquals(3, ((AppCompatRatingBar) root.findViewById(R.id.ratingBar)).getProgress());
        assertEquals("120", text(root, R.id.fragranceTextView));
        ProgressBar progress = (ProgressBar) root.findViewById(R.id.fragranceProgressBar);
        // Worked case: 120 points against a 500 target, so the bar's max is the target, its
        // progress is the points, and the message names the same 500.
        assertEquals(500, progress.getMax());
        assertEquals(120, progress.getProgress());
        assertEquals("Raggiungi 500 punti per ricevere il premio", text(root, R.id.fragranceMessage));
        assertEquals("Versione applicazione: 2.0.2 (42)", text(root, R.id.app_version_text_view));

        ViewGroup points = (ViewGroup) root.findViewById(R.id.fragranceLayout);
        assertEquals(2, points.getChildCount());
        // Each points row reads as date, reason and the points gained.
        assertEquals("10/01/2026 - Questionario Le note olfattive: +50", text(points.getChildAt(0), R.id.detailTextView));
        ViewGroup notifications = (ViewGroup) root.findViewById(R.id.notificationLayout);
        assertEquals("Nuovo modulo: Le note olfattive", text(notifications.getChildAt(0), R.id.detailTextView));
    }

    @Test
    public void myDataShowsTheUserAndChangesThePassword() throws Exception {
        NoDrawerActivity profile = profile();
        View root = profile.getWindow().getDecorView();
        assertEquals("Via Roma 1", text(root, R.id.indirizzoEditText));
        assertEquals("Rossi S.r.l.", text(root, R.id.ragioneSocialeEditText));

        // The first try leaves the password empty and must show the no-password snackbar; the
        // dialog is then opened again for a valid try.
        click(root, R.id.changePasswordButton);
        tapPositive();
        assertEquals(string(R.string.alert_change_password_error_no_password), snackbar(profile));
        click(root, R.id.changePasswordButton);
        ((EditText) dialog().findViewById(R.id.passwordEditText)).setText("nuova-pw");
        tapPositive();
        // The success snackbar appears only after the server answers, hence the wait instead of a
        // direct assertion.
        waitFor(() -> string(R.string.alert_change_password_success).equals(snackbar(profile)));
        // Both the server record and the saved pref_pwd preference must hold the new password.
        assertEquals("nuova-pw", server.user("giulia.rossi@example.it").get("password").getAsString());
        assertEquals("nuova-pw", CotyManager.getInstance().getPrefs("pref_pwd", String.class));
    }

    @Test
    public void editingTheProfileSendsTheDataAndPhotoAndStoresTheFreshUser() throws Exception {
        // The controller is kept so the original profile can be paused and resumed at the end, to
        // check that it shows the edited data.
        ActivityController<NoDrawerActivity> screen = profileScreen();
        NoDrawerActivity profile = screen.get();
        click(profile.getWindow().getDecorView(), R.id.updateProfileButton);
        NoDrawerActivity edit = next(profile, NoDrawerActivity.class);
        View form = edit.getWindow().getDecorView();
        // The trademark rows and the company spinner each hold four entries once their requests
        // finish; layout follows so the views are measured before they are read.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.edit_profile_trademarks_layout)).getChildCount() == 4
                && ((android.widget.Spinner) form.findViewById(R.id.ragioneSocialeSpinner)).getCount() == 4);
        layout(edit);
        assertEquals("Profumeria Rossi", text(form, R.id.insegnaEditText));
        // The spinner starts on the entry of the user's current company, position 1 in the seeded
        // list.
        assertEquals(1, ((android.widget.Spinner) form.findViewById(R.id.ragioneSocialeSpinner)).getSelectedItemPosition());

        type(form, R.id.insegnaEditText, "Profumeria Rossi & Figlie");
        // Clearing the first name makes the form incomplete, so confirm must show
        // edit_profile_missing_field.
        type(form, R.id.nomeEditText, "");
        click(form, R.id.confirmButton);
        assertEquals(string(R.string.edit_profile_missing_field), snackbar(edit));
        type(form, R.id.nomeEditText, "Giulia");
        click(form, R.id.newPhotoLayout);
        // The photo row starts an image picker; the test answers it directly with a
        // GalleryProvider Uri holding three bytes, and the file name then shows in the form.
        Intent picker = shadowOf(edit).getNextStartedActivity();
        assertEquals("image/*", picker.getType());
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(GalleryProvider.add("io.png", new byte[]{1, 2, 3})));
        assertEquals("io.png", text(form, R.id.newPhototextView));
        ((android.widget.Switch) form.findViewById(R.id.privacySwitch)).setChecked(true);
        click(form, R.id.confirmButton);
        // The edit screen finishes at the end of the save, so the server and the stored user are
        // read only after that.
        waitFor(edit::isFinishing);

        assertEquals("Profumeria Rossi & Figlie", server.user("giulia.rossi@example.it").get("insegna").getAsString());
        String photo = server.user("giulia.rossi@example.it").get("fotoprofilo").getAsString();
        // The server keeps the photo path with a {base} placeholder and the uploaded file name at
        // its end; the stored user must hold the same path with the real base URL.
        assertTrue(photo, photo.endsWith("io.png"));
        User stored = (User) CotyManager.getInstance().getPrefs("pref_user", User.class);
        assertEquals(photo.replace("{base}", server.baseUrl()), stored.getFotoprofilo());
        // Pausing and resuming the original profile must make it show the edited shop name.
        screen.pause().resume();
        assertEquals("Profumeria Rossi & Figlie", text(profile.getWindow().getDecorView(), R.id.insegnaEditText));

        // A new root activity builds its drawer header from the updated user, so the new shop name
        // must appear there too.
        CotyRootActivity home = Robolectric.buildActivity(CotyRootActivity.class).setup().get();
        assertEquals("Profumeria Rossi & Figlie", ((TextView) home.findViewById(R.id.material_drawer_account_header_desc)).getText().toString());
    }
}
