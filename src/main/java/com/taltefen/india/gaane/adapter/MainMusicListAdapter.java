/*
 * Shows a list of YouTube items as rows and reports row actions to one optional listener.
 * onCreateViewHolder inflates a row layout into a holder, and onBindViewHolder fills that holder
 * from the item at its position. The holder's checkbox, thumbnail and like handlers look up their
 * item through getAdapterPosition and forward it through the private relay methods, which do
 * nothing while no listener is set. The constructor stores the caller's list object itself, so the
 * count and rows follow whatever is in that list.
 */
package com.taltefen.india.gaane.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.base.BaseRecyclerAdapter;
import com.taltefen.india.gaane.base.BaseViewHolder;
import com.taltefen.india.gaane.model.YoutubeItem;
import com.taltefen.india.gaane.util.FavoriteList;
import com.taltefen.india.gaane.util.JUtil;

import java.util.ArrayList;

public class MainMusicListAdapter extends BaseRecyclerAdapter {

  /**
   * Same list object the caller passed; this class never copies or replaces it.
   */
  private ArrayList<YoutubeItem> mMusicList;

  public MainMusicListAdapter(ArrayList<YoutubeItem> musicItems) {
    mMusicList = musicItems;
  }

  @NonNull
  @Override
   public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new MainMusicItemViewHolder(inflate(parent, R.layout.rv_playlist_item));
  }

  /**
   * The cast holds because onCreateViewHolder only creates MainMusicItemViewHolder.
   */
  @Override
  public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
    ((MainMusicItemViewHolder)holder).bind(getItemData(position));
  }



  /**
   * ArrayList.get throws for any position outside 0 to size-1.
   */
  private YoutubeItem getItemData(int position) {
    return mMusicList.get(position);
  }

  /**
   * Single listener; while it is null, the relay methods drop row actions.
   */
  private OnMusicItemClick mOnMusicItemClick;

  public void setOnMusicItemClickListener(OnMusicItemClick listener) {
    mOnMusicItemClick = listener;
  }

  private void onMusicItemClick(YoutubeItem item, int position) {
    if (mOnMusicItemClick != null) mOnMusicItemClick.onMusicItemClick(item, position);
  }

  private void onMusicItemLikeClick(YoutubeItem item, int position) {
    if (mOnMusicItemClick != null) mOnMusicItemClick.onMusicItemLikeClick(item, position);
  }

  private void onMusicCheckStatusChange(YoutubeItem item, int position, boolean isCheck) {
    if (mOnMusicItemClick != null) mOnMusicItemClick.onMusicCheckStatusChange(item, position, isCheck);
  }

  /**
   * Each method receives the item and the adapter position read when the event fired.
   */
  public interface OnMusicItemClick {
    void onMusicItemClick(YoutubeItem item, int itemPosition);
    void onMusicItemLikeClick(YoutubeItem item, int itemPosition);
    void onMusicCheckStatusChange(YoutubeItem item, int itemPosition, boolean isCheck);
  }

  @Override
  public int getItemCount() {
    return mMusicList.size();
  }

  public class MainMusicItemViewHolder extends BaseViewHolder {

    @BindView(R.id.chkSelect)
    CheckBox chkSelect;

    @BindView(R.id.ivThumbnail)
    ImageView ivThumbnail;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvView)
    TextView tvView;

    @BindView(R.id.tvLike)
    TextView tvLike;

    @BindView(R.id.btnLike)
    ImageView btnLike;

    public MainMusicItemViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    @OnCheckedChanged(R.id.chkSelect)
    public void onCheckStateChange(boolean isChecked) {
      // The position is read when the event fires rather than saved in bind, so it follows the row
      // if it moves.
      int position = getAdapterPosition();
      YoutubeItem item = getItemData(position);
      // This handler also runs when bind changes the checkbox state, so the listener sees changes
      // made in code as well as user taps.
      onMusicCheckStatusChange(item, position, isChecked);
    }

    @OnClick(R.id.ivThumbnail)
    public void onClickThumbnail() {
      int position = getAdapterPosition();
      YoutubeItem item = getItemData(position);
      onMusicItemClick(item, position);
    }

    @OnClick(R.id.btnLike)
    public void onClickLike() {
      int position = getAdapterPosition();
      YoutubeItem item = getItemData(position);
      onMusicItemLikeClick(item, position);
      // The heart is redrawn after the listener runs, so the icon shows any change the listener
      // made to FavoriteList.
      refreshLikeItem(item);
    }

    @SuppressLint("SetTextI18n")
    void bind(YoutubeItem item) {
      // The checked state comes from the item, so a recycled row does not keep the previous row's
      // selection.
      chkSelect.setChecked(item.isSelect);
      tvTitle.setText(item.snippet.title);

      Glide.with(ivThumbnail)
        .load(item.snippet.getThumbnail())
        .into(ivThumbnail);

      // Counts go through JUtil.minFormat and are shown after a " : " prefix.
      tvView.setText(" : " + JUtil.minFormat(item.statistics.viewCount));
      tvLike.setText(" : " + JUtil.minFormat(item.statistics.likeCount));

      refreshLikeItem(item);
    }

    /**
     * Chooses the red heart when FavoriteList reports the item as liked and the outline heart
     * otherwise.
     */
    private void refreshLikeItem(YoutubeItem item) {
      Context context = btnLike.getContext();
      boolean isLiked = FavoriteList.getInstance(context).isLikeItem(item);
      int likeResource =
        isLiked ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline;
      btnLike.setImageResource(likeResource);
      // The drawable id is also stored as the button's tag, so the current icon can be read back
      // from the view.
      btnLike.setTag(likeResource);
    }
  }
}
