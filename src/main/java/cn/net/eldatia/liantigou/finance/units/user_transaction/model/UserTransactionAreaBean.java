/*
 * Holds the display fields of one transaction row; type defaults to "normal" and couponMoney to an
 * empty string.
 */
package cn.net.eldatia.liantigou.finance.units.user_transaction.model;

public class UserTransactionAreaBean {

    public String color;
    public String label;
    public String no;
    public String subtitle;
    public String type = "normal";
    public boolean canCoupon;
    public String couponMoney = "";
    public String amount;
    public String text1;
    public String text2;

}
