/*
 * Base list fragment for search result screens. Subclasses supply the adapter through
 * createAdapter, may add header views in initListView, and push each batch of results through
 * addListSearchResult. Results are kept twice: mListItem holds arrival order, and the adapter
 * holds the displayed order. setSortType clears the adapter and refills it from mListItem, so
 * relevance order is simply arrival order. After each batch, the stored sort preference chooses
 * distance, name or relevance. When isSearchNear is set, a button opens a place chooser and its
 * label names the chosen place or the current location. The flag, query and near place are written
 * to instance state.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.searchbar.ChoosePositionListActivity;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class FoursquareBaseSearchResult<T extends SearchResult> extends ListFragment {

    public static final String INITIAL_SEARCH = "initSearch";
    public static final String TAG_DIALOG_FRAGMENT = "TAG_DIALOG_FRAGMENT";

    /**
     * Instance-state keys. IS_SEARCH_NEAR and SAVE_USER_INPUT are written in onSaveInstanceState
     * and read back in onCreate.
     */
    protected static String SEARCH_NEAR_INSTANCE = "search.near.instance";
    protected static String SEARCH_LIST_ITEMS_INSTANCE = "search.list.items";

    public static String SAVE_USER_INPUT = "SAVE_USER_INPUT";
    protected static String IS_SEARCH_NEAR = "is.search.near";

    protected TextView mEmpty;
    protected SearchResultAdapter<T> mAdapter;
    protected ProgressBar mProgress;
    protected String mSearchString;
    protected String mSearchNearString;

    protected EditText searchEditText;
    protected Button searchNearBtn;
    protected Place nearDaoPlace;
    protected ImageView sortButton;

    protected SearchDisplayType mSearchDisplayType = SearchDisplayType.ACTION_BAR;
    protected boolean mHideOptionsMenu = false;

    protected Location mReferenceLocation;

    /**
     * Master copy of every received result in arrival order. Sorts work on copies of this list so
     * the relevance order can always be replayed.
     */
    protected ArrayList<T> mListItem = new ArrayList<T>();
    protected boolean isHintDownloadProgress = true;
    /**
     * The request code is passed to the hosting activity's startActivityForResult. The chosen
     * place is therefore delivered to the activity, not to this fragment.
     */
    private static final int SELECT_PLACE_REQUEST = 101;
    /**
     * Must be set through updateIsSearchNear before onCreate and onCreateView run, since both read
     * it to decide whether the near-search UI is wired up.
     */
    private boolean isSearchNear = false;

    public abstract SearchResultAdapter<T> createAdapter();

    public enum SearchDisplayType {
        NONE, ACTION_BAR, EDIT_TEXT
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore any saved state
        if (savedInstanceState != null) {
            // Restored before the branch below so a recreated fragment keeps its near-search mode.
            isSearchNear = savedInstanceState.getBoolean(IS_SEARCH_NEAR);
        }

        mAdapter = createAdapter();

        if (isSearchNear) {
            //init the mSearchString value here
            if (searchEditText != null && searchEditText.getText() != null &&
                    !searchEditText.getText().toString().isEmpty()) {
                mSearchString = searchEditText.getText().toString();
            }
            if (savedInstanceState != null) {
                //restore the search name and value
                mSearchString = savedInstanceState.getString(SAVE_USER_INPUT);
                if (mSearchString != null) {
                    mAdapter.setSearchQuery(mSearchString);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rr_searchbar_layout, container, false);
        initListView((ListView) view.findViewById(android.R.id.list), inflater);
        setListAdapter(mAdapter);

        searchNearBtn = (Button) view.findViewById(R.id.rr_searchbar_near_poi_btn);
        if (isSearchNear) {
            sortButton = (ImageView) view.findViewById(R.id.searchbar_sort_button);

            //recover the user input
            if (mSearchString != null && searchEditText != null) {
                searchEditText.setText(mSearchString);
            }
            // A format template: a localized label, a newline, then %s for the place. For example,
            // a place named "Central Station" gives the label on one line and "Central Station" on
            // the next.
            mSearchNearString = getString(R.string.RR_SEARCH_NEAR) + "\n%s";
            searchNearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ChoosePositionListActivity.class);
                    intent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_FOURQUARE_SEARCH_NEAR_LOCATION);
                    getActivity().startActivityForResult(intent, SELECT_PLACE_REQUEST);
                }
            });
        } else {

            searchNearBtn.setVisibility(View.GONE);
        }

        mEmpty = (TextView) view.findViewById(R.id.searchbar_empty_text);
        mProgress = (ProgressBar) view.findViewById(R.id.searchbar_progress);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mSearchNearString is assigned in onCreateView, which runs before this callback, so the
        // template is ready here.
        if (isSearchNear) {
            //restore the mSearchNearString
            Bundle bundle = getArguments();
            if (bundle != null) {
                // This literal key must match the one written in onSaveInstanceState. A null place
                // falls back to the current-location label.
                Place place = bundle.getParcelable("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
                updateNearPlaceString(place);
            } else {
                searchNearBtn.setText(String.format(mSearchNearString, getResources().getString(R.string.RR_CURRENT_LOCATION)));
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Needs searchNearBtn and mSearchNearString, so it may only be called after onCreateView in
     * near mode. A null place changes only the label and leaves nearDaoPlace as it was.
     */
    public void updateNearPlaceString(Place place) {
        if (place != null) {
            nearDaoPlace = place;
            searchNearBtn.setText(String.format(mSearchNearString, place.getName()));
        } else {
            searchNearBtn.setText(String.format(mSearchNearString, getResources().getString(R.string.RR_CURRENT_LOCATION)));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        SearchResult item = (SearchResult) mAdapter.getItem(position);

        // The host activity's intent action picks which overview screen opens for the tapped
        // result.
        if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(getActivity().getIntent().getAction())) {
            ActivityLauncherUtils.showFoursquarePlaceOverviewLocation(getActivity(), item);
        } else {
            ActivityLauncherUtils.showFoursquareDestinationOverview(getActivity(), item);
        }
    }


    /**
     * Resets both lists and shows the spinner with no empty text, ready for a fresh search.
     */
    protected void initialize() {
        mAdapter.clear();
        mListItem.clear();

        showProgressDialog();
        showEmptyResult(false);
    }

    public void setSearchDisplayType(SearchDisplayType type) {
        mSearchDisplayType = type;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (!mHideOptionsMenu && mSearchDisplayType == SearchDisplayType.ACTION_BAR) {
        }
    }

    public String getHintText() {
        return "";
    }

    public String getSearchEmptyText() {
        // getString needs an attached fragment, so a detached fragment returns "" instead.
        return isAdded() ? getString(R.string.RR_FOURSQUARE_NO_LOCATIONS_FOUND) : "";
    }

    public String getSearchErrorText() {
        return isAdded() ? getString(R.string.RR_SEARCH_ERROR) : "";
    }

    public void initListView(ListView list, LayoutInflater inflater) {
        // override this function to add custom view
    }


    public String getSearchString() {
        return mSearchString;
    }


    protected SearchResultAdapter<T> getAdapter() {
        return mAdapter;
    }

    public void setHideOptionsMenu(boolean hide) {
        mHideOptionsMenu = hide;
    }

    public void setReferenceLocation(final Location location) {
        mReferenceLocation = location;
    }

    public void clearList() {
        if (mListItem != null) {
            mListItem.clear();
        }
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    /**
     * Appends the batch to both lists. checkSortingOption then rebuilds the adapter from the whole
     * of mListItem, so all batches received so far end up in preference order, not only the newest
     * one.
     */
    public void addListSearchResult(ArrayList<T> listItems) {
        mAdapter.addAll(listItems);
        mListItem.addAll(listItems);

        hideProgressDialog();
        showEmptyResult(false);
        //finally check the sorting option in advance search preferences
        checkSortingOption();
    }

    private void checkSortingOption() {
        // Falls back to 2 when no preference is stored. That value takes the default branch of
        // doSearchBySortType, which is relevance.
        final int sortType = ViagoPrefsManager.readIntegerSharedValue(getActivity(), "search_prefs",
                "SearchPrefs.POI_SEARCH_SORT_TYPE", 2);
        doSearchBySortType(sortType);
    }

    public void showProgressDialog() {
        mProgress.setVisibility(View.VISIBLE);
    }

    protected void hideProgressDialog() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The near place is saved under the same literal key that onActivityCreated reads from the
        // arguments.
        outState.putString(SAVE_USER_INPUT, mSearchString);
        outState.putBoolean(IS_SEARCH_NEAR, isSearchNear);
        outState.putParcelable("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", nearDaoPlace);
    }

    protected void showEmptyResult(boolean show) {
        if (mEmpty != null) {
            if (show) {
                mEmpty.setVisibility(View.VISIBLE);
                mEmpty.setText(getSearchEmptyText());
            } else {
                mEmpty.setVisibility(View.GONE);
            }
        }
    }

    protected void showErrorResult(boolean show) {
        if (mEmpty != null) {
            if (show) {
                mEmpty.setVisibility(View.VISIBLE);
                mEmpty.setText(getSearchErrorText());
            } else {
                mEmpty.setVisibility(View.GONE);
            }
        }
    }

    public void updateIsSearchNear(boolean isSearchNear) {
        this.isSearchNear = isSearchNear;
    }

    /**
     * Maps 0 to distance, 1 to name, and any other value to relevance. Before sorting by distance,
     * the reference location is refreshed from the last known fix. If that fix is null,
     * sortByDistance falls back to relevance.
     */
    protected void doSearchBySortType(final int position) {
        switch (position) {
            case 0:
                //closest first
                final Location loc = LocationHelper.getLastKnownLocation(getActivity());
                setReferenceLocation(loc);
                mAdapter.setSortType(ViagoAbstractSearchResultAdapter.SortType.DISTANCE);
                setSortType(ViagoAbstractSearchResultAdapter.SortType.DISTANCE);
                break;
            case 1:
                //alphabetically
                mAdapter.setSortType(ViagoAbstractSearchResultAdapter.SortType.NAME);
                setSortType(ViagoAbstractSearchResultAdapter.SortType.NAME);
                break;
            default:
                //relevance indicates as the default sorting type
                mAdapter.setSortType(ViagoAbstractSearchResultAdapter.SortType.RELEVANCE);
                setSortType(ViagoAbstractSearchResultAdapter.SortType.RELEVANCE);
                break;
        }
    }

    /**
     * set the sorting from the contained advanced search results
     *
     * @param sortType - the relevant sorting type
     */
    protected void setSortType(ViagoAbstractSearchResultAdapter.SortType sortType) {
        // Clears the adapter first so each sort helper can refill it from scratch. Listeners are
        // notified once, after the refill.
        if (mListItem != null) {
            mAdapter.clear();
            switch (sortType) {
                case NAME:
                    sortByName();
                    break;
                case DISTANCE:
                    sortByDistance();
                    break;
                default:
                    sortByRelevance();
                    break;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * function: go back to the original ordering
     */
    private void sortByRelevance() {
        // Replays mListItem unchanged, which restores arrival order.
        for (int i = 0; i < mListItem.size(); i++) {
            mAdapter.add(mListItem.get(i));
        }
        mAdapter.setSortType(ViagoAbstractSearchResultAdapter.SortType.RELEVANCE);
    }


    /**
     * Function: sort the result by distance from the reference location
     */
    private void sortByDistance() {
        if (mReferenceLocation != null) {
            // Sorts a copy so mListItem keeps arrival order for a later relevance sort.
            List<SearchResult> sortList = new ArrayList<SearchResult>(mListItem);
            Collections.sort(sortList, new Comparator<SearchResult>() {

                @Override
                public int compare(SearchResult lhs, SearchResult rhs) {
                    final float lhsDist = lhs.toLocation().distanceTo(mReferenceLocation);
                    final float rhsDist = rhs.toLocation().distanceTo(mReferenceLocation);
                    // Ascending by distance in metres. For example, 120 against 450 returns -1, so
                    // the 120 m result comes first. Equal distances return 0.
                    return lhsDist > rhsDist ? 1 : (lhsDist < rhsDist ? -1 : 0);
                }
            });
            for (int i = 0; i < sortList.size(); i++) {
                ((SearchResultAdapter) mAdapter).add(sortList.get(i));
            }
            mAdapter.setSortType(ViagoAbstractSearchResultAdapter.SortType.DISTANCE);
        } else {
            sortByRelevance();
        }
    }

    /**
     * Function: sort the result by destination name
     */
    public void sortByName() {
        // Adds to the adapter without clearing it. It relies on setSortType having cleared the
        // adapter first, otherwise sorted rows are appended after the existing ones.
        List<SearchResult> sortList = new ArrayList<SearchResult>(mListItem);
        Collections.sort(sortList, new Comparator<SearchResult>() {
            @Override
            public int compare(SearchResult lhs, SearchResult rhs) {
                final String lhsName = lhs.getName();
                final String rhsName = rhs.getName();
                // String.compareTo orders by UTF-16 code units and is case-sensitive, so "Zoo"
                // sorts before "apple".
                return lhsName.compareTo(rhsName);
            }
        });
        for (int i = 0; i < sortList.size(); i++) {
            ((SearchResultAdapter) mAdapter).add(sortList.get(i));
        }
        mAdapter.setSortType(ViagoAbstractSearchResultAdapter.SortType.NAME);
    }
}
