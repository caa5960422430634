package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK, which is an ad service and not served here. Every ad request fails
 * with no fill, unless a test has called setFillForTests(true).
 */
public class MobileAds {
  private static boolean sFill;

  public static void initialize(Context context, String applicationId) {
  }

  /**
   * Not in the SDK: for tests only.
   */
  public static void setFillForTests(boolean fill) {
    sFill = fill;
  }

  /**
   * Answers a request later on the main thread, as the SDK does; onFill runs before onAdLoaded.
   */
  static void answer(AdListener listener, Runnable onFill) {
    boolean fill = sFill;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (fill) {
        onFill.run();
        listener.onAdLoaded();
      } else {
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
      }
    });
  }
}
