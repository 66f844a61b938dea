/*
 * Returning one layout id for every row makes getItemViewType constant, so RecyclerView can reuse
 * any row's holder for any other.
 */
package com.bratevik.recyclerview.adapter;

import android.content.Context;

/**
 * 单一布局的适配器：每一行都由mLayoutId加载，子类只需实现convert。
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    private int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(T item, int position) {
        return mLayoutId;
    }
}
