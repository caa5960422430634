package com.taltefen.india.gaane.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * onInitVariable() runs in onCreate, before the views exist; the layout from getLayoutRes() is
 * then inflated and bound, and onInitViews() runs.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitVariable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        onInitViews();
        return view;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public void onInitVariable() {
    }

    public void onInitViews() {
    }

    /**
     * Called when the pager shows this page.
     */
    public void focused() {
    }
}
