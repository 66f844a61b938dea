/*
 * Lets the user pick a search result or a suggested keyword and returns the choice to the caller
 * through setResult. initData requests the keyword list, which showSearchKeys draws as chips.
 * Typed queries, from the search button or from the keyboard's send or Enter, go to the presenter
 * together with the location passed in by start. onShowResutlSuccess sorts the results by distance
 * and fills SearchResultAdapter, which highlights the query inside each name; the result panel
 * slides in while it is still hidden. Picking a result finishes with result code 1 and extra svm,
 * and picking a keyword chip finishes with code 2 and extra searchKey.
 */
package com.vallator.hotkidclub.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.CircumSearchKeyBean;
import com.vallator.hotkidclub.bean.CircumSearchListBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.bean.SearchKeyBean;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumSearchActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.view.CircumSearchView;
import com.vallator.hotkidclub.mvpbase.BaseMvpActivityWithKeyBack;
import com.vallator.hotkidclub.utils.ToastUtils;
import com.vallator.hotkidclub.utils.UIUtils;
import com.vallator.hotkidclub.widget.FlowLayout;
import com.bratevik.recyclerview.adapter.CommonAdapter;
import com.bratevik.recyclerview.adapter.MultiItemTypeAdapter;
import com.bratevik.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CircumDanmuSearchActivity extends BaseMvpActivityWithKeyBack<CircumSearchActivityPresenterImpl> implements CircumSearchView, View.OnClickListener {
    @Inject
    public CircumSearchActivityPresenterImpl mCircumSearchPresenter;
    FlowLayout keywordsContainer;
    EditText searchInputEt;
    FrameLayout searchResultContainerFl;
    RecyclerView searchResultRc;
    LinearLayout backIv;
    TextView tvSearch;
    ImageView searchNoResultIv;

    /**
     * Location handed in by start; every search reads it, so it must be non-null before a query is
     * sent.
     */
    private Location mCurLocation;

    private SearchResultAdapter searchResultAdapter;
    /**
     * Raw text of the last query, untrimmed; the adapter searches each name for it to decide what
     * to highlight.
     */
    private String searchKey;
    /**
     * Keyword entries that become chips; onShowSuccess replaces the whole list.
     */
    private List<SearchKeyBean> cities = new ArrayList<>();
    private CircumSearchListBean circumSearchListBean;
    InputMethodManager manager;
    private DecimalFormat df;
    private DisplayMetrics displayMetrics;

    public static void start(Context context, Location curLocation) {
        Intent starter = new Intent(context, CircumDanmuSearchActivity.class);
        starter.putExtra("latlon", curLocation);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        df = new DecimalFormat("#.00");
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.circum_danmu_search_activity);
        WindowManager wm =getWindowManager();
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        // Reads the Location that start stored under latlon.
        mCurLocation = getIntent().getParcelableExtra("latlon");
    }

    @Override
    public void initView() {
        keywordsContainer = findViewById(R.id.keywords_container_fl);
        searchInputEt = findViewById(R.id.search_input_et);
        searchResultContainerFl = findViewById(R.id.search_result_container_fl);
        searchResultRc = findViewById(R.id.search_result_rc);
        backIv = findViewById(R.id.iv_back);
        tvSearch = findViewById(R.id.tv_search);
        searchNoResultIv = findViewById(R.id.search_no_result_iv);
        backIv.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        searchInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME send action and a hardware Enter key; returning true
                // consumes the event, and false leaves other editor actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Only the trimmed text is checked for emptiness, but the untrimmed text is
                    // what gets searched.
                    if (TextUtils.isEmpty(v.getText().toString().trim())) {
                        Toast.makeText(UIUtils.getContext(), "搜索内容不能为空~", Toast.LENGTH_LONG).show();
                    } else {
                        searchKey = v.getText().toString();
                        // Longitude and latitude are passed as strings in that order, while
                        // LatLonPoint takes latitude first.
                        mCircumSearchPresenter.getCircumSearchListData(CircumDanmuSearchActivity.this, searchKey, mCurLocation.getLongitude() + "", mCurLocation.getLatitude() + "", new LatLonPoint(mCurLocation.getLatitude(), mCurLocation.getLongitude()));
                        // Hides the keyboard after the query is sent, if the input method is
                        // active.
                        if (manager.isActive()) {
                            manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CircumDanmuSearchActivity.this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        searchResultRc.setLayoutManager(linearLayoutManager);
        searchResultAdapter = new SearchResultAdapter(CircumDanmuSearchActivity.this);
        searchResultRc.setAdapter(searchResultAdapter);
        // Asks for the suggested keywords; the reply arrives in onShowSuccess or onShowError.
        mCircumSearchPresenter.getCircumSearchData(this);
        searchResultAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                Intent intent = new Intent();
                intent.putExtra("svm", (SearchItemBean) o);
                // Result code 1 marks a chosen search result, unlike code 2 used by the keyword
                // chips, so the caller tells the two apart by code.
                setResult(1, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }
        });

    }

    @Override
    protected CircumSearchActivityPresenterImpl initInjector() {

        mActivityComponent.inject(this);
        return mCircumSearchPresenter;
    }

    @Override
    public void showToast(String message) {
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
    public void onShowSuccess(CircumSearchKeyBean circumSearchKeyBean) {
        // Keeps the current chips unless the reply has a non-empty keyword list whose first entry
        // is non-null.
        if (null != circumSearchKeyBean && circumSearchKeyBean.getData().getSearchKeywords().size() > 0 && null != circumSearchKeyBean.getData().getSearchKeywords().get(0)) {
            // Empties the old list object before cities is pointed at the reply's own list.
            cities.clear();
            cities = circumSearchKeyBean.getData().getSearchKeywords();
            showSearchKeys();
        }
    }

    /**
     * Shows one chip per non-null entry in place of the chips shown before (onShowError calls it
     * too).
     */
    private void showSearchKeys() {
        keywordsContainer.removeAllViews();
        for (SearchKeyBean data : cities) {
            if (null != data) {
                TextView item = new TextView(UIUtils.getContext());
                item.setText(data.getProvince());
                item.setTextColor(Color.parseColor("#FF666666"));
                item.setTextSize(16f);
                int topAndBottomPadding = UIUtils.dp2px(5);
                int leftAndRightPadding = UIUtils.dp2px(13);
                item.setPadding(leftAndRightPadding, topAndBottomPadding, leftAndRightPadding, topAndBottomPadding);
                item.setGravity(Gravity.CENTER);
                item.setBackgroundResource(R.drawable.circum_search_text_bg);
                item.setClickable(true);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        // Passes the whole SearchKeyBean back, and the caller reads it under the
                        // key searchKey.
                        i.putExtra("searchKey", data);
                        setResult(2, i);
                        finish();
                    }
                });
                keywordsContainer.addView(item);
            }
        }
    }

    @Override
    public void onShowResutlSuccess(CircumSearchListBean circumSearchListBean) {
        if (circumSearchListBean.getData().getSearch().size() > 0) {
            List<SearchItemBean> list = circumSearchListBean.getData().getSearch();
            // Sorts in place, so the reply's own list is reordered before it reaches the adapter.
            insertionSort(list);
            searchResultRc.setVisibility(View.VISIBLE);
            searchNoResultIv.setVisibility(View.GONE);
            // Clears before adding so that a new query replaces the previous results instead of
            // appending to them.
            searchResultAdapter.clearData();
            searchResultAdapter.addDataAll(list);
            searchResultAdapter.notifyDataSetChanged();
        }else{
            // An empty reply hides the list and shows the no-result image, and the adapter keeps
            // its previous data.
            searchResultRc.setVisibility(View.GONE);
            searchNoResultIv.setVisibility(View.VISIBLE);

        }

        // isShown is false while the panel or one of its parents is not visible, so the slide-in
        // plays only while the panel is hidden; later queries update it in place.
        if (!searchResultContainerFl.isShown()) {
            startSearchDataAnim();
        }
    }

    /**
     * 直接插入排序
     */
    private void insertionSort(List<SearchItemBean> list) {
        // Sorts ascending by distance: each item moves left past every earlier item whose distance
        // is greater or equal, e.g. distances 5, 2, 3 become 2, 5, 3 and then 2, 3, 5. Because
        // equal distances also shift, an item ends up ahead of earlier items with the same
        // distance.
        for(int i=1; i< list.size(); ++i){
            SearchItemBean key = list.get(i);
            int j = i;
            while(j >0 && list.get(j-1).getDistance() >= key.getDistance()){
                list.set(j, list.get(j-1));
                j--;
            }
            list.set(j, key);
        }
    }

    @Override
    public void onShowStoreResutlSuccess(CircumSearchListBean circumSearchListBean) {

    }

    @Override
    public void onShowError(String msg) {
        // Rebuilds the chips from whatever cities holds, so a failed keyword request still shows
        // the last list, or no chips if none ever arrived.
        showSearchKeys();
        ToastUtils.showToast(msg);
    }

    @Override
    public void onShowDataError(String errorMsg) {
        // Only shows a toast; the chips and results stay as they are.
        ToastUtils.showToast(errorMsg);
    }


    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Same rule as the keyboard path: whitespace-only input is rejected, and the
                // untrimmed text is searched.
                if (TextUtils.isEmpty(searchInputEt.getText().toString().trim())) {
                    ToastUtils.showToast("搜索内容不能为空~");
                } else {
                    searchKey = searchInputEt.getText().toString();
                    mCircumSearchPresenter.getCircumSearchListData(CircumDanmuSearchActivity.this, searchKey, mCurLocation.getLongitude() + "", mCurLocation.getLatitude() + "", new LatLonPoint(mCurLocation.getLatitude(), mCurLocation.getLongitude()));
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
                break;
        }
    }


    private void startSearchDataAnim() {
        // Slides the panel from one full real-display height below back to its current
        // translationY over 300 ms.
        float alreadyTranY = searchResultContainerFl.getTranslationY();
        Animation animation = new TranslateAnimation(0, 0, displayMetrics.heightPixels, alreadyTranY);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible when the animation starts, so the panel is drawn while it slides
                // rather than appearing only after.
                searchResultContainerFl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        searchResultContainerFl.startAnimation(animation);
    }

    /**
     * Binds one SearchItemBean to each search_result_item row, and a null address shows as an
     * empty string.
     */
    public class SearchResultAdapter extends CommonAdapter<SearchItemBean> {

        public SearchResultAdapter(Context context) {
            super(context, R.layout.search_result_item);
        }

        @Override
        protected void convert(ViewHolder holder, SearchItemBean searchItemBean, int position) {
            holder.setText(R.id.search_item_add, searchItemBean.getAddress() != null ? searchItemBean.getAddress() : "");
            // Without a name or searchKey the name shows unmarked, a null name as an empty string.
            if (null != searchItemBean.getName() && null != searchKey) {
                SpannableString spannableString = new SpannableString(searchItemBean.getName());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3D51B4"));
                // Only the first match is coloured, e.g. the name Central Park with the query Park
                // gives index 8 and colours characters 8 to 12. A query that is not an exact
                // substring of the name, such as one with a leading space kept from the untrimmed
                // input, leaves the name uncoloured.
                int index = searchItemBean.getName().indexOf(searchKey);
                if (index > -1) {
                    spannableString.setSpan(foregroundColorSpan, index, index + searchKey.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ((TextView) holder.getConvertView().findViewById(R.id.search_item_name)).setText(spannableString);
            } else {
                holder.setText(R.id.search_item_name, searchItemBean.getName() != null ? searchItemBean.getName() : "");
            }
        }
    }
}
