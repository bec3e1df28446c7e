package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.service.ServiceManager;

/**
 * Recently visited class
 * Add/Show/Clear recent searches done
 * Allows to manage the Recently visited search results
 */
public class RecentsManager {
	
	/**
	 * Add a {@code SearchResult} to the list of recents using 
	 * the service proxy
	 * @param addResult
	 */
	public static void addRecent(SearchResult addResult){
		try {
			// Both exception types are dropped without logging, so a failed add leaves no sign for
			// the caller.
			ServiceManager.getService().addRecent(addResult);
		} catch (RemoteException e) {
		} catch (GarminServiceException e) {
		}
	}

	/**
	 * Clear all recents
	 */
	public static void clearRecents(){
		try {
			// As with addRecent, a failed clear leaves no trace.
			ServiceManager.getService().clearRecents();
		} catch (RemoteException e) {
		} catch (GarminServiceException e) {
		}
	}

	/**
	 * Find recently visited locations by name text 
	 * @param aSearchText the text to search for
     * @param aListener Search results will be set here.
	 * @return The task that retrieves the results. When done, look for the SearchResults in the listener.
	 */
	public static GalIteratorAsyncTask<SearchResult> findRecents(final String aSearchText, final ISearchResultListener<SearchResult> aListener){
        // No service call happens here. The returned task calls findRecents only when it asks for
        // its iterator, using the captured aSearchText.
        return new GalIteratorAsyncTask<SearchResult>( aListener, SearchResult.class ) {
            @Override
            public ResultIterator getIterator() {
                try {
                    return ServiceManager.getService().findRecents( aSearchText );
                } catch( RemoteException e ) {
                } catch( GarminServiceException e ) {
                }
                // Null stands for any failure; neither exception is logged.
                return null;
            }
        };
		
	}
}
