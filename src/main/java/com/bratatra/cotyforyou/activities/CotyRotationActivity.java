package com.bratatra.cotyforyou.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;

import it.elipse.library.activities.ERotationActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * CotyRotationActivity: Il compito di questa activity è quello di disabilitare la rotazione dell'app,
 * bloccandola in portrait.
 *
 */
public abstract class CotyRotationActivity extends ERotationActivity {

    //=================================
    // region Activity Life Cycle
    //=================================

    @Override
    protected void onResume() {
        super.onResume();
    }

    // endregion

    //=================================
    // region Activity Follower
    //=================================

    @Override
    protected int requestedOrientation() {
        // Locks every subclass to portrait. The base activity applies whatever orientation this
        // returns.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy can apply custom fonts to views inflated in subclasses.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // endregion
}
