/*
 * Describes the "user_order" unit for the BaseUnit framework and lets it travel through a Parcel.
 * The constructor fixes the unit's settings, getMainPage names UserOrderActivity as the page that
 * shows it, and the Parcelable methods write and read the same eight fields in the same order.
 */
package cn.net.eldatia.liantigou.finance.units.user_order;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_order.page.UserOrderActivity;

public class User_order extends BaseUnit implements Parcelable {

    @Override
    protected Class<?> getMainPage() {
        return UserOrderActivity.class;
    }


    /**
     * containerKey stays null and constructParam and unitDataUpdatdPack are not set here, so a
     * parcel made from a fresh unit carries nulls for those strings.
     */
    public User_order() {
        this.containerKey = null;//容器
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_order";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading constructor below must take fields in exactly this order; reordering either
        // side would shift every value after the change.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_order(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * The Parcelable framework looks for this static CREATOR to rebuild a User_order from a Parcel
     * or to size an array of them.
     */
    public static final Parcelable.Creator<User_order> CREATOR = new Parcelable.Creator<User_order>() {
        @Override
        public User_order createFromParcel(Parcel source) {
            return new User_order(source);
        }

        @Override
        public User_order[] newArray(int size) {
            return new User_order[size];
        }
    };

}
