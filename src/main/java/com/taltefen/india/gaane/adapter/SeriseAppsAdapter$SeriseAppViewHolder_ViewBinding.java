/*
 * Binds one app row's icon, badge and name views by finding each required id under the row view,
 * and sets those holder fields to null in unbind. These views get no listeners, so unbind only
 * clears fields, and a second unbind throws IllegalStateException.
 */
package com.taltefen.india.gaane.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltefen.india.gaane.R;

public class SeriseAppsAdapter$SeriseAppViewHolder_ViewBinding implements Unbinder {
  private SeriseAppsAdapter.SeriseAppViewHolder target;

  @UiThread
  public SeriseAppsAdapter$SeriseAppViewHolder_ViewBinding(SeriseAppsAdapter.SeriseAppViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the view is missing or has another type.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.ivBadge, "field 'ivBadge'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriseAppsAdapter.SeriseAppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.ivBadge = null;
    target.tvAppName = null;
  }
}
