/*
 * Drives account flows end to end through the real activities against the local server: login,
 * registration with a code, password recovery, the daily re-login check with its text or video
 * splash, a password changed on the server, the offline alert, token refresh, the privacy links
 * and logout. Each test builds activities with Robolectric, types and clicks through the helpers
 * inherited from AppTest, and uses waitFor or idle so that server answers are handled on the main
 * looper. Assertions then read both the app's stored preferences and the server's records, which
 * AppTest resets to the seed before every test.
 */
package com.bratatra.cotyforyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;

import com.bratatra.cotyforyou.activities.CotyRootActivity;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.activities.SplashVideoActivity;
import com.bratatra.cotyforyou.services.MyFirebaseInstanceIDService;
import com.bratatra.cotyforyou.ui.TextureVideoView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.bratatra.cotyforyou.activities.RegistrationActivity;
import com.bratatra.cotyforyou.activities.WelcomeActivity;
import com.bratatra.cotyforyou.network.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.ServerSocket;
import java.time.Duration;

public class AccountTest extends AppTest {

    /**
     * A null result means the field passed validation, since the error is cleared when the value
     * is accepted.
     */
    private static CharSequence error(View root, int layoutId) {
        return ((TextInputLayout) root.findViewById(layoutId)).getError();
    }

    @Test
    public void loginStoresTheUserAndOpensTheRoot() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View root = welcome.findViewById(R.id.coordinatorLayout);

        type(root, R.id.userEditText, "giulia.rossi@example.it");
        click(root, R.id.loginButton);
        // Only the email is typed, so the empty password is flagged on the form, and even after
        // the looper runs no screen is opened.
        assertEquals(string(R.string.edit_profile_missing_field), error(root, R.id.passwordTextInputLayout));
        idle();
        assertNull(shadowOf(welcome).getNextStartedActivity());

        type(root, R.id.passwordEditText, "sbagliata");
        click(root, R.id.loginButton);
        // The wrong password reaches the server and is refused with a snackbar, while the field
        // error from the previous attempt is cleared and nobody is logged in.
        waitFor(() -> snackbar(welcome) != null);
        assertEquals(string(R.string.welcome_login_wrong), snackbar(welcome));
        assertNull(error(root, R.id.passwordTextInputLayout));
        assertTrue(!CotyManager.getInstance().isUserLogged());

        type(root, R.id.passwordEditText, "profumo1");
        click(root, R.id.loginButton);
        // A successful login finishes the welcome screen, and the preferences then hold the seeded
        // id, the credentials and the user object from the server.
        waitFor(welcome::isFinishing);
        CotyManager manager = CotyManager.getInstance();
        assertEquals(1L, manager.getPrefs("pref_user_id", Long.class));
        assertEquals("giulia.rossi@example.it", manager.getPrefs("pref_username", String.class));
        assertEquals("profumo1", manager.getPrefs("pref_pwd", String.class));
        assertEquals("Profumeria Rossi", ((User) manager.getPrefs("pref_user", User.class)).getInsegna());

        // next checks that the started activity is the root; its drawer header shows the name and
        // points from the server.
        CotyRootActivity home = next(welcome, CotyRootActivity.class);
        assertEquals("Giulia Rossi", text(home.getWindow().getDecorView(), R.id.material_drawer_account_header_name));
        assertEquals("120", text(home.getWindow().getDecorView(), R.id.material_drawer_account_header_points_fragrance));
    }

    @Test
    public void registrationWithAValidCodeCreatesTheUserAndUsesTheCode() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View root = welcome.findViewById(R.id.coordinatorLayout);
        type(root, R.id.codeEditText, "NON-ESISTE");
        // An unknown code is refused with a snackbar and opens no registration screen.
        click(root, R.id.registerButton);
        waitFor(() -> snackbar(welcome) != null);
        assertNull(shadowOf(welcome).getNextStartedActivity());

        type(root, R.id.codeEditText, "REG-2026-001");
        click(root, R.id.registerButton);
        // peek rather than get leaves the intent queued, so next can still start the registration
        // screen from it.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent started = shadowOf(welcome).peekNextStartedActivity();
        assertEquals("REG-2026-001", started.getStringExtra("code"));
        RegistrationActivity registration = next(welcome, RegistrationActivity.class);
        View form = registration.findViewById(R.id.mainLinearLayout);
        Spinner companies = (Spinner) form.findViewById(R.id.ragioneSocialeSpinner);
        // Both lists are filled by server answers, so the test waits for four companies and four
        // trademark rows.
        waitFor(() -> companies.getCount() == 4 && ((ViewGroup) form.findViewById(R.id.edit_profile_trademarks_layout)).getChildCount() == 4);

        companies.setSelection(2);
        // Lays the screen out so the trademark rows exist and can be switched further down.
        layout(registration);
        for (int[] field : new int[][]{{R.id.insegnaEditText}, {R.id.indirizzoEditText}, {R.id.capEditText}, {R.id.cittaEditText}, {R.id.provinciaEditText}}) {
            type(form, field[0], "X");
        }
        type(form, R.id.emailEditText, "nuova@example.it");
        click(form, R.id.confirmButton);
        // With the names empty, the name field is the one flagged.
        assertEquals(string(R.string.edit_profile_missing_field), error(form, R.id.nomeTextInputLayout));
        type(form, R.id.nomeEditText, "Nadia");
        type(form, R.id.cognomeEditText, "Neri");
        type(form, R.id.nascitaEditText, "31-12-1990");
        click(form, R.id.confirmButton);
        assertNull(error(form, R.id.nomeTextInputLayout));
        // Names are now accepted, but the unchecked privacy switch stops the form with a snackbar.
        assertEquals(string(R.string.edit_profile_missing_privacy), snackbar(registration));
        ((Switch) form.findViewById(R.id.privacySwitch)).setChecked(true);
        click(form, R.id.confirmButton);
        // A date written with dashes is rejected; the same date with slashes, typed next, passes.
        assertEquals(string(R.string.edit_profile_birthday_error), error(form, R.id.nascitaTextInputLayout));
        type(form, R.id.nascitaEditText, "31/12/1990");
        ((Switch) ((ViewGroup) form.findViewById(R.id.edit_profile_trademarks_layout)).getChildAt(1).findViewById(R.id.edit_profile_trademarks_switch)).setChecked(true);
        // Confirms with trademark row 1 switched on, so its brand is sent with the new user.
        click(form, R.id.confirmButton);
        waitFor(registration::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());
        // Hands the result to the welcome screen as the system would, which then shows the
        // registration success message.
        shadowOf(welcome).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(string(R.string.welcome_register_ok), snackbar(welcome));
        // The server stored the company chosen at spinner index 2 and the switched brand, and the
        // used code is no longer among its codes.
        assertEquals("Profumerie Unite S.p.A.", server.user("nuova@example.it").get("ragione").getAsString());
        assertEquals("velluto", server.user("nuova@example.it").get("brand").getAsString());
        assertTrue(!server.all("codes").toString().contains("REG-2026-001"));
    }

    @Test
    public void confirmingBeforeTheCompaniesArriveAsksForOne() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        type(welcome.findViewById(R.id.coordinatorLayout), R.id.codeEditText, "REG-2026-001");
        click(welcome.findViewById(R.id.coordinatorLayout), R.id.registerButton);
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        // A socket that is bound but never answers keeps every request pending, so the company
        // list cannot arrive.
        try (ServerSocket silent = new ServerSocket(0)) {
            pointAt("http://127.0.0.1:" + silent.getLocalPort() + "/");
            RegistrationActivity registration = next(welcome, RegistrationActivity.class);
            click(registration.findViewById(R.id.mainLinearLayout), R.id.confirmButton);
            // Confirming with no company loaded asks for one instead of sending the form.
            assertEquals(string(R.string.edit_profile_missing_ragione_sociale), snackbar(registration));
            // Closing the socket makes the pending request fail, after which the registration
            // screen is expected to finish.
            silent.close();
            waitFor(registration::isFinishing);
        }
    }

    @Test
    public void passwordRecoveryGivesAKnownEmailANewPassword() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View root = welcome.findViewById(R.id.coordinatorLayout);
        type(root, R.id.emailEditText, "nessuno@example.it");
        click(root, R.id.recoverButton);
        // An unknown email gets the failure message.
        waitFor(() -> string(R.string.welcome_recover_ko).equals(snackbar(welcome)));

        type(root, R.id.emailEditText, "giulia.rossi@example.it");
        click(root, R.id.recoverButton);
        waitFor(() -> string(R.string.welcome_recover_ok).equals(snackbar(welcome)));
        // A known email gets a new password on the server, so the old one is refused at login
        // below.
        assertTrue(!"profumo1".equals(server.user("giulia.rossi@example.it").get("password").getAsString()));
        type(root, R.id.userEditText, "giulia.rossi@example.it");
        type(root, R.id.passwordEditText, "profumo1");
        click(root, R.id.loginButton);
        waitFor(() -> string(R.string.welcome_login_wrong).equals(snackbar(welcome)));
    }

    private static void checkedYesterday() {
        // 24 * 3600 * 1000 ms is one day, so the stored check time is old enough for the daily
        // re-login to run.
        CotyManager.getInstance().savePrefs("pref_login_check_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
    }

    @Test
    public void dailyReloginShowsTheServerTextOnlyOnceADay() throws Exception {
        loginAs("marco.verdi@example.it");
        checkedYesterday();
        Robolectric.buildActivity(CotyRootActivity.class).setup();
        // The seeded splash text from the server appears in the full-screen alert.
        assertEquals(server.user("marco.verdi@example.it").get("splash").getAsString(), text(fullScreenAlert(), R.id.descTextView));
        dialog().findViewById(R.id.okButton).performClick();

        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(CotyRootActivity.class).setup();
        idle();
        // The dialog count must not grow: a second opening on the same day shows no splash.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void dailyReloginPlaysTheServerVideoUntilItEnds() throws Exception {
        loginAs("marco.verdi@example.it");
        checkedYesterday();
        String url = server.baseUrl() + "media/novita.mp4";
        server.user("marco.verdi@example.it").addProperty("tiposplash", "video");
        server.user("marco.verdi@example.it").addProperty("splash", url);
        // MediaInfo(2000, 0) gives the video a 2000 ms length and no preparation delay, so the
        // shadow player can prepare and finish on the looper.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        CotyRootActivity home = Robolectric.buildActivity(CotyRootActivity.class).setup().get();
        // With the splash type set to video, the root starts the video screen instead of showing
        // an alert.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        SplashVideoActivity video = next(home, SplashVideoActivity.class);
        TextureVideoView view = (TextureVideoView) video.findViewById(R.id.cropTextureView);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());
        // Three seconds of looper time passes the 2000 ms end, and the completion closes the video
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(video.isFinishing());

        // A tap closes it before the end.
        SplashVideoActivity tapped = Robolectric.buildActivity(SplashVideoActivity.class, video.getIntent()).setup().get();
        // A second video screen built from the same intent, tapped before the video ends.
        shadowOf(Looper.getMainLooper()).idle();
        tapped.findViewById(R.id.cropTextureView).performClick();
        assertTrue(tapped.isFinishing());
        // The tap both finishes the screen and stops playback.
        assertTrue(!((TextureVideoView) tapped.findViewById(R.id.cropTextureView)).isPlaying());
    }

    @Test
    public void aPasswordChangedOnTheServerLogsOutAfterTheAlert() throws Exception {
        loginAs("giulia.rossi@example.it");
        checkedYesterday();
        // Changing the password on the server makes the stored credentials fail the daily
        // re-login.
        server.user("giulia.rossi@example.it").addProperty("password", "cambiata");
        CotyRootActivity home = Robolectric.buildActivity(CotyRootActivity.class).setup().get();
        assertEquals(string(R.string.alert_no_login_title), text(fullScreenAlert(), R.id.titleTextView));
        // The user is logged out as soon as the alert shows, before it is confirmed.
        assertTrue(!CotyManager.getInstance().isUserLogged());
        dialog().findViewById(R.id.okButton).performClick();
        idle();
        // Confirming the alert opens the welcome screen and finishes the root.
        next(home, WelcomeActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutNetworkTheRootShowsTheNoConnectionAlert() throws Exception {
        loginAs("giulia.rossi@example.it");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // No active network is what the app sees as being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(CotyRootActivity.class).setup();
        idle();
        assertEquals(string(R.string.network_no_connection_title), text(dialog().getWindow().getDecorView(), R.id.titleTextView));
        // Still offline: it comes back when dismissed.
        dialog().dismiss();
        idle();
        assertEquals(string(R.string.network_no_connection_title), text(dialog().getWindow().getDecorView(), R.id.titleTextView));

        // Back online, a fresh root shows no alert: either no dialog exists or the last one is no
        // longer showing.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog().dismiss();
        CotyRootActivity home = Robolectric.buildActivity(CotyRootActivity.class).setup().get();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Only the connectivity broadcast reaches the running root here, and going offline again
        // brings the alert back.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(string(R.string.network_no_connection_title), text(dialog().getWindow().getDecorView(), R.id.titleTextView));
    }

    @Test
    public void aTokenRefreshLogsInAgainWithTheDeviceToken() throws Exception {
        loginAs("giulia.rossi@example.it");
        // Starting the service runs the token refresh, which logs in again and sends the device
        // token.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The server record gains a devices array holding the current token.
        waitFor(() -> server.user("giulia.rossi@example.it").has("devices")
                && server.user("giulia.rossi@example.it").getAsJsonArray("devices").toString().contains(token));
    }

    @Test
    public void thePrivacyTextLinksOpenTheViewer() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView privacy = (TextView) welcome.findViewById(R.id.privacyText);
        // The privacy text carries exactly two links, in the order checked below.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(privacy);
        Intent viewer = shadowOf(welcome).getNextStartedActivity();
        // Each link opens a viewer intent for its PDF: the privacy notice first, then the EULA.
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue(viewer.getDataString().endsWith("INFORMATIVA_PRIVACY.pdf"));
        links[1].onClick(privacy);
        assertTrue(shadowOf(welcome).getNextStartedActivity().getDataString().endsWith("EULA.pdf"));
    }

    @Test
    public void logoutFromTheProfileClearsTheUser() throws Exception {
        loginAs("giulia.rossi@example.it");
        ActivityController<CotyRootActivity> controller = Robolectric.buildActivity(CotyRootActivity.class).setup();
        CotyRootActivity home = controller.get();
        // The drawer gives its sticky header its own id.
        home.findViewById(R.id.material_drawer_sticky_header).performClick();
        // The profile opens in the screen without a drawer.
        NoDrawerActivity profile = next(home, NoDrawerActivity.class);
        idle();
        profile.findViewById(R.id.logoutButton).performClick();
        // Logout asks for confirmation, so the positive button of that alert is tapped.
        tapPositive();
        assertTrue(!CotyManager.getInstance().isUserLogged());
        next(profile, WelcomeActivity.class);
        // The profile hands over to the welcome screen and finishes.
        assertTrue(profile.isFinishing());

        // Pausing and resuming the root that stayed behind makes it notice the logout and leave
        // for the welcome screen as well.
        controller.pause().resume();
        next(home, WelcomeActivity.class);
        assertTrue(home.isFinishing());
    }
}
