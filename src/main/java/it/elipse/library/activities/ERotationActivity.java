package it.elipse.library.activities;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity base che gestisce la rotazione: se {@link #requestSingleRotation()} è <code>true</code>
 * l'activity viene bloccata sull'orientamento di {@link #requestedOrientation()}, altrimenti può
 * ruotare liberamente.
 *
 * The answer is read in onResume, after onCreate has put the first fragment in place, because
 * subclasses decide on the fragment they show.
 */
public abstract class ERotationActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        if (requestSingleRotation()) {
            setRequestedOrientation(requestedOrientation());
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * @return <code>true</code> per bloccare l'orientamento su {@link #requestedOrientation()}
     */
    protected abstract boolean requestSingleRotation();

    /**
     * @return l'orientamento da applicare quando {@link #requestSingleRotation()} è <code>true</code>
     */
    protected int requestedOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
