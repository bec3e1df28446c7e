/*
 * Carries highway-mode display data: branch, distance text, icon number, icon text and a
 * guidance-point flag. It is only ever built by reading a Parcel and is written back in the same
 * field order.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;

public class HighwayModeInfo
{
    private String mBranch;
    private String mDist;
    private int mIconNum;
    private String mIconText;
    private boolean mlsGuidancePoint;
    

    public HighwayModeInfo(Parcel in) {
        mBranch = in.readString();
        mDist = in.readString();
        mIconNum = in.readInt();
        mIconText = in.readString();
        // The flag travels as an int, and only 1 reads as true, matching the 1 or 0 that
        // writeToParcel writes.
        mlsGuidancePoint = (in.readInt() == 1);
    }

    /**
     * Must keep the same field order as the Parcel constructor, or every field after a change is
     * misread.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mBranch);
        out.writeString(mDist);
        out.writeInt(mIconNum);
        out.writeString(mIconText);
        out.writeInt(mlsGuidancePoint ? 1 : 0);
    }
    
    public String getBranch()
    {
        return this.mBranch;
    }
    
    public String getDist()
    {
        return this.mDist;
    }
    
    public int getIconNum()
    {
        return this.mIconNum;
    }
    
    public String getIconText()
    {
        return this.mIconText;
    }
    
    public boolean isGuidancePoint()
    {
        return mlsGuidancePoint;
    }
    
    /**
     * Equal only when all five fields match, with the strings compared by content.
     */
    public boolean equals(Object o)
    {
        boolean fReturn = false;
        if(o != null && (o instanceof HighwayModeInfo))
        {
            HighwayModeInfo hmi = (HighwayModeInfo)o;
            fReturn = (mlsGuidancePoint == hmi.mlsGuidancePoint) 
                   && (mBranch.equals(hmi.mBranch))
                   && (mDist.equals(hmi.mDist))
                   && (mIconNum == hmi.mIconNum)
                   && (mIconText.equals(hmi.mIconText));
        }
        return fReturn;
    }
}
