/*
 * Checks MainActivity's back handling and two ways it starts other screens. With the default
 * server data, back shows a finish dialog with a banner for the finishDialogAd unit. The negative
 * button keeps the app open and the positive button finishes it. When the server reports release
 * version 9, back finishes at once. The settings button and a GOTO_NEXT extra each start their own
 * screen.
 */
package com.taltefen.india.gaane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.taltefen.india.gaane.activities.MainActivity;
import com.taltefen.india.gaane.activities.SettingActivity;
import com.taltefen.india.gaane.activities.WebtubePlayerActivity;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppHost {
    @Test
    public void backAsksFinishOrCancelWithAnAdInAReleaseVersion() {
        MainActivity main = startApp();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The banner is the first child of lyAdContainer inside the dialog.
        AdView ad = (AdView) ((ViewGroup) dialog.findViewById(R.id.lyAdContainer)).getChildAt(0);
        assertEquals(BuildConfig.finishDialogAd, ad.getAdUnitId());

        // Cancelling keeps the screen, and back must then show a fresh dialog whose positive
        // button finishes.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backLeavesAtOnceInAVersionNotReleased() throws Exception {
        // Only the version file changes, and with 9 the dialog is skipped.
        Files.writeString(serverData.resolve("release_app_version.json"), "{\"releaseAppVersion\": 9}");
        MainActivity main = startApp();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSettingsButtonAndGotoNextOpenTheirScreens() {
        MainActivity main = startApp();
        click(main, R.id.btnSetting);
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A MainActivity started with GOTO_NEXT set to true must go on to WebtubePlayerActivity
        // during setup.
        Intent gotoNext = new Intent(app, MainActivity.class).putExtra("GOTO_NEXT", true);
        Robolectric.buildActivity(MainActivity.class, gotoNext).setup();
        assertEquals(WebtubePlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
