/*
 * A CSC for the chosen city that also carries a country code given at construction. When that code
 * is empty, the code is taken from the attached address instead.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.location.Address;
import android.os.Parcel;
import android.text.TextUtils;

import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.gal.objs.CSC;

public class SelectedCityCSC extends CSC {
    private static final String LOG_TAG = SelectedCityCSC.class.getSimpleName();
    private String mCountryManagerIso3Code = "";

    public SelectedCityCSC(Parcel in) {
        super(in);
    }

    protected SelectedCityCSC ( String iso3CountryCode) {
        mCountryManagerIso3Code = iso3CountryCode ;
    }

    public boolean isValid(){
        // Valid means only that both coordinates are set; names and codes are not checked.
        return (hasLatitude() && hasLongitude());
    }

    public String getCountryManagerIso3CountryCode(){
        // The lazy lookup stores the address's code in the field, so later calls skip the address.
        if ( TextUtils.isEmpty(mCountryManagerIso3Code)){
            Address cscAddress = AddressAttribute.getAddress(this);
            mCountryManagerIso3Code = cscAddress.getCountryCode();
        }
        return  new String(mCountryManagerIso3Code);
    }
}
