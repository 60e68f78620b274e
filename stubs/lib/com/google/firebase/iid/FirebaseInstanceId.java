package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id: Google's cloud can't be reached from here, so the token is
 * made on this device, once per process.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
