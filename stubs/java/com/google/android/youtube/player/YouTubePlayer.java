package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player, with the members this app uses.
 */
public interface YouTubePlayer {
  void loadVideo(String videoId);

  void play();

  void pause();

  boolean isPlaying();

  void release();

  void setPlayerStateChangeListener(PlayerStateChangeListener listener);

  void setPlaybackEventListener(PlaybackEventListener listener);

  interface Provider {
    void initialize(String developerKey, OnInitializedListener listener);
  }

  /**
   * Unlike the real listener, this stub has no onInitializationFailure, so a failed start cannot
   * be reported.
   */
  interface OnInitializedListener {
    void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
  }

  interface OnFullscreenListener {
    void onFullscreen(boolean isFullscreen);
  }

  interface PlayerStateChangeListener {
    void onLoading();

    void onVideoEnded();
  }

  interface PlaybackEventListener {
    void onPlaying();

    void onPaused();

    void onBuffering(boolean isBuffering);
  }
}
