/*
 * Wraps one SubjectExtendBean as a top-level row of an expandable multi-type list; getLevel and
 * getItemType both return 0, and its expandable children are SubjectExtendLevel1Item rows.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel0Item extends AbstractExpandableItem<SubjectExtendLevel1Item> implements MultiItemEntity{
    public SubjectExtendModel.SubjectExtendBean subjectExtendBean;

    @Override
    public int getLevel(){
        return 0;
    }

    public SubjectExtendLevel0Item(SubjectExtendModel.SubjectExtendBean subjectExtendBean) {
        this.subjectExtendBean = subjectExtendBean;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
