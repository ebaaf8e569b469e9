/*
 * Describes the course-watching unit. The constructor fixes its settings, and getMainPage names
 * UserCourseLiveActivity as the screen it opens. Parcelable support lets the unit be passed
 * between components: eight fields are written and then read back in the same order.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_live;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_course_live.page.UserCourseLiveActivity;

/**
 * 模块描述： 课程观看模块
 */

public class User_course_live extends BaseUnit implements Parcelable {

    /**
     * Sets no container key, not a stack root, animated, with "Server" construction in "Sync" mode
     * under the key "user_course_live".
     */
    public User_course_live() {
        //本模块特性参数配置
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;

        this.construct = "Server";
        this.constructMode = "Sync";
        unitKey = "user_course_live";
    }
    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserCourseLiveActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value.
     */
    protected User_course_live(Parcel in) {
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
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<User_course_live> CREATOR = new Parcelable.Creator<User_course_live>() {
        @Override
        public User_course_live createFromParcel(Parcel source) {
            return new User_course_live(source);
        }

        @Override
        public User_course_live[] newArray(int size) {
            return new User_course_live[size];
        }
    };
}
