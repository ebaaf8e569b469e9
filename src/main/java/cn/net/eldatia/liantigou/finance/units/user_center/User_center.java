/*
 * Describes the user-center unit: it opens MainPage in the "main" container as a root-stack,
 * animated unit built locally and asynchronously. It is Parcelable, so it can be passed through
 * Android intents and bundles. writeToParcel and the Parcel constructor must keep the same field
 * order. CREATOR rebuilds instances from a parcel.
 */
package cn.net.eldatia.liantigou.finance.units.user_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;

public class User_center extends BaseUnit implements Parcelable {



    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    //主要的初始化入口
    public User_center(){
        // These values are the unit's identity and launch mode. Parcelling carries them, so a
        // restored copy matches the original.
        this.unitKey = "user_center";
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        //unit初始化方式
        this.construct = "Local";
        this.constructMode = "Async";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, or
        // fields load into the wrong members.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as one byte, 1 for true and 0 for false, and read back as "nonzero
        // means true".
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_center> CREATOR = new Parcelable.Creator<User_center>() {
        @Override
        public User_center createFromParcel(Parcel source) {
            return new User_center(source);
        }

        @Override
        public User_center[] newArray(int size) {
            return new User_center[size];
        }
    };
}
