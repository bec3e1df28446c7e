/*
 * Resolves a latitude/longitude pair to a Place on a background thread, trying onboard data first
 * and offboard data second.
 */
package com.garmin.android.apps.viago.whereto;

import android.content.Context;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.content.BaseAsyncTaskLoader;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.framework.util.location.Place;

public class UserCoordsLocationLoader extends BaseAsyncTaskLoader<Place> {

    private double[] mCoordinates;

    public UserCoordsLocationLoader(Context context, double[] coordinates) {
        super(context);

        mCoordinates = coordinates;
    }

    @Override
    public Place loadInBackground() {
        Place result = null;
        // A null array yields null. Otherwise the array must hold at least two values, with
        // latitude first and longitude second.
        if (mCoordinates == null) {
            return result;
        }

        double latitude = mCoordinates[0];
        double longitude = mCoordinates[1];

        // Try onboard data first
        result = LocationUtils.getOnboardPlace(latitude, longitude);
        if (result == null) {
            // Try offboard data
            result = LocationUtils.getOffboardPlace(getContext(), latitude, longitude);
        }

        // Any place that is found is renamed to the RR_COORDINATES string, and PlaceInfoFragment
        // checks for that name to skip building address text.
        if (result != null) {
            String placeName = getContext().getResources().getString(R.string.RR_COORDINATES);
            result.setName(placeName);
        }

        return result;
    }
}
