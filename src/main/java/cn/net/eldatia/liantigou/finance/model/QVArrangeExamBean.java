package cn.net.eldatia.liantigou.finance.model;

import java.util.List;

public class QVArrangeExamBean {

    /**
     * no : 1000006P300118DF
     * name : 判断题
     * score : 2
     * status : 0
     * type : 1
     * pattern : 1
     * child : [{"no":"1000006P30018F1C","name":"常识","score":1,"status":0,"type":2,"pattern":9},{"no":"1000006P30018F23","name":"知识","score":1,"status":0,"type":2,"pattern":9}]
     */

    public String no;
    public String name;
    /**
     * Float so fractional scores survive parsing; the sample's 2 becomes 2.0f.
     */
    public float score;
    /**
     * Kept as text although the sample value is 0.
     */
    public String status;
    public int type;
    public int pattern;
    public List<ChildBean> child;

    /**
     * Child entry with the same shape as its parent but without nesting.
     */
    public static class ChildBean {
        /**
         * no : 1000006P30018F1C
         * name : 常识
         * score : 1
         * status : 0
         * type : 2
         * pattern : 9
         */

        public String no;
        public String name;
        public float score;
        public String status;
        public int type;
        public int pattern;
    }
}
