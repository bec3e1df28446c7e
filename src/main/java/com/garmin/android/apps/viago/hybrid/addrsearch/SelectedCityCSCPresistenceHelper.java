/*
 * Turns a city CSC into a SelectedCityCSC and saves, restores and clears it in the
 * "address_search_prefs" shared preferences. instantiate and restore build the city the same way.
 * constructAddress makes an Address from city, state, full state, country and coordinates,
 * AddressAttribute attaches it, and decorateWithExtraData copies the map-data bytes and
 * address-format flags into the CSC's attributes. persist writes those fields one key each, with
 * the byte array as Base64 text, and restore reads them back with empty, zero or false defaults.
 * The remaining methods compare the saved country code with a content item's countries or a
 * Country and clear or accept the saved city.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.gal.objs.CSC;

import java.util.Locale;

public class SelectedCityCSCPresistenceHelper {


    /**
     * Copies only the address fields and attribute flags read here from the received CSC;
     * countryManagerCountryCode goes into the new object unchanged.
     */
    public static SelectedCityCSC instantiate(CSC recievedCSC, String countryManagerCountryCode) {

        SelectedCityCSC cityCSC  = new SelectedCityCSC(countryManagerCountryCode);


        // prepare data to store
        Address cscAddress = AddressAttribute.getAddress(recievedCSC);

        String city = cscAddress.getFeatureName();
        String state = cscAddress.getAdminArea();
        // getExtras() is read without a null check, so the received address must carry an extras
        // bundle.
        String fullState = cscAddress.getExtras().getString("full_state");
        String country = cscAddress.getCountryName();
        double lat = recievedCSC.getLat();
        double lon = recievedCSC.getLon();
        String countryCode = cscAddress.getCountryCode();

        Address address = constructAddress(countryCode, city, state, fullState, country, lat, lon);
        // decorate selected CSC with garmin attributes
        AddressAttribute.setAddress(cityCSC, address);
        cityCSC.setLat(lat);
        cityCSC.setLon(lon);
        cityCSC.setName(recievedCSC.getName());
        cityCSC.setPosition(lat, lon);

        boolean streetNameFIrst = false;
        boolean reversedPostCode = false;
        boolean isState = false;
        boolean hasExtendedPostalCodes = false;
        byte[] mdbData = null;

        // Without an attributes bundle every flag stays false and no map data is copied.
        if (recievedCSC.getAttributes() != null) {
            mdbData = recievedCSC.getAttributes().getByteArray("mdb_data");
            streetNameFIrst = recievedCSC.getAttributes().getBoolean("street_name_first", false);
            reversedPostCode = recievedCSC.getAttributes().getBoolean("reverse_postal_code", false);
            isState = recievedCSC.getAttributes().getBoolean("is_state", false);
            hasExtendedPostalCodes = recievedCSC.getAttributes().getBoolean("have_extended_postal_codes", false);
        }

        // decorateWithExtraData writes nothing if the new CSC has no attributes bundle.
        decorateWithExtraData(cityCSC, mdbData, hasExtendedPostalCodes, streetNameFIrst, reversedPostCode, isState);

        return cityCSC;
    }

    /**
     * Writes one preference per field. restore reads the same keys and clear resets them, so a key
     * added here must be added to both.
     */
    public static void persist(Context context, SelectedCityCSC recievedCSC) {
        // prepare data to store
        Address cscAddress = AddressAttribute.getAddress(recievedCSC);

        String countryCode = cscAddress.getCountryCode();
        String name = recievedCSC.getName();
        String  city = cscAddress.getFeatureName();
        String state = cscAddress.getAdminArea();
        String  fullState = cscAddress.getExtras().getString("full_state");
        String country = cscAddress.getCountryName();
        double lat = recievedCSC.getLat();
        double lon = recievedCSC.getLon();

        boolean streetNameFIrst = false;
        boolean reversedPostCode = false;
        boolean isState = false;
        boolean hasExtendedPostalCodes = false;
        String base64MDB = "";

        if (recievedCSC.getAttributes() != null) {
            streetNameFIrst = recievedCSC.getAttributes().getBoolean("street_name_first", false);
            reversedPostCode = recievedCSC.getAttributes().getBoolean("reverse_postal_code", false);
            isState = recievedCSC.getAttributes().getBoolean("is_state", false);
            hasExtendedPostalCodes = recievedCSC.getAttributes().getBoolean("have_extended_postal_codes", false);
            byte[] mdbData = recievedCSC.getAttributes().getByteArray("mdb_data");
            if (mdbData != null) {
                // Stored as Base64 text because every value here is written as a string, boolean
                // or double; restore decodes it with the same DEFAULT flags.
                base64MDB = Base64.encodeToString(mdbData, Base64.DEFAULT);
            }
        }
        // Despite its name, this key holds the country manager code;
        // clearSavedCityIfMapDataChanged checks it before the plain country code.
        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_SAVED_CITY_KEY", recievedCSC.getCountryManagerIso3CountryCode());

        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_MDB_KEY", base64MDB);
        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_COUNTRY_CODE_KEY", countryCode);

        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_NAME_KEY", name);

        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_CITY_KEY", city);
        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_STATE_KEY", state);
        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_FULL_STATE_KEY", fullState);
        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_COUNTRY_KEY", country);

        ViagoPrefsManager.writeDoubleSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_LAT_KEY", lat);
        ViagoPrefsManager.writeDoubleSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_LON_KEY", lon);

        ViagoPrefsManager.writeBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_STREET_NAME_FIRST_KEY", streetNameFIrst);
        ViagoPrefsManager.writeBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_REVERSE_POST_KEY", reversedPostCode);
        ViagoPrefsManager.writeBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_IS_STATE_KEY", isState);
        ViagoPrefsManager.writeBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_HAS_EXTENDED_ZIP_KEY", hasExtendedPostalCodes);
    }

    public static SelectedCityCSC restore(Context context){
        SelectedCityCSC city;

        String countryCode = ViagoPrefsManager.readStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_COUNTRY_CODE_KEY", "");
        String name = ViagoPrefsManager.readStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_NAME_KEY", "");

        String city_str = ViagoPrefsManager.readStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_CITY_KEY", "");
        String state_str = ViagoPrefsManager.readStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_STATE_KEY", "");
        String fullState_str = ViagoPrefsManager.readStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_FULL_STATE_KEY", "");
        String country_str = ViagoPrefsManager.readStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_COUNTRY_KEY", "");
        // The 0L default widens to 0.0, the value clear writes, so an empty store restores a city
        // at 0,0.
        double lat = ViagoPrefsManager.readDoubleSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_LAT_KEY", 0L);
        double lon = ViagoPrefsManager.readDoubleSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_LON_KEY", 0L);

        // country manager iso3 code from prefs, falling back to the stored country code
        String countryManagerCountryCode = ViagoPrefsManager.readStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_SAVED_CITY_KEY", countryCode);
        city = new SelectedCityCSC(countryManagerCountryCode);
        Address address = constructAddress(countryCode, city_str, state_str, fullState_str, country_str, lat, lon);
        // decorate selected CSC with garmin attributes
        AddressAttribute.setAddress(city, address);
        city.setLat(lat);
        city.setLon(lon);
        city.setName(name);
        city.setPosition(lat, lon);

        boolean streetNameFIrst = ViagoPrefsManager.readBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_STREET_NAME_FIRST_KEY", false);
        boolean reversedPostCode = ViagoPrefsManager.readBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_REVERSE_POST_KEY", false);
        boolean isState = ViagoPrefsManager.readBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_IS_STATE_KEY", false);
        boolean hasExtendedPostalCodes = ViagoPrefsManager.readBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_HAS_EXTENDED_ZIP_KEY", false);
        String base64MDB = ViagoPrefsManager.readStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_MDB_KEY", "");

        byte[] mdbArray = null;

        // An empty string, as persist writes when there is no map data and clear always writes,
        // leaves the array null, so no mdb_data entry is added.
        if (!TextUtils.isEmpty(base64MDB)) {
            mdbArray = Base64.decode(base64MDB, Base64.DEFAULT);
        }

        decorateWithExtraData(city, mdbArray, hasExtendedPostalCodes, streetNameFIrst, reversedPostCode, isState);

        return city;
    }

    /**
     * Resets every key that persist writes to empty, zero or false instead of removing it. A
     * restore after clear yields a city with empty names at 0,0.
     */
    public static void clear(Context context){

        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_SAVED_CITY_KEY", "");
        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_MDB_KEY", "");
        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_COUNTRY_CODE_KEY", "");

        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_NAME_KEY", "");
        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_CITY_KEY", "");
        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_STATE_KEY", "");
        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_FULL_STATE_KEY", "");
        ViagoPrefsManager.writeStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_COUNTRY_KEY", "");

        ViagoPrefsManager.writeDoubleSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_LAT_KEY", 0.0);
        ViagoPrefsManager.writeDoubleSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_LON_KEY", 0.0);

        ViagoPrefsManager.writeBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_STREET_NAME_FIRST_KEY", false);
        ViagoPrefsManager.writeBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_REVERSE_POST_KEY", false);
        ViagoPrefsManager.writeBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_IS_STATE_KEY", false);
        ViagoPrefsManager.writeBooleanSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_HAS_EXTENDED_ZIP_KEY", false);
    }

    public static void clearSavedCityIfMapDataChanged(Context context, ContentItem selectedCountry){
        Log.d(" AAAAA ", " .clearSavedCityIfMapDataChanged(): ");
        // The country manager code is checked first, then the plain country code.
        String savedCityCountryISO3Code = ViagoPrefsManager.readStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_SAVED_CITY_KEY", "");
        if ( TextUtils.isEmpty(savedCityCountryISO3Code)){
            savedCityCountryISO3Code = ViagoPrefsManager.readStringSharedValue(context, "address_search_prefs", "AddressSearch.ONB.ADDRESS_ONB_COUNTRY_CODE_KEY", "");
        }
        // Nothing is cleared when there is no selected country, it lists no included countries, or
        // no code was saved.
        if ( selectedCountry != null && !selectedCountry.getIncludedCountries().isEmpty() && !TextUtils.isEmpty(savedCityCountryISO3Code)){
            for(String selectedCountryISO2Code  : selectedCountry.getIncludedCountries()){
                // Clears at the first included ISO2 code whose mapped ISO3 code equals the saved
                // code, ignoring case. For example, if the map gives "DEU" for "DE" and "deu" is
                // saved, the saved city is cleared.
                if ( checkIfIso2CodeMatchesIso3 ( selectedCountryISO2Code,savedCityCountryISO3Code)){
                    clear(context);
                    return;
                }
            }
            return ;
        }
    }

    private static boolean checkIfIso2CodeMatchesIso3(String iso2Code, String iso3Code) {
        // An ISO2 code missing from the map never matches.
        String iso3Read = AddressFormatter.getIso2ToIso3Map().get(iso2Code);
        return (iso3Read != null && iso3Read.equalsIgnoreCase(iso3Code));
    }

    /**
     * True only when both arguments are non-null and the city's code equals the country's code,
     * ignoring case. An empty code on both paths gives false.
     */
    public static boolean isSavedCityValidForCurrentState( Country country, SelectedCityCSC city){
        boolean result = false;

        if ( city != null && country!= null){
            String ISO3CountryCode = city.getCountryManagerIso3CountryCode();
            // Falls back to the address's country code if the getter still returned empty.
            if ( TextUtils.isEmpty(ISO3CountryCode)){
                Address cscAddress = AddressAttribute.getAddress(city);
                ISO3CountryCode = cscAddress.getCountryCode();
            }

            if ( !TextUtils.isEmpty(ISO3CountryCode)){
                // country.getCountryCode() must not be null here.
                result = country.getCountryCode().equalsIgnoreCase(ISO3CountryCode);
            }
        }

        return result;
    }


    /**
     * The Address uses the device's default locale. Full state goes into the extras under
     * "full_state", the key that instantiate and persist read back.
     */
    public static Address constructAddress(String countryCode, String city, String state, String fullState, String country, double lat, double  lon){
        Address address = new Address(Locale.getDefault());

        address.setAdminArea(state);
        address.setFeatureName(city);
        address.setCountryName(country);
        address.setLatitude(lat);
        address.setLongitude(lon);
        address.setCountryCode(countryCode);

        Bundle bundle = new Bundle();
        bundle.putString("full_state", fullState);
        address.setExtras(bundle);

        return address ;
    }

    /**
     * Always tags the CSC as a city region. A null mdbdata adds nothing and leaves any existing
     * mdb_data entry in place.
     */
    public static void decorateWithExtraData(CSC addresCSC, byte[] mdbdata, boolean hasExtendedPostalCodes, boolean streetNameFIrst, boolean reversedPostCode, boolean isState ){

        if (addresCSC.getAttributes() != null) {
            if (mdbdata != null) {
                addresCSC.getAttributes().putByteArray("mdb_data", mdbdata);
            }
            addresCSC.getAttributes().putInt("csc_region_type", CSC.CITY_REGION);
            addresCSC.getAttributes().putBoolean("street_name_first", streetNameFIrst);
            addresCSC.getAttributes().putBoolean("reverse_postal_code", reversedPostCode);
            addresCSC.getAttributes().putBoolean("is_state", isState);
            addresCSC.getAttributes().putBoolean("have_extended_postal_codes", hasExtendedPostalCodes);
        }

    }
}
