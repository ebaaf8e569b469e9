/*
 * Holds one question as public fields, with nested holders for the stem, for the answer with its
 * score and options, and for the hint; q_v and a_v start as empty strings rather than null.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.model;

import java.util.List;

/**
 * 字段名与题目 JSON 的键一一对应
 */
public class ExerQuestionsBean {

    public String q_v = "";
    public String a_v =  "";
    public String t;// 题型标题
    public String id;
    public String qd;// 题目描述
    public CBean c;// 题干
    public ABean a;// 答案
    public PBean p;// 提示
    public List<String> po;// 图片选项

    public static class CBean {

        public String c;
    }

    public static class ABean {

        public String a;
        public float s;// 分值
        public List<OptBean> opt;

        public static class OptBean {

            public String c;
            public String k;
        }
    }

    public static class PBean {

        public String c;
        public String pm;
    }
}
