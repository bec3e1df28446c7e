package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.gal.objs.SearchBarSuggestion;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.service.ServiceManager;

/**
 * Search bar functions.
 */
public class SearchBarManager {
	/**
	 * Maximum number of results to be returned
	 */
    public static final int MAX_RESULTS = 50;
    
    /**
     * Get a list of search bar suggestions given a search string.<br> 
     * 
     * See {@link SearchBarSuggestion} for more information.<br> 
     * 
     * @param aSearchText
     * @param aPos
     * @param aVehicleProfile
     * @param aListener
     * 
     * @return The task that retrieves the suggestions. When done, look for the results in the listener.
     */
    public static GalIteratorAsyncTask<SearchBarSuggestion> getSuggestions(final String aSearchText, final SemiCirclePosition aPos,
                                                      final Route aVehicleProfile, final ISearchResultListener<SearchBarSuggestion> aListener){
        // The service is not called until the task asks for its iterator. aSearchText, aPos and
        // aVehicleProfile are captured when this method runs and passed through unchanged.
        return new GalIteratorAsyncTask<SearchBarSuggestion>( aListener, SearchBarSuggestion.class ) {
            @Override
            public ResultIterator getIterator() {
                try {
                    // Suggestions come from getSearchBarSuggestions, while doSearch uses
                    // searchBarSearch; the two calls share the same inputs.
                    return ServiceManager.getService().getSearchBarSuggestions( aSearchText, aPos, aVehicleProfile );
                } catch( RemoteException e ) {
                } catch( GarminServiceException e ) {
                }
                // Any failure yields a null iterator with nothing logged, so an empty outcome and
                // a failed call come through the same path.
                return null;
            }
        };
    }
    
	/**
	 * Execute a search bar search.
	 *  
	 * @param aSearchText
	 * @param aPos
	 * @param aVehicleProfile
	 * @param  aListener Search results will be set here.
     * 
     * @return The task that retrieves the results. When done, look for the SearchResults in the listener.
	 */
	public static GalIteratorAsyncTask<SearchResult> doSearch(final String aSearchText, final SemiCirclePosition aPos,
            final Route aVehicleProfile, final ISearchResultListener<SearchResult> aListener){
        return new GalIteratorAsyncTask<SearchResult>( aListener, SearchResult.class ) {
            @Override
            public ResultIterator getIterator() {
                try {
                    // The same captured arguments are used here as in getSuggestions, read when
                    // the iterator is requested, not when doSearch returns.
                    return ServiceManager.getService().searchBarSearch( aSearchText, aPos, aVehicleProfile );
                } catch( RemoteException e ) {
                } catch( GarminServiceException e ) {
                }
                // As in getSuggestions, null stands for any failure and neither exception is
                // logged.
                return null;
            }
        };

    }

}
