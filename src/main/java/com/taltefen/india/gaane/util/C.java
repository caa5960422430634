package com.taltefen.india.gaane.util;

import android.os.Handler;
import android.os.Looper;

import com.taltefen.india.gaane.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class C {
  /**
   * The app's server: the one setting for its address. The stand-in in stubs/server listens here.
   */
  public static final String SERVER_URL = "http://127.0.0.1:8731/";

  public static final String YOUTUBE_DEVELOPER_KEY = "";

  /**
   * The released app version that the server reported last; it keeps its value while none is
   * known.
   */
  public static int RELEASE_APP_VERSION = 0;

  private static Retrofit mRetrofit;

  /**
   * True once this build's version has been released, that is, it is not above the server's.
   */
  public static boolean isReleaseVersion() {
    return BuildConfig.VERSION_CODE <= RELEASE_APP_VERSION;
  }

  /**
   * Callbacks are handed to the main thread, where the screens handle them.
   */
  public static synchronized Retrofit getRetrofit() {
    if (mRetrofit == null) {
      mRetrofit = new Retrofit.Builder()
          .baseUrl(SERVER_URL)
          .addConverterFactory(GsonConverterFactory.create())
          .callbackExecutor(new Handler(Looper.getMainLooper())::post)
          .build();
    }
    return mRetrofit;
  }
}
