/*
 * Wraps a child SubjectBean as a second-level row, reporting level and item type 1; its own
 * expandable children are SubjectBean objects.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject.model;

import cn.net.eldatia.liantigou.finance.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel1Item extends AbstractExpandableItem<SubjectBean> implements MultiItemEntity{
    public SubjectBean childSubjectBean;
    /**
     * The constructor leaves key unset, so it stays null until a caller assigns it.
     */
    public String key;

    @Override
    public int getLevel(){
        return 1;
    }

    public SubjectLevel1Item(SubjectBean childSubjectBean) {
        this.childSubjectBean = childSubjectBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
