package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's prepared listener (the only served ExoMedia has another API and needs
 * AndroidX): called once the video can start.
 */
public interface OnPreparedListener {
    void onPrepared();
}
