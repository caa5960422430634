/*
 * Checks with the AppHost harness when ads appear: a released build shows a banner and a start ad,
 * a server reporting release version 9 hides the ad container, and leaving the in-app player shows
 * an ad that holds the YouTube player until the ad closes.
 */
package com.taltefen.india.gaane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.taltefen.india.gaane.activities.MainActivity;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends AppHost {
    @Test
    public void aReleaseVersionShowsTheBannerAndTheStartAd() {
        // Ad loads succeed in this test; restartProcess turns fill off again before each test.
        MobileAds.setFillForTests(true);
        MainActivity main = startApp();
        assertEquals(View.VISIBLE, main.lyAdContainer.getVisibility());
        assertEquals(BuildConfig.listBannerAd, ((AdView) main.lyAdContainer.getChildAt(0)).getAdUnitId());
        // The start ad opens as AdActivity, the next activity the app starts.
        assertEquals(AdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVersionNotReleasedShowsNoAdContainer() throws Exception {
        Files.writeString(serverData.resolve("release_app_version.json"), "{\"releaseAppVersion\": 9}");
        MainActivity main = startApp();
        assertEquals(View.GONE, main.lyAdContainer.getVisibility());
    }

    @Test
    public void theMusicEndAdIsShownOnLeavingThePlayerWhichIsReleasedWhenItCloses() {
        MobileAds.setFillForTests(true);
        ActivityController<?> screen = openInAppPlayer();
        // Clears earlier starts so that the next one taken is the music-end ad.
        shadowOf(app).clearNextStartedActivities();
        screen.userLeaving().pause();
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // While the ad is open the controller still holds its YouTube player, and closing the ad
        // releases it.
        assertNotNull(ReflectionHelpers.getField(mController, "mYoutubePlayer"));
        ad.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(mController, "mYoutubePlayer"));
    }

    @Test
    public void withoutFillLeavingThePlayerReleasesItAtOnce() {
        // Fill stays off here, so no ad opens and the player is released on pause.
        ActivityController<?> screen = openInAppPlayer();
        screen.userLeaving().pause();
        assertNull(ReflectionHelpers.getField(mController, "mYoutubePlayer"));
    }
}
