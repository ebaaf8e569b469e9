/*
 * Plain data holder for one area entry, with its key variants, groups and selection state.
 */
package cn.net.eldatia.liantigou.finance.units.user_area.model;

import java.util.List;

public class AreaListBean {
    public String key;
    public String label;
    public String ioskey;
    public String andkey;
    public List<GroupsBean> groups;
    public boolean isSelected;
}
