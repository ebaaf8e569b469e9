/*
 * One selectable correction reason: its text, the numeric type sent on submit, and its checked
 * state.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.model;

public class CorrectionBean {

    public String text;
    public int type;
    public boolean isChecked;//是否选中
}
