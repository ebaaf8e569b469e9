/*
 * Describes the question set unit and chooses which page opens it. getMainPage checks whether the
 * user qualifies for the set named in constructParam and writes that result back into
 * constructParam. It returns the detail page if the user qualifies and the shopping guide page
 * otherwise. The Parcelable methods let the unit be written to and read back from a Parcel.
 */
package cn.net.eldatia.liantigou.finance.units.user_question_set;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.eldatia.liantigou.finance.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_question_set extends BaseUnit implements Parcelable {

    /**
     * Defaults for a fresh unit; constructParam and unitDataUpdatdPack are left unset here.
     */
    public User_question_set() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        unitKey = "user_question_set";
    }


    @Override
    public Class<?> getMainPage() {
        Class<?> cls = null;
        boolean isQualified = false;
        // With no param the check is skipped, isQualified stays false, and the shopping guide page
        // is returned.
        if (!TextUtils.isEmpty(constructParam)) {
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(constructParam);
            String no = constructParamJsonObj.getString("no");
            isQualified = CommonUtil.checkVirtualGoods("question_set",no);//检查虚拟商品资格
            // The result is stored back as a boolean "type". For example, {"no":"7"} gains
            // "type":true when qualified, so constructParam is rewritten on every call that has
            // one.
            constructParamJsonObj.put("type", isQualified);
            constructParam = constructParamJsonObj.toJSONString();
        }
        cls = isQualified?UserQuestionSetDetailActivity.class:UserQuestionSetShoppingGuideActivity.class;
        return cls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; each boolean takes one byte, 1 for true and 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_question_set(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_question_set> CREATOR = new Parcelable.Creator<User_question_set>() {
        @Override
        public User_question_set createFromParcel(Parcel source) {
            return new User_question_set(source);
        }

        @Override
        public User_question_set[] newArray(int size) {
            return new User_question_set[size];
        }
    };
}
