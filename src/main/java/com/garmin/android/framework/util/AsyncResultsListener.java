package com.garmin.android.framework.util;

/**
 * A listener that provides the ability to handler the asynchronous result of an operation.
 */
public interface AsyncResultsListener<T> {
	/**
	 * Notifies listeners of new results.
	 * 
	 * @param aResults New results.
	 */
	public void notifyNewResults(final T... aResults);
}
