/*
 * Wraps two GET calls in one lazily created singleton: a small version reply that can be checked
 * first, and the full play list.
 */
package com.taltefen.india.gaane.restapi;

import com.taltefen.india.gaane.model.YoutubeItem;
import com.taltefen.india.gaane.util.C;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Asks the server for the play list's version and for the play list itself.
 */
public class YoutubePlayListUpdateRetrofit {
    private static YoutubePlayListUpdateRetrofit mInstance;
    /**
     * The paths below are relative to the base URL of the Retrofit instance from C.getRetrofit().
     */
    private final Api mApi = C.getRetrofit().create(Api.class);

    public static synchronized YoutubePlayListUpdateRetrofit getInstance() {
        if (mInstance == null) mInstance = new YoutubePlayListUpdateRetrofit();
        return mInstance;
    }

    public Call<YoutubePlayListVersionResponse> getLastVersion() {
        return mApi.getLastVersion();
    }

    public Call<YoutubePlayListResponse> getPlayList() {
        return mApi.getPlayList();
    }

    interface Api {
        @GET("play_list_version.json")
        Call<YoutubePlayListVersionResponse> getLastVersion();

        @GET("play_list.json")
        Call<YoutubePlayListResponse> getPlayList();
    }

    public static class YoutubePlayListVersionResponse {
        /**
         * An Integer, so a missing field stays null and must be checked before unboxing.
         */
        public Integer versionCode;
    }

    public static class YoutubePlayListResponse {
        /**
         * Gson matches fields by name, so this name must stay the same as the JSON key. Each entry
         * becomes a YoutubeItem.
         */
        public ArrayList<YoutubeItem> music_list;
    }
}
