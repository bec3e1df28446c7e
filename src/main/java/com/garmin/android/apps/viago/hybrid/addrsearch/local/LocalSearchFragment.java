/*
 * Runs a text search for places near a reference place and lists the results. The reference place
 * comes from saved state or else the last known device location, and the user can change it
 * through a position-picker activity; the search-near button shows it. Submitting a query cancels
 * any running worker, clears the list and starts a background task that queries with the place,
 * locale and term and converts the response into search results. The completion callback fills the
 * adapter, shows the no-results view or a host message, and puts any legal notice in the footer.
 * The fragment keeps its instance, so footer text, progress and no-results visibility are also
 * kept in fields that onViewStateRestored applies to each new view.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.LocalSearchResultsAdapter;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.gcs.delegate.LocalSearchDelegate;
import com.garmin.android.apps.viago.gcs.query.LocalSearchQuery;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.searchbar.ChoosePositionListActivity;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.ConnectionException;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.util.AsyncTask;
import com.garmin.android.obn.client.util.AsyncTaskListener;
import com.garmin.proto.generated.LocalSearchProto;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalSearchFragment extends ListFragment implements SearchView.OnQueryTextListener, AsyncTaskListener<LocalSearchResult> {
    protected static final String LOG_TAG = LocalSearchFragment.class.getSimpleName();
    private static final String PLACE_INSTANCE_KEY = "PLACE_INSTANCE_KEY";
    private static final int SELECT_PLACE_REQUEST = 10;
    /**
     * Query text kept while the menu is torn down: saved from the search view in onDetach and put
     * back when the options menu is built again.
     */
    private String mQuery = "";
    /**
     * Starts true so the first menu build focuses the search field; the focus listener updates it
     * after that.
     */
    private boolean mSearchInputHasFocus = true;
    protected SearchView mSearchInputView;

    private SearchResultAdapter<SearchResult> mAdapter;
    private LinearLayout mFooterContainer;
    private LocalSearchFragmentListener mListener;
    private Button btnSearchNear;
    private ProgressBar mProgressBar;
    private TextView mNoResultsView;
    /**
     * The one search in flight, or null when idle; each submit cancels and unregisters the old
     * worker before storing a new one.
     */
    private AsyncTask<LocalSearchResult> mSearchWorker;
    /**
     * Center of the search; initRefPlace sets it in onCreate and a picked position replaces it.
     */
    private Place mRefPlace;
    /**
     * Copies of the footer, progress and no-results state, so they can be applied again after the
     * views are rebuilt.
     */
    private String mFooterText = "";
    private boolean mProgressShowing = false;
    private int mNoResultsVisibility = View.GONE;

    public static ListFragment newInstanceLocalSearchFragment() {
        return new LocalSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setMenuVisibility(true);
        // Because the instance is kept, the adapter, worker and reference place outlive
        // configuration changes and only the views are rebuilt.
        setRetainInstance(true);

        initRefPlace(savedInstanceState);
        // The adapter is made here and not in onCreateView, so the listed results stay when the
        // view is rebuilt.
        mAdapter = new LocalSearchResultsAdapter<SearchResult>(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, ".onCreateView(): ");
        View view = inflater.inflate(R.layout.rr_local_search_layout, container, false);
        mNoResultsView = (TextView) view.findViewById(R.id.noResults);
        mFooterContainer = (LinearLayout) view.findViewById(R.id.local_footer_container);
        mProgressBar = (ProgressBar) view.findViewById(R.id.local_progress);
        btnSearchNear = (Button) view.findViewById(R.id.rr_searchbar_near_poi_btn);
        btnSearchNear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChoosePositionListActivity.class);
                intent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_SELECT_LOCAL_SEARCH_LOCATION);
                startActivityForResult(intent, SELECT_PLACE_REQUEST);
            }
        });
        // The label depends on mRefPlace, which onCreate has already set.
        updateSearchButton();

        setListAdapter(mAdapter);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful pick that carries a place extra changes the reference; every other
        // result goes to the superclass.
        if (requestCode == SELECT_PLACE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {
                Place selectedPlace = (Place) data.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
                // For an intersection, the formatted street names replace the place name first;
                // both branches then select the place.
                if (AddressAttribute.hasIntersectionStreets(selectedPlace)) {
                    selectedPlace.setName(AddressFormatter.getIntersectionAddressNames(selectedPlace));
                    onSelectionPlaceSelected(selectedPlace);
                } else {
                    onSelectionPlaceSelected(selectedPlace);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    protected void onSelectionPlaceSelected(Place place) {
        mRefPlace = place;
        updateSearchButton();
        // Results found near the old place are dropped, but the search text is kept, so the user
        // can submit it again for the new place.
        mAdapter.clear();
        setNoResultsVisibility(View.GONE);
        mSearchInputView.requestFocus();
        // Asks for the soft keyboard along with the focus request above.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Saved state wins; if it holds no place, a result built from the last known location is used,
     * named with the current-location string.
     */
    protected void initRefPlace(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mRefPlace = savedInstanceState.getParcelable(PLACE_INSTANCE_KEY);
        }
        if (mRefPlace == null) {
            Location loc = LocationHelper.getLastKnownLocation(getActivity());
            mRefPlace = new SearchResult();
            mRefPlace.setName(getString(R.string.RR_CURRENT_LOCATION));
            mRefPlace.setLat(loc.getLatitude());
            mRefPlace.setLon(loc.getLongitude());
        }
    }

    /**
     * The label is the search-near string, a newline, then the place name. An empty name puts
     * formatted coordinates on the second line instead. A null name leaves only the prefix and the
     * newline.
     */
    protected void updateSearchButton() {
        // set text on button
        StringBuilder searchNearString = new StringBuilder(getString(R.string.RR_SEARCH_NEAR));
        searchNearString.append("\n");
        if (mRefPlace.getName() != null) {
            if (!TextUtils.isEmpty(mRefPlace.getName())) {
                searchNearString.append(mRefPlace.getName());
            } else {
                String coordinatesFormat = FormatUtils.formatCoordinates(getActivity(), mRefPlace.getLat(), mRefPlace.getLon());
                searchNearString.append(coordinatesFormat);
            }
        }
        btnSearchNear.setText(searchNearString.toString());

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(LOG_TAG, " .onViewStateRestored():");
        // The views were just rebuilt, so the stored footer, progress and no-results state is
        // applied to them.
        setFooterText(new String(mFooterText));
        setProgress(mProgressShowing);
        setNoResultsVisibility(mNoResultsVisibility);
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, ".onDestroy():");
        // A pending search is cancelled only when the host activity is finishing.
        if (getActivity().isFinishing()) {
            cancelPreviusSearchTasks();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(LOG_TAG, ".onAttach():");
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the callback so we can send list events to the host
            mListener = (LocalSearchFragmentListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement LocalSearchFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        Log.d(LOG_TAG, ".onDetach():");
        // With the listener cleared, a result that arrives while detached shows no message;
        // asyncTaskComplete checks for null.
        mListener = null;
        if (mSearchInputView != null) {
            // The search view belongs to the menu of the activity being detached, so its text is
            // copied out here for onCreateOptionsMenu to restore.
            mQuery = mSearchInputView.getQuery().toString();
        }
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Log.d(LOG_TAG, ".onCreateOptionsMenu(): ");
        // The screen width becomes the search view's maximum width, so the expanded field is
        // capped at the width of the display.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        inflater.inflate(R.menu.rr_search_actionbar_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search_item);

        mSearchInputView = (SearchView) searchMenuItem.getActionView();
        // Not iconified, so the field shows expanded rather than as a collapsed icon.
        mSearchInputView.setIconified(false);
        mSearchInputView.setSaveEnabled(true);
        mSearchInputView.setOnQueryTextListener(this);
        mSearchInputView.setMaxWidth(widthPixels);
        mSearchInputView.setQueryHint(getString(R.string.RR_LOCAL_SEARCH));
        mSearchInputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mSearchInputView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mSearchInputHasFocus = hasFocus;
                if (hasFocus) {
                    showInputMethod(view.findFocus());
                }
            }
        });

        // False restores the text without submitting it, so rebuilding the menu starts no search.
        mSearchInputView.setQuery(mQuery, false);
        // Focus is requested only if the field last had it, as recorded by the focus listener.
        if (mSearchInputHasFocus) {
            mSearchInputView.requestFocus();
            mSearchInputView.requestFocusFromTouch();
        }
    }

    private void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;
        switch (item.getItemId()) {
            // The up arrow acts the same as the back key.
            case android.R.id.home: {
                getActivity().onBackPressed();
                result = true;
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Typing does nothing; a search runs only on submit.
     */
    public boolean onQueryTextChange(String newText) {
        return true;

    }

    public boolean onQueryTextSubmit(String query) {
        Log.d(LOG_TAG, " .onQueryTextSubmit(): ");
        mQuery = query;
        // Unless other results are pending, hide the existing (if any) results
        mAdapter.clear();
        mAdapter.setSearchQuery(query);
        setNoResultsVisibility(View.GONE);
        setFooterText("");
        // Cancelling first leaves only one registered worker, so a late result from an older query
        // is not added under the new one.
        cancelPreviusSearchTasks();

        setProgress(true);

        mSearchWorker = getSearchWorker(query);
        mSearchWorker.addListener(this);
        mSearchWorker.start();
        return true;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        SearchResult item = (SearchResult) mAdapter.getItem(position);
        String action = getActivity().getIntent().getAction();
        // If the host was started with the select-location action, a tap opens the overview in
        // selection mode; otherwise a normal overview opens with local search marked as its
        // parent.
        if (action != null && "com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(action)) {
            ActivityLauncherUtils.showPlaceOverviewLocation(getActivity(), item);
        } else {
            showPlaceOverview(item);
        }
    }

    private void showPlaceOverview(SearchResult item) {
        Intent intent = ActivityLauncherUtils.getPlaceOverviewIntent(getActivity(), item);
        intent.putExtra("ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY", ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_LOCAL_SEARCH);
        startActivity(intent);
    }

    /**
     * Progress is hidden and this fragment is removed as a listener before the worker is
     * cancelled.
     */
    private void cancelPreviusSearchTasks() {
        setProgress(false);
        if (mSearchWorker != null) {
            mSearchWorker.removeListener(this);
            mSearchWorker.cancel(true);
            mSearchWorker = null;
        }
    }
    
    private void setProgress(boolean value) {
        // Before onCreateView the bar is null, and then the value is not stored either.
        if (mProgressBar != null) {
            mProgressShowing = value;
            mProgressBar.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    private void setFooterText(String text) {
        // Null or empty text hides the footer and stores "", so a later restore also keeps it
        // hidden.
        if (!TextUtils.isEmpty(text)) {
            mFooterText = text;
            mFooterContainer.setVisibility(View.VISIBLE);
            TextView footerText = (TextView) mFooterContainer.findViewById(R.id.local_footer);
            footerText.setText(text);
        } else {
            mFooterText = "";
            mFooterContainer.setVisibility(View.GONE);
        }

    }

    private void setNoResultsVisibility(int visibility) {
        mNoResultsView.setVisibility(visibility);
        mNoResultsVisibility = visibility;
    }

    @SuppressWarnings("unchecked")
    protected AsyncTask<LocalSearchResult> getSearchWorker(final String searchTerm) {
        // Location and locale are read when the task is built, so changing the reference place
        // later does not affect a search already running.
        final Location location = mRefPlace.toLocation();
        final Locale locale = getActivity().getResources().getConfiguration().locale;

        return new AsyncTask<LocalSearchResult>() {

            @Override
            protected LocalSearchResult doCall() {
                LocalSearchResult result;

                // With no activity attached, the task returns an exception result; its class
                // matches neither checked type, so completion shows only the no-results view.
                Context context = getActivity();
                if (context == null) {
                    result = new LocalSearchResult(new ClassNotFoundException("Activity has been destroyed"));
                } else {
                    BaseProtoBufDelegate<LocalSearchProto.LocalSearchDataResponse> delegate;
                    delegate = new LocalSearchDelegate(getActivity(), locale, location, searchTerm);
                    LocalSearchQuery query = new LocalSearchQuery(getActivity(), delegate, true);
                    List<SearchResult> results = new ArrayList<SearchResult>();
                    LocalSearchProto.LocalSearchDataResponse response;
                    try {
                        response = (LocalSearchProto.LocalSearchDataResponse) query.performQuery();
                        // A null response leaves the list empty, which completion treats as no
                        // results.
                        if (response != null) {
                            results = ProtoConvertor.convertHERELocalSearchResponseFromProto(getActivity(), response);
                        }
                    } catch (QueryException e) {
                        // Query failures are logged and returned. Any other exception is returned
                        // without logging; a NullPointerException later becomes the
                        // not-available-in-area message.
                        Log.e(LOG_TAG, " QueryException " + e.getMessage());
                        return new LocalSearchResult(e);
                    } catch (Exception e) {
                        return new LocalSearchResult(e);
                    }
                    result = new LocalSearchResult(results, response);
                }

                return result;
            };
        };
    }

    /**
     * The host activity must implement this; onAttach casts to it and throws if it does not.
     */
    interface LocalSearchFragmentListener {
        public void showMessage(String message);
    }

    @Override
    public void asyncTaskComplete(AsyncTask<? extends LocalSearchResult> task) {
        // Every failure path, whether the task is null, the result is null, or an exception is
        // set, ends with the no-results view visible.
        if (task != null) {
            LocalSearchResult response = task.getIntermediateResults();
            if (response != null) {
                if (response.getException() == null) {
                    if (response.getResultList().isEmpty()) {
                        setNoResultsVisibility(View.VISIBLE);
                    } else {
                        setNoResultsVisibility(View.GONE);
                        // Distances in the list are measured from the device's last known
                        // location, not from mRefPlace.
                        mAdapter.setReferenceLocation(LocationHelper.getLastKnownLocation(getActivity()));
                        mAdapter.addAll((ArrayList<SearchResult>) response.getResultList());
                    }
                    // display the legal notice
                    if (response.getOriginalDataResopnse() != null
                            && !TextUtils.isEmpty(response.getOriginalDataResopnse().legalNotice)) {
                        // The notice is shown only when present; otherwise the footer stays
                        // hidden, as submit left it.
                        setFooterText(response.getOriginalDataResopnse().legalNotice);
                    }
                } else {
                    if (mListener != null) {
                        // Exact class comparison: a subclass of either exception, or any other
                        // type, shows no message, only the no-results view.
                        if (response.getException().getClass().equals(NullPointerException.class)) {
                            mListener.showMessage(getActivity().getString(R.string.RR_LOCAL_SEARCH_NOT_AVAILABLE_IN_SELECTED_AREA));
                        } else if (response.getException().getClass().equals(ConnectionException.class)) {
                            mListener.showMessage(getActivity().getString(R.string.RR_PRODUCT_LIST_TASK_ERROR));
                        }
                        setNoResultsVisibility(View.VISIBLE);
                    } else {
                        setNoResultsVisibility(View.VISIBLE);
                    }

                }
            } else {
                setNoResultsVisibility(View.VISIBLE);
            }
        } else {
            setNoResultsVisibility(View.VISIBLE);
        }
        // Whatever the outcome, the finished worker is dropped and progress hidden, so the next
        // submit starts from idle.
        mSearchWorker.cancel(true);
        mSearchWorker = null;
        setProgress(false);
    }
}
