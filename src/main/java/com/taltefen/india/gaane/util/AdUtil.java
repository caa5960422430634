/*
 * All ad state lives in static fields shared by the process. The callbacks are single slots that
 * the current screen sets, and ad views are added straight into a given container.
 */
package com.taltefen.india.gaane.util;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.taltefen.india.gaane.BuildConfig;

/**
 * Loads and shows the app's ads, each with its unit id from BuildConfig. The two interstitials,
 * at start and at the end of the music, are loaded once per process.
 */
public class AdUtil {
  public interface AdLoadCallback {
    void onLoadFinish();
  }

  public interface AdCloseCallback {
    void onCloseAd();
  }

  /**
   * Each setter replaces the previous callback. The static field keeps whatever it holds alive
   * until it is set to null.
   */
  private static AdLoadCallback mAdLoadCallback;
  private static AdCloseCallback mAdCloseCallback;
  private static InterstitialAd mStartFrontAd;
  private static InterstitialAd mMusicEndFrontAd;

  public static void setAdLoadCallback(AdLoadCallback callback) {
    mAdLoadCallback = callback;
  }

  public static void setAdCloseCallback(AdCloseCallback callback) {
    mAdCloseCallback = callback;
  }

  /**
   * The load callback hears when the start ad has loaded or failed to.
   */
  public static void initAds(Context context) {
    // The start ad serves as the done-once flag, so later calls neither create nor reload any ad.
    if (mStartFrontAd != null) return;
    // The application context keeps these static ads from holding an activity.
    Context appContext = context.getApplicationContext();
    MobileAds.initialize(appContext, BuildConfig.admobAppId);
    mStartFrontAd = loadFrontAd(appContext, BuildConfig.startFrontAd, new AdListener() {
      @Override
      public void onAdLoaded() {
        if (mAdLoadCallback != null) mAdLoadCallback.onLoadFinish();
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        // A failed load is reported the same way as a success, so a screen waiting on the load
        // callback always hears back.
        onAdLoaded();
      }
    });
    mMusicEndFrontAd = loadFrontAd(appContext, BuildConfig.endMusicFrontAd, new AdListener() {
      @Override
      public void onAdClosed() {
        if (mAdCloseCallback != null) mAdCloseCallback.onCloseAd();
        // The end-of-music ad reloads after each close so it can show again. The start ad never
        // reloads, so it shows at most once per process.
        mMusicEndFrontAd.loadAd(new AdRequest.Builder().build());
      }
    });
  }

  private static InterstitialAd loadFrontAd(Context context, String unitId, AdListener listener) {
    InterstitialAd ad = new InterstitialAd(context);
    ad.setAdUnitId(unitId);
    // The listener is set before loadAd, so no load event is missed.
    ad.setAdListener(listener);
    ad.loadAd(new AdRequest.Builder().build());
    return ad;
  }

  public static void loadBannerAd(ViewGroup container) {
    loadAdView(container, AdSize.BANNER, BuildConfig.listBannerAd);
  }

  public static void loadDialogAd(ViewGroup container) {
    loadAdView(container, AdSize.MEDIUM_RECTANGLE, BuildConfig.finishDialogAd);
  }

  private static void loadAdView(ViewGroup container, AdSize size, String unitId) {
    AdView adView = new AdView(container.getContext());
    adView.setAdSize(size);
    adView.setAdUnitId(unitId);
    // Clearing the container first means a repeated call replaces the earlier ad rather than
    // adding a second one.
    container.removeAllViews();
    container.addView(adView);
    adView.loadAd(new AdRequest.Builder().build());
  }

  public static void showStartFrontAd() {
    // A start ad that is not loaded is skipped, and its close fires no callback.
    if (mStartFrontAd != null && mStartFrontAd.isLoaded()) mStartFrontAd.show();
  }

  public static boolean isMusicEndFrontAdLoad() {
    // True only after a load has finished and before the ad is shown.
    return mMusicEndFrontAd != null && mMusicEndFrontAd.isLoaded();
  }

  public static void showMusicEndFrontAd() {
    if (isMusicEndFrontAdLoad()) mMusicEndFrontAd.show();
  }
}
