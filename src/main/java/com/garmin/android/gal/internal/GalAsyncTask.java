package com.garmin.android.gal.internal;

import android.os.AsyncTask;

import com.garmin.android.gal.objs.GalObjectInterface;
import com.garmin.android.gal.objs.ISearchResultListener;

/**
 * AsyncTask for getting a single GalObjectInterface.
 */
public abstract class GalAsyncTask<T extends GalObjectInterface> extends AsyncTask<Void, Void, T> {
	
	/**
	 * Required because onPostExecute and onCancelled call it unconditionally on the UI thread.
	 */
	private ISearchResultListener<T> mListener;
	
	public GalAsyncTask(ISearchResultListener<T> listener) {
		if (listener == null) {
			throw new IllegalArgumentException("ISearchResultListener is null");
		}
		mListener = listener;
	}
	
	@Override
	protected T doInBackground(Void... params) {
		return doCall();
	}
	
	/**
	 * Sub-classes must implement this method and return the new result.
	 * 
	 * @return A new GalObjectInterface 
	 */
	public abstract T doCall();
	
	@Override
	protected void onPostExecute(T result) {
		// A null result from doCall is still delivered before searchComplete.
		mListener.newResult(result);
		mListener.searchComplete();
	}
	
	@Override
	protected void onCancelled() {
		// A cancelled task skips onPostExecute, so only searchCancelled is reported.
		mListener.searchCancelled();
	}
}
