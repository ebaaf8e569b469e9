/*
 * Holds a course button's icon, label, type and content strings as public fields, and toString
 * lists all four values in order.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.model;

public class CourseBtnBean {

    public String icon;
    public String label;
    public String type;
    public String content;

    @Override
    public String toString() {
        return "CourseBtnBean{" +
                "icon='" + icon + '\'' +
                ", label='" + label + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
