package com.bratatra.cotyforyou.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;

/**
 * Shown once, on the first launch: the intro, then the root screen for a logged-in user or the
 * welcome screen.
 */
public class IntroActivity extends CotyRotationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class next = CotyManager.getInstance().isUserLogged() ? CotyRootActivity.class : WelcomeActivity.class;
                startActivity(new Intent(IntroActivity.this, next));
                finish();
            }
        });
    }

    @Override
    protected boolean requestSingleRotation() {
        return true;
    }
}
