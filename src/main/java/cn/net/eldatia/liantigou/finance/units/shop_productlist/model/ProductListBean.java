package cn.net.eldatia.liantigou.finance.units.shop_productlist.model;

/**
 * A product of the shop (p.store.products.<no>), with what the lists add to show it: the currency,
 * the cart icons, the number bought and the teacher.
 */
public class ProductListBean {
    public String no;
    public String name;
    public String amount;
    public String amount_original;
    public String img;
    public String summary;
    public String keywords;
    public String referral_teacher;

    public String currency;
    public String add_shoppingcart;
    public String added_shoppingcart;
    public String buyNums = "";
    public String buyLabel;
    public String teacher;
    public String teacher_text;

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_original() {
        return amount_original;
    }

    public String getImg() {
        return img;
    }

    public String getSummary() {
        return summary;
    }

    public String getKeywords() {
        return keywords == null ? "" : keywords;
    }

    /** The teacher who recommends the product; "" when none does. */
    public String getReferral_teacher() {
        return referral_teacher == null ? "" : referral_teacher;
    }
}
