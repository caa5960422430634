/*
 * Binds MainActivity's tabs, viewPager and lyAdContainer fields to views found under a root view,
 * and sends clicks on btnSetting to onSettingClick through a debouncing listener. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls the fields and removes the
 * click listener, and it may run only once.
 */
package com.taltefen.india.gaane.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltefen.india.gaane.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131230773;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lyAdContainer = Utils.findRequiredViewAsType(source, R.id.lyAdContainer, "field 'lyAdContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "method 'onSettingClick'");
    // The clicked view is kept so unbind can later detach its listener.
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.lyAdContainer = null;

    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
