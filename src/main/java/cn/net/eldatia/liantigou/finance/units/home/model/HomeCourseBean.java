/*
 * Holds one course entry for the home page, every field a string.
 */
package cn.net.eldatia.liantigou.finance.units.home.model;

public class HomeCourseBean {
    public String name;
    public String img;
    public String price;
    public String num;
    public String no;
}
