/*
 * Describes the startup unit. The no-argument constructor fixes its settings: root of the stack,
 * animated, built locally and asynchronously, under key "startup". getMainPage names
 * StartupActivity as the screen to show. writeToParcel and the Parcel constructor must keep the
 * same field order, because the reader takes values back purely by position.
 */
package cn.net.eldatia.liantigou.finance.units.startup;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.startup.page.StartupActivity;

public class Startup extends BaseUnit implements Parcelable {

    public Startup() {
        this.containerKey = null;
        this.rootstack = true;
        this.animat=true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "startup";
    }

    @Override
    public Class<?> getMainPage() {
        return StartupActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in a fixed order: unitKey, containerKey, the two flags, construct,
        // constructParam, constructMode, unitDataUpdatdPack. Adding or reordering one here without
        // the same change below shifts every later value.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat==false?(byte)0:(byte)1);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Startup(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // A flag reads back true for any nonzero byte, so the 1 written above restores true and
        // the 0 restores false.
        this.rootstack = in.readByte() != 0;
        this.animat=in.readByte()!=0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Startup> CREATOR = new Parcelable.Creator<Startup>() {
        @Override
        public Startup createFromParcel(Parcel source) {
            return new Startup(source);
        }

        @Override
        public Startup[] newArray(int size) {
            return new Startup[size];
        }
    };
}
