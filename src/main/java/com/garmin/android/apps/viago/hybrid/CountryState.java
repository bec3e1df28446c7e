/*
 * Pairs a state code with its display name and can travel in a Parcel. The two strings are written
 * and read in the same order, so that order must change on both sides together. equals and
 * hashCode look only at the code, so two states with the same code and different names count as
 * one in sets and maps.
 */
package com.garmin.android.apps.viago.hybrid;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A state (region) of a country: its code, e.g. "CA", used in offboard address queries, and its
 * display name. Two states are equal when their codes are.
 */
public class CountryState implements Parcelable {

    private String stateCode;
    private String stateName;

    public CountryState(String stateCode, String stateName) {
        this.stateCode = stateCode;
        this.stateName = stateName;
    }

    /**
     * Reads code, then name, in the order writeToParcel writes them.
     */
    protected CountryState(Parcel source) {
        stateCode = source.readString();
        stateName = source.readString();
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null codes as equal, so two states without a code match each
        // other.
        return o instanceof CountryState && TextUtils.equals(stateCode, ((CountryState) o).stateCode);
    }

    @Override
    public int hashCode() {
        // A null code hashes to 0, which agrees with equals treating null codes as equal.
        return stateCode == null ? 0 : stateCode.hashCode();
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stateCode);
        dest.writeString(stateName);
    }

    public static final Parcelable.Creator<CountryState> CREATOR = new Parcelable.Creator<CountryState>() {
        @Override
        public CountryState createFromParcel(Parcel source) {
            return new CountryState(source);
        }

        @Override
        public CountryState[] newArray(int size) {
            return new CountryState[size];
        }
    };
}
