/*
 * Plays one video from a URL passed in the arguments: onCreate reads the URL, onCreateView binds
 * the VideoView and hands the URL to it, and playback starts once the player reports it is
 * prepared. Rotating to landscape makes the window full screen and hides the host toolbar;
 * portrait restores both.
 */
package com.bratatra.cotyforyou.fragments;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.activities.MainActivity;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class PlayerVideoFragment extends Fragment implements OnPreparedListener {

    /**
     * Argument key for the video address; a missing or empty value closes the host activity.
     */
    public static String PARAM_VIDEO_URL = "PARAM_VIDEO_URL";

    private String videoUrl;
    private VideoView emVideoView;

    public static PlayerVideoFragment newInstance(Bundle bundle) {
        PlayerVideoFragment fragment = new PlayerVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments or an empty URL the host activity is finished, but the view is still
        // created, which is why setupVideoView checks the URL again.
        if (getArguments()!=null) {
            videoUrl = getArguments().getString(PARAM_VIDEO_URL);
            if (TextUtils.isEmpty(videoUrl)) {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_video, container, false);

        emVideoView = (VideoView)view.findViewById(R.id.video_view);
        setupVideoView();

        return view;
    }

    /**
     * Only reached when the host activity handles orientation changes itself; the host is cast to
     * MainActivity for the toolbar calls.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        MainActivity mainActivity = (MainActivity) getActivity();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mainActivity.hideToolbar();
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mainActivity.showToolbar();
        }
    }

    private void setupVideoView() {
        // the activity is already finishing when no URL was given
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        emVideoView.setOnPreparedListener(this);
        // Spaces are escaped as %20 because Uri.parse does not encode them; every other character
        // is passed through as given.
        emVideoView.setVideoURI(Uri.parse(videoUrl.replaceAll(" ", "%20")));
    }

    /**
     * Playback begins automatically as soon as the stream is ready.
     */
    @Override
    public void onPrepared() {
        emVideoView.start();
    }
}
