/*
 * Keeps two user flags in the private preferences file PREF_CONFIG_UTIL behind one shared
 * instance: whether playback needs Wi-Fi, and whether the overlay question was declined. Each
 * setter writes through apply(), and a getter called right after it already sees the new value.
 */
package com.taltefen.india.gaane.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltefen.india.gaane.BuildConfig;

/**
 * The user's settings, kept in SharedPreferences.
 */
public class ConfigUtil {
  private static final String PREF_WIFI_ONLY = "PREF_WIFI_ONLY";
  private static final String PREF_QUESTION_SYSTEM_OVERLAY = "PREF_QUESTION_SYSTEM_OVERLAY";

  private static ConfigUtil mInstance;
  private final SharedPreferences mPref;

  /**
   * Must run before getInstance(), which returns null until then; a later call replaces the
   * instance, and only the application context is kept.
   */
  public static void init(Context context) {
    mInstance = new ConfigUtil(context.getApplicationContext());
  }

  public static ConfigUtil getInstance() {
    return mInstance;
  }

  private ConfigUtil(Context context) {
    mPref = context.getSharedPreferences("PREF_CONFIG_UTIL", Context.MODE_PRIVATE);
  }

  public boolean getWifiOnly() {
    // Until the user sets it, the build's wifiOnlyDefault decides.
    return mPref.getBoolean(PREF_WIFI_ONLY, BuildConfig.wifiOnlyDefault);
  }

  public void setWifiOnly(boolean wifiOnly) {
    mPref.edit().putBoolean(PREF_WIFI_ONLY, wifiOnly).apply();
  }

  /**
   * True once the user has declined the overlay question, so it is not asked again.
   */
  public boolean getQuestionSystemOverlay() {
    return mPref.getBoolean(PREF_QUESTION_SYSTEM_OVERLAY, false);
  }

  public void setQuestionSystemOverlay(boolean asked) {
    mPref.edit().putBoolean(PREF_QUESTION_SYSTEM_OVERLAY, asked).apply();
  }
}
