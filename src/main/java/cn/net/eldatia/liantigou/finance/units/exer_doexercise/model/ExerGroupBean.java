/*
 * Holds one exercise group: its title, its count of correct answers, its questions, and a second
 * list of per-question display and answer state kept in QuestionBean.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.model;

import java.util.List;

public class ExerGroupBean {

    public String groupTitle;//分组名称
    public int answerCorrectNum;//答对题目数量

    public static class QuestionBean {

        public int groupQuestionIndex;// 此题在当前分组内的index
        public int startIndex = 0;//从哪儿开始显示
        public int answerStatusCode ;
       public String answerSelect = "";//答题的选项
        public float answerScore;
    }
    public List<ExerQuestionsBean> questionList;
    public List<QuestionBean> questionListInfo;
}
