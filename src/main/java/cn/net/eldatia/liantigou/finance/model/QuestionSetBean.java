/*
 * Holds a question set record read from JSON: identity fields, overall practice counters, sale
 * labels, notice and discussion-group descriptors, price cases, intro entries, volumes and an
 * arrangement tree. Its nested NoticeBean, DiscussionGroupBean and CaseListBean match those in
 * CourseBean field for field, except that this CaseListBean adds name. They are still separate
 * types, so values must be copied to move between the two classes.
 */
package cn.net.eldatia.liantigou.finance.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class QuestionSetBean {

    /**
     * associated_no : 1000000P00019D46
     * no : 1000004P0002BD91
     * name : xx中级会计
     * summary : xxxaa
     * status : 0
     * identity_name : 题库
     * shortname : 后续考试时长、方式后续补充
     * done : 0
     * questiontotal : 2000
     * favorited : 17
     * noted : 0
     * wrong : 0
     * updnoted : 0
     * consolidate : 0
     * tag : 中级会计职称,CPA,会计人次,注册会计师,会计师,测试一下tag词数量是否够,考试共计多门,后续还有新增tag
     * express : false
     * expressLabel : 无快递
     * coupon : true
     * couponLabel : n元阅读券
     * notice : {"title":"","content":""}
     * discussion_group : {"type":"text","value":{"uin":"...","androidkey":"...","ioskey":"..."}}
     * case_list : [{"amount":"50.00","amount_original":"99.00","default":true,"name":"不划算 送50元券","shortname":"50阅读券","id":"273"},{"amount":"100.00","amount_original":"199.00","default":false,"name":"不划算 送100元券","shortname":"100阅读券","id":"274"}]
     * subject_key : ["abcd","efgh"]
     * intro : [{"title":"简介1","content":"","type":"url"}]
     * qv : ["老哥","学校打","卡打卡"]
     * questionVolumeBeanList : [{"no":"1000003B100189A3","name":"中级会计","free":true,"pattern":"2,7,9,10","questiontotal":343,"wrong":0,"favorited":8,"noted":0,"updnoted":0,"consolidate":0,"qs_no":"1000004P0002BD91"}]
     */

    public String associated_no;
    public String no;
    public String name;
    public String summary;
    public int status;
    public String identity_name;
    public String shortname;
    public int done;
    public int questiontotal;
    public int favorited;
    public int noted;
    public int wrong;
    public int updnoted;
    public int consolidate;
    /**
     * tag is one comma-separated string, as in the sample, not a list; split it on commas to get
     * the individual tags.
     */
    public String tag;
    public String expressIcon;
    public boolean express;
    public String expressLabel;
    public boolean coupon;
    public String couponIcon;
    public String couponLabel;
    public NoticeBean notice;
    public DiscussionGroupBean discussion_group;
    public List<CaseListBean> case_list;
    public List<String> subject_key;
    public List<IntroBean> intro;
    /**
     * qv is a plain list of strings, while questionVolumeBeanList holds full volume records; they
     * come from separate keys, and nothing here keeps them aligned.
     */
    public List<String> qv;
    public List<QuestionVolumeBean> questionVolumeBeanList;
    public QualificationBean qualification;
    /**
     * The arrangement tree has at most two levels, because QvArrangeBean.ChildBean has no child
     * list.
     */
    public List<QvArrangeBean> qv_arrange;
    /**
     * Kept as a String, as in CourseBean, so compare it as text.
     */
    public String usability;
    public String subtitle;
    public String statusText;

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

    public static class CaseListBean {
        /**
         * amount : 50.00
         * amount_original : 99.00
         * default : true
         * name : 不划算 送50元券
         * shortname : 50阅读券
         * id : 273
         */

        public String amount;
        public String amount_original;
        /**
         * Maps the JSON key default, which is a Java keyword, onto defaultX.
         */
        @JSONField(name = "default")
        public boolean defaultX;
        public String name;
        public String shortname;
        public String id;
    }

    /**
     * type says how content is to be read; the sample pairs type url with an empty content.
     */
    public static class IntroBean {
        /**
         * title : 简介1
         * content :
         * type : url
         */

        public String title;
        public String content;
        public String type;
    }

    /**
     * Carries only a qualification type string.
     */
    public static class QualificationBean {
        public String type;
    }

    public static class QvArrangeBean {
        public String no;
        public String name;
        public int type;
        public List<ChildBean> child;

        public static class ChildBean {
            public String no;
            public String name;
            public int type;
        }
    }
}
