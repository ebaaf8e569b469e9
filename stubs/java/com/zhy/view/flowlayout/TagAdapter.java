/* Stand-in for hongyangAndroid's TagAdapter (not served by any registry): supplies the tag views of a TagFlowLayout and its preselected positions. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> preselected = new LinkedHashSet<>();
    /** The layout showing this adapter, told about data and selection changes. */
    TagFlowLayout owner;

    /** The list is kept, not copied: change it and call notifyDataChanged(). */
    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    /** Builds the view shown for one item. */
    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Rebuilds the tags of the layout showing this adapter. */
    public void notifyDataChanged() {
        if (owner != null) {
            owner.rebuildTags();
        }
    }

    /** Marks these positions selected: at once if shown, else when set on a layout. */
    public void setSelectedList(int... positions) {
        preselected.clear();
        for (int position : positions) {
            preselected.add(position);
        }
        if (owner != null) {
            owner.applySelection(preselected);
        }
    }

    Set<Integer> getPreselected() {
        return preselected;
    }
}
