/*
 * Lets the user check and correct an address read from a contact before a search. onAttach takes
 * the ContactAddressInfo from the host activity's intent and keeps any non-empty type-11 field as
 * the original text, which is shown above the editable grid. onCreate loads the current country's
 * state list and picks a state, either from the saved preference index or from the restored
 * bundle. createAdapter then lays out the grid from the country's search type and whether a state
 * is chosen. Edits come back through onAddressFieldsUpdate, which toggles the search action. The
 * search menu item packs the grid fields, a joined address line and the state into the activity
 * result and finishes the activity.
 */
package com.garmin.android.apps.viago.hybrid.readfromcontacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter.AddressSearchTextUpdater;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter.SearchFieldType;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchFragment;
import com.garmin.android.apps.viago.hybrid.addrsearch.CountryStateSelectorActivity;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

public class ContactAddressVerificationFragment extends AddressSearchFragment<Place> implements AddressSearchTextUpdater
{
	/**
	 * Key for the ContactAddressInfo, used both in the saved-state bundle and in the result intent
	 * sent back from the search menu item.
	 */
	public static final String CONTACT_ADDRESS_KEY = "CONTACT_ADDRESS_KEY";
	private static final String SELECTED_STATE_BUNDLE_KEY = "SELECTED_STATE_BUNDLE_KEY";

	/**
	 * States for the current country, or null when there is no current country; in this class it
	 * is read only in onCreate, to keep the saved index in range.
	 */
	private List<CountryState> countryStates;
	private ContactAddressInfo mAddressInfo;
	/**
	 * Last non-empty type-11 field from the incoming contact info; null hides the original-address
	 * views, and when set it is appended again on save by mergeAddressFields.
	 */
	private AddressField mOriginalAddress;
	/**
	 * Chosen state, or null when no state list was loaded; when set it adds the STATE column to
	 * the grid and a type-10 field to the result.
	 */
	private CountryState selectedState;

	public static ContactAddressVerificationFragment newInstance(Country targetCountry)
	{
		// Stores the country under TARGET_COUNTRY_KEY in the arguments; that key is not read in
		// this class, and mCurrentCountry is inherited from AddressSearchFragment.
		ContactAddressVerificationFragment frag = new ContactAddressVerificationFragment();
		Bundle args = new Bundle();
		args.putParcelable("TARGET_COUNTRY_KEY", targetCountry);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Looking up states needs a country code; without a current country, countryStates stays
		// null and no state is selected.
		if(mCurrentCountry != null)
		{
			String countryCode = mCurrentCountry.getCountryCode();
			CountryManager countryManager = CountryManager.getInstance();
			countryStates = countryManager
								.getStatesOffboardSupport(getActivity().getApplicationContext())
								.getCountryStates(countryCode);
		}

		// if configuration change occurs, onSaveInstanceState will be called
		// and state will get updated. no need to read from prefs
		if (savedInstanceState == null)
		{
			// Restores the state index last stored in the search preferences, with 0 as the
			// default; for example, a saved index of 5 with only 3 states is out of range and
			// falls back to 0.
			int savedIndex = ViagoPrefsManager.readIntegerSharedValue(getActivity(), "search_prefs", "SearchRefs.ADDR_SELECTED_STATE_KEY", 0);

			if (countryStates == null || countryStates.size() <= savedIndex)
			{
				savedIndex = 0;
			}
			
			selectedState = countryStates != null ? countryStates.get(savedIndex) : null;
		}
		else
		{
			// On recreation the state comes from the bundle written in onSaveInstanceState, so a
			// state picked in this session survives rotation.
			selectedState = savedInstanceState.getParcelable(SELECTED_STATE_BUNDLE_KEY);
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// The contact info comes from the host activity's intent, not from the fragment arguments;
		// when the extra is absent, mAddressInfo stays null.
		Intent intent = activity.getIntent();
		if (intent != null && intent.hasExtra(ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO))
		{
			mAddressInfo = (ContactAddressInfo) intent.getParcelableExtra(ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO);

			ArrayList<AddressField> addressFields = mAddressInfo.getAddressFields();
			// If several type-11 fields are non-empty, the last one wins.
			for (AddressField addr : addressFields) {
				if (addr.mType == 11 && !TextUtils.isEmpty(addr.mText)) {
					mOriginalAddress = addr;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.address_verification, container, false);
	}
	
	@Override
	protected void onViewCreated(Bundle savedInstanceState)
	{
		super.onViewCreated(savedInstanceState);
		
		TextView tvTitle = (TextView) getView().findViewById(R.id.original_address_title);
		TextView tvContent = (TextView) getView().findViewById(R.id.original_address);
		// Shows the contact's raw address text for comparison; with no type-11 text, both the
		// title and the text view are hidden.
		if (mOriginalAddress != null) {
			tvContent.setText(mOriginalAddress.mText);
		} else {
			tvTitle.setVisibility(View.GONE);
			tvContent.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		ContactAddressInfo contactInfo = null;
		// A restore uses the edited fields plus the original address merged back in; a fresh start
		// reads the unedited fields from the intent again.
		if (savedInstanceState != null) {
			contactInfo = savedInstanceState.getParcelable(CONTACT_ADDRESS_KEY);
		} else {
			contactInfo = getInitialAddressFields();
		}
		if (null != contactInfo) {
			mAddressAdapter.updateAddressFields(contactInfo.getAddressFields());
		}
		// Registering as updater lets onAddressFieldsUpdate refresh the search action after edits,
		// and the direct call sets its first visibility.
		mAddressAdapter.setAddressSearchTextUpdater(this);
		updateSearchVisibility();
	}


	private ContactAddressInfo getInitialAddressFields() {
		// Returns null when detached or when the activity has no intent; a missing extra also
		// gives null, which leaves the adapter's fields untouched.
		return (getActivity() != null && getActivity().getIntent() != null) ?
				(ContactAddressInfo) getActivity().getIntent().getParcelableExtra(ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO) : null;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		if (item.getItemId() == R.id.rr_contact_address_search) {
			Intent intent = new Intent();

			// Joins every non-empty grid field with newlines, in grid order; for example, "12",
			// "Main St", "" and "Springfield" give "12\nMain St\nSpringfield".
			ArrayList<AddressField> addressFields = mAddressAdapter.getCurrentAddressFields();
			StringBuilder addrLine = new StringBuilder();
			for (AddressField address : addressFields) {
				if (!TextUtils.isEmpty(address.mText)) {
					if (!TextUtils.isEmpty(addrLine)) {
						addrLine.append("\n");
					}
					addrLine.append(address.mText);
				}
			}
			// 11: raw contact address, 10: state
			addressFields.add(new AddressField(11, addrLine.toString()));
			// The result carries both the separate fields and one joined address string; the state
			// field is added only when a state is chosen.
			if (selectedState != null) {
				addressFields.add(new AddressField(10, selectedState.getStateName()));
			}
			// Overwrites the fields of the info read in onAttach and sets its country; the info is
			// then returned as the RESULT_OK extra and the activity finishes.
			mAddressInfo.setAddressFields(addressFields);
			mAddressInfo.setCountry(mCurrentCountry);
			
			intent.putExtra(CONTACT_ADDRESS_KEY, mAddressInfo);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		// Keeps the search action's visibility in step with the current fields whenever the
		// options menu is built.
		updateSearchVisibility();
	}

	@Override
	protected AddressGridViewAdapter createAdapter()
	{
		SearchType searchType;
		
		// A missing country is treated as the NA layout; the adapter gets whatever selectedState
		// holds at the moment this runs, and this fragment as its updater.
		if(mCurrentCountry != null)
		{
			String countryCode = mCurrentCountry.getCountryCode();
			searchType = getSearchtype(countryCode);
		}
		else
		{
			searchType = SearchType.NA;
		}
		
		SearchFieldType[] fieldTypes = getSearchTypeFields(searchType);
		AddressGridViewAdapter addressAdapter = new AddressGridViewAdapter( 
				getActivity(), 
				mCurrentCountry, 
				selectedState, 
				"", 
				this, 
				fieldTypes,
				true);
		
		return addressAdapter;
	}
	
	/**
	 * Used to determine which fields should be shown for a given country type
	 * @param searchType The search type (NA or offboard)
	 * @return The types of fields to show
	 */
	private SearchFieldType[] getSearchTypeFields(SearchType searchType)
	{
		SearchFieldType[] fieldTypes;
		
		// NA puts house number and street first and ends with city and ZIP; every other type runs
		// from city and ZIP down to street and house number. STATE follows COUNTRY only when a
		// state is chosen, so the grid has five or six columns.
		if (searchType == SearchType.NA)
		{
			if (selectedState == null)
			{
				fieldTypes = new SearchFieldType[]{
						SearchFieldType.COUNTRY,
						SearchFieldType.HOUSE_NO,
						SearchFieldType.STREET,
						SearchFieldType.CITY,
						SearchFieldType.ZIP};
			}
			else
			{
				fieldTypes = new SearchFieldType[]{
						SearchFieldType.COUNTRY,
						SearchFieldType.STATE,
						SearchFieldType.HOUSE_NO,
						SearchFieldType.STREET,
						SearchFieldType.CITY,
						SearchFieldType.ZIP};
			}
		}
		else
		{
			if (selectedState == null)
			{
				fieldTypes = new SearchFieldType[] {
						SearchFieldType.COUNTRY, 
						SearchFieldType.CITY,
						SearchFieldType.ZIP,
						SearchFieldType.STREET,
						SearchFieldType.HOUSE_NO };
			}
			else
			{
				fieldTypes = new SearchFieldType[] {
						SearchFieldType.COUNTRY, 
						SearchFieldType.STATE, 
						SearchFieldType.CITY,
						SearchFieldType.ZIP, 
						SearchFieldType.STREET,
						SearchFieldType.HOUSE_NO };
			}
		}
		return fieldTypes;		
	}
	
	@Override
	protected void onAdapterItemClick(int position, SearchFieldType searchFieldType) 
	{		
		// The superclass handles the click first; a STATE click then opens the state selector with
		// the full state list for the current country, copied into an ArrayList for the intent
		// extra.
		super.onAdapterItemClick(position, searchFieldType);
		
		// Show states list
		if (searchFieldType == SearchFieldType.STATE)
		{
			// show the state selector
			Intent intent = new Intent(getActivity(), CountryStateSelectorActivity.class);
			
			CountryManager countryManager = CountryManager.getInstance();
			List<CountryState> list = countryManager.getStatesOffboardSupport(getActivity().getApplicationContext()).getCountryStates(mCurrentCountry.getCountryCode());
			ArrayList<CountryState> intentValues = new ArrayList<CountryState> (list);

			intent.putParcelableArrayListExtra("AddressSearchConstants.COUNTRY_STATES_INTENT_KEY", intentValues);
			startActivityForResult(intent, STATE_SELECTOR_REQ_CODE);
		}
	}
	
	@Override
	protected void onStateSelected(CountryState countryState)
	{
		// Stores the new state and passes it to the adapter so the STATE field shows it; the state
		// list for the current country is loaded again.
		selectedState = countryState;
		
		// update the countryStateList when we set state
		String countryCode = mCurrentCountry.getCountryCode();
		CountryManager countryManager = CountryManager.getInstance();
		countryStates = countryManager.getStatesOffboardSupport(getActivity().getApplicationContext()).getCountryStates(countryCode);
		mAddressAdapter.setCountryState(selectedState);

	}

	private void updateSearchVisibility() {
		// Does nothing until both the adapter and the listener exist.
		if (null != mAddressAdapter && null != mAddressSearchListener) {
			boolean searchVisibility = isSearchCandidate(mAddressAdapter.getCurrentAddressFields());

			mAddressSearchListener.setSearchActionVisibility(searchVisibility);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// The saved fields include the original address again, so the restore in onActivityCreated
		// gets it back; the state is saved separately and read back in onCreate.
		mAddressInfo.setAddressFields(mergeAddressFields());
		outState.putParcelable(CONTACT_ADDRESS_KEY, mAddressInfo);
		outState.putParcelable(SELECTED_STATE_BUNDLE_KEY, selectedState);
		
	}

	@Override
	public boolean addressFieldEditable(int fieldType)
	{
		// Every field type is editable on this screen.
		return true;
	}

	@Override
	public void onSearch()
	{
		super.onSearch();

		// update city value
		ArrayList<AddressField> addressFields = mAddressAdapter.getCurrentAddressFields();
		// After the inherited search, each non-blank field of type 1, 5 or 7 is written to the
		// offboard city preference, so with several such fields the last one wins. Type 4 is
		// written only when its active field type equals its primary one.
		for (AddressField addressField : addressFields)
		{
			switch (addressField.mType) {
			case 1:
			case 5:
			case 7:
				if (!TextUtils.isEmpty(addressField.mText) && addressField.mText.trim().length() > 0) {
					ViagoPrefsManager.writeStringSharedValue(
						getActivity(), "search_prefs", "SearchPrefs.ADDR_OFFB_CITY_KEY", addressField.mText);
				}
				break;
			case 4:
				if (!TextUtils.isEmpty(addressField.mText) && addressField.mText.trim().length() > 0) {
					if (addressField.getPrimaryFieldType() == addressField.getActiveFieldType()) {
						ViagoPrefsManager.writeStringSharedValue(
							getActivity(), "search_prefs", "SearchPrefs.ADDR_OFFB_CITY_KEY", addressField.mText);
					}
				}
				break;
			}
		}		
	}
	
	private boolean isSearchCandidate(List<AddressField> addressFields) {
		boolean result = false;
		// Search is offered only with a current country and at least one of street, city or ZIP
		// set. Street and ZIP need only be non-empty, while the city types must be non-blank after
		// trimming, so a ZIP of "  " counts but a city of "  " does not. Type 1 sets both the city
		// and ZIP flags.
		if (null != mCurrentCountry) {
			boolean isStreetName = false;
			boolean isCity = false;
			boolean isZip = false;

			// iterate over address fields looking for necessary fields that have a non-blank value set.
			for (AddressField addressField : addressFields) {
				switch (addressField.mType) {
				case 1:
					if (!TextUtils.isEmpty(addressField.mText) && addressField.mText.trim().length() > 0) {
						isCity = true;
						isZip = true;
					}
					break;
				case 2:
					if (!TextUtils.isEmpty(addressField.mText)) {
						isStreetName = true;
					}
					break;
				case 5:
					if (!TextUtils.isEmpty(addressField.mText) && addressField.mText.trim().length() > 0) {
						isCity = true;
					}
					break;
				case 6:
					if (!TextUtils.isEmpty(addressField.mText)) {
						isZip = true;
					}
					break;
				}
			}

			if (isCity || isZip || isStreetName) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onAddressFieldsUpdate(List<AddressField> addressField)
	{
		// Recomputes search visibility from the fields the adapter passes in after an edit.
		boolean isVisible = isSearchCandidate(addressField);

		mAddressSearchListener.setSearchActionVisibility(isVisible);
	}
	
	private ArrayList<AddressField> mergeAddressFields() {
		ArrayList<AddressField> addressFields = mAddressAdapter.getCurrentAddressFields();
		
		// Adds the original contact text back as a field, so it survives in saved state next to
		// the edited fields.
		if (null != mOriginalAddress) {
			addressFields.add(mOriginalAddress);
		}
		return addressFields;
	}
}
