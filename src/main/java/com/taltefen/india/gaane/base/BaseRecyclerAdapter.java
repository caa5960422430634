/*
 * Gives adapters whose rows are BaseViewHolder one shared helper for inflating row layouts.
 */
package com.taltefen.india.gaane.base;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected View inflate(ViewGroup parent, @LayoutRes int layout) {
        // With the parent passed and attachToRoot false, the row gets the parent's layout params
        // but is not added; RecyclerView attaches it later.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
