/*
 * Shows the user saved in preferences: full name, insegna, an activity count and a fragrance
 * progress bar measured against a threshold. Views are bound once in onCreateView and filled by
 * updateProfileInfo, which onResume calls. The version label and the logout button are set up only
 * once, at view creation. Logout first asks for confirmation. It then clears stored data, starts
 * WelcomeActivity and finishes the host activity.
 */
package com.bratatra.cotyforyou.fragments.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.WelcomeActivity;
import com.bratatra.cotyforyou.interfaces.ProfileFragmentInterface;
import com.bratatra.cotyforyou.network.models.User;

public class ProfileFragment extends Fragment implements ProfileFragmentInterface {

    private TextView userName;
    private TextView userDesc;
    private TextView userActivity;

    private AppCompatRatingBar ratingBar;

    private TextView fragranceTextView;
    private ProgressBar fragranceProgressBar;
    private TextView fragranceMessageTextView;

    public static ProfileFragment newInstance(Bundle fragmentArguments) {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(fragmentArguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile, container ,false);

        userName = (TextView)view.findViewById(R.id.userName);
        userDesc = (TextView)view.findViewById(R.id.userDesc);
        userActivity = (TextView)view.findViewById(R.id.userActivity);
        ratingBar = (AppCompatRatingBar)view.findViewById(R.id.ratingBar);
        fragranceTextView = (TextView)view.findViewById(R.id.fragranceTextView);
        fragranceProgressBar = (ProgressBar)view.findViewById(R.id.fragranceProgressBar);
        fragranceMessageTextView = (TextView)view.findViewById(R.id.fragranceMessage);

        TextView appVersionTextView = (TextView)view.findViewById(R.id.app_version_text_view);
        // The version is read once here and is not refreshed by updateProfileInfo.
        String appVersionText = "Versione applicazione: " + CotyManager.getInstance().getAppVersion();
        appVersionTextView.setText(appVersionText);

        view.findViewById(R.id.logoutButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String warningMessage = getString(R.string.alert_logout_message);

                // Logout runs only in the confirm button's listener. Dismissing the alert any
                // other way leaves the session intact.
                CotyManager.getInstance().showAlert(getActivity(), "", warningMessage, true, getString(R.string.alert_logout_confirm_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Data is cleared before the welcome screen starts. Finishing the host
                        // removes it from the back stack, so Back does not return to a logged-out
                        // profile.
                        CotyManager.getInstance().clearData();
                        Intent intent = new Intent(getActivity(), WelcomeActivity.class);
                        startActivity(intent);
                        getActivity().finish();

                    }
                });


            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateProfileInfo();
    }

    @Override
    public void updateProfileInfo(){

        // With no stored user nothing is written, and the views keep their layout defaults or the
        // values from the last refresh.
        User user = (User) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER, User.class);

        if (user!=null) {

            userName.setText(user.getNome() + " " + user.getCognome());
            userDesc.setText(user.getInsegna());
            // The -NUMBER- token in the string resource is replaced by the raw count. With
            // attivoda 3, the token becomes "3".
            userActivity.setText(getString(R.string.profile_activity).replace("-NUMBER-", String.valueOf(user.getAttivoda())));

            // The same count goes to the rating bar as raw progress. How much of the bar it fills
            // depends on the max set in the layout.
            ratingBar.setProgress(user.getAttivoda());

            fragranceTextView.setText(String.valueOf(user.getFragranze()));
            // Max is set before progress so that ProgressBar clamps against the new threshold.
            // With sogliafragranze 100 and fragranze 40, the bar is 40% full, and fragranze 150
            // shows as full.
            fragranceProgressBar.setMax(user.getSogliafragranze());
            fragranceProgressBar.setProgress(user.getFragranze());
            fragranceMessageTextView.setText(user.getMessaggiofragranze());
        }

    }

}
