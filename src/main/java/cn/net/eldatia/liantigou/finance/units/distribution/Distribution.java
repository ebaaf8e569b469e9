/*
 * Describes the distribution unit to the surrounding unit framework. The default constructor sets
 * its configuration fields, getMainPage names the activity that shows it, and the Parcelable
 * members let the unit pass between Android components in a Parcel. The Parcel constructor and
 * writeToParcel must handle the same eight fields in the same order, or every later field is read
 * into the wrong slot on restore.
 */
package cn.net.eldatia.liantigou.finance.units.distribution;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.distribution.page.DistributionActivity;

public class Distribution extends BaseUnit implements Parcelable {



    /**
     * Fixed defaults for a new unit: no container key, not a stack root, animated, built locally
     * and synchronously, keyed as "distribution". constructParam and unitDataUpdatdPack keep
     * whatever the base class gives them.
     */
    public Distribution() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";

        unitKey = "distribution";
    }


    @Override
    protected Class<?> getMainPage() {
        return DistributionActivity.class;
    }

    // ##############################################################################################
    // #                                 维护序列化接口
    // ##############################################################################################
    protected Distribution(Parcel in) {
        unitKey=in.readString();
        containerKey = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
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
     * Android calls this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<Distribution> CREATOR = new Creator<Distribution>() {
        @Override
        public Distribution createFromParcel(Parcel in) {
            return new Distribution(in);
        }

        @Override
        public Distribution[] newArray(int size) {
            return new Distribution[size];
        }
    };


}
