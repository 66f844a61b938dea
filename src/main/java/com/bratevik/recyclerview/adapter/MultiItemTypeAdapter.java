/*
 * Rows go through three steps: getItemViewType asks the subclass for a layout id, RecyclerView
 * passes that id as viewType to onCreateViewHolder, which inflates it directly, and
 * onBindViewHolder hands the row's item to convert. Because the view type is the layout resource
 * id itself, two items share a holder pool exactly when they share a layout. Click listeners are
 * set once per holder and read the row's position when the click happens, so they still point at
 * the right row after rows move.
 */
package com.bratevik.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratevik.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView适配器：数据在mDatas里，每种条目类型对应一个布局（类型值即布局id），
 * 绑定交给子类的convert，整行的点击和长按交给OnItemClickListener。
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    /**
     * Protected so subclasses can read items directly; it starts empty, so nothing shows until
     * addDataAll.
     */
    protected List<T> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context) {
        mContext = context;
    }

    /**
     * 第position条数据所用的布局id
     */
    protected abstract int getItemLayoutId(T item, int position);

    /**
     * 把第position条数据绑定到holder上
     */
    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public int getItemViewType(int position) {
        return getItemLayoutId(mDatas.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, viewType);
        // mOnItemClickListener is read at click time, so a listener set after rows were created
        // still takes effect.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, holder, mDatas.get(position), position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    // The return value goes back to Android: true consumes the long press, so no
                    // click follows it.
                    return mOnItemClickListener.onItemLongClick(v, holder, mDatas.get(position), position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Runs on every bind, including rebinds of recycled holders, so convert has to set every
        // view it uses or old values stay visible.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //清空数据，刷新由调用者notifyDataSetChanged
    public void clearData() {
        mDatas.clear();
    }

    //追加数据，刷新由调用者notifyDataSetChanged
    public void addDataAll(Collection<? extends T> datas) {
        mDatas.addAll(datas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position);
    }
}
