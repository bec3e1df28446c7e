package com.garmin.android.gal.internal;

import android.os.AsyncTask;

import com.garmin.android.gal.objs.GalObjectInterface;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.ResultIterator;

/**
 * AsyncTask for getting multiple GalObjectInterfaces from Gal using a
 * ResultIterator.
 * 
 * @param <T>
 *            The class being returned in the ResultIterator.
 */
public abstract class GalIteratorAsyncTask<T extends GalObjectInterface> extends AsyncTask<Void, T, Void> {
	private ISearchResultListener<T> mListener;
	private ResultIterator mIterator;
	private Class<T> mClass;
	/**
	 * Set by cancelSearch so results already queued for the UI thread are dropped.
	 */
	private boolean mCancelRequested = false;

	public GalIteratorAsyncTask(ISearchResultListener<T> listener, Class<T> clazz) {
		if (listener == null) {
			throw new IllegalArgumentException("ISearchResultListener is null");
		}

		this.mListener = listener;
		this.mClass = clazz;
	}

	/**
	 * The iterator being used by this task.
	 */
	public abstract ResultIterator getIterator();

	@Override
	protected Void doInBackground(Void... params) {
		// Obtained on the background thread. A null iterator ends the task with no results, and
		// searchComplete is still called.
		mIterator = getIterator();

		if (mIterator == null) {
			return null;
		}

		// next() returning null marks the end. An element that is not a T throws
		// ClassCastException.
		T result = mClass.cast(mIterator.next());
		while (result != null) {
			// Cancellation is checked only between elements. Both exit paths call nativeFinalize.
			if(isCancelled()) {
				mIterator.nativeFinalize(); 
				return null;
			}
			// Delivery to the UI thread is asynchronous, so results can still arrive after
			// cancelSearch. onProgressUpdate filters them.
			publishProgress(result);
			result = mClass.cast(mIterator.next());
		}
		mIterator.nativeFinalize(); // finalize the iterator when done
		return null;

	}

	@Override
	protected void onProgressUpdate(T... results) {
		for (int i = 0; i < results.length; i++) {
			if(!mCancelRequested) { //we're no longer listening, don't callback
				mListener.newResult(results[i]);
			}
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		mListener.searchComplete();
	}

	@Override
	protected void onCancelled() {
		mListener.searchCancelled();
	}

	/**
	 * Attempts to cancel the iteration.
	 * Client should not assume that the listener will still be called after cancel().
	 */
	public void cancelSearch() {
		// Before doInBackground has set the iterator, the task itself is not cancelled; only the
		// listener flag is set below.
		if(mIterator != null) {
			mIterator.cancel(); 
			cancel(true); 
		}
		if(mListener != null) { 
			mCancelRequested = true; //we are no longer listening
			// This is separate from searchCancelled, which comes later through onCancelled once
			// the task actually stops.
			mListener.searchCancelRequested(); 
		}
	}
}
