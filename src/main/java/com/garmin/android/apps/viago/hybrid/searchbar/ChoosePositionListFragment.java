/*
 * Shows a list of ways to pick a location, built from the host activity's intent action, and
 * passes the chosen place back to whoever started the host. Each row holds a string resource id
 * that both labels the row and selects what a click does. Picking current position builds a place
 * from the last known location and finishes the host at once. Any other row starts a sub-screen
 * for a result, tagged with the host's action. An OK result from it finishes the host with that
 * data. mItems is filled in onCreateView and read directly by the adapter.
 */
package com.garmin.android.apps.viago.hybrid.searchbar;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearch;
import com.garmin.android.apps.viago.hybrid.addrsearch.citysearch.CitySearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.intersection.IntersectionSearchActivity;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategSelectionActivity;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ProcessContactsActivity;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.apps.viago.whereto.DestinationsActivity;
import com.garmin.android.apps.viago.whereto.EditCoordinatesActivity;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;

public class ChoosePositionListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * String resource ids of the rows, in display order. The adapter reads this same list, so its
     * order sets both the labels and which id a clicked position maps to.
     */
    private ArrayList<Integer> mItems = new ArrayList<Integer>();
    private ListView mListView;
    /**
     * Extra keys put on sub-screen intents. Each value is the host's own action string, so the
     * sub-screen can tell which flow started it.
     */
    public static final String QUICK_SEARCH_KEY = "QUICK_SEARCH_KEY";
    public static final String POI_SEARCH_KEY = "POI_SEARCH_KEY";
    public static final String FOURSQUARE_SEARCH_KEY = "FOURSQUARE_SEARCH_KEY";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_list_layout, container, false);
        mListView = (ListView) view.findViewById(R.id.single_list);
        // Must run before the adapter is built. If no builder matches the host's action, the list
        // stays empty and shows no rows.
        initListItems();
        ChoosePositionListAdapter adapter = new ChoosePositionListAdapter(mItems, inflater);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        return view;
    }

    /**
     * Turns the clicked row's resource id into a target. For example, RR_CITY_SEARCH starts
     * CitySearchActivity with CHOOSE_POSITION_REQUEST_CODE. RR_CURRENT_POSITION uses a bare intent
     * that only carries the result. An id no branch matches leaves intent null, so the click does
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int item = mItems.get(position);

        int reqCode = ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE;

        Intent intent = null;
        boolean isCurrentLocation = false;

        if (item == R.string.RR_POI_SEARCH) {
            intent = new Intent(getActivity(), PoiCategSelectionActivity.class);

        } else if (item == R.string.RR_MY_DESTINATIONS) {
            intent = new Intent(getActivity(), DestinationsActivity.class);

        } else if (item == R.string.RR_CONTACTS) {
            intent = new Intent(getActivity(), ProcessContactsActivity.class);

        } else if (item == R.string.RR_ADDRESS_SEARCH) {
            intent = new Intent(getActivity(), AddressSearch.class);

        } else if (item == R.string.RR_CITY_SEARCH) {
            intent = new Intent(getActivity(), CitySearchActivity.class);

        } else if (item == R.string.RR_INTERSECTION_SEARCH) {
            intent = new Intent(getActivity(), IntersectionSearchActivity.class);

        } else if (item == R.string.RR_COORDINATES) {
            intent = new Intent(getActivity(), EditCoordinatesActivity.class);

        } else if (item == R.string.RR_CURRENT_POSITION) {
            intent = new Intent();
            isCurrentLocation = true;
        }

        if (intent != null) {
            if (!isCurrentLocation) {
                // Forwards the host's action under a key per flow. Both Foursquare actions use
                // FOURSQUARE_SEARCH_KEY, so only the stored value tells them apart.
                String actionActivity = getActivity().getIntent().getAction();
                if (ViagoConstants.ActivityIntentKeys.ACTION_QUICK_SEARCH_QUERY_LOCATION.equals(actionActivity)) {
                    intent.putExtra(QUICK_SEARCH_KEY, actionActivity);
                }
                if (ViagoConstants.ActivityIntentKeys.ACTION_SELECT_POI_QUERY_LOCATION.equals(actionActivity)) {
                    intent.putExtra(POI_SEARCH_KEY, actionActivity);
                }

                if (ViagoConstants.ActivityIntentKeys.ACTION_FOURSQUARE.equals(actionActivity)) {
                    intent.putExtra(FOURSQUARE_SEARCH_KEY, actionActivity);
                }

                if (ViagoConstants.ActivityIntentKeys.ACTION_FOURQUARE_SEARCH_NEAR_LOCATION.equals(actionActivity)) {
                    intent.putExtra(FOURSQUARE_SEARCH_KEY, actionActivity);
                }
                // Every sub-screen gets the same choose-position action, whichever flow opened the
                // host.
                intent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION");
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult rather than only to the host.
                startActivityForResult(intent, reqCode);
            } else {
                // Current position: the place gets the current-location label and the last known
                // coordinates. It goes back under the place key, and the host finishes with
                // RESULT_OK without opening any sub-screen.
                Location loc = LocationHelper.getLastKnownLocation(getActivity());
                Place data = new SearchResult();
                data.setName(getString(R.string.RR_CURRENT_LOCATION));
                data.setLat(loc.getLatitude());
                data.setLon(loc.getLongitude());
                
                intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", data);
                getActivity().setResult(android.app.Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Passes one action to all four builders. Each one appends rows only when the action equals
     * its own constant or constants.
     */
    private void initListItems() {

        String actionString = getActivity().getIntent().getAction();
        initQuickSearchItems(actionString);
        initPoiListItems(actionString);
        initLocalSearchListItems(actionString);
        initFourSquareItems(actionString);

    }

    /**
     * Quick search flow: six rows, with no city or intersection search, and current position
     * third.
     */
    private void initQuickSearchItems(String action) {
        if (ViagoConstants.ActivityIntentKeys.ACTION_QUICK_SEARCH_QUERY_LOCATION.equals(action)) {
            mItems.add(R.string.RR_POI_SEARCH);
            mItems.add(R.string.RR_MY_DESTINATIONS);
            mItems.add(R.string.RR_CURRENT_POSITION);
            mItems.add(R.string.RR_CONTACTS);
            mItems.add(R.string.RR_ADDRESS_SEARCH);
            mItems.add(R.string.RR_COORDINATES);
        }
    }

    /**
     * POI flow: seven rows, with no POI search row.
     */
    private void initPoiListItems(String action) {

        if (ViagoConstants.ActivityIntentKeys.ACTION_SELECT_POI_QUERY_LOCATION.equals(action)) {
            mItems.add(R.string.RR_MY_DESTINATIONS);
            mItems.add(R.string.RR_CURRENT_POSITION);
            mItems.add(R.string.RR_CONTACTS);
            mItems.add(R.string.RR_ADDRESS_SEARCH);
            mItems.add(R.string.RR_CITY_SEARCH);
            mItems.add(R.string.RR_INTERSECTION_SEARCH);
            mItems.add(R.string.RR_COORDINATES);
        }
    }

    /**
     * Local search flow: all eight rows, with destinations first.
     */
    private void initLocalSearchListItems(String action) {

        if (ViagoConstants.ActivityIntentKeys.ACTION_SELECT_LOCAL_SEARCH_LOCATION.equals(action)) {
            mItems.add(R.string.RR_MY_DESTINATIONS);
            mItems.add(R.string.RR_POI_SEARCH);
            mItems.add(R.string.RR_CURRENT_POSITION);
            mItems.add(R.string.RR_CONTACTS);
            mItems.add(R.string.RR_ADDRESS_SEARCH);
            mItems.add(R.string.RR_CITY_SEARCH);
            mItems.add(R.string.RR_INTERSECTION_SEARCH);
            mItems.add(R.string.RR_COORDINATES);
        }
    }

    /**
     * Both Foursquare actions get the same eight rows, with POI search first.
     */
    private void initFourSquareItems(String action) {
        if (ViagoConstants.ActivityIntentKeys.ACTION_FOURSQUARE.equals(action) || ViagoConstants.ActivityIntentKeys.ACTION_FOURQUARE_SEARCH_NEAR_LOCATION.equals(action)) {
            mItems.add(R.string.RR_POI_SEARCH);
            mItems.add(R.string.RR_MY_DESTINATIONS);
            mItems.add(R.string.RR_CURRENT_POSITION);
            mItems.add(R.string.RR_CONTACTS);
            mItems.add(R.string.RR_ADDRESS_SEARCH);
            mItems.add(R.string.RR_CITY_SEARCH);
            mItems.add(R.string.RR_INTERSECTION_SEARCH);
            mItems.add(R.string.RR_COORDINATES);
        }
    }

    /**
     * Adapter over the fragment's list of resource ids. It keeps the list it is given rather than
     * a copy.
     */
    public static class ChoosePositionListAdapter extends BaseAdapter {

        private ArrayList<Integer> mItems;
        private LayoutInflater mInflater;

        public ChoosePositionListAdapter(ArrayList<Integer> items, LayoutInflater inflater) {
            mItems = items;
            mInflater = inflater;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a row is inflated only when convertView is null.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.rr_go_home_list_adapter, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.rr_dark_text_id);
            textView.setText(mItems.get(position));
            // Rows that isEnabled rejects are drawn in the dim disabled color.
            if (!isEnabled(position)) {
                textView.setTextColor(convertView.getResources().getColor(R.color.rr_dim_foreground_day_disabled));               
            }

            return convertView;
        }

        /**
         * RR_LOCAL_SEARCH and RR_WHERE_AM_I rows are disabled. Every other id defers to
         * BaseAdapter, whose default is true.
         */
        @Override
        public boolean isEnabled(int position) {

            boolean result = true;

            int item = mItems.get(position);

            if (item == R.string.RR_LOCAL_SEARCH) {
                result = false;
            } else if (item == R.string.RR_WHERE_AM_I) {
                result = false;
            } else {
                result = super.isEnabled(position);
            }

            return result;
        }
    }

    /**
     * Only an OK result from a sub-screen started for a chosen position is passed on, and the
     * host finishes with the same data. A cancel keeps this list open for another choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                Activity parent = getActivity();
                // The sub-screen's data intent is passed on unchanged, so the host's caller reads
                // whatever keys that sub-screen set.
                parent.setResult(resultCode, data);
                parent.finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
