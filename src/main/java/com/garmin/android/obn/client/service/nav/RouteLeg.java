/*
 * Holds one leg of a server route response as plain values: distance, time, speed data, map
 * identifiers, address segment bounds, a label, lane info and the leg's vertex positions. The
 * proto constructor turns missing numeric fields into 0 and drops consecutive duplicate vertices.
 * The Parcel constructor and writeToParcel move the same fields across processes in one fixed
 * order, so the two must be changed together.
 */
package com.garmin.android.obn.client.service.nav;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.util.math.SemicircleMath;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RouteProto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Encapsulates a leg of the current route.
 * @see Route
 *
 */
public class RouteLeg implements Parcelable {

    private final int mDistance;

    private final int mTime;
    
    private final int mSpeedCategory;

    private final int mSpeedLimit;

    private final int mMapId;

    private final int mLinkId;

    private final int mNodeId;

    private final int mAddrSegStart;

    private final int mAddrSegEnd;

    /**
     * Built from a proto, this list is mutable and never has two equal neighbours; read from a
     * Parcel, it is unmodifiable and holds exactly what was written.
     */
    private final List<Position> mVertices;

    private final List<LaneInfo> mLaneInfo;

    private String mLabel;

    RouteLeg(RouteProto.RouteResponse.RouteLeg leg) {
        // Each absent numeric proto field becomes 0, so a leg with no reported distance or time
        // looks the same as one with zero.
        mDistance = leg.distance != null ? leg.distance.intValue() : 0;
        mTime = leg.time != null ? leg.time.intValue() : 0;
        mSpeedCategory = leg.speedCategory != null ? leg.speedCategory.intValue() : 0;
        mSpeedLimit = leg.speedLimit != null ? leg.speedLimit.intValue() : 0;
        mMapId = leg.mapId != null ? leg.mapId.intValue() : 0;
        mLinkId = leg.linkId != null ? leg.linkId.intValue() : 0;
        mNodeId = leg.nodeId != null ? leg.nodeId.intValue() : 0;
        mAddrSegStart = leg.addrSegStart != null ? leg.addrSegStart.intValue() : 0;
        mAddrSegEnd = leg.addrSegEnd != null ? leg.addrSegEnd.intValue() : 0;
        mLabel = leg.label;

        int vertexLength = 0;
        DataTypesProto.ScPoint[] vertices = leg.vertices;

        if (vertices != null) {
            vertexLength = vertices.length;
        }

        mVertices = new ArrayList<Position>();
        if (vertexLength > 0) {
            // The first vertex is always kept.
            DataTypesProto.ScPoint vertex = vertices[0];
            Position startVertex = new Position(vertex.lat.intValue(), vertex.lon.intValue());
            mVertices.add(new Position(vertex.lat.intValue(), vertex.lon.intValue()));

            // consecutive duplicate vertices are skipped
            for (int i = 1; i < vertexLength; i++) {
                vertex = vertices[i];
                final Position nextVertex = new Position(vertex.lat.intValue(), vertex.lon.intValue());
                // Each vertex is compared only with the last one kept, so A, A, B, B, A becomes A,
                // B, A; repeats that are not adjacent stay.
                if(!mVertices.get(mVertices.size()-1).equals(nextVertex)) {
                    mVertices.add(nextVertex);
                }
            }
        }

        RouteProto.RouteResponse.LaneInfo[] laneInfo = leg.laneInfo;
        int laneInfoLength = 0;

        if (laneInfo != null) {
            laneInfoLength = laneInfo.length;
        }

        // Lane entries keep the server's order. The vertex and lane lists stay empty when the
        // proto arrays are null.
        mLaneInfo = new ArrayList<LaneInfo>();

        for (int j = 0; j < laneInfoLength; j++) {
            RouteProto.RouteResponse.LaneInfo lane = laneInfo[j];
            mLaneInfo.add(new LaneInfo(lane.angle.intValue(), lane.laneId.intValue(), lane.usage.intValue()));
        }
    }

    public List<Position> getVertices() {
        return mVertices;
    }

    /**
     * Sums SemicircleMath distances between consecutive vertices; the first pass pairs vertex 0
     * with itself. At least one vertex is needed, since get(0) throws on an empty list. The
     * running total is cast to int at each step, so fractions are lost per segment: segments of
     * 10.6 and 10.6 give 10 and then 20, not 21.
     */
    public int getLength() {
        int length = 0;

        Position nextVertex;
        Position vertex = mVertices.get(0);
        for (int i = 0; i < mVertices.size(); i++) {
            nextVertex = mVertices.get(i);
            length = (int) (length + SemicircleMath.semicircleDeltaToDistance(vertex, nextVertex));
            vertex = nextVertex;
        }
        
        return length;
    }
    
    public int getSpeedCategory() {
        return mSpeedCategory;
    }

    public int getSpeedLimit() {
        return mSpeedLimit;
    }

    /**
     * This is the distance reported by the server, independent of the geometry that getLength
     * sums.
     */
    public int getDistance() {
        return mDistance;
    }

    public int getTime() {
        return mTime;
    }

    public boolean hasLaneInfo() {
        return !mLaneInfo.isEmpty();
    }

    public List<LaneInfo> getLaneInfo() {
        return mLaneInfo;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getMapId() {
        return mMapId;
    }

    public int getLinkId() {
        return mLinkId;
    }

    public int getNodeId() {
        return mNodeId;
    }

    public int getAddrSegStart() {
        return mAddrSegStart;
    }

    public int getAddrSegEnd() {
        return mAddrSegEnd;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each list is preceded by its
     * count; lane entries are angle, lane id and usage triples, and vertices are lat and lon
     * pairs.
     */
    private RouteLeg(Parcel in) {
        mAddrSegStart = in.readInt();
        mAddrSegEnd = in.readInt();
        mDistance = in.readInt();
        mLinkId = in.readInt();
        mMapId = in.readInt();
        mNodeId = in.readInt();
        mSpeedCategory = in.readInt();
        mSpeedLimit = in.readInt();
        mTime = in.readInt();
        mLabel = in.readString();

        int laneInfoSize = in.readInt();
        // A zero count yields the immutable empty list rather than a new ArrayList.
        if (laneInfoSize == 0) {
            mLaneInfo = Collections.emptyList();
        } else {
            ArrayList<LaneInfo> laneInfo = new ArrayList<LaneInfo>(laneInfoSize);
            for (int i = 0; i < laneInfoSize; i++) {
                laneInfo.add(new LaneInfo(in.readInt(), in.readInt(), in.readInt()));
            }
            mLaneInfo = Collections.unmodifiableList(laneInfo);
        }
        
        int vertexSize = in.readInt();
        if (vertexSize == 0) {
            mVertices = Collections.emptyList();
        } else {
            ArrayList<Position> vertices = new ArrayList<Position>(vertexSize);
            for (int i = 0; i < vertexSize; i++) {
                vertices.add(new Position(in.readInt(), in.readInt()));
            }
            mVertices = Collections.unmodifiableList(vertices);
        }

    }

    /**
     * Required by Parcelable; rebuilds a leg through the private Parcel constructor.
     */
    public static final Parcelable.Creator<RouteLeg> CREATOR = new Parcelable.Creator<RouteLeg>() {
        public RouteLeg createFromParcel(Parcel in) {
            return new RouteLeg(in);
        }

        public RouteLeg[] newArray(int size) {
            return new RouteLeg[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The layout is nine ints, the label, the lane count followed by its triples, and the vertex
     * count followed by its pairs. A new field must be added at the same position in the Parcel
     * constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAddrSegStart);
        dest.writeInt(mAddrSegEnd);
        dest.writeInt(mDistance);
        dest.writeInt(mLinkId);
        dest.writeInt(mMapId);
        dest.writeInt(mNodeId);
        dest.writeInt(mSpeedCategory);
        dest.writeInt(mSpeedLimit);
        dest.writeInt(mTime);
        dest.writeString(mLabel);
        List<LaneInfo> laneInfo = mLaneInfo;
        final int laneInfoSize = laneInfo.size();
        dest.writeInt(laneInfoSize);
        for (int i = 0; i < laneInfoSize; i++) {
            LaneInfo info = laneInfo.get(i);
            dest.writeInt(info.getAngle());
            dest.writeInt(info.getLaneId());
            dest.writeInt(info.getUsage());
        }
        List<Position> vertices = mVertices;
        final int vertexSize = vertices.size();
        dest.writeInt(vertexSize);
        for (int i = 0; i < vertexSize; i++) {
            Position pos = vertices.get(i);
            dest.writeInt(pos.lat);
            dest.writeInt(pos.lon);
        }
    }

}
