/*
 * Checks the list pages of MainActivity, where page 0 lists every item and page 1 the favourites.
 * The tests cover row text and how the heart button adds and removes favourites and keeps them
 * across a process restart. They also cover how the play buttons fill the controller's play list
 * from the checked rows or all rows. The wifi-only and overlay-permission dialogs decide which
 * screen is started next.
 */
package com.taltefen.india.gaane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltefen.india.gaane.activities.MainActivity;
import com.taltefen.india.gaane.activities.SettingActivity;
import com.taltefen.india.gaane.activities.WebtubePlayerActivity;
import com.taltefen.india.gaane.activities.YoutubePlayerActivity;
import com.taltefen.india.gaane.controller.MusicController;
import com.taltefen.india.gaane.fragment.MainListFragment;
import com.taltefen.india.gaane.model.YoutubeItem;
import com.taltefen.india.gaane.util.ConfigUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class MusicListTest extends AppHost {
    private String title(View row) {
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Pops the next started activity from the application shadow, so each call consumes one start;
     * if nothing was started the call throws on the null intent.
     */
    private String startedActivity() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsShowTheItemsAndTheHeartKeepsFavourites() throws Exception {
        MainActivity main = startApp();
        RecyclerView rows = page(main, 0).rvPlayList;
        assertEquals("Morning Raga", title(row(rows, 0)));
        // View and like counts appear after a leading " : " in shortened form, such as 1.5k and
        // 18k.
        assertEquals(" : 1.5k", ((TextView) row(rows, 0).findViewById(R.id.tvView)).getText().toString());
        assertEquals(" : 18k", ((TextView) row(rows, 1).findViewById(R.id.tvLike)).getText().toString());

        // Hearting rows 0 and 2 turns them red, tracked through the button's tag, while row 1
        // stays outlined. The favourites page then holds exactly those two items in list order,
        // with Festival Dance second.
        click(row(rows, 0).findViewById(R.id.btnLike));
        click(row(rows, 2).findViewById(R.id.btnLike));
        assertEquals(R.drawable.ic_heart_red, row(rows, 2).findViewById(R.id.btnLike).getTag());
        assertEquals(R.drawable.ic_heart_outline, row(rows, 1).findViewById(R.id.btnLike).getTag());
        RecyclerView favorites = page(main, 1).rvPlayList;
        assertEquals(2, favorites.getAdapter().getItemCount());
        assertEquals("Festival Dance", title(row(favorites, 1)));

        // The two favourites must survive a simulated process restart. Un-hearting the first one
        // on the favourites page removes it from that page at once.
        restartProcess();
        main = startApp();
        favorites = page(main, 1).rvPlayList;
        assertEquals(2, favorites.getAdapter().getItemCount());
        click(row(favorites, 0).findViewById(R.id.btnLike));
        assertEquals(1, favorites.getAdapter().getItemCount());
        assertEquals("Festival Dance", title(row(favorites, 0)));
    }

    @Test
    public void playBuildsThePlayListFromTheCheckedRowsOrAll() {
        // The overlay permission is granted up front, so play skips the overlay question and goes
        // straight to WebtubePlayerActivity.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = startApp();
        MainListFragment list = page(main, 0);
        // With nothing checked, play-selected only toasts dialog_nothing_music and starts nothing.
        click(list.getView().findViewById(R.id.btnPlaySelect));
        assertEquals(app.getString(R.string.dialog_nothing_music), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Select-all checks every row, and the second click clears them again, so afterwards only
        // rows 0 and 2 are checked.
        click(list.getView().findViewById(R.id.btnSelectAll));
        assertTrue(((android.widget.CheckBox) row(list.rvPlayList, 1).findViewById(R.id.chkSelect)).isChecked());
        click(list.getView().findViewById(R.id.btnSelectAll));
        click(row(list.rvPlayList, 0).findViewById(R.id.chkSelect));
        click(row(list.rvPlayList, 2).findViewById(R.id.chkSelect));
        click(list.getView().findViewById(R.id.btnPlaySelect));
        // The play list follows row order, Morning Raga then Festival Dance, not click order.
        ArrayList<YoutubeItem> playList = MusicController.getInstance().getPlayList();
        assertEquals(2, playList.size());
        assertEquals("Morning Raga", playList.get(0).snippet.title);
        assertEquals("Festival Dance", playList.get(1).snippet.title);
        assertEquals(WebtubePlayerActivity.class.getName(), startedActivity());

        // Play-all ignores the checks and puts all three items in the play list.
        click(list.getView().findViewById(R.id.btnPlayAll));
        assertEquals(3, MusicController.getInstance().getPlayList().size());
    }

    @Test
    public void wifiOnlyWithoutWifiOffersTheSettings() {
        MainActivity main = startApp();
        // Wifi-only is switched on after startup, so play-all must show a dialog whose positive
        // button opens the settings screen instead of playing.
        ConfigUtil.getInstance().setWifiOnly(true);
        click(page(main, 0).getView().findViewById(R.id.btnPlayAll));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(SettingActivity.class.getName(), startedActivity());
    }

    @Test
    public void theOverlayQuestionLeadsToTheFloatingOrTheInAppPlayer() {
        MainActivity main = startApp();
        View playAll = page(main, 0).getView().findViewById(R.id.btnPlayAll);
        // Without overlay permission, play-all asks first, and the positive answer asks for the
        // permission screen for a result with request code 5469.
        click(playAll);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5469, request.requestCode);
        // If the permission is granted before the result arrives, the result leads to
        // WebtubePlayerActivity.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(WebtubePlayerActivity.class.getName(), startedActivity());

        // If the permission is still missing and the request is cancelled, YoutubePlayerActivity
        // opens instead.
        ShadowSettings.setCanDrawOverlays(false);
        click(playAll);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(YoutubePlayerActivity.class.getName(), startedActivity());

        // The negative answer opens the in-app player directly. The next play-all shows no new
        // dialog, because the latest dialog is still the old one, so the choice is kept and the
        // in-app player opens again.
        click(playAll);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        click(question.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(YoutubePlayerActivity.class.getName(), startedActivity());
        click(playAll);
        assertEquals(question, ShadowDialog.getLatestDialog());
        assertEquals(YoutubePlayerActivity.class.getName(), startedActivity());
    }
}
