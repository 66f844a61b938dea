/*
 * Backs the list of merged JSON rows. Each row shows the object's "content" text, and tapping its
 * button loads that object into one shared CircumJbDialog and shows it. The adapter keeps the
 * caller's JSONArray reference, so count and items follow what that array holds.
 */
package com.vallator.hotkidclub.mvp.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.mvp.dialog.CircumJbDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircumJbAdapter extends BaseAdapter {
    JSONArray mergeJson;
    LayoutInflater mInflater;
    CircumJbDialog dialog;
    Context context;
    public CircumJbAdapter(JSONArray mergeJson, Context c) {
        context = c;
        this.mergeJson = mergeJson;
        mInflater = LayoutInflater.from(c);
        // A single dialog serves every row.
        dialog = new CircumJbDialog(c);
    }
    @Override
    public int getCount() {

        return mergeJson.length();
    }

    @Override
    public Object getItem(int i) {

        // For an index with no element, the string "{}" is returned, and getView parses it into an
        // empty object.
        try {
            return mergeJson.get(i);
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to recycle. The layout is inflated and its child views
        // are kept in a ViewHolder tag, so recycled rows skip the lookups.
        if (view == null) {
            //自定义layout 可通过布局加载器
            view = mInflater.inflate(R.layout.circum_jb_item, null);
            holder = new ViewHolder();
            //设置任何你想要设置的属性，通过设置view的id holder即可持有他们
            holder.tv_content = (TextView) view.findViewById(R.id.circum_item_content);
            holder.jb_button = (LinearLayout) view.findViewById(R.id.circum_jb_but);
            //通过setTag将ViewHolder和convertView绑定
            view.setTag(holder);
        } else {
            //如果不为空 直接获取其中的tag
            holder = (ViewHolder) view.getTag();
        }
        //从数组中拿数据 设置内容
        try {
           // Parsing getItem(i).toString() builds a separate object for this row, which the click
           // listener captures. If "content" is absent, getString throws, and neither the text nor
           // the listener is set.
           final JSONObject json = new JSONObject(getItem(i).toString());
            holder.tv_content.setText(json.getString("content"));
            holder.jb_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("CircumJbAdapter","data:"+json.toString());
                    // initData comes before show, so the shared dialog displays this row's object.
                    dialog.initData(json);
                    dialog.show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
    class ViewHolder {
        TextView tv_content;
        LinearLayout jb_button;
    }
}
