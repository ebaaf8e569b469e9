/*
 * Wraps the downloading screen as a launchable unit. The constructor fixes its configuration.
 * open() copies an optional "constructParam" object out of the JSON argument, then starts the
 * screen for a result with the unit attached as a Parcelable extra. writeToParcel and the Parcel
 * constructor must handle the same eight fields in the same order, or the copy rebuilt on the
 * other side gets shifted values.
 */
package cn.net.eldatia.liantigou.finance.units.download_downloading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.download_downloading.page.DownLoaddingActivity;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Download_downloading extends BaseUnit implements Parcelable {
    /**
     * Fixed configuration: no container key, not a root-stack unit, animated, built locally and
     * synchronously under the key "download_downloading".
     */
    public Download_downloading(){
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "download_downloading";
    }

    @Override
    protected Class<?> getMainPage() {
        return DownLoaddingActivity.class;
    }

    @Override
    protected void open(String param,Activity root) {
        // Only a non-null "constructParam" object overwrites constructParam, stored as its JSON
        // text; otherwise the value already held is kept.
        JSONObject jsonObject = JsonUtil.toJSONObject(param);
        JSONObject cp = JsonUtil.getJSONObject(jsonObject,"constructParam");
        if (cp!=null){
            constructParam = cp.toJSONString();
        }
        Intent intent = new Intent(root, getMainPage());
        Bundle bundle = new Bundle();
        // The unit travels under the key "unit", so it is flattened through writeToParcel rather
        // than passed by reference.
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        // Started with request code 1, and the screen slides in from the bottom while the current
        // one stays in place.
        root.startActivityForResult(intent,1);
        root.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.activity_stay);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any nonzero byte becomes
     * true.
     */
    protected Download_downloading(Parcel in) {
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans are written as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    /**
     * Required by Parcelable to rebuild units from a Parcel and to allocate arrays of them.
     */
    public static final Creator<Download_downloading> CREATOR = new Creator<Download_downloading>() {
        @Override
        public Download_downloading createFromParcel(Parcel in) {
            return new Download_downloading(in);
        }

        @Override
        public Download_downloading[] newArray(int size) {
            return new Download_downloading[size];
        }
    };
}
