/*
 * Forwards info and error messages, with their tag, to Android's Log.
 */
package com.taltefen.india.gaane.util;

import android.util.Log;

public class JLog {
  public static void i(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }
}
