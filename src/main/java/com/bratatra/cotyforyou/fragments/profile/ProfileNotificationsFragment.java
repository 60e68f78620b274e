/*
 * Lists the notifications of the user saved in preferences, one inflated row per notification,
 * showing its titolooggetto. onCreateView binds the container. updateProfileInfo empties and
 * rebuilds it, and onResume calls it.
 */
package com.bratatra.cotyforyou.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.interfaces.ProfileFragmentInterface;
import com.bratatra.cotyforyou.network.models.Notifica;
import com.bratatra.cotyforyou.network.models.User;

public class ProfileNotificationsFragment extends Fragment implements ProfileFragmentInterface {

    private LinearLayout notificationLayout;

    public static ProfileNotificationsFragment newInstance(Bundle fragmentArguments) {
        ProfileNotificationsFragment fragment = new ProfileNotificationsFragment();
        fragment.setArguments(fragmentArguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_notifications, container ,false);

        notificationLayout = (LinearLayout)view.findViewById(R.id.notificationLayout);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateProfileInfo();
    }

    @Override
    public void updateProfileInfo(){

        // Clearing first keeps repeated refreshes from duplicating rows. With no stored user, the
        // list stays empty.
        notificationLayout.removeAllViews();

        User user = (User) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER, User.class);

        if (user!=null) {

            // getActivity is non-null only while the fragment is attached, so this must run after
            // attachment.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (Notifica notification : user.getNotifications()) {
                // A null parent means the row root's XML layout_ attributes are dropped in favour
                // of the container's defaults.
                View itemView = inflater.inflate(R.layout.fragment_profile_notification_item, null);

                TextView dateTextView = (TextView)itemView.findViewById(R.id.dateTextView);
                TextView detailTextView = (TextView)itemView.findViewById(R.id.detailTextView);

                dateTextView.setText("manca data da API");
                // Only the title field of each notification is shown.
                detailTextView.setText(notification.getTitolooggetto());

                notificationLayout.addView(itemView);
            }
        }

    }

}
