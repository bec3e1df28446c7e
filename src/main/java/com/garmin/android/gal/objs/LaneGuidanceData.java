package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * Provides lane guidance information.
 */
public class LaneGuidanceData extends GalObject
{
    /**
     *  This is for displaying the lane as a single lane
     *  or merge/fork the lane if it is not one lane
     */
    public enum LaneForkedUsageType
    {
        NONE, // Not on a fork
        STRAIGHT_YES, // On straight forked selection
        STRAIGHT_NO, // On a straight forked no selection
        UNKNOWN
        // Fork usage is undetermined
    }

    /**
     * The encoded value is 16 per 22.5-degree step, so ANGLE_90 = 4 × 16 = 64 and ANGLE_360 = 256.
     * ANGLE_INVALID (272) is the step after 360.
     */
    public enum LaneAngle
    {
        ANGLE_0(0), ANGLE_22_5(16), ANGLE_45(32), ANGLE_67_5(48), ANGLE_90(64), ANGLE_112_5(80), ANGLE_135(96), ANGLE_157_5(112), ANGLE_180(128), ANGLE_202_5(144), ANGLE_225(160), ANGLE_247_5(
                176), ANGLE_270(192), ANGLE_292_5(208), ANGLE_315(224), ANGLE_337_5(240), ANGLE_360(256), ANGLE_INVALID(272);
        private final int angle;

        private LaneAngle(int aLaneAngle)
        {
            angle = aLaneAngle;
        }

        public int angle()
        {
            return angle;
        }

        /**
         * Only exact matches count, with no rounding. An input of 20 or 272 yields ANGLE_INVALID.
         */
        public static LaneAngle convertIntToAngle(int aValue)
        {
            for (LaneAngle laneAngle : LaneAngle.values())
            {
                if (laneAngle.angle() == aValue)
                {
                    return laneAngle;
                }
            }
            return ANGLE_INVALID;
        }
    }

    public static Parcelable.Creator<LaneGuidanceData> CREATOR = new GalCreator<LaneGuidanceData>(LaneGuidanceData.class);

    protected boolean mUseLane;
    protected LaneAngle mLaneDirection; // LaneAngle type
    /**
     * Stored as a raw int rather than a LaneForkedUsageType. -1 is the default.
     */
    protected int mLaneForkUsage; // LaneForkedUsageType angle type
    protected LaneAngle mLaneForkDirection; // LaneAngle type

    public LaneGuidanceData()
    {
        super(GalTypes.TYPE_LANE_GUIDANCE_DATA);
        mUseLane = false;
        mLaneDirection = LaneAngle.ANGLE_INVALID;
        mLaneForkUsage = -1;
        mLaneForkDirection = LaneAngle.ANGLE_INVALID;
    }
    
    /**
     * Constructor
     * 
     * @param useLane indicates whether the lane data should be displayed
     * @param laneDirection Lane direction, 22.5 degree increments from 0 to 360 degrees.
     * @param laneForkUsage Fork usage angle. Can be interpreted as a LaneForkedUsageType
     * @param laneForkDirection Fork direction
     */
    public LaneGuidanceData(boolean useLane, int laneDirection, int laneForkUsage, int laneForkDirection)
    {
        super(GalTypes.TYPE_LANE_GUIDANCE_DATA);

    	mUseLane = useLane;
    	try
    	{
    	    // laneDirection is the encoded value, a multiple of 16.
    	    mLaneDirection = LaneAngle.convertIntToAngle(laneDirection);
        }
        catch (IndexOutOfBoundsException ex)
        {
            mLaneDirection = LaneAngle.ANGLE_INVALID;
        }
    	
    	mLaneForkUsage = laneForkUsage;
    	
    	try
    	{
            // Unlike laneDirection, this is an ordinal index: 4 gives ANGLE_90. A negative index
            // or one of 18 or more gives ANGLE_INVALID.
            mLaneForkDirection = LaneAngle.values()[laneForkDirection];
        }
        catch (IndexOutOfBoundsException ex)
        {
            mLaneForkDirection = LaneAngle.ANGLE_INVALID;
        }
    }

    /**
     * Constructor
     * @param source the parcel to create the item from
     */
    public LaneGuidanceData(Parcel source)
    {
        super(GalTypes.TYPE_LANE_GUIDANCE_DATA, source);
    }

    /** {@inheritDoc} */
    @Override
    protected void readObjectBody(Parcel source)
    {
        // Read order is use flag, direction value, fork usage, fork direction value, matching
        // writeObjectBody.
        mUseLane = source.readInt() > 0;

        int nAngle = source.readInt();
        // Values outside 0..271 skip the lookup. Values inside that range that are not multiples
        // of 16, such as 40, still end up as ANGLE_INVALID.
        if (nAngle < LaneAngle.ANGLE_INVALID.angle() && nAngle >= 0)
        {
            mLaneDirection = LaneAngle.convertIntToAngle(nAngle);
        }
        else
        {
            mLaneDirection = LaneAngle.ANGLE_INVALID;
        }

        mLaneForkUsage = source.readInt();

        nAngle = source.readInt();
        if (nAngle < LaneAngle.ANGLE_INVALID.angle() && nAngle >= 0)
        {
            mLaneForkDirection = LaneAngle.convertIntToAngle(nAngle);
        }
        else
        {
            mLaneForkDirection = LaneAngle.ANGLE_INVALID;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void writeObjectBody(Parcel dest, int flags)
    {
        dest.writeInt((mUseLane) ? 1 : 0);

        // Writes the encoded angle() rather than the ordinal, which is why the reader uses
        // convertIntToAngle.
        dest.writeInt(mLaneDirection.angle());
        dest.writeInt(mLaneForkUsage);
        dest.writeInt(mLaneForkDirection.angle());
    }

    /**
     * Gets whether the lane data should be displayed
     * @return true if the lane data should be displayed
     */
    public boolean isLaneActive()
    {
        return mUseLane;
    }

    /**
     * Gets direction, in 22.5 degree increments
     * @return the direction of the lane
     */
    public LaneAngle getDirection()
    {
        return mLaneDirection;
    }

    /**
     * Gets fork usage angle
     * @return the angle
     */
    public int getLaneForkUsage()
    {
        return mLaneForkUsage;
    }

    /**
     * Gets fork direction, in 22.5 degree increments
     * @return the direction
     */
    public LaneAngle getForkDirection()
    {
        return mLaneForkDirection;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj)
    {
        boolean isEqual = false;
        if (obj != null && (obj instanceof LaneGuidanceData))
        {
            LaneGuidanceData that = (LaneGuidanceData) obj;

            // The fork usage int is compared raw, and both angles are compared by enum identity.
            isEqual = mGalType == that.mGalType;
            isEqual &= mUseLane == that.mUseLane;
            isEqual &= mLaneDirection.equals(that.mLaneDirection);
            isEqual &= mLaneForkDirection.equals(that.mLaneForkDirection);
            isEqual &= mLaneForkUsage == that.mLaneForkUsage;
        }
        return isEqual;
    }
}
