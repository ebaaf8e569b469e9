/*
 * Describes one node of a question bank arrangement, with progress counters and a single level of
 * children. ChildBean repeats the counters but has no child list, so nesting stops at two levels.
 * In the sample, the children's questiontotal values 84, 205 and 16 add up to the parent's 305,
 * though nothing here enforces that.
 */
package cn.net.eldatia.liantigou.finance.model;

import java.util.List;

/**
 * 题库安排
 */
public class QVArrangeBean {

    /**
     * no : 1000009P0007EE91
     * name : 交易性金融负债
     * type : 1
     * questiontotal : 305
     * done : 31
     * wrong : 10
     * favorited : 11
     * noted : 3
     * updnoted : 0
     * consolidate : 0
     * child : [{"no":"1000009P0007EEE1","name":"不定项选择题","type":3,"questiontotal":84,"done":0,"wrong":0,"favorited":2,"noted":1,"updnoted":0,"consolidate":0},{"no":"1000009P0007EEE8","name":"多项选择题","type":3,"questiontotal":205,"done":0,"wrong":0,"favorited":4,"noted":1,"updnoted":0,"consolidate":0},{"no":"1000009P0007EEF1","name":"单项选择题","type":2,"questiontotal":16,"done":0,"wrong":0,"favorited":0,"noted":1,"updnoted":0,"consolidate":0}]
     */

    public String no;
    public String name;
    /**
     * In the sample, type is 1 at the parent level and 2 or 3 for children.
     */
    public int type;
    public int questiontotal;
    public int done;
    public int wrong;
    public int favorited;
    public int noted;
    public int updnoted;
    public int consolidate;
    public List<ChildBean> child;


    public static class ChildBean {
        /**
         * no : 1000009P0007EEE1
         * name : 不定项选择题
         * type : 3
         * questiontotal : 84
         * done : 0
         * wrong : 0
         * favorited : 2
         */

        public String no;
        public String name;
        public int type;
        public int questiontotal;
        public int done;
        public int wrong;
        public int favorited;
        public int noted;
        public int updnoted;
        public int consolidate;
    }
}
