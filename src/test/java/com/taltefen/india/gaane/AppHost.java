package com.taltefen.india.gaane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.sun.net.httpserver.HttpServer;
import server.StubServer;
import com.taltefen.india.gaane.activities.MainActivity;
import com.taltefen.india.gaane.activities.SplashActivity;
import com.taltefen.india.gaane.activities.WebtubePlayerActivity;
import com.taltefen.india.gaane.activities.YoutubePlayerActivity;
import com.taltefen.india.gaane.controller.MusicController;
import com.taltefen.india.gaane.util.ConfigUtil;
import com.taltefen.india.gaane.view.WebtubePlayerView;
import com.taltefen.india.gaane.fragment.MainListFragment;
import com.taltefen.india.gaane.services.YoutubePlayerService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host's part for the app: the server stand-in on this machine (serving a copy of
 * stubs/server/data that a test may change), the clock, launching the activity that the app
 * starts, and creating the player service when the app binds it. The app's singletons live as long
 * as the process, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected Application app;
    protected Path serverData;
    protected ServiceController<YoutubePlayerService> service;
    protected MainActivity mMain;
    protected MusicController mController;
    protected ActivityController<WebtubePlayerActivity> mWebtube;
    protected WebtubePlayerView mWeb;
    protected WebtubePlayerView.Bridge mBridge;
    private HttpServer mServer;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        restartProcess();
        serverData = Files.createTempDirectory("server");
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), serverData.resolve(file.getName()));
        }
        mServer = StubServer.start(serverData, 8731);
    }

    /**
     * What a new process of the app starts without; what it stored stays.
     */
    protected void restartProcess() throws Exception {
        String[][] singletons = {{"controller.MusicController", "mInstance"}, {"util.FavoriteList", "mInstance"},
            {"util.PermissionUtil", "mInstance"}, {"util.SeriseUtil", "mInstance"}, {"util.AdUtil", "mStartFrontAd"},
            {"util.AdUtil", "mMusicEndFrontAd"}, {"util.C", "mRetrofit"}, {"services.YoutubePlayerService", "mConnection"},
            {"restapi.ReleaseAppVersionApiRetrofit", "mInstance"}, {"restapi.YoutubePlayListUpdateRetrofit", "mInstance"},
            {"restapi.SeriseAppsApiRetrofit", "mInstance"}};
        for (String[] singleton : singletons) {
            ReflectionHelpers.setStaticField(Class.forName("com.taltefen.india.gaane." + singleton[0]), singleton[1], null);
        }
        ReflectionHelpers.setStaticField(YoutubePlayerService.class, "mIsRunning", false);
        com.taltefen.india.gaane.util.C.RELEASE_APP_VERSION = 0;
        MobileAds.setFillForTests(false);
    }

    /**
     * The notification's background updates end within the test: one left waiting on a Glide
     * request that this test's main looper never runs would hold up the next test's.
     */
    @After
    public void endNotificationUpdates() {
        idle();
        AtomicBoolean updated = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> updated.set(true));
        runUntil(updated::get);
    }

    @After
    public void stopServer() {
        if (mServer != null) mServer.stop(0);
        mServer = null;
    }

    protected MainListFragment page(MainActivity main, int position) {
        return (MainListFragment) main.getSupportFragmentManager().getFragments().get(position);
    }

    /**
     * The row at the position, after the list has been laid out on a phone-sized screen.
     */
    protected View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the clock in 100 ms steps, giving the server time to answer, until the condition holds.
     */
    protected void runUntil(BooleanSupplier condition) {
        boolean done = condition.getAsBoolean();
        for (int i = 0; i < 600 && !done; i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            done = condition.getAsBoolean();
        }
        assertTrue(done);
    }

    protected SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    protected MainActivity startApp() {
        startSplash();
        return launchNext(MainActivity.class);
    }

    /**
     * Launches the activity that the app started last, after the clock has run until it did.
     */
    protected <T extends Activity> T launchNext(Class<T> type) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next[0]).setup().get();
        idle();
        return activity;
    }

    /**
     * As the system does, the player service is created when the app's binding connects.
     */
    protected void hostPlayerService() {
        service = Robolectric.buildService(YoutubePlayerService.class);
        YoutubePlayerService instance = service.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YoutubePlayerService.class),
            instance.new MusicClassBinder() {
                @Override
                public YoutubePlayerService getService() {
                    if (!YoutubePlayerService.isServiceRunning()) service.create();
                    return super.getService();
                }
            });
    }

    /**
     * The app started, Play all on the main list with the overlay allowed, the floating player's
     * screen opened, and its page ready and playing the first video.
     */
    protected void openFloatingPlayer() {
        ShadowSettings.setCanDrawOverlays(true);
        hostPlayerService();
        mMain = startApp();
        click(page(mMain, 0).getView().findViewById(R.id.btnPlayAll));
        mWebtube = Robolectric.buildActivity(WebtubePlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        mController = MusicController.getInstance();
        mWeb = ReflectionHelpers.getField(service.get(), "webTube");
        mBridge = (WebtubePlayerView.Bridge) shadowOf(mWeb).getJavascriptInterface("WebtubeBridge");
        mBridge.onReady();
        mBridge.onStateChange(1);
        idle();
    }

    /**
     * The app started, rows 1 and 3 checked and Play selected with the overlay refused: the in-app
     * player's screen.
     */
    protected ActivityController<YoutubePlayerActivity> openInAppPlayer() {
        mMain = startApp();
        ConfigUtil.getInstance().setQuestionSystemOverlay(true);
        MainListFragment list = page(mMain, 0);
        click(row(list.rvPlayList, 0).findViewById(R.id.chkSelect));
        click(row(list.rvPlayList, 2).findViewById(R.id.chkSelect));
        click(list.getView().findViewById(R.id.btnPlaySelect));
        ActivityController<YoutubePlayerActivity> screen =
            Robolectric.buildActivity(YoutubePlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        mController = MusicController.getInstance();
        return screen;
    }

    protected int image(Activity activity, int id) {
        return image(activity.getWindow().getDecorView(), id);
    }

    protected int image(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected void setWifi(boolean wifi) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
            0, true, NetworkInfo.State.CONNECTED));
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Clicks, then lets the main thread run, which also lets ButterKnife take the next click.
     */
    protected void click(View view) {
        view.performClick();
        idle();
    }
}
