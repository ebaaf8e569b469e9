/*
 * Describes the web-view unit to the unit framework. The constructor fixes its key and launch
 * settings, and getMainPage names the activity that displays it. The Parcelable members let a unit
 * be written to a Parcel and rebuilt from one. writeToParcel and the Parcel constructor must
 * handle the same eight fields in the same order, because a parcel stores no field names.
 */
package cn.net.eldatia.liantigou.finance.units.user_webview;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_webview.page.UserWebviewActivity;

public class User_webview extends BaseUnit implements Parcelable {

    /**
     * No container and no RootStack entry; the data is built locally and asynchronously, as the
     * comments below state.
     */
    public User_webview(){

        //锁定单元类型
        unitKey="user_webview";

        //固定定义成null
        containerKey=null;

        //不插入RootStack
        rootstack=false;

        animat=true;

        //构建单元的数据，"Local" 即本地构造
        construct="Local";

        //构建模式：Async 异步
        constructMode="Async";

    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    /**
     * 返回该单元的主Activity（页面）
     */
    @Override
    public Class<?> getMainPage() {
        return UserWebviewActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean travels as one byte, 1 for true and 0 for false. Reading treats any
        // non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side would
     * shift every later value into the wrong field.
     */
    protected User_webview(Parcel in) {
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
     * Android rebuilds Parcelable objects through this public static CREATOR. newArray only
     * allocates a typed array of the requested size.
     */
    public static final Creator<User_webview> CREATOR = new Creator<User_webview>() {
        @Override
        public User_webview createFromParcel(Parcel source) {
            return new User_webview(source);
        }

        @Override
        public User_webview[] newArray(int size) {
            return new User_webview[size];
        }
    };
}
