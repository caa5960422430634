/*
 * Checks the start through the splash screen. On first start, the server's play list version and
 * release version must be stored in PREF_CONFIG before MainActivity opens, and MainActivity must
 * open only once. The stored list and tabs must survive a restart without a server. A play list
 * version no higher than the stored one must keep the stored list. With no network, the dialog's
 * OK must end the process.
 */
package com.taltefen.india.gaane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taltefen.india.gaane.activities.MainActivity;
import com.taltefen.india.gaane.activities.SplashActivity;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class StartTest extends AppHost {
    /**
     * The app's PREF_CONFIG preferences, opened before each test, from which the stored versions
     * are read.
     */
    private SharedPreferences mConfig;

    @Before
    public void openConfig() {
        mConfig = app.getSharedPreferences("PREF_CONFIG", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartStoresTheServersVersionsAndListThenOpensMainOnce() throws Exception {
        SplashActivity splash = startSplash();
        // Runs until play list version 2 is stored; release version 10 must be stored by then too.
        runUntil(() -> mConfig.getInt("PREF_YOUTUBE_PLAY_LIST_VERSION", 0) == 2);
        assertEquals(10, mConfig.getInt("PREF_RELEASE_APP_VERSION", -1));
        // Four seconds of idling must not yet start anything, so MainActivity opens only later,
        // through launchNext.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).peekNextStartedActivity());

        MainActivity main = launchNext(MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(3, main.tabs.getTabCount());
        assertEquals(3, page(main, 0).rvPlayList.getAdapter().getItemCount());
        // Ten more seconds must start nothing else, so the splash opens MainActivity only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // With the server stopped and the process restarted, the three tabs and three items must
        // come back from what was stored.
        stopServer();
        restartProcess();
        main = startApp();
        assertEquals(3, main.tabs.getTabCount());
        assertEquals(3, page(main, 0).rvPlayList.getAdapter().getItemCount());
    }

    @Test
    public void aPlayListVersionNotAboveTheStoredOneDownloadsNothing() throws Exception {
        // The stored version 2 is not below the server's, so the single stored item stays. With
        // release version 9, only two tabs show, and 9 is stored.
        mConfig.edit().putInt("PREF_YOUTUBE_PLAY_LIST_VERSION", 2).apply();
        app.getSharedPreferences("PREF_MUSIC_CONTROLLER", Context.MODE_PRIVATE).edit()
            .putString("PREF_MUSIC_LIST", "[{\"id\":\"a\",\"snippet\":{\"title\":\"Stored\"},\"statistics\":{}}]").apply();
        Files.writeString(serverData.resolve("release_app_version.json"), "{\"releaseAppVersion\": 9}");

        MainActivity main = startApp();
        assertEquals(1, page(main, 0).rvPlayList.getAdapter().getItemCount());
        assertEquals(2, main.tabs.getTabCount());
        assertEquals(9, mConfig.getInt("PREF_RELEASE_APP_VERSION", -1));
    }

    @Test
    public void withoutNetworkTheDialogsOkEndsTheApp() {
        // A null active network makes the splash show network_not_found_content; OK must finish it
        // and kill the process, and nothing may start afterwards.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = startSplash();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.network_not_found_content),
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
