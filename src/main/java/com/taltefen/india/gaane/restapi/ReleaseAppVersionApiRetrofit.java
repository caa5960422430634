/*
 * Wraps one GET call behind a lazily created singleton; the caller runs the returned Call.
 */
package com.taltefen.india.gaane.restapi;

import com.taltefen.india.gaane.util.C;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Asks the server which app version has been released.
 */
public class ReleaseAppVersionApiRetrofit {
    private static ReleaseAppVersionApiRetrofit mInstance;
    /**
     * Retrofit builds the interface against the base URL of the instance from C.getRetrofit(); the
     * path below is relative to it.
     */
    private final Api mApi = C.getRetrofit().create(Api.class);

    /**
     * Synchronized, so two threads never create two instances.
     */
    public static synchronized ReleaseAppVersionApiRetrofit getInstance() {
        if (mInstance == null) mInstance = new ReleaseAppVersionApiRetrofit();
        return mInstance;
    }

    public Call<VersionsResponse> getLastVersion() {
        return mApi.getLastVersion();
    }

    interface Api {
        @GET("release_app_version.json")
        Call<VersionsResponse> getLastVersion();
    }

    public static class VersionsResponse {
        /**
         * An Integer, so a reply without this field leaves it null rather than 0.
         */
        public Integer releaseAppVersion;
    }
}
