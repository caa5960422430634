package com.taltefen.india.gaane;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taltefen.india.gaana.freegaanafilme";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GaanaFilme";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0.9";
  public static final String admobAppId = "ca-app-pub-0000000000000000~0000000000";
  public static final String endMusicFrontAd = "ca-app-pub-0000000000000000/0000000001";
  public static final String finishDialogAd = "ca-app-pub-0000000000000000/0000000002";
  public static final boolean isOverlay = true;
  public static final String listBannerAd = "ca-app-pub-0000000000000000/0000000003";
  public static final String privacyPolicy = "https://policy.example/privacy-policy/FilmeGaana.html";
  public static final String startFrontAd = "ca-app-pub-0000000000000000/0000000004";
  public static final boolean wifiOnlyDefault = false;
}
