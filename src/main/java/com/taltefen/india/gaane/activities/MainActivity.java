/*
 * Runs the main tabbed screen: a ViewPager filled by ListPagerAdapter and mirrored by a TabLayout,
 * a banner ad strip, and a settings button. onInitViews attaches mAdapter, so it relies on
 * onInitVariable having built it first. Whether the music service is running decides two things:
 * if the banner shows on resume, and if the back key leaves at once or goes through an exit dialog
 * with an ad. Activity results are passed on to the fragment of the visible page.
 */
package com.taltefen.india.gaane.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.adapter.ListPagerAdapter;
import com.taltefen.india.gaane.base.BaseActivity;
import com.taltefen.india.gaane.base.BaseFragment;
import com.taltefen.india.gaane.controller.MusicController;
import com.taltefen.india.gaane.util.ActivityUtil;
import com.taltefen.india.gaane.util.AdUtil;
import com.taltefen.india.gaane.util.C;

public class MainActivity extends BaseActivity
{
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.lyAdContainer)
    public ConstraintLayout lyAdContainer;

    private ListPagerAdapter mAdapter;
    /**
     * Only onPageSelected does anything; it tells the first tab's fragment that it has regained
     * focus.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The tag follows the "android:switcher:<viewId>:<position>" pattern that
            // FragmentPagerAdapter gives its fragments, so this finds the fragment already added
            // for the current page; it is null if that page has not been created yet.
            Fragment mF = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());
            if(viewPager.getCurrentItem() == 0) {
                if (mF != null) {
                    ((BaseFragment) mF).focused();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitVariable()
    {
        AdUtil.initAds(this);
        // The adapter is built here, with the support fragment manager, so onInitViews can attach
        // it to the ViewPager.
        mAdapter = new ListPagerAdapter(getSupportFragmentManager(), MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The banner strip stays hidden while the music service runs and otherwise shows only in
        // release builds; this is checked again on every resume, so the strip reappears once the
        // service stops.
        if(MusicController.getInstance().isServiceRunning()) {
            lyAdContainer.setVisibility(View.GONE);
        } else {
            if(C.isReleaseVersion()) {
                lyAdContainer.setVisibility(View.VISIBLE);
            } else {
                lyAdContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onInitViews()
    {
        if(C.isReleaseVersion()) {
            // The banner is loaded only in release builds, matching the visibility rule in
            // onResume.
            AdUtil.loadBannerAd(lyAdContainer);
        }
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
        tabs.setupWithViewPager(viewPager);

        // A launch intent with GOTO_NEXT set to true opens the player right after the tabs are set
        // up; a missing extra counts as false.
        if(getIntent() != null && getIntent().getBooleanExtra("GOTO_NEXT", false)) {
            ActivityUtil.startPlayerActivity(MainActivity.this);
        }

        AdUtil.showStartFrontAd();
    }

    @Override
    public void onBackPressed() {
        MusicController mcontroller = MusicController.getInstance();

        // While the service is playing or loading, back leaves with no exit dialog so playback
        // goes on; an idle service is stopped before the exit path below.
        if(mcontroller.isServiceRunning()) {
            if(mcontroller.isPlaying() || mcontroller.isLoading()) {
                super.onBackPressed();
                return;
            }

            if(!mcontroller.isPlaying() && !mcontroller.isLoading()) {
                mcontroller.stopService();
            }
        }

        // In release builds back opens a non-cancelable dialog holding an ad, and only Finish
        // really leaves.
        if(C.isReleaseVersion()) {
            View rView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_ad, null);
            ConstraintLayout lyContainer = rView.findViewById(R.id.lyAdContainer);
            AdUtil.loadDialogAd(lyContainer);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
            alertDialogBuilder.setView(rView);
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("Finish",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                        // The qualified MainActivity.super call runs the inherited back behaviour
                        // instead of this override, which would only show the dialog again.
                        MainActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            // Cancel just closes the dialog and keeps the activity open.
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the fragment for the current page; if the adapter has none at
        // that index, the result is dropped.
        BaseFragment fragment = mAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null)
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.btnSetting})
    public void onSettingClick()
    {
        ActivityUtil.startSettingActivity(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }
}
