package com.taltefen.india.gaane.services;

/**
 * What a player reports, on the main thread.
 */
public interface OnPlayerStateChangeListener {
    void onPlayerReady();

    void onPlaying();

    void onPause();

    void onBuffering();

    void onVideoEnded();
}
