package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * The trip computer data converted from GAL format to java classes
 */
public class TripComputerData extends GalObject {

    /**
     * Android unmarshals a Parcelable through a public static field named CREATOR, so this field
     * must keep that name.
     */
    public static Parcelable.Creator<TripComputerData> CREATOR = new GalCreator<TripComputerData>(TripComputerData.class);

    /**
     * The max speed in meter per second
     */
    private float mMaxSpeed;

    /**
     * The moving average in meter per second
     */
    private float mMovingAverage;

    /**
     * The time in motion in seconds
     */
    private long mMovingTime;

    /**
     * The time stopped in seconds
     */
    private long mStoppedTime;

    /**
     * The total average in meter per second
     */
    private float mTotalAverage;

    /**
     * The total time in seconds
     */
    private long mTotalTime;

    /**
     * Trip Odometer in meters
     */
    private float mTripDistance;

    /**
     * Trip Ascent Total in meters
     */
    private float mTripAscentTotal;

    /**
     * Trip Ascent Average in meters
     */
    private float mTripAscentAverage;

    /**
     * Trip Ascent Maximum in meters
     */
    private float mTripAscentMaximum;

    /**
     * Trip Desent Total in meters
     */
    private float mTripDescentTotal;

    /**
     * Trip Desent Average in meters
     */
    private float mTripDescentAverage;

    /**
     * Trip Desent Maximum in meters
     */
    private float mTripDescentMaximum;

    /**
     * Trip Elevation Maximum in meters
     */
    private float mTripElevationMaximum;

    /**
     * Trip Elevation Minimum in meters
     */
    private float mTripElevationMinimum;

    /**
     * Default constructor, all values zero.
     */
    public TripComputerData() {
        // The fifteen zeros follow the parameter order of the full constructor, which mixes float
        // and long values. Adding a field means adding a zero here in the matching position.
        this(0, 0, 0, 0, 0, 0,
             0, 0, 0, 0, 0,
             0, 0, 0, 0);
    }

    /**
     * @param maxSpeed          The max speed in meter per second
     * @param movingAverage     The moving average in meter per second
     * @param movingTime        The time in motion in seconds
     * @param stoppedTime       The time stopped in seconds
     * @param totalAverage      The total average in meter per second
     * @param totalTime         The total time in seconds
     * @param tripDistance      Trip Odometer in meters
     * @param tripAscentTotal   Trip Ascent Total in meters
     * @param tripAscentAverage Trip Ascent Average in meters
     * @param tripAscentMaximum Trip Ascent Maximum in meters
     * @param tripDescentTotal  Trip Desent Total in meters
     * @param tripDescentAverage   Trip Desent Average in meters
     * @param tripDescentMaximum   Trip Desent Maximum in meters
     * @param tripElevationMaximum    Trip Elevation Maximum in meters
     * @param tripElevationMinimum    Trip Elevation Minimum in meters
     */
    public TripComputerData(float maxSpeed, float movingAverage, long movingTime, long stoppedTime, float totalAverage,
                            long totalTime, float tripDistance, float tripAscentTotal, float tripAscentAverage,
                            float tripAscentMaximum, float tripDescentTotal, float tripDescentAverage,
                            float tripDescentMaximum, float tripElevationMaximum, float tripElevationMinimum) {

        // Type code 5000 is also passed by the Parcel constructor. equals compares mGalType, so
        // both construction paths must keep the same value.
        super(GalTypes.TYPE_TRIP_COMPUTER_DATA);
        mMaxSpeed = maxSpeed;
        mMovingAverage = movingAverage;
        mMovingTime = movingTime;
        mStoppedTime = stoppedTime;
        mTotalAverage = totalAverage;
        mTotalTime = totalTime;
        mTripDistance = tripDistance;
        mTripAscentTotal = tripAscentTotal;
        mTripAscentAverage = tripAscentAverage;
        mTripAscentMaximum = tripAscentMaximum;
        mTripDescentTotal = tripDescentTotal;
        mTripDescentAverage = tripDescentAverage;
        mTripDescentMaximum = tripDescentMaximum;
        mTripElevationMaximum = tripElevationMaximum;
        mTripElevationMinimum = tripElevationMinimum;
    }

    /**
     * Constructor to build from a Parcel.
     *
     * @param in Parcel.
     */
    public TripComputerData(Parcel in) {
        // Must stay the same type code as in the field-setting constructor.
        super(GalTypes.TYPE_TRIP_COMPUTER_DATA, in);
    }

    /**
     * @return The max speed in meter per second
     */
    public float getMaxSpeed() {
        return mMaxSpeed;
    }

    /**
     * @return The moving average in meter per second
     */
    public float getMovingAverage() {
        return mMovingAverage;
    }

    /**
     * @return The time in motion in seconds
     */
    public long getMovingDurationInSeconds() {
        // The getter name differs from the field name (mMovingTime). The value is in seconds.
        return mMovingTime;
    }

    /**
     * @return The time stopped in seconds
     */
    public long getStoppedDurationInSeconds() {
        return mStoppedTime;
    }

    /**
     * @return The total average in meter per second
     */
    public float getTotalAverage() {
        return mTotalAverage;
    }

    /**
     * @return The total time in seconds
     */
    public long getTotalDurationInSeconds() {
        return mTotalTime;
    }

    /**
     * @return Trip Odometer in meters
     */
    public float getTripDistance() {
        return mTripDistance;
    }

    /**
     * @return Trip Ascent Total in meters
     */
    public float getTripAscentTotal() {
        return mTripAscentTotal;
    }

    /**
     * @return Trip Ascent Average in meters
     */
    public float getTripAscentAverage() {
        return mTripAscentAverage;
    }

    /**
     * @return Trip Ascent Maximum in meters
     */
    public float getTripAscentMaximum() {
        return mTripAscentMaximum;
    }

    /**
     * @return Trip Descent Total in meters
     */
    public float getTripDescentTotal() {
        return mTripDescentTotal;
    }

    /**
     * @return Trip Descent Average in meters
     */
    public float getTripDescentAverage() {
        return mTripDescentAverage;
    }

    /**
     * @return Trip Descent Maximum in meters
     */
    public float getTripDescentMaximum() {
        return mTripDescentMaximum;
    }

    /**
     * @return Trip Elevation Maximum in meters
     */
    public float getTripElevationMaximum() {
        return mTripElevationMaximum;
    }

    /**
     * @return Trip Elevation Minimum in meters
     */
    public float getTripElevationMinimum() {
        return mTripElevationMinimum;
    }

    /**
     * Read the object information from the Parcel.
     *
     * @param in Parcel
     */
    @Override
    protected void readObjectBody(Parcel in) {

        // The read order must match writeObjectBody exactly. Longs take 8 bytes and floats 4, so
        // reading a float where a long was written shifts every later field.
        mMaxSpeed = in.readFloat();
        mMovingAverage = in.readFloat();
        mMovingTime = in.readLong();
        mStoppedTime = in.readLong();
        mTotalAverage = in.readFloat();
        mTotalTime = in.readLong();
        mTripDistance = in.readFloat();
        mTripAscentTotal = in.readFloat();
        mTripAscentAverage = in.readFloat();
        mTripAscentMaximum = in.readFloat();
        mTripDescentTotal = in.readFloat();
        mTripDescentAverage = in.readFloat();
        mTripDescentMaximum = in.readFloat();
        mTripElevationMaximum = in.readFloat();
        mTripElevationMinimum = in.readFloat();
    }

    /**
     * Write the object information to the Parcel.
     *
     * @param out   Parcel
     * @param flags Parcelable flags
     */
    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        // This write sequence is the wire format. Any reorder, addition or removal must be
        // mirrored in readObjectBody.
        out.writeFloat(mMaxSpeed);
        out.writeFloat(mMovingAverage);
        out.writeLong(mMovingTime);
        out.writeLong(mStoppedTime);
        out.writeFloat(mTotalAverage);
        out.writeLong(mTotalTime);
        out.writeFloat(mTripDistance);
        out.writeFloat(mTripAscentTotal);
        out.writeFloat(mTripAscentAverage);
        out.writeFloat(mTripAscentMaximum);
        out.writeFloat(mTripDescentTotal);
        out.writeFloat(mTripDescentAverage);
        out.writeFloat(mTripDescentMaximum);
        out.writeFloat(mTripElevationMaximum);
        out.writeFloat(mTripElevationMinimum);
    }

    /**
     * Gets a string representation of the object.
     *
     * @return String representation of the object.
     */
    public String toString() {
        // Values are listed in field order without labels. The last two separators are "," with no
        // space.
        return "TripComputerData { " +
                mMaxSpeed + ", " + mMovingAverage + ", " + mMovingTime + ", " + mStoppedTime + ", " + mTotalAverage +
                ", " + mTotalTime + ", " + mTripDistance + ", " + mTripAscentTotal + ", " + mTripAscentAverage +
                ", " + mTripAscentMaximum + ", " + mTripDescentTotal + ", " + mTripDescentAverage +
                ", " + mTripDescentMaximum + "," + mTripElevationMaximum + "," + mTripElevationMinimum + "}";

    }

    /**
     * Gets a boolean equality comparison between the object and another.
     *
     * @param that the object that we are comparing to.
     * @return true for equals, false for not equals and exception errors.
     */
    @Override
    public boolean equals(Object that) {
        // Any subclass instance passes the instanceof test, so it can compare equal to a plain
        // TripComputerData.
        if (that == null || !(that instanceof TripComputerData)) {
            return false;
        }

        TripComputerData tcData = (TripComputerData) that;
        // Float fields are compared with ==, so NaN never equals itself and 0.0f equals -0.0f.
        // Unlike TypeSubtypePair, the GAL type code is part of equality.
        return (mGalType == tcData.mGalType &&
                mMaxSpeed == tcData.mMaxSpeed &&
                mMovingAverage == tcData.mMovingAverage &&
                mMovingTime == tcData.mMovingTime &&
                mStoppedTime == tcData.mStoppedTime &&
                mTotalAverage == tcData.mTotalAverage &&
                mTotalTime == tcData.mTotalTime &&
                mTripAscentAverage == tcData.mTripAscentAverage &&
                mTripAscentMaximum == tcData.mTripAscentMaximum &&
                mTripAscentTotal == tcData.mTripAscentTotal &&
                mTripDescentAverage == tcData.mTripDescentAverage &&
                mTripDescentMaximum == tcData.mTripDescentMaximum &&
                mTripDescentTotal == tcData.mTripDescentTotal &&
                mTripDistance == tcData.mTripDistance &&
                mTripElevationMaximum == tcData.mTripElevationMaximum &&
                mTripElevationMinimum == tcData.mTripElevationMinimum);
    }

}
