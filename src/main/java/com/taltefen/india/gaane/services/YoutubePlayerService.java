/*
 * Runs a bound service that shows a floating, draggable web video player over other apps and
 * drives it from touch, its own control buttons and a media notification. Clients bind through
 * bindServiceTo, get the instance from MusicClassBinder, then call loadVideo, play, pause and the
 * three resize methods. Player callbacks update the play button, forward to the registered
 * OnPlayerStateChangeListener and refresh the notification. While the player plays, a Handler
 * checks the screen once a second and pauses MusicController when the device is not interactive.
 * Notification buttons come back as service intents handled in onStartCommand, and stopService or
 * an unbind tears the overlay down.
 */
package com.taltefen.india.gaane.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.activities.MainActivity;
import com.taltefen.india.gaane.controller.MusicBroadcastReceiver;
import com.taltefen.india.gaane.controller.MusicController;
import com.taltefen.india.gaane.util.ActivityUtil;
import com.taltefen.india.gaane.util.ConfigUtil;
import com.taltefen.india.gaane.util.JLog;
import com.taltefen.india.gaane.util.PermissionUtil;
import com.taltefen.india.gaane.view.WebtubePlayerView;

import java.lang.ref.WeakReference;

public class YoutubePlayerService extends Service {
    /**
     * CHECK_DISPLAY is the what-code of the screen check message, not a time; CHECK_DISPLAY_DELAY
     * is the interval in milliseconds between checks.
     */
    private static final int CHECK_DISPLAY = 30000;
    private static final int CHECK_DISPLAY_DELAY = 1000;
    private static final int FOREGROUND_NOTIFICATION_ID = 4822678;

    /**
     * Kept statically so stopService can unbind the same connection that bindServiceTo bound.
     */
    private static ServiceConnection mConnection;

    /**
     * Set in onCreate and cleared by stopService or doDestroy; while it is true bindServiceTo does
     * nothing and the resize methods act.
     */
    private static boolean mIsRunning = false;
    /**
     * Binds through the application context with BIND_AUTO_CREATE, which creates the service if
     * needed; a call while the service is running is ignored, so the first connection stays the
     * one unbound later.
     */
    public static void bindServiceTo(Context context, ServiceConnection pConnection){
        if(mIsRunning) return;
        mConnection = pConnection;
        Intent serviceIntent = new Intent(context, YoutubePlayerService.class);
        context.getApplicationContext().bindService(serviceIntent, pConnection, Context.BIND_AUTO_CREATE);
    }

    public static boolean isServiceRunning(){return mIsRunning;}

    private DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    private WindowManager mWindowManager;
    private WebtubePlayerView webTube;
    private boolean mIsPlaying = false;

    private PowerManager pm;

    private TextView tvMusicTitle;

    /**
     * A tap on the overlay reads this value: in 2 it grows to small size, in 1 it toggles the
     * controller, in 0 it does nothing.
     */
    private int mPlayerCurrentSize = 0; // 0 : Full, 1 : Small, 2 : Minimal
    private SharedPreferences mPref;
    private OnPlayerStateChangeListener mPlayerStateChangeListener;

    private int mNotificationForgroundId = FOREGROUND_NOTIFICATION_ID;

    private MusicBroadcastReceiver mBroadcastReceiver = new MusicBroadcastReceiver();
    private MusicInfoInterface mMusicInfoInterface;
    /**
     * Drives the once-a-second screen check; started in onPlaying, cancelled in onPause and
     * onDestroy.
     */
    private ServiceHandler mDisplayDetector = new ServiceHandler(this);

    /**
     * Registers for screen-off broadcasts at priority 999; the receiver class handles them, and
     * stopService is the only place that unregisters it.
     */
    private void registBroadcastReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.setPriority(999);
        registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregistBroadcastReceiver()
    {
        // Unregistering a receiver that is not registered throws, so the exception is only logged.
        try{unregisterReceiver(mBroadcastReceiver);}catch(Exception e){JLog.i("HJ", "Exception : " + e.getLocalizedMessage());}
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPref = getSharedPreferences("PREF_CONTROLLER_FILENAME", MODE_PRIVATE);
        pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Marked running before the overlay exists, so bindServiceTo ignores repeat binds from
        // here on.
        mIsRunning = true;
        registBroadcastReceiver();
        MusicController.getInstance().registWifiDetectBroadcastReceiver(this);

        JLog.i("HJ", "CallMe");
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);

        int LAYOUT_FLAG;
        // Android O and later reject TYPE_SYSTEM_ALERT for app overlays and need
        // TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        // Not focusable, so key input stays with the app underneath; not touch modal, so touches
        // outside the overlay reach the windows behind it.
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With top-start gravity, x and y are offsets from the top-left corner; the overlay starts
        // at the left edge just below the top bar height.
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;
        mLayoutParams.x = 0;
        mLayoutParams.y = getResources().getDimensionPixelSize(R.dimen.topbar_height);


        mView = inflater.inflate(R.layout.popup_player_layout, null);
        tvMusicTitle = mView.findViewById(R.id.tvMusicTitle);

        mWindowManager.addView(mView, mLayoutParams);
        mView.setOnTouchListener(new View.OnTouchListener() {
            // The window position and raw finger position are captured at ACTION_DOWN, and each
            // move adds the finger's offset to that starting window position.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            private int CLICK_ACTION_THRESHOLD = 200;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = mLayoutParams.x;
                        initialY = mLayoutParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //When user clicks on the image view of the collapsed layout,
                        if (isAClick(initialX, mLayoutParams.x, initialY, mLayoutParams.y)) {
                            if(mPlayerCurrentSize == 2) // Minimal
                            {
                                smallsizeWindow();
                            }
                            else if(mPlayerCurrentSize == 1)
                                showLyController(!isControllerShowing());
                        }
                        else
                            mPref.edit().putInt("PREF_LAST_X", mLayoutParams.x).
                                    putInt("PREF_LAST_Y", mLayoutParams.y).
                                    apply();

                        // falls through: the final position is applied like a move
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        mLayoutParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                        mLayoutParams.y = initialY + (int) (event.getRawY() - initialTouchY);


                        //Update the layout with new X & Y coordinate
                        mWindowManager.updateViewLayout(mView, mLayoutParams);
                        return true;
                }
                return false;
            }

            // Returns false if either axis moved more than CLICK_ACTION_THRESHOLD pixels, so a
            // move of exactly 200 still counts as a click.
            private boolean isAClick(float startX, float endX, float startY, float endY) {
                float differenceX = Math.abs(startX - endX);
                float differenceY = Math.abs(startY - endY);

                JLog.i("HJ", "diffX + " + differenceX + " / diffY : " + differenceY);
                if (differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD) {
                    return false;
                }
                return true;
            }
        });

        prgLoading = mView.findViewById(R.id.prgLoading);

        webTube = mView.findViewById(R.id.webTube);
        ViewGroup.LayoutParams layoutParams = webTube.getLayoutParams();
        // Starts one pixel wider than the display; the height stays as the layout defines it until
        // a resize method runs.
        layoutParams.width = mDisplayMetrics.widthPixels + 1;
        webTube.setLayoutParams(layoutParams);


        // The view's ready callback pauses the player right away, so play() has to be called to
        // start playback.
        webTube.setOnPlayerReadyRunnable(new Runnable() {
            @Override
            public void run() {
                webTube.pause();
            }
        });

        // Wraps each player event: updates local state and the play button, then forwards to
        // mPlayerStateChangeListener if one is set.
        webTube.setOnPlayerStateChangeListener(new OnPlayerStateChangeListener() {
            @Override
            public void onVideoEnded() {
                if(mPlayerStateChangeListener != null)
                    mPlayerStateChangeListener.onVideoEnded();
            }

            @Override
            public void onBuffering() {
                if(mPlayerStateChangeListener != null)
                    mPlayerStateChangeListener.onBuffering();
            }

            @Override
            public void onPlayerReady() {
                showLoading(false);
                if(mPlayerStateChangeListener != null)
                    mPlayerStateChangeListener.onPlayerReady();

            }

            @Override
            public void onPlaying() {
                // mIsPlaying changes only here and in onPause, so isPlaying reflects the last
                // state the player reported, not the last play or pause request.
                mIsPlaying = true;
                btnPlayPause.setImageResource(R.drawable.ic_pause_karma);
                showLoading(false);
                if(mPlayerStateChangeListener != null)
                    mPlayerStateChangeListener.onPlaying();

                // The notification is rebuilt only after it has been started, so its play/pause
                // icon follows the player.
                if(mIsForground)
                    updateNotificationPlayer();

                // A pending check is dropped first, so only one check runs, one second later.
                if(mDisplayDetector.hasMessages(CHECK_DISPLAY))
                    mDisplayDetector.removeMessages(CHECK_DISPLAY);
                mDisplayDetector.sendEmptyMessageDelayed(CHECK_DISPLAY, CHECK_DISPLAY_DELAY);
            }

            @Override
            public void onPause() {
                mIsPlaying = false;
                btnPlayPause.setImageResource(R.drawable.ic_play_karma);
                if(mPlayerStateChangeListener != null)
                    mPlayerStateChangeListener.onPause();

                if(mIsForground)
                    updateNotificationPlayer();

                // Stops the screen check loop while the player is paused.
                if(mDisplayDetector.hasMessages(CHECK_DISPLAY))
                    mDisplayDetector.removeMessages(CHECK_DISPLAY);
            }
        });

        btnClose = mView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses and opens the player activity; the service itself keeps running.
                pause();
                ActivityUtil.startPlayerActivityWithMainActivity(YoutubePlayerService.this);
            }
        });
        btnClose.setVisibility(View.GONE);

        // The controller starts hidden and is shown by tapping the overlay in small size.
        lyController = mView.findViewById(R.id.lyController);
        lyController.findViewById(R.id.btnResize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minimalizeWindow();
            }
        });
        lyController.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JLog.i("HJ", "Next");
            }
        });
        lyController.findViewById(R.id.btnPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JLog.i("HJ", "Prev");
            }
        });

        lyController.findViewById(R.id.btnList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.startPlayerActivityWithMainActivity(YoutubePlayerService.this);
            }
        });

        btnPlayPause = lyController.findViewById(R.id.btnPlayStop);
        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isPlaying())
                    pause();
                else {
                    // With the Wi-Fi-only setting on, play proceeds only when Wi-Fi is connected;
                    // otherwise a toast is shown and nothing plays.
                    if(ConfigUtil.getInstance().getWifiOnly()) {
                        if(PermissionUtil.getInstance().isWifiConnected())
                            play();
                        else
                            Toast.makeText(getApplicationContext(), R.string.wifi_only_error, Toast.LENGTH_SHORT).show();
                    }
                    else
                        play();

                }
            }
        });
        // These listeners replace the logging ones set above for the same buttons, because a view
        // holds only one click listener.
        lyController.findViewById(R.id.btnPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicController.getInstance().preMusic();
            }
        });
        lyController.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicController.getInstance().nextMusic();
            }
        });
        lyController.setVisibility(View.GONE);
    }

    /**
     * Has no effect until setMusicInfoInterface has supplied info, because
     * updateNotificationPlayer builds nothing without it.
     */
    public void startForgroundNoti()
    {
        updateNotificationPlayer();
    }

    /**
     * Clears the flag so the next updateNotificationPlayer call enters the foreground state again.
     */
    public void stopForgroundNoti()
    {
        mIsForground = false;
        stopForeground(true);
    }

    /**
     * Set from the background task when startForeground first runs.
     */
    private boolean mIsForground = false;
    private static final String NOTIFICATION_CHANNEL_ID = "GaaneNotiChannel";
    /**
     * Builds the media notification on a background thread, because the thumbnail load through
     * Glide blocks on future.get(); a failed load falls back to the ic_album drawable. Each button
     * is a service PendingIntent for an action string that onStartCommand handles. The first build
     * calls startForeground, and later builds reuse the same id, so the notification is replaced
     * in place. Nothing is built while mMusicInfoInterface is null.
     */
    @SuppressLint("StaticFieldLeak")
    public void updateNotificationPlayer()
    {
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                Bitmap bitmap;

                if(mMusicInfoInterface != null) {
                    FutureTarget<Bitmap> future = Glide.with(YoutubePlayerService.this)
                            .asBitmap()
                            .load(mMusicInfoInterface.getThumbtail())
                            .submit();
                    try {
                        bitmap = future.get();
                    } catch (Exception e) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_album);
                        JLog.i("HJ", "LoadFailedImage : " + e.getLocalizedMessage());
                        e.printStackTrace();
                    }

                    Intent playPauseIntent = new Intent("NOTI_PLAY_PAUSE");
                    Intent prevIntent = new Intent("NOTI_PREV");
                    Intent nextIntent = new Intent("NOTI_NEXT");
                    Intent closeIntent = new Intent("NOTI_CLOSE");

                    // All four use request code 0; they remain distinct PendingIntents because
                    // their actions differ.
                    PendingIntent playPausePendingIntent = PendingIntent.getService(YoutubePlayerService.this, 0, playPauseIntent, 0);
                    PendingIntent prevPendingIntent = PendingIntent.getService(YoutubePlayerService.this, 0, prevIntent, 0);
                    PendingIntent nextPendingIntent = PendingIntent.getService(YoutubePlayerService.this, 0, nextIntent, 0);
                    PendingIntent closePendingIntent = PendingIntent.getService(YoutubePlayerService.this, 0, closeIntent, 0);

                    // Calling this on each update does no harm, because creating an existing
                    // channel id only updates its name and description.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createChannel();
                    }

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(YoutubePlayerService.this, NOTIFICATION_CHANNEL_ID);
                    builder
                            .setContentTitle(mMusicInfoInterface.getTitle())
                            .setContentText(mMusicInfoInterface.getDescribe())
                            .setLargeIcon(bitmap)
                            .setContentIntent(PendingIntent.getActivity(YoutubePlayerService.this, 0, new Intent(YoutubePlayerService.this, MainActivity.class), 0));

                    builder.addAction(new NotificationCompat.Action(R.drawable.ic_skip_previous_noti, "", prevPendingIntent));
                    builder.addAction(new NotificationCompat.Action(isPlaying() ? R.drawable.ic_pause_gray : R.drawable.ic_play_gray, "", playPausePendingIntent));
                    builder.addAction(new NotificationCompat.Action(R.drawable.ic_skip_next_noti, "", nextPendingIntent));
                    builder.addAction(new NotificationCompat.Action(R.drawable.ic_close_noti, "", closePendingIntent));

                    android.support.v4.media.app.NotificationCompat.MediaStyle style = new android.support.v4.media.app.NotificationCompat.MediaStyle()
                            .setShowActionsInCompactView(1, 2, 3);
                    builder.setStyle(style);
                    builder.setSmallIcon(R.drawable.headset);

                    Notification n = builder.build();

                    NotificationManagerCompat.from(YoutubePlayerService.this).notify(mNotificationForgroundId, n);

                    if(!mIsForground) {
                        mIsForground = true;
                        startForeground(mNotificationForgroundId, n);
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Low importance keeps the notification silent, and public lockscreen visibility shows the
     * controls on the lock screen.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void createChannel() {
        NotificationManager
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String name = "Media playback";
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);

        // Configure the notification channel.
        mChannel.setDescription("Media playback controls");
        mChannel.setShowBadge(false);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mNotificationManager.createNotificationChannel(mChannel);
    }

    private ConstraintLayout lyController;
    private ImageView btnClose, btnPlayPause;
    private WindowManager.LayoutParams mLayoutParams;
    private View mView;
    private ProgressBar prgLoading;


    /**
     * Posts to the progress bar's thread so player callbacks can call this from any thread.
     */
    private void showLoading(boolean show)
    {
        if(prgLoading != null)
            prgLoading.post(new Runnable() {
                @Override
                public void run() {
                    prgLoading.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
    }


    /**
     * Full shutdown used by the notification close action: unregisters both receivers, drops the
     * foreground notification, unbinds the connection from bindServiceTo (a failed unbind is only
     * logged) and asks the system to stop the service.
     */
    public void stopService()
    {
        mIsRunning = false;

        unregistBroadcastReceiver();
        stopForgroundNoti();
        try {getApplicationContext().unbindService(mConnection);} catch(Exception e) {JLog.i("HJ", "Exception : " + e.getLocalizedMessage()); e.printStackTrace();}


        MusicController.getInstance().unregistWifiDetectBroadcastReceiver();
        stopSelf();
        JLog.i("HJ", "Try Stop Self");
    }

    public boolean isPlaying(){return mIsPlaying;}

    /**
     * Notification buttons reach the service here as started intents; an unknown or missing action
     * only falls through to the default return value.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JLog.i("HJ", "CallMe");
        if(intent != null) {
            String action = intent.getAction();
            if(action != null) {
                JLog.i("HJ", "Action : " + action);
                switch (action) {
                    case "NOTI_CLOSE": stopService(); break;
                    case "NOTI_NEXT": MusicController.getInstance().nextMusic(); break;
                    case "NOTI_PREV": MusicController.getInstance().preMusic(); break;
                    case "NOTI_PLAY_PAUSE":
                        if (isPlaying())
                            pause();
                        else
                            play();
                        // Rebuilt at once with the icon from mIsPlaying at build time; the
                        // onPlaying or onPause callback rebuilds it again while the service is in
                        // the foreground.
                        updateNotificationPlayer();
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Handed to bound clients so they can call the service's methods directly, which works only
     * within the same process.
     */
    public class MusicClassBinder extends Binder {
        public YoutubePlayerService getService(){return YoutubePlayerService.this;}
    }

    private IBinder mBinder = new MusicClassBinder();
    @Override
    public boolean onUnbind(Intent intent) {
        doDestroy();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // The screen check is cancelled first, so no queued message reaches a destroyed service.
        mDisplayDetector.removeMessages(CHECK_DISPLAY);
        JLog.i("HJ", "onDestroy");
        super.onDestroy();
        doDestroy();
    }

    /**
     * Runs from both onUnbind and onDestroy; the first call nulls mWindowManager and mView, so a
     * later call skips view removal and only repeats stopForeground.
     */
    private void doDestroy()
    {
        if(mWindowManager != null)
        {
            if(mView != null) {
                webTube.removePage();
                mWindowManager.removeView(mView);
                mView = null;
            }
            mWindowManager = null;
        }
        stopForeground(true);
        mIsRunning = false;
    }


    /**
     * Posts to the view so callers may be on any thread; the call is ignored if webTube was never
     * found.
     */
    public void loadVideo(final String id)
    {
        JLog.i("HJ", "Try Load Video : " + id);
        if(webTube != null)
            webTube.post(new Runnable() {
                @Override
                public void run() {
                    webTube.loadVideo(id);
                }
            });
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener)
    {
        mPlayerStateChangeListener = listener;
    }

    public void play()
    {
        if(webTube != null)
            webTube.post(new Runnable() {
                @Override
                public void run() {
                    webTube.play();
                }
            });
    }
    public void pause()
    {
        if(webTube != null)
            webTube.post(new Runnable() {
                @Override
                public void run() {
                    webTube.pause();
                }
            });
    }


    private boolean isControllerShowing()
    {
        return lyController.getVisibility() == View.VISIBLE;
    }

    /**
     * The title comes from MusicController's current item and is set only when showing; the close
     * button and the controller always share one visibility.
     */
    private void showLyController(final boolean show) {
        lyController.post(new Runnable() {
            @Override
            public void run() {
                if(show)
                {
                    tvMusicTitle.setText(MusicController.getInstance().getCurrentItem().snippet.title);
                }
                int visibility = show ? View.VISIBLE : View.GONE;
                btnClose.setVisibility(visibility);
                lyController.setVisibility(visibility);
            }
        });
    }

    /**
     * Uses fixed pixel sizes of 352 by 200, not dp, so the physical size changes with screen
     * density; the window position is kept.
     */
    public void minimalizeWindow(){
        if(!isServiceRunning())
            return;

        mPlayerCurrentSize = 2; // Minimal
        ViewGroup.LayoutParams layoutParams = webTube.getLayoutParams();
        layoutParams.width = 352;
        layoutParams.height = 200;
        webTube.setLayoutParams(layoutParams);

        btnClose.setVisibility(View.GONE);
        lyController.setVisibility(View.GONE);
    }

    /**
     * Leaving full size restores the last dragged position saved on ACTION_UP, falling back to the
     * current position if none was saved. The width is 200 dp and the height its 16:9 value; at a
     * density of 2.625 that is 525 by 295 pixels.
     */
    public void smallsizeWindow()
    {
        if(!isServiceRunning())
            return;

        if(mPlayerCurrentSize == 0)
        {
            mLayoutParams.x = mPref.getInt("PREF_LAST_X", mLayoutParams.x);
            mLayoutParams.y = mPref.getInt("PREF_LAST_Y", mLayoutParams.y);
            mWindowManager.updateViewLayout(mView, mLayoutParams);
        }
        mPlayerCurrentSize = 1; // Small

        ViewGroup.LayoutParams layoutParams = webTube.getLayoutParams();
        layoutParams.width = dpToPx(200);
        layoutParams.height = getRatioSize16_9(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, mDisplayMetrics));
        webTube.setLayoutParams(layoutParams);

        lyController.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);

        webTube.isDragging = true;
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mDisplayMetrics);
    }

    /**
     * Moves the window back to the left edge below the top bar and sizes the player to the display
     * width at 16:9; for example, 1080 wide gives 607 high. isDragging is cleared here and set in
     * small size.
     */
    public void fullsizeWindow()
    {
        if(!isServiceRunning())
            return;

        mLayoutParams.x = 0;
        mLayoutParams.y = getResources().getDimensionPixelSize(R.dimen.topbar_height);
        mWindowManager.updateViewLayout(mView, mLayoutParams);

        mPlayerCurrentSize = 0; // Full

        ViewGroup.LayoutParams layoutParams = webTube.getLayoutParams();
        layoutParams.width = mDisplayMetrics.widthPixels;
        layoutParams.height = getRatioSize16_9(mDisplayMetrics.widthPixels);
        webTube.setLayoutParams(layoutParams);

        lyController.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);

        webTube.isDragging = false;
    }

    public void setMusicInfoInterface(MusicInfoInterface musicInfoInterface) {
        mMusicInfoInterface = musicInfoInterface;
    }

    /**
     * Supplies the notification's title, text and the thumbnail source passed to Glide.
     */
    public interface MusicInfoInterface{
        String getTitle();
        String getDescribe();
        String getThumbtail();
    }

    /**
     * Holds the service weakly so queued messages do not keep a destroyed service reachable, and
     * passes each message to the service's handleMessage.
     */
    private static class ServiceHandler extends Handler {
        private final WeakReference<YoutubePlayerService> mWeakService;
        ServiceHandler(YoutubePlayerService service) {
            mWeakService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mWeakService.get().handleMessage(msg);
        }
    }
    /**
     * Each CHECK_DISPLAY pauses MusicController if the screen is not interactive (isInteractive
     * from API 20, isScreenOn before it), then schedules the next check one second later, so the
     * loop runs until onPause or onDestroy removes the message.
     */
    public void handleMessage(Message msg) {
        if (msg.what == CHECK_DISPLAY) {
            if(pm != null)
            {
                if(Build.VERSION.SDK_INT >= 20)
                {
                    if (!pm.isInteractive()) {
                        MusicController.getInstance().pause();
                    }
                }
                else
                {
                    if (!pm.isScreenOn()) {
                        MusicController.getInstance().pause();
                    }
                }
            }
            mDisplayDetector.removeMessages(CHECK_DISPLAY);
            mDisplayDetector.sendEmptyMessageDelayed(CHECK_DISPLAY, CHECK_DISPLAY_DELAY);
        }
    }

    /**
     * Height of a 16:9 frame, truncated to an int: a width of 720 gives 405, and 1080 gives 607.5,
     * stored as 607.
     */
    private int getRatioSize16_9(float width)
    {
        return (int)(width / 16f * 9f);
    }
}
