package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Interface for tracking a day of the month along with which month and year
 * this date occurs.
 */
public class GarminDate extends GalSerializerObject {
	/**
	 * One-based day of month.
	 */
	protected byte mDay;

	/**
	 * Zero-based month of year.
	 */
	protected byte mMonth;

	/**
	 * Actual year.
	 */
	protected short mYear;

	/**
	 * Constructor to set all of the fields for the GarminDate.
	 * 
	 * @param day   The day of month to set.
	 * @param month The month of year to store.
	 * @param year  The year to use.
	 */
	public GarminDate(byte day, byte month, short year) {
		// 102 is the type code shared by every GarminDate, and equals compares it too.
		super(GalTypes.TYPE_GARMIN_DATE);
		mDay = day;
		mMonth = month;
		mYear = year;
	}

	/**
	 * Default constructor.
	 */
	public GarminDate()		{
		// All-zero default: month 0 is the first month, but day 0 is outside the one-based range
		// until a day is set.
		super(GalTypes.TYPE_GARMIN_DATE);
		mDay = 0;
		mMonth = 0;
		mYear = 0;
	}

	/**
	 * Object constructor used to inflate the GarminDate from a parcel.
	 * 
	 * @param parcel The parcel used to save the state of this GarminDate.
	 */
	public GarminDate(Parcel parcel) {
		super(GalTypes.TYPE_GARMIN_DATE, parcel);
	}



	/**
	 * Method to retrieve a java.util.Date representation of the data
	 * represented in this GarminDate.
	 * 
	 * @return the Date representation of this time object
	 */
	public Date toDate() {
		// getInstance starts from the current moment in the default time zone. set() leaves the
		// hour, minute, second and millisecond as they were, so two calls for the same date can
		// return different Dates. The calendar is lenient, so day 0 rolls back to the last day of
		// the previous month.
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.set(mYear, mMonth, mDay);
		return calendar.getTime();
	}

	/**
	 * Override allowing the testing of the contents of the fields of the
	 * GarminDate to determine equality with the argument.
	 * 
	 * @param obj The object to project against the current object.
	 * 
	 * @return true if the objects have had all of their respective fields set
	 * to the same values, false otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		if ((obj != null) && (obj instanceof GarminDate))
		{
			GarminDate garminDate = (GarminDate)obj;
			return ( (mGalType == garminDate.mGalType) &&
					(mDay==garminDate.mDay) &&
					(mMonth==garminDate.mMonth) &&
					(mYear==garminDate.mYear));
		}

		return false;
	}

	/**
	 * Creator for generating instances of GarminDate from a provided
	 * parcel. When the Parcel is to have its contents unpacked into a newly created
	 * GarminDate it will ultimately do so by calling this creator.
	 */
	public static final Parcelable.Creator<GarminDate> CREATOR = new GalCreator<GarminDate>(GarminDate.class);
}
