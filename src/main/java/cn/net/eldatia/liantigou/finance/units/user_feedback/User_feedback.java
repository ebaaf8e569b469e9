/*
 * Defines the user feedback unit. The no-arg constructor sets the default unit settings, and
 * getMainPage returns UserFeedbackActivity as the page to show. The Parcelable members let the
 * unit be passed inside a Parcel. writeToParcel and the Parcel constructor must handle the same
 * eight fields in the same order, because Parcel values are read back by position.
 */
package cn.net.eldatia.liantigou.finance.units.user_feedback;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_feedback.page.UserFeedbackActivity;

/**
 * 用户反馈 unit
 */
public class User_feedback extends BaseUnit implements Parcelable {
    public User_feedback() {
        super();
        this.containerKey = null;
        this.rootstack = false;// rootStack 默认为 false
        this.animat = true;// 动画 默认为 true
        this.construct = "Local"; // 构造模式
        this.constructMode = "Async"; // 构造策略
        this.unitKey = "user_feedback";
    }

    @Override
    public void open(String customUnitDataUpdatdPack, Activity callActivity) {
        // Adds nothing; it passes both arguments straight to BaseUnit.
        super.open(customUnitDataUpdatdPack, callActivity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserFeedbackActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * The no-arg constructor's defaults are not applied here; every field is read from the parcel
     * in the order writeToParcel wrote it.
     */
    protected User_feedback(Parcel in) {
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
     * Android finds this creator through the field name CREATOR when it rebuilds a User_feedback
     * from a Parcel.
     */
    public static final Parcelable.Creator<User_feedback> CREATOR = new Parcelable.Creator<User_feedback>() {
        @Override
        public User_feedback createFromParcel(Parcel source) {
            return new User_feedback(source);
        }

        @Override
        public User_feedback[] newArray(int size) {
            return new User_feedback[size];
        }
    };
}
