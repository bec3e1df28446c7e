/*
 * Shows a list of search results handed in through the fragment arguments, lets the user re-sort
 * them, and sends a tapped result on according to the action of the intent that started the host
 * activity. newInstance packs the results and the country into the arguments, and onCreate reads
 * them back. onCreateView builds an adapter chosen by the country's map set, takes the starting
 * sort order from a stored preference, and shows a no-results label when the list is empty. The
 * sort menu item opens a dialog that targets this fragment, and the dialog's choice comes back
 * through selectionChosen, which re-sorts the same adapter.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.results;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.CachingSearchResultAdapterUS;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchHelper;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter.SortType;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.view.dialog.SortAddressSearchDialog;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result fragment showing a list of generic search results
 */
public class SearchResultsFragment<T extends SearchResult> extends ListFragment
		implements SortAddressSearchDialog.SortDialogCallbackListener {

	/**
	 * Argument keys: the system recreates fragments with their arguments but without any
	 * constructor parameters, so the data has to travel in the Bundle.
	 */
	private static final String SEARCH_RES_ARG_KEY = "SEARCH_RES_ARG_KEY";
	private static final String SEARCH_RES_COUNTRY_ARG_KEY = "SEARCH_RES_COUNTRY_ARG_KEY";
	/**
	 * Request code given to setTargetFragment so that the sort dialog can tell which fragment
	 * asked for it.
	 */
	public static final int SORT_DIALOG_REQ_CODE = 1001;

    public static final String EXTRA_DATA = "OboardSearchResultsFragment.EXTRA_DATA";

    /**
     * Taken from the arguments; when the fragment comes from newInstance it is never null, because
     * a null list is replaced by an empty one.
     */
    private List<T> mData;

	private ViagoAbstractSearchResultAdapter<T> mAdapter;
	/**
	 * May be null, in which case createAdapter falls back to the last known country code.
	 */
	private Country mCountry;

	/**
	 * A null searchRes becomes an empty list, so that createAdapter's loop and validateResults'
	 * isEmpty check always have a list to read; country may be null.
	 */
	public static SearchResultsFragment<SearchResult> newInstance(
	        ArrayList<SearchResult> searchRes, Country country) {
		SearchResultsFragment<SearchResult> f = new SearchResultsFragment<>();
		Bundle args = new Bundle();
		args.putParcelableArrayList(SEARCH_RES_ARG_KEY, (searchRes == null ? new ArrayList<SearchResult>()
				: searchRes));
		args.putParcelable(SEARCH_RES_COUNTRY_ARG_KEY, country);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		mData = args.getParcelableArrayList(SEARCH_RES_ARG_KEY);
		mCountry = args.getParcelable(SEARCH_RES_COUNTRY_ARG_KEY);

		// Keeps this instance, with mData, mCountry and mAdapter, when the activity is recreated,
		// so the arguments are not parsed again.
		setRetainInstance(true);
		// Without this the framework never calls onCreateOptionsMenu, and the sort action never
		// appears.
		setHasOptionsMenu(true);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the host activity must exist; the cast in setupActionBar needs that
        // host to be an ActionBarActivity.
        setupActionBar();
    }

    /**
     * Swaps the default title for the title_top_bar custom view and sets its text to the results
     * string; it does nothing when the host has no action bar.
     */
    public void setupActionBar() {
        ActionBarActivity hostActivity = (ActionBarActivity) getActivity();
        ActionBar actionBar = hostActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);
            View navigationBar = actionBar.getCustomView();
            TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(R.string.RR_RESULTS);
        }
    }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Adds the sort action, whose id category_sort is handled in onOptionsItemSelected.
		inflater.inflate(R.menu.rr_sort_action, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean handled = true;
		switch (id) {
			case R.id.category_sort:
				openSortDialog();
				break;
			default:
				// Items other than the sort action are passed to the superclass, and its return
				// value reports whether they were handled.
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rr_onb_search_results, container,
				false);
		// A new adapter is built each time the view is created, including after a rotation of the
		// retained fragment, so the sort order comes from the stored preference and not from the
		// previous adapter.
		mAdapter = createAdapter(mData);
		mAdapter.setSortType(getAdapterSortType());
		setListAdapter(mAdapter);

		validateResults(view);
		return view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter's getItem returns Object; the cast matches the type of the results added in
		// createAdapter.
		T item = (T) mAdapter.getItem(position);
		Activity activity = getActivity();
		Intent activityIntent = activity.getIntent();
		// The host activity's intent action picks the branch and is compared case-insensitively; a
		// null action matches no string and falls to the final else.
		String action = activityIntent.getAction();
		
		if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase(action) ||
		    ViagoConstants.ActivityIntentKeys.ACTION_SELECT_CONTACT_ADDRESS.equalsIgnoreCase(action)
	    ) {
			// Picker flows put the whole item into the result and finish, so the caller receives
			// it in onActivityResult.
			Intent returnIntent = new Intent();
			returnIntent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", item);
			activity.setResult(Activity.RESULT_OK, returnIntent);
			activity.finish();
		}
		else if ("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equalsIgnoreCase(action)) {
			// go home -> show place selection page (with address)
			ActivityLauncherUtils.showPlaceSelection(activity,
					 item,
					 "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");
		}
		else if ("com.garmin.android.apps.viago.Actions.INTERSECTION_SEARCH_ACTION".equalsIgnoreCase(action)) {
			// intersection search, just pass chosen result to the parent activity
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ActivityIntentKey.EXTRA_CONTENT_ITEM_LIST", item);
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
		}
		else if ("com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.SELECT_SIMULATED_LOCATION"
				.equalsIgnoreCase(action)) {
			// Simulated navigation
			Intent returnIntent = new Intent();
			// In this flow only the item's location is returned, not the item itself.
			returnIntent.putExtra(
					"com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.EXTRA_SELECTED_SIMULATED_LOCATION",
					item.toLocation());
			activity.setResult(Activity.RESULT_OK, returnIntent);
			activity.finish();
		}
		else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equalsIgnoreCase(action) ||
				 "com.garmin.android.apps.viago.ViagoConstants.ACTION_MAP_SELECTION".equalsIgnoreCase(action)) {
			// map selections -> navigate to selected location on map
			ActivityLauncherUtils.showPlaceOverviewLocation(activity, 
					 item);
		}
		else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_ADDRESS_SRC_FROM_WHERE_TO"
				.equalsIgnoreCase(action)) {
			// from where to flow -> show place overview (with address)
			AddressSearchHelper.showDestinationOverview(activity, "", item,
					ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ADDRRESS_SEARCH);
		}
		else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CITY_SRC_FROM_WHERE_TO"
				.equalsIgnoreCase(action)) {
			// The city search source passes the city-center parent key instead of the
			// address-search key.
			AddressSearchHelper.showDestinationOverview(activity, "", item,
					ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_CITY_CENTER_SEARCH);
		}
		else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_INTERSECTION_SRC_FROM_WHERE_TO"
				.equalsIgnoreCase(action)) {
			AddressSearchHelper.showDestinationOverview(activity, "", item,
					ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_CITY_CENTER_SEARCH);
		}
		else {
			// destination -> show destination overview
			AddressSearchHelper.showDestinationOverview(activity, "", item,
					ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ADDRRESS_SEARCH);
		}
	}

	@SuppressWarnings("unchecked")
	private ViagoAbstractSearchResultAdapter<T> createAdapter(List<T> data) {
	    int mapSet = 1;

	    if (mCountry != null) {
	        mapSet = mCountry.getMapSet();
	    } else {
	        // use last known country here to display results properly
	        String lastKnownCountry = ViagoSingleton.getInstance().getLastKnownCountryCode(getActivity());
	        if (!TextUtils.isEmpty(lastKnownCountry)) {
	            Country country = CountryManager.getInstance().getCountryByCode(lastKnownCountry);
	            if (country != null) {
	                mapSet = country.getMapSet();
	            }
	        }
	    }

	    // A raw type lets either SearchResult adapter be assigned and still accept items of type
	    // T; the unchecked warning is suppressed on the method.
	    ViagoAbstractSearchResultAdapter adapter;
        switch (mapSet) {
		case 0:
		case 3:
        case 16:
			adapter = new CachingSearchResultAdapterUS<SearchResult>(getActivity());
			break;
		default:
			adapter = new CachingSearchResultAdapter<SearchResult>(getActivity());
			break;
		}

        // data must be non-null, because the loop dereferences it.
        for(T result : data) {
            adapter.add(result);
        }

	    // The reference location is set once here and refreshed again in selectionChosen before
	    // any re-sort.
	    Location location = LocationHelper.getLastKnownLocation(getActivity());
	    adapter.setReferenceLocation(location);

        return adapter;
	}

	private void openSortDialog() {
		SortAddressSearchDialog sortDialog = new SortAddressSearchDialog();
		// The target fragment is how the dialog reaches selectionChosen, and the request code
		// identifies this fragment to it.
		sortDialog.setTargetFragment(this, SORT_DIALOG_REQ_CODE);
		sortDialog.show(getActivity().getSupportFragmentManager(), "addressSortDialog");
	}

	private void validateResults(View rootView) {
		TextView noResView = (TextView) rootView.findViewById(R.id.noResults);

        // The label is only made visible here, never hidden, and it depends on mData and not on
        // the adapter's contents.
        if(mData.isEmpty()) {
            noResView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void selectionChosen(int which) {
		ViagoAbstractSearchResultAdapter<T> adapter = mAdapter;

		Location location = LocationHelper.getLastKnownLocation(getActivity());
		adapter.setReferenceLocation(location);

		switch (which) {
		case 0:
			adapter.setSortType(SortType.DISTANCE);
			break;
		case 1:
			adapter.setSortType(SortType.NAME);
			break;
		default:
			adapter.setSortType(SortType.RELEVANCE);
			break;
		}

	}


	private SortType getAdapterSortType() {
			// Read preference from local storage
			int sortType = ViagoPrefsManager.readIntegerSharedValue(getActivity(),
					"search_prefs",
					"SearchPrefs.SEARCH_TYPE",
					2);

			SortType ret;
			switch (sortType) {
			case 0:
				Log.d("OnboardSearchResultsFragment", ".getAdapterSortType(): DISTANCE");
				ret = SortType.DISTANCE;
				break;
			case 1:
				Log.d("OnboardSearchResultsFragment", ".getAdapterSortType(): NAME");
				ret = SortType.NAME;
				break;
			default:
				Log.d("OnboardSearchResultsFragment", ".getAdapterSortType(): RELEVANCE");
				ret = SortType.RELEVANCE;
				break;
			}

		return ret;

	}
}
