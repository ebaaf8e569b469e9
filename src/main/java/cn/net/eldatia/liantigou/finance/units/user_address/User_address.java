/*
 * Describes the user-address unit: the constructor fixes its key and flags, getMainPage picks the
 * page to open from the "type" in constructParam, and the Parcel methods carry the unit between
 * activities. writeToParcel and the Parcel constructor handle the same fields in the same order,
 * after the base class's own data, so the two must change together.
 */
package cn.net.eldatia.liantigou.finance.units.user_address;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_address.page.AddressEditActivity;
import cn.net.eldatia.liantigou.finance.units.user_address.page.AddressListActivity;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

public class User_address extends BaseUnit {

    public User_address() {
        this.unitKey = "user_address";
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
    }

    @Override
    protected Class<?> getMainPage() {
        // Example: constructParam {"type":1} opens AddressEditActivity, while {"type":2} opens
        // AddressListActivity; with no "type" key, fastjson's getIntValue gives 0, which also
        // opens the list.
        JSONObject constructParamObj = JsonUtil.toJSONObject(this.constructParam);
        int type = constructParamObj.getIntValue("type");
        Class<?> cls = null;
        if (type == 1) {
            cls = AddressEditActivity.class;
        } else {
            cls = AddressListActivity.class;
        }
        return cls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state is written first, to match super(in) being read first in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as one byte, 1 or 0, and the reader takes any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_address(Parcel in) {
        super(in);
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_address> CREATOR = new Parcelable.Creator<User_address>() {
        @Override
        public User_address createFromParcel(Parcel source) {
            return new User_address(source);
        }

        @Override
        public User_address[] newArray(int size) {
            return new User_address[size];
        }
    };
}
