/*
 * Describes the user_transaction unit: the constructor fixes its settings, getMainPage names
 * UserTransactionActivity as its screen, and open proceeds only when a payment mobile-binding
 * check returns false. The unit can be written to a Parcel and restored from one, with eight
 * fields in a fixed order.
 */
package cn.net.eldatia.liantigou.finance.units.user_transaction;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_transaction.page.UserTransactionActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;

public class User_transaction extends BaseUnit implements Parcelable {

    public User_transaction() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_transaction";
    }

    @Override
    public Class<?> getMainPage() {
        return UserTransactionActivity.class;
    }

    @Override
    protected void open(String options, Activity activity) {
        // When bindingMobileWithKey returns true the unit is not opened; when it returns false,
        // the base class opens it with the given options.
        if (!CommonUtil.bindingMobileWithKey("payment", activity))
            super.open(options, activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeToParcel and the Parcel constructor must keep the same field order; changing one side
     * alone shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and on reading any
        // nonzero byte counts as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_transaction(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_transaction> CREATOR = new Parcelable.Creator<User_transaction>() {
        @Override
        public User_transaction createFromParcel(Parcel source) {
            return new User_transaction(source);
        }

        @Override
        public User_transaction[] newArray(int size) {
            return new User_transaction[size];
        }
    };
}
