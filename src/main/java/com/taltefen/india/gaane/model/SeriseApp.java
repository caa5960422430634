package com.taltefen.india.gaane.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

/**
 * One of the maker's other apps, as the server and the bundled appinfo.json list them.
 */
public class SeriseApp {
  public String name;
  public String packageName;
  public String icon;

  public String getIcon() {
    return icon;
  }

  public boolean isInstallApp(Context context) {
    try {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public String toJson() {
    return new Gson().toJson(this);
  }

  public static SeriseApp parseSeriseApp(String json) {
    return new Gson().fromJson(json, SeriseApp.class);
  }
}
