/*
 * Wraps two GET calls in one lazily created singleton, so a caller can compare the version first
 * and fetch the list only when needed.
 */
package com.taltefen.india.gaane.restapi;

import com.taltefen.india.gaane.model.SeriseApp;
import com.taltefen.india.gaane.util.C;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Asks the server for the series apps list's version and for the list itself.
 */
public class SeriseAppsApiRetrofit {
  private static SeriseAppsApiRetrofit mInstance;
  /**
   * The paths below are relative to the base URL of the Retrofit instance from C.getRetrofit().
   */
  private final Api mApi = C.getRetrofit().create(Api.class);

  public static synchronized SeriseAppsApiRetrofit getInstance() {
    if (mInstance == null) mInstance = new SeriseAppsApiRetrofit();
    return mInstance;
  }

  public Call<SeriseVersionResponse> getLastVersion() {
    return mApi.getLastVersion();
  }

  public Call<SeriseDataResponse> getSeriseData() {
    return mApi.getSeriseData();
  }

  interface Api {
    @GET("serise_version.json")
    Call<SeriseVersionResponse> getLastVersion();

    @GET("serise_apps.json")
    Call<SeriseDataResponse> getSeriseData();
  }

  public static class SeriseVersionResponse {
    /**
     * A primitive int, so a reply without this field reads as 0.
     */
    public int version;
  }

  public static class SeriseDataResponse {
    public int version;
    /**
     * Gson fills each entry as a SeriseApp, matching fields by name.
     */
    public List<SeriseApp> apps;
  }
}
