/*
 * A search result list whose results are intersections of two fixed streets within a region, all
 * taken from the fragment arguments in onCreate. The text box is disabled. performSearch ignores
 * the query string and starts a task built from those three values, which delivers results to the
 * inherited listener.
 */
package com.garmin.android.apps.viago.whereto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.Intersection;
import com.garmin.android.gal.objs.Street;

public class IntersectionSearchFragment extends SearchResultFragment<Intersection> {

    public static final String REGION_ARG = "regionArg";

    public static final String STREET1_ARG = "street1Arg";

    public static final String STREET2_ARG = "street2Arg";

    private Street mStreet1;

    private Street mStreet2;

    private CSC mRegion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments all three fields stay null and are passed to the search as they are.
        if (args != null) {
            mStreet1 = args.getParcelable(STREET1_ARG);
            mStreet2 = args.getParcelable(STREET2_ARG);
            mRegion = args.getParcelable(REGION_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Disabled because the typed text has no effect on the search.
        mSearchText.setEnabled(false);

        return root;
    }

    @Override
    public SearchResultAdapter<Intersection> createAdapter() {
        return new SearchResultAdapter<Intersection>(getActivity());
    }

    @Override
    public void performSearch(String query) {
        // The task is kept in the inherited mTask field and then started; the 50 is passed through
        // unchanged.
        mTask = SearchManager.findIntersectionSearch(50, mStreet1, mStreet2,
                mRegion,
                mListener);
        mTask.execute();
    }
}
