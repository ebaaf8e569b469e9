/*
 * Describes the identity unit, whose main page is UserIdentityShoppingGuideActivity. The
 * constructor sets fixed defaults, and the Parcelable members write and read the same eight
 * fields. A unit rebuilt from a Parcel carries the key, container, flags, construct settings,
 * param and update pack it was written with.
 */
package cn.net.eldatia.liantigou.finance.units.user_identity;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_identity.page.UserIdentityShoppingGuideActivity;

public class User_identity extends BaseUnit implements Parcelable {

    /**
     * A fresh unit starts with no container, animation on, and local synchronous construction
     * under the key "user_identity".
     */
    public User_identity() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "user_identity";
    }

    @Override
    public Class<?> getMainPage() {
        return UserIdentityShoppingGuideActivity.class;
    }

    @Override
    public void open(String opp, Activity fromActivity) {
        // Only forwards to BaseUnit.open.
        super.open(opp, fromActivity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the contract with the Parcel constructor below; adding a field
        // means adding it at the same spot in both.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // rootstack and animat go out as 1 or 0 and come back true for any nonzero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_identity(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_identity> CREATOR = new Parcelable.Creator<User_identity>() {
        @Override
        public User_identity createFromParcel(Parcel source) {
            return new User_identity(source);
        }

        @Override
        public User_identity[] newArray(int size) {
            // Sized but empty array, as Parcelable.Creator expects.
            return new User_identity[size];
        }
    };
}
