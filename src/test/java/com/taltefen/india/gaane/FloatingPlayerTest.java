/*
 * Drives the floating player end to end. Each test starts from openFloatingPlayer, with the
 * service's web page ready and playing the first of three videos. It then clicks controls, feeds
 * player states through the page's bridge and checks what the page was told to load or run. A
 * reported state takes effect only once idle() runs the main looper. In list order the videos are
 * kJQP7kiw5Fk, OPf0YbXqDm0 and RgKAFK5djSk.
 */
package com.taltefen.india.gaane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;
import com.taltefen.india.gaane.activities.MainActivity;
import com.taltefen.india.gaane.activities.WebtubePlayerActivity;
import com.taltefen.india.gaane.activities.YoutubePlayerActivity;
import com.taltefen.india.gaane.adapter.SimpleMusicListAdapter;
import com.taltefen.india.gaane.fragment.MainListFragment;
import com.taltefen.india.gaane.services.YoutubePlayerService;
import com.taltefen.india.gaane.util.ConfigUtil;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class FloatingPlayerTest extends AppHost {
    @Before
    public void openThePlayerScreen() {
        openFloatingPlayer();
    }

    /**
     * Takes the 11 characters after videoId: ', which is 10 characters long; for videoId:
     * 'kJQP7kiw5Fk' that gives kJQP7kiw5Fk.
     */
    private String loadedVideo() {
        String page = shadowOf(mWeb).getLastLoadDataWithBaseURL().data;
        return page.substring(page.indexOf("videoId: '") + 10, page.indexOf("videoId: '") + 21);
    }

    private int image(int id) {
        return image(mWebtube.get(), id);
    }

    private boolean marked(int position) {
        return row(mWebtube.get().rvYoutubePlayList, position).findViewById(R.id.ivPlay).getVisibility() == View.VISIBLE;
    }

    /**
     * State 0 is the end of a video; idle() runs the report that the bridge posted to the main
     * thread.
     */
    private void videoEnds() {
        mBridge.onStateChange(0);
        idle();
    }

    @Test
    public void theServiceWindowPlaysTheListThatTheScreenShows() {
        // Play all started the service, loaded the first row's video, told the page to play and
        // marked row 0.
        assertTrue(YoutubePlayerService.isServiceRunning());
        assertEquals("kJQP7kiw5Fk", loadedVideo());
        assertEquals("playVideo()", shadowOf(mWeb).getLastEvaluatedJavascript());
        assertEquals(R.drawable.ic_pause_karma, image(R.id.btnPlayStop));
        assertTrue(marked(0));

        click(row(mWebtube.get().rvYoutubePlayList, 2));
        assertEquals("RgKAFK5djSk", loadedVideo());
        assertTrue(marked(2));
        assertFalse(marked(0));
        // Next from the last row wraps to row 0, and Previous from row 0 wraps back to row 2.
        click(mWebtube.get(), R.id.btnNext);
        assertEquals("kJQP7kiw5Fk", loadedVideo());
        click(mWebtube.get(), R.id.btnPre);
        assertEquals("RgKAFK5djSk", loadedVideo());

        // The pause button sends pauseVideo() at once, but its icon turns to play only after the
        // page reports state 2.
        click(mWebtube.get(), R.id.btnPlayStop);
        assertEquals("pauseVideo()", shadowOf(mWeb).getLastEvaluatedJavascript());
        mBridge.onStateChange(2);
        idle();
        assertEquals(R.drawable.ic_play_karma, image(R.id.btnPlayStop));

        // Row 0's holder is kept so that its delete handler can also be called directly;
        // afterwards the shown list and the controller's current list each hold two videos.
        SimpleMusicListAdapter.SimpleMusicItemViewHolder removed = (SimpleMusicListAdapter.SimpleMusicItemViewHolder)
            mWebtube.get().rvYoutubePlayList.getChildViewHolder(row(mWebtube.get().rvYoutubePlayList, 0));
        click(removed.itemView.findViewById(R.id.btnDelete));
        removed.onClickDeleteItem();
        assertEquals(2, mController.getPlayList().size());
        assertEquals(2, mController.getCurrentList().size());
        // Row 1 is now RgKAFK5djSk, the one playing, so deleting it loads OPf0YbXqDm0; deleting
        // that last row finishes the screen.
        click(row(mWebtube.get().rvYoutubePlayList, 1).findViewById(R.id.btnDelete));
        assertEquals("OPf0YbXqDm0", loadedVideo());
        click(row(mWebtube.get().rvYoutubePlayList, 0).findViewById(R.id.btnDelete));
        assertTrue(mWebtube.get().isFinishing());
    }

    @Test
    public void atAVideosEndTheRepeatModeDecidesWhatPlays() {
        // In the repeat mode the test starts with, an ended row 0 moves on to row 1.
        videoEnds();
        assertEquals("OPf0YbXqDm0", loadedVideo());
        // Repeat once reloads the same video and leaves the controller loading it.
        click(mWebtube.get(), R.id.btnRepeat);
        assertEquals(R.drawable.ic_repeat_once, image(R.id.btnRepeat));
        videoEnds();
        assertEquals("OPf0YbXqDm0", loadedVideo());
        assertTrue(mController.isLoading());

        // With repeat off, row 1 ends into row 2, but when the last row ends nothing new loads and
        // loading stops.
        click(mWebtube.get(), R.id.btnRepeat);
        assertEquals(R.drawable.ic_repeat_off, image(R.id.btnRepeat));
        videoEnds();
        assertEquals("RgKAFK5djSk", loadedVideo());
        videoEnds();
        assertEquals("RgKAFK5djSk", loadedVideo());
        assertFalse(mController.isLoading());

        // Repeat all wraps the end of row 2 to row 0.
        click(mWebtube.get(), R.id.btnRepeat);
        assertEquals(R.drawable.ic_repeat, image(R.id.btnRepeat));
        videoEnds();
        assertEquals("kJQP7kiw5Fk", loadedVideo());

        // Shuffle leaves the shown play list unchanged and changes only the current list, which
        // still holds every shown video; turning it off restores the shown order.
        ArrayList<Object> shown = new ArrayList<>(mController.getPlayList());
        click(mWebtube.get(), R.id.btnShuffle);
        assertTrue(mController.isShuffle());
        assertEquals(shown, mController.getPlayList());
        assertTrue(mController.getCurrentList().containsAll(shown));
        click(mWebtube.get(), R.id.btnShuffle);
        assertEquals(shown, mController.getCurrentList());
    }

    @Test
    public void leavingWhilePlayingKeepsASmallWindowAndANotification() {
        // Leaving while playing moves the player into the service's small draggable window; the
        // foreground notification is built in the background, so the clock runs until it appears.
        mWebtube.userLeaving().pause();
        runUntil(() -> shadowOf(service.get()).getLastForegroundNotification() != null);
        assertTrue(mWeb.isDragging);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Morning Raga", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's four actions carry these intents in this order, and each one resolves
        // to a service.
        String[] actions = {"NOTI_PREV", "NOTI_PLAY_PAUSE", "NOTI_NEXT", "NOTI_CLOSE"};
        for (int i = 0; i < actions.length; i++) {
            Intent action = shadowOf(notification.actions[i].actionIntent).getSavedIntent();
            assertEquals(actions[i], action.getAction());
            assertNotNull(app.getPackageManager().resolveService(action, 0));
        }
        mMain.onBackPressed();
        assertTrue(mMain.isFinishing());

        // A tap on the small window shows its controls, and its list button opens the main screen
        // again.
        View window = ReflectionHelpers.getField(service.get(), "mView");
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals(View.VISIBLE, window.findViewById(R.id.lyController).getVisibility());
        click(window.findViewById(R.id.btnList));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen reopened this way shows no ad container and forwards to the player
        // screen, with row 0 still marked.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(View.GONE, again.lyAdContainer.getVisibility());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebtubePlayerActivity.class.getName(), next.getComponent().getClassName());
        WebtubePlayerActivity reopened = Robolectric.buildActivity(WebtubePlayerActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, row(reopened.rvYoutubePlayList, 0).findViewById(R.id.ivPlay).getVisibility());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals("pauseVideo()", shadowOf(mWeb).getLastEvaluatedJavascript());

        // Notification actions arrive as start commands: NOTI_NEXT loads row 1's video, and
        // NOTI_CLOSE stops the service.
        service.get().onStartCommand(new Intent("NOTI_NEXT"), 0, 1);
        idle();
        assertEquals("OPf0YbXqDm0", loadedVideo());
        service.get().onStartCommand(new Intent("NOTI_CLOSE"), 0, 2);
        assertFalse(YoutubePlayerService.isServiceRunning());
    }

    @Test
    public void aScreenThatComesBackFollowsThePlayerAndOnlyLeavingShrinksIt() {
        // A screen that comes back takes the player out of the small window and follows Next and
        // reported states; a pause without userLeaving keeps it full size.
        mWebtube.userLeaving().pause();
        runUntil(() -> shadowOf(service.get()).getLastForegroundNotification() != null);
        mWebtube.resume();
        assertFalse(mWeb.isDragging);
        click(mWebtube.get(), R.id.btnNext);
        assertTrue(marked(1));
        mBridge.onStateChange(2);
        idle();
        assertEquals(R.drawable.ic_play_karma, image(R.id.btnPlayStop));
        mBridge.onStateChange(1);
        mWebtube.pause();
        assertFalse(mWeb.isDragging);
    }

    @Test
    public void afterTheNotificationsCloseTheInAppPlayerPlays() {
        // Closing from the notification stops both playing and loading, and the screen finishes
        // itself when it next resumes and pauses.
        mWebtube.userLeaving().pause();
        runUntil(() -> shadowOf(service.get()).getLastForegroundNotification() != null);
        service.get().onStartCommand(new Intent("NOTI_CLOSE"), 0, 1);
        assertFalse(mController.isPlaying() || mController.isLoading());
        mWebtube.resume().pause();
        assertTrue(mWebtube.get().isFinishing());

        // With the overlay refused and its question already declined, Play selected opens the
        // in-app YouTube player, which plays the selected row's video.
        ShadowSettings.setCanDrawOverlays(false);
        ConfigUtil.getInstance().setQuestionSystemOverlay(true);
        MainListFragment list = page(mMain, 0);
        click(row(list.rvPlayList, 2).findViewById(R.id.chkSelect));
        click(list.getView().findViewById(R.id.btnPlaySelect));
        Robolectric.buildActivity(YoutubePlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        assertEquals("Festival Dance", mController.getCurrentItem().snippet.title);
        assertTrue(ReflectionHelpers.<YouTubePlayer>getField(mController, "mYoutubePlayer").isPlaying());
    }

    @Test
    public void wifiOnlyRefusesPlayWithoutWifiAndPausesWhenWifiGoes() {
        // Without Wi-Fi the play button shows the error toast and sends no playVideo(), so
        // pauseVideo() stays the last script.
        ConfigUtil.getInstance().setWifiOnly(true);
        click(mWebtube.get(), R.id.btnPlayStop);
        mBridge.onStateChange(2);
        idle();
        click(mWebtube.get(), R.id.btnPlayStop);
        assertEquals(app.getString(R.string.wifi_only_error), ShadowToast.getTextOfLatestToast());
        assertEquals("pauseVideo()", shadowOf(mWeb).getLastEvaluatedJavascript());
        // On Wi-Fi play works, and losing Wi-Fi while playing pauses the page once the
        // connectivity broadcast arrives.
        setWifi(true);
        click(mWebtube.get(), R.id.btnPlayStop);
        assertEquals("playVideo()", shadowOf(mWeb).getLastEvaluatedJavascript());
        mBridge.onStateChange(1);
        setWifi(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("pauseVideo()", shadowOf(mWeb).getLastEvaluatedJavascript());
    }

    @Test
    public void leavingWhileIdleStopsTheService() {
        // Leaving while the page reports paused makes the service stop itself.
        mBridge.onStateChange(2);
        idle();
        mWebtube.userLeaving().pause();
        assertFalse(YoutubePlayerService.isServiceRunning());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
