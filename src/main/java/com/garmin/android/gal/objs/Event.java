/*
 * A parcelable event carrying a kind from the nested Type enum, an int, an optional list of
 * objects, an optional string and an optional object. An event is built either from raw values,
 * where an int picks the Type by ordinal, or from a parcel, where readObjectBody mirrors
 * writeObjectBody field by field. equals compares every payload null-safely. The Type ordinal is
 * the value written to the parcel, which ties the enum's order to both the write and the read
 * side.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;
import java.util.List;

public class Event extends GalObject
{
	public static Parcelable.Creator<Event> CREATOR = new GalCreator<Event>(Event.class);

	/**
	 * Parcels and EventHandler messages carry the ordinal, not the name, so inserting or
	 * reordering constants changes what existing values mean; an out-of-range ordinal maps to
	 * TYPE_INVALID.
	 */
	public static enum Type
	{
		TYPE_INVALID,
		TYPE_MAP_FLICK_DONE,
		TYPE_MAP_HIGHLIGHT_CLEARED,
		TYPE_MAP_UPDATE,
		TYPE_MAP_SCAN_DONE,
		TYPE_MAP_SCAN_POINTS,
		TYPE_MAP_STATE_CHANGED,
		TYPE_MDB_INIT_COMPLETE,
		TYPE_COMPASS_CAL_STEP_COMPLETE,
		TYPE_COMPASS_CAL_STEP_FAILED,
		TYPE_COMPASS_CAL_COMPLETE,
		TYPE_COMPASS_CAL_FAILED,
		TYPE_TOUR_GUIDE_CLEARED,
		TYPE_NEW_TOUR_GUIDE,
		TYPE_NEW_COUNTRY_AREA,
		TYPE_GAL_INIT_DONE,
		TYPE_NAV_PED_GUIDANCE_POINT,
		TYPE_NAV_PED_AUTO_SEQUENCE_ENABLED,
		TYPE_NAV_PED_TURN_PREP,
		TYPE_GPS_HAS_FIX,
		TYPE_PRX_PLAY_AUDIO,
		TYPE_MAP_LIST_UPDATE,
		TYPE_NAV_STATE_CHANGE,
		TYPE_NAV_OFF_ROUTE,
		TYPE_NAV_RTE_IS_NAVIGATING,
		TYPE_CNTRY_ABBREV_LOADED,
		TYPE_NAV_ARRIVAL,
		TYPE_NAV_VIA_ARRIVAL,
		TYPE_NAV_BKGD_RTE_CALC_DONE,
		TYPE_VPM_VOICE_LOADED,
		TYPE_NAV_TURN_PREP,
		TYPE_NAV_RTE_CALC_STARTED,
		TYPE_NAV_RTE_CALC_DONE,
		TYPE_REGION_CACHES_UPDATE,
		TYPE_PROXIMITY_ALARM_REMINDER,
		TYPE_PROXIMITY_NEW_ALARM,
		TYPE_PROXIMITY_ALARM_REMOVED,
		TYPE_PROXIMITY_ALARM_LIST_CLEARED,
		TYPE_PROXIMITY_NEW_EARLY_SPD_WARNING,
		TYPE_PROXIMITY_EARLY_SPD_WARNING_REMINDER,
		TYPE_PROXIMITY_EARLY_SPD_WARNING_REMOVED,
		TYPE_PROXIMITY_EARLY_SPD_WARNING_LIST_CLEARED,
		TYPE_PROXIMITY_IN_AVG_SPD_CAM_ZONE_REMINDER,
		TYPE_PROXIMITY_LEAVING_AVG_SPD_CAM_ZONE_REMINDER,
		TYPE_PROXIMITY_NEW_REALTIME_DATA,
		TYPE_NEW_TRACK_POINT_CREATED,
		TYPE_NEW_PRESSURE_READING_TAKEN,
		TYPE_CORE_LOCALE_CHANGED,
		TYPE_ALG_DISPLAYED,
		TYPE_NAV_NTFCTN_JCV,
		TYPE_MMP_NEW_CNTRY_AREA,
		TYPE_TRF_NTFCTN_AHEAD_SEARCH_CHANGE,
		TYPE_TRF_NTFCTN_AHEAD_SEARCH,
		TYPE_TRF_NTFCTN_SOURCE_CHANGED,
		TYPE_TRF_NTFCTN_ROUTE_AVAILABLE,
		TYPE_TRF_NTFCTN_ROUTE_UPDATED,
		TYPE_TRF_NTFCTN_ROUTE_CANCELLED,
		TYPE_NAV_RTE_STOPPED_NAVIGATING,
		TYPE_MAP_LOAD_COMPLETE,
		TYPE_CSM_AUTH_CLEAR,
		TYPE_CSM_AUTH_REQUEST,
		TYPE_MAX
	}

	// Members
	private Event.Type				mEventType;
	private int 					mIntData;
	private List<GalObjectInterface> 	mObjectListData;
	private String					mStringData;
	private GalObjectInterface		mObjectData;

	public Event()
	{
		super(GalTypes.TYPE_EVENT);
		
		mEventType 		= Event.Type.TYPE_INVALID;
		// Defaults are an invalid type, an int of -1, no list or object, and an empty string
		// rather than null.
		mIntData 		= -1; 
		mObjectListData	= null;
		mStringData		= "";
		mObjectData 	= null;
	}

	public Event(Parcel source)
	{
		super(GalTypes.TYPE_EVENT, source);
	}

	public Event(int eventType, int intData, GalObjectInterface[] objectDataList, String stringData, GalObject objectData)
	{
		super(GalTypes.TYPE_EVENT);
		
		try 
		{
			// values() throws ArrayIndexOutOfBoundsException for a negative or too-large index,
			// which the catch maps to TYPE_INVALID; for example, eventType 500 gives TYPE_INVALID.
			mEventType = Event.Type.values() [eventType];
		}
		catch (IndexOutOfBoundsException ex)  
		{
			mEventType = Event.Type.TYPE_INVALID;
		}
		mIntData = intData;
		
		// A null array leaves the list null; otherwise the elements are copied into a new list, so
		// later changes to the array do not reach the event.
		if(objectDataList != null)
		{
			mObjectListData = new ArrayList<GalObjectInterface>();
			for(int i=0; i < objectDataList.length; i++)
				mObjectListData.add(objectDataList[i]);
		}		
		mStringData = stringData;
		mObjectData = objectData;
	}
	
	public Event.Type getEventType()
	{
		return mEventType;
	}
	
	public int getIntData()
	{
		return mIntData;
	}
	
	public List<GalObjectInterface> getObjectListData()
	{
		// Returns the internal list itself, which may be null.
		return mObjectListData;
	}
	
	public String getStringData()
	{
		return mStringData;
	}
	
	public GalObjectInterface getObjectData()
	{
		return mObjectData;
	}
	
	@Override
	protected void writeObjectBody(Parcel out, int flags)
	{
		// Write order is the type ordinal, the int, the list count followed by each element's own
		// parcel form, a string flag followed by the string, and an object flag followed by the
		// object.
		out.writeInt(mEventType.ordinal());
		out.writeInt(mIntData);
		
		if(mObjectListData != null)
		{
			out.writeInt(mObjectListData.size());
			for(int iObject = 0; iObject < mObjectListData.size(); ++iObject)
			{
				GalObjectInterface curObject = mObjectListData.get(iObject);
				curObject.writeToParcel(out, flags);
			}
		}
		else
		{
			// A null list and an empty list both write a count of 0, and readObjectBody turns a
			// count of 0 back into null.
			out.writeInt(0);
		}			
		
		if (mStringData != null)
		{
			out.writeInt(1);
			out.writeString(mStringData);
		}
		else
		{
			out.writeInt(0);
		}
		
		if(mObjectData != null)
		{
			out.writeInt(1);
			mObjectData.writeToParcel(out, flags);
		}
		else
		{
			out.writeInt(0);
		}
	}

	@Override
	protected void readObjectBody(Parcel in)
	{
		// One generic creator rebuilds every nested object, both the list elements and the single
		// object.
		GalCreator<GalObjectInterface> creator = new GalCreator<GalObjectInterface>(GalObjectInterface.class);
		try 
		{
			mEventType = Event.Type.values()[in.readInt()];  
		}
		catch (IndexOutOfBoundsException ex)  
		{
			mEventType = Event.Type.TYPE_INVALID;
		}
		mIntData = in.readInt();
		
		int numListObjects = in.readInt();
		// A count of 0 or less leaves the list null.
		if(numListObjects > 0)
		{
			mObjectListData = new ArrayList<GalObjectInterface>();
			for(int iObject = 0; iObject < numListObjects; ++iObject)
			{
				mObjectListData.add(creator.createFromParcel(in));
			}
		}
		else
		{
			mObjectListData = null;
		}
		
		int hasStringData = in.readInt();
		// Only a flag of exactly 1 means a string follows; any other flag gives null and reads no
		// more data for this field.
		if (hasStringData == 1)
		{
			mStringData = in.readString();
		}
		else
		{
			mStringData = null;
		}
		int hasObjectData = in.readInt(); 
		if(hasObjectData == 1)							
		{	mObjectData = creator.createFromParcel(in);	}
		else
			{	mObjectData = null;	}
	}

	@Override
	public boolean equals(Object other)
	{
		boolean result = false;
		if ((other != null) && (other instanceof Event))
		{
			Event otherEvent = (Event) other;
			// Quick compares first
			if ((this.mGalType == otherEvent.mGalType)
					&& (this.mEventType.equals(otherEvent.mEventType))
					&& (this.mIntData == otherEvent.mIntData))
			{
				// Each optional payload matches only when both sides are null or equals holds; the
				// list is compared element by element through List.equals.
				if ((this.mObjectData == null ? otherEvent.mObjectData == null
						: this.mObjectData.equals(otherEvent.mObjectData))
					&& (this.mObjectListData == null ? otherEvent.mObjectListData == null
						: this.mObjectListData.equals(otherEvent.mObjectListData))
					&& (this.mStringData == null ? otherEvent.mStringData == null
						: this.mStringData.equals(otherEvent.mStringData)))
				{
					result = true;
				}
			}
		}
		return result;
	}
}
