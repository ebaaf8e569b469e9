/*
 * Wraps a list of knowledge points. Each PointBean carries counts such as questiontotal, done and
 * wrong, and may nest child points of its own.
 */
package cn.net.eldatia.liantigou.finance.model;

import java.util.List;

public class KonwledgeModel {

    /**
     * point : [{"key":"5bafe86d","name":"基准利率","area":"知识","questiontotal":50,"done":10,"wrong":3,"favorited":1,"noted":1,"updnoted":3,"consolidate":0},{"key":"5bafe8c3","name":"存款利率","area":"知识","questiontotal":30,"done":10,"wrong":3,"favorited":1,"noted":1,"updnoted":3,"consolidate":0},{"key":"5bafe8dd","name":"贷款利率","area":"记忆","questiontotal":20,"done":10,"wrong":3,"favorited":1,"noted":1,"updnoted":3,"consolidate":0}]
     */

    public List<PointBean> point;
}
