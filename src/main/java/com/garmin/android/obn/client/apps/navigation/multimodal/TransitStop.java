package com.garmin.android.obn.client.apps.navigation.multimodal;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.proto.generated.TransitStopProto;

/**
 * Transit stop class representing a stop along a transit route. Consists
 * of all basic information needed when displaying transit route information.
 * 
 */
public class TransitStop implements Parcelable {

	private String mStopName;
	private long mDepartTime;
	private int mLineColor, mMode, mLat, mLon;
	private String mLineName, mLineStart,mLineEnd;

	/**
	 * Constructor to create a transit stop from adjacent stop information
	 * returned by a transit stop search routing query
	 * 
	 * @param info The adjacent stop from the routing query
	 */
	public TransitStop(TransitStopProto.AdjacentStop info) {
		// info.nextStop, its pos and info.theLine must all be present, since their fields are read
		// directly.
		mDepartTime = info.lineDepartTime;
		mStopName = info.nextStop.name;

		mLat = info.nextStop.pos.lat;
		mLon = info.nextStop.pos.lon;
		if (info.theLine.mode != null) {
			mMode = info.theLine.mode;
		}
		mLineName = info.theLine.lineName;
		mLineStart = info.theLine.lineStart;
		mLineEnd = info.theLine.lineEnd;

		TransitStopProto.TransportLine.LineColorType lineColor = info.theLine.lineColor;
		// Components become an opaque color int, e.g. red 255, green 0, blue 0 gives 0xFFFF0000.
		mLineColor = Color.rgb(lineColor.red, lineColor.green, lineColor.blue);

	}

	/**
	 * Constructor to create a transit stop from a parcel
	 * 
	 * @param in The parcel given
	 */
	public TransitStop(Parcel in) {
		// Read order must match writeToParcel field for field; changing one requires the same
		// change in the other.
		mDepartTime = in.readLong();
		mStopName = in.readString();
		mLat = in.readInt();
		mLon = in.readInt();
		mMode = in.readInt();
		mLineName = in.readString();
		mLineStart = in.readString();
		mLineEnd = in.readString();
		mLineColor = in.readInt();

	}

	public String getStopName() {
		return mStopName;
	}

	public int getLat() {
		return mLat;
	}

	public int getLon() {
		return mLon;
	}

	public long getDepartTime() {
		return mDepartTime;
	}

	public int getLineColor() {
		return mLineColor;
	}

	public int getMode() {
		return mMode;
	}

	public String getLineName() {
		return mLineName;
	}

	public String getLineStart() {
		return mLineStart;
	}

	public String getLineEnd() {
		return mLineEnd;
	}

	public int describeContents() {
		return 0;
	}

	public boolean equals(Object o) {
		// Equality uses line name, line color, stop name and line end only; departure time, mode,
		// position and line start are ignored.
		TransitStop nextStop = (TransitStop) o;

		return nextStop.getLineName().equals(getLineName())
				&& nextStop.getLineColor() == getLineColor()
				&& nextStop.getStopName().equals(getStopName())
				&& nextStop.getLineEnd().equals(getLineEnd());

	}

	public int hashCode() {
		// A constant keeps equal objects hashing alike, but puts every instance in the same hash
		// bucket.
		return 1; // TODO - Formalize hash code if needed
	}
	
	/**
	 * Field order here defines the parcel layout read by the Parcel constructor.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mDepartTime);
		dest.writeString(mStopName);
		dest.writeInt(mLat);
		dest.writeInt(mLon);
		dest.writeInt(mMode);
		dest.writeString(mLineName);
		dest.writeString(mLineStart);
		dest.writeString(mLineEnd);
		dest.writeInt(mLineColor);
	}

	public static final Parcelable.Creator<TransitStop> CREATOR = new Parcelable.Creator<TransitStop>() {

		@Override
		public TransitStop createFromParcel(Parcel source) {
			return new TransitStop(source);
		}

		@Override
		public TransitStop[] newArray(int size) {
			return new TransitStop[size];
		}

	};

}
