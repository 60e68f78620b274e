/*
 * Shows the splash layout and then routes either after SPLASH_DISPLAY_LENGTH or on the first
 * touch, whichever comes first. It opens the intro on first launch, the root screen for a
 * logged-in user, or the welcome screen otherwise, and then finishes. SplashHandler's canRun flag
 * gates routing: goToNext clears it before leaving, and onPause clears it so a queued timer does
 * nothing while paused.
 */
package com.bratatra.cotyforyou.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;

public class SplashActivity extends CotyRotationActivity {
    private static final String TAG = "SplashActivity";

    /**
     * Replaced on every resume. The posted runnable reads this field when it fires, so it checks
     * the current handler's flag.
     */
    private SplashHandler splashHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new handler with canRun true is needed on each resume, because onPause permanently
        // cleared the previous one's flag.
        splashHandler = new SplashHandler();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (splashHandler.isCanRun()) {

                    goToNext();

                }

            }
        }, CotyGlobals.SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The delayed runnable stays queued, but its canRun check now fails, so it cannot route
        // while the screen is paused.
        splashHandler.stopHandler();
    }

    @Override
    protected boolean requestSingleRotation() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                // Only ACTION_DOWN routes. Returning true for every action consumes all touches on
                // this screen.
                goToNext();

            }
            break;

        }

        return true;
    }

    private void goToNext() {

        // Clearing the flag before routing means a touch and the timer together still leave the
        // splash only once.
        if (splashHandler.isCanRun()) {

            splashHandler.stopHandler();

            String firstLaunch = (String) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_FIRST_LAUNCH, String.class);

            // TextUtils.isEmpty treats both null and "" as a first launch. "OK" is saved before
            // the intro starts, so the intro appears only once.
            if (TextUtils.isEmpty(firstLaunch)) {

                CotyManager.getInstance().savePrefs(CotyGlobals.PREFS_FIRST_LAUNCH, "OK");

                Intent intent = new Intent(this, IntroActivity.class);
                startActivity(intent);

            } else {

                if (CotyManager.getInstance().isUserLogged()) {

                    Intent intent = new Intent(this, CotyRootActivity.class);
                    startActivity(intent);

                } else {

                    Intent intent = new Intent(this, WelcomeActivity.class);
                    startActivity(intent);

                }

            }

            // finish() runs in every branch, so Back from the next screen does not return to the
            // splash.
            finish();
        }

    }

    private class SplashHandler extends Handler {
        /**
         * Starts true and is set false by stopHandler; nothing sets it back, so each handler
         * allows one routing.
         */
        private boolean canRun = true;

        public SplashHandler() {

        }

        public boolean isCanRun() {
            return canRun;
        }

        public void stopHandler() {
            canRun = false;
        }

    }

}
