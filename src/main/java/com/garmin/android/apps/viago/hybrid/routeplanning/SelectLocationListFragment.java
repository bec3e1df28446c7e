/*
 * Shows the list of ways to pick a trip destination and routes each choice to a matching search
 * screen. Each row is keyed by a string resource ID, so one list feeds both the adapter labels and
 * the click dispatch in onItemClick. Choices that open another screen start it for a result, and
 * onActivityResult hands an OK result straight back to the host activity and closes it. The
 * current-position row instead passes the last known coordinates to a loader, and onLoadFinished
 * opens the place overview once a Place comes back.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearch;
import com.garmin.android.apps.viago.hybrid.addrsearch.citysearch.CitySearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.intersection.IntersectionSearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.local.LocalSearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.local.LocalSearchUtils;
import com.garmin.android.apps.viago.hybrid.foursquare.FoursquareCategoryMainActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategSelectionActivity;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ProcessContactsActivity;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.apps.viago.whereto.DestinationsActivity;
import com.garmin.android.apps.viago.whereto.EditCoordinatesActivity;
import com.garmin.android.apps.viago.whereto.UserCoordsLocationLoader;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;

/**
 * 
 * In Trip mode this is the list used to select Location items (destinations)
 */
public class SelectLocationListFragment extends Fragment implements AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Place> {
    private ListView mListView;
    /**
     * Holds string resource IDs in display order; the adapter gets this same list, so a row's
     * position indexes straight into it.
     */
    private ArrayList<Integer> mItems = new ArrayList<Integer>();
    /**
     * Bundle key for the loader's coordinate array, stored as {latitude, longitude}.
     */
    private static final String COORDS_LOADER_ARGS = "COORDS_LOADER_ARGS";
    /**
     * Shared by initLoader and restartLoader, so each restart replaces the one coordinates loader
     * rather than adding another.
     */
    private static final int LOADER_COORDS_ID = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // With local search unavailable the list has 10 rows and position 8 is RR_FOURSQUARE; with
        // it available, position 8 is RR_LOCAL_SEARCH.
        int item = mItems.get(position);
        // Every screen launched here uses this one request code, so onActivityResult treats all
        // their results the same way.
        int reqCode = ViagoConstants.AddressSearchConstants.SELECT_LOCATION_REQUEST_CODE;
        if (item == R.string.RR_POI_SEARCH) {
            intent = new Intent(getActivity(), PoiCategSelectionActivity.class);
        } else if (item == R.string.RR_MY_DESTINATIONS) {
            intent = new Intent(getActivity(), DestinationsActivity.class);
        } else if (item == R.string.RR_CURRENT_POSITION) {
            // This branch leaves intent null, so nothing is started below; the result arrives
            // later through the loader callbacks.
            getCurrentLocation(getActivity());
        } else if (item == R.string.RR_CONTACTS) {
            intent = new Intent(getActivity(), ProcessContactsActivity.class);
        } else if (item == R.string.RR_MAP) {
            intent = new Intent(getActivity(), MapSelectionActivity.class);
            intent.putExtra("ActivityIntentKeys.PLACE_SELECTION_INTENT_KEY", 6);
        } else if (item == R.string.RR_ADDRESS_SEARCH) {
            intent = new Intent(getActivity(), AddressSearch.class);
        } else if (item == R.string.RR_CITY_SEARCH) {
            intent = new Intent(getActivity(), CitySearchActivity.class);
        } else if (item == R.string.RR_INTERSECTION_SEARCH) {
            intent = new Intent(getActivity(), IntersectionSearchActivity.class);
        } else if (item == R.string.RR_LOCAL_SEARCH) {
            intent = new Intent(getActivity(), LocalSearchActivity.class);
        } else if (item == R.string.RR_FOURSQUARE) {
            intent = new Intent(getActivity(), FoursquareCategoryMainActivity.class);
        } else if (item == R.string.RR_COORDINATES) {
            intent = new Intent(getActivity(), EditCoordinatesActivity.class);
        }
        if (intent != null) {
            // StartLocationActivity compares its intent action with this string before sending the
            // shown place back to SelectLocationListActivity.
            intent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION");
            startActivityForResult(intent, reqCode);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        // The bundle has no coordinates, so onCreateLoader gets null from getDoubleArray for this
        // first loader.
        getLoaderManager().initLoader(LOADER_COORDS_ID, bundle, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_list_layout, container, false);
        mListView = (ListView) view.findViewById(R.id.single_list);

        // Fills mItems before the adapter is built, because the adapter keeps a reference to this
        // same list.
        initListItems();
        SelectLocationListAdapter mAdapter = new SelectLocationListAdapter(mItems, inflater);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        return view;
    }

    private void initListItems() {
        mItems.add(R.string.RR_POI_SEARCH);
        mItems.add(R.string.RR_MY_DESTINATIONS);
        mItems.add(R.string.RR_CURRENT_POSITION);
        mItems.add(R.string.RR_CONTACTS);
        mItems.add(R.string.RR_MAP);
        mItems.add(R.string.RR_ADDRESS_SEARCH);
        mItems.add(R.string.RR_CITY_SEARCH);
        mItems.add(R.string.RR_INTERSECTION_SEARCH);

        // This row is optional, so the positions of the rows after it shift by one depending on
        // this check.
        if (LocalSearchUtils.isLocalSearchAvailable(getActivity()))
            mItems.add(R.string.RR_LOCAL_SEARCH);

        mItems.add(R.string.RR_FOURSQUARE);
        mItems.add(R.string.RR_COORDINATES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from one of the screens started above is handled; a cancel leaves this
        // list showing.
        if (requestCode == ViagoConstants.AddressSearchConstants.SELECT_LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Activity parent = getActivity();
            // Forwards the chosen location's data to the host activity's caller and closes the
            // host, ending the selection flow.
            parent.setResult(resultCode, data);
            parent.finish();
        }
    }

    /**
     * Turns each resource ID in the shared list into one text row.
     */
    public static class SelectLocationListAdapter extends BaseAdapter {

        private ArrayList<Integer> mItems;
        private LayoutInflater mInflater;

        public SelectLocationListAdapter(ArrayList<Integer> items, LayoutInflater inflater) {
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
            // IDs are positions, so they stay stable only while the list order does not change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Inflates a new row only when there is no recycled view to reuse.
                view = mInflater.inflate(R.layout.rr_go_home_list_adapter, null);
            }
            TextView text = (TextView) view.findViewById(R.id.rr_dark_text_id);
            // The Integer is unboxed and passed as a string resource ID, not as literal text.
            text.setText(mItems.get(position));

            // A disabled row gets the dimmed colour; BaseAdapter reports every row as enabled
            // unless isEnabled is overridden.
            if (!isEnabled(position)) {
                text.setTextColor(view.getResources().getColor(R.color.rr_dim_foreground_day_disabled));
            }
            return view;
        }

    }



    @Override
    public Loader<Place> onCreateLoader(int id, Bundle args) {
        // Holds {latitude, longitude} after getCurrentLocation, and null for the loader started in
        // onCreate.
        double[] coords = args.getDoubleArray(COORDS_LOADER_ARGS);
        return new UserCoordsLocationLoader(getActivity(), coords);
    }

    @Override
    public void onLoadFinished(Loader<Place> loader, Place place) {
        // A null place is ignored, so the loader stays alive and nothing opens.
        if (place != null) {
            ActivityLauncherUtils.showPlaceOverviewLocation(getActivity(), place);
            // Destroying the loader after showing the place stops LoaderManager from delivering
            // the same place again and opening the overview a second time.
            getLoaderManager().destroyLoader(loader.getId());
        }
    }



    @Override
    public void onLoaderReset(Loader<Place> arg0) {
    }

    private void getCurrentLocation(Context context) {
        // Uses the last known fix rather than waiting for a new one, so the position can be stale.
        Location location = LocationHelper.getLastKnownLocation(context);
        if (location != null) {
            System.out.println(location.getLatitude() + "-" + location.getLongitude());
            double[] coordinatesResult = new double[] { location.getLatitude(), location.getLongitude() };
            Bundle bundle = new Bundle();
            bundle.putDoubleArray(COORDS_LOADER_ARGS, coordinatesResult);
            // Restarting with this bundle drops any earlier loader under the same ID, and
            // onCreateLoader then builds one from these coordinates.
            getLoaderManager().restartLoader(LOADER_COORDS_ID, bundle, this);
        } else
            Toast.makeText(getActivity(), R.string.RR_GPS_RECEPTION_LOST, Toast.LENGTH_LONG).show();
    }
}
