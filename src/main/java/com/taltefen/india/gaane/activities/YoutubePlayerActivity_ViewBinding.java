/*
 * Wires the player activity's views to its fields and its button clicks, and later undoes that
 * wiring. The two-argument constructor finds each required view under the source view and casts it
 * into the activity's field. For the five buttons it also keeps a private reference and installs a
 * debouncing click listener that calls the matching activity method. unbind must run only once,
 * after construction: it nulls the activity's fields, removes the listeners through the kept
 * references and drops those references.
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

import com.google.android.youtube.player.YouTubePlayerView;
import com.taltefen.india.gaane.R;

public class YoutubePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private YoutubePlayerActivity target;

  /**
   * The five kept button views let unbind remove their click listeners even after the activity's
   * fields have been cleared.
   */
  private View view7f0a0050;

  private View view7f0a004e;

  private View view7f0a004f;

  private View view7f0a0051;

  private View view7f0a0052;

  @UiThread
  public YoutubePlayerActivity_ViewBinding(YoutubePlayerActivity target) {
    // The window's decor view is the search root, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubePlayerActivity_ViewBinding(final YoutubePlayerActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.rvYoutubePlayList = Utils.findRequiredViewAsType(source, R.id.rvYoutubePlayList, "field 'rvYoutubePlayList'", RecyclerView.class);
    // Buttons are found as a plain View first, so the same object can be cast into the field and
    // also kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.btnPlayStop, "field 'btnPlayStop' and method 'onClickPlayStopButton'");
    target.btnPlayStop = Utils.castView(view, R.id.btnPlayStop, "field 'btnPlayStop'", ImageView.class);
    view7f0a0050 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled on the main thread, so a quick double tap reaches onClickPlayStopButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayStopButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShuffle, "field 'btnShuffle' and method 'onClickSuffleButton'");
    target.btnShuffle = Utils.castView(view, R.id.btnShuffle, "field 'btnShuffle'", ImageView.class);
    view7f0a004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSuffleButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickNextButton'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageView.class);
    view7f0a004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNextButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPre, "field 'btnPre' and method 'onClickPreButton'");
    target.btnPre = Utils.castView(view, R.id.btnPre, "field 'btnPre'", ImageView.class);
    view7f0a0051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPreButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRepeat, "field 'btnRepeat' and method 'onClickRepeatButton'");
    target.btnRepeat = Utils.castView(view, R.id.btnRepeat, "field 'btnRepeat'", ImageView.class);
    view7f0a0052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRepeatButton();
      }
    });
    // These views are only assigned; they get no listener, so no reference is kept for them.
    target.youtubeView = Utils.findRequiredViewAsType(source, R.id.youtubeView, "field 'youtubeView'", YouTubePlayerView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubePlayerActivity target = this.target;
    // Clearing target before the field resets makes any later unbind fail here instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvYoutubePlayList = null;
    target.btnPlayStop = null;
    target.btnShuffle = null;
    target.btnNext = null;
    target.btnPre = null;
    target.btnRepeat = null;
    target.youtubeView = null;
    target.ivThumbnail = null;

    // Listeners are removed through the kept references because the activity fields were nulled
    // just above.
    view7f0a0050.setOnClickListener(null);
    view7f0a0050 = null;
    view7f0a004e.setOnClickListener(null);
    view7f0a004e = null;
    view7f0a004f.setOnClickListener(null);
    view7f0a004f = null;
    view7f0a0051.setOnClickListener(null);
    view7f0a0051 = null;
    view7f0a0052.setOnClickListener(null);
    view7f0a0052 = null;
  }
}
