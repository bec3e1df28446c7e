/*
 * Carries the outcome of one offboard search: either a result list with a null exception, or an
 * exception with an empty list. Callers check getException before using the list.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class OffboardSearchResult {
	private List<SearchResult> mReslutList;
    private Exception mException;

    /**
     * An empty list, not null, lets callers iterate even when the search failed.
     */
    public OffboardSearchResult(Exception e) {
        mReslutList = new ArrayList<SearchResult>();
        mException = e;
    }

	public OffboardSearchResult(List<SearchResult> result) {
        mReslutList = new ArrayList<SearchResult>();
        mException = null;
		mReslutList = result;
	}
	
	public List<SearchResult> getResultList() {
		return mReslutList;
	}

    public Exception getException() {
        return mException;
    }
}
