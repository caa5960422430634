/*
 * Singleton that reports network state and runs the overlay permission flow for one activity. init
 * must run before getInstance returns non-null, and the callback set through
 * setOnCallbackOverlayPermission receives the outcome. getOverlayPermission reports OK at once
 * when the permission is held or the API is below 23; otherwise it either asks with a dialog or
 * reports failure. The dialog's OK button opens the system overlay settings via
 * startActivityForResult. The host activity must forward its onActivityResult here so the
 * permission is checked again and reported as success or failure.
 */
package com.taltefen.india.gaane.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.taltefen.india.gaane.R;

public class PermissionUtil {
  public interface onCallbackOverlayPermission {
    void onOverlayPermissionSuccess();

    void onOverlayPermissionFail();

    void onOverlayPermissionOK();
  }

  /**
   * Stays null until init; the first activity passed to init is kept until setActivity replaces
   * it.
   */
  private static PermissionUtil mInstance = null;
  private static final Object mLockObject = new Object();
  private Activity mActivity = null;
  private onCallbackOverlayPermission mOnCallbackOverlayPermission = null;

  public static PermissionUtil getInstance() {
    return mInstance;
  }

  /**
   * Later calls return the existing instance and ignore the activity argument, so setActivity is
   * the way to point it at a new activity.
   */
  public static PermissionUtil init(Activity activity) {
    if (null == mInstance) {
      synchronized (mLockObject) {
        if (null == mInstance) {
          mInstance = new PermissionUtil(activity);
        }
      }
    }
    return mInstance;
  }
  private PermissionUtil(Activity activity) {
    mActivity = activity;
  }

  public void setActivity(Activity activity) {
    mActivity = activity;
  }

  /**
   * True for any active network type that is connected or still connecting.
   */
  public boolean getNetworkInfo() {
    ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo ni = cm.getActiveNetworkInfo();
    return (ni != null && ni.isConnectedOrConnecting());
  }

  /**
   * Unlike getNetworkInfo, requires a completed connection and the Wi-Fi type.
   */
  public boolean isWifiConnected() {
    ConnectivityManager cm =(ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected() &&
        activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
  }

  public void getOverlayPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mActivity)) {
      // The flag is set only by the Cancel button. After a cancel, later calls skip the dialog and
      // report failure; after OK, the dialog can show again if the permission is still missing.
      if (!ConfigUtil.getInstance().getQuestionSystemOverlay()) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.question_system_overlay_turnon_title);
        builder.setMessage(R.string.question_system_overlay_turnon_content)
            .setCancelable(true)
            .setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    permissionOverlay();
                  }
                })
            .setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    ActivityUtil.startYoutubeActivity(mActivity);
                    ConfigUtil.getInstance().setQuestionSystemOverlay(true);
                    JLog.i("HJ", "OnClick Cancel");
                  }
                });
        AlertDialog alert = builder.create();
        alert.show();
      } else {
        onOverlayPermissionFail();
      }
    } else {
      onOverlayPermissionOK();
    }
  }

  public void permissionOverlay() {
    if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                 Uri.parse("package:" + mActivity.getPackageName()));
      // The request code must match the one checked in onActivityResult.
      mActivity.startActivityForResult(intent, 5469);
    }
  }

  /**
   * Reports true below API 23 without any check.
   */
  public boolean isHasOverlayPermission(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return Settings.canDrawOverlays(context);
    }
    return true;
  }

  /**
   * resultCode is not consulted; the permission is queried again, so a grant made in settings
   * counts even if the screen returned cancelled.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 5469 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (Settings.canDrawOverlays(mActivity)) {
        onOverlayPermissionSuccess();
      } else {
        onOverlayPermissionFail();
      }
    }
  }

  public void setOnCallbackOverlayPermission(onCallbackOverlayPermission callback) {
    mOnCallbackOverlayPermission = callback;
  }

  /**
   * Each of these notifiers does nothing when no callback is set.
   */
  public void onOverlayPermissionSuccess() {
    if (null != mOnCallbackOverlayPermission) {
      mOnCallbackOverlayPermission.onOverlayPermissionSuccess();
    }
  }

  public void onOverlayPermissionFail() {
    if (null != mOnCallbackOverlayPermission) {
      mOnCallbackOverlayPermission.onOverlayPermissionFail();
    }
  }
  public void onOverlayPermissionOK() {
    if (null != mOnCallbackOverlayPermission) {
      mOnCallbackOverlayPermission.onOverlayPermissionOK();
    }
  }
}
