/*
 * Shows the settings list in a vertical RecyclerView and turns taps on rows into actions: asking
 * for the overlay permission, opening the privacy policy or the terms page in a browser, sharing
 * the app's store link, or opening the store. PermissionUtil is a shared singleton, so this screen
 * sets its listener and activity before each request, and onActivityResult hands results back to
 * it. If the overlay permission fails, the music service is stopped.
 */
package com.taltefen.india.gaane.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.taltefen.india.gaane.BuildConfig;
import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.adapter.SettingAdapter;
import com.taltefen.india.gaane.base.BaseActivity;
import com.taltefen.india.gaane.controller.MusicController;
import com.taltefen.india.gaane.model.SettingItem;
import com.taltefen.india.gaane.util.JUtil;
import com.taltefen.india.gaane.util.PermissionUtil;

public class SettingActivity extends BaseActivity
{
    @BindView(R.id.rv_setting)
    RecyclerView rv_setting;

    private LinearLayoutManager mLayoutManager;
    private SettingAdapter mSettingAdapter;

    private SettingActivity                               mActivity = this;


    private SettingAdapter.OnSettingItemClick mOnSettingItemClick   = new SettingAdapter.OnSettingItemClick()
    {
        @Override
        public void onSettingItemClick(SettingItem item, int position)
        {
            // The action is picked by row position, not by the item, so cases 1 to 5 must match
            // the adapter's row order; position 0 and any other index do nothing.
            switch (position) {
                case 1:
                    // The singleton is shared, so its callback and activity are set each time
                    // before permissionOverlay is called.
                    PermissionUtil.getInstance().setOnCallbackOverlayPermission(overlayPermissionListener);
                    PermissionUtil.getInstance().setActivity(mActivity);
                    PermissionUtil.getInstance().permissionOverlay();
                    break;
                case 2:
                    // The privacy policy address comes from BuildConfig.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.privacyPolicy));
                    startActivity(browserIntent);
                    break;
                case 3:
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/t/terms"));
                    startActivity(browserIntent);
                    break;
                case 4:
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is the store listing link built from APPLICATION_ID.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
                    sendIntent.setType("text/plain");
                    // createChooser makes the system always show the app picker instead of using a
                    // default sharing app.
                    Intent shareIntent = Intent.createChooser(sendIntent, "Share app");
                    startActivity(shareIntent);
                    break;
                case 5:
                    JUtil.runPlayStore(SettingActivity.this, BuildConfig.APPLICATION_ID);
                    break;
            }
        }

        @Override
        public void onSettingItemSwitchClick(SettingItem item, int position)
        {

        }
    };

    private PermissionUtil.onCallbackOverlayPermission overlayPermissionListener = new PermissionUtil.onCallbackOverlayPermission() {
        @Override
        public void onOverlayPermissionOK() {

        }

        @Override
        public void onOverlayPermissionSuccess() {

        }

        @Override
        public void onOverlayPermissionFail() {
            // Refusing the overlay permission stops the music service; the OK and success
            // callbacks do nothing.
            MusicController.getInstance().stopService();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitVariable()
    {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSettingAdapter = new SettingAdapter();
        // The click listener is registered on the adapter before onInitViews attaches the adapter
        // to the list.
        mSettingAdapter.onSettingItemClickListener(mOnSettingItemClick);
    }

    @Override
    protected void onInitViews()
    {
        super.onInitViews();
        rv_setting.setLayoutManager(mLayoutManager);
        rv_setting.setAdapter(mSettingAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // PermissionUtil receives the result before the base class does.
        PermissionUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.activity_setting;
    }
}
