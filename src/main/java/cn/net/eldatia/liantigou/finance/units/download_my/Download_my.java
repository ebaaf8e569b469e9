/*
 * Describes the "download_my" unit, whose main page is MyDownLoadActivity. The no-argument
 * constructor fills fixed unit settings. The Parcelable members write and read eight inherited
 * BaseUnit fields in one fixed order, and CREATOR rebuilds an instance from a parcel.
 */
package cn.net.eldatia.liantigou.finance.units.download_my;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.download_my.page.MyDownLoadActivity;

/**
 * 我的下载
 */

public class Download_my extends BaseUnit implements Parcelable {
    @Override
    protected Class<?> getMainPage() {
        return MyDownLoadActivity.class;
    }

    public Download_my() {
        containerKey = null;
        rootstack = false;
        animat = true;

        // Only these seven fields get defaults here; constructParam and unitDataUpdatdPack keep
        // whatever BaseUnit gives them.
        construct = "Local";
        constructMode = "Sync";
        unitKey = "download_my";
    }

    // <editor-fold desc="parcelable">
    protected Download_my(Parcel in) {
        // The reads must follow the exact order used in writeToParcel, because a parcel has no
        // field names; moving one read shifts every later field. Each boolean comes back from a
        // byte, and any nonzero byte means true.
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans go out as a single byte, 1 or 0, to match the readByte calls in the parcel
        // constructor.
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to unparcel instances, for example when a Download_my is passed through
     * an Intent extra.
     */
    public static final Creator<Download_my> CREATOR = new Creator<Download_my>() {
        @Override
        public Download_my createFromParcel(Parcel in) {
            return new Download_my(in);
        }

        @Override
        public Download_my[] newArray(int size) {
            return new Download_my[size];
        }
    };
    // </editor-fold>
}
