/*
 * Holds one revenue record as plain strings, shown by RevenueAdapter.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.model;

public class RevenueBean {

    public String created;
    public String description;
    public String id;
    public String money;
    public String reference_no;
}
