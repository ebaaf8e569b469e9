/*
 * Carries one course record read from JSON: display labels, sale flags, a notice, a
 * discussion-group descriptor, price cases, and lists of buttons and layout areas. Several counts
 * and flags arrive as strings rather than numbers (particNum, seatsNum, halt_salesNum, usability),
 * so callers must parse them. The sample shows seatsNum holding a dash, which a number parse would
 * reject. The nested types mirror sub-objects of the same payload.
 */
package cn.net.eldatia.liantigou.finance.model;

import cn.net.eldatia.liantigou.finance.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.liantigou.finance.units.user_course.model.CourseBtnBean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CourseBean {

    /**
     * associated_no : 1000000P00019D46
     * no : 1010000P00019C73
     * name : xx课程
     * summary : xxxaa
     * status : 0
     * identity_name : 课程
     * particNum : 0
     * tags : 成本会计,零基础,成本会计
     * express : false
     * expressLabel : 无快递
     * seatsNum : -
     * seatsLabel : 零基础
     * participantsLabel : 1234人
     * liveLabel :
     * halt_salesLabel : 停售
     * halt_salesNum : 0
     * usability : true
     * couponLabel :
     * couponIcon :
     * coupon : true
     * notice : {"title":"","content":""}
     * discussion_group : {"type":"text","value":{"uin":"...","androidkey":"...","ioskey":"..."}}
     */

    public String associated_no;
    public String no;
    public String name;
    public String summary;
    public int status;
    public String identity_name;
    public String img;
    public String particNum;
    public String tags;
    public String expressIcon;
    public boolean express;
    public String expressLabel;
    public String seatsNum;
    public String seatsLabel;
    public String participantsLabel;
    public String liveLabel;
    public String halt_salesLabel;
    public String halt_salesNum;
    /**
     * usability is a String even though the sample value is true, so compare it as text, not as a
     * boolean.
     */
    public String usability;
    public String couponLabel;
    public String couponIcon;
    public boolean coupon;
    public NoticeBean notice;
    public DiscussionGroupBean discussion_group;
    public List<CaseListBean> case_list;
    public List<String> referral_teachers;
    public List<String> subject_key;
    public List<IntroBean> intro;
    public String subtitle;
    public String statusText;
    public List<CourseBtnBean> btns_list;
    public List<CourseAreaBean> area_list;// 用于展示不同的布局

    /**
     * 直播视频需求属性
     */
    public boolean isLive;

    public static class NoticeBean {
        /**
         * title :
         * content :
         */

        public String title;
        public String content;
    }

    public static class DiscussionGroupBean {
        /**
         * type : text
         * value : {"uin":"...","androidkey":"...","ioskey":"..."}
         */

        public String type;
        public ValueBean value;

        public static class ValueBean {
            public String uin;
            public String androidkey;
            public String ioskey;
        }
    }

    /**
     * One purchasable price option. Amounts stay strings such as 50.00, so parsing does no float
     * rounding on them.
     */
    public static class CaseListBean {
        /**
         * amount : 50.00
         * amount_original : 99.00
         * default : false
         * id : 273
         * shortname : 50阅读券
         */

        public String amount;
        public String amount_original;
        /**
         * Maps the JSON key default, which is a Java keyword, onto defaultX.
         */
        @JSONField(name = "default")
        public boolean defaultX;
        public String id;
        public String shortname;
    }
}
