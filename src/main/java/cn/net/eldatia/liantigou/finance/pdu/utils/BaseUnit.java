package cn.net.eldatia.liantigou.finance.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * The descriptor of a unit (a screen): its key, where it is shown and how its page data is built.
 * Each unit is {@code units.<unitKey>.<UnitKey>}; it travels to its page as the "unit" extra.
 */
public abstract class BaseUnit implements Parcelable {
    /** 当前模块缓存数据唯一性键: its page data is u.<unitKey> in the data pool. */
    public String unitKey;
    /** null: a page of its own; otherwise the key of the container page that shows it as a tab. */
    public String containerKey;
    /** true: the unit is a root, and opening it closes the pages under it. */
    public boolean rootstack;
    public boolean animat;
    /** "Local": page data from the pool; "Server": asked for from the server. */
    public String construct;
    /** The options.constructParam of the command that opened the unit, as JSON text. */
    public String constructParam;
    /** "Sync" or "Async". */
    public String constructMode;
    public String unitDataUpdatdPack;

    public BaseUnit() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field means adding it
     * at the same place in both.
     */
    protected BaseUnit(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected abstract Class<?> getMainPage();

    /**
     * Opens the unit's page from the given activity: the options' constructParam (when there is one)
     * becomes the unit's, and a unit of a container also takes the container's configuration
     * (c.container.<containerKey>).
     */
    protected void open(String options, Activity from) {
        // A missing or unparsable options string, or one without constructParam, leaves the unit's
        // current constructParam as it is.
        JSONObject cp = JsonUtil.getJSONObject(JsonUtil.toJSONObject(options), "constructParam");
        if (cp != null) {
            constructParam = cp.toJSONString();
        }
        Intent intent = new Intent(from, getMainPage());
        Bundle bundle = new Bundle();
        bundle.putParcelable("unit", this);
        // A page of its own (no containerKey) gets no "container_config" extra.
        if (containerKey != null) {
            bundle.putString("container_config", Pdu.dp.get("c.container." + containerKey));
        }
        intent.putExtras(bundle);
        // Request code 1; pages that return data through setResult come back to the page that
        // opened the unit.
        from.startActivityForResult(intent, 1);
        if (animat) {
            // Must follow startActivityForResult to apply to this transition.
            from.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
        }
    }

    /**
     * How the command runner opens a unit; a root unit (rootstack) then closes the pages it was
     * opened from.
     */
    public final void start(String options, Activity from) {
        open(options, from);
        if (rootstack) {
            // The new page is not in AtyManager's list yet, because startActivityForResult only
            // queues its start. So this closes the pages under it and leaves the new one.
            AtyManager.getInstance().finishAllActivity();
        }
    }
}
