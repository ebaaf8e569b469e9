/*
 * Holds first_qid, last_qid and locate as public string fields.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.model;

public class ExerDynamicInfoBean {

    public String first_qid;
    public String last_qid;
    public String locate;

}
