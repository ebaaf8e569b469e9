package cn.net.eldatia.liantigou.finance.units.user_center.model;

import com.alibaba.fastjson.JSONObject;

/**
 * One row of the user centre's lists: its type (portrait, nickname, subject, mobile, password,
 * download_my, coupon_my, pattern, normal, logout), label, icon, the text beside it (which may
 * name pool values as "{path}"), whether it ends its group, and what a tap does: open a page of
 * the user centre (info, setting) or run a command.
 */
public class UserCenterBtnBean {
    public String type;
    public String label;
    public String icon;
    public String subtext;
    /**
     * Whatever the data holds, showRows overwrites this: it is true only for the last row of its
     * group.
     */
    public boolean isEnd;
    public String page;
    public JSONObject cmd_click;
}
