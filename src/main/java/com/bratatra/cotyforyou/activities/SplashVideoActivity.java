/*
 * Plays a full-screen splash video from the URL passed under ARG_URL, and closes immediately when
 * there is none. The loading dialog appears when the data source is set and is hidden once the
 * video is prepared, and playback then starts. Tapping the video or reaching its end stops
 * playback and finishes. onPause hides the dialog if the screen is closing early, and onDestroy
 * stops the view.
 */
package com.bratatra.cotyforyou.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.ui.TextureVideoView;

import it.elipse.library.ui.EProgressDialog;

public class SplashVideoActivity extends CotyRotationActivity {
    /**
     * Key for the video URL extra; MainActivity puts the login response's splash value under it.
     */
    public static String ARG_URL = "ARG_URL";

    private String url;
    private TextureVideoView cropTextureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_video);

        url = null;

        Bundle args = getIntent().getExtras();

        if (args != null) {

            url = args.getString(ARG_URL);

        }

        // With no extras or no URL the screen finishes without touching the view. That is why
        // pauseVideo and onDestroy check cropTextureView for null.
        if (url == null) {

            finish();

        } else {

            cropTextureView = (TextureVideoView) findViewById(R.id.cropTextureView);
            cropTextureView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
            cropTextureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pauseVideo();
                    finish();

                }
            });
            cropTextureView.setListener(new TextureVideoView.MediaPlayerListener() {

                @Override
                public void onVideoPrepared() {

                    // With looping off, playback can reach its end, and onVideoEnd then closes the
                    // screen.
                    cropTextureView.setLooping(false);

                    EProgressDialog.hideLoading();

                    playVideo();

                }

                @Override
                public void onVideoEnd() {

                    pauseVideo();
                    finish();

                }

                @Override
                public void onSeekComplete() {

                }
            });

            // The dialog shown right after this stays up until onVideoPrepared hides it, or until
            // onPause hides it when the screen is finishing.
            cropTextureView.setDataSource(this, Uri.parse(url));
            EProgressDialog.showLoading(this);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading dialog is hidden on prepare only, so a screen closed earlier hides it here,
        // before the screen below resumes and may show its own.
        if (isFinishing()) {
            EProgressDialog.hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when onCreate finished early for a missing URL.
        if (cropTextureView != null) {

            // Kill the video.
            cropTextureView.stop();

        }
    }

    @Override
    protected boolean requestSingleRotation() {
        return true;
    }

    public void pauseVideo() {

        // Calls stop, not pause, and only while the video is playing; the null check covers the
        // missing-URL path.
        if (cropTextureView != null && cropTextureView.isPlaying()) {

            cropTextureView.stop();

        }
    }

    public void playVideo() {

        // There is no null check here; this is reached only from onVideoPrepared, after
        // cropTextureView has been assigned.
        if (!cropTextureView.isPlaying()) {

            cropTextureView.play();

        }
    }
}
