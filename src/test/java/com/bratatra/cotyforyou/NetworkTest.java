package com.bratatra.cotyforyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.User;
import com.bratatra.cotyforyou.network.response.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The rules of the app's network layer, through CotyNetworkManager against the local server.
 */
public class NetworkTest extends AppTest {

    /** What a call reported: its answer or its failure message, once it has finished. */
    static class Result<T> implements CotyNetworkCallback<T> {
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
            failed = true;
            failure = errorMessage;
        }

        @Override
        public void onFinally(int elementCount) {
            done = true;
        }
    }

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
        Result<Boolean> ko = call(cb -> network().changePassword(null, "", cb));
        assertTrue(ko.failed);
        assertEquals(string(R.string.network_generic_error), ko.failure);

        // No server at that path: the answer has no body.
        Field manager = CotyNetworkManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        System.setProperty("coty.baseUrl", server.baseUrl() + "altrove/");
        CotyNetworkManager.init(RuntimeEnvironment.getApplication());
        Result<Boolean> missing = call(cb -> network().contatti(null, "Oggetto", "Testo", cb));
        assertTrue(missing.failed);
        assertEquals(string(R.string.network_generic_error), missing.failure);
    }

    @Test
    public void aBooleanCallAnswersWhetherTheServerSaidOk() throws Exception {
        Result<Boolean> ok = call(cb -> network().contatti(null, "Oggetto", "Testo", cb));
        assertEquals(Boolean.TRUE, ok.response);
        assertEquals(1, server.contacts().size());
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        NetworkTest.<Boolean>call(cb -> network().changePassword(null, "rosa-antica", cb));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Result<LoginResponse> old = call(cb -> network().login(screen, "giulia.rossi@example.it", "profumo1", cb));
        assertEquals(string(R.string.welcome_login_wrong), old.failure);
        Result<LoginResponse> fresh = call(cb -> network().login(screen, "giulia.rossi@example.it", "rosa-antica", cb));
        assertNull(fresh.failure);
        assertEquals(1L, fresh.response.getIdutente());
    }

    @Test
    public void theUserIsBuiltFromProfilePointsAndNotifications() throws Exception {
        User user = NetworkTest.<User>call(cb -> network().user(null, cb, false)).response;
        assertEquals("Milano", user.getComune());
        assertEquals(120, user.getFragranze());
        assertEquals(2, user.getFragrancePointDetails().size());
        assertEquals(1, user.getLanchasterPointDetails().size());
        assertEquals(2, user.getNotifications().size());
    }
}
