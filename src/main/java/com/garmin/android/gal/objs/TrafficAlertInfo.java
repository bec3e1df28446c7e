/*
 * Carries a traffic alert's colour, a delayed flag and a delay value across a Parcel.
 * writeObjectBody writes the colour's enum ordinal, the flag as 0 or 1 and the delay as a long,
 * and readObjectBody must read these three in that same order. A new object starts with the
 * INVALID colour, not delayed, and a delay of -1.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class TrafficAlertInfo extends GalObject {

    public enum TrafficAlertColorType {
        TRF_ALERT_COLOR_GREY,
        TRF_ALERT_COLOR_GREEN,
        TRF_ALERT_COLOR_YELLOW,
        TRF_ALERT_COLOR_RED,
        TRF_ALERT_COLOR_INVALID
    };

    private TrafficAlertColorType mColor;
    private boolean mIsDelayed;
    private long mDelay;

    public TrafficAlertInfo() {
        super(GalTypes.TYPE_TRAFFIC_ALERT_INFO);
        mColor = TrafficAlertColorType.TRF_ALERT_COLOR_INVALID;
        mIsDelayed = false;
        mDelay = -1;
    }

    public TrafficAlertInfo(Parcel in) {
        super(GalTypes.TYPE_TRAFFIC_ALERT_INFO, in);
    }

    public TrafficAlertColorType getColor() {
        return mColor;
    }

    public boolean isDelayed() {
        return mIsDelayed;
    }

    public long getDelay() {
        return mDelay;
    }

    @Override
    protected void readObjectBody(Parcel source) {
        try {
            // The int is used as an index into the enum's declared order, so any value outside 0
            // to 4, such as 7 or -1, throws and falls to INVALID below.
            mColor = TrafficAlertColorType.values()[source.readInt()];
        } catch (ArrayIndexOutOfBoundsException e) {
            mColor = TrafficAlertColorType.TRF_ALERT_COLOR_INVALID;
        }
        // Any nonzero int counts as delayed, which matches the 1 written for true.
        mIsDelayed = (source.readInt() != 0);
        mDelay = source.readLong();
    }

    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        dest.writeInt(mColor.ordinal());
        dest.writeInt(mIsDelayed ? 1 : 0);
        dest.writeLong(mDelay);
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (null != obj && obj instanceof TrafficAlertInfo) {
            TrafficAlertInfo anotherTrafficAlertInfo = (TrafficAlertInfo) obj;
            // Two alerts are equal when all three fields match; GalObject state is not compared.
            ret =  this.mColor.equals(anotherTrafficAlertInfo.mColor) &&
                   this.mIsDelayed == anotherTrafficAlertInfo.mIsDelayed &&
                   this.mDelay == anotherTrafficAlertInfo.mDelay;
        }
        return ret;
    }
    
    public static Parcelable.Creator<TrafficAlertInfo> CREATOR = new GalCreator<TrafficAlertInfo>(TrafficAlertInfo.class);
}
