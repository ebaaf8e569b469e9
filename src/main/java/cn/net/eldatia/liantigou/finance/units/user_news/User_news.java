/*
 * Describes the news-center unit: the no-argument constructor fixes its container, stack,
 * animation, construct source, construct mode and unit key, while the Parcel constructor and
 * writeToParcel carry the same eight fields through a Parcel so the unit can be passed between
 * Android components.
 */
package cn.net.eldatia.liantigou.finance.units.user_news;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;

public class User_news extends BaseUnit implements Parcelable {
    /**
     * Fixed settings: it opens in the "main" container as a stack root with animation, is built
     * from the server asynchronously, and is identified by the unit key "user_news".
     */
    public User_news(){
        super();
        this.containerKey = "main";
        this.rootstack = true;//是否根堆栈
        this.animat = true;
        this.construct="Server";
        this.constructMode="Async";
        this.unitKey = "user_news";
    }

    /**
     * 打开
     */
    @Override public void open(String options, Activity c) {
        super.open(options, c);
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
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // sequence; adding or reordering a field here without changing both places shifts every
        // later value.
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
     * Each boolean comes back from one byte, where any nonzero value means true, matching the 1 or
     * 0 written by writeToParcel.
     */
    protected User_news(Parcel in) {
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
     * Android uses CREATOR to rebuild a User_news from a Parcel through the protected constructor,
     * and to allocate typed arrays.
     */
    public static final Creator<User_news> CREATOR = new Creator<User_news>() {
        @Override
        public User_news createFromParcel(Parcel source) {
            return new User_news(source);
        }

        @Override
        public User_news[] newArray(int size) {
            return new User_news[size];
        }
    };



}
