/*
 * Describes the find-password unit for the app's BaseUnit framework and lets it be passed between
 * Android components as a Parcelable. The no-argument constructor sets the unit's fixed settings,
 * and getMainPage names UserFindpasswordActivity as the page to show. open defers to BaseUnit.
 * writeToParcel and the Parcel constructor must handle the same eight fields in the same order, or
 * every later field is read into the wrong slot.
 */
package cn.net.eldatia.liantigou.finance.units.user_findpassword;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_findpassword.page.UserFindpasswordActivity;

public class User_findpassword extends BaseUnit implements Parcelable {
    /**
     * Fixed values for this unit; constructParam and unitDataUpdatdPack are not set here.
     */
    public User_findpassword() {
        unitKey = "user_findpassword";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
    }

    @Override
    public void open(String setting, Activity context) {
        super.open(setting,context);
    }

    @Override
    public Class<?> getMainPage() {
        return UserFindpasswordActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each flag is written as byte 1 or 0, and when read back any nonzero byte means true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected User_findpassword(Parcel in) {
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
     * Android finds this static CREATOR by name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<User_findpassword> CREATOR = new Parcelable.Creator<User_findpassword>() {
        @Override
        public User_findpassword createFromParcel(Parcel source) {
            return new User_findpassword(source);
        }

        @Override
        public User_findpassword[] newArray(int size) {
            return new User_findpassword[size];
        }
    };
}
