/*
 * Describes one screen unit for the shop product list. The public constructor fixes its settings:
 * container "main", root stack and animation on, local construction in sync mode, and unit key
 * "shop_productlist". getMainPage points the unit at MainPage. For Parcelable, eight fields are
 * written in a fixed order and read back in the same order through the protected constructor,
 * which CREATOR calls.
 */
package cn.net.eldatia.liantigou.finance.units.shop_productlist;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;

public class Shop_productlist extends BaseUnit implements Parcelable {
    public Shop_productlist() {
        super();
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "shop_productlist";
    }

    @Override
    protected Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans travel as one byte each, 1 or 0, and the Parcel constructor below must read them
     * back in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Every field comes from the parcel here, including constructParam and unitDataUpdatdPack,
     * which the public constructor never sets.
     */
    protected Shop_productlist(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Shop_productlist> CREATOR = new Creator<Shop_productlist>() {
        @Override
        public Shop_productlist createFromParcel(Parcel source) {
            return new Shop_productlist(source);
        }

        @Override
        public Shop_productlist[] newArray(int size) {
            return new Shop_productlist[size];
        }
    };
}
