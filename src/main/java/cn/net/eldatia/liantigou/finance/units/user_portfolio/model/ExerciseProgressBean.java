/*
 * Plain data holder for one exercise progress entry, using public fields.
 */
package cn.net.eldatia.liantigou.finance.units.user_portfolio.model;

public class ExerciseProgressBean {
    public int progress;
    public String qsNo;
    public String label;
    public int type;
}
