/*
 * A unit for one coupon's details that reuses the web page unit's page. open builds a new options
 * string whose constructParam.wv asks for a url and passes it to BaseUnit.open. The Parcelable
 * members write and read the unit's fields so the unit can travel in an intent or in saved state.
 */
package cn.net.eldatia.liantigou.finance.units.coupon_details;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.Config;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_webview.page.UserWebviewActivity;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * A coupon's details unit, opened with constructParam {"content": "<the coupon's JSON>"}: the
 * server's coupon page (a "type=coupon" url, to which the web page adds the client code) in the
 * web page.
 */
public class Coupon_details extends BaseUnit implements Parcelable {

    public Coupon_details() {
        // Defaults for each new unit: containerKey null, rootstack false, animat true, a "Local"
        // and "Async" construct, and the key "coupon_details".
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "coupon_details";
    }

    @Override
    public Class<?> getMainPage() {
        return UserWebviewActivity.class;
    }

    @Override
    public void open(String options, Activity activity) {
        JSONObject content = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(options), "constructParam.content"));
        JSONObject wv = new JSONObject();
        wv.put("model", "url");
        // The coupon's id is appended to the server's coupon path. With no content, the id is left
        // empty, giving Config.SERVER + "coupon?type=coupon&id=".
        wv.put("url", Config.SERVER + "coupon?type=coupon&id=" + (content == null ? "" : content.getString("id")));
        JSONObject constructParam = new JSONObject();
        constructParam.put("wv", wv);
        JSONObject page = new JSONObject();
        page.put("constructParam", constructParam);
        // Only the wv block is passed on; any other options given to this unit are dropped.
        super.open(page.toJSONString(), activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order. Each boolean goes as one byte, 1 for true and 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Coupon_details(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Coupon_details> CREATOR = new Parcelable.Creator<Coupon_details>() {
        @Override
        public Coupon_details createFromParcel(Parcel source) {
            return new Coupon_details(source);
        }

        @Override
        public Coupon_details[] newArray(int size) {
            return new Coupon_details[size];
        }
    };
}
