/*
 * Binds SettingActivity's rv_setting field to the RecyclerView with that id under the given root,
 * which is the window's decor view when no root is passed. unbind clears the field.
 */
package com.taltefen.india.gaane.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltefen.india.gaane.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Throws if the layout has no rv_setting view or the view there is not a RecyclerView.
    target.rv_setting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rv_setting'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_setting = null;
  }
}
