/*
 * Holds a user waypoint (symbol, altitude, semicircle position, name, comment, address parts, two
 * reversal flags and an index) and moves it through parcels with writeObjectBody and
 * readObjectBody, which must keep the same field order. Text setters enforce maximum lengths with
 * JUnit assertions, and the field-wise constructor sends every string through those setters. The
 * symbol is kept as an ordinal int and turned back into a BmpSymbol.BitmapHandleType on read.
 * toPlace reduces the waypoint to a SearchResult carrying only its name and position.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import junit.framework.Assert;

public class Waypoint extends GalObject {

	public static Parcelable.Creator<Waypoint> CREATOR = new GalCreator<Waypoint>(Waypoint.class);

	/**
	 * Each value is a distinct power of two, so options combine with OR; for example, SYMBOL |
	 * NAME is 0x0003.
	 */
	public static final int DISPLAY_OPTION_NONE    	= 0x0000;
	public static final int DISPLAY_OPTION_SYMBOL  	= 0x0001;
	public static final int DISPLAY_OPTION_NAME    	= 0x0002;
	public static final int DISPLAY_OPTION_COMMENT 	= 0x0004;
	public static final int DISPLAY_OPTION_LEGS    	= 0x0008;
	public static final int DISPLAY_OPTION_UPDATE 	= 0x0010;

	/**
	 * Maximum string lengths enforced by the matching setters; readObjectBody does not check them.
	 */
	public static final int UDB_WPT_ID_SZ = 30;
	public static final int UDB_WPT_CMNT_SZ = 50;
	public static final int UDB_WPT_PHN_SZ = 20;
	public static final int UDB_WPT_ADDR_SZ = 30;
	public static final int UDB_WPT_CITY_SZ = 30;
	public static final int UDB_WPT_STATE_SZ = 30;
	public static final int UDB_WPT_COUNTRY_SZ = 25;
	public static final int UDB_WPT_PCODE_SZ = 15;

	public static final float INVALID_ELEVATION = 1.0e+25f;
	public static final float INVALID_DEPTH = 1.0e+25f;

	///////////////////////////////////////////////////////////////////////////

	private String mAddress;
	private float mAltitude;
	private String mCity;
	private String mComment;
	private String mCountry;
	private boolean mIsPostalCodeReversed;
	private boolean mIsStreetNumberReversed;
	private String mName;
	private SemiCirclePosition mPosition;
	private String mPhoneNumber;
	private String mPostalCode;
	private String mState;
	/**
	 * Ordinal of a BmpSymbol.BitmapHandleType, kept as a raw int so it is parceled directly.
	 */
	private int mSymbol;
	private int mWptIdx;
	
	///////////////////////////////////////////////////////////////////////////
	
	public Waypoint() {
		// Text fields and position stay null here, so a position must be set before
		// writeObjectBody or toPlace, which dereference it.
		super(GalTypes.TYPE_USERDATA_WAYPOINT);
	}

	public Waypoint(Parcel in) {
		super(GalTypes.TYPE_USERDATA_WAYPOINT, in);
	}
	
	/**
	 * Lets a caller give a different GAL type while reusing this parcel layout.
	 */
	public Waypoint(int galType, Parcel in) {
		super(galType, in);
	}	

	public Waypoint(
			int symbol, 
			float altitude, 
			SemiCirclePosition position,
			String name,
			String comment,
			String phoneNumber,
			String address,
			String city,
			String state,
			String country,
			String postalCode,
			boolean isStreetNumberReversed,
			boolean isPostalCodeReversed,
			int wptIdx
			) {
		
		// this() fixes the type as TYPE_USERDATA_WAYPOINT. Strings pass through the setters, so a
		// too-long, null or underscore-ended name fails here, while symbol, altitude and position
		// are stored unchecked.
		this();
		mSymbol = symbol;
		mAltitude = altitude;
		mPosition = position;
		setName(name);
		setComment(comment);
		setPhoneNumber(phoneNumber);
		setAddress(address);
		setCity(city);
		setState(state);
		setCountry(country);
		setPostalCode(postalCode);
		mIsStreetNumberReversed = isStreetNumberReversed;
		mIsPostalCodeReversed = isPostalCodeReversed;
		mWptIdx = wptIdx;
	}
	
	public BmpSymbol.BitmapHandleType getSymbol() {
		BmpSymbol.BitmapHandleType type = BmpSymbol.BitmapHandleType.BMP_SYM_NULL;
		
		try {
			// An ordinal outside the enum's range, negative values included, is caught and leaves
			// BMP_SYM_NULL.
			type = BmpSymbol.BitmapHandleType.values()[mSymbol];
		}
		catch (IndexOutOfBoundsException e) { }
		
		return type;
		
	}
	
	public void setSymbol(BmpSymbol.BitmapHandleType handle) {
		// Storing the ordinal ties parceled data to the enum's constant order; a null handle
		// throws NullPointerException.
		mSymbol = handle.ordinal();
	}

	public float getAltitude() {
		return mAltitude;
	}
	
	public void setAltitude(float altitude) {
		mAltitude = altitude;
	}
	
	public SemiCirclePosition getPosition() {
		return mPosition;
	}
	
	public void setPosition(SemiCirclePosition position) {
		mPosition = position;
	}
	
	public String getName() {
		return mName;
	}
	
	public void setName(String name) {
		// A failed assertion throws junit AssertionFailedError, and a null name throws
		// NullPointerException before the check. An empty name passes, while a 31-character name
		// or "Home_" fails.
		Assert.assertTrue(name.length() <= UDB_WPT_ID_SZ);
		
		//
		// make sure the name doesn't end with an underscore
		//
		Assert.assertTrue(name.endsWith("_") == false);
		
		mName = name;
		
	}

	public String getComment() {
		return mComment;
	}

	public void setComment(String comment) {
		// Each text setter below follows the same length check, with a limit of 50 here and 20,
		// 30, 30, 30, 25 and 15 for phone, address, city, state, country and postal code.
		Assert.assertTrue(comment.length() <= UDB_WPT_CMNT_SZ);
		
		mComment = comment;
	}
	
	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		Assert.assertTrue(phoneNumber.length() <= UDB_WPT_PHN_SZ);
		
		mPhoneNumber = phoneNumber;
	}
	
	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		Assert.assertTrue(address.length() <= UDB_WPT_ADDR_SZ);
		
		mAddress = address;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		Assert.assertTrue(city.length() <= UDB_WPT_CITY_SZ);
		
		mCity = city;
	}
	
	public String getState() {
		return mState;
	}

	public void setState(String state) {
		Assert.assertTrue(state.length() <= UDB_WPT_STATE_SZ);
		
		mState = state;
	}

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String country) {
		Assert.assertTrue(country.length() <= UDB_WPT_COUNTRY_SZ);
		
		mCountry = country;
	}
	
	public String getPostalCode() {
		return mPostalCode;
	}

	public void setPostalCode(String postalCode) {
		Assert.assertTrue(postalCode.length() <= UDB_WPT_PCODE_SZ);
		
		mPostalCode = postalCode;
	}

	public boolean getIsStreetNumberReversed() {
		return mIsStreetNumberReversed;
	}

	public void setIsStreetNumberReversed(boolean isReversed) {
		mIsStreetNumberReversed = isReversed;
	}

	public boolean getIsPostalCodeReversed() {
		return mIsPostalCodeReversed;
	}

	public void setIsPostalCodeReversed(boolean isReversed) {
		mIsPostalCodeReversed = isReversed;
	}
	
	public int getIdx() {
		return mWptIdx;
	}

	public void setIdx(int idx) {
		mWptIdx = idx;
	}
	
	@Override
	protected void writeObjectBody(Parcel out, int flags) {
		
		// This order is the parcel layout that readObjectBody mirrors. The position body is
		// written inline, not as a nested parcelable, and each boolean is written as 1 or 0.
		out.writeInt(mSymbol);
		out.writeFloat(mAltitude);
		mPosition.writeObjectBody(out, flags);
		out.writeString(mName);
		out.writeString(mComment);
		out.writeString(mPhoneNumber);
		out.writeString(mAddress);
		out.writeString(mCity);
		out.writeString(mState);
		out.writeString(mCountry);
		out.writeString(mPostalCode);
		out.writeInt(mIsStreetNumberReversed ? 1 : 0);
		out.writeInt(mIsPostalCodeReversed ? 1 : 0);
		out.writeInt(mWptIdx);
	}
	
	@Override
	protected void readObjectBody(Parcel in) {
		// Strings read here bypass the setters, so their length limits are not checked. A boolean
		// is true only when the int is exactly 1, which matches the writer.
		mSymbol = in.readInt();
		mAltitude = in.readFloat();
		// A new position fills itself from the same point in the stream where the writer put it.
		mPosition = new SemiCirclePosition();
		mPosition.readObjectBody(in);
		mName = in.readString();
		mComment = in.readString();
		mPhoneNumber = in.readString();
		mAddress = in.readString();
		mCity = in.readString();
		mState = in.readString();
		mCountry = in.readString();
		mPostalCode = in.readString();
		mIsStreetNumberReversed = (in.readInt() == 1);
		mIsPostalCodeReversed = (in.readInt() == 1);
		mWptIdx = in.readInt();
	}
	
	public Place toPlace() {
		
		// Only the name and latitude/longitude are copied; comment, address fields, altitude and
		// symbol are dropped, and the SearchResult is returned as the Place.
		SearchResult result = new SearchResult();
		result.setName(mName);
		result.setSemicirclePosition(mPosition.getLatitude(), mPosition.getLongitude());
		
		return result;
	}
	

	
}
