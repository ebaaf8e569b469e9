/*
 * Describes the portal unit to the shared unit framework: the constructor fills the inherited
 * BaseUnit fields, getMainPage names PortalActivity as the screen to show, and open defers
 * entirely to BaseUnit. The unit travels between components as a Parcel, and writeToParcel and the
 * Parcel constructor visit the same eight fields in the same order.
 */
package cn.net.eldatia.liantigou.finance.units.portal;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.portal.page.PortalActivity;

public class Portal extends BaseUnit implements Parcelable{

    /**
     * Marks the unit as built from server data in async mode, so the page is filled later in its
     * onConstructUnitData callback rather than while it is being constructed.
     */
    public Portal() {
        unitKey = "portal";//当前模块缓存数据唯一性键
        containerKey = null;//'null'不接受容器跳转 ，其他 统一相对布局容器接收[可输入容器key，单容器自定义] 统一所有业务模块的交互类型
        rootstack = true;//跳转模块可见性,false移出父模块栈，true归属父模块栈
        animat = true;//动画
        construct = "Server";//Local：本地，或者解析，。Server:服务器返回json解析获取
        constructMode = "Async";//同步，异步（则需要在回调中刷屏）
    }
    @Override
    public void open(String cmdType, Activity activity) {
        super.open(cmdType,activity);
    }

    @Override
    public Class<?> getMainPage(){
        return PortalActivity.class;
    }

    public static final Creator<Portal> CREATOR = new Creator<Portal>() {
        @Override
        public Portal createFromParcel(android.os.Parcel source) {
            return new Portal(source);
        }

        @Override
        public Portal[] newArray(int size) {
            return new Portal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor field for field, and
        // each boolean is written as one byte, 1 for true.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Portal(android.os.Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
