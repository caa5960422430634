package com.taltefen.india.gaane.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the content view from getLayoutRes(), binds the views, then runs onInitVariable() and
 * onInitViews() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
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
