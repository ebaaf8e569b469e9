/*
 * Describes the user wallet unit to the surrounding unit framework. The no-argument constructor
 * sets the inherited settings: no container, rootstack false, animated, data built from the server
 * in Async mode, and the unit key "user_wallet". getMainPage names UserWalletActivity as the
 * screen to open. The Parcelable part lets the unit be written to and rebuilt from a Parcel.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_wallet.page.UserWalletActivity;

public class User_wallet extends BaseUnit implements Parcelable {

    public User_wallet() {
        containerKey = null;
        rootstack = false;
        animat = true;
        // 如果需要构造数据，定义构造数据的方式;如果不需要构造数据，可以注释这行
        construct = "Server";
        constructMode = "Async";

        unitKey = "user_wallet";
    }

    /**
     * 原生跳转
     */
    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWalletActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight fields in a fixed order, and the Parcel constructor must read them back in
        // exactly this order, so adding or moving a field means changing both. Each boolean goes
        // as one byte, 1 for true and 0 for false.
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
     * Mirror of writeToParcel: any non-zero byte reads back as true.
     */
    protected User_wallet(Parcel in) {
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
     * Android uses this to rebuild instances from a Parcel, and newArray returns an array of the
     * requested size with all entries null.
     */
    public static final Creator<User_wallet> CREATOR = new Creator<User_wallet>() {
        @Override
        public User_wallet createFromParcel(Parcel source) {
            return new User_wallet(source);
        }

        @Override
        public User_wallet[] newArray(int size) {
            return new User_wallet[size];
        }
    };
}
