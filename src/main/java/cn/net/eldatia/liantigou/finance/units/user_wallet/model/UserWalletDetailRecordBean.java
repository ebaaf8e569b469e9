/*
 * Plain holder for one wallet detail record; every field, amount and created included, is a
 * String.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet.model;

/**
 * 钱包明细列表
 */

public class UserWalletDetailRecordBean {
    public String id;
    public String amount;
    public String reason;
    public String userid;
    public String paymenttype;
    public String reference_no;
    public String created;
    public String description;
}
