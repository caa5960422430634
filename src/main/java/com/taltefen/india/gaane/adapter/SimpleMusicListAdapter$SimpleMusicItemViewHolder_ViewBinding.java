/*
 * Binds a SimpleMusicListAdapter.SimpleMusicItemViewHolder to its inflated row view and later
 * releases it. The constructor fills the holder's four view fields by id and attaches debouncing
 * click listeners to the delete button and the row container, which call onClickDeleteItem and
 * onClickItme. unbind may run only once; it clears the holder fields and detaches both listeners
 * through the views kept for that purpose.
 */
package com.taltefen.india.gaane.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltefen.india.gaane.R;

public class SimpleMusicListAdapter$SimpleMusicItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the holder's fields; a null value means the bindings are already
   * released.
   */
  private SimpleMusicListAdapter.SimpleMusicItemViewHolder target;

  private View view2131230759;

  private View view2131230919;

  @UiThread
  public SimpleMusicListAdapter$SimpleMusicItemViewHolder_ViewBinding(
      final SimpleMusicListAdapter.SimpleMusicItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvMusicTitle, "field 'tvTitle'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    // The delete button is looked up once and serves as both the btnDelete field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClickDeleteItem'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", ImageView.class);
    view2131230759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteItem();
      }
    });
    // The row container gets only a click listener and no holder field.
    view = Utils.findRequiredView(source, R.id.simpleMusicListItem, "method 'onClickItme'");
    view2131230919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItme();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleMusicListAdapter.SimpleMusicItemViewHolder target = this.target;
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvTitle = null;
    target.ivPlay = null;
    target.btnDelete = null;

    // Detaching the listeners stops these views from calling into the holder after its fields are
    // cleared.
    view2131230759.setOnClickListener(null);
    view2131230759 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
  }
}
