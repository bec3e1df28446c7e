/*
 * Runs an onboard search as a support-library Loader: starting the loader forces a load, which
 * cancels and waits out any running search, clears the result list and calls the subclass's
 * executeSearchTask. The search reports back through the ISearchResultListener callbacks. Each
 * newResult is stored and also broadcast locally with the unique key, search text and timestamp,
 * and searchComplete delivers a copy of the collected list. mLoading is the flag both sides share:
 * onForceLoad sets it, and the complete, error and both cancel callbacks clear it.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.List;

public abstract class OnboardAddressSearchLoader <T extends SearchResult> extends Loader<List<T>> implements ISearchResultListener<T> {
    private static final String LOG_TAG = OnboardAddressSearchLoader.class.getSimpleName();

    /**
     * Results of the current search in arrival order; cleared on either cancel callback and before
     * each new search, but kept on error.
     */
    protected List<T> mResultList = new ArrayList<T>();
    /**
     * True from onForceLoad until a complete, error or cancel callback; onForceLoad polls it to
     * wait for a running search to end.
     */
    protected boolean mLoading = false;
    protected String mSearch;
    protected CSC mSearchArea;
    /**
     * Sent unchanged with every partial-result broadcast.
     */
    private long mTimestamp;
    protected GalIteratorAsyncTask<? extends SearchResult> mSearchTask;
    protected Context mContext ;
    /**
     * Also sent with every broadcast, under the unique-key extra.
     */
    protected String uniqueKey ;

    public OnboardAddressSearchLoader(Context context, String uniqueKey, long timestamp, String search, CSC searchArea) {
        super(context);
        this.uniqueKey = uniqueKey;
        mTimestamp = timestamp;
        mContext = context;
        mSearch = search;
        mSearchArea = searchArea;
        mLoading = false;
    }

    @Override
    public void newResult(T result) {
        Log.i(LOG_TAG, " .newResult(): " + result.getName() + " //// " + result.getAttributes());
        mResultList.add(result);
        // Results are broadcast one at a time as they arrive, while the loader's own delivery
        // waits for searchComplete.
        publishPartialResult(result);
    }

    /**
     * Implementations must start the search and assign mSearchTask, because cancelSearchTask can only
     * stop a task stored there.
     */
    public  abstract  void executeSearchTask();

    @Override
    public void searchCancelRequested() {
        Log.i(LOG_TAG, " .searchCancelRequested(): ");

        mResultList.clear();
        mLoading = false;
    }

    @Override
    public void searchCancelled() {
        Log.i(LOG_TAG, " .searchCancelled(): ");
        mResultList.clear();
        mLoading = false;
    }

    @Override
    public void searchComplete() {
        Log.i(LOG_TAG, " .searchComplete(): ");
        mLoading = false;

        // A copy of the list is delivered each time; onForceLoad clears it before the next
        // search starts.
        deliverResult(new ArrayList<T>(mResultList));
    }

    @Override
    public void searchError() {
        Log.i(LOG_TAG, " .searchError(): ");
        // Unlike the cancel callbacks, an error keeps the partial results and delivers nothing.
        mLoading = false;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        Log.d(LOG_TAG, "onStartLoading ");
        // Every start runs the search again; no earlier result is redelivered.
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        Log.d(LOG_TAG, "onStopLoading");
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        Log.d(LOG_TAG, "onForceLoad");
        if (mLoading) {
            cancelSearchTask();
        }
        // wait until the running search reports that it has stopped
        while (mLoading) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Set and cleared before executeSearchTask so the new search's results land in an empty
        // list.
        mLoading = true;
        mResultList.clear();

        executeSearchTask();
    }

    @Override
    protected void onReset() {
        super.onReset();
        Log.d(LOG_TAG, "onReset");
    }


    /**
     * Changes only the stored text that broadcasts carry; it does not restart the search.
     */
    public void setSearch(String search) {
        mSearch = search;
    }

    protected void cancelSearchTask() {
        if (mSearchTask != null) {
            mSearchTask.cancelSearch();
        }
    }

    protected void publishPartialResult(T result) {
        Log.d(LOG_TAG, "publishPartialResult for: "+mSearch);
        // Each broadcast carries one result plus the key, search text and timestamp, so a receiver
        // can match it to its request.
        Intent intent = new Intent("AddressSearchConstants.ACTION_NEW_RESULT");
        intent.putExtra("AddressSearchConstants.SUGGESTION_PARAM_UNIQUE_KEY", uniqueKey);
        intent.putExtra("AddressSearchConstants.NEW_RESULT", result);
        intent.putExtra("AddressSearchConstants.NEW_RESULT_KEY", mSearch);
        intent.putExtra("AddressSearchConstants.NEW_RESULT_TIMESTAMP", mTimestamp);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


}
