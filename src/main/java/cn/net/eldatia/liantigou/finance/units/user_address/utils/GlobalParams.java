/*
 * Holds one shared static debug flag, switched on by default.
 */
package cn.net.eldatia.liantigou.finance.units.user_address.utils;

public class GlobalParams {
    //设置是否是debug模式
    public static boolean isDebug = true;
}
