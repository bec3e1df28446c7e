/*
 * Shows the nearest street address and nearest intersection for a place supplied through the
 * fragment arguments. When the view is created, both result panels start hidden. If the device's
 * last known location has onboard map coverage, two asynchronous onboard searches run, and each
 * listener fills one panel. Otherwise a loader fetches both results at once, and the activity's
 * progress indicator shows until the loader finishes. A panel is made visible only when its
 * formatted text is non-empty, so missing or failed data leaves it hidden.
 */
package com.garmin.android.apps.viago.hybrid.whereami;

import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.OffboardSearchResult;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.internal.GalAsyncTask;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.Intersection;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to show address information for location such as nearest addresses and intersection on the place details screen of where am I.
 */
public class WhereAmIPlaceInfoFragment extends Fragment implements LoaderManager.LoaderCallbacks<OffboardSearchResult>  {

    /**
     * The fragment uses only one loader, so a fixed id is enough to find or reuse it.
     */
    private static final int SEARCH_LOADER_ID = 0;

    private TextView txtCoordinates,txtElevation;

    private static TextView txtNearestAddress;

    private TextView txtNearestIntersection;

    private LinearLayout llPlaceNearestAddrInfo;
    private LinearLayout llPlaceNearestIntersInfo;

    /**
     * Latest onboard search results; each stays null until its listener delivers a result.
     */
    private SearchResult mNearestAddress;
    private Intersection mNearestIntersection;

    private static Place mPlace;

    private boolean isResultLoaded;

    private static final String PLACE_KEY = "PLACE_KEY";

    /**
     * The Place is stored as a parcelable argument so the framework restores it with the fragment;
     * onCreate reads it back from there.
     */
    public static WhereAmIPlaceInfoFragment newInstance(Place place) {

        final WhereAmIPlaceInfoFragment result = new WhereAmIPlaceInfoFragment();
        final Bundle args = new Bundle();
        args.putParcelable(PLACE_KEY, place);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the fragment having been built by newInstance, because getArguments
        // returns null when no arguments were set.
        mPlace = getArguments().getParcelable(PLACE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.whereami_place_info_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Nearest Address and intersections information get the text field.
        txtNearestAddress = (TextView) view.findViewById(R.id.txt_nearest_addr);
        txtNearestIntersection = (TextView) view.findViewById(R.id.txt_nearest_inters);
        llPlaceNearestAddrInfo = (LinearLayout) view.findViewById(R.id.ll_place_nearest_addr_info);
        // Both panels stay hidden until a result with non-empty text arrives, so an empty or
        // failed search shows nothing.
        llPlaceNearestAddrInfo.setVisibility(View.GONE);

        llPlaceNearestIntersInfo = (LinearLayout) view.findViewById(R.id.ll_place_nearest_inters_info);
        llPlaceNearestIntersInfo.setVisibility(View.GONE);

        // The choice depends on the device's last known location, not on the place's own
        // coordinates.
        if (isPlaceOnBoard()) {
            executeOnboardNearestAddressRequest();
            executeOnboardNearestIntersectionRequest();
        } else {
            ((BaseActionBarActivity)getActivity()).setSupportProgressBarIndeterminateVisibility(true);
            // initLoader reuses an existing loader with this id, so a recreated fragment receives
            // the earlier result instead of starting a new request; the progress indicator shown
            // just before is cleared in onLoadFinished.
            getLoaderManager().initLoader(SEARCH_LOADER_ID, null, this);
        }
    }

    /**
     * Executing nearest address request
     */
    private void executeOnboardNearestAddressRequest() {
        // The place's latitude and longitude go directly into the position, and the result is
        // delivered to mNearestAddressListener.
        GalAsyncTask<SearchResult> executeNearestPlaceSearch = SearchManager.findNearestAddressTask(
                new SemiCirclePosition(mPlace.getLat(), mPlace.getLon()), mNearestAddressListener);

        executeNearestPlaceSearch.execute();
    }

    /**
     * Executing nearest intersection request
     */
    private void executeOnboardNearestIntersectionRequest() {
        GalIteratorAsyncTask<Intersection> executeNearestPlaceIsInters = SearchManager.findNearestIntersections(
                new SemiCirclePosition(mPlace.getLat(), mPlace.getLon()), 1, mNearestIntersectionListener);

        executeNearestPlaceIsInters.execute();
    }

    /**
     * Listener for nearest address request
     */
    private ISearchResultListener<SearchResult> mNearestAddressListener = new ISearchResultListener<SearchResult>() {
        @Override
        public void newResult(SearchResult result) {
            // Each delivered result overwrites the previous one and is displayed at once. The
            // error and cancel callbacks are empty, so a failed search leaves the panel hidden.
            mNearestAddress = result;
            isResultLoaded = true;
            displayNearestAddressContent();
        }

        @Override
        public void searchCancelRequested() {
        }

        @Override
        public void searchCancelled() {
        }

        @Override
        public void searchError() {
        }

        @Override
        public void searchComplete() {
        }
    };

    /**
     * Listener for nearest intersection request
     */
    private ISearchResultListener<Intersection> mNearestIntersectionListener = new ISearchResultListener<Intersection>() {
        @Override
        public void newResult(Intersection result) {
            mNearestIntersection = result;
            isResultLoaded = true;
            displayNearestIntersContent();
        }

        @Override
        public void searchCancelRequested() {
        }

        @Override
        public void searchCancelled() {
        }

        @Override
        public void searchError() {
        }

        @Override
        public void searchComplete() {

        }
    };

    /**
     * Updates UI with search results for nearest address information for this place.
     */
    protected void displayNearestAddressContent() {

        if (mNearestAddress == null){
            return;
        }

        // The address is read from the attribute key "android.location.Address", and if that
        // attribute is missing nothing is shown.
        Address address = (Address)mNearestAddress.getAttributes().get("android.location.Address");
        if (address == null) {
            return;
        }

        final StringBuilder addressString = new StringBuilder();

        if (address.getFeatureName() != null) {
            addressString.append(address.getFeatureName()).append("\n");
        }

        // The locality line is added only when both locality and postal code exist. For example,
        // feature A, locality L, postal P and country C give "A\nL , P\nC".
        if (address.getLocality() != null && address.getPostalCode() != null) {
            addressString.append(address.getLocality()).append(" , ").append(address.getPostalCode()).append("\n");
        }

        if (address.getCountryName() != null) {
            addressString.append(address.getCountryName());
        }

        // When every part is null the text is empty, and the panel stays hidden.
        if (!TextUtils.isEmpty(addressString.toString())) {
            txtNearestAddress.setText(addressString.toString());
            llPlaceNearestAddrInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates UI with search results for nearest intersection information for this place.
     */
    protected void displayNearestIntersContent() {
        if (mNearestIntersection == null){
            return;
        }
        @SuppressWarnings("unchecked")
        final ArrayList<String> streets = (ArrayList<String>) mNearestIntersection.getAttributes().get("intersection_streets");

        Address address = (Address)mNearestIntersection.getAttributes().get("android.location.Address");

        // Both the street list and the address must be present; if either is missing, nothing is
        // shown.
        if (streets == null || address == null) {
            return;
        }

        final StringBuilder nearestIntersection = new StringBuilder();
        // Street names are joined with " & ", so ["X", "Y"] becomes "X & Y", followed by a newline
        // and the locality line when present.
        for (int i = 0; i < streets.size(); i++) {
            if (i != 0)
                nearestIntersection.append(" & ");
            nearestIntersection.append(streets.get(i));
        }

        if (address.getLocality() != null && address.getPostalCode() != null) {
            nearestIntersection.append("\n").append(address.getLocality()).append(" , ").append(address.getPostalCode()).append("\n");
        }

        if (address.getCountryName() != null) {
            nearestIntersection.append(address.getCountryName());
        }

        // An empty street list with no locality, postal code or country gives empty text, and the
        // panel stays hidden.
        if (!TextUtils.isEmpty(nearestIntersection.toString())) {
            txtNearestIntersection.setText(nearestIntersection.toString());
            llPlaceNearestIntersInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whether UI needs to fetch the results from Onboard Search Manager.
     */
    private boolean isPlaceOnBoard () {
        return LocationUtils.hasOnboardMapCoverage(LocationHelper.getLastKnownLocation(getActivity()));
    }

    @Override
    public Loader<OffboardSearchResult> onCreateLoader(int id, Bundle args) {
        // The loader searches around the place's coordinates, unlike the coverage check, which
        // uses the device location.
        return new OffboardNearestAddrIntersLoader(getActivity(), mPlace.getLat(), mPlace.getLon());
    }

    @Override
    public void onLoadFinished(Loader<OffboardSearchResult> loader, OffboardSearchResult data) {

        // When data is null or carries an exception, both panels stay hidden, but the progress
        // indicator is still cleared after this block.
        if (data != null && data.getException() == null) {
            isResultLoaded = true;
            List<SearchResult> resultList = data.getResultList();
            if (resultList != null) {

                // The address result is read from index 0 and the intersection result from index
                // 1, each turned into display text by AddressFormatter.
                SearchResult searchResultAddr = resultList.get(0);
                final String fullAddr = AddressFormatter.getFormattedFullAddress(searchResultAddr);
                SearchResult searchResultIntersection = resultList.get(1);
                final String fullInters = AddressFormatter.getIntersectionAddressNames(searchResultIntersection);
                if (!TextUtils.isEmpty(fullAddr)) {
                    txtNearestAddress.setText(fullAddr);
                    llPlaceNearestAddrInfo.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(fullInters)) {
                    txtNearestIntersection.setText(fullInters);
                    llPlaceNearestIntersInfo.setVisibility(View.VISIBLE);
                }
            }
        }
        ((BaseActionBarActivity)getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }

    /**
     * No reference to the loader's result is kept; only strings copied into the TextViews remain,
     * so nothing needs clearing here.
     */
    @Override
    public void onLoaderReset(Loader<OffboardSearchResult> loader) {
    }
}
