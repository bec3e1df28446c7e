/*
 * Runs one blocking Foursquare request for the venue's tips on a background thread and parses the
 * "tips" object under "response". It keeps the parsed list, so a later start delivers that list
 * without a new request.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Loads the tips of one Foursquare venue; delivers null when the request or the parsing fails.
 */
public class FoursquareTipsLoader extends AsyncTaskLoader<ArrayList<Tip>> {

    private final String mVenueId;
    private final Place mPlace;
    /**
     * Cached result. It stays null after a failed load, so the next onStartLoading requests again.
     */
    private ArrayList<Tip> mTips;

    public FoursquareTipsLoader(Context context, String venueId, Place place) {
        super(context);
        mVenueId = venueId;
        mPlace = place;
    }

    @Override
    protected void onStartLoading() {
        // A cached list is delivered at once instead of being fetched again.
        if (mTips != null) {
            deliverResult(mTips);
        } else {
            forceLoad();
        }
    }

    @Override
    public ArrayList<Tip> loadInBackground() {
        try {
            String json = FoursquareLoader.blockingFoursqaureQuery(FoursquareHelper.venueTipListUrl(getContext(), mVenueId));
            // Any failure lands in the catch below: the request, a body that is not a JSON object,
            // or a missing key.
            JSONObject response = ((JSONObject) new JSONTokener(json).nextValue()).getJSONObject("response");
            mTips = FoursquareParser.parseFoursquareTipsListVenue(response.getJSONObject("tips"), getContext());
            return mTips;
        } catch (Exception e) {
            return null;
        }
    }
}
