/*
 * Checks the third main tab, which lists other apps taken from the server's serise_apps.json.
 * Invalid entries are dropped, and apps that are not installed come before installed ones, marked
 * with a download badge or a check badge. Tapping an installed app only toasts its name, while
 * tapping a missing one opens its market page. A further check covers which list shows when the
 * server list later changes or the version file is missing.
 */
package com.taltefen.india.gaane;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltefen.india.gaane.activities.MainActivity;
import com.taltefen.india.gaane.fragment.SeriseAppsFragment;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SeriseAppsTest extends AppHost {
    /**
     * The tab's rvApps list, set by openSeriseTab.
     */
    private RecyclerView mApps;

    /**
     * Selects tab 2 and finds the SeriseAppsFragment among the attached fragments to get its list.
     * It then runs until the list holds appCount rows, because the rows are filled after the tab
     * shows.
     */
    private void openSeriseTab(int appCount) {
        MainActivity main = startApp();
        main.viewPager.setCurrentItem(2);
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SeriseAppsFragment) mApps = fragment.getView().findViewById(R.id.rvApps);
        }
        runUntil(() -> mApps.getAdapter().getItemCount() == appCount);
    }

    private String name(int position) {
        return ((TextView) row(mApps, position).findViewById(R.id.tvAppName)).getText().toString();
    }

    @Test
    public void theServersAppsShowNotInstalledFirstWithTheirBadges() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.taltefen.india.gaana.freegaanafilme";
        shadowOf(app.getPackageManager()).installPackage(installed);
        String apps = Files.readString(serverData.resolve("serise_apps.json"));
        // A null entry and an entry with only a package name are put at the front of the server
        // list; the three rows that result all carry real names, so neither added entry is shown.
        Files.writeString(serverData.resolve("serise_apps.json"), apps.replace("\"apps\": [", "\"apps\": [null, {\"packageName\": \"nameless\"},"));

        openSeriseTab(3);
        assertEquals("Gaane Bhakti", name(0));
        assertEquals("Gaane Ghazal", name(1));
        assertEquals("Gaane", name(2));
        assertEquals(R.drawable.ic_download, image(row(mApps, 0), R.id.ivBadge));
        assertEquals(R.drawable.ic_check_circle_outline_green, image(row(mApps, 2), R.id.ivBadge));

        // Row 2 is the installed app, so tapping it only toasts its name; row 0 is not installed
        // and opens its market details page.
        click(row(mApps, 2));
        assertEquals("Gaane", ShadowToast.getTextOfLatestToast());
        click(row(mApps, 0));
        assertEquals("market://details?id=com.taltefen.india.bhakti", shadowOf(app).getNextStartedActivity().getDataString());

        // After the server list is emptied under version 3 and the process restarts, the same
        // three apps must still show.
        Files.writeString(serverData.resolve("serise_apps.json"), "{\"version\": 3, \"apps\": []}");
        restartProcess();
        openSeriseTab(3);
    }

    @Test
    public void withoutServerOrStoredCopyTheBundledListShows() throws Exception {
        // With the server's version file gone and no stored copy, only the bundled app, Gaane, is
        // shown.
        Files.delete(serverData.resolve("serise_version.json"));
        openSeriseTab(1);
        assertEquals("Gaane", name(0));
    }
}
