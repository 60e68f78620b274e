/*
 * Hosts four profile pages in a ViewPager linked to a TabLayout and refreshes the stored user each
 * time its view is created. A fetched user is saved under PREFS_USER. onFinally then asks each
 * live tab that implements ProfileFragmentInterface to redraw, so the tabs show the stored user
 * instead of being handed it. The order of TITLES must match the switch in getItem.
 */
package com.bratatra.cotyforyou.fragments.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratatra.cotyforyou.CotyGlobals;
import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.interfaces.ProfileFragmentInterface;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.User;

import java.util.Map;

/**
 * The profile tabs: summary, points history, my data (read-only) and notifications. On opening it
 * fetches the user again and has every tab show the fresh data.
 */
public class ProfileTabFragment extends Fragment {
    /**
     * Entry i titles page i; the array length sets both the page count and the offscreen limit,
     * here 4 pages with a limit of 3.
     */
    private static final int[] TITLES = {R.string.profile_tab_summary, R.string.profile_tab_points, R.string.profile_tab_my_data, R.string.profile_tab_notifications};

    public static ProfileTabFragment newInstance(Bundle args) {
        ProfileTabFragment fragment = new ProfileTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);

        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // All tabs stay alive.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return ProfileFragment.newInstance(new Bundle());
                    case 1:
                        return ProfileDetailFragment.newInstance(new Bundle());
                    case 2:
                        return ProfileMyDataFragment.newInstance(new Bundle(), false);
                    // Any position past 2 lands here, and with getCount at 4 that can only be
                    // position 3.
                    default:
                        return ProfileNotificationsFragment.newInstance(new Bundle());
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The position indexes TITLES directly; for example, 1 gives profile_tab_points.
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);

        CotyNetworkManager.getInstance().user(getActivity(), new CotyNetworkCallback<User>() {
            @Override
            public void onResponse(User responseObject, Map additionalInfo) {
                // Only a success replaces the stored user; after a failure the previous one stays,
                // and onFinally still redraws the tabs.
                CotyManager.getInstance().savePrefs(CotyGlobals.PREFS_USER, responseObject);
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {
            }

            // Runs whatever the outcome. isAdded is checked first because the answer may arrive
            // after the fragment has been detached, when getChildFragmentManager would throw.
            @Override
            public void onFinally(int elementCount) {
                // Tabs whose view exists show the stored user again; the others read it when
                // they are created.
                if (isAdded()) {
                    for (Fragment tab : getChildFragmentManager().getFragments()) {
                        // instanceof is also false for null entries, which the support library's
                        // fragment list can contain.
                        if (tab instanceof ProfileFragmentInterface && tab.getView() != null) {
                            ((ProfileFragmentInterface) tab).updateProfileInfo();
                        }
                    }
                }
            }
        }, false);
        return view;
    }
}
