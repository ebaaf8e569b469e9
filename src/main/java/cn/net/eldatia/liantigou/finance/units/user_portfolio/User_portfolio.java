/*
 * Describes the user_portfolio unit: the constructor fixes its settings (no container key, not a
 * root of the stack, animated, built locally and asynchronously), and getMainPage maps it to
 * UserPortfolioActivity. As a Parcelable it can be written to a Parcel and rebuilt from one
 * through CREATOR. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order. constructParam and unitDataUpdatdPack are not set here but still travel through the
 * Parcel.
 */
package cn.net.eldatia.liantigou.finance.units.user_portfolio;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_portfolio.page.UserPortfolioActivity;

public class User_portfolio extends BaseUnit implements Parcelable  {
    /**
     * Defaults for a freshly created unit; a unit rebuilt from a Parcel takes its values from
     * there instead.
     */
    public User_portfolio(){
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";

        unitKey = "user_portfolio";
    }

    @Override
    public Class<?> getMainPage() {
        return UserPortfolioActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the constructor that reads the Parcel; a new field has to go
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 for true and 0 for false; on reading, any
        // non-zero byte counts as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_portfolio(Parcel in) {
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
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<User_portfolio> CREATOR = new Parcelable.Creator<User_portfolio>() {
        @Override
        public User_portfolio createFromParcel(Parcel source) {
            return new User_portfolio(source);
        }

        @Override
        public User_portfolio[] newArray(int size) {
            return new User_portfolio[size];
        }
    };
}
