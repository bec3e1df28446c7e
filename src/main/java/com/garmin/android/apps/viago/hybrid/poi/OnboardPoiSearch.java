package com.garmin.android.apps.viago.hybrid.poi;

import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.MdbTypeFilter;
import com.garmin.android.gal.objs.MdbTypeFilterList;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.TypeSubtypePair;
import com.garmin.android.gal.search.GmapConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class in charge of returning a task with a list of onboard POIs
 */
public class OnboardPoiSearch {

    public OnboardPoiSearch() {
    }

    /**
     * Builds and returns an {@link GalIteratorAsyncTask} which will return the required PoIs using a callback.
     * @param subcategory subcategory type to retrieve with the search.
     * @param searchText text to use as filter for the POIs
     * @param pos {@link SemiCirclePosition} reference
     * @param resultsNumber number of results to build the task with
     * @return {@link GalIteratorAsyncTask} result with the results
     */
    public GalIteratorAsyncTask<SearchResult> search(SearchManager.SubCategory subcategory,
    		                                         SearchManager.SearchCategory searchCategory,
                                                     String searchText,
                                                     SemiCirclePosition pos,
                                                     int resultsNumber,
                                                     ISearchResultListener<SearchResult> resultListener) {
        // This path always builds exactly one filter, from the given category pair.
        MdbTypeFilterList filterList = getFilterList(subcategory, searchCategory, resultsNumber);
        return getSearchTask(filterList, searchText, pos, resultsNumber, resultListener);
    }

    /**
     * Builds and returns an {@link GalIteratorAsyncTask} which will return the required PoIs using a callback.
     * @param categories categories to retrieve with the search. Use empty subcategories
     * @param searchText text to use as filter for the POIs
     * @param pos {@link SemiCirclePosition} reference
     * @param resultsNumber number of results to build the task with
     * @return {@link GalIteratorAsyncTask} result with the results
     */
    public GalIteratorAsyncTask<SearchResult> search(PoiCategory[] categories,
                                                     String searchText,
                                                     SemiCirclePosition pos,
                                                     int resultsNumber,
                                                     ISearchResultListener<SearchResult> resultListener) {
        // This path builds one filter for every onboard subcategory mapped from every category.
        MdbTypeFilterList filterList = getFilterList(categories, pos, resultsNumber);
        return getSearchTask(filterList, searchText, pos, resultsNumber, resultListener);
    }

    /**
     * Builds the {@link GalIteratorAsyncTask} task which will do the search
     */
    private GalIteratorAsyncTask<SearchResult> getSearchTask(MdbTypeFilterList filterList,
                                                             String searchText,
                                                             SemiCirclePosition pos,
                                                             int resultsNumber,
                                                             ISearchResultListener<SearchResult> resultListener) {
        // The first argument is always 80, whatever resultsNumber is. Callers start the returned
        // task themselves with execute().
        return SearchManager.nearestPointsSearch(80,
                                                 filterList,
                                                 searchText,
                                                 pos,
                                                 resultListener);
    }

    /**
     * Builds the filter for subcategories search
     * @param subcategory
     * @return a MdbTypeFilterList that can be used to get the search task
     */
    private MdbTypeFilterList getFilterList(SearchManager.SubCategory subcategory,
    		                                SearchManager.SearchCategory searchCategory,
                                            int resultsNumber) {

        ArrayList<MdbTypeFilter> objArray = new ArrayList<MdbTypeFilter>();

        MdbTypeFilter filter = getFilter(searchCategory, subcategory, resultsNumber);
        objArray.add(filter);

        return new MdbTypeFilterList(objArray);
    }

    /**
     * Returns a filter list for a search using categories
     * @param categories categories in use
     * @param pos geographical position reference
     * @param resultsNumber number of results
     * @return the filter
     */
    private MdbTypeFilterList getFilterList(PoiCategory[] categories,
                                            SemiCirclePosition pos,
                                            int resultsNumber) {

        ArrayList<MdbTypeFilter> objArray = new ArrayList<MdbTypeFilter>();

        // categories must be non-null. Categories that map to no subcategories are skipped, so the
        // list can end up with no filters at all.
        for (PoiCategory category : categories) {
            // The position is passed along, so the subcategories returned may depend on pos.
            List<Map.Entry<SearchManager.SubCategory, SearchManager.SearchCategory>> subcategories = PoiMapping.getOnboardSubcategories(category, pos, 0);

            if (subcategories == null) {
                continue;
            }

            for (Map.Entry<SearchManager.SubCategory, SearchManager.SearchCategory> subcat : subcategories) {
                // Each entry holds the SubCategory as its key and the SearchCategory as its value,
                // while getFilter takes them in the opposite order.
                MdbTypeFilter filter = getFilter(subcat.getValue(), subcat.getKey(), resultsNumber);
                objArray.add(filter);
            }
        }

        return new MdbTypeFilterList(objArray);
    }

    /**
     * Returns the filter to use in the search
     * @param searchCategory
     * @param onbSubcategory
     * @param resultsNumber
     * @return the filter
     */
    private MdbTypeFilter getFilter(SearchManager.SearchCategory searchCategory, SearchManager.SubCategory onbSubcategory, int resultsNumber) {
        HashMap<String, TypeSubtypePair> hashMapFilter = GmapConstants.getFilterForSearchType(searchCategory, onbSubcategory);
        // Every filter gets the same resultsNumber. Example: 3 categories with 4 subcategories
        // each and resultsNumber 2 give 12 filters, each built with 2.
        return new MdbTypeFilter(hashMapFilter, resultsNumber);
    }
}
