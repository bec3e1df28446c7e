package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loader that caches its last result in cachedResult. Starting again redelivers the cache
 * instead of reloading.
 */
public abstract class BaseAsyncTaskLoader<T> extends AsyncTaskLoader<T> {

    protected T cachedResult;

    public BaseAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // A new load is forced only when nothing is cached.
        if (cachedResult != null) {
            deliverResult(cachedResult);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Clearing the cache makes the next start load again.
        cachedResult = null;
    }

    @Override
    public void deliverResult(T data) {
        // Once reset, results are neither cached nor delivered.
        if (!isReset()) {
            // Keep a reference to the data so we can use it if needed later
            cachedResult = data;
            // Only deliver the result if we are currently started
            if (isStarted()) {
                super.deliverResult(data);
            }
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the load task if possible
        cancelLoad();
    }
}
