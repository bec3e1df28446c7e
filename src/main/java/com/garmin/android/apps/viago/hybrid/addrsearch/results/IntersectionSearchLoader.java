package com.garmin.android.apps.viago.hybrid.addrsearch.results;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.addrsearch.OnboardAddressSearchLoader;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.Intersection;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.Street;

import java.util.ArrayList;

/**
 * Loader for intersections of two streets, either within the search area or near a point.
 */
public class IntersectionSearchLoader<T extends SearchResult> extends OnboardAddressSearchLoader<T> {
    private Street mStreet1;
    private Street mStreet2;
    private IntersectionSearchType mType = IntersectionSearchType.SEARCH_IN_AREA;
    private SemiCirclePosition mSemiCirclePosition;


    /**
     * Instantiates a new intersection search loader.
     *
     * @param context         the context
     * @param loaderKey       the loader key
     * @param search          the search text
     * @param searchArea      the search area
     * @param semicirclePoint the semicircle point
     * @param street1         the street1
     * @param street2         the street2
     */
    public IntersectionSearchLoader(Context context, String loaderKey, String search, CSC searchArea, SemiCirclePosition semicirclePoint, Street street1, Street street2)
    {
        super(context, loaderKey, System.currentTimeMillis(), search, searchArea);
        this.mStreet1 = street1;
        this.mStreet2 = street2;
        this.mSemiCirclePosition = semicirclePoint;
        mType = IntersectionSearchType.SEARCH_NEAR;
    }


    /**
     * Instantiates a new intersection search loader.
     *
     * @param context     the context
     * @param loaderKey   the loader key
     * @param search      the search text
     * @param searchArea  the search area
     * @param street1     the street1
     * @param street2     the street2
     */
    public IntersectionSearchLoader(Context context, String loaderKey, String search, CSC searchArea, Street street1, Street street2)
    {
        // This form sets no position. Only SEARCH_NEAR reads mSemiCirclePosition.
        super(context, loaderKey, System.currentTimeMillis(), search, searchArea);
        this.mStreet1 = street1;
        this.mStreet2 = street2;
        this.mType = IntersectionSearchType.SEARCH_IN_AREA;
    }

    @Override
    public void executeSearchTask() {
        // The type picks the search call. Any value other than SEARCH_NEAR searches the two
        // streets within the area.
        switch(mType)
        {
            case SEARCH_NEAR:
                mSearchTask = SearchManager.findNearestIntersections(mSemiCirclePosition, 50,
                        (ISearchResultListener<Intersection>) (ISearchResultListener) this);
                break;
            default:
                mSearchTask = SearchManager.findIntersectionSearch(50, this.mStreet1,
                        this.mStreet2, mSearchArea, (ISearchResultListener<Intersection>) (ISearchResultListener) this);
                break;
        }
        mSearchTask.execute();
    }

    @Override
    public void searchComplete()
    {
        switch(mType)
        {
            case SEARCH_NEAR:

                // An empty nearby search falls back to the area search. mType is switched before
                // the rerun, so the second completion takes the default branch and delivers
                // instead of looping.
                if(this.mResultList.isEmpty())
                {
                    mType = IntersectionSearchType.SEARCH_IN_AREA;
                    this.executeSearchTask();
                } else
                {
                    this.finishSearchTaskAndDeliverResults();
                }

                break;
            default:

                this.finishSearchTaskAndDeliverResults();
                break;
        }
    }

    private void finishSearchTaskAndDeliverResults()
    {
        // mLoading is cleared before delivery, so the loader already reads as finished when
        // consumers receive the list.
        mLoading = false;
        this.deliverResult(new ArrayList<T>(this.mResultList));
    }
    public enum IntersectionSearchType
    {
        /** Search for nearby intersections */
        SEARCH_NEAR,
        /** Search for intersections in the selected search area */
        SEARCH_IN_AREA
    }
}
