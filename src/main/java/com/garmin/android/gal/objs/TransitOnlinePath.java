package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * One leg of a transit route: a transit type from the CSM_TRANSIT_ constants, a pair of path
 * points and its nodes.
 */
public class TransitOnlinePath extends GalObject {
    private int mTransitType;
    private MapPoint [] mArgMapPoints;
    private TransitOnlineNode[] mNodes;

    /** [TransitOnlinePath] det transport type: */
    public static int CSM_TRANSIT_TYPE_INVALID = 0;  //Invalid type
    public static int CSM_TRANSIT_WALK = 1;  //Walk
    public static int CSM_TRANSIT_BUS = 2;  //Bus
    public static int CSM_TRANSIT_MRT = 3;  //MRT
    public static int CSM_TRANSIT_TRAIN_CAT1 = 4;  //Train, category 1
    public static int CSM_TRANSIT_TRAIN_CAT2 = 5;  //Train, category 2
    public static int CSM_TRANSIT_TRAIN_CAT3 = 6;  //Train, category 3
    public static int CSM_TRANSIT_TRAIN_CAT4 = 7;  //Train, category 4
    public static int CSM_TRANSIT_TRAIN_CAT5 = 8;  //Train, category 5
    public static int CSM_TRANSIT_TRAIN_CAT6 = 9;  //Train, category 6
    public static int CSM_TRANSIT_HSR = 10; //High Speed Rail
    public static int CSM_TRANSIT_PLANE = 11; //Airplane
    public static int CSM_TRANSIT_SHIP = 12; //Ship or ferry
    public static int CSM_TRANSIT_HIWAY_BUS = 13; //Highway bus
    public static int CSM_TRANSIT_SHUTTLE = 14; //Shuttle
    public static int CSM_TRANSIT_TAXI = 15; //Taxi

    public TransitOnlinePath(Parcel in) {
        super(GalTypes.TYPE_TRANSITONLINE_PATH, in);
    }

    /**
     * mTransitType starts at 0, which is CSM_TRANSIT_TYPE_INVALID.
     */
    public TransitOnlinePath() {
        super(GalTypes.TYPE_TRANSITONLINE_PATH);
    }

    /** Set path points  */
    public void setArgMapPoints(MapPoint aPoint1, MapPoint aPoint2) {
        // Always replaces the points with a new two-element array, and null points are stored as
        // given.
        mArgMapPoints = new MapPoint[2];
        mArgMapPoints[0] = aPoint1;
        mArgMapPoints[1] = aPoint2;
    }

    /** Get path points  */
    public MapPoint[] getArgMapPoints() {
        return mArgMapPoints;
    }

    /** Set path type  */
    public void setTransitType(int transitType) {
        mTransitType = transitType;
    }

    /** Get path type  */
    public int getTransitType() {
        return mTransitType;
    }

    /** Set path nodes  */
    public void setNodes(TransitOnlineNode[] nodes) {
        // Stores the array itself, not a copy.
        mNodes = nodes;
    }

    /** Get path nodes  */
    public TransitOnlineNode[] getNodes() {
        return mNodes;
    }

    /**
     * Fields are read in the order writeObjectBody writes them: type, points, then nodes.
     */
    @Override
    protected void readObjectBody(Parcel in) {
        mTransitType = in.readInt();
        mArgMapPoints = in.createTypedArray(MapPoint.CREATOR);
        mNodes = in.createTypedArray(TransitOnlineNode.CREATOR);
    }
    
    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        dest.writeInt(mTransitType);
        // writeTypedArray writes the length first and accepts a null array.
        dest.writeTypedArray(mArgMapPoints, flags);

        // mNodes must be non-null here. Its length is written first, then each node in array
        // order after the 1 that createTypedArray reads as present.
        int nodeCnt = mNodes.length;
        dest.writeInt(nodeCnt);
        for (int i = 0; i < nodeCnt; i++) {
            dest.writeInt(1);
            mNodes[i].writeToParcel(dest, flags);
        }
    }
    
    public static Parcelable.Creator<TransitOnlinePath> CREATOR =
                            new GalCreator<TransitOnlinePath>(TransitOnlinePath.class);
}
