/*
 * Checks where the splash screen leads over successive launches: the intro on the first run, the
 * welcome screen after that, and the root screen once a user is logged in. routeAfterSplash starts
 * SplashActivity as a launcher would, moves the main looper forward three seconds so its delayed
 * step runs, and returns the class of the activity it started.
 */
package com.bratatra.cotyforyou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratatra.cotyforyou.activities.CotyRootActivity;
import com.bratatra.cotyforyou.activities.IntroActivity;
import com.bratatra.cotyforyou.activities.SplashActivity;
import com.bratatra.cotyforyou.activities.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashTest extends AppTest {

    private String routeAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // 3000 ms covers the splash delay; after it the splash must have started the next screen
        // and finished itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(true, splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void routesToIntroOnceThenWelcomeThenRootWhenLoggedIn() throws Exception {
        assertEquals(IntroActivity.class.getName(), routeAfterSplash());
        assertEquals(WelcomeActivity.class.getName(), routeAfterSplash());
        loginAs("giulia.rossi@example.it");
        assertEquals(CotyRootActivity.class.getName(), routeAfterSplash());
    }
}
