package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
* Contains text information related to a proximity alert.
*/
public class ProximityInfo extends GalObject
{
	/**
	 *	Defines types of proximity alerts.
	 */
	public enum ProximityAlertType
	{
		/** alerts the user that his route is going through a potentially dangerous area */
		PROXIMITY_WARNING,
		/** informational alert (does not warn about anything) */
		PROXIMITY_INFO,
		/** Invalid type of proximity alert */
		PROXIMITY_INVALID
	}
	
	public static Parcelable.Creator<ProximityInfo> CREATOR = new GalCreator<ProximityInfo>(ProximityInfo.class);
	
	private ProximityAlertType mProxAlertType;
	private boolean mProxPointAvailable;
	private boolean mProxShowCamera;
	
	private String mProxAlertText;
	private String mProxSpeedText;
	
	
	/**
	 * Constructs an empty ProximityInfo
	 */
	public ProximityInfo() 
	{
		// Every constructor passes 6005, so all instances share one type code, and equals compares
		// that code.
		super(GalTypes.TYPE_PROXIMITY_INFO);

		// An empty object starts as PROXIMITY_INVALID with empty texts, never null.
		mProxAlertType = ProximityAlertType.PROXIMITY_INVALID;
		mProxPointAvailable = false;
		mProxShowCamera = false;
			
		mProxAlertText = "";
		mProxSpeedText = "";
	}
	
	/**
	 * Constructs a ProximityInfo object that has the specified values.
	 * @param proxAlertType			The type of proximity alert
	 * @param proxPointAvailable	A Flag indicating the availability of a proximity point
	 * @param proxShowCamera		A Flag telling the client to show camera graphics. (Proximity
	 * 								alerts can be based on cameras)
	 * @param proxAlertText			A text description of the proximity alert
	 * @param proxSpeedText			A textual description of the speed relevant to the proximity
	 * 								alert; this value is populated only for devices which support
	 * 								speeding alerts
	 */
	public ProximityInfo(
			int proxAlertType, 
			boolean proxPointAvailable, 
			boolean proxShowCamera, 
			String proxAlertText, 
			String proxSpeedText)
	{
		super(GalTypes.TYPE_PROXIMITY_INFO);
		
		try{
			// A negative or too-large ordinal throws ArrayIndexOutOfBoundsException, which the
			// catch below handles. For example, 7 maps to PROXIMITY_INVALID.
			mProxAlertType = ProximityAlertType.values()[proxAlertType];
		}
		catch (IndexOutOfBoundsException ex){
			mProxAlertType = ProximityAlertType.PROXIMITY_INVALID;
		}

		mProxPointAvailable = proxPointAvailable;
		mProxShowCamera = proxShowCamera;
		
		mProxAlertText = proxAlertText;
		mProxSpeedText = proxSpeedText;
	}
	
	/**
	 * Constructs a new ProximityInfo object and read the values from the Parcel.
	 * @param in The Parcel from which to read the values
	 */
	public ProximityInfo(Parcel in)
	{
		super(GalTypes.TYPE_PROXIMITY_INFO, in);
	}

	/**
	 * @see com.garmin.android.gal.objs.GalObject#readObjectBody
	 * @exclude
	 */
	@Override
	protected void readObjectBody(Parcel in)
	{
		// Read order must mirror writeObjectBody: alert text, type ordinal, the two flags, then
		// speed text.
		mProxAlertText = in.readString();
		
		int nIndex = in.readInt();
		// An out-of-range ordinal from the parcel falls back to PROXIMITY_INVALID instead of
		// throwing.
		if(nIndex >= 0 && nIndex < ProximityAlertType.values().length){
			mProxAlertType = ProximityAlertType.values()[nIndex];
		}
		else{
			mProxAlertType = ProximityAlertType.PROXIMITY_INVALID;
		}

		// Any positive int reads as true, and zero or negative reads as false. The writer only
		// emits 1 or 0.
		mProxPointAvailable = in.readInt() > 0 ? true : false;
		mProxShowCamera = in.readInt() > 0 ? true : false;
		
		mProxSpeedText = in.readString();
	}
	
	/**
	 * @see com.garmin.android.gal.objs.GalObject#writeObjectBody
	 * @exclude
	 */
	@Override
	protected void writeObjectBody(Parcel out, int flags)
	{
		out.writeString(mProxAlertText);
		// The type travels as its ordinal, so reordering or inserting ProximityAlertType constants
		// changes how existing parcels decode.
		out.writeInt(mProxAlertType.ordinal());
		out.writeInt(mProxPointAvailable ? 1 : 0);
		out.writeInt(mProxShowCamera ? 1 : 0);
		out.writeString(mProxSpeedText);
	}
	
	/**
	 * @return  Returns the proximity alert type.
	 */
	public ProximityAlertType getProxAlertType()
	{
		return mProxAlertType;
	}

	/**
	 * @return  Returns true if distance to next proximity alert is available.
	 */
	public boolean isProxPointAvailable() 
	{
		return mProxPointAvailable;
	}

	/**
	 * @return  Returns true if graphic proximity alert is available.
	 */
	public boolean isProxShowCamera() 
	{
		return mProxShowCamera;
	}

	/**
	 * @return  Returns the text description of the proximity alert.
	 */
	public String getProxAlertText() 
	{
		return mProxAlertText;
	}

	/**
	 * @return  Returns text information related to the relevant speed of the proximity alert, if
	 *          any.
	 */
	public String getProxSpeedText() 
	{
		return mProxSpeedText;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		boolean ret = false;

		if(obj != null)
		{
			if (obj instanceof ProximityInfo)
			{
				ProximityInfo pi = (ProximityInfo)obj;
				// All fields, including the type code, must match. The two text fields are
				// compared by content.
				ret = mGalType == pi.mGalType
						&& mProxPointAvailable == pi.mProxPointAvailable
						&& mProxShowCamera == pi.mProxShowCamera
						&& mProxAlertText.equals(pi.mProxAlertText)
						&& mProxAlertType.equals(pi.mProxAlertType)
						&& mProxSpeedText.equals(pi.mProxSpeedText);
			}
		}
		
		return ret;
	}
}
