/*
 * Holds one leg of a route received as a protobuf response, carries it between Android components
 * as a Parcelable, and converts it into the on-board OtaRouteLeg used for turn-by-turn navigation.
 * Instances come either from the package-private proto constructor or from CREATOR, which reads
 * back exactly the layout that writeToParcel produces. Both paths fill the same nine int fields, a
 * label, a lane list and a vertex list, and no method here reassigns them after construction.
 */
package com.garmin.android.apps.viago.offboardroute;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.objs.OtaRouteLeg;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RouteProto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One leg in an off-board route.
 */
public class RouteLeg implements Parcelable {
	private final int mAddrSegStart;
	private final int mAddrSegEnd;
	private final int mDistance;
	private final int mLinkId;
	private final int mMapId;
	private final int mNodeId;
	private final int mSpeedCategory;
	private final int mSpeedLimit;
	private final int mTime;
	/**
	 * Assigned only in the constructors; it can be null, since the proto label is copied as-is and
	 * Parcel.writeString/readString carry a null through.
	 */
	private String mLabel;
	/**
	 * A mutable ArrayList when built from the proto, but an unmodifiable or shared empty list when
	 * read from a parcel; getLaneInfo and getVertices hand these out directly, so only proto-built
	 * legs can be changed by callers.
	 */
	private final List<LaneInfo> mLaneInfo;
	private final List<Position> mVertices;

	/**
	 * Required by Parcelable; each unparcelled leg goes through the private Parcel constructor
	 * below.
	 */
	public static final Parcelable.Creator<RouteLeg> CREATOR = new Parcelable.Creator<RouteLeg>() {

		@Override
		public RouteLeg[] newArray(int size) {
			return new RouteLeg[size];
		}

		@Override
		public RouteLeg createFromParcel(Parcel source) {
			return new RouteLeg(source);
		}
	};

	/**
	 * Missing optional proto fields become 0, so after this an absent value and an explicit 0 look
	 * the same; distance and time are read without a null check.
	 */
	RouteLeg(final RouteProto.RouteResponse.RouteLeg leg) {
		mDistance = leg.distance;
		mTime = leg.time;
		mSpeedCategory = (leg.speedCategory == null) ? 0 : leg.speedCategory.intValue();
		mSpeedLimit = (leg.speedLimit == null) ? 0 : leg.speedLimit.intValue();
		mMapId = (leg.mapId == null) ? 0 : leg.mapId.intValue();
		mLinkId = (leg.linkId == null) ? 0 : leg.linkId.intValue();
		mNodeId = (leg.nodeId == null) ? 0 : leg.nodeId.intValue();
		mAddrSegStart = (leg.addrSegStart == null) ? 0 : leg.addrSegStart.intValue();
		mAddrSegEnd = (leg.addrSegEnd == null) ? 0 : leg.addrSegEnd.intValue();
		mLabel = leg.label;
		// Keeps proto vertex order; an absent vertex array yields an empty list.
		mVertices = new ArrayList<Position>();
		if (leg.vertices != null) {
			for (int i = 0, size = leg.vertices.length; i < size; ++i) {
				final DataTypesProto.ScPoint vertice = leg.vertices[i];
				mVertices.add(new Position(vertice.lat.intValue(), vertice.lon.intValue()));
			}
		}
		mLaneInfo = new ArrayList<LaneInfo>();
		if (leg.laneInfo != null) {
			for (int i = 0, size = leg.laneInfo.length; i < size; ++i) {
				final RouteProto.RouteResponse.LaneInfo laneInfo = leg.laneInfo[i];
				mLaneInfo.add(new com.garmin.android.apps.viago.offboardroute.LaneInfo(laneInfo.angle.intValue(),
						laneInfo.laneId.intValue(), laneInfo.usage.intValue()));
			}
		}
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a change to one method must
	 * be mirrored in the other or every later value shifts.
	 */
	private RouteLeg(final Parcel parcel) {
		mAddrSegStart = parcel.readInt();
		mAddrSegEnd = parcel.readInt();
		mDistance = parcel.readInt();
		mLinkId = parcel.readInt();
		mMapId = parcel.readInt();
		mNodeId = parcel.readInt();
		mSpeedCategory = parcel.readInt();
		mSpeedLimit = parcel.readInt();
		mTime = parcel.readInt();
		mLabel = parcel.readString();

		int tmp;

		// Lane block: a count, then angle, laneId and usage for each lane; for example a count of
		// 2 consumes 1 + 2 × 3 = 7 ints.
		tmp = parcel.readInt();
		if (tmp == 0) {
			mLaneInfo = Collections.emptyList();
		} else {
			final List<LaneInfo> laneInfoList = new ArrayList<LaneInfo>(tmp);
			for (int i = 0; i < tmp; ++i) {
				final int angle = parcel.readInt();
				final int laneId = parcel.readInt();
				final int usage = parcel.readInt();
				laneInfoList.add(new LaneInfo(angle, laneId, usage));
			}
			mLaneInfo = Collections.unmodifiableList(laneInfoList);
		}

		// Vertex block: a count, then a lat/lon pair per vertex; a count of 3 consumes 7 ints, and
		// 0 gives the shared immutable empty list.
		tmp = parcel.readInt();
		if (tmp == 0) {
			mVertices = Collections.emptyList();
		} else {
			final List<Position> vertices = new ArrayList<Position>(tmp);
			for (int i = 0; i < tmp; ++i) {
				final int lat = parcel.readInt();
				final int lon = parcel.readInt();
				vertices.add(new Position(lat, lon));
			}
			mVertices = Collections.unmodifiableList(vertices);
		}
	}

	public List<Position> getVertices() {
		return mVertices;
	}

	public int getSpeedCategory() {
		return mSpeedCategory;
	}

	public int getSpeedLimit() {
		return mSpeedLimit;
	}

	public int getDistance() {
		return mDistance;
	}

	public int getTime() {
		return mTime;
	}

	/**
	 * @return <code>true</code> if lane information is available
	 */
	public boolean hasLaneInfo() {
		// True when at least one lane entry exists, whichever constructor built the list.
		return !mLaneInfo.isEmpty();
	}

	/**
	 * @return the lane information of this leg
	 */
	public List<LaneInfo> getLaneInfo() {
		return mLaneInfo;
	}

	/**
	 * @return the label of this leg
	 */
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

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Create an on-board leg object for use with turn-by-turn navigation.
	 *
	 * @return an instance of {@link OtaRouteLeg}
	 */
	public OtaRouteLeg createOtaRouteLeg() {
		// Copies the ints and the label reference, then converts each lane and vertex through its
		// own createOta method, keeping order and presizing each new list to the source size.
		final OtaRouteLeg ret = new OtaRouteLeg();

		// Start off with simple variables...
		ret.mAddrSegStart = mAddrSegStart;
		ret.mAddrSegEnd = mAddrSegEnd;
		ret.mDistance = mDistance;
		ret.mLinkId = mLinkId;
		ret.mMapId = mMapId;
		ret.mNodeId = mNodeId;
		ret.mSpeedCategory = mSpeedCategory;
		ret.mSpeedLimit = mSpeedLimit;
		ret.mTime = mTime;
		ret.mLabel = mLabel;

		// Copy over all lane information
		ret.mLaneInfo = new ArrayList<>(mLaneInfo.size());
		for (final LaneInfo l: mLaneInfo) {
			ret.mLaneInfo.add(l.createOtaLaneInfo());
		}

		// Copy over all the vertices
		ret.mVertices = new ArrayList<>(mVertices.size());
		for (final Position p: mVertices) {
			ret.mVertices.add(p.createOtaPosition());
		}

		return ret;
	}

	@Override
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

		final List<LaneInfo> laneInfo = mLaneInfo;
		int tmp = laneInfo.size();
		dest.writeInt(tmp);
		for (int i = 0; i < tmp; ++i) {
			final LaneInfo laneInfoItem = laneInfo.get(i);
			dest.writeInt(laneInfoItem.getAngle());
			dest.writeInt(laneInfoItem.getLaneId());
			dest.writeInt(laneInfoItem.getUsage());
		}

		final List<Position> vertices = mVertices;
		tmp = vertices.size();
		dest.writeInt(tmp);
		for (int i = 0; i < tmp; ++i) {
			final Position position = vertices.get(i);
			dest.writeInt(position.lat);
			dest.writeInt(position.lon);
		}
	}
}
