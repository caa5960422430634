package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad SDK's full-screen ad (see MobileAds). show() opens AdActivity; the ad is
 * closed when that screen goes.
 */
public final class InterstitialAd {
  private final Context mContext;
  private String mAdUnitId;
  private AdListener mAdListener = new AdListener() {
  };
  private boolean mLoaded;

  public InterstitialAd(Context context) {
    mContext = context;
  }

  public void setAdUnitId(String adUnitId) {
    mAdUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener) {
    mAdListener = listener;
  }

  public void loadAd(AdRequest request) {
    MobileAds.answer(mAdListener, () -> mLoaded = true);
  }

  public boolean isLoaded() {
    return mLoaded;
  }

  public void show() {
    if (!mLoaded) return;
    mLoaded = false;
    AdActivity.sShowing = mAdListener;
    mContext.startActivity(new Intent(mContext, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    mAdListener.onAdOpened();
  }
}
