/*
 * Holds the extension fields for subjects: each SubjectExtendBean has a key, display name, order
 * number, subtitle and a list of OptionsBean choices, and each option keeps its own selection
 * flag.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject.model;

import java.util.List;

public class SubjectExtendModel {

    public List<SubjectExtendBean> subject_extend;

    public static class SubjectExtendBean {
        public String fieldkey;
        public String fieldname;
        public int fieldorder;
        public List<OptionsBean> options;
        public String subTitle;

        public static class OptionsBean {
            public String key;
            public String label;
            public boolean isSelected;//是否选中
            public int parentPosition;//上一层的索引

        }
    }
}
