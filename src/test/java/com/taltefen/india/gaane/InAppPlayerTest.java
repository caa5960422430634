/*
 * Checks YoutubePlayerActivity, the in-app player screen, by reading the singleton controller's
 * state and the screen's views. One test covers playback starting when the screen opens, the play
 * button toggling and obeying the wifi-only setting, next and end-of-video moving through the play
 * list, and leaving releasing the player. Another covers deleting every row closing the screen and
 * undoing its registrations. A third covers an empty play list starting no player.
 */
package com.taltefen.india.gaane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayerView;
import com.taltefen.india.gaane.activities.YoutubePlayerActivity;
import com.taltefen.india.gaane.model.YoutubeItem;
import com.taltefen.india.gaane.util.ConfigUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class InAppPlayerTest extends AppHost {
    /**
     * A row counts as current when its ivPlay image is visible; the tests use this to follow which
     * play list entry the screen highlights.
     */
    private boolean marked(YoutubePlayerActivity screen, int position) {
        return row(screen.rvYoutubePlayList, position).findViewById(R.id.ivPlay).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theScreensPlayerPlaysThePlayListAndIsReleasedOnLeaving() {
        ActivityController<YoutubePlayerActivity> controller = openInAppPlayer();
        YoutubePlayerActivity screen = controller.get();
        YoutubeItem first = mController.getCurrentItem();
        assertEquals("Morning Raga", first.snippet.title);
        assertTrue(mController.isPlaying());
        assertEquals(R.drawable.ic_pause_karma, image(screen, R.id.btnPlayStop));
        assertTrue(marked(screen, 0));

        click(screen, R.id.btnPlayStop);
        assertFalse(mController.isPlaying());
        assertEquals(R.drawable.ic_play_karma, image(screen, R.id.btnPlayStop));
        // With wifi-only on, pressing play must show the wifi_only_error toast and leave the
        // player paused; the setting is turned off again so that next can play.
        ConfigUtil.getInstance().setWifiOnly(true);
        click(screen, R.id.btnPlayStop);
        assertEquals(app.getString(R.string.wifi_only_error), ShadowToast.getTextOfLatestToast());
        assertFalse(mController.isPlaying());
        ConfigUtil.getInstance().setWifiOnly(false);

        click(screen, R.id.btnNext);
        assertEquals("Festival Dance", mController.getCurrentItem().snippet.title);
        assertTrue(mController.isPlaying());
        assertTrue(marked(screen, 1));
        assertFalse(marked(screen, 0));
        // Idling the main looper for the player's full video length lets the end callback fire;
        // after the second and last entry ends, the current item must wrap back to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(YouTubePlayerView.VIDEO_DURATION_MILLIS));
        assertEquals(first, mController.getCurrentItem());

        // Leaving the screen must null the controller's mYoutubePlayer field, read here by
        // reflection, and stop both the item and the controller.
        controller.userLeaving().pause();
        assertNull(ReflectionHelpers.getField(mController, "mYoutubePlayer"));
        assertFalse(first.isPlaying());
        assertFalse(mController.isPlaying());
    }

    @Test
    public void deletingTheOnlyTrackClosesTheScreenAndLeavesNothingOfIt() {
        ActivityController<YoutubePlayerActivity> controller = openInAppPlayer();
        YoutubePlayerActivity screen = controller.get();
        // Deleting row 1 and then the remaining row 0 empties the two-entry play list, and the
        // screen must then finish on its own.
        click(row(screen.rvYoutubePlayList, 1).findViewById(R.id.btnDelete));
        click(row(screen.rvYoutubePlayList, 0).findViewById(R.id.btnDelete));
        assertTrue(screen.isFinishing());
        // After destroy, mStatusListeners must be empty and no receiver may remain for
        // CONNECTIVITY_ACTION, so the screen must undo every registration it made.
        controller.pause().stop().destroy();
        assertTrue(ReflectionHelpers.<List<?>>getField(mController, "mStatusListeners").isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }

    @Test
    public void anEmptyPlayListStartsNoPlayer() {
        // Here the screen is built straight after startApp, with no play list chosen, and the
        // controller must then hold no player.
        startApp();
        Robolectric.buildActivity(YoutubePlayerActivity.class).setup();
        idle();
        assertNull(ReflectionHelpers.getField(com.taltefen.india.gaane.controller.MusicController.getInstance(), "mYoutubePlayer"));
    }
}
