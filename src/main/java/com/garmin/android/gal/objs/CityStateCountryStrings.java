package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * CityStateCountryStrings defines the strings which are produced for a
 * City/State/Country combination.
 */
public class CityStateCountryStrings extends SearchResult
{
    /** Allow serializing Parcels of this type. */
    public static Parcelable.Creator<CityStateCountryStrings> CREATOR =
        new GalCreator<CityStateCountryStrings>(CityStateCountryStrings.class);

    /** City type */
    public static final int TYPE_CITY = 0;

    /** Postal code type */
    public static final int TYPE_POSTAL_CODE = 1;

    /** State type */
    public static final int TYPE_STATE = 2;

    /** Country type */
    public static final int TYPE_COUNTRY = 3;

    /** The full city name */
    public String mCity;

    /** The pretty postal code string */
    public String mPostalCode;

    /** The full state name */
    public String mState;

    /** The state abbreviation */
    public String mStateAbbv;

    /** The full country name */
    public String mCountry;

    /** The country abbreviation */
    public String mCountryAbbv;

    /**
     * The objects type, this is how we can quickly tell the difference between
     * postal code, state, and city type results.
     */
    public int mType;

    /** Creates an empty entry with an invalid type */
    public CityStateCountryStrings() {
        mCity = "";
        mPostalCode = "";
        mState = "";
        mStateAbbv = "";
        mCountry = "";
        mCountryAbbv = "";
        // With -1, getName and getAbbv return the invalid placeholder until a real type is set.
        mType = -1;
    }

    public CityStateCountryStrings(Parcel aParcel) {
        super(aParcel);
    }

    public CityStateCountryStrings(String city, String postalCode, String state, String stateAbbv,
            String country, String countryAbbv, int type) {
        mCity = city;
        mPostalCode = postalCode;
        mState = state;
        mStateAbbv = stateAbbv;
        mCountry = country;
        mCountryAbbv = countryAbbv;
        mType = type;
    }

    @Override
    public int getType() {
        // This is the GAL object type, not mType. Use getCityStateCountryType for the city, postal
        // code, state or country kind.
        return GalTypes.TYPE_CITY_STATE_COUNTRY_STRINGS;
    }

    @Override
    protected void writeObjectBody(Parcel aDst, int aFlags) {
        // Parcel layout: six strings in field order, then mType. readObjectBody must read them in
        // the same order.
        aDst.writeString(mCity);
        aDst.writeString(mPostalCode);
        aDst.writeString(mState);
        aDst.writeString(mStateAbbv);
        aDst.writeString(mCountry);
        aDst.writeString(mCountryAbbv);
        aDst.writeInt(mType);
    }

    @Override
    protected void readObjectBody(Parcel aSrc) {
        mCity = aSrc.readString();
        mPostalCode = aSrc.readString();
        mState = aSrc.readString();
        mStateAbbv = aSrc.readString();
        mCountry = aSrc.readString();
        mCountryAbbv = aSrc.readString();
        mType = aSrc.readInt();
    }

    /** @return the full, concatenated string of city/state/country */
    @Override
    public String getName() {
        String name;

        switch (mType) {
            case TYPE_CITY:
                // The separator is always added. For example, "Springfield" with an empty
                // mStateAbbv gives "Springfield, ", and a state entry built by
                // CSC.toCityStateCountryStrings, whose country abbreviation is always empty, ends
                // the same way.
                name = (mCity + ", " + mStateAbbv);
                break;
            case TYPE_POSTAL_CODE:
                name = mPostalCode;
                break;
            case TYPE_STATE:
                name = (mState + ", " + mCountryAbbv);
                break;
            case TYPE_COUNTRY:
                name = mCountry;
                break;
            default:
                name = "<Invalid CityStateCountryStrings>";
                break;
        }

        return name;
    }

    /** @return the abbreviated string of city/state/country */
    public String getAbbv() {
        String abbv;

        // Unlike getName, this returns a single field with no separator. A city gives only mCity,
        // and a state gives its abbreviation.
        switch (mType) {
            case TYPE_CITY:
                abbv = mCity;
                break;
            case TYPE_POSTAL_CODE:
                abbv = mPostalCode;
                break;
            case TYPE_STATE:
                abbv = mStateAbbv;
                break;
            case TYPE_COUNTRY:
                abbv = mCountryAbbv;
                break;
            default:
                abbv = "<Invalid CityStateCountryStrings>";
                break;
        }

        return abbv;
    }

    public int getCityStateCountryType() {
        return mType;
    }
}
