/*
 * Holds the favourites in memory as one list, read once from a Gson JSON string in the
 * PREF_FAVORITE preferences when the shared instance is first made. Adding and removing find items
 * through indexOf, which compares ids, and only a change that takes place calls save(). save()
 * rewrites the whole list and then tells the single registered listener.
 */
package com.taltefen.india.gaane.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltefen.india.gaane.model.YoutubeItem;

import java.util.ArrayList;

/**
 * The user's favourite videos, matched by video id and stored so that they survive a restart.
 * getFavoriteList() is the list that the changes edit.
 */
public class FavoriteList {
  public interface OnFavoriteChangeListener {
    void onFavoriteChange();
  }

  private static final String PREF_FAVORITE_LIST = "PREF_FAVORITE_LIST";

  private static FavoriteList mInstance;
  private final SharedPreferences mPref;
  private final ArrayList<YoutubeItem> mFavoriteList = new ArrayList<>();
  private OnFavoriteChangeListener mOnFavoriteChangeListener;

  public static FavoriteList getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new FavoriteList(context.getApplicationContext());
    }
    return mInstance;
  }

  private FavoriteList(Context context) {
    mPref = context.getSharedPreferences("PREF_FAVORITE", Context.MODE_PRIVATE);
    // With no stored string there are no favourites yet, and the list starts empty.
    String json = mPref.getString(PREF_FAVORITE_LIST, null);
    if (json != null) {
      mFavoriteList.addAll(new Gson().<ArrayList<YoutubeItem>>fromJson(json, new TypeToken<ArrayList<YoutubeItem>>() {}.getType()));
    }
  }

  public boolean isLikeItem(YoutubeItem item) {
    return indexOf(item) >= 0;
  }

  /**
   * An item whose id is already listed is ignored, with no save and no listener call.
   */
  public void addFavoriteItem(YoutubeItem item) {
    if (!isLikeItem(item)) {
      mFavoriteList.add(item);
      save();
    }
  }

  /**
   * Removes the stored entry with the same id, which need not be the object passed in.
   */
  public void removeFavoriteItem(YoutubeItem item) {
    int index = indexOf(item);
    if (index >= 0) {
      mFavoriteList.remove(index);
      save();
    }
  }

  public ArrayList<YoutubeItem> getFavoriteList() {
    return mFavoriteList;
  }

  public void setOnFavoriteChangeListener(OnFavoriteChangeListener listener) {
    mOnFavoriteChangeListener = listener;
  }

  private int indexOf(YoutubeItem item) {
    for (int i = 0; i < mFavoriteList.size(); i++) {
      // TextUtils.equals treats two null ids as equal, so an item without an id matches the first
      // such entry.
      if (TextUtils.equals(mFavoriteList.get(i).id, item.id)) return i;
    }
    return -1;
  }

  private void save() {
    mPref.edit().putString(PREF_FAVORITE_LIST, new Gson().toJson(mFavoriteList)).apply();
    if (mOnFavoriteChangeListener != null) mOnFavoriteChangeListener.onFavoriteChange();
  }
}
