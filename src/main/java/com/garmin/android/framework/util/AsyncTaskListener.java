package com.garmin.android.framework.util;

/**
 * A listener used to get the final result of a task.
 */
public interface AsyncTaskListener<T> {
    
    /**
     * @param task the completed task.
     */
    public void asyncTaskComplete(final AsyncTask<? extends T> task);
}
