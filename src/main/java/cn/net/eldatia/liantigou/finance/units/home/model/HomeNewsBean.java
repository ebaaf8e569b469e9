/*
 * Holds one news item's tag, title, time, number and url as strings.
 */
package cn.net.eldatia.liantigou.finance.units.home.model;

public class HomeNewsBean {
    public String tag;
    public String title;
    public String time;
    public String number;
    public String url;
}
