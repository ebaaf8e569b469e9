/*
 * Defines the unit that opens the user question-set list screen, setting its BaseUnit
 * configuration in the constructor and returning UserQuestionSetListActivity as its main page. It
 * is Parcelable: writeToParcel and the Parcel constructor move eight inherited fields in the same
 * order, and CREATOR rebuilds instances from a Parcel.
 */
package cn.net.eldatia.liantigou.finance.units.user_question_set_list;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.user_question_set_list.page.UserQuestionSetListActivity;

public class User_question_set_list extends BaseUnit implements  Parcelable{
    /**
     * constructParam and unitDataUpdatdPack are left as BaseUnit initializes them.
     */
    public User_question_set_list(){
        containerKey=null;
        rootstack=false;
        animat=true;
        construct="Local";
        constructMode="Async";
        unitKey = "user_question_set_list";
    }
    @Override public void open(String intntData,Activity ct){
        super.open(intntData, ct);
    }
    @Override public Class<?> getMainPage() {

        Class<?> extension = null;
        extension=UserQuestionSetListActivity.class;
        return extension;
    }
    @Override public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte each, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one order without the other shifts
     * every later field onto the wrong value.
     */
    protected User_question_set_list(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_question_set_list> CREATOR = new Parcelable.Creator<User_question_set_list>() {
        @Override public User_question_set_list createFromParcel(Parcel source) {
            return new User_question_set_list(source);
        }

        @Override public User_question_set_list[] newArray(int size) {
            return new User_question_set_list[size];
        }
    };
}
