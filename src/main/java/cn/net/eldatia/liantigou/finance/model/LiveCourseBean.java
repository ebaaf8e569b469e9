/*
 * Defaults give a course number of dash and not live.
 */
package cn.net.eldatia.liantigou.finance.model;

public class LiveCourseBean {
    public String no = "-";
    public boolean isLive = false;
}
