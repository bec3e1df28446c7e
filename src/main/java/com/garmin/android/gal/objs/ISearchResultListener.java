/*
 * Callback set for a search: newResult receives a single typed result, and four no-argument
 * methods signal an error, completion, cancellation and a cancel request.
 */
package com.garmin.android.gal.objs;

public interface ISearchResultListener<T extends GalObjectInterface>
{
    public abstract void newResult(T searchResult);
    public abstract void searchError();
    public abstract void searchComplete();
    public abstract void searchCancelled();
    public abstract void searchCancelRequested();
}
