/*
 * Describes the user_area unit. It sets fixed configuration values, points to UserAreaActivity as
 * its main page, and can be sent through a Parcel. writeToParcel and the Parcel constructor must
 * read and write the same fields in the same order: six strings with two booleans stored as bytes.
 * Any field added to one must be added to the other at the same position.
 */
package cn.net.eldatia.liantigou.finance.units.user_area;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_area.page.UserAreaActivity;

public class User_area extends BaseUnit implements Parcelable{
	/**
	 * Only these six settings are set here. constructParam and unitDataUpdatdPack keep whatever
	 * BaseUnit gives them.
	 */
	public User_area(){
		super();
		unitKey="user_area";
		containerKey=null;//关联容器名
		rootstack=false;//新的容器中放置的是否是该容器的根单元
		animat=true;//是否开启动画
		construct = "Server";//构造器 Server SkbApp
		constructMode="Sync";//构造模式 Sync同步，Async 异步
	}

	@Override
	public Class<?> getMainPage() {
		return UserAreaActivity.class;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.unitKey);
		dest.writeString(this.containerKey);
		// Booleans are written as one byte each, 1 for true and 0 for false. The reader treats any
		// non-zero byte as true.
		dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
		dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
		dest.writeString(this.construct);
		dest.writeString(this.constructParam);
		dest.writeString(this.constructMode);
		dest.writeString(this.unitDataUpdatdPack);
	}

	protected User_area(Parcel in) {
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
	 * Android uses CREATOR to rebuild User_area objects and arrays from a Parcel.
	 */
	public static final Creator<User_area> CREATOR = new Creator<User_area>() {
		@Override
		public User_area createFromParcel(Parcel source) {
			return new User_area(source);
		}

		@Override
		public User_area[] newArray(int size) {
			return new User_area[size];
		}
	};
}
