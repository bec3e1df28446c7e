/*
 * Lists street addresses that match the typed street name and a fixed house number. The search is
 * centred on a chosen city or state, or on the device's last known position when none is chosen. A
 * tapped result is routed according to the hosting activity's intent action. The "search near"
 * button asks the host, through SearchNearChangeListener, for a new area, and the host hands the
 * new city or state back through updateAddressComponent. The loader reads persistedCSC and cscType
 * when it runs, so both must be set before restartLoader.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.suggestions;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.CachingSearchResultAdapterUS;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchFragmentListener;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchHelper;
import com.garmin.android.apps.viago.hybrid.addrsearch.OnboardAddressSearchLoader;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.CachingSearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.PlaceResultsAdapter;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

import java.util.ArrayList;
import java.util.List;

public class ReversedHouseNoStreetFragment extends SuggestionFragment<SearchResult> implements AddressSearchFragmentListener {
    private static final String COUNTRY_ARG = "COUNTRY_ARG";
    private static final String HOUSE_NO = "HOUSE_NO";
    private static final String CSC_TYPE_BUNDLE = "CSC_TYPE_BUNDLE";
    private static final String SELECTED_CSC = "SELECTED_CSC";

    /**
     * Values stored in cscType. CSC_CITY puts the selected name into the city argument of the
     * fuzzy search, and any other value puts it into the state argument.
     */
    private static final int CSC_CITY = 1;
    private static final int CSC_STATE = 2;

    /**
     * Radius and result cap are passed only to the proximity search, which runs when there is no
     * city or state selection and the region is not a city.
     */
    private static final int SEARCH_RADIUS = 500000;
    private static final int SEARCH_NEAR_MAX_RESULTS = 500;

    private Country mCountry;
    private String houseNo;
    /**
     * City or state the search is centred on; null means the search uses the last known position
     * instead. It is saved across instance state together with cscType.
     */
    private CSC persistedCSC;
    private int cscType;
    private Button btnSearchNear;
    private SearchNearChangeListener searchNearChangeListener;

    /**
     * The region is stored under "REGION_ARG" and read back into mSearchArea in onCreate. It must
     * be non-null, because the search and the button setup dereference it without checks.
     */
    public static ReversedHouseNoStreetFragment newInstance(Country country, CSC city, String houseNo) {
        ReversedHouseNoStreetFragment rhnsf = new ReversedHouseNoStreetFragment();
        Bundle args = new Bundle();
        args.putParcelable(COUNTRY_ARG, country);
        args.putParcelable("REGION_ARG", city);
        args.putString(HOUSE_NO, houseNo);
        rhnsf.setArguments(args);
        return rhnsf;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must handle "search near" requests
        if (!(activity instanceof SearchNearChangeListener)) {
            throw new ClassCastException("Parent class must implement SearchNearChangeListener");
        }
        // Kept until onDetach clears it, so changeSearchNear only works while the fragment is
        // attached.
        searchNearChangeListener = (SearchNearChangeListener) activity;
    }

    @Override
    public void onDetach() {
        searchNearChangeListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mCountry = arguments.getParcelable(COUNTRY_ARG);
        houseNo = arguments.getString(HOUSE_NO);
        mSearchArea = arguments.getParcelable("REGION_ARG");
    }

    @Override
    public boolean updateAddressComponent(String key, Place place) {
        boolean handled = false;
        // Only the city and state keys are acted on. The place must then be a CSC or the cast
        // throws, and btnSearchNear must already exist, so this needs the view to have been
        // created.
        if("EXTRA_CITY".equals(key) || "EXTRA_STATE".equals(key)) {
            if("EXTRA_CITY".equals(key)) {
                cscType = CSC_CITY;
            } else {
                cscType = CSC_STATE;
            }
            persistedCSC = (CSC)place;
            btnSearchNear.setText(getString(R.string.RR_SEARCH_NEAR) + "\n" + persistedCSC.getName());
            if(mAdapter != null) {
                // Old results are cleared before restartLoader, so the list does not keep showing
                // matches from the previous area while the new search runs.
                mAdapter.clear();
            }
            restartLoader();
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // cscType is saved only together with a selection, which matches the containsKey check in
        // onViewCreated.
        if (persistedCSC != null) {
            outState.putParcelable(SELECTED_CSC, persistedCSC);
            outState.putInt(CSC_TYPE_BUNDLE, cscType);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState){
        super.onViewCreated(v, savedInstanceState);
        if(savedInstanceState != null) {
            if (savedInstanceState.containsKey(SELECTED_CSC)) {
                persistedCSC = (CSC) savedInstanceState.getParcelable(SELECTED_CSC);
                cscType = savedInstanceState.getInt(CSC_TYPE_BUNDLE);
            }
        }
        // Runs after the restore above. For a city region it replaces whatever was restored with
        // mSearchArea as a city.
        setupSearchNearComponent(v);
    }

    void changeSearchNear() {
        searchNearChangeListener.searchNearRequest();
    }

    /**
     * Allows calling parent to define another search criteria
     */
    public interface SearchNearChangeListener {
        /**
         * This method is called when the user wants to search around different city
         */
        void searchNearRequest();
    }

    @Override
    public Loader<List<SearchResult>> onCreateLoader(int id, Bundle args) {
        Log.d("OnboardNASearch" , "#houseNoStreetFragment -createLoader ...");
        // The start time and mLoaderKey go to the loader along with the query text and the area.
        mLoderStartedTimestamp = System.currentTimeMillis();
        OnboardAddressSearchLoader<SearchResult> loader = new OnboardAddressSearchLoader<SearchResult>(getActivity().getApplicationContext(),
                mLoaderKey, mLoderStartedTimestamp, mSearch, mSearchArea) {
            // Set only when the proximity branch runs and cleared on fallback, so the fallback
            // fuzzy search happens at most once per loader search.
            private boolean mFindAddressByProximityActive = false;
            @Override
            public void executeSearchTask() {
                if(persistedCSC != null) {
                    Log.d("OnboardNASearch", "executeSearchTask for: " + persistedCSC + "; type: " + cscType);
                    // If the selection has no location, the position argument is passed as null.
                    Location loc = persistedCSC.toLocation();
                    SemiCirclePosition location = null;
                    if(loc != null) {
                        location = new SemiCirclePosition(loc);
                    }
                    // The selected name goes to the fourth argument for a city and the fifth for a
                    // state. The country always comes from mSearchArea, not from the selection.
                    if (cscType == CSC_CITY) {
                        mSearchTask = SearchManager.findFuzzyAddressSearch(80, houseNo, mSearch, persistedCSC.getName(), null, null, mSearchArea.getCountry(), location,  this);
                    } else {
                        mSearchTask = SearchManager.findFuzzyAddressSearch(80, houseNo, mSearch, null, persistedCSC.getName(), null, mSearchArea.getCountry(), location,  this);
                    }
                    mSearchTask.execute(new Void[0]);
                } else {
                    // Matches the city handling in setupSearchNearComponent, which normally sets
                    // persistedCSC before a search starts.
                    if(mSearchArea.getRegionType() == CSC.CITY_REGION) {
                        Location loc = mSearchArea.toLocation();
                        SemiCirclePosition location = null;
                        if(loc != null) {
                            location = new SemiCirclePosition(loc);
                        }
                        mSearchTask = SearchManager.findFuzzyAddressSearch(80, houseNo, mSearch, mSearchArea.getName(), null, null, mSearchArea.getCountry(), location,  this);
                        mSearchTask.execute(new Void[0]);
                    } else {
                        // Search around the last known position; searchComplete() falls back to a fuzzy search if nothing is found
                        mFindAddressByProximityActive = true;
                        SemiCirclePosition location = new SemiCirclePosition(LocationHelper.getLastKnownLocation(getActivity()));
                        mSearchTask = SearchManager.findAddressByProximity(SEARCH_NEAR_MAX_RESULTS, houseNo, mSearch, location, SEARCH_RADIUS, this);
                        mSearchTask.execute(new Void[0]);
                    }
                }
            }

            @Override
            public void searchComplete() {
                // Runs when a search task finishes. For example, with no city selected, an empty
                // proximity result starts a second task. This method then runs again with the flag
                // cleared and delivers whatever that task found, even an empty list.
                if(mFindAddressByProximityActive && mResultList.isEmpty()) {
                    // Proximity search found nothing, retry as a fuzzy search within the country
                    mFindAddressByProximityActive = false;
                    Location loc = LocationHelper.getLastKnownLocation(mContext);
                    SemiCirclePosition location = null;
                    if (loc != null) {
                        location = new SemiCirclePosition(loc);
                    }
                    String country = mSearchArea.getCountry();
                    // All three place-name arguments are null here, so only the country and the
                    // last known position narrow the search.
                    mSearchTask = SearchManager.findFuzzyAddressSearch(80, houseNo, mSearch, null, null, null, country, location, this);
                    mSearchTask.execute(new Void[0]);
                } else {
                    mLoading = false;
                    // A copy is delivered, so later changes to mResultList do not alter the list
                    // handed to the fragment.
                    deliverResult(new ArrayList<SearchResult>(mResultList));
                }
            }
        };
        return loader;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The item is cast to Place for every action, so adapter items must be Place instances.
        Object item = mAdapter.getItem(position);
        Place place = (Place)item;
        Activity act = getActivity();
        String actionFired = act.getIntent().getAction();

        // Action strings are compared ignoring case. Picker-style actions return the result to the
        // caller and finish the activity; the others open another screen and leave this activity
        // running.
        if("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase(actionFired) || ViagoConstants.ActivityIntentKeys.ACTION_SELECT_CONTACT_ADDRESS.equalsIgnoreCase(actionFired)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);
            act.setResult(Activity.RESULT_OK, resultIntent);
            act.finish();
        } else if("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equalsIgnoreCase(actionFired)) {
            ActivityLauncherUtils.showPlaceSelection(act, place, "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");
        } else if("com.garmin.android.apps.viago.Actions.INTERSECTION_SEARCH_ACTION".equalsIgnoreCase(actionFired)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ActivityIntentKey.EXTRA_CONTENT_ITEM_LIST", place);
            act.setResult(Activity.RESULT_OK, resultIntent);
            act.finish();
        } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equalsIgnoreCase(actionFired) || "com.garmin.android.apps.viago.ViagoConstants.ACTION_MAP_SELECTION".equalsIgnoreCase(actionFired)) {
            ActivityLauncherUtils.showPlaceOverviewLocation(act, place);
        } else if ("com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.SELECT_SIMULATED_LOCATION".equalsIgnoreCase(actionFired)) {
            Intent resultIntent = new Intent();
            // This branch returns a Location built from the place rather than the Place itself.
            resultIntent.putExtra("com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.EXTRA_SELECTED_SIMULATED_LOCATION", place.toLocation());
            act.setResult(Activity.RESULT_OK, resultIntent);
            act.finish();
        } else if("com.garmin.android.apps.viago.ViagoConstants.ACTION_ADDRESS_SRC_FROM_WHERE_TO".equalsIgnoreCase(actionFired)) {

            // Address flows pass the address-search parent and city and intersection flows the
            // city-center one. Unknown actions fall through to address search.
            AddressSearchHelper.showDestinationOverview(act, "", place, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ADDRRESS_SEARCH);
        } else if("com.garmin.android.apps.viago.ViagoConstants.ACTION_CITY_SRC_FROM_WHERE_TO".equalsIgnoreCase(actionFired)) {

            AddressSearchHelper.showDestinationOverview(act, "", place, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_CITY_CENTER_SEARCH);
        } else if("com.garmin.android.apps.viago.ViagoConstants.ACTION_INTERSECTION_SRC_FROM_WHERE_TO".equalsIgnoreCase(actionFired)) {
            // Intersection searches are reported with the same source as city searches
            AddressSearchHelper.showDestinationOverview(act, "", place, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_CITY_CENTER_SEARCH);
        } else {
            AddressSearchHelper.showDestinationOverview(act, "", place, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ADDRRESS_SEARCH);

        }

        // The superclass handler runs after routing, even when the activity has already been asked
        // to finish.
        super.onListItemClick(l, v, position, id);
    }

    @Override
    public int getHintForTextInput(){
        return R.string.RR_STREET;
    }

    @Override
    public int getLoaderID() {
        // Also used by the button's click handler to destroy this loader.
        return 123;
    }

    @Override
    protected PlaceResultsAdapter<SearchResult> getSearchResultsAdapter() {
        PlaceResultsAdapter<SearchResult> adapter = null;

        // Map set 1 is the fallback when neither the argument country nor a last-known country
        // code resolves. For example, mCountry null and an empty last-known code leave mapSet at
        // 1, so the default branch builds a CachingSearchResultAdapter.
        int mapSet = 1;
        if(mCountry != null) {
            mapSet = mCountry.getMapSet();
        } else {
            String lastKnownCountryCode = ViagoSingleton.getInstance().getLastKnownCountryCode(getActivity());
            if(!TextUtils.isEmpty(lastKnownCountryCode)) {
                Country country = CountryManager.getInstance().getCountryByCode(lastKnownCountryCode);
                if(country != null) {
                    mapSet = country.getMapSet();
                }
            }
        }

        // Map sets 0, 3 and 16 use the US adapter; every other value uses the generic caching
        // adapter.
        switch (mapSet){
            case 0:
            case 3:
            case 16:
                adapter = new CachingSearchResultAdapterUS<SearchResult>(getActivity());
                break;
            default:
                adapter = new CachingSearchResultAdapter<SearchResult>(getActivity());
                break;
        }
        return adapter;
    }

    /**
     * This method adds button under search text edit. Initially it shows current position, but when user selects city or state -
     * it is populated by that value
     */
    private void setupSearchNearComponent(View view) {
        // A city region becomes the initial near-by selection as a city.
        if(mSearchArea.getRegionType() == CSC.CITY_REGION) {
            persistedCSC = mSearchArea;
            cscType = CSC_CITY;
        }

        // ViewStub.inflate replaces the stub in its parent and cannot be repeated on the same
        // stub, so this setup runs once per created view.
        ViewStub stub = (ViewStub) view.findViewById(R.id.rr_stub_search_near);
        View inflated = stub.inflate();

        // The button is looked up inside the inflated layout using the stub's own id.
        btnSearchNear = (Button) inflated.findViewById(R.id.rr_stub_search_near);
        // The label is the search-near text, a line break, then either the current-position text
        // or the selection's name. updateAddressComponent builds the same format.
        if(persistedCSC == null) {
            btnSearchNear.setText(getString(R.string.RR_SEARCH_NEAR) + "\n" + getString(R.string.RR_CURRENT_POSITION));
        } else {
            btnSearchNear.setText(getString(R.string.RR_SEARCH_NEAR) + "\n" + persistedCSC.getName());
        }
        btnSearchNear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader is destroyed before the host is asked for a new area, so a pending
                // search cannot deliver results for the old one. updateAddressComponent later
                // restarts it with the new selection.
                getLoaderManager().destroyLoader(getLoaderID());
                changeSearchNear();
            }
        });
    }

    @Override
    public void onLoadFinished(Loader<List<SearchResult>> loader, List<SearchResult> data) {
        // Only the progress indicator and the empty-result message are handled here; a null list
        // just hides progress.
        showSearchProgress(false);
        if (data != null){
            if (data.size() == 0) {
                // The message is the house number and a space, when present, then the street
                // query. For example, houseNo "12" and mSearch "Main" give "12 Main", and an empty
                // houseNo gives just "Main".
                StringBuilder builder = new StringBuilder();

                if(!TextUtils.isEmpty(houseNo)) {
                    builder.append(houseNo);
                    builder.append(" ");
                }
                builder.append(mSearch);

                // Show no results found
                String noResults = getActivity().getString(R.string.RR_ADDRESS_NONE_FOUND, builder.toString());
                setNoResultsField(noResults);
            }
        }
    }
}
