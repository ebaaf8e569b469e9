/*
 * Holds a title and num plus a command type and param pair.
 */
package cn.net.eldatia.liantigou.finance.units.home.model;

public class HomeProcessBean {
    public String title;
    public String num;
//跳转命令
    public String cmdtype;
    public String cmdparam;


}
