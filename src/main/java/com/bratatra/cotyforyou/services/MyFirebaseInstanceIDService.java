/*
 * When the push token refreshes, repeats the login with the username and password stored in
 * preferences, but only if the user is marked as logged in. The login callbacks leave response,
 * failure and completion empty.
 */
package com.bratatra.cotyforyou.services;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.response.LoginResponse;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.Map;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // The refreshed token is not read here; the login call is the only thing sent.
        sendRegistrationToServer();
    }

    private void sendRegistrationToServer() {
        CotyManager cotyManager = CotyManager.getInstance();

        boolean hasLogged = cotyManager.isUserLogged();
        // Without a logged-in user no stored credentials are read and no request is made.
        if (hasLogged) {
            String username = (String) cotyManager.getPrefs(CotyGlobals.PREFS_USERNAME, String.class);
            String password = (String) cotyManager.getPrefs(CotyGlobals.PREFS_PWD, String.class);

            CotyNetworkManager cotyNetworkManager = CotyNetworkManager.getInstance();
            // The first argument is null, and since the callbacks are empty a failed login is
            // neither retried nor reported.
            cotyNetworkManager.login(null, username, password, new CotyNetworkCallback<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse loginResponse, Map additionalInfo) {

                }

                @Override
                public void onFailure(Throwable t, String reason) {

                }

                @Override
                public void onFinally(int errCode) {

                }
            });
        }
    }
}
