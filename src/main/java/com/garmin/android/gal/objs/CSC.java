/*
 * Search result for a city, state, country or postal-code region, built on SearchResult's
 * attributes. Country and state names come from the address that AddressAttribute returns for this
 * object, while region type and layout flags come from the attribute map, with defaults when
 * absent. getDisplayName switches on the stored region type to pick which name to show, and
 * toCityStateCountryStrings repackages the same values into a CityStateCountryStrings.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * Base class for all City/State/Country objects.
 */
public class CSC extends SearchResult {
    /**
     * These region numbers differ from the TYPE_ values of CityStateCountryStrings, where 2 means
     * state rather than postal code, so the two sets must not be mixed.
     */
    public static final int CITY_REGION = 0;

    public static final int COUNTRY_REGION = 1;

    public static final int POSTAL_CODE_REGION = 2;

    public static final int STATE_REGION = 3;

    public static Parcelable.Creator<CSC> CREATOR = new GalCreator<CSC>(CSC.class);
    // If Search All is selected
    boolean mSearchAll = false;

    public CSC() {
    }

    public CSC(Parcel aParcel) {
        super(aParcel);
    }

    @Override
    public int getType() {
        return GalTypes.TYPE_MDB_CSC;
    }

    @Override
    protected void writeObjectBody(Parcel aDst, int aFlags) {
        super.writeObjectBody(aDst, aFlags);
    }

    @Override
    protected void readObjectBody(Parcel aSrc) {
        super.readObjectBody(aSrc);
    }

    /**
     * A result flagged is_state becomes TYPE_STATE with an empty city; anything else becomes
     * TYPE_CITY named after getName. Postal code and country abbreviation are always empty, and
     * the admin area fills the state abbreviation.
     */
    public CityStateCountryStrings toCityStateCountryStrings() {
        String city = "", postalCode = "", state;
        String stateAbbv, country, countryAbbv;
        int regionType = CityStateCountryStrings.TYPE_STATE;
        if (!isState()) {
            city = getName();
            regionType = CityStateCountryStrings.TYPE_CITY;
        }
        state = getFullStateName();
        stateAbbv = getStateName();
        country = getCountry();
        countryAbbv = "";
        return new CityStateCountryStrings(city, postalCode, state, stateAbbv, country, countryAbbv,
                regionType);
    }

    public String getCityName() {
        String name = getName();
        String state = getStateName();

        // For example, name Springfield with state IL yields Springfield, IL; an empty state
        // leaves the plain name.
        if ((name.length() > 0) && (state.length() > 0)) {
            name += (", " + state);
        }

        return name;
    }

    public boolean hasExtendedPostalCodes() {
        return getAttributes().getBoolean("have_extended_postal_codes", false);
    }

    public boolean isStreetNameFirst() {
        return getAttributes().getBoolean("street_name_first", false);
    }

    public boolean isPostalCodeReversed() {
        return getAttributes().getBoolean("reverse_postal_code", false);
    }

    public String getCountry() {
        return AddressAttribute.getAddress(this).getCountryName();
    }

    public boolean isState() {
        return getAttributes().getBoolean("is_state", false);
    }

    private String getStateName() {
        return AddressAttribute.getAddress(this).getAdminArea();
    }

    public String getFullStateName() {
        return AddressAttribute.getAddress(this).getExtras().getString("full_state", "");
    }

    /**
     * With no csc_region_type attribute the region is CITY_REGION, so getDisplayName then uses
     * getCityName.
     */
    public int getRegionType() {
        return getAttributes().getInt("csc_region_type", CITY_REGION);
    }

    public String getDisplayName() {
        String name;
        switch (getRegionType()) {
            case CITY_REGION:
                name = getCityName();
                break;
            case COUNTRY_REGION:
                name = getCountry();
                break;
            case POSTAL_CODE_REGION:
                name = "<Postcal Code>";
                break;
            case STATE_REGION:
                name = getFullStateName();
                break;
            default:
                name = "<Invalid Region Type>";
                break;
        }
        return name;
    }

    /**
     * Set if Search All
     * 
     * @param searchAll
     */
    public void setSearchAll(boolean searchAll) {
        // The flag lives only in this field; writeObjectBody here adds nothing of its own, so it
        // is not written with the object body.
        mSearchAll = searchAll;
    }

    /**
     * True if searching all, false otherwise.
     */
    public boolean isSearchAll() {
        return mSearchAll;
    }
}
