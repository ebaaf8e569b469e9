/*
 * Plain pair of a key k and its display label, both Strings.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet.model;

/**
 * 钱包明细页面key和label
 */

public class UserWalletSwitchBean {
    public String k;
    public String label;
}
