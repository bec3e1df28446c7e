/*
 * Carries the outcome of startup as a return code, an optional reason text and an optional place,
 * and can travel in an Intent as a Parcelable. Outside the parcel path, the static factories are
 * the only way to build one, and they leave the place null until setNextPlaceToShow is called.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.location.Place;

public class StartupResult implements Parcelable {
    /**
     * RETURN_SUCCESS is the one code succeded() accepts; every other value, including
     * RETURN_FAILED, counts as a failure.
     */
    public static final int RETURN_FAILED = 0;
    public static final int RETURN_SUCCESS = 1;

    /**
     * Failure codes name which step failed; mReason may add text for display.
     */
    public static final int REGISTRATION_FAILED = 2;
    public static final int LICENSE_CHECK_RETRY = 3;
    public static final int LICENSE_CHECK_ERROR = 4;
    public static final int LICENSE_CHECK_DENY = 5;
    public static final int GPS_CHECK_PROVIDER_DISABLED = 6;
    public static final int GPS_CHECK_NO_LAST_KNOWN_LOCATION = 7;
    public static final int NO_ACCOUNT = 8;
    public static final int NO_VOICE = 9;
    public static final int CONNECTION_ERROR = 10;
    public static final int APP_HASH_CHECK_FAILED = 11;
    public static final int UNSUPPORTED_VERSION = 12;
    public static final int MANUFACTURER_CHECK_FAILED = 13;

    private int mReturnCode;
    private String mReason;

    private Place mNextPlaceToShow;

    public static StartupResult createSuccessStartupResult() {
        return createStartupResult(RETURN_SUCCESS);
    }

    public static StartupResult createStartupResult(int returnCode) {
        // The reason defaults to null.
        return createStartupResult(returnCode, null);
    }

    public static StartupResult createStartupResult(int returnCode, String reason) {
        return new StartupResult(returnCode, reason);
    }

    private StartupResult(int returnCode, String reason) {
        super();
        mReturnCode = returnCode;
        mReason = reason;
    }

    public int getReturnCode() {
        return mReturnCode;
    }

    public void setReturnCode(int mReturnCode) {
        this.mReturnCode = mReturnCode;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String mReason) {
        this.mReason = mReason;
    }

    public boolean succeded() {
        // Compares only the code; reason and place play no part.
        return RETURN_SUCCESS == mReturnCode;
    }

    public boolean isRegistrationFailed() {
        return StartupResult.REGISTRATION_FAILED == mReturnCode;
    }

    public Place getNextPlaceToShow() {
        return mNextPlaceToShow;
    }

    public void setNextPlaceToShow(Place nextPlaceToShow) {
        mNextPlaceToShow = nextPlaceToShow;
    }

    /**** Parcelable implementation ****/

    public static final Parcelable.Creator<StartupResult> CREATOR = new Parcelable.Creator<StartupResult>() {
        @Override
        public StartupResult createFromParcel(Parcel in) {
            return new StartupResult(in);
        }

        @Override
        public StartupResult[] newArray(int size) {
            return new StartupResult[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel writes them: code, reason, place. Changing one
     * order without the other corrupts the result.
     */
    protected StartupResult(Parcel in) {
        mReturnCode = in.readInt();
        mReason = in.readString();
        // The Place class loader is needed to rebuild the nested Parcelable; a null place that was
        // written comes back as null.
        mNextPlaceToShow = in.readParcelable(Place.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mReturnCode);
        dest.writeString(mReason);
        dest.writeParcelable(mNextPlaceToShow, flags);
    }
}
