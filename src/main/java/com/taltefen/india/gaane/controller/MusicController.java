/*
 * One controller serves the whole process: init() creates it once, and getInstance() returns it,
 * or null before init. Items flow from stored JSON into the all-items list. A checked subset
 * becomes the play list, and a copy of it, shuffled or not, is the current list that next and
 * previous walk. Each playback command goes first to the bound service while service() still finds
 * it running, then to the in-app player, and otherwise does nothing. Reports from either player
 * come back through one internal listener, which updates the flags, tells registered listeners and
 * advances by the repeat mode.
 */
package com.taltefen.india.gaane.controller;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltefen.india.gaane.model.YoutubeItem;
import com.taltefen.india.gaane.services.OnPlayerStateChangeListener;
import com.taltefen.india.gaane.services.YoutubePlayerService;
import com.taltefen.india.gaane.util.C;
import com.taltefen.india.gaane.util.ConfigUtil;
import com.taltefen.india.gaane.util.JLog;
import com.taltefen.india.gaane.util.PermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the loaded music list and the play list, and plays the play list through whichever
 * player runs: the floating player service, or the in-app YouTube player. The play list is the
 * order shown; the current list is the playing order, shuffled or not.
 */
public class MusicController {
    public interface OnLoadFinishCallback {
        void onLoadFinish();
    }

    public interface OnServiceReadyCallback {
        void onServiceReady();
    }

    /**
     * Told the play list position of each row whose playing mark changed.
     */
    public interface ChangeMusicListener {
        void onMusicChange(int position);
    }

    private static final String MUSIC_PREF_NAME = "PREF_MUSIC_CONTROLLER";
    private static final String PREF_MUSIC_LIST = "PREF_MUSIC_LIST";

    /**
     * Set once by init() and never cleared.
     */
    private static MusicController mInstance;

    private final Context mContext;
    /**
     * Final and only cleared and refilled, so a reference from getAllYoutubeItem() sees each
     * reload.
     */
    private final ArrayList<YoutubeItem> mAllYoutubeItems = new ArrayList<>();
    private final ArrayList<YoutubeItem> mPlayList = new ArrayList<>();
    /**
     * Replaced by a new list on every rebuild, so a reference from getCurrentList() goes stale
     * after shuffle, cancel, initPlayer or makeAllPlayList.
     */
    private ArrayList<YoutubeItem> mCurrentList = new ArrayList<>();
    private YoutubeItem mCurrentItem;
    private boolean mIsShuffle = false;
    /**
     * 1 repeats the whole list, 2 repeats one video, 3 stops after the last video.
     */
    private int mRepeatMode = 1;
    private boolean mIsPlaying = false;
    private boolean mIsLoading = false;

    /**
     * A copy-on-write list lets a listener add or remove itself while a report is being sent to
     * all of them.
     */
    private final CopyOnWriteArrayList<OnPlayerStateChangeListener> mStatusListeners = new CopyOnWriteArrayList<>();
    private ChangeMusicListener mChangeMusicListener;
    private YoutubePlayerService mService;
    private YouTubePlayer mYoutubePlayer;
    private BroadcastReceiver mWifiDetectReceiver;

    /**
     * Keeps the application context, so the singleton holds no activity. Later calls return the
     * existing instance and ignore their argument.
     */
    public static MusicController init(Context context) {
        if (mInstance == null) {
            mInstance = new MusicController(context.getApplicationContext());
        }
        return mInstance;
    }

    public static MusicController getInstance() {
        return mInstance;
    }

    private MusicController(Context context) {
        mContext = context;
    }

    /**
     * Loads the stored music list, then calls back.
     */
    public void loadYoutubeDatas(Context context, OnLoadFinishCallback callback) {
        // With nothing stored the string is null, which leaves the list empty.
        reLoadYoutubeDatas(context.getSharedPreferences(MUSIC_PREF_NAME, Context.MODE_PRIVATE).getString(PREF_MUSIC_LIST, null));
        callback.onLoadFinish();
    }

    /**
     * Refills the same list that getAllYoutubeItem() gave out.
     */
    public void reLoadYoutubeDatas(String json) {
        mAllYoutubeItems.clear();
        if (json != null) {
            // The TypeToken gives Gson the generic element type, so the entries become YoutubeItem
            // objects rather than maps.
            mAllYoutubeItems.addAll(new Gson().<ArrayList<YoutubeItem>>fromJson(json, new TypeToken<ArrayList<YoutubeItem>>() {}.getType()));
        }
    }

    public ArrayList<YoutubeItem> getAllYoutubeItem() {
        return mAllYoutubeItems;
    }

    /**
     * The checked items, in list order.
     */
    public void makePlayList(ArrayList<YoutubeItem> list) {
        ArrayList<YoutubeItem> selected = new ArrayList<>();
        for (YoutubeItem item : list) {
            if (item.isSelect) selected.add(item);
        }
        makeAllPlayList(selected);
    }

    /**
     * A new play list starts from its first item, at once when the player service runs.
     */
    public void makeAllPlayList(ArrayList<YoutubeItem> list) {
        mPlayList.clear();
        mPlayList.addAll(list);
        // A copy, so shuffling the current list never reorders the play list.
        mCurrentList = new ArrayList<>(mPlayList);
        mCurrentItem = mPlayList.isEmpty() ? null : mPlayList.get(0);
        // With no service running, the in-app player loads the current item itself once
        // runYoutubePlayer finishes initialising.
        if (isServiceRunning() && mCurrentItem != null) changeMusic();
    }

    public ArrayList<YoutubeItem> getPlayList() {
        return mPlayList;
    }

    public ArrayList<YoutubeItem> getCurrentList() {
        return mCurrentList;
    }

    /**
     * Starts a player screen in order, not shuffled, repeating all, and keeps the current item,
     * marked playing, while it is still in the play list.
     */
    public void initPlayer() {
        mIsShuffle = false;
        mRepeatMode = 1;
        mCurrentList = new ArrayList<>(mPlayList);
        // A null current item is not in the list, so it falls back to the first item, or stays
        // null when the play list is empty.
        if (!mPlayList.contains(mCurrentItem)) {
            mCurrentItem = mPlayList.isEmpty() ? null : mPlayList.get(0);
        } else {
            mCurrentItem.setPlaying(true);
        }
    }

    public YoutubeItem getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(YoutubeItem item) {
        mCurrentItem = item;
    }

    /**
     * Marks only the current item playing and loads it into the running player.
     */
    public void changeMusic() {
        // Only rows whose flag differs are flipped and reported. If playing moves from position 2
        // to 5, the listener hears onMusicChange(2) and onMusicChange(5) and nothing else.
        for (int i = 0; i < mPlayList.size(); i++) {
            YoutubeItem item = mPlayList.get(i);
            if (item.isPlaying() != (item == mCurrentItem)) {
                item.setPlaying(item == mCurrentItem);
                if (mChangeMusicListener != null) mChangeMusicListener.onMusicChange(i);
            }
        }
        // With no current item, the old marks are still cleared but nothing loads.
        if (mCurrentItem == null) return;
        // Loading stays true until onPlaying or onVideoEnded clears it. It is reset at once when
        // no player can take the load.
        mIsLoading = true;
        // The service is checked first, so it wins when both players exist.
        if (service() != null) {
            mService.loadVideo(mCurrentItem.id);
        } else if (mYoutubePlayer != null) {
            mYoutubePlayer.loadVideo(mCurrentItem.id);
        } else {
            mIsLoading = false;
        }
    }

    public void nextMusic() {
        stepMusic(1);
    }

    public void preMusic() {
        stepMusic(-1);
    }

    /**
     * Moves through the playing order, wrapping at either end.
     */
    private void stepMusic(int step) {
        int size = mCurrentList.size();
        if (size == 0) return;
        int index = mCurrentList.indexOf(mCurrentItem);
        // The double modulo keeps the index in range for negative steps. With size 5, index 0 and
        // step -1, it gives (-1 % 5 + 5) % 5 = 4; index 4 with step 1 gives 0. A current item
        // missing from the list (index -1) moves to 0 on next and to 3 on previous.
        mCurrentItem = mCurrentList.get(((index + step) % size + size) % size);
        changeMusic();
    }

    public void play() {
        if (service() != null) {
            mService.play();
        } else if (mYoutubePlayer != null) {
            mYoutubePlayer.play();
        }
    }

    public void pause() {
        if (service() != null) {
            mService.pause();
        } else if (mYoutubePlayer != null) {
            mYoutubePlayer.pause();
        }
    }

    public boolean isPlaying() {
        // service() is called for its side effect: it clears stale flags after the service has
        // stopped itself.
        service();
        return mIsPlaying;
    }

    public boolean isLoading() {
        service();
        return mIsLoading;
    }

    public boolean isShuffle() {
        return mIsShuffle;
    }

    public void setShuffleList() {
        mIsShuffle = true;
        mCurrentList = new ArrayList<>(mPlayList);
        // The current item stays the same, and stepping goes on from wherever it lands in the
        // shuffled order.
        Collections.shuffle(mCurrentList);
    }

    public void cancelShuffleList() {
        mIsShuffle = false;
        // Stepping resumes from the current item's place in the play list order.
        mCurrentList = new ArrayList<>(mPlayList);
    }

    /**
     * Returns the mode number 1, 2 or 3, not a boolean.
     */
    public int isRepeat() {
        return mRepeatMode;
    }

    /**
     * Not range-checked; at a video's end, any value other than 1 or 2 acts like 3.
     */
    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
    }

    public void addMusicStatusChangeListener(OnPlayerStateChangeListener listener) {
        // addIfAbsent means a listener registered twice still hears each report once.
        mStatusListeners.addIfAbsent(listener);
    }

    public void removeMusicStatusChangeListener(OnPlayerStateChangeListener listener) {
        mStatusListeners.remove(listener);
    }

    public void setChangeMusicListener(ChangeMusicListener listener) {
        // Only one listener is kept; setting another replaces it, and null turns reports off.
        mChangeMusicListener = listener;
    }

    /**
     * Keeps the playing state, passes each report on to the listeners, and at a video's end goes
     * on by the repeat mode.
     */
    private final OnPlayerStateChangeListener mPlayerStateListener = new OnPlayerStateChangeListener() {
        @Override
        public void onPlayerReady() {
            // A ready player starts playing at once.
            play();
            for (OnPlayerStateChangeListener listener : mStatusListeners) listener.onPlayerReady();
        }

        @Override
        public void onPlaying() {
            mIsPlaying = true;
            mIsLoading = false;
            for (OnPlayerStateChangeListener listener : mStatusListeners) listener.onPlaying();
        }

        @Override
        public void onPause() {
            mIsPlaying = false;
            for (OnPlayerStateChangeListener listener : mStatusListeners) listener.onPause();
        }

        @Override
        public void onBuffering() {
            for (OnPlayerStateChangeListener listener : mStatusListeners) listener.onBuffering();
        }

        @Override
        public void onVideoEnded() {
            mIsPlaying = false;
            mIsLoading = false;
            // Listeners hear the end before the next video starts to load.
            for (OnPlayerStateChangeListener listener : mStatusListeners) listener.onVideoEnded();
            if (mRepeatMode == 2) {
                changeMusic();
            } else if (mRepeatMode == 1 || mCurrentList.indexOf(mCurrentItem) < mCurrentList.size() - 1) {
                nextMusic();
            }
        }
    };

    private final YoutubePlayerService.MusicInfoInterface mMusicInfo = new YoutubePlayerService.MusicInfoInterface() {
        @Override
        public String getTitle() {
            // Each getter gives null when nothing is current.
            return mCurrentItem == null ? null : mCurrentItem.snippet.title;
        }

        @Override
        public String getDescribe() {
            return mCurrentItem == null ? null : mCurrentItem.snippet.description;
        }

        @Override
        public String getThumbtail() {
            return mCurrentItem == null ? null : mCurrentItem.snippet.getThumbnail();
        }
    };

    /**
     * Binds the floating player service; once it is connected the callback runs and the current
     * item loads.
     */
    public void runService(Context context, final OnServiceReadyCallback callback) {
        // Clears a stale reference to a self-stopped service before binding again.
        service();
        YoutubePlayerService.bindServiceTo(context, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mService = ((YoutubePlayerService.MusicClassBinder) binder).getService();
                mService.setOnPlayerStateChangeListener(mPlayerStateListener);
                mService.setMusicInfoInterface(mMusicInfo);
                // The caller's callback runs before the current item loads into the new service.
                callback.onServiceReady();
                changeMusic();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the reference is dropped here; the flags are reset later by service() or
                // stopService().
                mService = null;
            }
        });
    }

    /**
     * The bound service, or null once it has stopped itself (the notification's close), which no
     * disconnect reports; then nothing plays or loads.
     */
    private YoutubePlayerService service() {
        // The service's own running flag is checked, because a self-stop sends no disconnect.
        if (mService != null && !isServiceRunning()) {
            mService = null;
            mIsPlaying = false;
            mIsLoading = false;
        }
        return mService;
    }

    public boolean isServiceRunning() {
        return YoutubePlayerService.isServiceRunning();
    }

    public void stopService() {
        if (mService != null) {
            mService.stopService();
            mService = null;
        }
        // The flags are cleared even when no service was bound.
        mIsPlaying = false;
        mIsLoading = false;
    }

    public void startForgroundNoti() {
        if (service() != null) mService.startForgroundNoti();
    }

    public void stopForgroundNoti() {
        if (service() != null) mService.stopForgroundNoti();
    }

    public void fullsizeWindow() {
        if (service() != null) mService.fullsizeWindow();
    }

    public void smallsizeWindow() {
        if (service() != null) mService.smallsizeWindow();
    }

    /**
     * Plays the play list in the in-app YouTube player of the given view.
     */
    public void runYoutubePlayer(YouTubePlayerView view) {
        // Initialisation is asynchronous. On success the player is stored and its events are
        // routed into the same internal listener the service uses, so both players share one path.
        view.initialize(C.YOUTUBE_DEVELOPER_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                mYoutubePlayer = player;
                player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {
                        // The player's loading event is reported as buffering.
                        mPlayerStateListener.onBuffering();
                    }

                    @Override
                    public void onVideoEnded() {
                        mPlayerStateListener.onVideoEnded();
                    }
                });
                player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void onPlaying() {
                        mPlayerStateListener.onPlaying();
                    }

                    @Override
                    public void onPaused() {
                        mPlayerStateListener.onPause();
                    }

                    @Override
                    public void onBuffering(boolean isBuffering) {
                        // Only the start of buffering is reported; the end shows up as onPlaying.
                        if (isBuffering) mPlayerStateListener.onBuffering();
                    }
                });
                // If the service is also running, this load goes to the service, because
                // changeMusic() checks it first.
                changeMusic();
            }
        });
    }

    public void releaseYoutubePlayer() {
        if (mYoutubePlayer != null) {
            mYoutubePlayer.release();
            mYoutubePlayer = null;
        }
        mIsPlaying = false;
        mIsLoading = false;
        // Releasing the player also ends the Wi-Fi watch.
        unregistWifiDetectBroadcastReceiver();
    }

    /**
     * While registered, losing Wi-Fi with the Wi-Fi only setting on pauses the music.
     */
    public void registWifiDetectBroadcastReceiver(Context context) {
        // Removes any earlier receiver first, so repeated calls never leave two registered.
        unregistWifiDetectBroadcastReceiver();
        mWifiDetectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConfigUtil.getInstance().getWifiOnly() && !PermissionUtil.getInstance().isWifiConnected()) {
                    pause();
                }
            }
        };
        // Registered on the stored application context rather than the argument, so it outlives a
        // single screen until unregistered.
        mContext.registerReceiver(mWifiDetectReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregistWifiDetectBroadcastReceiver() {
        if (mWifiDetectReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered. Here that is
                // logged, and the reference is cleared either way.
                mContext.unregisterReceiver(mWifiDetectReceiver);
            } catch (Exception e) {
                JLog.i("HJ", "Exception : " + e.getLocalizedMessage());
            }
            mWifiDetectReceiver = null;
        }
    }
}
