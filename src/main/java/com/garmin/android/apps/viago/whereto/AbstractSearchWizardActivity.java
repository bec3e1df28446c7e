/*
 * Finds the default search regions for the position chosen from the launching intent's extras,
 * then shows the subclass's main fragment. onCreate either restores the regions from saved state
 * or starts an asynchronous region search. mRegionListener collects each result and, when the
 * search completes, stores them in mRegions and adds the fragment from loadFragment to the
 * container. If the search fails or is cancelled, mRegions stays null and no fragment is added.
 */
package com.garmin.android.apps.viago.whereto;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;
import com.garmin.android.apps.viago.activity.SearchNearHelper;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SemiCirclePosition;

import java.util.ArrayList;

public abstract class AbstractSearchWizardActivity extends AbstractFragmentActivity {
    private static final String REGION_STATE = "region";

    protected CSC[] mRegions = null;
    private SearchNearHelper mSearchNearHelper;

    // Collects the default regions and adds the main fragment once they are known
    ISearchResultListener<CSC> mRegionListener = new ISearchResultListener<CSC>() {
        private ArrayList<CSC> results = new ArrayList<CSC>();

        @Override
        public void newResult(CSC result) {
            // Results are buffered here until searchComplete turns them into the array.
            results.add(result);
        }

        @Override
        public void searchComplete() {
           
            mRegions = results.toArray(new CSC[0]);

            FragmentManager fragmentManager = getFragmentManager();
            // The search ends at an unknown time, possibly after state was saved, so the commit
            // tolerates state loss.
            fragmentManager.beginTransaction().add(R.id.container, loadFragment(), "main").commitAllowingStateLoss();
            // Empties the buffer so a later search through the same listener starts with no old
            // results.
            results.clear();
            
        }

        @Override
        public void searchError() {
            mRegions = null;

            
        }

        @Override
        public void searchCancelled() {
            mRegions = null;
            
            
        }

        @Override
        public void searchCancelRequested() {
            
        }

    };

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        Intent intent = getIntent();
        mSearchNearHelper = new SearchNearHelper(intent.getExtras());

        if (state != null && state.containsKey(REGION_STATE)) {
            // getParcelableArray gives a Parcelable[], which cannot be cast to CSC[] as a whole,
            // so each element is cast and copied.
            Parcelable[] csc = state.getParcelableArray(REGION_STATE);
            mRegions =  new CSC[csc.length];
            for (int i=0; i<csc.length; i++) {
                mRegions[i] = (CSC)csc[i];
            }
        }

        // Runs only when no regions came back from saved state. A fragment added before the state
        // was saved is recreated by the FragmentManager.
        if (mRegions == null) {
            // Get the proper location
            SemiCirclePosition semiCircleBasedOnSearchNearOption = mSearchNearHelper.getPositionBasedOnSearchNearOption(this);

            // Kick off the region task
            SearchManager.findDefaultRegionsTask(
                    semiCircleBasedOnSearchNearOption,
                    mRegionListener).execute();
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle state) {
        if (mRegions != null) {
            state.putParcelableArray(REGION_STATE, mRegions);
        }
        super.onSaveInstanceState(state);
    }
    
    @Override
    protected Fragment createFragment() {
        // Returns null because the fragment is added later through loadFragment, once the regions
        // are known.
        return null;
    }

    protected abstract Fragment loadFragment();
}
