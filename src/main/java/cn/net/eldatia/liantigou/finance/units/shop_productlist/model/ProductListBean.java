package cn.net.eldatia.liantigou.finance.units.shop_productlist.model;

import cn.net.eldatia.liantigou.finance.model.IntroBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A product of the shop (p.store.products.<no>), with what the lists add to show it: the currency,
 * the cart icons, the number bought and the teacher, and in the cart its count and the count's icons.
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
    public String referral_content;
    public List<String> pics;
    /** "1" when coupons may be used on it. */
    public String coupon;
    public List<PackageContentBean> package_content;
    public IntroBean intro;
    /** The coupon the product's page offers, or null. */
    public CouponGotBean coupon_got;
    public String prompt;

    public String currency;
    public String add_shoppingcart;
    public String added_shoppingcart;
    /**
     * Starts as "" so it is not null until set.
     */
    public String buyNums = "";
    public String buyLabel;
    public String teacher;
    public String teacher_text;
    public String addNum;
    public String redeceNum;
    /**
     * The count in the cart, 0 until set.
     */
    public int count;

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    /**
     * May be null. Unlike some getters here, it has no default.
     */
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
        // Defaulting getters return "" or a new empty list on null without storing it.
        return keywords == null ? "" : keywords;
    }

    /** The teacher who recommends the product; "" when none does. */
    public String getReferral_teacher() {
        return referral_teacher == null ? "" : referral_teacher;
    }

    public String getReferral_content() {
        return referral_content;
    }

    public List<String> getPics() {
        // A new empty list each call when pics is null, so items added to it are lost.
        return pics == null ? new ArrayList<String>() : pics;
    }

    public String getCoupon() {
        return coupon == null ? "" : coupon;
    }

    public List<PackageContentBean> getPackage_content() {
        return package_content == null ? new ArrayList<PackageContentBean>() : package_content;
    }

    public IntroBean getIntro() {
        return intro;
    }

    /** One item of a package product: its name and price alone. */
    public static class PackageContentBean {
        public String name;
        public String amount;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }
    }

    /** A coupon offered on the product's page: its code, how many one user may have, its text. */
    public static class CouponGotBean {
        public String c_no;
        public String limit;
        public String text;

        public String getC_no() {
            return c_no;
        }

        public String getLimit() {
            return limit;
        }

        public String getText() {
            return text;
        }
    }
}
