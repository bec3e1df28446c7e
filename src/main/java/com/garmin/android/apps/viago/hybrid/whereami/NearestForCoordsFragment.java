/*
 * Shows the last known latitude and longitude and, once two asynchronous map searches end, the
 * nearest address and nearest intersection for that point. onViewCreated reads the location,
 * writes the coordinate label and starts both searches, each reporting to its own listener. A
 * listener stores any result it receives in a field. When its search completes, is cancelled or
 * fails, it sets its completion flag and calls displayContent. displayContent draws only after
 * both flags are set, then hides the progress bar, so the two listeners share the result fields
 * and flags with it.
 */
package com.garmin.android.apps.viago.hybrid.whereami;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.gal.internal.GalAsyncTask;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.Intersection;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

import java.util.ArrayList;

/**
 * Displays the nearest address and intersection for the last known location.
 *
 */
public class NearestForCoordsFragment extends Fragment {

    // last known location
    private Location mLocation;

    // text views
    private TextView mAddressHeaderView;
    private TextView mAddressView;
    private TextView mIntersectionHeaderView;
    private TextView mIntersectionView;
    private ProgressBar mProgressBar;

    // fields to keep track of data
    private SearchResult mNearestAddress;
    /**
     * Set by the intersection listener's newResult; each call overwrites the previous value, so
     * only the last intersection received is displayed.
     */
    private Intersection mNearestIntersection;

    // fields to keep track of lookup completeness
    private boolean mNearestAddressComplete = false;
    /**
     * Both flags start false and are only ever set to true, so together they mark the point where
     * both searches have reached a terminal callback.
     */
    private boolean mNearestIntersectionComplete = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.resolve_coords, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read once per view creation; the same location feeds the coordinate label and both
        // searches.
        mLocation = LocationHelper.getLastKnownLocation(getActivity());
        mAddressHeaderView = (TextView) view.findViewById(R.id.address_header);
        mAddressView = (TextView) view.findViewById(R.id.address);
        mIntersectionHeaderView = (TextView) view.findViewById(R.id.intersection_header);
        mIntersectionView = (TextView) view.findViewById(R.id.intersection);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);

        // display the lat/long coordinates
        TextView coords = (TextView) view.findViewById(R.id.coordinates);

        coords.setText(formatCoords(mLocation.getLatitude(), mLocation.getLongitude()));

        // Keeps this instance, with its result fields and flags, across configuration changes;
        // onViewCreated still runs again for the new view and starts both searches again.
        setRetainInstance(true);

        GalAsyncTask<SearchResult> nearestAddressTask;
        // The decimal-degree latitude and longitude are wrapped in a SemiCirclePosition, and
        // results arrive through mNearestAddressListener.
        nearestAddressTask =
                SearchManager.findNearestAddressTask(new SemiCirclePosition(mLocation.getLatitude(),
                        mLocation.getLongitude()), mNearestAddressListener);

        nearestAddressTask.execute();

        GalIteratorAsyncTask<Intersection> nearestIntersectionTask;
        // Built from the same location as the address search; its results go to
        // mNearestIntersectionListener.
        nearestIntersectionTask =
                SearchManager.findNearestIntersections(new SemiCirclePosition(mLocation
                        .getLatitude(), mLocation.getLongitude()), 1, mNearestIntersectionListener);

        nearestIntersectionTask.execute();
    }

    protected void displayContent() {
        // The call from whichever listener finishes second is the one that draws. An earlier call
        // returns here because one flag is still false.
        if (isVisible() && mNearestAddressComplete && mNearestIntersectionComplete) {
            // Put results on screen

            if (mNearestAddress != null) {
                // The address is read from the result's attribute map under the key
                // "android.location.Address"; if it is absent, the address header and text keep
                // their layout visibility.
                Address address =
                        (Address) mNearestAddress.getAttributes().get(
                                "android.location.Address");
                if (address != null) {

                    mAddressHeaderView.setVisibility(View.VISIBLE);

                    // Example: feature "12 Main St", locality "Springfield", postal code "12345",
                    // country "USA" gives "12 Main St\nSpringfield , 12345\nUSA". The locality
                    // line appears only when both locality and postal code are non-null.
                    StringBuilder addressString = new StringBuilder();
                    if (address.getFeatureName() != null) {
                        addressString.append(address.getFeatureName()).append("\n");
                    }

                    if (address.getLocality() != null && address.getPostalCode() != null) {
                        addressString.append(address.getLocality()).append(" , ")
                                .append(address.getPostalCode()).append("\n");
                    }

                    if (address.getCountryName() != null) {
                        addressString.append(address.getCountryName());
                    }

                    mAddressView.setText(addressString.toString());
                    mAddressView.setVisibility(View.VISIBLE);
                }
            }

            if (mNearestIntersection != null) {
                // Unchecked cast: an attribute stored under this key with another type would throw
                // ClassCastException here.
                ArrayList<String> streets =
                        (ArrayList<String>) mNearestIntersection.getAttributes().get(
                                "intersection_streets");
                Address address =
                        (Address) mNearestIntersection.getAttributes().get(
                                "android.location.Address");

                // The intersection is shown only when both the street list and the address are
                // present.
                if (streets != null && address != null) {
                    mIntersectionHeaderView.setVisibility(View.VISIBLE);

                    StringBuilder intersectionString = new StringBuilder();

                    // Joins street names with " & ". ["Oak St", "Elm Ave"] gives "Oak St & Elm
                    // Ave", a single street gets no separator, and an empty list leaves the first
                    // line empty.
                    for (int i = 0; i < streets.size(); i++) {
                        if (i != 0) {
                            intersectionString.append(" & ");
                        }
                        intersectionString.append(streets.get(i));
                    }

                    if (address.getLocality() != null && address.getPostalCode() != null) {
                        // The leading newline is needed here, unlike the address block, because
                        // the joined street line has no trailing newline.
                        intersectionString.append("\n").append(address.getLocality()).append(" , ")
                                .append(address.getPostalCode()).append("\n");
                    }

                    if (address.getCountryName() != null) {
                        intersectionString.append(address.getCountryName());
                    }

                    mIntersectionView.setText(intersectionString.toString());
                    mIntersectionView.setVisibility(View.VISIBLE);
                }
            }

            // Hidden once both searches have ended, even when neither result could be shown.
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Format lat/lon coordinates
     * 
     * @param lat Latitude in decimal degrees
     * @param lon Longitude in decimal degrees
     * @return String containing formated coordinates
     */
    public String formatCoords(double lat, double lon) {
        // Example: lat -33.86 takes the south branch and is negated to 33.86, giving "33.8600 "
        // followed by the south string. Zero counts as north or east. String.format uses the
        // default locale, so the decimal separator may be a comma.
        String latDir;
        String lonDir;

        if (lat >= 0) {
            latDir = getString(R.string.cardinal_direction_north);
        } else {
            latDir = getString(R.string.cardinal_direction_south);
            lat = 0 - lat;
        }
        if (lon >= 0) {
            lonDir = getString(R.string.cardinal_direction_east);
        } else {
            lonDir = getString(R.string.cardinal_direction_west);
            lon = 0 - lon;
        }
        return String.format("%.4f %s, %.4f %s", lat, latDir, lon, lonDir);
    }

    /**
     * ISearchResultListener implementation used when looking up the nearest addresses
     */
    private ISearchResultListener<SearchResult> mNearestAddressListener =
            new ISearchResultListener<SearchResult>() {
                @Override
                public void newResult(SearchResult result) {
                    // Only stores the result; drawing waits for a terminal callback.
                    mNearestAddress = result;
                }

                @Override
                public void searchCancelled() {
                    // Cancellation counts as finished so the intersection result can still be
                    // shown.
                    mNearestAddressComplete = true;
                    displayContent();
                }

                @Override
                public void searchCancelRequested() {}

                @Override
                public void searchComplete() {
                    mNearestAddressComplete = true;
                    displayContent();
                }

                @Override
                public void searchError() {
                    // Errors also count as finished; mNearestAddress keeps whatever was received,
                    // possibly null.
                    mNearestAddressComplete = true;
                    displayContent();
                }
            };

    /**
     * ISearchResultListener implementation used when looking up the nearest intersections
     */
    private ISearchResultListener<Intersection> mNearestIntersectionListener =
            new ISearchResultListener<Intersection>() {
                @Override
                public void newResult(Intersection result) {
                    // Same pattern as the address listener, but it fills the intersection field
                    // and flag.
                    mNearestIntersection = result;
                }

                @Override
                public void searchCancelled() {
                    mNearestIntersectionComplete = true;
                    displayContent();
                }

                @Override
                public void searchCancelRequested() {}

                @Override
                public void searchComplete() {
                    mNearestIntersectionComplete = true;
                    displayContent();
                }

                @Override
                public void searchError() {
                    mNearestIntersectionComplete = true;
                    // An error marks the intersection lookup finished so the address can still be
                    // displayed.
                    displayContent();
                }
            };

}
