/*
 * Holds one special entry: text fields, identifiers, a url, and a cmdtype with its param, all as
 * strings.
 */
package cn.net.eldatia.liantigou.finance.units.home.model;

public class HomeSpecialBean {
    public String cmdtype;
    public String desc;
    public String id;
    public String no;
    public String param;
    public String title;
    public String type;
    public String typeNo;
    public String url;
}
