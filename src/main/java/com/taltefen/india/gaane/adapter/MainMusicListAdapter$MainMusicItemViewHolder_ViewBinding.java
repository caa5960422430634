/*
 * Connects one music-row holder to its layout. The constructor finds the checkbox, thumbnail,
 * title, two counter texts and like button under the row view and stores them in the holder's
 * fields. The checkbox gets a checked-change listener that passes the new state to
 * onCheckStateChange. The thumbnail and like button get debouncing click listeners that call
 * onClickThumbnail and onClickLike. unbind clears the holder's fields, removes those three
 * listeners and throws if it is called a second time.
 */
package com.taltefen.india.gaane.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltefen.india.gaane.R;

public class MainMusicListAdapter$MainMusicItemViewHolder_ViewBinding implements Unbinder {
  private MainMusicListAdapter.MainMusicItemViewHolder target;

  /**
   * These three references let unbind remove listeners after the holder's own fields have been set
   * to null.
   */
  private View view7f0a011f;

  private View view7f0a0158;

  private View view7f0a00ca;

  @UiThread
  public MainMusicListAdapter$MainMusicItemViewHolder_ViewBinding(final MainMusicListAdapter.MainMusicItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Found as a plain View first, so the same object can fill the field and also be kept for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.chkSelect, "field 'chkSelect' and method 'onCheckStateChange'");
    target.chkSelect = Utils.castView(view, R.id.chkSelect, "field 'chkSelect'", CheckBox.class);
    view7f0a011f = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Fires on every change of the checked state, including changes made in code through
      // setChecked, and no debouncing applies to it.
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckStateChange(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivThumbnail, "field 'ivThumbnail' and method 'onClickThumbnail'");
    target.ivThumbnail = Utils.castView(view, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    view7f0a0158 = view;
    // The debouncing listener drops repeat taps that arrive before the previous one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickThumbnail();
      }
    });
    // Display-only views are just assigned; they get no listener and no kept reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tvView, "field 'tvView'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLike, "field 'btnLike' and method 'onClickLike'");
    target.btnLike = Utils.castView(view, R.id.btnLike, "field 'btnLike'", ImageView.class);
    view7f0a00ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLike();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMusicListAdapter.MainMusicItemViewHolder target = this.target;
    // A cleared target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkSelect = null;
    target.ivThumbnail = null;
    target.tvTitle = null;
    target.tvView = null;
    target.tvLike = null;
    target.btnLike = null;

    ((CompoundButton) view7f0a011f).setOnCheckedChangeListener(null);
    view7f0a011f = null;
    // Click listeners are cleared the same way, and each reference is nulled right after so the
    // binding no longer holds the row's views.
    view7f0a0158.setOnClickListener(null);
    view7f0a0158 = null;
    view7f0a00ca.setOnClickListener(null);
    view7f0a00ca = null;
  }
}
