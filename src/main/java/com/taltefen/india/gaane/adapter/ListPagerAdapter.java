/*
 * Supplies the view pager's pages. A list of page types built in the constructor sets the page
 * count and the titles, and getItem creates a new fragment for a position. instantiateItem and
 * destroyItem keep a position-to-fragment map of live pages, and getFragment reads that map. The
 * type list is static, so each new adapter clears and refills the one list that all instances
 * share; it holds two entries, plus a third when C.isReleaseVersion() returns true.
 */
package com.taltefen.india.gaane.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.base.BaseFragment;
import com.taltefen.india.gaane.fragment.MainListFragment;
import com.taltefen.india.gaane.fragment.SeriseAppsFragment;
import com.taltefen.india.gaane.util.C;

import java.util.ArrayList;

public class ListPagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Static and shared, so building another adapter changes the count and titles seen by any
   * adapter still alive.
   */
  private static final ArrayList<FragmentType> mFragments = new ArrayList<>();
  private Context mContext;

  /**
   * Holds only the pages the pager currently has; destroyItem removes their positions.
   */
  private SparseArray<BaseFragment> mRegisteredFragments = new SparseArray<>();

  public ListPagerAdapter(FragmentManager fm, Context context) {
    super(fm);
    mContext = context;
    // Cleared first, so repeated construction does not append duplicate entries.
    mFragments.clear();
    mFragments.add(new FragmentType("MAIN_MUSIC_LIST", R.string.main_list));
    mFragments.add(new FragmentType("FAVORITE_MUSIC_LIST", R.string.favorite_list));
    if (C.isReleaseVersion()) {
      mFragments.add(new FragmentType("SERISE_LIST", R.string.serise_list));
    }
  }


  @Override
  public Fragment getItem(int position) {
    // Positions 0 and 1 become list fragments keyed by the type name, for example
    // "FAVORITE_MUSIC_LIST" at 1. Any higher position, which is 2 when the third entry exists,
    // becomes the apps fragment.
    return position < 2
      ? MainListFragment.getNewInstance(mFragments.get(position).name)
      : SeriseAppsFragment.getNewInstance();
  }

  @Override
  public int getCount() {
    return mFragments.size();
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return mContext.getString(
      mFragments.get(position).visibleName
    );
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    // The superclass may return an existing fragment rather than a new one from getItem, and
    // recording its result here keeps the map correct either way. The cast requires every page
    // fragment to extend BaseFragment.
    BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
    mRegisteredFragments.put(position, fragment);
    return fragment;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    mRegisteredFragments.remove(position);
    super.destroyItem(container, position, object);
  }

  /**
   * Returns null for a position whose page is not currently instantiated.
   */
  public BaseFragment getFragment(int position) {
    return mRegisteredFragments.get(position);
  }

  /**
   * Pairs the key passed to MainListFragment with the string resource shown as the tab title.
   */
  public static class FragmentType {
    public String name;

    @StringRes
    public int visibleName;

    public FragmentType(String name, @StringRes int visibleName) {
      this.name = name;
      this.visibleName = visibleName;
    }
  }
}
