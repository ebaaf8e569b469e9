/* Stand-in for BRVAH's MultiItemEntity (not served by any registry): an item that names its own view type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type of this item; BaseMultiItemQuickAdapter picks the layout registered for it. */
    int getItemType();
}
