/*
 * Builds the detail line for a place result from its address, preferring locality with admin area
 * and postal code, then country with admin area, then the full state, and returning an empty
 * string when none apply.
 */
package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.addrsearch.results.CachingSearchResultAdapter;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;

public class CachingSearchResultAdapterUS<T extends Place> extends CachingSearchResultAdapter<T>{

    public CachingSearchResultAdapterUS(Context ctx) {
        super(ctx);
    }

    @Override
    public String getDetailValue(T object) {
        if (AddressAttribute.hasAddress(object)) {
            final Address addr = AddressAttribute.getAddress(object);
            if (!TextUtils.isEmpty(addr.getLocality())) {
                // With both admin area and postal code the result is "locality, adminArea
                // postalCode"; with only one, that one follows a comma; with neither, the locality
                // stands alone. For example, locality "A", postal code "C" and no admin area give
                // "A, C".
                return (TextUtils.isEmpty(addr.getAdminArea()) || TextUtils.isEmpty(addr.getPostalCode())) ?
                        (!TextUtils.isEmpty(addr.getAdminArea())) ?
                                addr.getLocality() + ", " + addr.getAdminArea() :
                                (!TextUtils.isEmpty(addr.getPostalCode())) ?
                                        addr.getLocality() + ", " + addr.getPostalCode() :
                                        addr.getLocality() :
                                addr.getLocality() + ", " + addr.getAdminArea() + " " + addr.getPostalCode();
            } else if (!TextUtils.isEmpty(addr.getCountryName()) && !TextUtils.isEmpty(addr.getAdminArea())) {
                // Without a locality, country name and admin area are paired, but only when both
                // are non-empty.
                return addr.getCountryName() + ", " + addr.getAdminArea();
            } else if ((addr.getExtras() != null) && AddressAttribute.hasFullState(object)) {
                // Last fallback, reached only when the address has extras and the place reports a
                // full state.
                return AddressAttribute.getFullState(object);
            }
        }

        // Empty string, not null, for a place with no address or no usable fields.
        return "";
    }
}
