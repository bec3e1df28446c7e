/*
 * Describes one proximity alarm (an identified alert point with position, distance, road offset,
 * heading, speed limit and several enum-coded kinds and states) and copies it to and from an
 * Android Parcel. The nested enums define the codes. Alert type and attribute travel as explicit
 * values resolved through getItemByValue, and the other three travel as ordinals. Both decoding
 * paths, the private integer constructor and readObjectBody, turn an unknown code into a fixed
 * fallback constant. Fields are private with getters only, so outside code can read an alarm but
 * has no setter to change it.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class ProximityAlarm extends GalObject {
	public static Parcelable.Creator<ProximityAlarm> CREATOR = new GalCreator<ProximityAlarm>( ProximityAlarm.class );

	/**
	 * Alert kinds carry explicit wire values rather than ordinals. Two constants share 128, and
	 * lookup returns the first one declared, so 128 always resolves to
	 * PRX_ALERT_POINT_NON_GPI_START.
	 */
	public enum PrxAlertPointType{
		PRX_ALERT_POINT_GENERIC_TYPE (0),
		PRX_ALERT_POINT_ALONG_ROAD_TYPE (1),	
		PRX_ALERT_POINT_TOUR_GUIDE_TYPE (2),	
		PRX_ALERT_POINT_WEIGH_STATION_TYPE (3),
		PRX_ALERT_POINT_NON_GPI_START (128),
		PRX_ALERT_POINT_RINGER_TYPE(128),
		PRX_ALERT_POINT_MMP_RESTRICTION_TYPE (129),
		PRX_ALERT_POINT_STRATEGY_COYOTE_AFFTAC_TYPE (130),
		PRX_ALERT_POINT_INVALID(131),;

		private int value;
		PrxAlertPointType(int value){
			this.value = value;
		}
		public int getValue(){
			return value;
		}
		/**
		 * Scans the constants in declaration order and returns the first whose value matches. A
		 * value with no match, for example 5 or -1, yields PRX_ALERT_POINT_INVALID.
		 */
		public static PrxAlertPointType  getItemByValue(int value){

			PrxAlertPointType [] enumVal = PrxAlertPointType.values( );
			PrxAlertPointType  item = PRX_ALERT_POINT_INVALID;

			for ( PrxAlertPointType  typeItem : enumVal )
			{
				if ( typeItem.getValue( ) == value )
				{
					item = typeItem;
					break;
				}

			}


			return item;
		}
	}
	/**
	 * Attribute values are single bits from 1 to 16, but getItemByValue matches whole values only.
	 * A combined mask such as 3 (1 | 2) therefore resolves to PRX_ALARM_PNT_INVALID.
	 */
	public enum PrxAlarmPointAttrType {
		PRX_ALARM_PNT_CSTM_AUDIO_ATTR (1),
		PRX_ALARM_PNT_CYCLOPS_CAM_ATTR (2),
		PRX_ALARM_PNT_TRF_EVNT_ATTR (4),
		PRX_ALARM_PNT_RTS_CAM_ATTR (8),
		PRX_ALARM_PNT_MMP_RESTRICTION_ATTR (16),		
		PRX_ALARM_PNT_INVALID(17),;

		private	int value;
		PrxAlarmPointAttrType (int value){ this.value = value;}
		public	int getValue(){ return value;}
		public 	static PrxAlarmPointAttrType  getItemByValue (int value1){
			PrxAlarmPointAttrType [] enumVal =  	PrxAlarmPointAttrType.values( );
			PrxAlarmPointAttrType  item = PRX_ALARM_PNT_INVALID;
			for ( PrxAlarmPointAttrType  typeItem : enumVal )
			{
				if ( typeItem.getValue( ) == value1 )
				{
					item = typeItem;
					break;
				}				
			}
			return item;
		}
	}

	/**
	 * Camera types travel by ordinal, so this declaration order is the wire format, and the
	 * numbers in the constant comments follow it.
	 */
	public enum SpeedCameraType {
		/** 0 - check fixed camera */
		PRX_CAM_TYPE_CHECK_FIXED,
		/** 1 - check temporary camera */
		PRX_CAM_TYPE_CHECK_TEMPORARY,
		/** 2 - mobile camera */
		PRX_CAM_TYPE_MOBILE,
		/** 3 - average speed camera */
		PRX_CAM_TYPE_AVERAGE,
		/** 4 - variable camera */
		PRX_CAM_TYPE_VARIABLE,
		/** 5 - red light camera */
		PRX_CAM_TYPE_RED_LIGHT,
		/** 6 - user defined camera */
		PRX_CAM_TYPE_USER,
		/** 7 - mobile zone */
		PRX_CAM_TYPE_MOBILE_ZONE,
		/** 8 - dangerous zone */
		PRX_CAM_TYPE_DANGEROUS_ZONE,
		/** 9 - dangerous point */
		PRX_CAM_TYPE_DANGEROUS_POINT,
		/** 10 - Risk Zone */
		PRX_CAM_TYPE_RISK_ZONE,
		/** 11 - UnknownType */
		PRX_CAM_TYPE_UNKNOWN,
		/** 12 - Invalid camera type */
		PRX_CAM_TYPE_INVALID
	}

	/**
	 * Warning types are also written by ordinal. Inserting or reordering a constant shifts the
	 * integer of every constant after it.
	 */
	public enum PrxCamWarningType
	{
		PRX_CAM_WARNING_800,                    //!<  Warning 800  meters from camera
		PRX_CAM_WARNING_400,                    //!<  Warning 400  meters from camera
		PRX_CAM_WARNING_300,                    //!<  Warning 300  meters from camera
		PRX_CAM_WARNING_200,                    //!<  Warning 200  meters from camera
		PRX_CAM_WARNING_CLEAR,                  //!<  Pass camera
		PRX_CAM_WARNING_CAMERA_RUNOUT,
		PRX_CAM_WARNING_ENTERED_SECTION,
		PRX_CAM_WARNING_NONE,                   //!<  Warning nothing
		PRX_CAM_WARNING_UNKNOWN                 //!<  Invalid camera warning

	}

	/**
	 * Sent by ordinal. PRX_ALERT_PNT_STATE_CNT, ordinal 7, also serves as the default and the
	 * fallback for an out-of-range state.
	 */
	public enum PrxAlertPntStateType
	{
		PRX_ALERT_PNT_INACTIVE_STATE,        //!< no warning active
		PRX_ALERT_PNT_IN_ZONE_STATE,
		PRX_ALERT_PNT_EARLY_SPD_WARNING_STATE,//!< early speed warning
		PRX_ALERT_PNT_FULLY_ACTIVE_STATE,     //!< fully active warning
		PRX_ALERT_PNT_INVALID_STATE,          //!< invalid state on alert point
		
		PRX_ALERT_PNT_MMP_APPROACHING_RESTRICTION_STATE, //!< approaching a restriction
		PRX_ALERT_PNT_MMP_IN_RESTRICTION_STATE,          //!< passing through a restriction
		

		PRX_ALERT_PNT_STATE_CNT               //!< count of states
	}
	
	/**
	 * Gives every object field a placeholder, so writeObjectBody, equals and toString can
	 * dereference each one on a fresh alarm. Enums get their invalid, unknown or count constants,
	 * ints get -1 and mCanDelete is false.
	 */
	public ProximityAlarm()
	{
		super( GalTypes.TYPE_PROXIMITY_ALARM );

		this.mAlarmId = -1;
		this.mAlarmDistance = -1;
		this.mAlarmPosition = new SemiCirclePosition( Double.MIN_VALUE, Double.MAX_VALUE );
		this.mAlertType = PrxAlertPointType.PRX_ALERT_POINT_INVALID;
		this.mRoadOffsetDist = -1;
		this.mAlarmAttribute = PrxAlarmPointAttrType.PRX_ALARM_PNT_INVALID;
		this.mHeading = -1;
		this.mCameraType = SpeedCameraType.PRX_CAM_TYPE_INVALID;
		this.mSpeedLimit = 9.9E24F;
		this.mAlertPointState = PrxAlertPntStateType.PRX_ALERT_PNT_STATE_CNT;
		this.mCameraWarningType = PrxCamWarningType.PRX_CAM_WARNING_UNKNOWN;
		this.mCanDelete = false;
	}

	public ProximityAlarm( Parcel in )
	{
		super( GalTypes.TYPE_PROXIMITY_ALARM, in );
	}
	
	/**
	 * Decodes raw integers the same way readObjectBody does. Alert type and attribute are looked
	 * up by value, and camera type, alert state and warning type by ordinal. An ordinal outside
	 * its enum, whether negative or too large, falls back to that enum's invalid, count or unknown
	 * constant.
	 */
	private ProximityAlarm( int alarmId, int alarmDist, SemiCirclePosition position, int alertType, int roadOffsetDist, int attr, int heading, int cameraType, float speedLimit, int alertPointState, int cameraWarningType, boolean canDelete ) {
		super( GalTypes.TYPE_PROXIMITY_ALARM );
		
		this.mAlarmId = alarmId;
		this.mAlarmDistance = alarmDist;
		this.mAlarmPosition = position;
		try
		{
			this.mAlertType = PrxAlertPointType.getItemByValue( alertType );
		}
		catch( ArrayIndexOutOfBoundsException oob )
		{
			this.mAlertType = PrxAlertPointType.PRX_ALERT_POINT_INVALID;
		}
		this.mRoadOffsetDist = roadOffsetDist;
		try
		{
			this.mAlarmAttribute = PrxAlarmPointAttrType.getItemByValue( attr );		
		}
		catch( ArrayIndexOutOfBoundsException oob )
		{
			this.mAlarmAttribute = PrxAlarmPointAttrType.PRX_ALARM_PNT_INVALID;
		}
		this.mHeading = heading;

		try
		{
			// For example, cameraType 13 or -1 lies outside the 13 constants, lands in the catch
			// and gives PRX_CAM_TYPE_INVALID.
			this.mCameraType = SpeedCameraType.values()[cameraType];
		}
		catch( ArrayIndexOutOfBoundsException oob )
		{
			this.mCameraType = SpeedCameraType.PRX_CAM_TYPE_INVALID;
		}
		
		this.mSpeedLimit = speedLimit;
		
		try
		{
			this.mAlertPointState = PrxAlertPntStateType.values()[alertPointState]; 
		}
		catch( ArrayIndexOutOfBoundsException oob )
		{
			this.mAlertPointState = PrxAlertPntStateType.PRX_ALERT_PNT_STATE_CNT;
		}
		
		try
		{
			this.mCameraWarningType = PrxCamWarningType.values()[cameraWarningType];
		}
		catch( ArrayIndexOutOfBoundsException oob )
		{
			this.mCameraWarningType = PrxCamWarningType.PRX_CAM_WARNING_UNKNOWN;
		}
		
		this.mCanDelete = canDelete;
	}

	/**
	 * Reads fields in exactly the order writeObjectBody writes them. The position is rebuilt by
	 * SemiCirclePosition's creator, which must consume exactly what its writeToParcel produced, or
	 * every later field shifts.
	 */
	@Override
	protected void readObjectBody( Parcel in )
	{
		this.mAlarmId = in.readInt();
		this.mAlarmDistance = in.readInt();
		this.mAlarmPosition = SemiCirclePosition.CREATOR.createFromParcel( in );
		try
		{
			this.mAlertType = PrxAlertPointType.getItemByValue( in.readInt() );
		}
		catch( ArrayIndexOutOfBoundsException oob )
		{
			this.mAlertType = PrxAlertPointType.PRX_ALERT_POINT_INVALID;
		}
		this.mRoadOffsetDist = in.readInt();
		
		try
		{
			this.mAlarmAttribute = PrxAlarmPointAttrType.getItemByValue( in.readInt() );
		}
		catch( ArrayIndexOutOfBoundsException oob )
		{
			this.mAlarmAttribute = PrxAlarmPointAttrType.PRX_ALARM_PNT_INVALID;
		}
		
		this.mHeading = in.readInt();
		
		try
		{
			// The ordinal is read inside the try, so an out-of-range integer still consumes its
			// slot and the remaining fields stay aligned.
			this.mCameraType = SpeedCameraType.values()[in.readInt()];
		}
		catch( ArrayIndexOutOfBoundsException oob )
		{
			this.mCameraType = SpeedCameraType.PRX_CAM_TYPE_INVALID;
		}
		
		this.mSpeedLimit = in.readFloat();
		
		try
		{
			this.mAlertPointState = PrxAlertPntStateType.values()[in.readInt()]; 
		}
		catch( ArrayIndexOutOfBoundsException oob )
		{
			this.mAlertPointState = PrxAlertPntStateType.PRX_ALERT_PNT_STATE_CNT;
		}
		
		try
		{
			this.mCameraWarningType = PrxCamWarningType.values()[in.readInt()];
		}
		catch( ArrayIndexOutOfBoundsException oob )
		{
			this.mCameraWarningType = PrxCamWarningType.PRX_CAM_WARNING_UNKNOWN;
		}
		
		// Only 1 reads as true. 0 and any other integer read as false.
		this.mCanDelete = in.readInt() == 1 ? true : false;
	}

	/**
	 * Alert type and attribute are written as their values and the other three enums as ordinals,
	 * matching how readObjectBody decodes each. An alarm holding PRX_ALERT_POINT_RINGER_TYPE
	 * writes 128 and so reads back as PRX_ALERT_POINT_NON_GPI_START.
	 */
	@Override
	protected void writeObjectBody( Parcel out, int flags )
	{
		out.writeInt( this.mAlarmId );
		out.writeInt( this.mAlarmDistance );
		this.mAlarmPosition.writeToParcel( out, flags );
		out.writeInt( this.mAlertType.getValue() );
		out.writeInt( this.mRoadOffsetDist );
		out.writeInt( this.mAlarmAttribute.getValue() );
		out.writeInt( this.mHeading );
		out.writeInt( this.mCameraType.ordinal() );
		out.writeFloat( this.mSpeedLimit );
		out.writeInt( this.mAlertPointState.ordinal() );
		out.writeInt( this.mCameraWarningType.ordinal() );
		out.writeInt( this.mCanDelete == true ? 1 : 0 );
	}
	
	public int getAlarmId()
	{
		return this.mAlarmId;
	}
	
	public int getAlarmDistance()
	{
		return this.mAlarmDistance;
	}
	
	/**
	 * Returns the stored position object itself, so a caller that changes it changes this alarm.
	 */
	public SemiCirclePosition getAlarmPosition()
	{
		return this.mAlarmPosition;
	}
	
	public PrxAlertPointType getAlertType()
	{
		return this.mAlertType;
	}
	
	public int getRoadOffsetDist()
	{
		return this.mRoadOffsetDist;
	}
	
	public PrxAlarmPointAttrType getAlarmAttribute()
	{
		return this.mAlarmAttribute;
	}

	public int getHeading()
	{
		return this.mHeading;
	}

	public SpeedCameraType getCameraType()
	{
		return this.mCameraType;
	}
	
	public float getSpeedLimit()
	{
		return this.mSpeedLimit;
	}
	
	public PrxAlertPntStateType getAlertPointState()
	{
		return this.mAlertPointState;
	}
	
	public PrxCamWarningType getCameraWarningType()
	{
		return this.mCameraWarningType;
	}
	
	public boolean getCanDelete()
	{
		return this.mCanDelete;
	}
	
	/**
	 * Lists every field in declaration order. Enums print as their constant names and the position
	 * through its own toString.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Alarm Id = ");
		sb.append( this.mAlarmId );
		sb.append( " Distance = " );
		sb.append( this.mAlarmDistance );
		sb.append( " Alarm Position = " );
		sb.append( this.mAlarmPosition );
		sb.append( " Alert Type = " );
		sb.append( this.mAlertType );
		sb.append( " Road Offset Distance = " );
		sb.append( this.mRoadOffsetDist );
		sb.append( " Alarm Attribute = " );
		sb.append( this.mAlarmAttribute );
		sb.append( " Heading = " );
		sb.append( this.mHeading );
		sb.append( " Camera Type = " );
		sb.append( this.mCameraType );
		sb.append( " Speed Limit = " );
		sb.append( this.mSpeedLimit );
		sb.append( " Alert Point State = " );
		sb.append( this.mAlertPointState );
		sb.append( " Camera Warning Type = " );
		sb.append( this.mCameraWarningType );
		sb.append( " Can Delete = " );
		sb.append( this.mCanDelete );
		
		return sb.toString();
	}
	
	/**
	 * Requires the GAL type and every field to match. mSpeedLimit is compared with float ==, so a
	 * NaN limit never matches, while 0.0 and -0.0 do.
	 */
	@Override
	public boolean equals( Object o )
	{
		boolean res = false;
		if( o != null && o instanceof ProximityAlarm )
		{
			ProximityAlarm prx = (ProximityAlarm)o;
			res =
				mGalType == prx.mGalType &&
				this.mCanDelete == prx.mCanDelete &&
				this.mAlarmAttribute.equals( prx.mAlarmAttribute )&&
				this.mAlarmDistance == prx.mAlarmDistance &&
				this.mAlarmId == prx.mAlarmId &&
				this.mAlarmPosition.equals( prx.mAlarmPosition )&&
				this.mAlertPointState.equals( prx.mAlertPointState )&&
				this.mAlertType.equals( prx.mAlertType )&&
				this.mCameraType.equals( prx.mCameraType )&&
				this.mCameraWarningType.equals( prx.mCameraWarningType )&&
				this.mHeading == prx.mHeading &&
				this.mRoadOffsetDist == prx.mRoadOffsetDist &&
				this.mSpeedLimit == prx.mSpeedLimit;
		}
		return( res );
	}

	private int mAlarmId;
	private int mAlarmDistance;
	private SemiCirclePosition mAlarmPosition;
	private PrxAlertPointType mAlertType;
	private int mRoadOffsetDist;
	private PrxAlarmPointAttrType mAlarmAttribute;
	private int mHeading;
	private SpeedCameraType mCameraType;
	private float mSpeedLimit;
	private PrxAlertPntStateType mAlertPointState;
	private PrxCamWarningType mCameraWarningType;
	private boolean mCanDelete;
	
}
