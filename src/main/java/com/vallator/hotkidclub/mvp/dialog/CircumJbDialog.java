/*
 * A dialog anchored to the bottom of the screen that reports one item to the server and then
 * closes. The caller passes the item through initData before showing the dialog. A tap on the back
 * view only dismisses. A tap on the report view reads the stored account id, builds the request
 * URL from XhttpUtils.BASE_URL plus a relative path, and posts on a new thread. The dialog
 * dismisses without waiting for the post to finish.
 */
package com.vallator.hotkidclub.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.utils.ACache;
import com.vallator.hotkidclub.utils.XhttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报弹幕dialog
 *
 */
public class CircumJbDialog extends Dialog implements DialogInterface, View.OnClickListener{

    private View mDialogView;

    ImageView img_but;
    TextView tv_but;
    /**
     * Relative path, appended to XhttpUtils.BASE_URL each time a report is sent.
     */
    private static String URL="svm/barrage/report.ctrl";
    /**
     * Item being reported, set by initData. Its "code" field becomes the barrageId of the request,
     * so it must be set before the report view is tapped.
     */
    JSONObject json;

    public CircumJbDialog(Context context) {
        super(context);

        init(context);

    }

    public void  initData(JSONObject json){
        this.json =json;
    }
    @Override
    public void show() {
        super.show();

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Called from the constructor. It inflates the layout, routes both buttons to onClick, and
     * sizes the window to full width and wrap-content height.
     */
    public void init(Context context) {
        mDialogView = View.inflate(context, R.layout.circum_jb_dialog, null);

        img_but = mDialogView.findViewById(R.id.circum_dialog_back);
        tv_but = mDialogView.findViewById(R.id.circum_dialog_bug);

        img_but.setOnClickListener(this);
        tv_but.setOnClickListener(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        setContentView(mDialogView);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Plain assignment replaces every existing window flag, leaving only FLAG_DIM_BEHIND set.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circum_dialog_back:
                dismiss();
                break;

            case R.id.circum_dialog_bug:

                // The account id comes from the "config" cache and is captured as final so the
                // background Runnable can read it.
                ACache preferencesUserId = ACache.get(v.getContext(), "config");
                final String account_id = preferencesUserId.getAsString("account_id");


                XhttpUtils xhttpUtils = XhttpUtils.getInstance();
                final String url = XhttpUtils.BASE_URL + URL;

                Log.d("CircumJbDialog", "json:" + json.toString());
                Log.d("CircumJbDialog", "account_id:" + account_id);
                Log.d("CircumJbDialog", "url:" + url);

                // The post runs off the main thread because Android does not allow network calls
                // there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        // If "code" is missing, nothing is posted.
                        try {
                            jsonObject.put("barrageId", json.getString("code"));
                            jsonObject.put("accountId",account_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        XhttpUtils.mHttpPost(url,jsonObject);


                    }

                }).start();

                // Runs right after the thread starts, so the dialog closes while the request may
                // still be in flight.
                dismiss();

                break;


            default:
                break;

        }

    }

}
