/*
 * Image slideshow: a ViewPager shows one child page per image URL, with a depth transition and a
 * circle indicator tracking the current page. The URL list arrives under ARG_IMAGES_URL, and the
 * host activity is finished when it is missing. Turning to landscape makes the window full screen
 * and hides the MainActivity toolbar; any other orientation undoes both.
 */
package com.bratatra.cotyforyou.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.MainActivity;
import com.bratatra.cotyforyou.ui.DepthPageTransformer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CotySlideShowFragment extends Fragment
{
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    public static final String  ARG_IMAGES_URL = "ARG_IMAGES_URL";
    private List<String>        imagesUrl;


    /**
     * The bundle must carry a Serializable List<String> under ARG_IMAGES_URL; with a null bundle
     * onCreate finishes the activity.
     */
    public static CotySlideShowFragment newInstance(Bundle args)
    {
        CotySlideShowFragment f = new CotySlideShowFragment();
        f.setArguments(args);

        return f;
    }


    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if ( getArguments() != null )
        {
            imagesUrl = (List<String>) getArguments().getSerializable(ARG_IMAGES_URL);
            if ( imagesUrl == null ) getActivity().finish();
        }
        else getActivity().finish();
    }


    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_slide_show,container,false);

        // The child fragment manager is used because the page fragments live inside this fragment.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(),imagesUrl);
        mViewPager = (ViewPager) v.findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // true reverses the order in which pages are drawn while the transformer runs.
        mViewPager.setPageTransformer(true, new DepthPageTransformer());

        CirclePageIndicator indicator = (CirclePageIndicator) v.findViewById(R.id.circlePageIndicator);
        indicator.setViewPager(mViewPager);

        return v;
    }


    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The host must be a MainActivity, or this cast throws.
        MainActivity main = (MainActivity) getActivity();

        if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE )
        {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            main.hideToolbar();
        }
        else
        {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            main.showToolbar();
        }
    }

    /**
     * Keeps its own copy of the URLs in a field that hides the outer one of the same name, so
     * later changes to the outer list do not change the pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {
        public SectionsPagerAdapter(FragmentManager fm, List<String> urls)
        {
            super(fm);
            imagesUrl = new ArrayList<>(urls);
        }


        @Override public Fragment getItem(int position)
        {
            // position runs from 0 to getCount() - 1, so each position maps to exactly one URL.
            return CotySlideShowPageFragment.newInstance(imagesUrl.get(position));
        }


        @Override public int getCount()
        {
            return imagesUrl.size();
        }

        private List<String> imagesUrl;
    }
}
