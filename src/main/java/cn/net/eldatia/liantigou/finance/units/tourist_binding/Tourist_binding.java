/*
 * Describes the tourist binding unit: fixed settings are assigned at construction, and open
 * launches TouristBinddingActivity with this object attached as a Parcelable "unit" extra. The
 * write and read sides of the parcel must list the same fields in the same order.
 */
package cn.net.eldatia.liantigou.finance.units.tourist_binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.tourist_binding.page.TouristBinddingActivity;

/**
 * <p>文件描述：游客登录 </p>
 */
public class Tourist_binding extends BaseUnit {

    /**
     * Every instance gets the same key, no container, not a root stack, animated, built locally
     * and asynchronously.
     */
    public Tourist_binding(){
        super();
        this.unitKey = "tourist_binding";
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
    }

    @Override
    protected Class<?> getMainPage() {
        return TouristBinddingActivity.class;
    }

    @Override
    protected void open(String options, Activity owner) {
        Intent intent = new Intent(owner, getMainPage());

        Bundle bundle = new Bundle();
        // The unit travels to the activity as a parcel and is rebuilt there through CREATOR.
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);

        // Request code 1 lets the owner pick out this page's result in onActivityResult.
        owner.startActivityForResult(intent, 1);
        // The new page slides in from the bottom while the owner stays in place.
        owner.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, and the Parcel constructor calls super(in) first, so the
        // two sides stay aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as bytes 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Tourist_binding(Parcel in) {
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

    /**
     * Android finds this static CREATOR field to rebuild Tourist_binding objects from a parcel.
     */
    public static final Parcelable.Creator<Tourist_binding> CREATOR = new Parcelable.Creator<Tourist_binding>() {
        @Override
        public Tourist_binding createFromParcel(Parcel source) {
            return new Tourist_binding(source);
        }

        @Override
        public Tourist_binding[] newArray(int size) {
            return new Tourist_binding[size];
        }
    };
}
