/*
 * Holds one product row from an order's products array, with every value kept as a string.
 */
package cn.net.eldatia.liantigou.finance.units.user_order_details.model;

public class ProductsBean {

    public String img;

    public String name;

    public String amount;

    public String count;

    public String express;
}
