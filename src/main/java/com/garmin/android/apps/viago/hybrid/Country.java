/*
 * Parcelable value object for a country: code, display name, flag resource, address format, zip
 * requirement, navigation type, map set and an optional region code. Defaults are address format
 * 1, navigation type OFFBOARD and map set -1. Instances pass between components by writing every
 * field to a Parcel and reading them back in the same order through CREATOR. Identity rests on the
 * country code alone: equals compares it ignoring case, and hashCode and getCountryId derive from
 * it.
 */
package com.garmin.android.apps.viago.hybrid;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Wraps a country's code, name, flag drawable and navigation settings.
 */
public class Country implements Parcelable {
    private boolean forceZip;
    private int addressFormat;
    private int countryFlagDrawableId;
    private String countryCode;
    private String countryName;
    private CountryManager.NavType navigationType = CountryManager.NavType.OFFBOARD;
    private int mapSet = -1;
    private String regionCode;

    public Country() {
        this.addressFormat = 1;
    }
    
    protected Country(Parcel in) {
        readFromParcel(in);
    }
    
    public boolean isForceZip() {
        return forceZip;
    }

    public void setForceZip(boolean forceZip) {
        this.forceZip = forceZip;
    }

    public int getAddressFormat() {
        return addressFormat;
    }

    public void setAddressFormat(int addressFormat) {
        this.addressFormat = addressFormat;
    }

    public CountryManager.NavType getNavigationType() {
        return navigationType;
    }

    public void setNavigationType(CountryManager.NavType navigationType) {
        this.navigationType = navigationType;
    }

    public void setMapSet(int mapSet) {
        this.mapSet = mapSet;
    }

    public int getMapSet() {
        return mapSet;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        // A null code is ignored and keeps the previous value; others are upper-cased with a fixed
        // locale so the result does not depend on the device language, e.g. "de" becomes "DE".
        if (countryCode != null) {
            this.countryCode = countryCode.toUpperCase(Locale.US);
        }
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getRegionCode() {
        // Falls back to countryCode when regionCode is null or empty.
        return TextUtils.isEmpty(regionCode) ? countryCode : regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public int getCountryFlagDrawableId() {
        return countryFlagDrawableId;
    }

    public void setCountryFlagDrawableId(int countryFlagDrawableId) {
        this.countryFlagDrawableId = countryFlagDrawableId;
    }
    
    /**
     * Needs countryCode to be set, since it calls hashCode on it directly.
     */
    public int getCountryId() {
        return countryCode.hashCode();
    }

    /**
     * Field order must mirror writeToParcel exactly; reordering either side shifts every later
     * value. The navigation type is restored by enum name, so a name with no matching constant
     * makes valueOf throw.
     */
    protected void readFromParcel(Parcel in) {
        addressFormat = in.readInt();
        countryCode = in.readString();
        countryFlagDrawableId = in.readInt();
        countryName = in.readString();
        forceZip = in.readByte() == 1 ? true : false;
        mapSet = in.readInt();
        navigationType = CountryManager.NavType.valueOf(in.readString());
        regionCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(addressFormat);
        dest.writeString(countryCode);
        dest.writeInt(countryFlagDrawableId);
        dest.writeString(countryName);
        // The boolean goes as a byte, 1 for true and 0 for false, matching the check in
        // readFromParcel.
        dest.writeByte(forceZip ? (byte)1 : (byte)0);
        dest.writeInt(mapSet);
        dest.writeString(navigationType.name());
        dest.writeString(regionCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }

        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }
    };

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the code feeds the hash, in line with equals, which ignores the other fields.
        result = prime * result + ((countryCode == null) ? 0 : countryCode.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Country other = (Country) obj;
        if (countryCode == null) {
            if (other.countryCode != null)
                return false;
        }
        else 
            if (!countryCode.equalsIgnoreCase(other.countryCode)) //Non-case sensitive comparison
                return false;
        return true;
    }
    
    @Override
    public String toString() {
        // Whatever calls toString gets the country name, which is null until set.
        return countryName;
    }
}
