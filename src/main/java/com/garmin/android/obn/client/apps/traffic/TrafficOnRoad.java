/*
 * Holds the traffic details for one road under a single aggregate severity and an onboard flag.
 * Instances can be passed between components through a Parcel and sorted by road name.
 * writeToParcel writes the road name, the severity ordinal, the flag as one byte and the typed
 * detail list. The private constructor reads these fields back in that same order, so the two must
 * change together.
 */
package com.garmin.android.obn.client.apps.traffic;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.apps.traffic.TrafficConverter.TrafficOnRoadSeverity;

import java.util.ArrayList;

public class TrafficOnRoad implements Parcelable, Comparable<TrafficOnRoad>
{
	public static Parcelable.Creator<TrafficOnRoad> CREATOR = new Parcelable.Creator<TrafficOnRoad>()
		{
			@Override
			public TrafficOnRoad createFromParcel(Parcel source)
			{
				return new TrafficOnRoad(source);
			}

			@Override
			public TrafficOnRoad[] newArray(int size)
			{
				return new TrafficOnRoad[size];
			}
		};

	private String mRoadName = null;
	private TrafficOnRoadSeverity mSeverity = null;
	private boolean mIsOnboard = false;
	private ArrayList<TrafficDetail> mTrafficDetails = null;

	private TrafficOnRoad(Parcel source) 
	{	
		mRoadName = source.readString();
		int mSeverityOrdinal = source.readInt();
		// The severity travels as an ordinal, so writer and reader need the same enum order. An
		// ordinal outside the range throws ArrayIndexOutOfBoundsException.
		mSeverity = TrafficOnRoadSeverity.values()[mSeverityOrdinal];
		mIsOnboard = source.readByte() == 1;
		mTrafficDetails = new ArrayList<TrafficDetail>();
		source.readTypedList(mTrafficDetails, TrafficDetail.CREATOR);
	}

	public TrafficOnRoad(String roadName, TrafficOnRoadSeverity severity, boolean isOnboard, ArrayList<TrafficDetail> trafficDetails)
	{
		mRoadName = roadName;
		// The list is kept by reference, so later changes the caller makes to it show up here.
		mTrafficDetails = trafficDetails;
		mIsOnboard = isOnboard;
		mSeverity = severity;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mRoadName);
		// mSeverity must be non-null here, or ordinal() throws.
		dest.writeInt(mSeverity.ordinal());
		dest.writeByte(mIsOnboard ? (byte)1 : (byte)0);
		dest.writeTypedList(mTrafficDetails);
	}

	public ArrayList<TrafficDetail> getTrafficDetails()
	{
		return mTrafficDetails;
	}

	public int getCountOnRoad()
	{
		// Gives 0 rather than failing when no detail list is set.
		return mTrafficDetails != null ? mTrafficDetails.size() : 0;
	}

	public String getRoadName()
	{
		return mRoadName;
	}

	public TrafficOnRoadSeverity getSeverity()
	{
		return mSeverity;
	}

	public boolean isOnboard()
	{
		return mIsOnboard;
	}

	public void updateTrafficDetails(ArrayList<TrafficDetail> trafficDetails)
	{
		mTrafficDetails = trafficDetails;
	}

	@Override
	public int compareTo(TrafficOnRoad another)
	{
		// Orders by road name only, and throws if this road name is null.
		return mRoadName.compareTo(another.getRoadName());
	}
}
