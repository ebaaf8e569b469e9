/*
 * Pairs an item number with a quantity for one cart line.
 */
package cn.net.eldatia.liantigou.finance.model;

public class CartBean {

    /**
     * no : 1000000P0006BA0DC
     * count : 2
     */

    public String no;
    public int count;
}
