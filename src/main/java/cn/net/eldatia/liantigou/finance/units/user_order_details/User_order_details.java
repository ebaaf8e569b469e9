/*
 * Describes the order-details unit: the constructor fixes its key and launch settings, getMainPage
 * names UserOrderDetailsActivity as the screen it opens, and the Parcelable members let the object
 * be written to and rebuilt from a Parcel.
 */
package cn.net.eldatia.liantigou.finance.units.user_order_details;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_order_details.page.UserOrderDetailsActivity;

public class User_order_details extends BaseUnit implements Parcelable {

    public User_order_details() {
        super();
        // Fixed settings: no container, not a root of the stack, animated, built from the server
        // asynchronously, under the key user_order_details.
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_order_details";
    }

    @Override
    protected Class<?> getMainPage() {
        return UserOrderDetailsActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, or
        // fields are read into the wrong members.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as bytes, 1 for true and 0 for false. On reading, any non-zero byte
        // counts as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_order_details(Parcel in) {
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
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<User_order_details> CREATOR = new Parcelable.Creator<User_order_details>() {
        @Override
        public User_order_details createFromParcel(Parcel source) {
            return new User_order_details(source);
        }

        @Override
        public User_order_details[] newArray(int size) {
            return new User_order_details[size];
        }
    };
}
