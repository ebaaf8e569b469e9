/*
 * A unit for the user's coupon list, opened on MyCouponActivity with construct "Server", so its
 * data is built from the server's reply. open adds nothing to BaseUnit.open. The Parcelable
 * members carry the unit's fields across intents and saved state.
 */
package cn.net.eldatia.liantigou.finance.units.coupon_my;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.coupon_my.page.MyCouponActivity;

/**
 * My coupons unit: its page data and the user's coupons come from the server.
 */
public class Coupon_my extends BaseUnit implements Parcelable {

    public Coupon_my() {
        // Defaults for each new unit: containerKey null, rootstack false, animat true, a "Server"
        // and "Async" construct, and the key "coupon_my".
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "coupon_my";
    }

    @Override
    public Class<?> getMainPage() {
        return MyCouponActivity.class;
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field: unitKey, containerKey,
        // rootstack, animat, construct, constructParam, constructMode, unitDataUpdatdPack. A
        // change on one side only misreads every later field.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Coupon_my(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Coupon_my> CREATOR = new Parcelable.Creator<Coupon_my>() {
        @Override
        public Coupon_my createFromParcel(Parcel source) {
            return new Coupon_my(source);
        }

        @Override
        public Coupon_my[] newArray(int size) {
            return new Coupon_my[size];
        }
    };
}
