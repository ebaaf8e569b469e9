/*
 * Holds the list of SubjectBean entries under the field subject.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject.model;

import cn.net.eldatia.liantigou.finance.model.SubjectBean;

import java.util.List;

public class SubjectModel {
    public List<SubjectBean> subject;
}
