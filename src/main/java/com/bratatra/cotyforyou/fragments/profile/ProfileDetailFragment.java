/*
 * Lists the fragrance point entries of the user saved in preferences, one inflated row per entry.
 * onCreateView binds the container layout. updateProfileInfo empties it and refills it from the
 * stored user, and onResume calls it. The view must already exist when updateProfileInfo runs,
 * because that method writes to fragranceLayout.
 */
package com.bratatra.cotyforyou.fragments.profile;

import android.content.Context;
import android.graphics.Typeface;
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
import com.bratatra.cotyforyou.network.models.PointDetail;
import com.bratatra.cotyforyou.network.models.User;

public class ProfileDetailFragment extends Fragment implements ProfileFragmentInterface {

    private LinearLayout fragranceLayout;

    /**
     * Sets the given bundle as the arguments, but this fragment never reads them.
     */
    public static ProfileDetailFragment newInstance(Bundle fragmentArguments) {
        ProfileDetailFragment fragment = new ProfileDetailFragment();
        fragment.setArguments(fragmentArguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_detail, container ,false);

        fragranceLayout = (LinearLayout)view.findViewById(R.id.fragranceLayout);

        TextView text1 = (TextView)view.findViewById(R.id.textView1);
        // Reusing the current typeface keeps the layout's font family and only adds bold.
        text1.setTypeface(text1.getTypeface(), Typeface.BOLD);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateProfileInfo();
    }

    @Override
    public void updateProfileInfo(){

        // Clearing first stops repeated resumes from piling up duplicate rows. If no user is
        // stored, the list stays empty.
        fragranceLayout.removeAllViews();

        User user = (User) CotyManager.getInstance().getPrefs(CotyGlobals.PREFS_USER, User.class);

        if (user!=null) {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (PointDetail pointDetail : user.getFragrancePointDetails()) {
                // A null parent means the row root's XML layout_ attributes are ignored, so
                // addView gives it the container's default params.
                View itemView = inflater.inflate(R.layout.fragment_profile_detail_item, null);

                TextView detailTextView = (TextView)itemView.findViewById(R.id.detailTextView);

                // A row reads data, causale, then punti. For example, data "D", causale "C" and
                // punti 10 give "D - C: 10".
                String text = pointDetail.getData() + " - " + pointDetail.getCausale() + ": " + pointDetail.getPunti();
                detailTextView.setText(text);

                fragranceLayout.addView(itemView);
            }
        }

    }

}
