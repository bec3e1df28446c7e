package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.sql.Time;

/**
 * Interface for tracking the hours, minutes and seconds of a GarminTime in a day.
 */
public class GarminTime extends GalSerializerObject {
	/**
	 * Hour of day.
	 */
	protected short mHour;

	/**
	 * Zero-based number of minutes.
	 */
	protected byte mMinute;

	/**
	 * Zero-based seconds of a minute.
	 */
	protected byte mSecond;

	/**
	 * Constructor that allows the setting of all fields.
	 *
	 * @param hour   The hour of day to set.
	 * @param minute The minute to store.
	 * @param second The second to use.
	 */
	public GarminTime(short hour, byte minute, byte second) {
		// 104 is the type code shared by every GarminTime, and equals compares it too.
		super(GalTypes.TYPE_GARMIN_TIME);
		mHour = hour;
		mMinute = minute;
		mSecond = second;
	}

	/**
	 * Simple default constructor.
	 */
	public GarminTime() {
		// The default is midnight, 00:00:00.
		super(GalTypes.TYPE_GARMIN_TIME);
		mHour = 0;
		mMinute = 0;
		mSecond = 0;
	}

	/**
	 * Object constructor used to inflate the GarminTime from a parcel.
	 * 
	 * @param parcel The parcel used to save the state of this GarminTime.
	 */
	public GarminTime(Parcel parcel) {
		super(GalTypes.TYPE_GARMIN_TIME, parcel);

	}

	/**
	 * Method to retrieve a java.sql.Time representation of the data represented
	 * in this GarminTime.
	 * 
	 * @return the Time representation of this time object
	 */
	public Time toTime() {
		// Time.valueOf needs hh:mm:ss, and %02d pads each field, e.g. 7, 5, 9 gives "07:05:09".
		String timeStr = String.format("%02d:%02d:%02d", mHour, mMinute, mSecond);

		// Throws IllegalArgumentException if the formatted string is not in hh:mm:ss form.
		return Time.valueOf(timeStr);
	}

	/**
	 * Override allowing the testing of the contents of the fields of the
	 * GarminTime to determine if equality with the argument criteria is
	 * satisfied.
	 * 
	 * @param obj The object to project against the current object.
	 * 
	 * @return true if the objects have had all of their respective fields set
	 * to the same values, false otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		if ((obj != null) && (obj instanceof GarminTime))	{
			GarminTime garminTime = (GarminTime)obj;
			return ((mGalType == garminTime.mGalType) &&
				(mHour == garminTime.mHour) &&
				(mMinute == garminTime.mMinute) &&
				(mSecond == garminTime.mSecond));
		}

		return false;
	}

	/**
	 * Creator for generating instances of GarminTime from a provided
	 * parcel. When the Parcel is to have its contents unpacked into a newly created
	 * GarminTime it will ultimately do so by calling this creator.
	 */
	public static final Parcelable.Creator<GarminTime> CREATOR = new GalCreator<GarminTime>(GarminTime.class);
}
