/*
 * Chapter-level wrong, favorite, note and review counters beside its point list.
 */
package cn.net.eldatia.liantigou.finance.model;

import java.util.List;

public class NoteChapterBean {

    public int wrong;
    public int favorited;
    public int noted;
    public int updnoted;
    public int consolidate;
    public List<PointBean> point;
}
