package com.garmin.android.obn.client.garminonline.query.cld;

import android.text.TextUtils;

import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Container for search query result that includes the result code and list of resulting POI's.
 */
public class LocationResults
{

    /**
     * mResults is the sortable view. mUnsortedResults holds the same elements in arrival order so
     * the sort can be undone.
     */
    private List<SearchResult>    mResults;
    private List<SearchResult>    mUnsortedResults;
    private String      mResultCode;
    private String      mSuggestion;

    /**
     * Constructs a Location Result object that keeps track of the location result
     * code and the list of POI's found. The result code is set by the CLD protocol and is also set by the
     * individual query classes to signify that more information is needed to perform the completed search.
     * @param queryStatus
     */
    public LocationResults( String queryStatus )
    {
        // The status may be null; resultsFound replaces a null status before comparing.
        mResultCode = queryStatus;

        mResults = new ArrayList<SearchResult>();
        mUnsortedResults = new ArrayList<SearchResult>();
    }

    /**
     * Set the query status code.
     * @param queryStatus
     */
    public void setQueryStatus(String queryStatus)
    {
        mResultCode = queryStatus;
    }

    /**
     * Add a Location to the result list.
     * @param location
     */
    public boolean add(SearchResult location)
    {
        // Both lists must receive every element, or restoreResultsToUnsortedOrder would lose or
        // duplicate entries.
        mUnsortedResults.add(location);
        return mResults.add(location);
    }

    /**
     * Add a list of location to result list. used when multiple Results within CLD protocol query
     * @param locations
     */
    public void addAll(List<SearchResult> locations)
    {
        mUnsortedResults.addAll(locations);
        mResults.addAll(locations);
    }

    /**
     * sets the suggestion string.
     * @param sugg
     */
    public void setSuggestion(String sugg)
    {
        mSuggestion = sugg;
    }

    /**
     * suggestion string if one set
     * @return suggestion string
     */
    public String getSuggestion()
    {
        return mSuggestion;
    }

    /**
     * has suggestions String (not null, length >0 )
     * @return true if the suggestion string is valid for use
     */
    public boolean hasSuggestion()
    {
        return !TextUtils.isEmpty(mSuggestion);
    }

    /**
     * Number of items in the result list
     * @return number of objects in list
     */
    public int size()
    {
        return mResults.size();
    }

    /**
     * get Location item from result list
     * @return Location instance
     */
    public SearchResult get(int p)
    {
        return mResults.get(p);
    }

    /**
     * This is the live list, so changes made through it are not reflected in the unsorted copy.
     */
    public List<SearchResult> getResults()
    {
        return mResults;
    }

    /**
     * Search results are found if the code specifies Need More Info and there are items in the list, or
     * the code indicates results to follow or an overflow. A missing code is first derived from the list size.
     * @return true if valid search results.
     */
    public boolean resultsFound()
    {
        // default situation for unplanned codes.
        if (mResultCode == null)
        {
            // Fills in a missing status from the list size, and the rest of this object then sees
            // that value.
            if (mResults.size() > 0)
            {
                mResultCode = CldProtocolUtil.QRY_STATUS_RESULTS_FOLLOW;
            }
            else
            {
                mResultCode = CldProtocolUtil.QRY_STATUS_NO_RESULTS;
            }
        }

        return (needsMoreInformation() && mResults.size() > 0) || mResultCode.equals(CldProtocolUtil.QRY_STATUS_RESULTS_FOLLOW) || mResultCode.equals(CldProtocolUtil.QRY_STATUS_OVERFLOW);
    }

    /**
     * The protocol status code when last query left short of succeeding because of
     * missing parameters for the query.
     * @return true if protocol code was QRY_STATUS_NEED_MORE_INFO
     */
    public boolean needsMoreInformation()
    {
        // The status must be non-null here. Calling resultsFound first guarantees that when the
        // constructor got null.
        return mResultCode.equals(CldProtocolUtil.QRY_STATUS_NEED_MORE_INFO);
    }

    /**
     * True if the CLD protocol had more items than shown
     * @return true if there is any more to follow
     */
    public boolean hasMoreResults()
    {
        return mResultCode.equals(CldProtocolUtil.QRY_STATUS_OVERFLOW);
    }

    /**
     * uses a comparator to sort the results in the internal list
     * 
     * @param comp
     */
    public void sortResultsUsingComparator(Comparator<SearchResult> comp)
    {
        if (comp != null)
        {
            // Collections.sort is stable, so equal results keep their arrival order. A null
            // comparator leaves the order unchanged.
            Collections.sort(mResults, comp);
        }
    }

    /**
     * reset the mResults list to the original order received 
     */
    public void restoreResultsToUnsortedOrder()
    {
        // Refills the existing list rather than replacing it, so references obtained from
        // getResults see the restored order.
        mResults.clear();
        mResults.addAll(mUnsortedResults);
    }
}
