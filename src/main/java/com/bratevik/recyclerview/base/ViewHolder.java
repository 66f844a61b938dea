/*
 * Wraps one inflated row: setText and setOnClickListener find their child view through getView,
 * which caches each lookup by id, and return this so calls can be chained.
 */
package com.bratevik.recyclerview.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用ViewHolder：持有一行的根布局，按id查找的子控件缓存在mViews里，每个id只查找一次。
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews;
    private final View mConvertView;

    public ViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * 从layoutId加载一行，挂在parent下（不立即添加）。
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Passing parent lets the root's layout_width and layout_height apply; attaching is left
        // to RecyclerView, which needs a view with no parent.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking setText for an id that is not a TextView throws
        // ClassCastException at the assignment in setText.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
