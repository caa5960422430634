/*
 * Lists the shared MusicController playlist beside an embedded YouTubePlayerView and forwards
 * button and list taps to the controller. onInitVariable connects the adapter and listeners, then,
 * only for a non-empty playlist, hands the view to the controller to run the player and registers
 * a Wi-Fi receiver. Player callbacks log their names, and onPlaying and onPause switch the
 * play/pause icon on the UI thread. When the user navigates away, onPause releases the player,
 * straight away or after the music-end ad closes. onDestroy removes the status listener and
 * unregisters the Wi-Fi receiver. isRunningTest lazily detects an Espresso environment and, when
 * it finds one, shows the current track's thumbnail.
 */
package com.taltefen.india.gaane.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.adapter.SimpleMusicListAdapter;
import com.taltefen.india.gaane.base.BasePlayerActivity;
import com.taltefen.india.gaane.controller.MusicController;
import com.taltefen.india.gaane.model.YoutubeItem;
import com.taltefen.india.gaane.services.OnPlayerStateChangeListener;
import com.taltefen.india.gaane.util.AdUtil;
import com.taltefen.india.gaane.util.ConfigUtil;
import com.taltefen.india.gaane.util.JLog;
import com.taltefen.india.gaane.util.PermissionUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class YoutubePlayerActivity extends BasePlayerActivity {

    @BindView(R.id.rvYoutubePlayList)
    public RecyclerView rvYoutubePlayList;
    @BindView(R.id.youtubeView)
    public YouTubePlayerView youtubeView;
    @BindView(R.id.btnPlayStop)
    public ImageView btnPlayStop;
    @BindView(R.id.btnShuffle)
    public ImageView btnShuffle;
    @BindView(R.id.btnNext)
    public ImageView btnNext;
    @BindView(R.id.btnPre)
    public ImageView btnPre;
    @BindView(R.id.btnRepeat)
    public ImageView btnRepeat;
    @BindView(R.id.ivThumbnail)
    public ImageView ivThumbnail;

    private LinearLayoutManager mLayoutManager;
    private SimpleMusicListAdapter mMusicListAdapter;
    private MusicController mController;
    private boolean mIsFullScreen = false;
    private boolean mIsStartLoading = false;
    /**
     * Null until isRunningTest first runs; later calls reuse the stored answer.
     */
    private AtomicBoolean isRunningTest;

    /**
     * Rows are refreshed through runOnUiThread because adapter notifications belong on the main
     * thread; position is a playlist index.
     */
    private MusicController.ChangeMusicListener changeMusicListener = new MusicController.ChangeMusicListener() {
        @Override
        public void onMusicChange(final int position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMusicListAdapter.notifyItemChanged(position);
                }
            });
        }
    };

    /**
     * Only logs; this screen does not wait for service readiness.
     */
    public MusicController.OnServiceReadyCallback mServiceReady = new MusicController.OnServiceReadyCallback() {
        @Override
        public void onServiceReady() {
            JLog.i("HJ", "OnService Ready");
        }
    };

    private SimpleMusicListAdapter.OnMusicItemClick mOnMusicItemClick = new SimpleMusicListAdapter.OnMusicItemClick() {
        @Override
        public void onMusicItemClick(YoutubeItem item, int position) {
            if (mController.isShuffle()) {
                setShuffleList();
            }

            // Looks the track up in the controller's playlist by adapter position, so the two
            // orders must agree. changeMusic then plays the new current item.
            mController.setCurrentItem(mController.getPlayList().get(position));
            mController.changeMusic();
        }

        @Override
        public void onMusicItemDeleteClick(YoutubeItem item, int position) {
            // Removing the playing track skips to the next one, or finishes the screen if it was
            // the only track. finish only schedules closing, so the removal below still happens.
            if (mController.getCurrentItem() == item) {
                if (mController.getPlayList().size() == 1) {
                    finish();
                } else {
                    mController.nextMusic();
                }
            }

            // The current list is pruned before the playlist, because after the playlist removal
            // get(position) would return the following track.
            mController.getCurrentList().remove(mController.getPlayList().get(position));
            mController.getPlayList().remove(item);
            mMusicListAdapter.notifyItemRemoved(position);

        }
    };

    private OnPlayerStateChangeListener mOnPlayerStateChangeListener = new OnPlayerStateChangeListener() {
        @Override
        public void onVideoEnded() {
            JLog.i("HJ", "onVideoEnded");
        }

        @Override
        public void onBuffering() {
            JLog.i("HJ", "onBuffering");
        }

        // The UI-thread post only logs the current list's size.
        @Override
        public void onPlayerReady() {
            JLog.i("HJ", "onPlayerReady");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JLog.i("HJ", "OnPlayerReady : " + mController.getCurrentList().size());
                }
            });
        }

        @Override
        public void onPlaying() {
            JLog.i("HJ", "onPlaying");
            mIsStartLoading = false;
            // The icon change is posted to the main thread, since views may only be touched there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnPlayStop.setImageResource(R.drawable.ic_pause_karma);
                }
            });
        }

        @Override
        public void onPause() {
            JLog.i("HJ", "onPause");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnPlayStop.setImageResource(R.drawable.ic_play_karma);
                }
            });
        }
    };

    private YouTubePlayer.OnFullscreenListener onFullscreenListener = new YouTubePlayer.OnFullscreenListener() {
        @Override
        public void onFullscreen(boolean b) {
            mIsFullScreen = b;
        }
    };

    /**
     * Listeners are registered before runYoutubePlayer, so the player's first callbacks reach this
     * screen.
     */
    @Override
    protected void onInitVariable() {
        JLog.i("HJ", "Start Youtube activity");
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mMusicListAdapter = new SimpleMusicListAdapter();
        mMusicListAdapter.setOnMusicItemClickListener(mOnMusicItemClick);
        mController = MusicController.getInstance();
        mController.initPlayer();
        mMusicListAdapter.setMusicList(mController.getPlayList());
        mController.addMusicStatusChangeListener(mOnPlayerStateChangeListener);
        mController.setChangeMusicListener(changeMusicListener);

        // Under Espresso the current track's thumbnail is loaded with Glide and made visible,
        // which requires a current item.
        if(isRunningTest()) {
            ivThumbnail.setVisibility(View.VISIBLE);
            Glide.with(this).load(mController.getCurrentItem().snippet.getThumbnail()).into(ivThumbnail);
        }

        // An empty playlist starts no player and registers no Wi-Fi receiver.
        if(mController.getPlayList().size() > 0) {
            mController.runYoutubePlayer(youtubeView);
            mController.registWifiDetectBroadcastReceiver(this);
        }
    }

    @Override
    protected void onInitViews() {
        rvYoutubePlayList.setLayoutManager(mLayoutManager);
        rvYoutubePlayList.setAdapter(mMusicListAdapter);

        btnShuffle.setAlpha(0.4f);
        btnRepeat.setImageResource(R.drawable.ic_repeat);

        // Only the play/pause icon is read from the controller; shuffle and repeat start in fixed
        // states.
        int res = (mController.isPlaying()) ? R.drawable.ic_pause_karma : R.drawable.ic_play_karma;
        btnPlayStop.setImageResource(res);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause detached the change listener, and the user who left is back.
        mIsUserLeave = false;
        mController.setChangeMusicListener(changeMusicListener);

        // A running service gets its window restored to full size when this screen returns.
        if (mController != null && mController.isServiceRunning()) {
            mController.fullsizeWindow();
        }
    }

    @OnClick(R.id.btnPlayStop)
    public void onClickPlayStopButton() {
        if (mController.isPlaying()) {
            mController.pause();
        } else {
            // Wi-Fi-only mode blocks only starting playback, showing a toast when Wi-Fi is not
            // connected; pausing is always allowed.
            if(ConfigUtil.getInstance().getWifiOnly()) {
                if (PermissionUtil.getInstance().isWifiConnected()) {
                    mController.play();
                } else {
                    Toast.makeText(this, R.string.wifi_only_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                mController.play();
            }
        }
    }

    @OnClick(R.id.btnNext)
    public void onClickNextButton() {
        mController.nextMusic();
    }

    @OnClick(R.id.btnPre)
    public void onClickPreButton() {
        mController.preMusic();
    }

    @OnClick(R.id.btnShuffle)
    public void onClickSuffleButton() {
        if (mController.isShuffle()) {
            cancelShuffleList();
        } else {
            setShuffleList();
        }
    }

    private void cancelShuffleList() {
        // Alpha 0.4 shows shuffle off and 1 shows it on, set alongside the controller call.
        btnShuffle.setAlpha(0.4f);
        mController.cancelShuffleList();
    }

    private void setShuffleList() {
        btnShuffle.setAlpha(1f);
        mController.setShuffleList();
    }

    @OnClick(R.id.btnRepeat)
    public void onClickRepeatButton() {
        // Cycles repeat mode: 1 -> 2 -> 3 -> 1
        switch (mController.isRepeat()) {
            // The icon shown is the one for the new mode. 1→2 shows ic_repeat_once, 2→3 shows
            // ic_repeat_off, and 3→1 shows ic_repeat. Other values change nothing.
            case 1:
                btnRepeat.setImageResource(R.drawable.ic_repeat_once);
                mController.setRepeatMode(2);
                break;
            case 2:
                btnRepeat.setImageResource(R.drawable.ic_repeat_off);
                mController.setRepeatMode(3);
                break;
            case 3:
                btnRepeat.setImageResource(R.drawable.ic_repeat);
                mController.setRepeatMode(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed without leaving (rotation, or deleting the only track) leaves
        // nothing of it in the shared controller.
        mController.removeMusicStatusChangeListener(mOnPlayerStateChangeListener);
        mController.unregistWifiDetectBroadcastReceiver();
    }

    /**
     * Set by onUserLeaveHint and onBackPressed and cleared by onResume. Teardown in onPause
     * therefore happens only when the user navigates away.
     */
    private boolean mIsUserLeave = false;

    @Override
    protected void onUserLeaveHint() {
        // onUserLeaveHint fires before onPause on a Home-style exit, so the flag is ready when
        // onPause checks it.
        mIsUserLeave = true;
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity, so the onPause that follows treats this as
        // leaving.
        mIsUserLeave = true;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause, leaving or not; onResume registers it again.
        mController.setChangeMusicListener(null);

        if (mIsUserLeave) {
            // When an ad is loaded, teardown runs only inside its close callback. Until that
            // fires, the player is not released, and the status listener stays registered unless
            // the screen is destroyed first.
            if(AdUtil.isMusicEndFrontAdLoad()) {
                AdUtil.setAdCloseCallback(new AdUtil.AdCloseCallback() {
                    @Override
                    public void onCloseAd() {
                        mController.removeMusicStatusChangeListener(mOnPlayerStateChangeListener);
                        mController.releaseYoutubePlayer();
                        // Needs a current item when the ad closes, just as the direct path below
                        // does.
                        mController.getCurrentItem().setPlaying(false);
                    }
                });
                AdUtil.showMusicEndFrontAd();
            } else {
                // With no ad loaded, the same three teardown steps run at once.
                mController.removeMusicStatusChangeListener(mOnPlayerStateChangeListener);
                mController.releaseYoutubePlayer();
                mController.getCurrentItem().setPlaying(false);
            }
        }
    }

    /**
     * Class.forName succeeds only when the Espresso class is on the classpath, as it is under
     * instrumented tests. The answer is computed once and stored, and synchronized stops two first
     * calls from computing it at the same time. The log line runs on every call.
     */
    public synchronized boolean isRunningTest(){
        if (isRunningTest == null) {
            boolean istest = false;
            try {
                Class.forName("android.support.test.espresso.Espresso");
                istest = true;
            } catch (ClassNotFoundException e) {
            }
            isRunningTest = new AtomicBoolean(istest);
        }
        Log.i("HJ", "[" + isRunningTest.get() + "] PackageName : " + getApplicationContext().getPackageName());
        return isRunningTest.get();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_youtube_player;
    }
}
