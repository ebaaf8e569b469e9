/*
 * Describes the exer_chapter unit. The constructor fixes its options: no container, not a stack
 * root, animated, construct "Server", construct mode "Sync". getMainPage names ExerChapterActivity
 * as the screen it opens. writeToParcel and the Parcel constructor carry the eight BaseUnit fields
 * in the same order, so the unit can be passed between screens through a Parcel and rebuilt with
 * the same values.
 */
package cn.net.eldatia.liantigou.finance.units.exer_chapter;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.units.exer_chapter.page.ExerChapterActivity;

/**
 * A unit descriptor passed between screens as a Parcelable, which opens ExerChapterActivity.
 */
public class Exer_chapter extends BaseUnit implements Parcelable {


    public Exer_chapter() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;

        this.construct = "Server";
        this.constructMode = "Sync";

        this.unitKey = "exer_chapter";
    }


    @Override
    public Class<?> getMainPage() {
        return ExerChapterActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field: six strings and two
        // booleans, each boolean written as one byte (1 for true, 0 for false).
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Also restores constructParam and unitDataUpdatdPack, which the public constructor leaves
     * unset.
     */
    protected Exer_chapter(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each boolean.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Exer_chapter> CREATOR = new Parcelable.Creator<Exer_chapter>() {
        @Override
        public Exer_chapter createFromParcel(Parcel source) {
            return new Exer_chapter(source);
        }

        @Override
        public Exer_chapter[] newArray(int size) {
            return new Exer_chapter[size];
        }
    };

}
