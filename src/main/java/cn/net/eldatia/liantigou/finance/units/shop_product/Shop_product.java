/*
 * Describes the shop-product unit to the BaseUnit machinery. The constructor fills the inherited
 * settings with fixed values, and getMainPage names ShopProductActivity as the page to open. The
 * Parcelable parts let an instance cross a Parcel through BaseUnit's own fields, since this class
 * declares no fields of its own.
 */
package cn.net.eldatia.liantigou.finance.units.shop_product;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.shop_product.page.ShopProductActivity;

/**
 * A product of the shop (constructParam {no}), its page built from the pool at once.
 */
public class Shop_product extends BaseUnit implements Parcelable {

    /**
     * Every instance starts with the same fixed values in the inherited fields; containerKey stays
     * null.
     */
    public Shop_product() {
        this.unitKey = "shop_product";
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
    }

    @Override
    public Class<?> getMainPage() {
        return ShopProductActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Shop_product(Parcel in) {
        super(in);
    }

    /**
     * Android finds this public static CREATOR by name when unparcelling. createFromParcel hands
     * the Parcel to the protected constructor, and newArray returns an array of nulls of the asked
     * size.
     */
    public static final Parcelable.Creator<Shop_product> CREATOR = new Parcelable.Creator<Shop_product>() {
        @Override
        public Shop_product createFromParcel(Parcel source) {
            return new Shop_product(source);
        }

        @Override
        public Shop_product[] newArray(int size) {
            return new Shop_product[size];
        }
    };
}
