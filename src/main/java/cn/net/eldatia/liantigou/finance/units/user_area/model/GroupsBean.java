/*
 * Data holder for a labelled group that holds a list of areas, each with a key, a label and
 * per-platform keys.
 */
package cn.net.eldatia.liantigou.finance.units.user_area.model;

import java.util.List;

public class GroupsBean {
    public String label;
    public List<AreasBean> areas;

    public static class AreasBean {
        public String key;
        public String label;
        public String ioskey;
        public String andkey;
    }
}
