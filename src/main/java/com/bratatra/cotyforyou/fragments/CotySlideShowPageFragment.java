/*
 * Builds a fragment that shows a single image. newInstance puts the URL into the arguments bundle,
 * and onCreateView creates a bare ImageView and hands it, with that URL, to the manager's Glide
 * setup.
 */
package com.bratatra.cotyforyou.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratatra.cotyforyou.CotyManager;

/**
 * One page of the slide show: the image at ARG_IMAGE_URL.
 */
public class CotySlideShowPageFragment extends Fragment {
    private static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";

    /**
     * Keeping the URL in the arguments rather than in a field lets it survive when the system
     * recreates the fragment.
     */
    public static CotySlideShowPageFragment newInstance(String imageUrl) {
        CotySlideShowPageFragment fragment = new CotySlideShowPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        CotyManager.getInstance().prepareGlide(imageView, getArguments().getString(ARG_IMAGE_URL), false);
        return imageView;
    }
}
