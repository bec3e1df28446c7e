/*
 * Holds one node of a transit route: a node type, a MapPoint location and a gmap id byte array.
 * writeObjectBody writes the type, then the point, then the array, and readObjectBody reads them
 * back in that order. The location must be set before writing because writeToParcel is called on
 * it directly.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;

public class TransitOnlineNode extends GalObject {
    private MapPoint mPoint;
    private int mNodeType;
    private byte[] mGmapId;

    /** Node type definitions */
    public static int TYPE_TRANSITONLINE_NODE_PASS = 0x0;
    /**
     * mNodeType holds this value or TYPE_TRANSITONLINE_NODE_PASS (0), and the default constructor
     * starts at 0.
     */
    public static int TYPE_TRANSITONLINE_NODE_GP = 1;
    
    
    public TransitOnlineNode(Parcel in) {
        super(GalTypes.TYPE_TRANSITONLINE_NODE, in);
    }

    public TransitOnlineNode() {
        super(GalTypes.TYPE_TRANSITONLINE_NODE);
        mNodeType = 0;
        mGmapId = null;
    }

    /** Set node type  */
    public void setNodeType(int type) {
        mNodeType = type;
    }

    /** Get node type  */
    public int getNodeType() {
        return mNodeType;
    }

    /** Set node location */
    public void setPoint(MapPoint point) {
        mPoint = point;
    }


    /** Get node location */
    public MapPoint getPoint() {
        return mPoint;
    }

    /** Set nodes gmap id  */
    public void setGmapIds(byte[] gmapids) {
        mGmapId = gmapids;
    }

    /** Get nodes gmap id  */
    public byte[] getGmapIds() {
        return mGmapId;
    }
    
    @Override
    protected void readObjectBody(Parcel source) {
        if (source == null) {
            Log.e("TransitOnlineGAL", "TransitOnlineNodeGAL.java:readObjectBody Parcel in is null");
        }
        mNodeType = source.readInt();
        mPoint = MapPoint.CREATOR.createFromParcel(source);
        // createByteArray reads a length and then that many bytes. Because a null array is written
        // as length 0, it comes back as an empty array rather than null.
        mGmapId = source.createByteArray();
        if(mGmapId == null){
            Log.e("TransitOnline", "TransitOnlineNodeGAL.java:readObjectBody .... mGmapId is null!!");
        }
    }

    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        dest.writeInt(mNodeType);
        mPoint.writeToParcel(dest, flags);
        if(mGmapId != null){
            dest.writeByteArray(mGmapId);
        } else {
            // written as an empty byte array
            dest.writeInt(0);
        }
    }

    public static Parcelable.Creator<TransitOnlineNode> CREATOR = new GalCreator<TransitOnlineNode>(TransitOnlineNode.class);
}
