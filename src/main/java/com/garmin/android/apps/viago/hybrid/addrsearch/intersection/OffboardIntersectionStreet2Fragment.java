/*
 * Shows the second-street step of an offboard intersection search and hands the results to
 * AddressSearchHelper. onCreate builds an ordered list of address fields from the fragment
 * arguments: country, then city, then the first street. It also picks a state for the country.
 * When the keyboard's search action fires with text, the typed street is appended to that list and
 * a loader is restarted with it. onLoadFinished destroys the loader, resets the host's search
 * action and either passes the result list on or shows an error message. The host activity
 * supplies three listeners, cast in onAttach and released in onDetach.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.intersection;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchFragment;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchHelper;
import com.garmin.android.apps.viago.hybrid.addrsearch.ISuggestionsUserInteractionListener;
import com.garmin.android.apps.viago.hybrid.addrsearch.OffboardSearchResult;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class OffboardIntersectionStreet2Fragment extends ListFragment implements LoaderManager.LoaderCallbacks<OffboardSearchResult>{

	
	private static final String LOG_TAG = OffboardIntersectionStreet2Fragment.class.getSimpleName();
	/**
	 * Loader id used by the keyboard search path; restartLoader() uses LOADER_ID_INTERSECTION
	 * instead.
	 */
	private static final int SEARCH_LOADER_ID = 0;
	
	/**
	 * Bundle key under which the address field list reaches onCreateLoader.
	 */
	private static final String LOADER_KEY = "LOADER_KEY";
	
	/**
	 * Key for the collapsed flag of the host's search action, so it survives recreation.
	 */
	private static final String SEARCH_COLLAPSE_INSTANCE_KEY = "SEARCH_COLLAPSE_INSTANCE_KEY";
	
	/**
	 * Host callbacks are valid only between onAttach and onDetach, where they are set and cleared.
	 */
	private AddressSearchFragment.AddressSearchListener mAddressSearchListener;
	protected ISuggestionsUserInteractionListener mSuggestionWizzard;
	
	private BackButtonPressListener mBackButtonPressListener;
	
	protected EditText mSearchTextView;
	protected Button mMainButton;
	protected ProgressBar mProgress;
	protected TextView mEmpty;
	protected ImageView xBtn;
	
	private Country mSelectedCountry;
	private CountryState mSelectedState;
	private List<CountryState> countryStates;
	
	//Parcelable params
	protected static final String TARGET_COUNTRY_KEY = "TARGET_COUNTRY_KEY";
	protected static final String TARGET_INTERSECTION_KEY = "TARGET_INTERSECTION_KEY";
	protected static final String TARGET_STREET_KEY = "TARGET_STREET_KEY";
	protected static final String TARGET_CITY_KEY = "TARGET_CITY_KEY";
	protected static final String TARGET_STATE_KEY = "TARGET_STATE_KEY";
	
	protected String mLoaderKey;
	
	private SearchResult mStreet;
	private CSC mCity;
	/**
	 * Latest text of the second street, kept in step by the text watcher and the search action.
	 */
	private String mStreet2;
	
	protected long mLoderStartedTimestamp = 0;

	/**
	 * Ordered fields handed to the loader; each accepted search action appends a STREET_2 entry
	 * and nothing in this class removes entries.
	 */
	private ArrayList<AddressField> mAddressFields = new ArrayList<AddressField>();
	/**
	 * True while a search is running; pushed to the host through setSearchActionView.
	 */
	private boolean mSearchCollapsed;
	
	protected String mSearch = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On recreation the saved collapsed flag is restored and re-applied to the host's search
		// action.
		if(savedInstanceState != null){
			mSearchCollapsed = savedInstanceState.getBoolean(SEARCH_COLLAPSE_INSTANCE_KEY);
			if(mAddressSearchListener != null){
				mAddressSearchListener.setSearchActionView(mSearchCollapsed);
			}
		}
		if(mAddressSearchListener != null){
			// The host's search action starts hidden and is shown only once a search is submitted.
			mAddressSearchListener.setSearchActionVisibility(false);
		}
		//Bundle search paramters
		Bundle bundle = getArguments();
		// City and street values are read only when both their keys are present; the parcelled
		// city may still be null.
		if(bundle != null){
			//Check if has required key objects needed to start a search request
			if(bundle.containsKey(TARGET_STREET_KEY) && bundle.containsKey(TARGET_CITY_KEY)) {

				mSelectedCountry = bundle.getParcelable(TARGET_COUNTRY_KEY);
				mSelectedState = bundle.getParcelable(TARGET_STATE_KEY);
				mStreet = bundle.getParcelable(TARGET_STREET_KEY);
				mCity = bundle.getParcelable(TARGET_CITY_KEY);
				
				// The country field always comes first, then the city name and the first street
				// name, in that order.
				mAddressFields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_COUNTRY, mSelectedCountry.getCountryName()));
				
				// Falls back to the street's "city.search.key" attribute when no city was passed;
				// if that is also missing, no city field is added.
				if(mCity != null){
					mAddressFields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL, mCity.getName()));
				}else{
					String city = mStreet.getAttributes().getString("city.search.key");
					if(city != null){
						mAddressFields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL, city));
					}
				}
				
				if(mStreet != null){
					String street = mStreet.getAttributes().getString("address.record.street.name");
					if(street != null){
						mAddressFields.add(new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_1, street));
					}
				}
				// onCreateView runs after onCreate, so on a new instance the view does not exist
				// yet and this branch is skipped.
				if(mSearchTextView != null){
					mSearchTextView.setText(mStreet2);
				}
			}
			
			// Update the selected offboard state
			String countryCode = mSelectedCountry.getCountryCode();
			CountryManager countryManager = CountryManager.getInstance();
			countryStates = countryManager.getStatesOffboardSupport(getActivity().getApplicationContext())
					.getCountryStates(countryCode);
			
			// Without a state in the arguments, the state is chosen from the preferences among the
			// offboard states of the selected country.
			if (mSelectedState == null) {
				mSelectedState = LocationUtils.getCurrentOffboardState(getActivity(), countryStates);
			}
			
		}
		// Without this call onOptionsItemSelected would not be invoked for this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rr_search_suggestions, container, false);
		
		mSearchTextView = (EditText) view.findViewById(R.id.querytext);
		mSearchTextView.setHint(R.string.RR_ENTER_STREET_2);
		// Suppresses the fullscreen extract editor in landscape and shows a search key on the
		// keyboard.
		mSearchTextView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
		mSearchTextView.requestFocus();
		
		// Only the search action with non-empty text starts a search; anything else returns false
		// so the editor keeps its default handling.
		mSearchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					Bundle b = new Bundle();
					
					if(v.getText().length() > 0){
						mStreet2 = v.getText().toString();
						mAddressSearchListener.setSearchActionVisibility(true);
						mSearchCollapsed = true;
						mAddressSearchListener.setSearchActionView(mSearchCollapsed);
						
						AddressField addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_2, mStreet2);
						mAddressFields.add(addressField);
						b.putParcelableArrayList(LOADER_KEY, mAddressFields);
						
						// restartLoader drops any loader running under this id, so only the newest
						// query delivers a result.
						getLoaderManager().restartLoader(SEARCH_LOADER_ID, b, OffboardIntersectionStreet2Fragment.this);
						handled = true;
					}
				}
				return handled;
			}
		});
		
		// The cancel button defers to the host through onCancelSelected.
		mMainButton = (Button) view.findViewById(R.id.cancelButton);
		if (mMainButton != null) {
            mMainButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	mSuggestionWizzard.onCancelSelected();
                }
            });
        }
		
		xBtn = (ImageView) view.findViewById(R.id.x_button);
		if(xBtn != null){
			// Clearing the text also hides the clear button right away, even while the text
			// watcher is unregistered.
			xBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mSearchTextView != null){
						mSearchTextView.setText("");
					}
					xBtn.setVisibility(View.GONE);
				}
			});
		}
		
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		mEmpty = (TextView) view.findViewById(android.R.id.empty);
		
		return view;
	}
	
	/**
	 * Shows progress through the host activity, then restarts the intersection loader with no
	 * arguments.
	 */
	protected void restartLoader(){
		showSearchProgress(true);
		getLoaderManager().restartLoader(ViagoConstants.AddressSearchConstants.LOADER_ID_INTERSECTION, null, this);
	}

	/**
	 * Uses the application context so the loader does not keep a reference to the activity;
	 * country and state come from onCreate.
	 */
	@Override
	public Loader<OffboardSearchResult> onCreateLoader(int type, Bundle args) {
		ArrayList<AddressField> addressFields = args.getParcelableArrayList(LOADER_KEY);
		return new OffboardIntersectionSearchLoader(getActivity().getApplicationContext(), mSelectedCountry, mSelectedState, addressFields);
	}

	@Override
	public void onLoaderReset(Loader<OffboardSearchResult> loader) {
		//Nothing to do here
	}

	@Override
	public void onLoadFinished(Loader<OffboardSearchResult> loader,
			OffboardSearchResult searchResult) {
		// Destroying the loader keeps LoaderManager from redelivering this same result later, for
		// example after a configuration change.
		getLoaderManager().destroyLoader(loader.getId());
		// Reverses what the search action set up: collapsed flag off and search action hidden
		// again.
		mSearchCollapsed = false;
		mAddressSearchListener.setSearchActionView(mSearchCollapsed);
		mAddressSearchListener.setSearchActionVisibility(false);
		
		// A null result is ignored; success goes to AddressSearchHelper together with the
		// activity's intent action.
		if(searchResult != null){
			if(searchResult.getException() == null){
				
			   Activity parentActivity =  getActivity();
			
    			AddressSearchHelper.handleSearchResults(
    					parentActivity,
    					getActivity().getIntent().getAction(),
    					mSelectedCountry, searchResult.getResultList(),
    					ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_INTERSECTION_SEARCH);
			}else{
				// A QueryException gets the product-list error string and any other exception gets
				// the generic error; both are skipped if the fragment is no longer attached.
				if(searchResult.getException() instanceof QueryException){
					Activity activity = getActivity();
					if(activity != null){
						mAddressSearchListener.showAddressSearchMessage(activity.getString(R.string.RR_PRODUCT_LIST_TASK_ERROR));
					}
				}else{
					final Activity activity = getActivity();
                    if (activity != null) {
                        mAddressSearchListener.showAddressSearchMessage(activity.getString(R.string.error));
                    }
				}
			}
		}
		
	}
	
	/**
	 * Implemented by the host activity and called for every options item selected.
	 */
	public interface BackButtonPressListener{
		void onBackButtonPress();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the activity is missing any of the three interfaces, the failed cast is rethrown as a
		// ClassCastException carrying a message.
		try{
			mSuggestionWizzard = (ISuggestionsUserInteractionListener) activity;
			mAddressSearchListener = (AddressSearchFragment.AddressSearchListener) activity;
			mBackButtonPressListener = (BackButtonPressListener) activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString() + " must implement ISuggestionsUserInteractionListener");
		}
	}
	
	@Override
	public void onDetach() {
		// Releases the activity references so the detached fragment does not keep the host alive.
		mSuggestionWizzard = null;
		mAddressSearchListener = null;
		mBackButtonPressListener = null;
		super.onDetach();
	}
	
	/**
	 * Tracks the typed street in mStreet2 and shows the clear button exactly when the text is
	 * non-empty; it is active only between onStart and onStop.
	 */
	TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
			 if (s != null && s.toString() != null) {
				 String searchText = s.toString();
				 mStreet2 = searchText;
                 Log.d("SuggestionFragment.mWatcher.new TextWatcher() {...}", ".onTextChanged(): ");
                 
                 //Handle x button visibility
                 if(xBtn != null){
                     if(TextUtils.isEmpty(searchText)){
                    	 xBtn.setVisibility(View.GONE);
                     }else{
                    	 xBtn.setVisibility(View.VISIBLE);
                     }
                 }
             }
        }
    };
    
    @Override
    public void onStop() {
    	if(mSearchTextView != null){
    		mSearchTextView.removeTextChangedListener(mWatcher);
    	}
    	super.onStop();
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	// mSearchTextView is assigned in onCreateView, which runs before onStart.
    	mSearchTextView.addTextChangedListener(mWatcher);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Read back in onCreate when the fragment is recreated.
    	outState.putBoolean(SEARCH_COLLAPSE_INSTANCE_KEY, mSearchCollapsed);
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including Up, is treated as a back press by the host.
		mBackButtonPressListener.onBackButtonPress();
		return true;
	}
    
	/**
	 * Does nothing unless the host is an IntersectionSearchActivity; the type argument is erased
	 * at runtime, so instanceof checks only the raw type.
	 */
	protected void showSearchProgress(boolean set){
		final Activity activity = getActivity();
		if(activity != null && activity instanceof IntersectionSearchActivity<?>){
			@SuppressWarnings("unchecked")
			IntersectionSearchActivity<SearchResult> addrSearchActivity = (IntersectionSearchActivity<SearchResult>) activity;
			addrSearchActivity.toggleProgress(set);
		}
	}
}
