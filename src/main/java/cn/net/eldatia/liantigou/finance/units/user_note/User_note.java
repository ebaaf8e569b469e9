/*
 * Describes the user-note unit and lets it be passed between Android components as a Parcelable.
 * The no-argument constructor fixes the unit key, a "Local" construct in "Sync" mode, animat on
 * and rootstack off. getMainPage names UserNoteActivity as the screen this unit opens.
 * writeToParcel and the Parcel constructor must write and read the same eight fields in the same
 * order, because a Parcel holds only values in sequence and no field names.
 */
package cn.net.eldatia.liantigou.finance.units.user_note;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_note.page.UserNoteActivity;

public class User_note extends BaseUnit implements Parcelable  {


    @Override
    public Class<?> getMainPage() {
        return UserNoteActivity.class;
    }

    @Override
    public void open(String nextPanel, Activity activityContext) {
        super.open(nextPanel, activityContext);
    }

    public User_note() {
        // constructParam and unitDataUpdatdPack are not set here, so they keep whatever the
        // inherited fields hold, possibly null.
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;

        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "user_note";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /*============Parcelable============*/
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding, removing or reordering a field here needs the same change in User_note(Parcel),
        // or every later value is read into the wrong field.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte, 1 or 0, and are read back so that any nonzero byte means
        // true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // writeString accepts null, and readString returns it as null, so unset string fields
        // survive the round trip.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_note(Parcel in) {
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
     * Android finds this object through the static field named CREATOR when it rebuilds a
     * User_note, and newArray only allocates an array of nulls.
     */
    public static final Creator<User_note> CREATOR = new Creator<User_note>() {
        @Override
        public User_note createFromParcel(Parcel source) {
            return new User_note(source);
        }

        @Override
        public User_note[] newArray(int size) {
            return new User_note[size];
        }
    };
    /*============Parcelable============*/
}
