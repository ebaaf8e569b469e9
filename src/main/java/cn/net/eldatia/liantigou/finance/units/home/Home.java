/*
 * Describes the home unit to the unit framework. The constructor fills the inherited BaseUnit
 * settings, getMainPage names MainPage as the page that hosts it, and the Parcelable members let a
 * Home travel through a Parcel. Fields are written and read in one fixed order, so writeToParcel
 * and the Parcel constructor must always change together.
 */
package cn.net.eldatia.liantigou.finance.units.home;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;

public class Home extends BaseUnit implements Parcelable {
    public Home() {
        containerKey = "main"; // 置入主内容框架
        rootstack = true; // 置入根堆栈
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "home"; // 必须
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the Parcel layout: unitKey, containerKey, two flags as single bytes,
        // then four strings. The Parcel constructor reads them back in exactly this order.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Home(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // A flag is written as 1 or 0, and any non-zero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Home> CREATOR = new Parcelable.Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel source) {
            return new Home(source);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };
}
