package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Firebase Analytics, which reports to Google's cloud and can't be had here: screen
 * names are accepted and sent nowhere.
 */
public class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
