package com.taltefen.india.gaane.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;

/**
 * The same template as BaseActivity, on the YouTube player API's base activity, which a
 * YouTubePlayerView needs as its host.
 */
public abstract class BasePlayerActivity extends YouTubeBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        onInitVariable();
        onInitViews();
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected void onInitVariable()
    {
    }

    protected void onInitViews()
    {
    }
}
