/*
 * Country state that carries a CSC value, parceled after the fields written by CountryState.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.os.Parcel;

import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.gal.objs.CSC;

/** 
 * State for countries which have states stored as city/state/country
 */
public class CSCCountryState extends CountryState {
    
    private CSC stateCSC;
    
    public CSCCountryState(CSC countryState) {
        // Only the name goes to CountryState; the first argument is null and the CSC is kept here.
        super(null, countryState.getName());
        stateCSC = countryState;
    }

    /**
     * Reads in the same order writeToParcel writes: the superclass fields first, then the CSC.
     */
    protected CSCCountryState(Parcel source) {
        super(source);
        stateCSC = (CSC) source.readParcelable(getClass().getClassLoader());
    }
    
    public CSC getStateCSC() {
        return stateCSC;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(stateCSC, flags);
    }
}
