/*
 * Binds WebtubePlayerActivity's annotated view fields and click handlers to the views in its
 * layout. The constructor looks up each required view by id, casts it into the target's field and
 * attaches a DebouncingOnClickListener that calls the matching handler. unbind undoes all of this,
 * clearing the target's fields and each stored view's listener.
 */
package com.taltefen.india.gaane.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltefen.india.gaane.R;

public class WebtubePlayerActivity_ViewBinding implements Unbinder {
  private WebtubePlayerActivity target;

  /**
   * The bound views are kept so unbind can remove the click listeners set on them.
   */
  private View playStopView;
  private View shuffleView;
  private View nextView;
  private View preView;
  private View repeatView;

  @UiThread
  public WebtubePlayerActivity_ViewBinding(WebtubePlayerActivity activity) {
    // Binds against the window's decor view, so the content view must already be set for the ids
    // to be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WebtubePlayerActivity_ViewBinding(final WebtubePlayerActivity target, View source) {
    this.target = target;

    View view;
    // The required-view helpers throw if an id is missing or the view has another type; the quoted
    // text names the field and method in that error.
    target.rvYoutubePlayList = Utils.findRequiredViewAsType(source, R.id.rvYoutubePlayList, "field 'rvYoutubePlayList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnPlayStop, "field 'btnPlayStop' and method 'onClickPlayStopButton'");
    target.btnPlayStop = Utils.castView(view, R.id.btnPlayStop, "field 'btnPlayStop'", ImageView.class);
    playStopView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayStopButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShuffle, "field 'btnShuffle' and method 'onClickSuffleButton'");
    target.btnShuffle = Utils.castView(view, R.id.btnShuffle, "field 'btnShuffle'", ImageView.class);
    shuffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuffleButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickNextButton'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPre, "field 'btnPre' and method 'onClickPreButton'");
    target.btnPre = Utils.castView(view, R.id.btnPre, "field 'btnPre'", ImageView.class);
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPreButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRepeat, "field 'btnRepeat' and method 'onClickRepeatButton'");
    target.btnRepeat = Utils.castView(view, R.id.btnRepeat, "field 'btnRepeat'", ImageView.class);
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeatButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebtubePlayerActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvYoutubePlayList = null;
    target.btnPlayStop = null;
    target.btnShuffle = null;
    target.btnNext = null;
    target.btnPre = null;
    target.btnRepeat = null;

    // Removing each listener drops its reference to the activity, so the views no longer point
    // back at it.
    playStopView.setOnClickListener(null);
    playStopView = null;
    shuffleView.setOnClickListener(null);
    shuffleView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    preView.setOnClickListener(null);
    preView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
  }
}
