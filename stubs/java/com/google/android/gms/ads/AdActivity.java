package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's full-screen ad screen (see MobileAds): it shows the word "Ad", and
 * leaving it closes the ad.
 */
public class AdActivity extends Activity {
  static AdListener sShowing;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView text = new TextView(this);
    text.setText("Ad");
    setContentView(text);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AdListener listener = sShowing;
    sShowing = null;
    if (listener != null) listener.onAdClosed();
  }
}
