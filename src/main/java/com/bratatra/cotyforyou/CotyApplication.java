package com.bratatra.cotyforyou;

import android.app.Application;

import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.google.android.gms.analytics.Tracker;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets up the singletons every screen relies on and the app's default font.
 */
public class CotyApplication extends Application {

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        CotyManager.init(getApplicationContext());
        CotyNetworkManager.init(getApplicationContext());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(CotyGlobals.DEFAULT_FONT)
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    /**
     * The Google Analytics tracker of the app, created on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
