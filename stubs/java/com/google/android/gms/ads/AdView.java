package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner view (see MobileAds): a filled ad shows the word "Ad" in its
 * size.
 */
public class AdView extends FrameLayout {
  private AdSize mAdSize;
  private String mAdUnitId;
  private AdListener mAdListener = new AdListener() {
  };

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize adSize) {
    mAdSize = adSize;
  }

  public void setAdUnitId(String adUnitId) {
    mAdUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return mAdUnitId;
  }

  public void setAdListener(AdListener listener) {
    mAdListener = listener;
  }

  /**
   * In this stub, loadAd makes no network request: MobileAds.answer decides the fill, and a filled
   * ad is only an "Ad" TextView.
   */
  public void loadAd(AdRequest request) {
    MobileAds.answer(mAdListener, () -> {
      float density = getResources().getDisplayMetrics().density;
      TextView text = new TextView(getContext());
      text.setText("Ad");
      removeAllViews();
      addView(text, new LayoutParams((int) (mAdSize.getWidth() * density), (int) (mAdSize.getHeight() * density)));
    });
  }
}
