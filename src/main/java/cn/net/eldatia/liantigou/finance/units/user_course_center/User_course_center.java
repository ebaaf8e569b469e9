/*
 * Describes the user course center unit and lets it travel inside an Android Parcel. The
 * no-argument constructor fixes its container key, stack and animation flags, server construction
 * in async mode, and unit key. MainPage is the page class it reports. writeToParcel and the Parcel
 * constructor carry the same eight fields.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;

/**
 * 用户课程 单元
 */

public class User_course_center extends BaseUnit implements Parcelable {
    /**
     * Used by the Android framework to rebuild the unit from a Parcel through the protected
     * constructor.
     */
    public static final Creator<User_course_center> CREATOR = new Creator<User_course_center>() {
        @Override
        public User_course_center createFromParcel(Parcel source) {
            return new User_course_center(source);
        }

        @Override
        public User_course_center[] newArray(int size) {
            return new User_course_center[size];
        }
    };

    public User_course_center() {
        containerKey = "main";
        rootstack = true;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_course_center";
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
        // The Parcel constructor reads the fields in exactly this order. Adding, removing or
        // reordering a field on one side only shifts and corrupts every field after it. Booleans
        // travel as one byte, 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_course_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
