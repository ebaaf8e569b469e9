package cn.net.eldatia.liantigou.finance.model;

/**
 * Label of a course video; data may be absent for courseware.
 */
public class UserCourseVideoLabelBean {

    /**
     * type : text
     * wv : 视频id
     *
     * name : 名称
     * data :课件不需要这个字段
     */

    public String type;
    public String wv;
    public String name;
    public String data;

}
