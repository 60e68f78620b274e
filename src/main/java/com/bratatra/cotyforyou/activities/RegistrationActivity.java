/*
 * Hosts the registration form. It reads an optional "code" extra, puts an EditProfileFragment
 * built for registration into the main frame, and exposes the coordinator layout to callers
 * through CoordinatorLayoutInterface. It reports the "Registration" screen to analytics once the
 * fragment is in place.
 */
package com.bratatra.cotyforyou.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.fragments.EditProfileFragment;
import com.bratatra.cotyforyou.interfaces.CoordinatorLayoutInterface;

public class RegistrationActivity extends CotyRotationActivity implements CoordinatorLayoutInterface {
    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        Bundle bundle;

        String code;
        Intent intent = getIntent();
        bundle = intent.getExtras();
        if(bundle!=null){
            // With extras but no "code" key, getString returns null, so code is "" only when the
            // intent has no extras at all.
            code= bundle.getString("code");
        }else{
            code = "";
        }


        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = EditProfileFragment.newInstanceRegistration(new Bundle(), code);
        mFragmentTransaction.replace(R.id.main_frame_content, fragment);
        mFragmentTransaction.commit();
        // Runs the replace immediately, so the fragment is attached before the coordinator lookup
        // and the analytics call below.
        mFragmentManager.executePendingTransactions();

        // getCoordinatorLayout returns null until this assignment has run in onCreate.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        CotyManager.getInstance().sendAnalyticsScreenName(this, "Registration", fragment.getClass().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean requestSingleRotation() {
        return true;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }
}
