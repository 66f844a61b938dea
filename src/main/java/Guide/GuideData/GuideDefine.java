/*
 * Shared constants for the guide: the end-of-guide id, the step view types that WantGuide maps to
 * overlay views, JSON value words, and the names of the SharedPreferences file and default key
 * where the reached step is stored.
 */
package Guide.GuideData;

public class GuideDefine {
    /**
     * Id -1 ends the guide. JumpGuide and PlayCurrentGuide treat it as finished and call
     * GuideOver, isInGuideState counts it as not in the guide, and GetLocalCacheGuide applies no
     * per-tag start override to it.
     */
    public static final int GUIDE_DEF_ID_OVER = -1;

    public static final String GUIDE_DEF_TYPE_click_to_next = "click_to_next";
    public static final String GUIDE_DEF_TYPE_assist_click_ui = "assist_click_ui";
    public static final String GUIDE_DEF_TYPE_clear_view_wait_next = "clear_view_wait_next";
    public static final String GUIDE_DEF_JSON_VALUE_LEFT = "left";
    public static final String GUIDE_DEF_JSON_VALUE_RIGHT = "right";
    public static final String GUIDE_DEF_JSON_VALUE_TOP = "top";
    public static final String GUIDE_DEF_JSON_VALUE_BOTTOM = "bottom";
    public static final String GUIDE_DEF_JSON_VALUE_CENTER = "center";

    public static final String GUIDE_DEF_JSON_VALUE_NEED_CALL_NEXT = "need_call_next";
    public static final String GUIDE_DEF_JSON_VALUE_IMG = "img";
    public static final String GUIDE_DEF_JSON_VALUE_LABEL = "label";

    //存新手引导的表
    public static final String LOACL_CACHE_FILE_NAME = "local_cache_file_name";
    /**
     * Key used for the stored step whenever WantGuide has no current tag; with a tag set, the tag
     * itself is the key.
     */
    public static final String LOCAL_CACHE_KEY_GUIDE_STEP = "local_cache_key_guide_step";
}
