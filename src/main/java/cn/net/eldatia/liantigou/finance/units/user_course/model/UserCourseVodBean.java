/*
 * Holds a video entry with its progress, free flag and folder, and a child list. Each ChildBean
 * entry carries the same fields except number, number_text and a child list of its own.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.model;

import java.util.List;

public class UserCourseVodBean {

    public int id;
    public int number;
    public String number_text;
    public int process;
    public int type;
    public String name;
    public String time;
    public int free;
    public String folder;
    public List<ChildBean> child;

    public static class ChildBean {

        public int id;
        public int process;
        public int type;
        public String name;
        public String time;
        public String folder;
        public int free;

    }
}
