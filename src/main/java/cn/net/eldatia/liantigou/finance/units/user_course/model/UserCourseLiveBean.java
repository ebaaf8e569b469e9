/*
 * Holds one row that fastjson fills from a live_data element in both live list fragments; their
 * taps branch on live_status values 0 to 3.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.model;

public class UserCourseLiveBean {

    public int free;
    public String id;
    public String icon;
    public int live_status;
    public String title;
    public String text1;
    public String text2;
    public String color1;
    public String color2;
    public String color3;
    public String folder;
    public String vod_time;
    public int vod_lastaction;
    public String time;

}
