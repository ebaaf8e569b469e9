/*
 * Wraps a SubjectBean as a top-level row of an expandable multi-type list, reporting level and
 * item type 0 and holding SubjectLevel1Item rows as its expandable children.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject.model;

import cn.net.eldatia.liantigou.finance.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel0Item extends AbstractExpandableItem<SubjectLevel1Item> implements MultiItemEntity{
    public SubjectBean subjectBean;

    @Override
    public int getLevel(){
        return 0;
    }
    public SubjectLevel0Item(SubjectBean subjectBean) {
        this.subjectBean = subjectBean;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
