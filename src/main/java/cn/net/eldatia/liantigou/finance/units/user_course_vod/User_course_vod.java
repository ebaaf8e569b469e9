/*
 * Describes the "my courses (VOD)" unit: the public constructor fills the default unit settings,
 * getMainPage names the activity to open, and the Parcelable methods let the unit travel between
 * components. writeToParcel and the Parcel constructor must read and write the same fields in the
 * same order, or fields will be read into the wrong slots.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_vod;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.page.UserCourseVodActivity;

/**
 * Describe:我的课程(点播)Unit
 */
public class User_course_vod extends BaseUnit implements Parcelable {

    public User_course_vod() {
        this.containerKey = null;//填入Fragment里添加UnitFragment的对应视图的ID,可能的话尽量使用默认建构
        this.rootstack = false;//true清除所有页面引用，包括正在打开的页面
        this.animat = true;//打开页面时是使用动画
        this.construct = "Server";//Data构建模式
        this.constructMode = "Sync";//Data构建模式:Async=>异步请求服务器数据;Sync=>堵塞式请求服务器数据
        this.unitKey = "user_course_vod";
    }

    @Override
    public Class<?> getMainPage() {
        // The activity class returned here is the page that opens for this unit.
        return UserCourseVodActivity.class;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and bytes are written in the exact order the Parcel constructor reads them, and
        // any new field must be added at the same spot in both.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as one byte each, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Restores every written field, including constructParam and unitDataUpdatdPack, which the
     * public constructor never sets.
     */
    protected User_course_vod(Parcel in) {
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
     * The Parcelable contract needs this static CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<User_course_vod> CREATOR = new Creator<User_course_vod>() {
        @Override
        public User_course_vod createFromParcel(Parcel source) {
            return new User_course_vod(source);
        }

        @Override
        public User_course_vod[] newArray(int size) {
            return new User_course_vod[size];
        }
    };
}
