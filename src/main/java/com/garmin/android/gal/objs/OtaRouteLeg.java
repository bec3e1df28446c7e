/*
 * Holds one route leg as public fields (integer measures and identifiers, a label, lane records
 * and vertex positions) and copies it to and from an Android Parcel. readObjectBody takes values
 * back purely by position, so it must keep writeObjectBody's field order. Each list is preceded by
 * an explicit count, which the reader uses only to size the new ArrayList before readTypedList
 * fills it.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;

public class OtaRouteLeg extends GalObject {
	public static Parcelable.Creator<OtaRouteLeg> CREATOR = new GalCreator<OtaRouteLeg>( OtaRouteLeg.class );

	public OtaRouteLeg(Parcel in)
	{
		super( GalTypes.TYPE_OTA_ROUTE_LEG, in );
	}
	
	/**
	 * A fresh leg starts with -1 in every int field, an empty label and empty, non-null lists, so
	 * writeObjectBody writes real counts and equals can call mLabel.equals without extra setup.
	 */
	public OtaRouteLeg() {
		super( GalTypes.TYPE_OTA_ROUTE_LEG );

		mDistance = -1;
		mTime = -1;
		mSpeedCategory = -1;
		mSpeedLimit = -1;
		mVertices = new ArrayList<OtaPosition>();
		mMapId = -1;
		mLinkId = -1;
		mNodeId = -1;
		mAddrSegStart = -1;
		mAddrSegEnd = -1;
		mLaneInfo = new ArrayList<OtaLaneInfo>();
		mLabel = ""; //$NON-NLS-1$
	}

	@Override
	protected void writeObjectBody(Parcel dest, int flags) {
		dest.writeInt( mAddrSegStart );
		dest.writeInt( mAddrSegEnd );
		dest.writeInt( mDistance );
		dest.writeInt( mLinkId );
		dest.writeInt( mMapId );
		dest.writeInt( mNodeId );
		dest.writeInt( mSpeedCategory );
		dest.writeInt( mSpeedLimit );
		dest.writeInt( mTime );
		dest.writeString( mLabel );
		
		// A null list is written with count 0. The reader always assigns a new ArrayList, so after
		// a round trip the field is a list, never null.
		if( mLaneInfo != null )
			dest.writeInt( mLaneInfo.size() );
		else
			dest.writeInt( 0 );
		
		dest.writeTypedList( mLaneInfo );

		if( mVertices != null )
			dest.writeInt( mVertices.size() );
		else
			dest.writeInt( 0 );
		
		dest.writeTypedList( mVertices );
	}

	@Override
	protected void readObjectBody(Parcel in) {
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
		
		// This count only sets the initial capacity. The list contents come entirely from
		// readTypedList.
		int size = in.readInt();
		mLaneInfo = new ArrayList<OtaLaneInfo>( size );
		in.readTypedList(mLaneInfo, OtaLaneInfo.CREATOR);
		
		size = in.readInt();
		mVertices = new ArrayList<OtaPosition>( size );
		in.readTypedList( mVertices, OtaPosition.CREATOR);
	}
	
	/**
	 * Two legs match only when the GAL type and every field match. Each list is compared element
	 * by element in order through ArrayList.equals, and a null list matches only another null
	 * list.
	 */
	@Override
	public boolean equals(Object o) {
		boolean res = false;
		if( o != null && o instanceof OtaRouteLeg )
		{
			OtaRouteLeg leg = (OtaRouteLeg)o;
			
			res = 
					mGalType == leg.mGalType &&
					mAddrSegEnd == leg.mAddrSegEnd &&
					mAddrSegStart == leg.mAddrSegStart &&
					mDistance == leg.mDistance &&
					mLabel.equals( leg.mLabel ) &&
					( ( mLaneInfo == null && leg.mLaneInfo == null ) || ( mLaneInfo != null && mLaneInfo.equals(leg.mLaneInfo)) ) &&
					mLinkId == leg.mLinkId &&
					mMapId == leg.mMapId &&
					mNodeId == leg.mNodeId &&
					mSpeedCategory == leg.mSpeedCategory &&
					mSpeedLimit == leg.mSpeedLimit &&
					mTime == leg.mTime &&
					( ( mVertices == null && leg.mVertices == null ) || ( mVertices != null && mVertices.equals( leg.mVertices ) ) );
		}
		
		return( res );
	}
	
	public int mAddrSegStart;
	public int mAddrSegEnd;
	public int mDistance;
	public int mLinkId;
	public int mMapId;
	public int mNodeId;
	public int mSpeedCategory;
	public int mSpeedLimit;
	public int mTime;
	public String mLabel;
	public ArrayList<OtaLaneInfo> mLaneInfo;
	public ArrayList<OtaPosition> mVertices;
}
