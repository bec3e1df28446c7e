/*
 * Runs the weather query for one place on a background thread and turns the protobuf response into
 * a WeatherConditions, or null when it cannot.
 */
package com.garmin.android.apps.viago.hybrid.weather;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.garmin.android.apps.viago.gcs.delegate.WeatherDelegate;
import com.garmin.android.apps.viago.gcs.query.WeatherQuery;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.location.Place;
import com.garmin.proto.generated.WeatherProto;

public class WeatherConditionsLoader extends AsyncTaskLoader<WeatherConditions> {

    /**
     * Number of forecast days requested, which matches the three forecast views the fragment
     * fills.
     */
    public static final int WEATHER_NUM_DAYS = 3;

    private Place mPlace;

    public WeatherConditionsLoader(Context context, Place place) {
        super(context);
        mPlace = place;
    }

    @Override
    public WeatherConditions loadInBackground() {
        WeatherConditions result = null;

        if (mPlace != null) {
            WeatherDelegate delegate = new WeatherDelegate(getContext(), mPlace, WEATHER_NUM_DAYS);
            WeatherQuery query = new WeatherQuery(getContext(), delegate);

            WeatherProto.WeatherResponse weatherResponse = null;

            // A QueryException is logged and swallowed, which leaves the response null so the
            // method returns null.
            try {
                weatherResponse = query.performQuery();
            } catch (QueryException e) {
                Log.e(getClass().getSimpleName(), "Exception when requesting weather: " + e
                        .getMessage());
            }

            // The current weather is required, but the forecast may still be null, which
            // WeatherConditions turns into an empty list.
            if (weatherResponse != null && weatherResponse.conditions != null
                    && weatherResponse.conditions.current != null) {
                result = new WeatherConditions(weatherResponse.conditions.current,
                        weatherResponse.conditions.forecast);
            }
        }

        return result;
    }

    @Override
    protected void onStartLoading() {
        // Each start runs a fresh query, because no earlier result is kept and delivered here.
        super.onStartLoading();

        //We want to kick off the downloading of the weather data as soon as the Loader starts
        forceLoad();
    }
}
