/*
 * Shows a vertical list of YoutubeItem songs, either the full list from MusicController or the
 * user's favorites, chosen by the "TYPE" argument that getNewInstance stores. onInitVariable reads
 * that type and builds the adapter and layout manager, and onInitViews attaches those objects to
 * the bound RecyclerView, so it needs them to exist already. The per-row and select-all checkboxes
 * write isSelect straight onto the shared items, and the play buttons hand the list to
 * MusicController to build a play list. Playing then passes a wifi-only check and an
 * overlay-permission request, and the permission callback decides which player activity opens.
 */
package com.taltefen.india.gaane.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.adapter.MainMusicListAdapter;
import com.taltefen.india.gaane.base.BaseFragment;
import com.taltefen.india.gaane.controller.MusicController;
import com.taltefen.india.gaane.model.YoutubeItem;
import com.taltefen.india.gaane.util.ActivityUtil;
import com.taltefen.india.gaane.util.ConfigUtil;
import com.taltefen.india.gaane.util.FavoriteList;
import com.taltefen.india.gaane.util.JLog;
import com.taltefen.india.gaane.util.PermissionUtil;

import java.util.ArrayList;

public class MainListFragment extends BaseFragment {

    /**
     * Plays the ticked items only (playAll false); Play All passes true instead.
     */
    @OnClick(R.id.btnPlaySelect) public void onBtnPlayClick() {
        clickEvent(false);
    }

    @OnClick(R.id.btnPlayAll) public void onBtnPlayAllClick() {
        clickEvent(true);
    }

    /**
     * Does nothing when the current list is empty. This fragment's activity and overlay listener
     * are set on the shared PermissionUtil singleton before either branch, because a later
     * permission request reports back through whatever was set last. With wifi-only on and no
     * wifi, nothing plays: a dialog offers to open settings (OK), or Cancel just closes it.
     */
    private void clickEvent(boolean playAll) {
        if (getMusicList().size() != 0) {
            PermissionUtil.getInstance().setActivity(getActivity());
            PermissionUtil.getInstance().setOnCallbackOverlayPermission(overlayPermissionListener);
            if (ConfigUtil.getInstance().getWifiOnly()) {
                if (PermissionUtil.getInstance().isWifiConnected()) {
                    checkOverlayAndStartPlayActivity(playAll);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.question_wifi_only_turnoff_title);
                    builder.setMessage(R.string.question_wifi_only_turnoff_content).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityUtil.startSettingActivity(getActivity());
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            } else {
                checkOverlayAndStartPlayActivity(playAll);
            }
        }
    }

    @BindView(R.id.chkSelectAll) public CheckBox chkSelectAll;

    /**
     * The row button clicks the checkbox for the user, so the tick toggles and mCheckAlllistener
     * fires exactly as a direct tap would.
     */
    @OnClick(R.id.btnSelectAll) public void onBtnSelectAll() {
        chkSelectAll.performClick();
    }

    @BindView(R.id.rvPlayList) public RecyclerView rvPlayList;
    @BindView(R.id.prgLoading) public ProgressBar prgLoading;

    private LinearLayoutManager mLayoutManager;
    private MainMusicListAdapter mMusicListAdapter;
    private String mMyType;

    private MusicController mController;
    private FavoriteList mFavoriteList;

    /**
     * getMusicList recognises only "MAIN_MUSIC_LIST" and "FAVORITE_MUSIC_LIST"; any other type
     * shows an empty list.
     */
    public static MainListFragment getNewInstance(String type) {
        MainListFragment fragment = new MainListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_list;
    }

    @Override
    public void onInitVariable() {
        if (getArguments() != null) {
            mMyType = getArguments().getString("TYPE");
        }
        mController = MusicController.getInstance();
        mFavoriteList = FavoriteList.getInstance(getContext());
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mMusicListAdapter = new MainMusicListAdapter(getMusicList());
        mMusicListAdapter.setOnMusicItemClickListener(mOnMusicItemClick);
        // Only the favorites tab subscribes, so liking or unliking an item refreshes that list
        // through mFavoriteChangeListener.
        if (mMyType != null && mMyType.equals("FAVORITE_MUSIC_LIST")) {
            mFavoriteList.setOnFavoriteChangeListener(mFavoriteChangeListener);
        }
    }

    @Override
    public void onInitViews() {
        rvPlayList.setLayoutManager(mLayoutManager);
        rvPlayList.setAdapter(mMusicListAdapter);
        // The list is fetched synchronously in onInitVariable, so the spinner is hidden at once.
        prgLoading.setVisibility(View.GONE);
        chkSelectAll.setOnCheckedChangeListener(mCheckAlllistener);
    }

    private MainMusicListAdapter.OnMusicItemClick mOnMusicItemClick = new MainMusicListAdapter.OnMusicItemClick() {
        @Override public void onMusicItemClick(YoutubeItem item, int position) {
            JLog.i("HJ", "Click Me?");
        }

        // Toggles the like: an item already liked is removed from favorites, otherwise it is
        // added.
        @Override public void onMusicItemLikeClick(YoutubeItem item, int position) {
            if (FavoriteList.getInstance(getContext()).isLikeItem(item)) {
                FavoriteList.getInstance(getContext()).removeFavoriteItem(item);
            } else {
                FavoriteList.getInstance(getContext()).addFavoriteItem(item);
            }
        }

        @Override public void onMusicCheckStatusChange(YoutubeItem item, int position, boolean isSelect) {
            // The selection lives on the item rather than in the adapter, so it travels with the
            // item objects later passed to MusicController.
            item.isSelect = isSelect;
        }
    };

    private CompoundButton.OnCheckedChangeListener mCheckAlllistener =
        new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // Sets every item to the box state, then one notifyDataSetChanged redraws all
                // rows; ticking with 5 items sets all five true.
                for (YoutubeItem item : getMusicList()) {
                    item.isSelect = b;
                }
                mMusicListAdapter.notifyDataSetChanged();
                JLog.i("HJ", "b : " + b);
            }
        };

    /**
     * Asks MusicController on each call, so the list reflects its contents at that moment.
     */
    private ArrayList<YoutubeItem> mainMusicList() {
        return MusicController.init(getContext()).getAllYoutubeItem();
    }

    @Override
    public void focused() {
        JLog.i("HJ", "Focused : " + mMyType);
    }

    private ArrayList<YoutubeItem> favoriteMusicList() {
        return FavoriteList.getInstance(getContext()).getFavoriteList();
    }

    /**
     * For example "FAVORITE_MUSIC_LIST" returns the favorites; an unknown type returns a new empty
     * list, which clickEvent treats as nothing to play.
     */
    private ArrayList<YoutubeItem> getMusicList() {
        switch (mMyType) {
            case "MAIN_MUSIC_LIST":
                return mainMusicList();
            case "FAVORITE_MUSIC_LIST":
                return favoriteMusicList();
        }
        return new ArrayList<>();
    }

    private FavoriteList.OnFavoriteChangeListener mFavoriteChangeListener =
        new FavoriteList.OnFavoriteChangeListener() {
            @Override public void onFavoriteChange() {
                mMusicListAdapter.notifyDataSetChanged();
            }
        };

    /**
     * After the play list is built from all items or from the selected ones, an empty result stops
     * here with a toast before any permission request; for example, Play Selected with nothing
     * ticked. Otherwise the overlay permission is requested and the answer arrives in
     * overlayPermissionListener.
     */
    private void checkOverlayAndStartPlayActivity(boolean playAll) {
        if (playAll) {
            mController.makeAllPlayList(getMusicList());
        } else {
            mController.makePlayList(getMusicList());
        }
        if (mController.getPlayList().size() <= 0) {
            Toast.makeText(getContext(), R.string.dialog_nothing_music, Toast.LENGTH_SHORT).show();
            return;
        }
        PermissionUtil.getInstance().getOverlayPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed to PermissionUtil first, so a result from the overlay-permission screen reaches
        // the listener set in clickEvent.
        PermissionUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Success and OK both open the web player; a refused permission falls back to the YouTube
     * activity.
     */
    private PermissionUtil.onCallbackOverlayPermission overlayPermissionListener =
        new PermissionUtil.onCallbackOverlayPermission() {
            @Override public void onOverlayPermissionSuccess() {
                ActivityUtil.startWebtubeActivity(getActivity());
            }

            @Override public void onOverlayPermissionFail() {
                ActivityUtil.startYoutubeActivity(getActivity());
            }

            @Override public void onOverlayPermissionOK() {
                ActivityUtil.startWebtubeActivity(getActivity());
            }
        };
}
