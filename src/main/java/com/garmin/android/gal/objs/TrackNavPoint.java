package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * A TracBack or Hill/Valley navigation point.
 */
public class TrackNavPoint extends GalObject {
	/** Track node point type for hill */
	public static final int TYPE_HILL = 0;
	/** Track node point type for valley */
	public static final int TYPE_VALLEY = 1;
	
	/** TracBack navigation point mode for waypoints */
	public static final int MODE_WAYPOINT = 0;
	/** TracBack navigation point mode for turns */
	public static final int MODE_TURN = 1;
	/** TracBack navigation point mode for start and end of the track */
	public static final int MODE_START_END = 2;
	/** TracBack navigation point mode for hill and valley */
	public static final int MODE_PEAK_VALLEY = 3;
	
	/**
	 * Values for endPointType.
	 */
	public static final int ENDPOINT_START = 0;
	public static final int ENDPOINT_END = 1;
	
	
	private float dist;
	private float angle;
	private int   wptidx;
	private int   endPointType;
	private float elevation;
	private int   pointType;
	private int   mode;
	private int   trackPointIndex;
	private SemiCirclePosition posn;
	private String label;
	
	
	public TrackNavPoint() {
		// 51007 is the type code used by this constructor and the parcel constructor.
		super(GalTypes.TYPE_TRACK_NAV_POINT);
	}
	
	public TrackNavPoint(Parcel in) {
		super(GalTypes.TYPE_TRACK_NAV_POINT, in);
	}
	
	public TrackNavPoint(int galType, Parcel in) {
		super(galType, in);
	}
	
	public TrackNavPoint(float dist, float angle, int wptidx, int endPointType, float elevation,
			int pointType, int mode, int trackPointIndex, SemiCirclePosition posn, String label) {
		// This uses type code 51007, the same as the other constructors, so points built here
		// carry the same type.
		super(GalTypes.TYPE_TRACK_NAV_POINT);
		this.dist = dist;
		this.angle = angle;
		this.wptidx = wptidx;
		this.endPointType = endPointType;
		this.elevation = elevation;
		this.pointType = pointType;
		this.mode = mode;
		this.trackPointIndex = trackPointIndex;
		this.posn = posn;
		// An empty label is stored as null, so getLabel() returns null for both cases. setLabel
		// stores its argument as given.
		if(label != null && !label.isEmpty()){
			this.label = label;
		}
		else{
			this.label = null;
		}
	}
	
	public float getDist() {
		return dist;
	}
	
	public void setDist(float dist) {
		this.dist = dist;
	}
	
	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public int getWptidx() {
		return wptidx;
	}
	
	public void setWptidx(int wptidx) {
		this.wptidx = wptidx;
	}

	public int getEndPointType() {
		return endPointType;
	}

	public void setEndPointType(int endPointType) {
		this.endPointType = endPointType;
	}

	public float getElevation() {
		return elevation;
	}

	public void setElevation(float elevation) {
		this.elevation = elevation;
	}

	public int getPointType() {
		return pointType;
	}

	public void setPointType(int pointType) {
		this.pointType = pointType;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getTrackPointIndex() {
		return trackPointIndex;
	}

	public void setTrackPointIndex(int trackPointIndex) {
		this.trackPointIndex = trackPointIndex;
	}

	public SemiCirclePosition getPosition() {
		return posn;
	}
	
	public void setPosition(SemiCirclePosition posn) {
		this.posn = posn;
	}
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}


	@Override
	protected void writeObjectBody(Parcel out, int flags) {
		// Write in the same order as readObjectBody reads
		out.writeFloat(dist);
		out.writeFloat(angle);
		out.writeInt(wptidx);		
		out.writeInt(endPointType);
		out.writeFloat(elevation);
		out.writeInt(pointType);
		out.writeInt(mode);
		out.writeInt(trackPointIndex);
		// The label may be null, because Parcel writeString and readString carry null through.
		// posn has no presence flag, unlike Track's start point, so it must be non-null when this
		// is written.
		out.writeString(label);

		//posn is always here
		posn.writeToParcel(out, flags);
	}

	@Override
	protected void readObjectBody(Parcel in) {
		dist = in.readFloat();
		angle = in.readFloat();
		wptidx = in.readInt();
		endPointType = in.readInt();
		elevation = in.readFloat();
		pointType = in.readInt();
		mode = in.readInt();
		trackPointIndex = in.readInt();
		// posn is read with no flag, so the writer must always have written one.
		label = in.readString();

		//posn is always here
		posn = new SemiCirclePosition(in);
	}

	public static Parcelable.Creator<TrackNavPoint> CREATOR = new GalCreator<TrackNavPoint>(TrackNavPoint.class);	
}
