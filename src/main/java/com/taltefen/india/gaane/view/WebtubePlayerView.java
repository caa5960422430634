package com.taltefen.india.gaane.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.taltefen.india.gaane.services.OnPlayerStateChangeListener;
import com.taltefen.india.gaane.util.JUtil;

/**
 * Plays a YouTube video through the page webtube.html, which holds the YouTube IFrame player. The
 * page reports through the JavaScript bridge "WebtubeBridge", and each report is passed on on the
 * main thread.
 */
public class WebtubePlayerView extends WebView {
    /**
     * While true the view takes no touches, so the window beneath it gets them and can be dragged.
     */
    public boolean isDragging = false;

    /**
     * The page, read once, with %VIDEO_ID% in place of the video.
     */
    private final String mPage;
    private Runnable mOnPlayerReadyRunnable;
    private OnPlayerStateChangeListener mOnPlayerStateChangeListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebtubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new Bridge(), "WebtubeBridge");
        mPage = JUtil.loadAssetFromFile(context, "webtube.html");
    }

    /**
     * Loads the page anew for this video; the player is ready once the page reports it.
     */
    public void loadVideo(String videoId) {
        loadDataWithBaseURL("https://www.youtube.com", mPage.replace("%VIDEO_ID%", videoId), "text/html", "utf-8", null);
    }

    public void play() {
        evaluateJavascript("playVideo()", null);
    }

    public void pause() {
        evaluateJavascript("pauseVideo()", null);
    }

    public void removePage() {
        loadUrl("about:blank");
    }

    public void setOnPlayerReadyRunnable(Runnable runnable) {
        mOnPlayerReadyRunnable = runnable;
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        mOnPlayerStateChangeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return !isDragging && super.dispatchTouchEvent(event);
    }

    public class Bridge {
        @JavascriptInterface
        public void onReady() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mOnPlayerReadyRunnable != null) mOnPlayerReadyRunnable.run();
                    if (mOnPlayerStateChangeListener != null) mOnPlayerStateChangeListener.onPlayerReady();
                }
            });
        }

        /**
         * The IFrame player's states: 0 ended, 1 playing, 2 paused, 3 buffering.
         */
        @JavascriptInterface
        public void onStateChange(final int state) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mOnPlayerStateChangeListener == null) return;
                    switch (state) {
                        case 0: mOnPlayerStateChangeListener.onVideoEnded(); break;
                        case 1: mOnPlayerStateChangeListener.onPlaying(); break;
                        case 2: mOnPlayerStateChangeListener.onPause(); break;
                        case 3: mOnPlayerStateChangeListener.onBuffering(); break;
                    }
                }
            });
        }
    }
}
