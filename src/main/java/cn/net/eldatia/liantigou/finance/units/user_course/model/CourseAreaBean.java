/*
 * Holds a course area's title and type as public fields, and toString prints both values.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.model;

public class CourseAreaBean {

    public String title;
    public String type;

    @Override
    public String toString() {
        return "CourseAreaBean{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
