/*
 * Shows a caller-supplied list of YoutubeItem entries in a RecyclerView. Each row shows the
 * snippet title, a thumbnail that Glide loads into ivCheck, and a play indicator when the item
 * reports isPlaying. setMusicList keeps a reference to the caller's list, and position lookups,
 * item counts and binds all read that same list. Row and delete clicks pass through the holder to
 * public forwarders, which notify the single OnMusicItemClick listener, if one is registered.
 */
package com.taltefen.india.gaane.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.base.BaseRecyclerAdapter;
import com.taltefen.india.gaane.base.BaseViewHolder;
import com.taltefen.india.gaane.model.YoutubeItem;
import com.taltefen.india.gaane.util.JLog;

import java.util.ArrayList;

public class SimpleMusicListAdapter extends BaseRecyclerAdapter {


    /**
     * Starts empty, so getItemCount returns 0 until setMusicList is called.
     */
    private ArrayList<YoutubeItem> mMusicList = new ArrayList<>();


    public SimpleMusicListAdapter() {
    }

    /**
     * Only the reference is stored and no notify call is made here, so the caller must refresh the
     * RecyclerView itself. A null list would make getItemCount throw.
     */
    public void setMusicList(ArrayList<YoutubeItem> musicList) {
        mMusicList = musicList;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleMusicItemViewHolder(inflate(parent, R.layout.rv_simpleplaylist_item));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((SimpleMusicItemViewHolder)holder).bind(getItemData(position));
    }


    /**
     * pos must be a valid index into the current list; otherwise ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    private YoutubeItem getItemData(int pos) {
        return mMusicList.get(pos);
    }

    public class SimpleMusicItemViewHolder extends BaseViewHolder {
        @BindView(R.id.ivCheck)
        ImageView ivCheck;

        @BindView(R.id.tvMusicTitle)
        TextView tvTitle;

        @BindView(R.id.ivPlay)
        ImageView ivPlay;

        @BindView(R.id.btnDelete)
        ImageView btnDelete;

        public SimpleMusicItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The holder's current adapter position indexes mMusicList directly. A row being removed
         * or not yet laid out has none, and its click does nothing.
         */
        @OnClick(R.id.simpleMusicListItem)
        public void onClickItme() {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            onMusicItemClick(getItemData(pos), pos);
        }

        @OnClick(R.id.btnDelete)
        public void onClickDeleteItem() {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            onMusicItemDeleteClick(getItemData(pos) , pos);
        }

        public void bind(final YoutubeItem item) {
            tvTitle.setText(item.snippet.title);
            Glide.with(ivCheck).load(item.snippet.getThumbnail()).into(ivCheck);
            // Both branches set selection, focus and indicator visibility, so a recycled holder
            // never keeps the previous item's playing state.
            if(item.isPlaying()) {
                JLog.i("HJ", "has focus : " + item.snippet.title);
                tvTitle.setSelected(true);
                tvTitle.requestFocus();
                ivPlay.setVisibility(View.VISIBLE);
            } else {
                JLog.i("HJ", "lost focus : " + item.snippet.title);

                tvTitle.setSelected(false);
                tvTitle.clearFocus();
                // GONE removes the indicator's space, unlike INVISIBLE.
                ivPlay.setVisibility(View.GONE);
            }
        }
    }

    /********** START ONITEM CLICK LISTENER DEFINITION *********/
    private OnMusicItemClick mOnMusicItemClick;
    /**
     * Holds one listener; a later call replaces it, and null turns off both callbacks.
     */
    public void setOnMusicItemClickListener(OnMusicItemClick itemListener) {
        mOnMusicItemClick = itemListener;
    }

    /**
     * These forwarders are public, so other code can raise the same callbacks; they do nothing
     * when no listener is set.
     */
    public void onMusicItemClick(YoutubeItem item , int position) {
        if(mOnMusicItemClick != null) {
            mOnMusicItemClick.onMusicItemClick(item , position);
        }
    }

    public void onMusicItemDeleteClick(YoutubeItem item , int position) {
        if(mOnMusicItemClick != null) {
            mOnMusicItemClick.onMusicItemDeleteClick(item , position);
        }
    }

    public interface OnMusicItemClick {
        void onMusicItemClick(YoutubeItem item , int position);
        void onMusicItemDeleteClick(YoutubeItem item , int position);
    }
    /*********** END ONITEM CLICK LISTENER DEFINITION **********/

    @Override
    public int getItemCount() {
        return mMusicList.size();
    }
}
