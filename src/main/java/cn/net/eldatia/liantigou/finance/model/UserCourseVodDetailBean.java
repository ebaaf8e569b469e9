/*
 * Describes one on-demand course video entry, with playback info, labels and one level of child
 * entries. ChildBean declares its own VideoBean and LabelBean instead of reusing the outer ones,
 * so the two levels use distinct types even though their fields match. Code that handles both
 * levels must treat them separately. ChildBean has no child list, so nesting stops at two levels.
 */
package cn.net.eldatia.liantigou.finance.model;

import java.util.List;

public class UserCourseVodDetailBean {

    /**
     * label : [{"type":"text","name":"名称"}]
     * name : 财务会计
     * time : 0
     * type : 3
     * number : 0
     * folder : false
     * number_text :
     * id : 1010000P0000EC78
     * process : 5
     * video : {"name":"00007382_360p","url":"video url","look_time":360}
     */

    public String name;
    public String time;
    public int type;
    public int number;
    /**
     * folder is a String although the sample value is false, so compare it as text.
     */
    public String folder;
    public String number_text;
    public String id;
    public int process;
    /**
     * btnPlayIsUsed does not appear in the sample payload and stays false unless it is set.
     */
    public boolean btnPlayIsUsed;
    public VideoBean video;
    public List<LabelBean> label;
    public List<ChildBean> child;

    public static class VideoBean {
        /**
         * name : 00007382_360p
         * url : video url
         * look_time : 360
         */

        public String name;
        public String url;
        /**
         * look_time counts seconds, as the child copy of this field notes; the sample holds 360.
         */
        public int look_time;
    }

    public static class LabelBean {
        /**
         * type : text
         */

        public String name;
        public String type;
        public DataBean data;

        public static class DataBean {
            public String url;
        }
    }

    public static class ChildBean{
        public String name;
        public String time;
        public int type;
        public String folder;
        public String id;
        public int process;
        public boolean btnPlayIsUsed;
        public VideoBean video;
        public List<LabelBean> label;

        public static class VideoBean {
            public String name;
            public String url;
            public int look_time;// 播放秒数
        }

        public static class LabelBean {
            /**
             * type : text
             */

            public String name;
            public String type;
            public DataBean data;

            public static class DataBean {
                public String url;
            }
        }
    }
}
