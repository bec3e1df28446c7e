/*
 * Hosts an address-entry grid whose fields come from an adapter, and reports country changes to
 * its host activity. newInstance picks the concrete fragment by the country's navigation type and
 * search region, and stores the country in the arguments. onCreate reads the country from the
 * arguments on first creation and from saved state afterwards. onSaveInstanceState writes it under
 * a separate key. After inflation the grid is looked up before setupGridView builds the adapter,
 * so overrides of onViewCreated(Bundle) or createAdapter can rely on mMainView and mCurrentCountry
 * being set. Most field callbacks here have empty bodies that subclasses can override.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter.SearchFieldType;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;

public class AddressSearchFragment<T extends Place> extends Fragment implements AddressInputSelectionListener, AddressSearchFragmentListener
{
	/**
	 * Saved-state key for the current country. It is separate from TARGET_COUNTRY_KEY, which is
	 * only read from the arguments on first creation.
	 */
	private static final String EXTRA_COUNTRY = "EXTRA_COUNTRY";

	/**
	 * onActivityResult routes results by comparing the request code against these two values. Any
	 * other code goes to the base Fragment.
	 */
	protected static final int COUNTRY_SELECTOR_REQ_CODE = 3911;
	protected static final int STATE_SELECTOR_REQ_CODE = 3912;

	protected static final String TARGET_COUNTRY_KEY = "TARGET_COUNTRY_KEY";
	protected static final String TARGET_STATE_KEY = "TARGET_STATE_KEY";
	protected static final String TARGET_CITY_KEY = "TARGET_CITY_KEY";
	protected static final String TARGET_STREET_KEY = "TARGET_STREET_KEY";
	protected static final String TARGET_INTERSECTION_KEY = "TARGET_INTERSECTION_KEY";

	/**
	 * Set in onCreate and passed to the adapter. It is also compared against the selector's result
	 * so that picking the same country is not reported again.
	 */
	protected Country mCurrentCountry;

	protected AddressGridViewAdapter mAddressAdapter;
	protected GridView mMainView;
	protected AddressSearchListener mAddressSearchListener;

	public static AddressSearchFragment newInstance(final Country targetCountry)
	{
		AddressSearchFragment fragment;

		// A null country yields the base fragment. An onboard country gets one of two onboard
		// fragments chosen by search region; for example "CAN" maps to NA, giving
		// AddrSearchOnbInverseFragment. Any other navigation type gets the offboard fragment.
		if (targetCountry == null)
			fragment = new AddressSearchFragment();
		else if (targetCountry.getNavigationType() == CountryManager.NavType.ONBOARD)
		{
			SearchType searchType = getSearchtype(targetCountry.getCountryCode());
			if (searchType == SearchType.EU)
				fragment = new AddressSearchOnboardFragment();
			else
				fragment = new AddrSearchOnbInverseFragment();
		}
		else
			fragment = new AddressSearchOffboardFragment();

		Bundle args = new Bundle();

		// The country is stored even when null, so the first-time read in onCreate then yields
		// null.
		args.putParcelable(TARGET_COUNTRY_KEY, targetCountry);
		fragment.setArguments(args);

		return fragment;
	}

	protected static SearchType getSearchtype(final String countryCode)
	{
		// Matching is case-insensitive, so "usa" yields NA. Any unlisted code, including null,
		// falls through to EU.
		final String SEARCH_TYPE_NA_COUNTRY_CODES[] = {
			"USA", "CAN", "AUS", "NZL", "PRI", "VIR"
		};

		for (String searchTypeCountryCode : SEARCH_TYPE_NA_COUNTRY_CODES)
		{
			if (searchTypeCountryCode.equalsIgnoreCase(countryCode))
			{
				return SearchType.NA;
			}
		}

		return SearchType.EU;
	}

	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);
		// The host activity must implement AddressSearchListener, otherwise attaching fails with a
		// ClassCastException.
		try
		{
			mAddressSearchListener = (AddressSearchListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement ICountrySelectedListener");
		}
	}

	@Override
	public void onDetach()
	{
		// Cleared on detach. processCountrySelectActivityResult checks it for null before
		// reporting.
		mAddressSearchListener = null;
		super.onDetach();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		setMenuVisibility(true);

		// On recreation the saved country takes precedence over the arguments, so a country set
		// after creation survives.
		if (savedInstanceState == null)
			mCurrentCountry = getArguments().getParcelable(TARGET_COUNTRY_KEY);
		else
			mCurrentCountry = savedInstanceState.getParcelable(EXTRA_COUNTRY);
	}

	/**
	 * Hook called from onViewCreated(View, Bundle) only after mMainView is found. Subclasses
	 * override it to add setup around setupGridView.
	 */
	protected void onViewCreated(final Bundle savedInstanceState)
	{
		setupGridView(savedInstanceState);
	}

	protected void setupGridView(final Bundle savedInstanceState)
	{
		mAddressAdapter = createAdapter();

		mMainView.setAdapter(mAddressAdapter);
		mMainView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id)
			{
				// The field type is looked up by position at click time and handed to
				// onAdapterItemClick, which subclasses can extend for field types other than
				// COUNTRY.
				SearchFieldType searchFieldType = mAddressAdapter.getFieldType(position);
				onAdapterItemClick(position, searchFieldType);
			}
		});
	}

	protected void onAdapterItemClick(final int position, final SearchFieldType searchFieldType)
	{
		if (searchFieldType == SearchFieldType.COUNTRY)
		{
			Intent intent = new Intent(getActivity(), CountrySelectorActivity.class);

			// Copies the host activity's intent action onto the selector intent, so the selector
			// runs in the same flow.
			String action = getActivity().getIntent().getAction();
			intent.setAction(action);

			// Started from the fragment, so the result comes back to this fragment's
			// onActivityResult.
			startActivityForResult(intent, COUNTRY_SELECTOR_REQ_CODE);
		}
	}

	protected AddressGridViewAdapter createAdapter()
	{
		// Base field set, passed to the adapter in this order.
		SearchFieldType[] enabledFields = {
			SearchFieldType.COUNTRY, SearchFieldType.CITY_OR_ZIP, SearchFieldType.STREET, SearchFieldType.HOUSE_NO
		};

		mAddressAdapter = new AddressGridViewAdapter(getActivity(), mCurrentCountry, this, enabledFields);
		return mAddressAdapter;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		outState.putParcelable(EXTRA_COUNTRY, mCurrentCountry);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.rr_address_fragment_activity, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// This must precede the hook below, because setupGridView uses mMainView.
		mMainView = (GridView) view.findViewById(R.id.gridview);
		onViewCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		Log.d("AddressSearchFragment", ".onActivityResult(): req : " + requestCode + " " + data);

		switch (requestCode)
		{
			case COUNTRY_SELECTOR_REQ_CODE:
				Log.d("AddressSearchFragment", ".onActivityResult(): 1");
				processCountrySelectActivityResult(resultCode, data);
				break;
			case STATE_SELECTOR_REQ_CODE:
				processStateSelectActivityResult(resultCode, data);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void processCountrySelectActivityResult(final int resultCode, final Intent data)
	{
		if (resultCode == Activity.RESULT_OK && data != null)
		{
			// The country is read under a literal key, so the selector must put it under exactly
			// this string.
			Country receivedCountry = (Country) data.getParcelableExtra("ActivityIntentKeys.COUNTRY_SELECTED_KEY");

			// Only a different country is reported to the host.
			if (!receivedCountry.equals(mCurrentCountry))
				if (mAddressSearchListener != null)
					mAddressSearchListener.onCountrySelected(receivedCountry);
		}
		else
		{
			// Cancelled or empty results go to the base Fragment handler.
			super.onActivityResult(COUNTRY_SELECTOR_REQ_CODE, resultCode, data);
		}
	}

	@Override
	public void intersectionFieldSelected()
	{

	}

	protected void processStateSelectActivityResult(final int resultCode, final Intent data)
	{
		// Unlike the country case, a cancelled or empty result is dropped without passing it on.
		if (resultCode == Activity.RESULT_OK && data != null)
		{
			CountryState selectedState = (CountryState) data.getParcelableExtra("ActivityIntentKeys.STATE_SELECTED_KEY");
			// onStateSelected is empty here, so the state only takes effect where a subclass
			// overrides it.
			onStateSelected(selectedState);
		}
	}

	@Override
	public boolean updateAddressComponent(final String addressField, final Place addressComponent)
	{
		return false;
	}

	protected void onStateSelected(final CountryState selectedState)
	{

	}

	@Override
	public void cityFieldSelected()
	{

	}

	@Override
	public void houseNumberIntersectionFieldSelected()
	{

	}

	@Override
	public boolean addressFieldEditable(final int fieldId)
	{
		return false;
	}

	@Override
	public void streetFieldSelected()
	{

	}

	@Override
	public void cityFieldCleared()
	{

	}

	@Override
	public void streetFieldCleared()
	{

	}

	@Override
	public void houseNumberIntersectionFieldCleared()
	{

	}

	@Override
	public void optionalZipFieldSelected()
	{

	}

	@Override
	public void optionalZipFieldCleared()
	{

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		boolean handled = false;

		// Only the address-search action item is handled here. Other items go to the base
		// Fragment.
		if (item.getItemId() == R.id.rr_ab_addr_search)
		{
			onSearch();
			handled = true;
		}
		else
		{
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	public void onSearch()
	{
		Log.d("AddressSearchFragment", "onSearch");

		// This needs an attached fragment, because the listener is null after onDetach.
		mAddressSearchListener.setSearchActionView(true);
	}

	public boolean updateCityComponent(final String text, final Place addressComponent)
	{
		return true;
	}

	/**
	 * Region returned by getSearchtype. newInstance uses it to choose between the two onboard
	 * fragments.
	 */
	public enum SearchType
	{
		EU, NA,
	}

	/**
	 * The host activity must implement this. onAttach casts the activity to this type.
	 */
	public interface AddressSearchListener
	{
		public void onCountrySelected(final Country selectedCountry);

		public void showAddressSearchMessage(String message);

		public void toggleProgress(boolean show);

		public void setSearchActionView(final boolean show);

		public void setSearchActionVisibility(final boolean canShow);
	}
}
