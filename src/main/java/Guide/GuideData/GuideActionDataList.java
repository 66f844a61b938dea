/*
 * Holds one tag's guide steps as plain beans with getters and no logic: each step names the view
 * it plays on, how it moves on, the hint elements drawn around it and the see-through spotlight.
 * Steps link to each other by id through next_guide, not by their place in the list, so a reader
 * follows ids rather than indices. Every field keeps the JSON key's spelling because Gson matches
 * keys to field names, and a renamed field would simply stay null. Sizes and offsets are kept as
 * strings, so any parsing is left to whoever reads these beans.
 */
package Guide.GuideData;

import java.util.List;

/**
 * 引导配置表里一个tag下的全部步骤，由Gson从raw/guidejson解析
 */
public class GuideActionDataList {

    /**
     * Steps in the order the file lists them; play order is decided by next_guide, not by this
     * order.
     */
    private List<GuideActionData> data;

    public List<GuideActionData> getData() {
        return data;
    }

    /**
     * 一个引导步骤
     */
    public static class GuideActionData {
        /**
         * The value another step's next_guide points at, so ids within one tag have to be unique
         * for the chain to be followed.
         */
        private int id;
        private int next_guide;//下一步的id，-1为结束
        private String display_view;//在哪个view上播放
        private String view_type;//click_to_next、assist_click_ui、clear_view_wait_next
        /**
         * Null when the JSON has no such key, like every other field here, since nothing sets a
         * default.
         */
        private List<String> finish_tag;
        private List<RenderElementsBean> render_elements;//label、img等提示
        private SpotlightBean spotlight;//镂空区域

        public int getId() {
            return id;
        }

        public int getNext_guide() {
            return next_guide;
        }

        public String getDisplay_view() {
            return display_view;
        }

        public String getView_type() {
            return view_type;
        }

        public List<String> getFinish_tag() {
            return finish_tag;
        }

        public List<RenderElementsBean> getRender_elements() {
            return render_elements;
        }

        public SpotlightBean getSpotlight() {
            return spotlight;
        }

        public static class RenderElementsBean {
            private String element_type;//label或img
            private AlignmentBean alignment;
            private String info;//label的文字，img的assets图片名
            private String w;//dp
            private String h;//dp

            public String getElement_type() {
                return element_type;
            }

            public AlignmentBean getAlignment() {
                return alignment;
            }

            public String getInfo() {
                return info;
            }

            public String getW() {
                return w;
            }

            public String getH() {
                return h;
            }

            /**
             * "对齐方式,偏移dp"，如 "left,20"、"center"
             */
            public static class AlignmentBean {
                private String x;
                private String y;

                public String getX() {
                    return x;
                }

                public String getY() {
                    return y;
                }
            }
        }

        public static class SpotlightBean {
            private String draw_type;//target或postion
            /**
             * Carries both target_id and x, y; which of them matters depends on draw_type.
             */
            private DrawArgBean draw_arg;
            private String direction;//箭头方向，left或right
            private String icon;//镂空处画的assets图片名

            public String getDraw_type() {
                return draw_type;
            }

            public DrawArgBean getDraw_arg() {
                return draw_arg;
            }

            public String getDirection() {
                return direction;
            }

            public String getIcon() {
                return icon;
            }

            public static class DrawArgBean {
                private String target_id;//RegistTargetWithView注册的标记
                private String x;
                private String y;

                public String getTarget_id() {
                    return target_id;
                }

                public String getX() {
                    return x;
                }

                public String getY() {
                    return y;
                }
            }
        }
    }
}
