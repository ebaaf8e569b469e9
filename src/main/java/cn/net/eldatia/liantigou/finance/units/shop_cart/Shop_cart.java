/*
 * Describes the shopping-cart unit: the constructor fills the inherited BaseUnit fields for a page
 * built locally and filled synchronously, and getMainPage names ShopCartActivity. open is
 * overridden to start that page directly, passing this unit inside the Intent. The page can then
 * rebuild the unit through CREATOR, which relies on writeToParcel and the Parcel constructor
 * handling the same eight fields in the same order.
 */
package cn.net.eldatia.liantigou.finance.units.shop_cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.shop_cart.page.ShopCartActivity;

public class Shop_cart extends BaseUnit implements Parcelable {

    public Shop_cart() {
        unitKey = "shop_cart";//当前模块缓存数据唯一性键
        containerKey = null;//'null'不接受容器跳转 ，其他 统一相对布局容器接收[可输入容器key，单容器自定义] 统一所有业务模块的交互类型
        rootstack = false;//跳转模块可见性,false移出父模块栈，true归属父模块栈
        animat = true;//动画
        construct = "Local";//Local：本地，或者解析，。Server:服务器返回json解析获取
        constructMode = "Sync";//同步，异步（则需要在回调中刷屏）
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Shop_cart> CREATOR = new Parcelable.Creator<Shop_cart>() {
        @Override
        public Shop_cart createFromParcel(Parcel in) {
            return new Shop_cart(in);
        }

        @Override
        public Shop_cart[] newArray(int size) {
            return new Shop_cart[size];
        }
    };

    @Override
    protected Class<?> getMainPage() {
        return ShopCartActivity.class;
    }

    /**
     * Does not call super.open, so this launch replaces the framework's own: the unit goes into
     * the extras under the key unit, and the page starts for a result with request code 1. The
     * slide-in-from-bottom transition is applied right after the start so that it takes effect for
     * this launch.
     */
    @Override
    protected void open(String cmdType, Activity activity) {
        Intent intent = new Intent(activity, getMainPage());
        Bundle bundle = new Bundle();
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    protected Shop_cart(Parcel in) {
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
}
