/*
 * Data holder for an area key, its label and its groups.
 */
package cn.net.eldatia.liantigou.finance.units.user_area.model;

import java.util.List;

public class StickyAreaBean {
    public String key;
    public String label;
    public List<GroupsBean> groups;
}
