/*
 * Parcelable record of one notification: whether it was announced, whether it has bird's-eye
 * guidance, and a guidance point index and a route waypoint index. The body is four ints written
 * and read in the same fixed order, with the booleans stored as 1 or 0. equals compares the GAL
 * type and all four fields.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * Class that indicates whether a given notification has been announced or not, and if there is bird's eye guidance associated with it.
 */
public class JcvNotification extends GalObject
{
    public static int NAV_KEEP_PT_IDX = 4002;
    public static final Parcelable.Creator<JcvNotification> CREATOR = new GalCreator<JcvNotification>(JcvNotification.class);

    private boolean mAnnounced;
    private boolean mHasBirdseye;
    private int mGuidancePointIndex;
    private int mRouteWaypointIndex;

    /**
     * Constructor
     * @param source the parcel to create the item from
     */
    public JcvNotification(Parcel source)
    {
        super(GalTypes.TYPE_JCV_NOTIFICATION, source);
    }

    public JcvNotification()
    {
        super(GalTypes.TYPE_JCV_NOTIFICATION);
        mAnnounced = false;
        mHasBirdseye = false;
        // -1 marks an index that has not been set; the parcel constructor takes its values from
        // the parcel instead.
        mGuidancePointIndex = -1;
        mRouteWaypointIndex = -1;
    }

    @Override
    protected void readObjectBody(Parcel source)
    {
        // Any positive int reads as true; 0 or a negative value reads as false.
        mAnnounced = (source.readInt() > 0);
        mHasBirdseye = (source.readInt() > 0);
        mGuidancePointIndex = source.readInt();
        mRouteWaypointIndex = source.readInt();
    }

    @Override
    protected void writeObjectBody(Parcel dest, int flags)
    {
        // This order must stay identical to readObjectBody, or later fields will be read from the
        // wrong slots.
        dest.writeInt(mAnnounced ? 1 : 0);
        dest.writeInt(mHasBirdseye ? 1 : 0);
        dest.writeInt(mGuidancePointIndex);
        dest.writeInt(mRouteWaypointIndex);
    }

    public boolean isAnnounced()
    {
        return mAnnounced;
    }

    public boolean hasBirdseye()
    {
        return mHasBirdseye;
    }

    public int getGuidancePointIndex()
    {
        return mGuidancePointIndex;
    }

    public int getRouteWaypointIndex()
    {
        return mRouteWaypointIndex;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean isEqual = false;
        if (obj != null && obj instanceof JcvNotification)
        {
            JcvNotification that = (JcvNotification) obj;
            // Each field comparison is ANDed in, so one mismatch makes the result false; route
            // waypoint indexes 3 and 4 with all else equal give false.
            isEqual = mGalType == that.mGalType;
            isEqual &= mAnnounced == that.mAnnounced;
            isEqual &= mHasBirdseye == that.mHasBirdseye;
            isEqual &= mGuidancePointIndex == that.mGuidancePointIndex;
            isEqual &= mRouteWaypointIndex == that.mRouteWaypointIndex;
        }
        return isEqual;
    }
}
