/*
 * Lets the user compose a danmu and choose the vending machines it goes to, then either returns
 * the draft to the caller or passes it to CircumDanmuOrderActivity. The machine list svmLst starts
 * as a copy of GlobalData.svmList, grows through onActivityResult and shrinks through each row's
 * delete button; refresh redraws count, total and send state from it. initLayout reads a possible
 * earlier draft from the extras, initView fills defaults or restores that draft, and initData
 * binds the list, each relying on the step before. Text and radio choices go into mBarrageBean,
 * which onClick packs into danmuBean.
 */
package com.vallator.hotkidclub.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallator.hotkidclub.GlobalData;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.DanmuBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumSendDanmuActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumSendDanmuView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.utils.ACache;
import com.vallator.hotkidclub.widget.ClearEditText;
import com.bratevik.recyclerview.adapter.CommonAdapter;
import com.bratevik.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CircumSendDanmuActivity extends BaseMvpActivityWithKeyBack<CircumSendDanmuActivityPresenterImpl> implements CircumSendDanmuView, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    //搜索
    ImageButton searchIv;
    //新增零售终端
    FrameLayout addSvmFl;
    //发送弹幕
    ImageButton sendBt;
    //返回
    LinearLayout ivBackLl;
    //柜机
    RecyclerView danmuSvmRc;
    //弹幕大小
    RadioGroup danmuFontRg;
    //弹幕位置
    RadioGroup danmuLocationRg;
    //弹幕颜色
    RadioGroup danmuColorRg;
    //已选择台数
    TextView danmuCount;
    //待支付
    TextView danmuMoney;
    //分隔线
    View line;
    //输入弹幕文本
    ClearEditText danmuInputEt;

    //键盘
    InputMethodManager manager;

    private DisplayMetrics displayMetrics;
    //零售终端列表适配器
    private SvmListAdapter svmListAdapter;
    /**
     * The activity's own list of chosen machines, separate from GlobalData.svmList though it
     * starts with the same elements.
     */
    private List<SearchItemBean> svmLst;
    private SearchItemBean mCurSvmItemBean;

    private DecimalFormat df;

    /**
     * 处理完成的Bean,从这个Bean获取数据
     */
    private DanmuBean danmuBean = new DanmuBean();

    /**
     * Holds position, color, content and machine ids. When a draft is restored it is replaced by
     * that draft's barrage, so later edits change that object directly.
     */
    private DanmuBean.BarrageBean mBarrageBean = new DanmuBean.BarrageBean();

    /**
     * One item reused on every click; its quantity is reset to the current machine count each
     * time.
     */
    private DanmuBean.ItemsBean mItemsBean = new DanmuBean.ItemsBean();

    private Location mCurLocation;


    /**
     * Copies the shared list at construction, so adding or removing here leaves GlobalData.svmList
     * unchanged until it is cleared on the way out.
     */
    public  CircumSendDanmuActivity(){
        svmLst = new ArrayList<>(GlobalData.svmList);
    }

    /**
     * Filled by mActivityComponent.inject in initInjector, which then returns it as the presenter.
     */
    @Inject
    public CircumSendDanmuActivityPresenterImpl mCircumSendDanmuActivityPresenterImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        df =new DecimalFormat("#.00");
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.circum_send_danmu_activity);
        WindowManager windowManager = this.getWindowManager();
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

        Bundle bundle = getIntent().getExtras();

        // Without a "danmuBean" extra the default bean stays, with a null account id, which
        // initView treats as a new draft.
        if (bundle.getSerializable("danmuBean") != null)
            danmuBean = (DanmuBean) bundle.getSerializable("danmuBean");

        mCurLocation = bundle.getParcelable("latlon");

    }

    @Override
    public void initView() {
        searchIv = (ImageButton) findViewById(R.id.iv_search);
        addSvmFl = (FrameLayout) findViewById(R.id.danmu_add_svm_fl);
        sendBt = (ImageButton) findViewById(R.id.danmu_send_bt);
        ivBackLl = (LinearLayout) findViewById(R.id.iv_back);
        danmuSvmRc = (RecyclerView) findViewById(R.id.danmu_svm_rc);
        danmuFontRg = (RadioGroup) findViewById(R.id.danmu_font_rg);
        danmuLocationRg = (RadioGroup) findViewById(R.id.danmu_location_rg);
        danmuColorRg = (RadioGroup) findViewById(R.id.danmu_color_rg);
        danmuCount = (TextView) findViewById(R.id.danmu_count);
        danmuMoney = (TextView) findViewById(R.id.danmu_money);
        line = (View) findViewById(R.id.line);
        danmuInputEt = (ClearEditText) findViewById(R.id.danmu_input_et);


        searchIv.setOnClickListener(this);
        addSvmFl.setOnClickListener(this);
        sendBt.setOnClickListener(this);
        ivBackLl.setOnClickListener(this);
        danmuFontRg.setOnCheckedChangeListener(this);
        danmuColorRg.setOnCheckedChangeListener(this);
        danmuLocationRg.setOnCheckedChangeListener(this);

        danmuInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only with non-blank text and at least one machine; refresh
                // applies the same rule when the list changes.
                if (TextUtils.isEmpty(s.toString().trim())||svmLst.size() <= 0) {
                    sendBt.setBackgroundResource(R.drawable.danmu_send_gray);
                    sendBt.setClickable(false);
                } else {
                    sendBt.setBackgroundResource(R.drawable.danmu_send);
                    sendBt.setClickable(true);
                }
            }
        });

        // A null account id marks a new draft. Position "2" and color "FF7592" match the middle
        // and second color buttons in onCheckedChanged, and the account id comes from the "config"
        // cache.
        if (danmuBean.getAccountId() == null) {
            mBarrageBean.setPosition("2");
            mBarrageBean.setColor("FF7592");
            mBarrageBean.setIsAll("0");
            ACache mACache = ACache.get(this, "config");
            danmuBean.setAccountId(mACache.getAsString("account_id"));
        } else {
            // The restored barrage becomes mBarrageBean itself, and setText triggers
            // afterTextChanged to set the send button. The radio listeners are already registered,
            // so recoverData's check calls pass through onCheckedChanged and write the same values
            // back.
            mBarrageBean = danmuBean.getBarrage();
            danmuInputEt.setText(danmuBean.getBarrage().getContent());
            recoverData(danmuBean);
        }
    }

    /**
     * Maps the stored color and position strings back to their radio buttons, using the same pairs
     * as onCheckedChanged. A value with no matching case checks nothing and stays unchanged in the
     * bean.
     */
    private void recoverData(DanmuBean danmuBean) {

        //初始化弹幕颜色
        switch (danmuBean.getBarrage().getColor()) {
            case "FFFFFF":
                danmuColorRg.check(R.id.danmu_color1_btn);
                break;
            case "FF7592":
                danmuColorRg.check(R.id.danmu_color2_btn);
                break;
            case "FDD251":
                danmuColorRg.check(R.id.danmu_color3_btn);
                break;
            case "63DA44":
                danmuColorRg.check(R.id.danmu_color4_btn);
                break;

        }

        //初始化弹幕位置

        switch (danmuBean.getBarrage().getPosition()) {
            case "1":
                danmuLocationRg.check(R.id.danmu_top_btn);
                break;
            case "2":
                danmuLocationRg.check(R.id.danmu_middle_btn);
                break;
            case "3":
                danmuLocationRg.check(R.id.danmu_bottom_btn);
                break;
        }
    }

    @Override
    protected void initData() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        danmuSvmRc.setLayoutManager(layoutManager);

        // The adapter is emptied and filled from svmLst, and refresh then sets the first count,
        // total and send state.
        svmListAdapter = new SvmListAdapter(this);
        svmListAdapter.clearData();
        svmListAdapter.addDataAll(svmLst);
        danmuSvmRc.setAdapter(svmListAdapter);

        refresh();
    }

    @Override
    protected CircumSendDanmuActivityPresenterImpl initInjector() {
        // inject fills the @Inject field, so it must run before that field is returned.
        mActivityComponent.inject(this);
        return mCircumSendDanmuActivityPresenterImpl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void showToast(String info) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 carries one machine under "svm". It is appended to svmLst, the views are
        // redrawn, and the adapter is reloaded from svmLst so both lists match.
        if (resultCode == 1) {
            svmLst.add((SearchItemBean) data.getSerializableExtra("svm"));
            refresh();
            svmListAdapter.clearData();
            svmListAdapter.addDataAll(svmLst);
            svmListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onBackPressed() {
        // Clearing the shared list means the next instance, which copies it in its constructor,
        // starts with no machines.
        GlobalData.svmList.clear();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.danmu_add_svm_fl:
            case R.id.iv_search:

                //生成ids 列表
                List<String> idsTwo = new ArrayList<>();
                List<DanmuBean.ItemsBean> itemsBeanList = new ArrayList<>();
                for (SearchItemBean searchItemBean : svmLst) {
                    idsTwo.add(searchItemBean.getAssetId());
                }

                mBarrageBean.setSvmIds(idsTwo);
                mBarrageBean.setContent(danmuInputEt.getText().toString().trim());

                mItemsBean.setQuantity(idsTwo.size());
                itemsBeanList.add(mItemsBean);

                danmuBean.setBarrage(mBarrageBean);
                danmuBean.setItems(itemsBeanList);

                Intent returnIntent = new Intent();
                returnIntent.putExtra("danmuBean", danmuBean);
                setResult(3, returnIntent);
                finish();
                break;

            case R.id.danmu_send_bt:

                //生成ids 列表
                List<String> idss = new ArrayList<>();
                List<DanmuBean.ItemsBean> itemsBeanLists = new ArrayList<>();
                for (SearchItemBean searchItemBean : svmLst) {
                    idss.add(searchItemBean.getAssetId());
                }

                mBarrageBean.setSvmIds(idss);

                mBarrageBean.setContent(danmuInputEt.getText().toString().trim());

                mItemsBean.setQuantity(idss.size());
                itemsBeanLists.add(mItemsBean);

                danmuBean.setBarrage(mBarrageBean);

                danmuBean.setItems(itemsBeanLists);

                // Unlike add and search, this branch sets no result and calls no finish.
                CircumDanmuOrderActivity.start(this, danmuBean);

                break;
            case R.id.iv_back:
                // Same clearing as onBackPressed, so both back paths drop the shared machine list.
                GlobalData.svmList.clear();
                finish();
                break;

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // One listener serves all three groups; because the button ids are distinct, checkedId
        // alone tells which field changes. A cleared group reports -1, which matches no case.
        switch (checkedId) {
            case R.id.danmu_top_btn:
                mBarrageBean.setPosition("1");
                break;
            case R.id.danmu_middle_btn:
                mBarrageBean.setPosition("2");
                break;
            case R.id.danmu_bottom_btn:
                mBarrageBean.setPosition("3");
                break;
            case R.id.danmu_color1_btn:
                mBarrageBean.setColor("FFFFFF");
                break;
            case R.id.danmu_color2_btn:
                mBarrageBean.setColor("FF7592");
                break;
            case R.id.danmu_color3_btn:
                mBarrageBean.setColor("FDD251");
                break;
            case R.id.danmu_color4_btn:
                mBarrageBean.setColor("63DA44");
                break;
        }


    }

    /**
     * Redraws the count, total and send button from svmLst. The total is a plain double sum; for
     * example, two machines at 1.5 show "待支付: 3.0元". Send is gray and unclickable without text
     * or a machine.
     */
    public void refresh() {

        danmuCount.setText("已选择: " + svmLst.size() + "台售货机");
        double count = 0;
        for (int i = 0; i < svmLst.size(); i++)
            count += svmLst.get(i).getDanmuPrice();

        danmuMoney.setText("待支付: " + count + "元");
        line.setVisibility(svmLst.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        boolean ready = svmLst.size() > 0 && !TextUtils.isEmpty(danmuInputEt.getText().toString().trim());
        sendBt.setBackgroundResource(ready ? R.drawable.danmu_send : R.drawable.danmu_send_gray);
        sendBt.setClickable(ready);
    }

    public class SvmListAdapter extends CommonAdapter<SearchItemBean> {

        public SvmListAdapter(Context context) {
            super(context, R.layout.svm_item);
        }

        @Override
        protected void convert(ViewHolder holder, final SearchItemBean searchItemBean, final int position) {
            // Null address parts become empty strings, with no separators added: province "P",
            // city "C" and the rest null give "PC".
            holder.setText(R.id.svm_location, (searchItemBean.getProvince() == null ? "" : searchItemBean.getProvince()) +
                    (searchItemBean.getCity() == null ? "" : searchItemBean.getCity()) +
                    (searchItemBean.getDistrict() == null ? "" : searchItemBean.getDistrict()) +
                    (searchItemBean.getStreet() == null ? "" : searchItemBean.getStreet()) +
                    (searchItemBean.getRemarkAddress() == null ? "" : searchItemBean.getRemarkAddress()));
            holder.setOnClickListener(R.id.delete_ib, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removes the machine from both svmLst and the adapter's mDatas, so the total
                    // and the rows stay in step; refresh works from svmLst. position is the index
                    // captured when this row was bound.
                    svmLst.remove(searchItemBean);

                    refresh();
                    mDatas.remove(position);
                    svmListAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
