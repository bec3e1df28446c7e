/*
 * Declares the steps that start suggestion-driven searches. Each step takes a country, and later
 * steps also take a CSC, a street or a house number chosen earlier. The city step also takes a
 * flag for an active postal code.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.Street;

public interface AddressSearchOnbSuggestionsWizzard {
    
    public void createZipSearchWizard(Country country);
    
    public void createCitySearchWizard(Country country, boolean isPostalCodeActive);
    
    public void createStreetSearchWizzard(Country country, CSC csc);
    
    public void createReversedStreetHouseNoSearchWizzard(Country country, CSC csc, String houseNo);
    
    public void createHouseIntersectionSearchWizzard(Country country, CSC csc, Street street);
    
}
