package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API's view. Its player plays nothing: a loaded video
 * starts at once, runs on the clock for VIDEO_DURATION_MILLIS while playing and then ends, and
 * every step is reported to the listeners as the real player reports it.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
  public static final long VIDEO_DURATION_MILLIS = 180_000;

  public YouTubePlayerView(Context context) {
    super(context);
  }

  public YouTubePlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
    // Here initialization always succeeds, posted to the view's queue with a new Player; the real
    // view binds to the YouTube app's service and can fail.
    post(() -> listener.onInitializationSuccess(this, new Player(), false));
  }

  private static class Player implements YouTubePlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mEnd = this::end;
    private PlayerStateChangeListener mStateListener;
    private PlaybackEventListener mPlaybackListener;
    private boolean mHasVideo;
    private boolean mPlaying;
    private boolean mReleased;
    private long mRemaining;
    private long mStartedAt;

    /**
     * This stub fetches no video: it only counts mRemaining down on the uptime clock while
     * playing, then posts the end.
     */
    @Override
    public void loadVideo(String videoId) {
      checkReleased();
      stopClock();
      mHasVideo = true;
      mRemaining = VIDEO_DURATION_MILLIS;
      if (mStateListener != null) mStateListener.onLoading();
      mHandler.post(this::play);
    }

    @Override
    public void play() {
      checkReleased();
      if (!mHasVideo || mPlaying) return;
      mPlaying = true;
      mStartedAt = SystemClock.uptimeMillis();
      mHandler.postDelayed(mEnd, mRemaining);
      if (mPlaybackListener != null) mPlaybackListener.onPlaying();
    }

    @Override
    public void pause() {
      checkReleased();
      if (!mPlaying) return;
      stopClock();
      if (mPlaybackListener != null) mPlaybackListener.onPaused();
    }

    @Override
    public boolean isPlaying() {
      return mPlaying;
    }

    @Override
    public void release() {
      stopClock();
      mHandler.removeCallbacksAndMessages(null);
      mReleased = true;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
      mStateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
      mPlaybackListener = listener;
    }

    private void end() {
      mPlaying = false;
      mHasVideo = false;
      if (mStateListener != null) mStateListener.onVideoEnded();
    }

    private void stopClock() {
      if (mPlaying) mRemaining -= SystemClock.uptimeMillis() - mStartedAt;
      mPlaying = false;
      mHandler.removeCallbacks(mEnd);
    }

    private void checkReleased() {
      if (mReleased) throw new IllegalStateException("This YouTubePlayer has been released");
    }
  }
}
