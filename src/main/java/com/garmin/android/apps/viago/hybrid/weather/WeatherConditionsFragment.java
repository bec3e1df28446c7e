/*
 * Shows the current weather and a three-day forecast for one place, loading the data off the main
 * thread through a loader. The place goes into the fragment arguments in newInstance and is read
 * back in onActivityCreated. From there it is handed to a WeatherConditionsLoader in
 * onCreateLoader. When loading ends, onLoadFinished hides the progress bar, fills the item views
 * or shows the empty view, and then tells the host activity that loading is done; the host must
 * implement WeatherLoadedListener.
 */
package com.garmin.android.apps.viago.hybrid.weather;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.views.widget.WeatherItemView;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;

public class WeatherConditionsFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<WeatherConditions> {

    public static final WeatherConditionsFragment newInstance(Place place) {
        WeatherConditionsFragment frag = new WeatherConditionsFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_PLACE, place);
        frag.setArguments(args);

        return frag;
    }

    private static final String TAG = WeatherConditionsFragment.class.getSimpleName();

    private static final String ARG_PLACE = "ARG_PLACE";

    /**
     * With initLoader, reusing the same id lets the LoaderManager hand back an existing loader and
     * its result instead of starting a new one.
     */
    private static final int WEATHER_CONDITIONS_LOADER_ID = 0;

    private Place mPlace;
    private ProgressBar mProgress;
    private TextView mEmptyView;
    private LinearLayout mWeatherItems;
    private WeatherItemView mCurrentView;
    private WeatherItemView mForecastDay1;
    private WeatherItemView mForecastDay2;
    private WeatherItemView mForecastDay3;
    private WeatherLoadedListener mWeatherLoadedLister;

    /* Create the view */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weather_view, container, false);

        // The views are cached here for onLoadFinished, which relies on the view having been
        // created before a result arrives.
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        mWeatherItems = (LinearLayout) view.findViewById(R.id.weather_items);
        mEmptyView = (TextView) view.findViewById(R.id.no_results_view);

        mCurrentView = (WeatherItemView) view.findViewById(R.id.current_weather);
        mForecastDay1 = (WeatherItemView) view.findViewById(R.id.forecast_1);
        mForecastDay2 = (WeatherItemView) view.findViewById(R.id.forecast_2);
        mForecastDay3 = (WeatherItemView) view.findViewById(R.id.forecast_3);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //We need to make sure our parent implements the weather loaded listener
        if (activity instanceof WeatherLoadedListener) {
            mWeatherLoadedLister = (WeatherLoadedListener) activity;
        } else {
            // Failing here means onLoadFinished can call the listener without a type check. The
            // reference is cleared again in onDetach.
            throw new ClassCastException("Parent class must implement WeatherLoadedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mWeatherLoadedLister = null;
    }

    /* Start loading the weather */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // This must be set before initLoader, because onCreateLoader reads mPlace when the loader
        // is first made. It also replaces any value given earlier through setDaoPlace.
        mPlace = args.getParcelable(ARG_PLACE);

        getLoaderManager().initLoader(WEATHER_CONDITIONS_LOADER_ID, null, this);
    }


    // Loader Life Cycle Callbacks
    @Override
    public Loader<WeatherConditions> onCreateLoader(int arg0, Bundle arg1) {
        // Only the application context is passed, so the loader keeps no reference to the
        // activity.
        return new WeatherConditionsLoader(getActivity().getApplicationContext(), mPlace);
    }

    @Override
    public void onLoadFinished(Loader<WeatherConditions> loader,
                               WeatherConditions conditions) {
        mProgress.setVisibility(View.GONE);

        // The loader returns null when there is no place, when the query fails, or when the
        // response has no current weather.
        if (conditions != null) {
            mWeatherItems.setVisibility(View.VISIBLE);

            mCurrentView.initAsCurrentWeatherView(conditions.getCurrentWeather());

            ArrayList<WeatherForecast> forecastWeather = conditions.getForecast();

            // Only the first three entries are shown. With fewer, for example two, the current
            // weather is still filled in, but the forecast views are left as they are and the
            // empty view is shown as well.
            if (forecastWeather.size() >= 3) {
                mForecastDay1.initAsWeatherForecastView(forecastWeather.get(0));
                mForecastDay2.initAsWeatherForecastView(forecastWeather.get(1));
                mForecastDay3.initAsWeatherForecastView(forecastWeather.get(2));
            } else {
                Log.e(TAG, "Incorrect size for conditions list!");
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e(TAG, "Failed to retrieve conditions list!");
            mEmptyView.setVisibility(View.VISIBLE);
        }

        //Tell the parent that loading the weather has finished
        mWeatherLoadedLister.onWeatherLoaded();
    }

    @Override
    public void onLoaderReset(Loader<WeatherConditions> loader) {
    }

    /**
     * This affects only a loader created after the call, since mPlace is read in onCreateLoader,
     * and onActivityCreated overwrites it from the arguments.
     */
    public void setDaoPlace(Place place) {
        mPlace = place;
    }

    public interface WeatherLoadedListener {
        public void onWeatherLoaded();
    }
}
