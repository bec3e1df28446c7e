/*
 * Collects every CSC passed to newResult and hands the whole list to the subclass's
 * searchComplete(List); the cancel and error callbacks do nothing.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.ISearchResultListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleCSCSearchResultListener implements ISearchResultListener<CSC> {

    /**
     * Never cleared, so a second search on the same listener adds to the first one's results.
     */
    private ArrayList<CSC> results = new ArrayList<CSC>();

    @Override
    public void searchCancelRequested() {

    }

    @Override
    public void searchCancelled() {

    }

    @Override
    public void newResult(CSC result) {
        results.add(result);
    }

    @Override
    public void searchError() {

    }

    @Override
    public void searchComplete() {
        searchComplete(results);
    }

    protected abstract void searchComplete(List<CSC> results);
}
