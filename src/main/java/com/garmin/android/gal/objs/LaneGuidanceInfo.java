package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides information about the lane usage.
 */
public class LaneGuidanceInfo extends GalObject
{
    public static Parcelable.Creator<LaneGuidanceInfo> CREATOR = new GalCreator<LaneGuidanceInfo>(LaneGuidanceInfo.class);

    private boolean mLaneActive;
    private boolean mRightToLeft;
    private int mNumLanes;
    private List<LaneGuidanceData> mLaneData;
    private boolean mIsGuidancePoint;

    /**
     * mLaneData starts null, so getLanesData can return null.
     */
    public LaneGuidanceInfo()
    {
        super(GalTypes.TYPE_LANE_GUIDANCE_INFO);
        
        mLaneActive = false;
        mRightToLeft = false;
        mNumLanes = -1;
        mLaneData = null;
        mIsGuidancePoint = false;
    }

    /**
     * Constructor
     * 
     * @param laneActive true if the lane information is now valid, false indicates there is no lane information
     * @param rightToLeft true when the lanes are rendered right-to-left
     * @param numLanes number of lanes to render
     * @param laneData Guidance information for rendering lanes
     * @param isGuidancePoint Is the lane guidance info for a manuever
     */
    public LaneGuidanceInfo(boolean laneActive, boolean rightToLeft, int numLanes, List<LaneGuidanceData> laneData, boolean isGuidancePoint)
    {
        super(GalTypes.TYPE_LANE_GUIDANCE_INFO);

        mLaneActive = laneActive;
        mRightToLeft = rightToLeft;
        // numLanes is kept separately from laneData.size(). Nothing here checks that they agree.
        mNumLanes = numLanes;
        mLaneData = laneData;
        mIsGuidancePoint = isGuidancePoint;
    }

    /**
     * Constructor
     * @param source the parcel to create the item from
     */
    public LaneGuidanceInfo(Parcel source)
    {
        super(GalTypes.TYPE_LANE_GUIDANCE_INFO, source);
    }

    @Override
    protected void readObjectBody(Parcel source)
    {
        mLaneActive = (source.readInt() > 0);
        mRightToLeft = (source.readInt() > 0);
        mNumLanes = source.readInt();

        // For a count of zero or less, no list is created and the loop does not run. The field
        // keeps its previous value, which is null for a default-constructed object.
        int count = source.readInt();
        if (count > 0)
        {
            mLaneData = new ArrayList<LaneGuidanceData>();
        }
        for (int i = 0; i < count; i++)
        {
            mLaneData.add(LaneGuidanceData.CREATOR.createFromParcel(source));
        }
        
        mIsGuidancePoint = (source.readInt() > 0);
    }

    @Override
    protected void writeObjectBody(Parcel dest, int flags)
    {
        dest.writeInt((mLaneActive) ? 1 : 0);
        dest.writeInt((mRightToLeft) ? 1 : 0);
        dest.writeInt(mNumLanes);
        
        // A null list is written as count 0. An empty list is also written as 0, so it reads back
        // as null.
        int count = 0;
        
        if (mLaneData != null)
        {
            count = mLaneData.size();
        }
        
        dest.writeInt(count);
        for(int i = 0; i < count; i++)
        {
            mLaneData.get(i).writeToParcel(dest, flags);
        }
        
        // Field order is active, right-to-left, numLanes, count, lanes, isGuidancePoint, and must
        // match readObjectBody.
        dest.writeInt((mIsGuidancePoint) ? 1 : 0);
    }

    /**
     * Gets true if the lane information is now valid, false indicates there is no lane information
     * @return true if lane information is now valid
     */
    public boolean isLaneActive()
    {
        return mLaneActive;
    }

    /**
     * Gets true when the lanes are rendered right-to-left
     * @return true if the lanes are rendered right-to-left
     */
    public boolean isRightToLeft()
    {
        return mRightToLeft;
    }

    /**
     * Gets the number of lanes to render
     * @return the number of lanes
     */
    public int getNumberLanes()
    {
        return mNumLanes;
    }

    /**
     * Gets the guidance information for rendering lanes
     * @return the lane data
     */
    public List<LaneGuidanceData> getLanesData()
    {
        // Returns the internal list, which may be null.
        return mLaneData;
    }

    /**
     * Gets whether the lane guidance info is for a maneuver or not
     * @return true if the lane guidance info is for a maneuver, false if not 
     */
    public boolean isGuidancePoint()
    {
        return mIsGuidancePoint;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj)
    {
        boolean isEqual = false;
        if (obj != null && (obj instanceof LaneGuidanceInfo))
        {
            LaneGuidanceInfo that = (LaneGuidanceInfo) obj;

            // Two null lists compare equal, but an empty list does not equal null. The lane list
            // is compared element by element through LaneGuidanceData.equals.
            isEqual = mGalType == that.mGalType
                && mIsGuidancePoint == that.mIsGuidancePoint
                && mLaneActive == that.mLaneActive
                && mRightToLeft == that.mRightToLeft
                && mNumLanes == that.mNumLanes
                && (mLaneData == null ? that.mLaneData == null : mLaneData.equals(that.mLaneData));
        }
        return isEqual;
    }
}
