package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.Log;

/**
 * This class represents over-the-air lane information 
 * (in other words, descriptive information for an individual lane in a set
 * of lane information).
 */
public class OtaLaneInfo extends GalObject {
    
    /**
     * Constant value specifying that the named lane angle is 0 degree(s).
     */
    public static final int ANGLE_0 = 0;
    
    /**
     * Constant value specifying that the named lane angle is 45 degrees.
     */
    public static final int ANGLE_45 = 32;
    
    /**
     * Constant value specifying that the named lane angle is 90 degrees.
     */
    public static final int ANGLE_90 = 64;
    
    /**
     * Constant value specifying that the named lane angle is 270 degrees.
     */
    public static final int ANGLE_270 = 192;
    
    /**
     * Constant value specifying that the named lane angle is 315 degrees.
     */
    public static final int ANGLE_315 = 224;
    /**
     * Only usage value 1 counts as a correct lane; every other value makes isCorrectLane false.
     */
    private static final int USAGE_YES = 1;
    
    public static Parcelable.Creator<OtaLaneInfo> CREATOR = new GalCreator<>(OtaLaneInfo.class);
    
    private int mAngle;
    private int mLaneId;
    private int mUsage;
    
    public OtaLaneInfo(int angle, int id, int usage)
    {
        mAngle = angle;
        mLaneId = id;
        mUsage = usage;
    }
    
    @Override
    protected void writeObjectBody(Parcel out, int i) {
        // The field order here must match readObjectBody: angle, lane id, usage.
        out.writeInt(mAngle);          
        out.writeInt(mLaneId);
        out.writeInt(mUsage);
    }
    @Override
    protected void readObjectBody(Parcel in) 
    {
        mAngle = in.readInt();
        mLaneId = in.readInt();
        mUsage = in.readInt();
    } 
    /**
     * Gets the lane angle.
     * @return
     */
    public int getAngle(){return mAngle;}
    /**
     * Gets the lane ID.
     * @return
     */
    public int getLaneId(){return mLaneId;}
    /**
     * Whether this lane is a correct lane to use.
     * @return
     */
    public boolean isCorrectLane(){return mUsage == USAGE_YES;}
    /**
     * Gets the lane usage.
     * @return
     */
    public int getUsage(){return mUsage;}
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        Log.i("ParcelingTest", "equals called for OtaLaneInfo");
        if(obj == null)
        {
            return result;
        }
        if(obj instanceof OtaLaneInfo)
        {
            OtaLaneInfo otaLaneInfo = (OtaLaneInfo)obj;
            // Equality requires the same mGalType and the same three ints. No other state affects
            // the result.
            result = ((mGalType == otaLaneInfo.mGalType) &&
                    (mAngle == otaLaneInfo.mAngle) &&
                    (mLaneId == otaLaneInfo.mLaneId) &&
                    (mUsage == otaLaneInfo.mUsage));
        }
        return result;
    }
}
