/*
 * Holds one chat entry's sender avatar, nickname and message text for display.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_live.model;

/**
 * 拼接本地聊天数据
 */

public class ChatRoomBean {
    public String icHeader;//头像地址
    public String userMessage;//消息内容
    public String userNickName;//帐号
}
