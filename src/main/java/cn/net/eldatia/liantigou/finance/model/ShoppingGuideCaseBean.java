/*
 * One price option for a shopping guide, with its amounts kept as strings and a default flag.
 * toString prints every field, including the default flag, so a chosen case can be logged whole.
 */
package cn.net.eldatia.liantigou.finance.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ShoppingGuideCaseBean {

    /**
     * amount : 50.00
     * amount_original : 99.00
     * default : false
     * name : 阅读卡项001  享50元阅读券
     * shortname : 50阅读券
     * id : 237
     */

    public String amount;
    public String amount_original;
    /**
     * Receives the JSON key default, which cannot be a Java field name.
     */
    @JSONField(name = "default")
    public boolean defaultX;
    public String name;
    public String shortname;
    public String id;

    @Override
    public String toString() {
        return "ShoppingGuideCaseBean{" +
                "amount='" + amount + '\'' +
                ", amount_original='" + amount_original + '\'' +
                ", defaultX=" + defaultX +
                ", name='" + name + '\'' +
                ", shortname='" + shortname + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
