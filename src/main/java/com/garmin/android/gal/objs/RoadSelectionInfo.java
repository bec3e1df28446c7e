package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * Class to store aggregate information about a road, including a linkid, name, and type
 */
public class RoadSelectionInfo extends GalObject
{
	public static Parcelable.Creator<RoadSelectionInfo> CREATOR = new GalCreator<RoadSelectionInfo>(RoadSelectionInfo.class);

	private long mLinkId;
	private String mRoadName;
	private int mRoadType;

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------

	/**
	 * Constructor to create an empty RoadSelectionInfo object
	 */
	public RoadSelectionInfo()
	{
		super(GalTypes.TYPE_ROAD_INFO);

		// -1 marks an unset link id and road type.
		mLinkId = -1;
		mRoadName = "";
		mRoadType = -1;
	}

	/**
	 * Constructor to create a RoadSelectionInfo object from a parcel
	 *
	 * @param in The parcel to create the object from.
	 */
	public RoadSelectionInfo(Parcel in)
	{
		super(GalTypes.TYPE_ROAD_INFO, in);
	}

	/**
	 * Constructor to create a RoadSelectionInfo object from another RoadSelectionInfo object
	 *
	 * @param aRoadInfo The RoadSelectionInfo object to get the data from
	 */
	public RoadSelectionInfo(RoadSelectionInfo aRoadInfo)
	{
		super(GalTypes.TYPE_ROAD_INFO);

		mLinkId = aRoadInfo.mLinkId;
		// All three fields are copied. The String is shared, which is harmless because Strings are
		// immutable.
		mRoadName = aRoadInfo.mRoadName;
		mRoadType = aRoadInfo.mRoadType;
	}

	// ------------------------------------------------------------------------
	// Public methods
	// ------------------------------------------------------------------------

	/**
	 * @see com.garmin.android.gal.objs.GalObject#readObjectBody
	 * @exclude
	 */
	@Override
	protected void readObjectBody(Parcel in)
	{
		// Read order long, String, int must match writeObjectBody exactly.
		mLinkId = in.readLong();
		mRoadName = in.readString();
		mRoadType = in.readInt();
	}

	/**
	 * @see com.garmin.android.gal.objs.GalObject#writeObjectBody
	 * @exclude
	 */
	@Override
	protected void writeObjectBody(Parcel out, int flags)
	{
		// Field order here defines the parcel layout that readObjectBody expects.
		out.writeLong(mLinkId);
		out.writeString(mRoadName);
		out.writeInt(mRoadType);
	}

	/**
	 * @return the link id of the road selection
	 */
	public long getLinkId()
	{
		return mLinkId;
	}

	/**
	 * @return name of the road selection
	 */
	public String getRoadName()
	{
		return mRoadName;
	}

	/**
	 * @return type of the road selection
	 */
	public int getRoadType()
	{
		return mRoadType;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean ret = false;

		if(obj != null)
		{
			if (obj instanceof RoadSelectionInfo)
			{
				RoadSelectionInfo rsi = (RoadSelectionInfo)obj;

				// Name comparison is by content. The link id and road type must match exactly.
				ret = mGalType == rsi.mGalType
						&& mLinkId == rsi.mLinkId
						&& mRoadName.equals(rsi.mRoadName)
						&& mRoadType == rsi.mRoadType;
			}
		}

		return ret;
	}
}
