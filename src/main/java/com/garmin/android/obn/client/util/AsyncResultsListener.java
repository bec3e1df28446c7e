package com.garmin.android.obn.client.util;

/**
 * A listener that provides the ability to handler the asynchronous result of an operation.
 */
public interface AsyncResultsListener<T> {
	/**
	 * Notifies listeners of new results.
	 * 
	 * @param aResults New results.
	 * 
	 * <br><br><b>Note:</b> when operating on these <b>aResults</b> it is best to get a copy outside a synchronized block, rather
	 * than do a lot of calculations or modifications within it.
	 */
	public void notifyNewResults(final T... aResults);
}
