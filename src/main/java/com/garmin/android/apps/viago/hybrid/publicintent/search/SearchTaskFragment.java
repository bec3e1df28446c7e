/*
 * Adds a single background GAL search task to SearchFragment; subclasses supply the task through
 * createTask, and startSearch runs it.
 */
package com.garmin.android.apps.viago.hybrid.publicintent.search;

import android.os.AsyncTask;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.SearchResult;

public abstract class SearchTaskFragment extends SearchFragment {

    private GalIteratorAsyncTask<SearchResult> mTask;

    protected GalIteratorAsyncTask<SearchResult> getTask() {
        return mTask;
    }

    public void startSearch() {
        // A previous task is cancelled and its results cleared before the new task replaces it in
        // mTask.
        if (mTask != null) {
            cancelSearch();

            getAdapter().clear();
        }

        mTask = createTask();
        // The thread-pool executor lets the task run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Log.d("PublicIntent", "Search task started");
    }

    public void cancelSearch() {
        if (mTask != null) {

            mTask.cancelSearch();
            Log.d("PublicIntent", "Search task cancelled");
        }
    }

    protected abstract GalIteratorAsyncTask<SearchResult> createTask();
}
