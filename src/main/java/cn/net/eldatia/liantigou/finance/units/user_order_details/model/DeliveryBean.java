/*
 * Holds one delivery entry from an order's express.delivery array, all values as strings.
 */
package cn.net.eldatia.liantigou.finance.units.user_order_details.model;

public class DeliveryBean {

    public String logistics;

    public String logistics_order;
}
