/*
 * Static helpers that start each screen with an explicit intent.
 */
package com.taltefen.india.gaane.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltefen.india.gaane.activities.MainActivity;
import com.taltefen.india.gaane.activities.SettingActivity;
import com.taltefen.india.gaane.activities.WebtubePlayerActivity;
import com.taltefen.india.gaane.activities.YoutubePlayerActivity;

public class ActivityUtil {
  /**
   * These helpers add no task flag, so Android requires an activity context here; a service or
   * application context needs FLAG_ACTIVITY_NEW_TASK.
   */
  public static void startSettingActivity(Context context) {
    context.startActivity(new Intent(context, SettingActivity.class));
  }

  public static void startWebtubeActivity(Context context) {
    context.startActivity(new Intent(context, WebtubePlayerActivity.class));
  }

  public static void startYoutubeActivity(Context context) {
    context.startActivity(new Intent(context, YoutubePlayerActivity.class));
  }

  /**
   * The player screen that MainActivity's GOTO_NEXT leads to is the floating player's.
   */
  public static void startPlayerActivity(Context context) {
    // Only forwards to startWebtubeActivity.
    startWebtubeActivity(context);
  }

  /**
   * From the player service: MainActivity, brought up in its task, goes straight on to the player
   * screen.
   */
  public static void startPlayerActivityWithMainActivity(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra("GOTO_NEXT", true);
    // NEW_TASK allows the start from a non-activity context such as a service. CLEAR_TOP closes
    // any screens above an existing MainActivity, so it comes to the front rather than being
    // stacked again.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  public static void finishSplashActivity(Activity activity) {
    activity.startActivity(new Intent(activity, MainActivity.class));
    // Finishing after the start keeps the splash screen out of the back stack.
    activity.finish();
  }
}
