/*
 * Holds one tip as four values (author name, a long date, message text and author photo URL) with
 * plain getters and setters, and implements Parcelable so a Tip can travel in an Intent or Bundle.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds a Tip by calling the
 * Parcel constructor, which reads them back in that same order.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * This is a parcelable class that holds some information about the tip posted
 * by a Foursquare user.
 */
public class Tip implements Parcelable {

    private String mTipUserName;

    private long mTipUserDate;

    private String mTipUserMessage;

    private String mTipUserPhotoURL;

    public Tip(String tipUserName, long tipUserDate, String tipUserMessage,
            String tipUserPhotoURL) {
        this.mTipUserName = tipUserName;
        this.mTipUserDate = tipUserDate;
        this.mTipUserMessage = tipUserMessage;
        this.mTipUserPhotoURL = tipUserPhotoURL;
    }

    /**
     * Reads name, date, photo URL, then message, matching writeToParcel; this differs from the
     * public constructor's argument order, so a change to one side must be made on both or the
     * message and photo URL would swap.
     */
    protected Tip(Parcel src) {
        mTipUserName = src.readString();
        mTipUserDate = src.readLong();
        mTipUserPhotoURL = src.readString();
        mTipUserMessage = src.readString();
    }

    public String getmTipUserName() {
        return mTipUserName;
    }

    public void setmTipUserName(String mTipUserName) {
        this.mTipUserName = mTipUserName;
    }

    public long getmTipUserDate() {
        return mTipUserDate;
    }

    public void setmTipUserDate(long mTipUserDate) {
        this.mTipUserDate = mTipUserDate;
    }

    public String getmTipUserPhotoURL() {
        return mTipUserPhotoURL;
    }

    public void setmTipUserPhotoURL(String mTipUserPhotoURL) {
        this.mTipUserPhotoURL = mTipUserPhotoURL;
    }

    public String getmTipUserMessage() {
        return mTipUserMessage;
    }

    public void setmTipUserMessage(String mTipUserMessage) {
        this.mTipUserMessage = mTipUserMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTipUserName);
        dest.writeLong(mTipUserDate);
        dest.writeString(mTipUserPhotoURL);
        dest.writeString(mTipUserMessage);
    }

    
    /**
     * Android looks this static field up by the exact name CREATOR to rebuild single Tips and Tip
     * arrays from a Parcel.
     */
    public static Parcelable.Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
        
        @Override
        public Tip createFromParcel(Parcel source) {
            return new Tip(source);
        }
    };

}
