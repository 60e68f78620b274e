/*
 * Shows one TrainingFragment per entry of TYPES in a tabbed ViewPager, then jumps to the tab whose
 * type came in the arguments. Each tab title is the type's toString in upper case, and adding a
 * type to TYPES adds a tab.
 */
package com.bratatra.cotyforyou.fragments.training;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.enums.TrainingType;

/**
 * Tabs with the training grid of each type shown on the home screen, opening on the type passed
 * as ARG_TRAINING_TYPE.
 */
public class TrainingTabFragment extends Fragment {
    private static final String ARG_TRAINING_TYPE = "ARG_TRAINING_TYPE";
    /**
     * This order is the tab order, and the argument lookup below matches against it.
     */
    private static final TrainingType[] TYPES = {TrainingType.FRAGRANCE, TrainingType.CULTURE, TrainingType.LANCASTER};

    public static TrainingTabFragment newInstance(Bundle args) {
        TrainingTabFragment fragment = new TrainingTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);

        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return TrainingFragment.newInstance(TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // toUpperCase without arguments uses the device's default locale.
                return TYPES[position].toString().toUpperCase();
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);

        // getArguments must not be null, so the fragment has to come from newInstance with a
        // Bundle. A missing or unlisted type matches no entry, and the pager stays on tab 0.
        TrainingType type = (TrainingType) getArguments().getSerializable(ARG_TRAINING_TYPE);
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == type) {
                // false skips the scroll animation so the chosen tab shows at once; for example,
                // CULTURE selects index 1.
                pager.setCurrentItem(i, false);
            }
        }
        return view;
    }
}
