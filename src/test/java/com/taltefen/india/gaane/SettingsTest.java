/*
 * Checks SettingActivity, reached from MainActivity's settings button. The tests cover the seven
 * rows and that only the first row has a visible switch. The wifi-only switch must be stored in
 * ConfigUtil and shown again by a new settings screen. They also check which intent each link row
 * starts, and that refusing the overlay permission from the settings stops the player service.
 */
package com.taltefen.india.gaane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.taltefen.india.gaane.activities.SettingActivity;
import com.taltefen.india.gaane.services.YoutubePlayerService;
import com.taltefen.india.gaane.util.ConfigUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

public class SettingsTest extends AppHost {
    /**
     * Needs mMain to be set first; the first test sets it from startApp.
     */
    private SettingActivity openSettings() {
        click(mMain, R.id.btnSetting);
        return launchNext(SettingActivity.class);
    }

    private View settingRow(SettingActivity settings, int position) {
        return row((RecyclerView) settings.findViewById(R.id.rv_setting), position);
    }

    /**
     * Clicks a row and returns the next started activity, or null if the row started none.
     */
    private Intent clickRow(SettingActivity settings, int position) {
        click(settingRow(settings, position));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theRowsShowTheSettingsAndTheSwitchIsKept() {
        mMain = startApp();
        SettingActivity settings = openSettings();
        int[] names = {R.string.isWifi, R.string.isPIP, R.string.privacyPolicy, R.string.youtubePolicy,
            R.string.applicationShare, R.string.applicationRating, R.string.applicationVersionInfo};
        assertEquals(7, ((RecyclerView) settings.findViewById(R.id.rv_setting)).getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(app.getString(names[i]), ((TextView) settingRow(settings, i).findViewById(R.id.tv_setting_name)).getText().toString());
            // Row 0, wifi-only, is the only row whose switch is visible; the other rows keep
            // theirs INVISIBLE, not GONE.
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, settingRow(settings, i).findViewById(R.id.sw_setting).getVisibility());
        }
        // The last row shows the version name 1.0.9.
        assertEquals("1.0.9", ((TextView) settingRow(settings, 6).findViewById(R.id.tv_version)).getText().toString());

        // Toggling the switch sets wifi-only in ConfigUtil, and a freshly built SettingActivity
        // shows it checked, so the value is read back when the screen is created.
        click(settingRow(settings, 0).findViewById(R.id.sw_setting));
        assertTrue(ConfigUtil.getInstance().getWifiOnly());
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((SwitchCompat) settingRow(settings, 0).findViewById(R.id.sw_setting)).isChecked());

        // Rows 2, 3 and 5 start intents whose data is the privacy policy, YouTube's terms and the
        // market page. Row 4 starts a chooser whose wrapped intent shares the Play Store link as
        // EXTRA_TEXT.
        assertEquals(BuildConfig.privacyPolicy, clickRow(settings, 2).getDataString());
        assertEquals("https://www.youtube.com/t/terms", clickRow(settings, 3).getDataString());
        Intent share = clickRow(settings, 4).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID,
            share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, clickRow(settings, 5).getDataString());
    }

    @Test
    public void refusingTheOverlayStopsThePlayerService() {
        openFloatingPlayer();
        SettingActivity settings = openSettings();
        // Row 1 asks for ACTION_MANAGE_OVERLAY_PERMISSION for a result; a cancelled answer while
        // the permission stays off must leave YoutubePlayerService not running.
        click(settingRow(settings, 1));
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(YoutubePlayerService.isServiceRunning());
    }
}
