/*
 * A plain holder for one key/value pair of strings.
 */
package cn.net.eldatia.liantigou.finance.units.shop_productlist.model;

public class NumsBean {
    public String key;//键
    public String value;//值
}
