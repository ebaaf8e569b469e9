/*
 * Describes the account unit to the unit framework: its key, that it is not a root of the stack,
 * that it opens with animation, and that it builds its data from the server synchronously.
 * getMainPage names UserRegActivity as the page to start. Parcelable support writes the BaseUnit
 * fields in a fixed order and reads them back in that same order, so a User_reg can travel between
 * components.
 */
package cn.net.eldatia.liantigou.finance.units.user_reg;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_reg.page.UserRegActivity;

/**
 * Unit description for the account page: registering (constructParam type "reg") or signing in
 * (type "login"); its page data comes from the server.
 */
public class User_reg extends BaseUnit implements Parcelable {
    /**
     * Fixed settings. constructParam and unitDataUpdatdPack are not set here, so they come from
     * the framework or from a parcel.
     */
    public User_reg() {
        unitKey = "user_reg";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserRegActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. The Parcel constructor must read the same fields in
     * the same order, or the values will shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as bytes, 1 for true and 0 for false. They are read back as true
        // for any non-zero value.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Mirrors writeToParcel field by field. It is reached through CREATOR.
     */
    protected User_reg(Parcel in) {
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
     * The factory the Parcelable machinery uses to rebuild units from a parcel and to size arrays
     * of them.
     */
    public static final Parcelable.Creator<User_reg> CREATOR = new Parcelable.Creator<User_reg>() {
        @Override
        public User_reg createFromParcel(Parcel source) {
            return new User_reg(source);
        }

        @Override
        public User_reg[] newArray(int size) {
            return new User_reg[size];
        }
    };
}
