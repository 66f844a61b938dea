/*
 * Drives a step-by-step guide overlay through one shared instance. LoadData reads the chosen tag's
 * steps from a raw JSON table, and the reached step is kept per tag in SharedPreferences and in
 * the GuideTools text file. JumpGuide makes a step current but shows it only when its display_view
 * equals the screen tag set by CheckAndStartGuide or ChangeViewTag. PlayCurrentGuide then swaps in
 * an overlay on that screen's decor view. Overlay clicks return through mRespondGuideHandler to
 * NextGuide, which follows next_guide. Id -1 removes the overlay, saves -1 and sends a refresh
 * broadcast.
 */
package Guide.GuideManager;

import Guide.GuideData.GuideActionDataList;
import Guide.GuideData.GuideDefine;
import Guide.GuideView.GuideBaseView;
import Guide.GuideView.GuideHalfClickView;
import Guide.GuideView.GuideNoneClickView;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.vallator.hotkidclub.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按以下流程使用：
 * 第一步：LoadData，把tag传进来
 * 第二步：注册view钩子，RegistTargetWithView
 * 第三步：调用CheckAndStartGuide，把AppCompatActivity传入进来
 * 第四步：调用ChangeViewTag来设置自己属于model里面的哪一块，
 * 第五步：NextGuide是下一步，view那里回调时会触发
 **/

public class WantGuide {
    /**
     * Created eagerly. Every activity and dialog shares its step list, current step, registered
     * rectangles and overlay.
     */
    private static final WantGuide ourInstance = new WantGuide();

    private String curAccountId = null;
    private String curTag = null;
    /**
     * Makes StartGame broadcast only once. It is reset only when JumpGuide gets an id other than
     * -1, so repeated jumps to -1 do not resend the broadcast.
     */
    private boolean isSendBroad;


    private WantGuide() {
    }

    public static WantGuide getInstance() {
        return ourInstance;
    }

    private void init() {
    }

    /**
     * The result is true for any stored step of 0 or more. When nothing is stored the default is
     * 1, so a fresh install counts as in the guide. It needs mSharePreference already set by
     * LoadData, CheckAndStartGuide or ChangeViewTag.
     */
    public boolean isInGuideState() {
        return GetLocalCacheGuide() >= 0;
    }

    /**
     * 设置缓存Tag
     */
    public void setCurTag(String tag) {
        this.curTag = tag;
    }

    /**
     * 加载数据
     *
     * @param tag 引导配置表中的键
     */
    public void LoadData(Context context, String tag) {
        // The tag also selects the key that GetLocalCacheGuide and SaveGuide use for the stored
        // step.
        curTag = tag;
        mSharePreference = context.getSharedPreferences(GuideDefine.LOACL_CACHE_FILE_NAME, Context.MODE_PRIVATE);

        // When the stored step is -1, the JSON is not read and localGuideArr keeps its earlier
        // contents.
        if (GetLocalCacheGuide() >= 0) {
            //如果是有效的值，就开打开始读另外的表
            String string = GuideTools.getFromRaw(context, R.raw.guidejson);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(string);
                // If the tag is missing here, a JSONException is thrown and caught, and
                // localGuideArr is emptied, so no step of an earlier tag plays.
                JSONObject object = jsonObject.getJSONObject(tag);
                Gson gson = new Gson();
                // Gson maps the tag's object onto GuideActionDataList, and its data list becomes
                // the steps that GetGuideData searches by id.
                GuideActionDataList actions = gson.fromJson(object.toString(), GuideActionDataList.class);

                localGuideArr = actions.getData();
            } catch (JSONException e) {
                e.printStackTrace();
                localGuideArr = new ArrayList<>();
            }
        } else {
            //无效的值，什么也不干
            Log.e("want guide", "guide is over");
        }
    }

    /**
     * 查表，触发新手引导事件
     * currentGuideID ：调用JumpGuide保存下来，如果有，则继续新手引导步骤
     */
    public void CheckAndStartGuide(AppCompatActivity activity, String tag) {
        this.mActivity = activity;
        // The decor view is cast to FrameLayout because PlayCurrentGuide adds the overlay to it at
        // full size.
        mParentView = (FrameLayout) activity.getWindow().getDecorView();
        mSharePreference = activity.getSharedPreferences(GuideDefine.LOACL_CACHE_FILE_NAME, Context.MODE_PRIVATE);

        // A currentGuideID of -1 means no step is held in memory, either at start or after the
        // guide ends. In that case the stored step is used instead.
        int temGuideID = currentGuideID;
        if (currentGuideID == -1) {
            temGuideID = GetLocalCacheGuide();
        }
        // Set before JumpGuide because JumpGuide compares the step's display_view with this tag.
        cache_view_tag = tag;
        JumpGuide(temGuideID);
    }

    /**
     * 切换当前所在的view，并播放当前引导
     */
    public void ChangeViewTag(DialogFragment dialog, String tagTo) {
        cache_view_tag = tagTo;
        mActivity = (AppCompatActivity) dialog.getActivity();
        // The overlay parent is the dialog's own window, so the next overlay is drawn over the
        // dialog rather than the activity.
        mParentView = (FrameLayout) dialog.getDialog().getWindow().getDecorView();
        mSharePreference = dialog.getActivity().getSharedPreferences(GuideDefine.LOACL_CACHE_FILE_NAME, Context.MODE_PRIVATE);

        // Unlike JumpGuide, this plays the current step without comparing its display_view to
        // tagTo.
        PlayCurrentGuide();
    }

    /**
     * 切换当前所在的view，并播放当前引导
     */
    public void ChangeViewTag(AppCompatActivity activity, String tagTo) {
        cache_view_tag = tagTo;
        mActivity = activity;
        mParentView = (FrameLayout) activity.getWindow().getDecorView();
        mSharePreference = activity.getSharedPreferences(GuideDefine.LOACL_CACHE_FILE_NAME, Context.MODE_PRIVATE);

        PlayCurrentGuide();
    }

    /**
     * 进入下一步
     */
    public void NextGuide() {
        // Needs currentGuideData to be non-null. After a jump to an id missing from the loaded
        // steps, it is null.
        int nextID = FindNextGuideID();
        JumpGuide(nextID);
    }

    /**
     * 跳转到ID
     */
    public void JumpGuide(int guideID) {
        Log.i("guide_tag", "jump guide id" + guideID);
        currentGuideID = guideID;
        //需要播放的Guides
        currentGuideData = GetGuideData(currentGuideID);

        if (GuideDefine.GUIDE_DEF_ID_OVER == guideID) {
            GuideOver();
            return;
        }
        isSendBroad = false;
        // An id the loaded steps lack, e.g. when the tag is missing from the table, has nothing to
        // show: any overlay is removed.
        if (currentGuideData == null) {
            ClearGuide();
            return;
        }
        //触发一個引導事件，需要做的事件
        if (currentGuideData.getDisplay_view().equals(cache_view_tag)) {
            PlayCurrentGuide();
        }
    }

    /**
     * 注册控件
     *
     * @param targetTag  控件标记
     * @param targetView 控件，为空时记录空区域
     */
    public void RegistTargetWithView(String targetTag, View targetView) {
        // The rectangle is in screen coordinates. A view at (100, 200) sized 50x30 gives left 100,
        // top 200, right 150, bottom 230. A null view leaves an empty rectangle at 0,0.
        RectF rectF = new RectF();
        if (targetView != null) {
            int[] a = new int[2];
            targetView.getLocationOnScreen(a);
            rectF.left = a[0];
            rectF.top = a[1];
            rectF.right = a[0] + targetView.getWidth();
            rectF.bottom = a[1] + targetView.getHeight();
        }
        // Registering the same tag again replaces the earlier rectangle.
        registTargetDic.put(targetTag, rectF);
        // When the current overlay has isNeedRepaint set, the step is rebuilt through
        // PlayCurrentGuide after the new rectangle is stored.
        if (currentView != null && currentView.isNeedRepaint) {
            PlayCurrentGuide();
        }
    }

    /**
     * Returns null for a tag that was never registered, and an empty rectangle for one registered
     * with a null view.
     */
    public RectF GetCacheTarget(String targetTag) {
        return registTargetDic.get(targetTag);
    }

    /**
     * A click on the frame advances only for click_to_next steps. A spotlight click advances
     * unless an assist_click_ui step lists need_call_next in finish_tag; in that case the caller
     * must call NextGuide itself.
     */
    private GuideBaseView.RespondGuideHandler mRespondGuideHandler = new GuideBaseView.RespondGuideHandler() {
        @Override
        public void respondClickGuideFrame(GuideActionDataList.GuideActionData guideActionData) {
            String guide_type = guideActionData.getView_type();
            if (GuideDefine.GUIDE_DEF_TYPE_click_to_next.equals(guide_type)) {
                NextGuide();
            }
        }

        @Override
        public void respondClickGuideSpotlight(GuideActionDataList.GuideActionData guideActionData) {
            List<String> tags = guideActionData.getFinish_tag();
            String guide_type = guideActionData.getView_type();
            if (GuideDefine.GUIDE_DEF_TYPE_assist_click_ui.equals(guide_type) && tags != null) {
                for (int i = 0; i < tags.size(); i++) {
                    if (GuideDefine.GUIDE_DEF_JSON_VALUE_NEED_CALL_NEXT.equals(tags.get(i))) {
                        return;
                    }
                }
            }
            NextGuide();
        }
    };
    private FrameLayout mParentView;
    private Map<String, RectF> registTargetDic = new HashMap<>();

    private SharedPreferences mSharePreference = null;
    private AppCompatActivity mActivity;

    /**
     * -1 means both "nothing held in memory" and "guide over". CheckAndStartGuide relies on the
     * first meaning, and JumpGuide and PlayCurrentGuide on the second.
     */
    private int currentGuideID = -1;//当前需要播放的GuideID
    private GuideActionDataList.GuideActionData currentGuideData = null;//这里将查到的相应的data保存起来，供后续使用
    private GuideBaseView currentView = null;

    private List<GuideActionDataList.GuideActionData> localGuideArr = new ArrayList<>();
    private String cache_view_tag = "";//当前所在view的标记

    private int GetLocalCacheGuide() {
        String key = curTag == null ? GuideDefine.LOCAL_CACHE_KEY_GUIDE_STEP : curTag;
        // The file is checked first, and SharedPreferences is used only when the file yields -100,
        // with 1 as the default. Since the file keeps a key's first saved value, that value takes
        // precedence after a save.
        int result = GuideTools.loadDataFromSD(key);
        if (result == -100) {
            result = mSharePreference.getInt(curTag != null ? curTag : GuideDefine.LOCAL_CACHE_KEY_GUIDE_STEP, 1);
        }

        //引导未结束时，特定tag从固定步骤开始
        if (result != GuideDefine.GUIDE_DEF_ID_OVER) {
            // The override runs on every call, including the ones from isInGuideState and
            // LoadData, but never when the stored step is -1.
            if ("StoreInfo_2".equals(curTag)) {
                result = 2;
            }
            if ("StoreInfo_3".equals(curTag)) {
                result = 4;
            }
        }

        return result;
    }

    /**
     * It is called only from GuideOver, where currentGuideID is -1, so the shown code only ever
     * persists -1.
     */
    private void SaveGuide() {
        SharedPreferences.Editor edit = mSharePreference.edit();
        edit.putInt(curTag == null ? GuideDefine.LOCAL_CACHE_KEY_GUIDE_STEP : curTag, currentGuideID);
        edit.apply();
        //sd卡
        String key = curTag != null ? curTag : GuideDefine.LOCAL_CACHE_KEY_GUIDE_STEP;
        GuideTools.saveDataToSD(key, currentGuideID);
    }

    /**
     * mActivity must already be set, by CheckAndStartGuide or ChangeViewTag, before the guide can
     * end here.
     */
    private void StartGame() {
        if (!isSendBroad) {
            Log.e("clearMarkers:", "StartGame");

            isSendBroad = true;
            Intent intent = new Intent();
            intent.setAction("com.vallator.hotkidclub.action_refresh_map_store");
            mActivity.sendBroadcast(intent);
        }

    }

    private int FindNextGuideID() {
        // Follows the current step's next_guide field. A null currentGuideData throws here.
        return currentGuideData.getNext_guide();
    }

    private void GuideOver() {
        // Clearing the screen tag first means no later JumpGuide matches a display_view until a
        // screen tag is set again.
        cache_view_tag = "";
        ClearGuide();
        SaveGuide();
        Log.e("clearMarkers:", "SaveGuide");

        StartGame();
    }

    private void ClearGuide() {
        if (currentView != null) {
            // recycler runs before the view is detached. The parent cast assumes the overlay is
            // still attached to a ViewGroup.
            currentView.recycler();
            ViewGroup viewParent = (ViewGroup) currentView.getParent();
            viewParent.removeView(currentView);
        }
        currentView = null;
    }

    private GuideActionDataList.GuideActionData GetGuideData(int guideID) {
        // A linear search that returns the first step with a matching id, or null if none matches.
        for (int i = 0; i < localGuideArr.size(); i++) {
            GuideActionDataList.GuideActionData item = localGuideArr.get(i);
            if (item.getId() == guideID) {
                return item;
            }
        }
        return null;
    }

    private GuideBaseView GetGuideView(String guideType) {
        GuideBaseView baseView = null;
        switch (guideType) {
            case GuideDefine.GUIDE_DEF_TYPE_assist_click_ui:
                baseView = new GuideHalfClickView(mActivity);
                break;
            case GuideDefine.GUIDE_DEF_TYPE_click_to_next:
                baseView = new GuideNoneClickView(mActivity);
                break;
            // clear_view_wait_next and any unknown type give null, which PlayCurrentGuide treats
            // as "no overlay".
            case GuideDefine.GUIDE_DEF_TYPE_clear_view_wait_next://需要额外处理点击，所以这里不做处理
            default:
                break;
        }
        return baseView;
    }

    private void PlayCurrentGuide() {
        // The previous overlay is removed first, so at most one overlay is attached at a time.
        ClearGuide();
        if (GuideDefine.GUIDE_DEF_ID_OVER == currentGuideID) {
            GuideOver();
            return;
        }
        if (currentGuideData == null) {//没有这一步的数据
            return;
        }

        currentView = GetGuideView(currentGuideData.getView_type());
        if (currentView == null) {//没有可显示的view
            if (isInGuideState()) {
                // Only the id advances, and currentGuideData stays on the skipped step. For a
                // clear_view_wait_next step 5 with next_guide 6, currentGuideID becomes 6 while
                // the data is still step 5.
                currentGuideID = FindNextGuideID();
            }
            return;//对于clear view wait next类型，或者无法解析的，直接记为下一步
        }

        int statusBarHeight = GuideTools.getStatusBarHeight(mActivity);
        // The overlay fills the decor view, and this top padding keeps its content below the
        // status bar.
        currentView.setPadding(0, statusBarHeight, 0, 0);

        // The handler is attached before PlayGuideAction, so clicks during the step reach
        // NextGuide.
        currentView.respondGuideHandler = mRespondGuideHandler;
        currentView.PlayGuideAction(mActivity, currentGuideData);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mParentView.addView(currentView, params);
    }

    public void setAccount(String account) {
        this.curAccountId = account;
    }
}
