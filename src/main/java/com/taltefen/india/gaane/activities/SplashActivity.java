/*
 * Runs the launch sequence: it starts ads, checks the network, loads the music data, fetches the
 * release app version and then the playlist version, downloads a newer playlist when there is one,
 * and finally leaves the splash screen after a delay. Each step starts the next from its callback,
 * so the steps run one after another: loadYoutubeDatas, versionCheck, youtubePlayListUpdate,
 * versionCheckPlayList, then finishLoad. When a request fails, that step falls back to cached
 * values or goes straight to finishLoad, so the splash still closes. Without a network, a dialog
 * whose only button exits the app is shown instead.
 */
package com.taltefen.india.gaane.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.taltefen.india.gaane.BuildConfig;
import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.base.BaseActivity;
import com.taltefen.india.gaane.controller.MusicController;
import com.taltefen.india.gaane.restapi.ReleaseAppVersionApiRetrofit;
import com.taltefen.india.gaane.restapi.YoutubePlayListUpdateRetrofit;
import com.taltefen.india.gaane.util.ActivityUtil;
import com.taltefen.india.gaane.util.AdUtil;
import com.taltefen.india.gaane.util.C;
import com.taltefen.india.gaane.util.FavoriteList;
import com.taltefen.india.gaane.util.JLog;
import com.taltefen.india.gaane.util.PermissionUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity
{
    private PermissionUtil                                   mPermissionUtil;
    private SharedPreferences                                mPref;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Name of the preferences file, and the key in it, where the downloaded playlist JSON is
     * stored.
     */
    private static final String MUSIC_PREF_NAME = "PREF_MUSIC_CONTROLLER";
    private static final String PREF_MUSIC_LIST = "PREF_MUSIC_LIST";

    private AdUtil.AdLoadCallback mAdLoadCallback = new AdUtil.AdLoadCallback() {
        @Override
        public void onLoadFinish() {
        }
    };

    /**
     * Counts calls to finishLoad; it is reset in onInitVariable so only the first call in a launch
     * schedules the exit.
     */
    private int loadCount = 0;

    @Override
    protected void onInitVariable()
    {
        super.onInitVariable();
        // PREF_CONFIG holds the cached release app version and the stored playlist version.
        mPref = getSharedPreferences("PREF_CONFIG", MODE_PRIVATE);
        loadCount = 0;
        AdUtil.setAdLoadCallback(mAdLoadCallback);
        AdUtil.initAds(this);

        mPermissionUtil = PermissionUtil
                .init(this);
        if (mPermissionUtil.getNetworkInfo())
        {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            FavoriteList.getInstance(this);
            // loadYoutubeDatas reports back through mOnLoadFinishCallback, which starts the
            // version chain.
            MusicController.init(this).loadYoutubeDatas(this, mOnLoadFinishCallback);
        }
        else
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // set dialog message
            alertDialogBuilder.setTitle(R.string.network_not_found_title);
            alertDialogBuilder
                    .setMessage(R.string.network_not_found_content)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                            // OK is the only way out of this non-cancelable dialog; it moves the
                            // task to the back, finishes the activity and kills the process.
                            moveTaskToBack(true);
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    private MusicController.OnLoadFinishCallback mOnLoadFinishCallback = new MusicController.OnLoadFinishCallback() {
        @Override
        public void onLoadFinish() {
            // Success without a body and any failure both call versionCheck with null, so the
            // chain always goes on.
            ReleaseAppVersionApiRetrofit.getInstance().getLastVersion().enqueue(new Callback<ReleaseAppVersionApiRetrofit.VersionsResponse>() {
                @Override
                public void onResponse(Call<ReleaseAppVersionApiRetrofit.VersionsResponse> call, Response<ReleaseAppVersionApiRetrofit.VersionsResponse> response) {
                    if(response != null && response.body() != null) {
                        versionCheck(response.body().releaseAppVersion);
                    } else {
                        versionCheck(null);
                    }
                }

                @Override
                public void onFailure(Call<ReleaseAppVersionApiRetrofit.VersionsResponse> call, Throwable t) {
                    JLog.e("HJ", "Exception : " + t.getLocalizedMessage());
                    t.printStackTrace();
                    versionCheck(null);
                }
            });
        }
    };

    public void versionCheck(Integer releaseAppVersion) {
        // A null server value falls back to the cache: a cached 7 sets C.RELEASE_APP_VERSION to 7,
        // while a missing entry (-1) leaves it unchanged. A server value is cached for later
        // launches.
        if(releaseAppVersion == null) {
            int pref_version = mPref.getInt("PREF_RELEASE_APP_VERSION", -1);
            if(pref_version > -1) {
                releaseAppVersion = pref_version;
            }
        } else {
            mPref.edit().putInt("PREF_RELEASE_APP_VERSION", releaseAppVersion).apply();
        }

        if(releaseAppVersion != null) {
            C.RELEASE_APP_VERSION = releaseAppVersion;
        }

        JLog.i("HJVersion", "ReleaseAppVersion : " + releaseAppVersion);
        JLog.i("HJVersion", "Static App Version : " + C.RELEASE_APP_VERSION);
        JLog.i("HJVersion", "Real App Version : " + BuildConfig.VERSION_CODE);

        // Called whatever the outcome of the release version check.
        youtubePlayListUpdate();
    }

    public void youtubePlayListUpdate() {
        YoutubePlayListUpdateRetrofit.getInstance().getLastVersion().enqueue(new Callback<YoutubePlayListUpdateRetrofit.YoutubePlayListVersionResponse>() {
            @Override
            public void onResponse(Call<YoutubePlayListUpdateRetrofit.YoutubePlayListVersionResponse> call, Response<YoutubePlayListUpdateRetrofit.YoutubePlayListVersionResponse> response) {
                if(response != null && response.body() != null) {
                    versionCheckPlayList(response.body().versionCode);
                } else {
                    versionCheckPlayList(null);
                }
            }

            @Override
            public void onFailure(Call<YoutubePlayListUpdateRetrofit.YoutubePlayListVersionResponse> call, Throwable t) {
                versionCheckPlayList(null);
            }
        });
    }

    public void versionCheckPlayList(Integer version) {
        if(version != null) {
            int pref_version = mPref.getInt("PREF_YOUTUBE_PLAY_LIST_VERSION", 0);
            // A download happens only when the server version is higher than the stored one; for
            // example, server 3 with stored 2 downloads, and server 3 with stored 3 skips. The
            // stored value defaults to 0, so the first positive version always downloads.
            if(version > pref_version) {
                YoutubePlayListUpdateRetrofit.getInstance().getPlayList().enqueue(new Callback<YoutubePlayListUpdateRetrofit.YoutubePlayListResponse>() {
                    int ver = version;

                    @Override
                    public void onResponse(Call<YoutubePlayListUpdateRetrofit.YoutubePlayListResponse> call, Response<YoutubePlayListUpdateRetrofit.YoutubePlayListResponse> response) {
                        // A missing or empty list leaves the stored version unchanged, so a later
                        // launch tries again.
                        if(response.body() != null && response.body().music_list.size() > 0) {
                            Gson gson = new Gson();
                            String valueListS = gson.toJson(response.body().music_list);
                            // The version goes into PREF_CONFIG before mPref is pointed at the
                            // music preferences file; swapping these lines would put the version
                            // into the wrong file.
                            mPref.edit().putInt("PREF_YOUTUBE_PLAY_LIST_VERSION", ver).apply();
                            mPref = getSharedPreferences(MUSIC_PREF_NAME, MODE_PRIVATE);
                            mPref.edit().putString(PREF_MUSIC_LIST, valueListS).apply();
                            // The controller is reloaded with the same JSON that was just stored.
                            MusicController.getInstance().reLoadYoutubeDatas(valueListS);
                        }

                        // finishLoad runs whether or not the list changed.
                        finishLoad();
                    }

                    @Override
                    public void onFailure(Call<YoutubePlayListUpdateRetrofit.YoutubePlayListResponse> call, Throwable t) {
                        finishLoad();
                    }
                });
            } else {
                finishLoad();
            }
        } else {
            finishLoad();
        }
    }

    private void finishLoad() {
        loadCount++;
        // Only the first call starts the 5000 ms delayed finish; later calls only raise the count.
        if(loadCount == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.finishSplashActivity(SplashActivity.this);
                }
            }, 5000);
        }
    }

    private void loadData()
    {
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.activity_splash;
    }
}
