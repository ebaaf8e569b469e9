/*
 * Models one node of a subject menu tree read from JSON, with children of the same type. It also
 * holds view-state fields (isSelected, isLastIndex, parentPosition, process) that code can set
 * after parsing. In the sample, key is URL-encoded text. toString recurses through child, so
 * printing a deep tree prints every descendant.
 */
package cn.net.eldatia.liantigou.finance.model;

import java.util.List;

public class SubjectBean {

    /**
     * area : 中级会计
     * key : %E5%88%86%E5%BD%95%0A%E5%88%86%E5%BD%95
     * name : 分录
     * questiontotal : 400
     * short_name : 短名称
     * subtitle : 副标题
     * has_course : 0或1
     * child : [{"area":"中级会计","key":"%E5%88%86%E5%BD%95%0A%E5%88%86%E5%BD%95","name":"a","questiontotal":0,"short_name":"短名称","subtitle":"副标题"},{"area":"中级会计","key":"%E5%88%86%E5%BD%A501","name":"b","questiontotal":1000,"short_name":"短名称","subtitle":"副标题"}]
     * extend : ["summary"]
     * isSelected : 是否选中
     * process : 0
     * isLastIndex : 是否是最后一级菜单
     * parentPosition : 父菜单的位置
     */

    public String area;
    public String key;
    public String name;
    public int questiontotal;
    public String short_name;
    public String subtitle;
    public List<SubjectBean> child;
    public List<String> extend;
    public boolean isSelected;
    /**
     * process is 0 in the sample and is an int, unlike has_course.
     */
    public int process;
    public boolean isLastIndex;
    public int parentPosition;
    /**
     * has_course holds 0 or 1 as a String, so compare it as text.
     */
    public String has_course;


    @Override
    public String toString() {
        return "SubjectBean{" +
                "area='" + area + '\'' +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", questiontotal=" + questiontotal +
                ", short_name='" + short_name + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", child=" + child +
                ", extend=" + extend +
                ", isSelected=" + isSelected +
                ", process=" + process +
                ", isLastIndex=" + isLastIndex +
                ", parentPosition=" + parentPosition +
                ", has_course='" + has_course + '\'' +
                '}';
    }
}
