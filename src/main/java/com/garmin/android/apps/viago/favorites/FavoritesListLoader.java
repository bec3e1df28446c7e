/*
 * Collects favorites from an asynchronous search task and delivers them to the loader framework as
 * a list of places. Starting or force-loading cancels any running task, clears the buffer and
 * starts a new search. Each result with a valid waypoint index is appended, and completion
 * delivers the buffer. Stopping cancels the task, and a cancel request or an error empties the
 * buffer.
 */
package com.garmin.android.apps.viago.favorites;

import android.content.Context;
import android.support.v4.content.Loader;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.FavoritesManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.UdbDataAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader to handle search FavoritesManager
 *
 */
public class FavoritesListLoader extends Loader<List<Place>> implements
        ISearchResultListener<SearchResult> {

    static final String LOG_TAG = FavoritesListLoader.class.getSimpleName();

    /**
     * One list is reused across searches and delivered by reference, so any receiver that keeps
     * the data must copy it before the next load clears it.
     */
    private List<Place> mFavorites = new ArrayList<Place>();
    private GalIteratorAsyncTask<SearchResult> mFetchFavoritesTask;

    public FavoritesListLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        Log.d(LOG_TAG, "onStartLoading");
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        Log.d(LOG_TAG, "onStopLoading");
        cancelSearchTask();
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        Log.d(LOG_TAG, "onForceLoad");
        executeSearchTask();
    }

    @Override
    public void newResult(SearchResult result) {
        // Results that fail the waypoint index check are dropped silently, so the delivered list
        // may be shorter than the number of results the search produced.
        if (UdbDataAttribute.hasValidUdbWptIdx(result)) {
            mFavorites.add(result);
        }
    }

    @Override
    public void searchCancelRequested() {
        mFavorites.clear();
    }

    @Override
    public void searchCancelled() {
        // nothing to do
    }

    @Override
    public void searchComplete() {
        Log.d(LOG_TAG, "search complete, delivering result");
        deliverResult(mFavorites);
    }

    @Override
    public void searchError() {
        mFavorites.clear();
    }

    /**
     * Execute the search task that looks up favorites by name.
     */
    private void executeSearchTask() {
        cancelSearchTask();
        mFavorites.clear();
        mFetchFavoritesTask = FavoritesManager.findFavoritesByName(null, this);
        mFetchFavoritesTask.execute();
    }

    /**
     * Cancels the search task, if any
     */
    private void cancelSearchTask() {
        // The task stays null until the first force load, so stopping before any load does
        // nothing.
        if (mFetchFavoritesTask != null) {
            mFetchFavoritesTask.cancelSearch();
        }
    }
}
