/*
 * Holds one latitude/longitude pair in three forms at once: whole degrees with whole minutes and
 * fractional seconds, whole degrees with fractional minutes, and fractional degrees. Each of the
 * three value constructors takes one form and derives the other two. The Parcel constructor and
 * writeToParcel carry all ten stored values across a Parcel, so nothing is recomputed on the way
 * back. The setters change a single field only and do not refresh the other forms, so after a
 * setter call the forms can disagree.
 */
package com.garmin.android.apps.viago.whereto;

import android.os.Parcel;
import android.os.Parcelable;

public class FormattedCoordinate implements Parcelable {

    int mLatDegrees; // degree part of latitude geometric dms

	int mLongDegrees; // degree part of longitude geometric dms

	int mLatMinutes; // minute part of latitude dms

	double mLatSeconds;

	int mLongMinutes;

	double mLongSeconds;// seconds part as double and not int because seconds

	// part can be fractional, e.g. 59.999999999

	double mLatDegreesDecimal;

	double mLongDegreesDecimal; // longitude part of all degree decimals

	double mLatMinutesDecimal;

	double mLongMinutesDecimal; // longitude part of all minutes

    /**
     * Reads in exactly the order writeToParcel writes: latitude degrees, minutes and seconds, then
     * the same for longitude, then both minute decimals, then both degree decimals. This differs
     * from the field declaration order, so any change to one method must be mirrored in the other.
     */
    public FormattedCoordinate(Parcel p) {
        mLatDegrees = p.readInt();
        mLatMinutes = p.readInt();
        mLatSeconds = p.readDouble();

        mLongDegrees = p.readInt();
        mLongMinutes = p.readInt();
        mLongSeconds = p.readDouble();

        mLatMinutesDecimal = p.readDouble();
        mLongMinutesDecimal = p.readDouble();

        mLatDegreesDecimal = p.readDouble();
        mLongDegreesDecimal = p.readDouble();
    }

    public FormattedCoordinate(int latD, int latM, double latS, int lonD,
                               int lonM, double lonS) {
        mLatDegrees = latD;
        mLatMinutes = latM;
        mLatSeconds = latS;

        mLongDegrees = lonD;
        mLongMinutes = lonM;
        mLongSeconds = lonS;

        // Example: 12°30'36" gives 12 + 30/60 + 36/3600 = 12.51 degrees; the cast of latM to
        // double avoids integer division, which would drop the minutes.
        mLatDegreesDecimal = latD + ((double) latM / 60)
                + (latS / (60.0 * 60.0));
        mLongDegreesDecimal = lonD + (lonM / 60.0) + (lonS / (60.0 * 60.0));

        // The same input gives 30 + 36/60 = 30.6 minutes.
        mLatMinutesDecimal = latM + (latS / 60.0);
        mLongMinutesDecimal = lonM + (lonS / 60.0);

    }

    /**
     * Takes whole degrees plus decimal minutes, and recovers the seconds from the fractional part
     * of the minutes.
     */
    public FormattedCoordinate(int latD, double latM, int lonD, double lonM) {
        mLatDegrees = latD;
        mLatMinutesDecimal = latM;

        mLongDegrees = lonD;
        mLongMinutesDecimal = lonM;

        mLatDegreesDecimal = latD + (latM / 60.0);
        mLongDegreesDecimal = lonD + (lonM / 60.0);

        // get integer part for minutes
        mLatMinutes = (int) latM;
        // Example: 30.6 minutes truncates to 30, leaving 0.6 × 60 = 36 seconds; floating point may
        // give a value such as 35.99999 instead.
        mLatSeconds = (latM - mLatMinutes) * 60.0;

        // get integer part for minutes
        mLongMinutes = (int) lonM;
        mLongSeconds = (lonM - mLongMinutes) * 60.0;

    }

    /**
     * Splits decimal degrees by truncating toward zero, so a negative input keeps its sign on
     * every part: -12.51 gives -12 degrees, -30.6 decimal minutes, -30 minutes and about -36
     * seconds.
     */
    public FormattedCoordinate(double lat, double lon) {
        mLatDegreesDecimal = lat;
        mLongDegreesDecimal = lon;
        // get integer part for degrees
        mLatDegrees = (int) lat;
        // Example: 12.51 gives 12 degrees and 0.51 × 60 = 30.6 minutes.
        mLatMinutesDecimal = ((lat - mLatDegrees) * 60.0);

        // get integer part for degrees
        mLongDegrees = (int) lon;
        mLongMinutesDecimal = ((lon - mLongDegrees) * 60.0);

        // get integer part for minutes
        mLatMinutes = (int) mLatMinutesDecimal;
        mLongMinutes = (int) mLongMinutesDecimal;

        // extract seconds
        mLatSeconds = ((mLatMinutesDecimal - mLatMinutes) * 60.0);
        mLongSeconds = ((mLongMinutesDecimal - mLongMinutes) * 60.0);
    }

    public int getLatDegrees() {
        return mLatDegrees;
    }

    public void setLatDegrees(int mLatDegrees) {
        this.mLatDegrees = mLatDegrees;
    }

    public double getLatDegreesDecimal() {
        return mLatDegreesDecimal;
    }

    public void setLatDegreesDecimal(double mLatDegreesDecimal) {
        this.mLatDegreesDecimal = mLatDegreesDecimal;
    }

    public int getLatMinutes() {
        return mLatMinutes;
    }

    public void setLatMinutes(int mLatMinutes) {
        this.mLatMinutes = mLatMinutes;
    }

    public double getLatMinutesDecimal() {
        return mLatMinutesDecimal;
    }

    public void setLatMinutesDecimal(double mLatMinutesDecimal) {
        this.mLatMinutesDecimal = mLatMinutesDecimal;
    }

    public double getLatSeconds() {
        return mLatSeconds;
    }

    public void setLatSeconds(double mLatSeconds) {
        this.mLatSeconds = mLatSeconds;
    }

    public int getLongDegrees() {
        return mLongDegrees;
    }

    public void setLongDegrees(int mLongDegrees) {
        this.mLongDegrees = mLongDegrees;
    }

    public double getLongDegreesDecimal() {
        return mLongDegreesDecimal;
    }

    public void setLongDegreesDecimal(double mLongDegreesDecimal) {
        this.mLongDegreesDecimal = mLongDegreesDecimal;
    }

    public int getLongMinutes() {
        return mLongMinutes;
    }

    public void setLongMinutes(int mLongMinutes) {
        this.mLongMinutes = mLongMinutes;
    }

    public double getLongMinutesDecimal() {
        return mLongMinutesDecimal;
    }

    public void setLongMinutesDecimal(double mLongMinutesDecimal) {
        this.mLongMinutesDecimal = mLongMinutesDecimal;
    }

    public double getLongSeconds() {
        return mLongSeconds;
    }

    public void setLongSeconds(double mLongSeconds) {
        this.mLongSeconds = mLongSeconds;
    }

    /**
     * Rebuilds instances through the Parcel constructor, so an unparcelled object keeps the stored
     * values exactly as written rather than deriving them again.
     */
    public static final Creator<FormattedCoordinate> CREATOR = new Creator<FormattedCoordinate>() {
        public FormattedCoordinate createFromParcel(Parcel in) {
            return new FormattedCoordinate(in);
        }

        public FormattedCoordinate[] newArray(int size) {
            return new FormattedCoordinate[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes defines the Parcel layout that the Parcel constructor reads back.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mLatDegrees);
        out.writeInt(mLatMinutes);
        out.writeDouble(mLatSeconds);
        out.writeInt(mLongDegrees);
        out.writeInt(mLongMinutes);
        out.writeDouble(mLongSeconds);
        out.writeDouble(mLatMinutesDecimal);
        out.writeDouble(mLongMinutesDecimal);
        out.writeDouble(mLatDegreesDecimal);
        out.writeDouble(mLongDegreesDecimal);
    }

}
