/*
 * Wraps one OptionsBean as a second-level row under a SubjectExtendLevel0Item; getLevel and
 * getItemType both return 1, so an adapter keyed on item type can tell it apart from level-0 rows.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel1Item extends AbstractExpandableItem<SubjectExtendModel.SubjectExtendBean.OptionsBean> implements MultiItemEntity{
    public SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean;

    @Override
    public int getLevel(){
        return 1;
    }
    public SubjectExtendLevel1Item(SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean) {
        this.optionsBean = optionsBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
