/*
 * Exercises the network layer's callback contract by sending CotyNetworkManager requests to the
 * local server and checking what each callback reports. Every test goes through call, which gives
 * a fresh Result to the request and waits until onFinally marks it done, so assertions run only
 * after the manager has finished. The @Before login sets up the logged-in user for each test. Some
 * tests then move the base URL with pointAt to get answers with no body, or no answer at all.
 * Failures are compared with the app's string resources, not with raw server text.
 */
package com.bratatra.cotyforyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.TrainingModule;
import com.bratatra.cotyforyou.network.models.User;
import com.bratatra.cotyforyou.network.models.VideoPill;
import com.bratatra.cotyforyou.network.response.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.Consumer;

/**
 * The rules of the app's network layer, through CotyNetworkManager against the local server.
 */
public class NetworkTest extends AppTest {

    /** What a call reported: its answer or its failure message, once it has finished. */
    static class Result<T> implements CotyNetworkCallback<T> {
        /**
         * response stays null and failed stays false unless the matching callback fires; done is
         * set only by onFinally, and call waits on done alone.
         */
        T response;
        String failure;
        boolean failed;
        boolean done;

        @Override
        public void onResponse(T responseObject, Map additionalInfo) {
            response = responseObject;
        }

        @Override
        public void onFailure(Throwable t, String errorMessage) {
            // Only the message is kept; the Throwable is dropped, so tests can check which text
            // the user would see but not the cause.
            failed = true;
            failure = errorMessage;
        }

        @Override
        public void onFinally(int elementCount) {
            done = true;
        }
    }

    /**
     * The lambda receives the callback so each test can put it in whatever argument position that
     * request method expects; call returns only once waitFor sees result.done.
     */
    private static <T> Result<T> call(Consumer<CotyNetworkCallback<T>> request) throws Exception {
        Result<T> result = new Result<>();
        request.accept(result);
        waitFor(() -> result.done);
        return result;
    }

    private static CotyNetworkManager network() {
        return CotyNetworkManager.getInstance();
    }

    @Before
    public void login() throws Exception {
        loginAs("giulia.rossi@example.it");
    }

    @Test
    public void aKoOrAMissingBodyIsTheGenericFailure() throws Exception {
        // changePassword with an empty password is refused by the server, and the refusal reaches
        // onFailure as network_generic_error, not as a specific message.
        Result<Boolean> ko = call(cb -> network().changePassword(null, "", cb));
        assertTrue(ko.failed);
        assertEquals(string(R.string.network_generic_error), ko.failure);

        // No server at that path: the answer has no body.
        pointAt(server.baseUrl() + "altrove/");
        Result<Boolean> missing = call(cb -> network().contatti(null, "Oggetto", "Testo", cb));
        assertTrue(missing.failed);
        assertEquals(string(R.string.network_generic_error), missing.failure);
    }

    @Test
    public void aBooleanCallAnswersWhetherTheServerSaidOk() throws Exception {
        // The check is for Boolean.TRUE, not just non-null, and the server must hold exactly one
        // contact message, so the request reached it once.
        Result<Boolean> ok = call(cb -> network().contatti(null, "Oggetto", "Testo", cb));
        assertEquals(Boolean.TRUE, ok.response);
        assertEquals(1, server.contacts().size());
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        // The explicit type witness is needed because the result is thrown away and nothing else
        // fixes T.
        NetworkTest.<Boolean>call(cb -> network().changePassword(null, "rosa-antica", cb));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Result<LoginResponse> old = call(cb -> network().login(screen, "giulia.rossi@example.it", "profumo1", cb));
        // profumo1 is the password from before the change, so it must now be refused with the
        // wrong-credentials message.
        assertEquals(string(R.string.welcome_login_wrong), old.failure);
        Result<LoginResponse> fresh = call(cb -> network().login(screen, "giulia.rossi@example.it", "rosa-antica", cb));
        // Failure is checked for null first, so a refusal fails here rather than with a
        // NullPointerException on response.
        assertNull(fresh.failure);
        assertEquals(1L, fresh.response.getIdutente());
    }

    @Test
    public void aRefusalWithoutAScreenIsStillAFailure() throws Exception {
        // With a null screen the refusal must still reach onFailure with welcome_login_wrong, and
        // so must an unknown registration code.
        Result<LoginResponse> login = call(cb -> network().login(null, "giulia.rossi@example.it", "sbagliata", cb));
        assertEquals(string(R.string.welcome_login_wrong), login.failure);
        Result<LoginResponse> code = call(cb -> network().checkCodeReg(null, "REG-2000-999", cb));
        assertEquals(string(R.string.welcome_login_wrong), code.failure);
    }

    @Test
    public void aFailedOrEmptyAnswerHidesTheLoader() throws Exception {
        // A real activity gives trainingModule a screen for its loading dialog, which ShadowDialog
        // then checks.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        pointAt(server.baseUrl() + "altrove/");
        assertTrue(NetworkTest.<TrainingModule>call(cb -> network().trainingModule(screen, 1, cb)).failed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Second case: a port where no server is expected to listen, so the call fails before any
        // answer; the same URL is then used for videopillDetail.
        pointAt("http://127.0.0.1:1/");
        assertTrue(NetworkTest.<TrainingModule>call(cb -> network().trainingModule(screen, 1, cb)).failed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(NetworkTest.<VideoPill>call(cb -> network().videopillDetail(screen, 1, cb)).failed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theUserIsBuiltFromProfilePointsAndNotifications() throws Exception {
        // The expected values mirror the seeded profile: 120 fragrance points, two fragrance and
        // one Lanchaster point entries, and two notifications.
        User user = NetworkTest.<User>call(cb -> network().user(null, cb, false)).response;
        assertEquals("Milano", user.getComune());
        assertEquals(120, user.getFragranze());
        assertEquals(2, user.getFragrancePointDetails().size());
        assertEquals(1, user.getLanchasterPointDetails().size());
        assertEquals(2, user.getNotifications().size());
    }
}
