/* Stand-in for BRVAH's AbstractExpandableItem (not served by any registry): a tree row holding its sub-items and an expanded flag. */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {

    private boolean expanded = false;
    private List<T> subItems;

    /** Depth of this row in the tree, 0 for top-level rows. */
    public abstract int getLevel();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The sub-items added so far, or null when none has been added. */
    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }
}
