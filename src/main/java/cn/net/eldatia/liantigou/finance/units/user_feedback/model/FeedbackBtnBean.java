/*
 * Holds one entry of the feedback button list parsed from JSON: string fields plus a nested pair
 * of platform keys.
 */
package cn.net.eldatia.liantigou.finance.units.user_feedback.model;

public class FeedbackBtnBean {
    public String icon;
    public String btn;
    public String label;
    public String value;
    public String type;
    public DataBean data;

    public static class DataBean {
        public String androidkey;
        public String ioskey;
    }
}
