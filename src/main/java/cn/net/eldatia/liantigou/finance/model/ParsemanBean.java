/*
 * Plain holder of id, name, icon and title strings.
 */
package cn.net.eldatia.liantigou.finance.model;

public class ParsemanBean {
    public String id;
    public String name;
    public String icon;
    public String title;
}
