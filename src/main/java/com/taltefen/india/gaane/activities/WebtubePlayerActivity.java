/*
 * Lists the playlist held by the shared MusicController singleton and forwards button and list
 * taps to it, while playback itself runs in a service that the controller starts and shows in a
 * resizable window. onInitVariable connects the adapter and listeners, then starts the service
 * only when overlay permission is granted and the service is not already running. Player callbacks
 * come back through OnPlayerStateChangeListener and switch the play/pause icon on the UI thread.
 * onResume re-attaches listeners and enlarges the service window. When the user has navigated
 * away, onPause either stops the service (nothing playing or loading) or moves it to a foreground
 * notification with a small window. mIsStartLoading covers the gap between starting the service
 * and the first onPlaying, so a player that is still loading is not treated as idle.
 */
package com.taltefen.india.gaane.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.youtube.player.YouTubePlayer;
import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.adapter.SimpleMusicListAdapter;
import com.taltefen.india.gaane.base.BaseActivity;
import com.taltefen.india.gaane.controller.MusicController;
import com.taltefen.india.gaane.model.YoutubeItem;
import com.taltefen.india.gaane.services.OnPlayerStateChangeListener;
import com.taltefen.india.gaane.services.YoutubePlayerService;
import com.taltefen.india.gaane.util.AdUtil;
import com.taltefen.india.gaane.util.ConfigUtil;
import com.taltefen.india.gaane.util.JLog;
import com.taltefen.india.gaane.util.PermissionUtil;

public class WebtubePlayerActivity extends BaseActivity {

    @BindView(R.id.rvYoutubePlayList)
    public RecyclerView rvYoutubePlayList;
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

    private LinearLayoutManager mLayoutManager;
    private SimpleMusicListAdapter mMusicListAdapter;
    private MusicController mController;
    private boolean mIsFullScreen = false;
    /**
     * True from the runService request until the player reports onPlaying. While set, onResume
     * won't finish the screen and onPause keeps the service alive instead of stopping it.
     */
    private boolean mIsStartLoading = false;

    /**
     * The row refresh is posted with runOnUiThread because adapter notifications must happen on
     * the main thread. position indexes the controller's playlist, which the adapter displays.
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
     * Only logs; nothing in this screen waits for the service to report ready.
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

            // The item is looked up in getPlayList by position, not taken from the argument, so
            // adapter positions must match playlist indexes. changeMusic then plays whatever is
            // now current.
            mController.setCurrentItem(mController.getPlayList().get(position));
            mController.changeMusic();
        }

        @Override
        public void onMusicItemDeleteClick(YoutubeItem item, int position) {
            // Deleting the playing track moves playback to the next one first. If it is the last
            // track, the screen is finished instead, but finish only schedules closing, so the
            // removal below still runs.
            if (mController.getCurrentItem() == item) {
                if (mController.getPlayList().size() == 1) {
                    finish();
                } else {
                    mController.nextMusic();
                }
            }

            // The current list is updated before the playlist, because once the playlist drops the
            // item get(position) would return its neighbour. Example: deleting index 2 of five
            // removes playlist[2] from both lists.
            mController.getCurrentList().remove(mController.getPlayList().get(position));
            mController.getPlayList().remove(item);
            mMusicListAdapter.notifyItemRemoved(position);

        }
    };

    private OnPlayerStateChangeListener mOnPlayerStateChangeListener = new OnPlayerStateChangeListener() {
        @Override
        public void onPlayerReady() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JLog.i("HJ", "OnPlayerReady : " + mController.getCurrentList().size());
                }
            });
        }

        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onPlaying() {
            // Cleared outside the UI post, as soon as playback begins, so a later onPause or
            // onResume already sees the player as started.
            mIsStartLoading = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnPlayStop.setImageResource(R.drawable.ic_pause_karma);
                }
            });
        }

        @Override
        public void onPause() {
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
     * The adapter gets the playlist and the listeners are registered before the service is
     * started, so its first callbacks find them. Without overlay permission the method returns
     * early and leaves mIsStartLoading false. onResume then finishes the screen unless a service
     * is already running.
     */
    @Override
    protected void onInitVariable() {
        JLog.i("HJ", "Start Webtube activity");
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mMusicListAdapter = new SimpleMusicListAdapter();
        mMusicListAdapter.setOnMusicItemClickListener(mOnMusicItemClick);
        mController = MusicController.getInstance();
        mController.initPlayer();
        mMusicListAdapter.setMusicList(mController.getPlayList());
        mController.addMusicStatusChangeListener(mOnPlayerStateChangeListener);
        mController.setChangeMusicListener(changeMusicListener);

        if(!PermissionUtil.getInstance().isHasOverlayPermission(this)) {
            return;
        }

        // A running service only loses its foreground notification. Otherwise the loading flag is
        // raised before runService, so the onResume that follows doesn't close the screen while
        // the service is starting.
        if(mController.isServiceRunning()) {
            mController.stopForgroundNoti();
        } else {
            mIsStartLoading = true;
            mController.runService(this, mServiceReady);
        }
    }

    @Override
    protected void onInitViews() {
        rvYoutubePlayList.setLayoutManager(mLayoutManager);
        rvYoutubePlayList.setAdapter(mMusicListAdapter);

        // Shuffle starts dimmed and repeat starts on the ic_repeat icon without asking the
        // controller; only the play/pause icon reflects its actual state.
        btnShuffle.setAlpha(0.4f);
        btnRepeat.setImageResource(R.drawable.ic_repeat);

        int res = (mController.isPlaying()) ? R.drawable.ic_pause_karma : R.drawable.ic_play_karma;
        btnPlayStop.setImageResource(res);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause detached the listeners, and the user who left is back.
        mIsUserLeave = false;
        mController.setChangeMusicListener(changeMusicListener);
        mController.addMusicStatusChangeListener(mOnPlayerStateChangeListener);

        // Coming back to this screen restores the service window to full size.
        if (mController != null && mController.isServiceRunning()) {
            mController.fullsizeWindow();
        }

        // With nothing loading and no service running, for example after onPause stopped it or the
        // permission check skipped starting it, there is nothing left to control, so the screen
        // closes.
        if(!mIsStartLoading && !YoutubePlayerService.isServiceRunning()) {
            finish();
        }
    }

    @OnClick(R.id.btnPlayStop)
    public void onClickPlayStopButton() {
        // The Wi-Fi-only setting gates only starting playback; a playing track can always be
        // paused.
        if (mController.isPlaying()) {
            mController.pause();
        } else {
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

    /**
     * Alpha 0.4 marks shuffle off and 1 marks it on. Both helpers change the icon together with
     * the controller so the two stay in step.
     */
    private void cancelShuffleList() {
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
            // Each case shows the icon of the mode being switched to. 1→2 shows ic_repeat_once,
            // 2→3 shows ic_repeat_off, and 3→1 shows ic_repeat. Any other value changes neither
            // mode nor icon.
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
        // A screen destroyed without leaving leaves no listener of its own in the shared controller.
        mController.removeMusicStatusChangeListener(mOnPlayerStateChangeListener);
    }

    /**
     * Set by onUserLeaveHint and onBackPressed and cleared by onResume. onPause therefore tears
     * down or minimises playback only when the user navigates away.
     */
    private boolean mIsUserLeave = false;

    /**
     * onUserLeaveHint runs before onPause when the user leaves by Home or a similar action, so the
     * flag is set in time for onPause to see it.
     */
    @Override
    protected void onUserLeaveHint() {
        mIsUserLeave = true;
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the activity and so leads to onPause.
        mIsUserLeave = true;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropped on every pause, even one without leaving, so row updates stop while the screen
        // is covered; onResume puts it back.
        mController.setChangeMusicListener(null);

        if (mIsUserLeave) {
            mController.removeMusicStatusChangeListener(mOnPlayerStateChangeListener);

            // Idle and not loading: the service is stopped. If the music-end ad is loaded it is
            // shown after stopping. Example: track paused, Home pressed, and the service is
            // stopped.
            if (!mController.isPlaying() && !mIsStartLoading) {
                if(AdUtil.isMusicEndFrontAdLoad()) {
                    mController.stopService();
                    AdUtil.setAdCloseCallback(new AdUtil.AdCloseCallback() {
                        @Override
                        public void onCloseAd() {

                        }
                    });
                    AdUtil.showMusicEndFrontAd();
                } else {
                    mController.stopService();
                }
            } else {
                // Playing or still loading: playback carries on with a foreground notification and
                // a shrunken window.
                mController.startForgroundNoti();
                mController.smallsizeWindow();
            }

            // Runs on every leave path, so the controller must have a current item at this point.
            mController.getCurrentItem().setPlaying(false);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_webtube_player;
    }
}
