package cn.net.eldatia.liantigou.finance.units.user_order.model;

import java.util.List;

/**
 * One order of get_order_list: {no, time, status (its text), amount, products [{img, name}]}.
 */
public class UserOrderListBean {

    public String no;

    public String time;

    /**
     * Status is text to show as it is, not a code; nothing here maps it to a state.
     */
    public String status;

    public String amount;

    /**
     * May be null when the reply has no products; getProducts hands back the list, or null, as is.
     */
    public List<ProductsBean> products;

    public String getNo() {
        return no;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /** One thing the order bought, as its row shows it. */
    public static class ProductsBean {

        public String img;

        public String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
