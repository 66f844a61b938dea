/*
 * Shows a task screen for one product. It reads a product name and a task key from the launching
 * intent, labels the screen, and routes every button to one click handler. One button posts a
 * share-detail request on a worker thread, and mHandler stores the answer in fields. A second
 * thread then downloads the poster image, and imgHandler opens a full-screen share dialog whose
 * buttons also go through onClick. Another button reports the task as completed and, on success,
 * finishes with result code 7. The share fields are filled before the dialog opens, so every share
 * button reads values from the latest successful response.
 */
package com.vallator.hotkidclub.mvp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vallator.hotkidclub.LoadingDialog;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumSearchActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.utils.EventUtils;
import com.vallator.hotkidclub.utils.ImageUtils;
import com.vallator.hotkidclub.utils.QRCodeUtil;
import com.vallator.hotkidclub.utils.ShareUtils;
import com.vallator.hotkidclub.utils.ToastUtils;
import com.vallator.hotkidclub.utils.XhttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter type parameter matches initInjector, which returns the injected search presenter;
 * implementing View.OnClickListener lets one onClick serve both the screen's buttons and the share
 * dialog's buttons.
 */
public class CircumStoreRwActivity extends BaseMvpActivityWithKeyBack<CircumSearchActivityPresenterImpl> implements View.OnClickListener {
    /**
     * Stays null until the first showShareDialog call; each later call replaces it with a new
     * dialog.
     */
    private Dialog shareDialog;
    private ImageView rwButtonX;
    /**
     * Share title, text and link, filled by a successful share-detail response; url also feeds the
     * QR code in the share dialog.
     */
    private String title;
    private String content;
    private String url;
    /**
     * Launches the screen for a product's task with the extras initView reads.
     */
    public static void start(Context context, String finalProductName, String finalTaskKey){
        Intent intent = new Intent(context, CircumStoreRwActivity.class);
        intent.putExtra("finalProductName", finalProductName);
        intent.putExtra("finalTaskKey", finalTaskKey);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        // These lookups fill the fields that initView uses, so initView must run after this
        // method.
        setContentView(R.layout.circum_store_rw_activity);
        store_rw_unit_2_title = findViewById(R.id.store_rw_unit_2_title);
        store_rw_button_1 = findViewById(R.id.store_rw_button_1);
        store_rw_button_2 = findViewById(R.id.store_rw_button_2);
        store_rw_button_3 = findViewById(R.id.store_rw_button_3);
        store_rw_iv_back = findViewById(R.id.store_rw_iv_back);
        tv_search = findViewById(R.id.tv_search);



    }
    private String titleTV = "";
    private String taskKey = "";
    @Override
    public void initView() {
        // Expects the extras set by start; if a key is missing, getString returns null and the
        // label line shows the text null.
        Bundle bundle = getIntent().getExtras();
        titleTV = bundle.getString("finalProductName");
        taskKey = bundle.getString("finalTaskKey");
        // A fixed label, a line break, then the product name.
        store_rw_unit_2_title.setText(getString(R.string.store_rw_title_tv2)+"\n"+titleTV);
        store_rw_button_1.setOnClickListener(this);
        store_rw_button_2.setOnClickListener(this);
        store_rw_button_3.setOnClickListener(this);
        store_rw_iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // One loading dialog is reused by every request and download: each case shows it, and the
        // handler that receives the result dismisses it.
        loadingDialog = new LoadingDialog.Builder(this).create();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showToast(String s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Inject
    public CircumSearchActivityPresenterImpl mCircumSearchPresenter;
    @Inject
    public CircumStoreActivityPresenterImpl mCircumStorePresenter;
    TextView store_rw_unit_2_title;
    ImageView store_rw_button_1, store_rw_button_2, store_rw_button_3;
    LinearLayout store_rw_iv_back;
    TextView tv_search;
    /**
     * Captured when the activity is constructed; it is the activity itself, passed where the event
     * and share helpers take a Context.
     */
    private Context mContext = CircumStoreRwActivity.this;
    @Override
    protected CircumSearchActivityPresenterImpl initInjector() {
        mActivityComponent.inject(this);
        return mCircumSearchPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private LoadingDialog loadingDialog;
    @Override
    public void onClick(View v) {
        // An empty intent; only the first button's case passes it to setResult.
        Intent intent = new Intent();
        XhttpUtils instance;
        instance = XhttpUtils.getInstance();
        switch (v.getId()) {
            // The share bar is hidden while the dialog content is captured as an image
            case R.id.dialog_rw_end_share_copyimg_re: {
                EventUtils.shareTask(mContext, "\u4fdd\u5b58\u56fe\u7247");
                EventUtils.shareEvent(shareCode, "\u4fdd\u5b58\u56fe\u7247");
                dialog_rw_end_bottom.setVisibility(View.GONE);
                XhttpUtils.copyContentToClipboard(otherContent, this);
                // insertImage returns null when the save fails, and then no scan broadcast and no
                // toast follow.
                String savedUri = MediaStore.Images.Media.insertImage(getContentResolver(),
                        ImageUtils.dialogSaveImage(shareDialog, rw_share_dialog_re), "title", "description");
                dialog_rw_end_bottom.setVisibility(View.VISIBLE);
                if (savedUri != null) {
                    String realPath = ImageUtils.getRealPathFromURI(Uri.parse(savedUri), this);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + realPath)));
                    ToastUtils.showToast("\u4fdd\u5b58\u6210\u529f\uff0c\u5206\u4eab\u56fe\u7247\u4fdd\u5b58\u5230\u76f8\u518c");
                }
                break;
            }
            case R.id.dialog_rw_end_share_copyurl_re:
                EventUtils.shareTask(mContext, "\u590d\u5236\u94fe\u63a5");
                EventUtils.shareEvent(shareCode, "\u590d\u5236\u94fe\u63a5");
                dialog_rw_end_bottom.setVisibility(View.GONE);
                dialog_rw_end_bottom.setVisibility(View.VISIBLE);
                XhttpUtils.copyContentToClipboard(copyContent, this);
                ToastUtils.showToast("\u94fe\u63a5\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f\uff01");
                break;
            case R.id.dialog_rw_end_share_pyq_re:
                EventUtils.shareTask(mContext, "\u5fae\u4fe1\u670b\u53cb\u5708");
                EventUtils.shareEvent(shareCode, "\u5fae\u4fe1\u670b\u53cb\u5708");
                dialog_rw_end_bottom.setVisibility(View.GONE);
                XhttpUtils.copyContentToClipboard(otherContent, this);
                // The poster is captured from the dialog layout while the bar is hidden, the same
                // capture as the save-image case, and is sent as an image rather than a link.
                ShareUtils.imageShare("\u793a\u4f8b\u793e\u533a",
                        ImageUtils.dialogSaveImage(shareDialog, rw_share_dialog_re), 3, this, this);
                dialog_rw_end_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_rw_end_share_qq_re:
                EventUtils.shareTask(mContext, "QQ\u597d\u53cb");
                EventUtils.shareEvent(shareCode, "QQ\u597d\u53cb");
                dialog_rw_end_bottom.setVisibility(View.GONE);
                XhttpUtils.copyContentToClipboard(otherContent, this);
                // Link share built from the share-detail title, text and url, with a thumbnail URL
                // made of the static share path plus qqImageName.
                ShareUtils.urlShare(title, content, url,
                        "https://static.example/res/campaign/share/" + qqImageName, 0, this, this);
                dialog_rw_end_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_rw_end_share_qqzone_re:
                EventUtils.shareTask(mContext, "QQ\u7a7a\u95f4");
                EventUtils.shareEvent(shareCode, "QQ\u7a7a\u95f4");
                dialog_rw_end_bottom.setVisibility(View.GONE);
                XhttpUtils.copyContentToClipboard(otherContent, this);
                ShareUtils.urlShare(title, content, url,
                        "https://static.example/res/campaign/share/" + qqImageName, 4, this, mContext);
                dialog_rw_end_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_rw_end_share_weibo_re:
                EventUtils.shareTask(mContext, "\u5fae\u535a\u56fe\u6587");
                EventUtils.shareEvent(shareCode, "\u5fae\u535a\u56fe\u6587");
                dialog_rw_end_bottom.setVisibility(View.GONE);
                XhttpUtils.copyContentToClipboard(otherContent, this);
                // The image is downloaded off the main thread; wbImgHandler receives it, dismisses
                // the loading dialog and runs the share.
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        // If the download fails, bitmap stays null, and the null is still posted
                        // so that the loading dialog gets dismissed.
                        try (InputStream in = new URL("https://static.example/res/campaign/share/" + weiImageName).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bitmap", bitmap);
                        message.setData(bundle);
                        wbImgHandler.sendMessage(message);
                    }
                }).start();
                // The bar is restored as soon as the thread starts, not after the share;
                // wbImgHandler hides and restores it again around its own share call.
                dialog_rw_end_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_rw_end_share_wx_re:
                EventUtils.shareTask(mContext, "\u5fae\u4fe1\u597d\u53cb");
                EventUtils.shareEvent(shareCode, "\u5fae\u4fe1\u597d\u53cb");
                dialog_rw_end_bottom.setVisibility(View.GONE);
                XhttpUtils.copyContentToClipboard(otherContent, this);
                // Passes pageParamsMp and redirectIdMp along with the link; both come from the
                // share-detail response.
                ShareUtils.minShare(title, content, url,
                        "https://static.example/res/campaign/share/" + weiImageName, pageParamsMp, redirectIdMp,
                        2, this, this);
                dialog_rw_end_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.store_rw_iv_back:
                finish();
                break;
            // The search text and the third button start the same share flow: request share
            // details, then on success download the poster and open the share dialog.
            case R.id.tv_search:
            case R.id.store_rw_button_3:
                loadingDialog.show();
                // This local hides the url field for the rest of the switch block; the share cases
                // above it read the field.
                final String url = XhttpUtils.BASE_URL + "campaign/share/shareDetail.ctrl";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The request body carries a fixed type, the task key from the intent
                            // and a fixed platform tag.
                            jsonObject.put("type", 1006);
                            jsonObject.put("taskKey", taskKey);
                            jsonObject.put("platformType","HKCAPP");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A blocking network call, so it runs on this worker thread; the result
                        // string reaches mHandler as msg.obj.
                        String result = XhttpUtils.mHttpPost(url, jsonObject);
                        // obtainMessage takes a Message from the pool with mHandler as its target;
                        // what selects the share-detail branch.
                        Message message = mHandler.obtainMessage(10001, result);
                        mHandler.sendMessage(message);
                    }

                }).start();
                break;

            case R.id.store_rw_button_1:
                // Returns result code 6 with the empty intent to the calling activity.
                setResult(6, intent);
                finish();
                break;
            case R.id.store_rw_button_2:
                //任务完成情况

                loadingDialog.show();
                // Reports the task as completed; mHandler's second case handles the answer.
                final String completeTaskUrl = XhttpUtils.BASE_URL + "campaign/location/completeTask.ctrl";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("taskKey", taskKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String result = XhttpUtils.mHttpPost(completeTaskUrl, jsonObject);
                        Message message = mHandler.obtainMessage(10002, result);
                        mHandler.sendMessage(message);
                    }

                }).start();

                break;
        }
    }



    /**
     * Share-detail values kept from the response until the share buttons use them; they stay null
     * until a successful response fills them.
     */
    private String weiImageName;
    private String qqImageName;
    private String pageParamsMp;
    private String redirectIdMp;
    private String shareCode;

    private String weibuContent;
    private String copyContent;
    private String otherContent;
    // 10001: share detail response, 10002: complete task response
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both requests send their response string as obj, so the cast comes before the branch
            // and both cases parse it.
            String str = (String) msg.obj;


            switch (msg.what) {
                case 10001:
                    JSONObject jsonObject;
                    int code = 0;
                    try {
                        jsonObject = new JSONObject(str);
                        // code and sub_msg are read from the Response object; a missing key makes
                        // getInt or getString throw, and control goes to the catch below.
                        code = jsonObject.getJSONObject("Response").getInt("code");
                        String sub_msg = jsonObject.getJSONObject("Response").getString("sub_msg");

                        // Only code 10001 counts as success; any other code dismisses the loading
                        // dialog and shows sub_msg as a toast.
                        if (code == 10001) {
                            // Each getString below throws if its key is absent. A partial
                            // shareInfo then stops the branch in the catch, so the fields read
                            // before the failure hold new values and the later ones keep the
                            // previous response's values.
                            final JSONObject shareInfoJson = jsonObject.getJSONObject("Response").getJSONObject("data").getJSONObject("shareInfo");
                            title = shareInfoJson.getString("title");
                            content = shareInfoJson.getString("content");
                            url = shareInfoJson.getString("url");

                            weibuContent= shareInfoJson.getString("weibuContent");
                            copyContent= shareInfoJson.getString("copyContent");
                            otherContent= shareInfoJson.getString("otherContent");

                            weiImageName= shareInfoJson.getString("weiImageName");
                            qqImageName= shareInfoJson.getString("qqImageName");
                            pageParamsMp= shareInfoJson.getString("pageParamsMp");
                            redirectIdMp= shareInfoJson.getString("redirectIdMp");

                            shareCode = jsonObject.getJSONObject("Response").getJSONObject("data").getString("shareCode");

                            // The loading dialog stays up through the poster download; imgHandler
                            // dismisses it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = null;
                                    // getString inside the thread can throw JSONException; it is
                                    // caught here, so a missing imgName still posts a null bitmap.
                                    try (InputStream in = new URL("https://static.example/res/campaign/share/" + shareInfoJson.getString("imgName")).openStream()) {
                                        bitmap = BitmapFactory.decodeStream(in);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("bitmap", bitmap);
                                    message.setData(bundle);
                                    imgHandler.sendMessage(message);

                                }
                            }).start();
                        } else {
                            loadingDialog.dismiss();
                            ToastUtils.showToast(sub_msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An answer that is no share detail (or none at all) must not leave the
                        // screen blocked.
                        loadingDialog.dismiss();
                    }


                    break;
                case 10002:
                    // Dismissed first, so the success, error and parse-failure paths all leave the
                    // dialog closed.
                    loadingDialog.dismiss();
                    try {
                        jsonObject = new JSONObject(str);
                        code = jsonObject.getJSONObject("Response").getInt("code");
                        String sub_msg = jsonObject.getJSONObject("Response").getString("sub_msg");
                        // Success logs the completion event and ends the screen with result code
                        // 7; any other code shows a notice dialog and keeps the screen open.
                        if(code == 10001){
                            EventUtils.completeTask(mContext);
                            Intent intent = new Intent();
                            setResult(7, intent);
                            finish();
                        }else{
                            showNormalDialog();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Receives the downloaded poster on the thread that built the activity, passes it through
     * ImageUtils.fillet and opens the share dialog; the bitmap is null when the download failed.
     */
    private Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismiss();
            Bitmap bitmap = msg.getData().getParcelable("bitmap");
            bitmap = ImageUtils.fillet(ImageUtils.ALL, bitmap, 10);

            showShareDialog(bitmap);

        }
    };
    /**
     * Main-thread side of the image download: it dismisses the loading dialog and shares
     * weibuContent with the image, hiding the bottom bar during the call as the other share cases
     * do.
     */
    private Handler wbImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismiss();
            Bitmap bitmap = msg.getData().getParcelable("bitmap");

            dialog_rw_end_bottom.setVisibility(View.GONE);
            ShareUtils.imageShare(weibuContent,bitmap,1,CircumStoreRwActivity.this,mContext);
            dialog_rw_end_bottom.setVisibility(View.VISIBLE);


        }
    };


    /**
     * A plain notice with one confirm button that only closes it; it is shown when the completion
     * request returns a code other than success.
     */
    private void showNormalDialog(){
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(CircumStoreRwActivity.this);
        normalDialog.setTitle(getString(R.string.dialog_normal_text));
        normalDialog.setMessage(getString(R.string.dialog_normal_content));
        normalDialog.setPositiveButton(getString(R.string.dialog_btn_confirm_text), (dialog, which) -> {
            dialog.dismiss();
        });

        // 显示
        normalDialog.show();
    }

    /**
     * Called by the dialog's close button; shareDialog is set only by showShareDialog.
     */
    public void dissmissShareDialog(){
        shareDialog.dismiss();
    }

    /**
     * Views of the share dialog; each showShareDialog call reassigns them from a newly inflated
     * layout, so onClick always works on the latest dialog.
     */
    ImageView rw_share_dialog_body;
    RelativeLayout rw_share_dialog_re;
    RelativeLayout dialog_rw_end_bottom;
    ImageView dialog_rw_end_qrcode;
    TextView share_body_tv1;
    TextView share_body_tv2;
    ImageView dialog_rw_end_share_copyimg_re;
    RelativeLayout dialog_rw_end_share_copyurl_re;
    RelativeLayout dialog_rw_end_share_wx_re;
    RelativeLayout dialog_rw_end_share_pyq_re;
    RelativeLayout dialog_rw_end_share_qq_re;
    RelativeLayout dialog_rw_end_share_weibo_re;
    RelativeLayout dialog_rw_end_share_qqzone_re;
    /**
     * 显示分享dialog
     */
    public void showShareDialog(Bitmap bitmap) {

        //创建AlertDialog.Builder
        AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
        // Inflated without a parent; the view is later set as the window content rather than
        // passed to the builder.
        View view = LayoutInflater.from(this).inflate(R.layout.rw_share_layout, null);
        //获取控件
        rwButtonX = view.findViewById(R.id.rw_share_dialog_x);
        share_body_tv1 = view.findViewById(R.id.share_body_tv1);
        share_body_tv2 = view.findViewById(R.id.share_body_tv2);
        dialog_rw_end_qrcode = view.findViewById(R.id.dialog_rw_end_qrcode);
        rw_share_dialog_body = view.findViewById(R.id.rw_share_dialog_body);
        dialog_rw_end_share_copyimg_re = view.findViewById(R.id.dialog_rw_end_share_copyimg_re);
        rw_share_dialog_re = view.findViewById(R.id.rw_share_dialog_re);
        dialog_rw_end_bottom = view.findViewById(R.id.dialog_rw_end_bottom);
        dialog_rw_end_share_wx_re = view.findViewById(R.id.dialog_rw_end_share_wx_re);
        dialog_rw_end_share_pyq_re = view.findViewById(R.id.dialog_rw_end_share_pyq_re);
        dialog_rw_end_share_qq_re = view.findViewById(R.id.dialog_rw_end_share_qq_re);
        dialog_rw_end_share_weibo_re = view.findViewById(R.id.dialog_rw_end_share_weibo_re);
        dialog_rw_end_share_qqzone_re = view.findViewById(R.id.dialog_rw_end_share_qqzone_re);
        dialog_rw_end_share_copyurl_re = view.findViewById(R.id.dialog_rw_end_share_copyurl_re);

        // The QR code encodes the url field from the share-detail response, at 500 by 500.
        Bitmap bitmapQR = QRCodeUtil.createQRCodeBitmap(url, 500, 500);


        share_body_tv1.setText(title);
        share_body_tv2.setText(content);
        dialog_rw_end_qrcode.setImageBitmap(bitmapQR);
        rw_share_dialog_body.setImageBitmap(bitmap);
        //显示
        shareDialog = mDialog.create();
        // The window calls below come after show, because showing the AlertDialog installs its own
        // layout, which would replace a view set earlier.
        shareDialog.show();
        shareDialog.setCanceledOnTouchOutside(false);

        //这行代码就是去除上下左右的边框
        shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        shareDialog.getWindow().setContentView(view);
        shareDialog.getWindow().setGravity(Gravity.CENTER);
        // Full-screen layout with a transparent background, so only the inflated view is visible.
        shareDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // Each share target routes to this activity's onClick, where its case logs the share
        // events and copies text to the clipboard before sharing.
        dialog_rw_end_share_wx_re.setOnClickListener(this);
        dialog_rw_end_share_pyq_re.setOnClickListener(this);
        dialog_rw_end_share_qq_re.setOnClickListener(this);
        dialog_rw_end_share_weibo_re.setOnClickListener(this);
        dialog_rw_end_share_qqzone_re.setOnClickListener(this);
        dialog_rw_end_share_copyimg_re.setOnClickListener(this);
        dialog_rw_end_share_copyurl_re.setOnClickListener(this);

        rwButtonX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissShareDialog();
            }
        });

    }

    private static Handler mLooperHandler = new Handler(Looper.getMainLooper());
}
