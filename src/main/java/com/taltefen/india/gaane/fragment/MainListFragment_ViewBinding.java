/*
 * Connects MainListFragment to its inflated layout: the constructor finds the list, spinner and
 * select-all checkbox and assigns them to the fragment's fields, then attaches listeners to three
 * buttons that call the fragment's click methods. unbind reverses every step and may run only once
 * per binding.
 */
package com.taltefen.india.gaane.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltefen.india.gaane.R;

public class MainListFragment_ViewBinding implements Unbinder {
  private MainListFragment target;

  /**
   * The three button views are kept only so unbind can detach their listeners.
   */
  private View view2131230766;

  private View view2131230765;

  private View view2131230772;

  @UiThread
  public MainListFragment_ViewBinding(final MainListFragment target, View source) {
    this.target = target;

    View view;
    target.rvPlayList = Utils.findRequiredViewAsType(source, R.id.rvPlayList, "field 'rvPlayList'", RecyclerView.class);
    target.prgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'prgLoading'", ProgressBar.class);
    target.chkSelectAll = Utils.findRequiredViewAsType(source, R.id.chkSelectAll, "field 'chkSelectAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnPlaySelect, "method 'onBtnPlayClick'");
    view2131230766 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on Play does not start
    // two play attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayAll, "method 'onBtnPlayAllClick'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlayAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectAll, "method 'onBtnSelectAll'");
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSelectAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainListFragment target = this.target;
    // target is cleared first, so a second unbind finds null and throws instead of detaching
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlayList = null;
    target.prgLoading = null;
    target.chkSelectAll = null;

    // Removing the listeners drops their references to the fragment held by the button views.
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
  }
}
