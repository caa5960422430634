/*
 * Loads the list of SeriseApp entries and delivers it through LoadSeriseCallback, choosing between
 * memory, the server and local storage. loadSeriseData first asks the server for its data version
 * and compares it with the version saved in shared preferences. A newer server version triggers
 * loadFromServer, which saves the JSON and returns the list, while any other outcome falls back to
 * loadFromLocal. loadFromLocal reads the saved JSON or, if none was saved, the bundled
 * appinfo.json asset. Entries with a null or empty name are dropped on every path, and the
 * callback can receive null when local data cannot be parsed.
 */
package com.taltefen.india.gaane.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltefen.india.gaane.model.SeriseApp;
import com.taltefen.india.gaane.restapi.SeriseAppsApiRetrofit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeriseUtil {
  public interface LoadSeriseCallback {
    void loadFinish(ArrayList<SeriseApp> list);
  }

  private SharedPreferences mPref;
  private Context mContext;
  private static SeriseUtil mInstance;
  private static final Object mLockObject = new Object();
  private ArrayList<SeriseApp> mSeriseList = new ArrayList<>();
  /**
   * Starts at -2 so the first call checks the server; once any load reads a positive version,
   * later calls skip the check and read local data.
   */
  private int mLastVersion = -2;

  /**
   * Keeps only the application context, so the singleton does not hold an activity.
   */
  public static SeriseUtil getInstance(Context context) {
    if (null == mInstance) {
      synchronized (mLockObject) {
        if (null == mInstance) {
          mInstance = new SeriseUtil(context);
        }
      }
    }
    return mInstance;
  }

  /**
   * Returns null until getInstance(Context) has run.
   */
  public static SeriseUtil instance() {
    return mInstance;
  }

  private SeriseUtil(Context context) {
    mContext = context.getApplicationContext();
    mPref = context.getApplicationContext().getSharedPreferences("PREF_SERISE", Context.MODE_PRIVATE);
  }

  public void loadSeriseData(final LoadSeriseCallback callback) {
    if (mSeriseList.size() > 0) {
      JLog.i("HJ", "Load From Cache");
      callback.loadFinish(mSeriseList);
    } else {
      if (mLastVersion > 0) {
        loadFromLocal(callback);
      } else {
        SeriseAppsApiRetrofit.getInstance().getLastVersion().enqueue(new Callback<SeriseAppsApiRetrofit.SeriseVersionResponse>() {
          @Override
          public void onResponse(Call<SeriseAppsApiRetrofit.SeriseVersionResponse> call, Response<SeriseAppsApiRetrofit.SeriseVersionResponse> response) {
            if (response.body() != null) {
              // This is -1 when nothing has been saved, so any server version of 0 or more
              // triggers a download. For example, a saved 2 against a server 3 downloads, while a
              // saved 3 against 3 reads local data.
              int lastversion = mPref.getInt("SERISE_VERSION", -1);
              int version = response.body().version;
              JLog.i("HJ", "LastVersion : " + lastversion + " / serverVersion : " + version);
              if (lastversion < version) {
                loadFromServer(callback);
              } else {
                loadFromLocal(callback);
              }
            } else {
              loadFromLocal(callback);
            }
          }

          @Override
          public void onFailure(Call<SeriseAppsApiRetrofit.SeriseVersionResponse> call, Throwable e) {
            JLog.e("HJ", "Exception : " + e.getLocalizedMessage());
            e.printStackTrace();
            loadFromLocal(callback);
          }
        });
      }
    }
  }

  /* Retrofit(Server) */
  public void loadFromServer(final LoadSeriseCallback callback) {
    JLog.i("HJ", "LoadFromServer");
    SeriseAppsApiRetrofit.getInstance().getSeriseData().enqueue(new Callback<SeriseAppsApiRetrofit.SeriseDataResponse>() {
      @Override
      public void onResponse(Call<SeriseAppsApiRetrofit.SeriseDataResponse> call, Response<SeriseAppsApiRetrofit.SeriseDataResponse> response) {
        if (null != response && null != response.body()) {
          mLastVersion = response.body().version;
          // The data is saved before filtering; saveAppsData applies the same name filter to what
          // it stores.
          saveAppsData(response.body().version, response.body().apps);

          ArrayList<SeriseApp> result = new ArrayList<>();
          for (SeriseApp app : response.body().apps) {
            if (null != app && null != app.name && !app.name.isEmpty()) {
              result.add(app);
            }
          }
          callback.loadFinish(result);
        } else {
          loadFromLocal(callback);
        }
      }
      @Override
      public void onFailure(Call<SeriseAppsApiRetrofit.SeriseDataResponse> call, Throwable e) {
        JLog.e("HJ", "Exception : " + e.getLocalizedMessage());
        e.printStackTrace();
        loadFromLocal(callback);
      }
    });
  }

  /* Shared Preference */
  private void saveAppsData(int version, List<SeriseApp> items) {
    try {
      JSONObject obj = new JSONObject();
      obj.put("version", version);
      JSONArray array = new JSONArray();
      for (SeriseApp app : items) {
        if (null != app && null != app.name && !app.name.isEmpty()) {
          array.put(app.toJson());
        }
      }
      obj.put("apps", array);
      mPref.edit().putString("SERISE_DATA", obj.toString())
          .putInt("SERISE_VERSION", version)
          .apply();
    } catch (Exception e) {
      JLog.i("HJ", "Exception : " + e.getLocalizedMessage());
      e.printStackTrace();
    }
  }

  /* Shared Preference, falling back to the bundled asset */
  public void loadFromLocal(LoadSeriseCallback callback) {
    JLog.i("HJ", "LoadFromLocal");
    try {
      // Saved data takes precedence; the asset is read only when no server data has ever been
      // saved.
      String data = mPref.getString("SERISE_DATA", null);
      if (null == data) {
        data = JUtil.loadAssetFromFile(mContext, "appinfo.json");
      }
      JSONObject obj = new JSONObject(data);
      mLastVersion = obj.getInt("version");
      JSONArray apps = obj.getJSONArray("apps");
      ArrayList<SeriseApp> result = new ArrayList<>();
      for (int i = 0; i < apps.length(); i++) {
        SeriseApp appinfo = SeriseApp.parseSeriseApp(apps.getString(i));
        if (null != appinfo.name && !appinfo.name.isEmpty()) {
          result.add(appinfo);
        }
      }
      callback.loadFinish(result);
    } catch (Exception e) {
      JLog.i("HJ", "Exception : " + e.getLocalizedMessage());
      e.printStackTrace();
      // Any parse or read failure reports null rather than an empty list, so callers must check
      // for null.
      callback.loadFinish(null);
    }
  }
}
