package cn.net.eldatia.liantigou.finance.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AddressBean {

    /**
     * code : region code
     * text : region name
     * id : 286
     * default : 0
     * consignee : consignee name
     * phone : phone number
     * address : 地址
     */

    public String code;
    public String text;
    public String id;
    /**
     * The JSON key is "default", which is a Java keyword, so the mapping annotation is needed for
     * this field to be filled.
     */
    @JSONField(name = "default")
    public int defaultX;
    public String consignee;
    public String phone;
    public String address;
    /**
     * Has no JSON key in the sample; it defaults to false after parsing.
     */
    public boolean select;
}
