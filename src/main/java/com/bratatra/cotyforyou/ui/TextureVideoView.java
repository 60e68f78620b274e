/*
 * Plays one video at a time through a MediaPlayer drawn into this TextureView's surface, scaled to
 * cover the view. setDataSource releases any earlier player, routes the player's callbacks to the
 * single listener and prepares asynchronously, so play is meant to follow onVideoPrepared. The
 * surface can exist before or after the player: setDataSource attaches it when the texture is
 * already available, and onSurfaceTextureAvailable attaches it otherwise. Changes to the video
 * size, the view size and the texture size all run updateTextureViewSize, which sets the crop
 * transform once both sizes are known.
 */
package com.bratatra.cotyforyou.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a video with a MediaPlayer drawn into a TextureView, scaled to fill the view.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public enum ScaleType {
        /**
         * Fills the view and crops whatever overflows.
         */
        CENTER_CROP
    }

    public interface MediaPlayerListener {
        void onVideoPrepared();

        void onVideoEnd();

        void onSeekComplete();
    }

    /**
     * Null until setDataSource and again after stop; every other method that touches it checks for
     * null first.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayerListener listener;
    /**
     * Both stay zero until the player reports a size, and updateTextureViewSize does nothing while
     * either is zero.
     */
    private float videoWidth;
    private float videoHeight;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Listening to its own texture lets a player created before the surface exists be attached
        // when it arrives.
        setSurfaceTextureListener(this);
    }

    /**
     * CENTER_CROP is the only scale type, and the one always applied.
     */
    public void setScaleType(ScaleType scaleType) {
        updateTextureViewSize();
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Acts only on the current player: a later setDataSource creates a new MediaPlayer, which does
     * not loop by default, so call this after it.
     */
    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * Starts preparing the video; the listener hears when it is ready.
     */
    public void setDataSource(Context context, Uri uri) {
        // Releasing first keeps at most one player alive and drops the old player's callbacks.
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                updateTextureViewSize();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (listener != null) {
                    listener.onVideoPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onVideoEnd();
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (listener != null) {
                    listener.onSeekComplete();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            // Without an available texture the surface is attached later, in
            // onSurfaceTextureAvailable.
            if (isAvailable()) {
                mediaPlayer.setSurface(new Surface(getSurfaceTexture()));
            }
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            if (listener != null) {
                listener.onVideoEnd();
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops the video and frees the player; release is allowed in every player state.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * CENTER_CROP: the video keeps its proportions and is scaled up until it covers the view.
     */
    private void updateTextureViewSize() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // Example: for a 1080 by 1920 view and a 1920 by 1080 video, the scale is max(0.5625,
        // 1.778) = 1.778, giving a 3413 by 1920 video. The matrix below becomes 3.16 by 1.0 around
        // the centre, so equal amounts are cropped from the left and right.
        float scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        // The texture is first stretched to the view, so undo that and apply the common scale.
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, viewWidth / 2, viewHeight / 2);
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The crop depends on the view size as well, so it is recomputed here too.
        updateTextureViewSize();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        updateTextureViewSize();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true leaves the release of the SurfaceTexture to the TextureView itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
