/*
 * Describes the first-run startup unit. The constructor makes it a stack root with animation,
 * built from the server asynchronously under key "startup_first", and getMainPage names
 * StartupFirstActivity. Because it is Parcelable, writeToParcel and the Parcel constructor must
 * list the same eight values in the same order, since the reader relies on position alone.
 */
package cn.net.eldatia.liantigou.finance.units.startup_first;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.startup_first.page.StartupFirstActivity;

public class Startup_first extends BaseUnit implements Parcelable {

    public Startup_first(){
        this.containerKey = null;
        this.rootstack = true;
        this.animat=true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "startup_first";
    }

    @Override
    public Class<?> getMainPage() {
        return StartupFirstActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as single bytes, 1 or 0, and read back as true for any nonzero value.
        // Strings are read back in exactly this sequence, so unitKey must stay first and
        // unitDataUpdatdPack last.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat==false?(byte)0:(byte)1);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Startup_first(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat=in.readByte()!=0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Startup_first> CREATOR = new Parcelable.Creator<Startup_first>() {
        @Override
        public Startup_first createFromParcel(Parcel source) {
            return new Startup_first(source);
        }

        @Override
        public Startup_first[] newArray(int size) {
            return new Startup_first[size];
        }
    };

    @Override
    public void open(String updatedDpPack, Activity activity) {
        // Opening is left entirely to the base unit; this override passes both arguments through
        // and adds no behavior of its own.
        super.open(updatedDpPack, activity);
    }
}
