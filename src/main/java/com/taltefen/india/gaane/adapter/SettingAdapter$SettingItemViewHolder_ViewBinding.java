/*
 * Binds a SettingAdapter.SettingItemViewHolder to its inflated row view and later releases it. The
 * constructor looks up the three holder views by id and attaches debouncing click listeners to the
 * switch and the whole row, which call the holder's onClickSwitchItem and onClickItem. unbind may
 * run only once; it clears the holder fields and detaches both listeners through the views kept
 * for that purpose.
 */
package com.taltefen.india.gaane.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltefen.india.gaane.R;

public class SettingAdapter$SettingItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the holder's fields; set to null by unbind, which is how a second
   * unbind is detected.
   */
  private SettingAdapter.SettingItemViewHolder target;

  private View view2131230914;

  private View view2131230938;

  @UiThread
  public SettingAdapter$SettingItemViewHolder_ViewBinding(
      final SettingAdapter.SettingItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.tv_setting_name = Utils.findRequiredViewAsType(source, R.id.tv_setting_name, "field 'tv_setting_name'", TextView.class);
    // The switch is looked up once and used both as the holder field and as the click target, so
    // the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.sw_setting, "field 'sw_setting' and method 'onClickSwitchItem'");
    target.sw_setting = Utils.castView(view, R.id.sw_setting, "field 'sw_setting'", SwitchCompat.class);
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchItem();
      }
    });
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settingitem, "method 'onClickItem'");
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.SettingItemViewHolder target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_name = null;
    target.sw_setting = null;
    target.tv_version = null;

    // Removing the listeners stops these views from calling back into a holder whose fields are
    // now null.
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
  }
}
