/*
 * Static helpers that read a text asset into one string, shorten large counts with a metric
 * suffix, hand out view IDs, and open an app's store page. The methods share no state. The only
 * shared data are the suffix table used by minFormat and the ID counter behind generateViewId,
 * which getViewID uses only below API 17.
 */
package com.taltefen.india.gaane.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class JUtil {
  @SuppressLint("WorldReadableFiles")
  public static String loadAssetFromFile(Context context, String path) {
    InputStream is = null;
    InputStreamReader ir = null;
    BufferedReader br = null;
    StringBuilder stringBuilder = new StringBuilder();
    // readLine drops line terminators, so the lines are joined with no newline between them; on
    // any exception the text read so far, possibly empty, is returned.
    try {
      is = context.getResources().getAssets().open(path, AssetManager.ACCESS_RANDOM);
      ir = new InputStreamReader(is);
      br = new BufferedReader(ir);
      String line;
      while ((line = br.readLine()) != null) {
        stringBuilder.append(line);
      }
    } catch (Exception e) {
      e.getMessage();
    } finally {
      try {
        if (ir != null)
          ir.close();
        if (is != null)
          is.close();
        if (br != null)
          br.close();
      } catch (Exception e) {
        e.getMessage();
      }
    }
    return stringBuilder.toString();
  }

  /**
   * Sorted by threshold so floorEntry picks the largest power of 1000 not above the value.
   */
  private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

  static {
    suffixes.put(1_000L, "k");
    suffixes.put(1_000_000L, "M");
    suffixes.put(1_000_000_000L, "G");
    suffixes.put(1_000_000_000_000L, "T");
    suffixes.put(1_000_000_000_000_000L, "P");
    suffixes.put(1_000_000_000_000_000_000L, "E");
  }

  public static String minFormat(long value) {
    //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
    if (value == Long.MIN_VALUE) return minFormat(Long.MIN_VALUE + 1);
    if (value < 0) return "-" + minFormat(-value);
    if (value < 1000) return Long.toString(value); //deal with easy case

    Map.Entry<Long, String> e = suffixes.floorEntry(value);
    Long divideBy = e.getKey();
    String suffix = e.getValue();

    // Dividing by a tenth of the threshold keeps one extra digit: 1234 gives truncated 12 and
    // prints 1.2k, 123456 gives 1234 and prints 123k, and 5000 gives 50, whose tenths digit is
    // zero, so it prints 5k.
    long truncated = value / (divideBy / 10); //the number part of the output times 10
    // A decimal is shown only below 10 units of the suffix and only when the tenths digit is
    // nonzero.
    boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
    return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
  }

  private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
  /**
   * Generate a value suitable for use in {@link View#setId(int)}.
   * This value will not collide with ID values generated at build time by aapt for R.id.
   *
   * @return a generated ID value
   */
  public static int generateViewId() {
    // Retries until compareAndSet succeeds, so concurrent callers each get a different value from
    // 1 to 0x00FFFFFF.
    for (;;) {
      final int result = sNextGeneratedId.get();
      // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
      int newValue = result + 1;
      if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
      if (sNextGeneratedId.compareAndSet(result, newValue)) {
        return result;
      }
    }
  }

  /**
   * Uses the platform generator on API 17 and later and the local counter otherwise.
   */
  public static int getViewID() {
    int viewId;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      viewId = View.generateViewId();
    } else {
      viewId = generateViewId();
    }
    return viewId;
  }

  /**
   * Opens the market: link first and, if no installed app handles it, the same details page over
   * https.
   */
  public static void runPlayStore(Context context, String packageName) {
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException anfe) {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse(
              "https://play.google.com/store/apps/details?id=" + packageName)));
    }
  }
}
