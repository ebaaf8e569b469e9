/*
 * Describes the "user_course" unit: it picks which page opens first from its construct parameters,
 * and it can be sent between Android components as a Parcel. getMainPage parses constructParam as
 * JSON and checks its "no" value as a "course" virtual good. It writes the result back into the
 * JSON as "type", then returns the detail page when the check passes and the shopping guide page
 * otherwise. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package cn.net.eldatia.liantigou.finance.units.user_course;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseDetailActivity;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_course extends BaseUnit implements Parcelable
{
	public static final Creator<User_course> CREATOR = new Creator<User_course>()
	{
		@Override
		public User_course createFromParcel(Parcel source)
		{
			return new User_course(source);
		}
		
		@Override
		public User_course[] newArray(int size)
		{
			return new User_course[size];
		}
	};
	
	/**
	 * Defaults for a new unit: no container, not the root of the stack, animated, built locally in
	 * async mode.
	 */
	public User_course(){
		this.containerKey = null;
		this.rootstack = false;
		this.animat = true;
		this.construct = "Local";
		this.constructMode = "Async";
		this.unitKey = "user_course";
	}
	
	@Override
	public void open(String options, Activity activity)
	{
		super.open(options, activity);
	}
	
	@Override
	public Class<?> getMainPage()
	{
		// When constructParam is null or empty the check is skipped, isQualified stays false, and
		// the shopping guide page is chosen.
		boolean isQualified = false;
		
		if(!TextUtils.isEmpty(constructParam)) {
			JSONObject constructParamJsonObj = JsonUtil.toJSONObject(constructParam);
			String no = constructParamJsonObj.getString("no");
			isQualified = CommonUtil.checkVirtualGoods("course", no);
			// getMainPage changes constructParam, so the opened page sees a boolean "type" telling
			// it whether the course check passed; each call runs the check again and overwrites
			// that key.
			constructParamJsonObj.put("type", isQualified);
			constructParam = constructParamJsonObj.toJSONString();
		}
		return isQualified ? UserCourseDetailActivity.class : UserCourseShoppingGuideActivity.class;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.unitKey);
		dest.writeString(this.containerKey);
		// Each boolean is stored as one byte, 1 for true, and read back as "not zero".
		dest.writeByte(this.rootstack ? (byte)1 : (byte)0);
		dest.writeByte(this.animat ? (byte)1 : (byte)0);
		dest.writeString(this.construct);
		dest.writeString(this.constructParam);
		dest.writeString(this.constructMode);
		dest.writeString(this.unitDataUpdatdPack);
	}
	
	protected User_course(Parcel in)
	{
		// Reads must follow exactly the order of writeToParcel: unitKey, containerKey, rootstack,
		// animat, construct, constructParam, constructMode, unitDataUpdatdPack.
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
