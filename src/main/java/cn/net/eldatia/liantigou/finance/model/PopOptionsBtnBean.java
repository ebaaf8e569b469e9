package cn.net.eldatia.liantigou.finance.model;

/**
 * Popup option button: type selects the target, text is the label.
 */
public class PopOptionsBtnBean {

    /**
     * icon : icon url
     * type : index
     * text : 首页
     */

    public String icon;
    public String type;
    public String text;

}
