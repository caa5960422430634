package com.taltefen.india.gaane;

import android.app.Application;

import com.taltefen.india.gaane.util.ConfigUtil;

/**
 * Makes the settings store ready before any screen or the player service asks for it.
 */
public class GaaneApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    ConfigUtil.init(this);
  }
}
