package com.garmin.android.obn.client.apps.traffic;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.objs.TrafficDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a traffic event along a route.
 */
public class TrafficOnRoute implements Parcelable
{
	/**
	 * <b>Int.</b> Invalid cost value set when initializing traffic event.
	 */
	public final static int INVALID_COST = -1;
	
	public static Parcelable.Creator<TrafficOnRoute> CREATOR = new Parcelable.Creator<TrafficOnRoute>()
	{
		public TrafficOnRoute[] newArray(int size)
		{
			return new TrafficOnRoute[size];
		}

		public TrafficOnRoute createFromParcel(Parcel source)
		{
			return new TrafficOnRoute(source);
		}
	};

	/**
	 * A list of details about the traffic event on route.
	 */
	private List<TrafficDetail> mTrafficDetails = new ArrayList<TrafficDetail>();

	/**
	 * The total cost of the traffic event on route.
	 */
	private int mTotalCost = INVALID_COST;
	
	/**
	 * The empty list is immutable. Nothing in this class adds to it after this constructor.
	 */
	public TrafficOnRoute() 
	{
		mTrafficDetails = Collections.emptyList();
	}
	
	/**
	 * Instantiates a new instance.
	 * @param totalCost total cost of the traffic on route
	 * @param trafficDetails
	 */
	public TrafficOnRoute(int totalCost, List<TrafficDetail> trafficDetails)
	{
		mTotalCost = totalCost;
		// Copies the entries into the field's own list. A null argument throws in addAll.
		addTrafficDetails(trafficDetails);
	}

	public TrafficOnRoute(Parcel in)
	{
		mTotalCost = in.readInt();
		// Must pair with writeList in writeToParcel. The details are read with TrafficDetail's
		// class loader.
		mTrafficDetails = in.readArrayList(TrafficDetail.class.getClassLoader());
	}
	
	public TrafficOnRoute(TrafficOnRoute copyFrom)
	{
		// A new list holds the same TrafficDetail objects, so the details themselves are shared
		// with copyFrom.
		addTrafficDetails(copyFrom.getTrafficDetails());
		mTotalCost = copyFrom.getTotalCost();
	}
	
	public TrafficOnRoute(List<TrafficDetail> trafficDetails)
	{
		addTrafficDetails(trafficDetails);
	}

	/**
	 * Returns the total cost.
	 * @return the total cost.
	 */
	public int getTotalCost()
	{
		return mTotalCost;
	}

	/**
	 * Returns the traffic details list.
	 * @return the traffic details list.
	 */
	public List<TrafficDetail> getTrafficDetails()
	{
		return mTrafficDetails;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(mTotalCost);
		dest.writeList(mTrafficDetails);
	}
	
	private void addTrafficDetails(List<TrafficDetail> trafficDetails)
	{
		// The field initializer runs before any constructor body, so this is non-null when called
		// from the constructors.
		if (mTrafficDetails == null)
		{
			mTrafficDetails = new ArrayList<TrafficDetail>();
		}
		else
		{
		    mTrafficDetails.clear();
		}
		mTrafficDetails.addAll(trafficDetails);
	}
	
	public boolean hasTrafficDetails()
	{
		return mTrafficDetails != null && !mTrafficDetails.isEmpty();
	}
}
