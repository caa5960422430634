/*
 * Finds the grid and spinner in the inflated layout and assigns them to SeriseAppsFragment's
 * fields; unbind clears both and throws if called a second time.
 */
package com.taltefen.india.gaane.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltefen.india.gaane.R;

public class SeriseAppsFragment_ViewBinding implements Unbinder {
  private SeriseAppsFragment target;

  @UiThread
  public SeriseAppsFragment_ViewBinding(SeriseAppsFragment target, View source) {
    this.target = target;

    target.rvApps = Utils.findRequiredViewAsType(source, R.id.rvApps, "field 'rvApps'", RecyclerView.class);
    target.prgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'prgLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriseAppsFragment target = this.target;
    // target is set to null right after this check, so it marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApps = null;
    target.prgLoading = null;
  }
}
