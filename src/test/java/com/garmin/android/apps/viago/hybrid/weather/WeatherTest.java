package com.garmin.android.apps.viago.hybrid.weather;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.gal.objs.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Current weather and the 3-day forecast for a place, from the online server (stand-in). */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Test
    public void weatherForAPlace() throws Exception {
        Context ctx = SettingsHost.ignite(); // the phone with the server stand-in, the app's managers started
        SearchResult place = new SearchResult();
        place.setLat(38.86);
        place.setLon(-94.80);
        WeatherConditions w = new WeatherConditionsLoader(ctx, place).loadInBackground();
        // the stand-in gives 30 degrees less half the latitude: 11 at 38.86 N
        assertEquals(11, w.getCurrentWeather().getTemperature());
        assertEquals(3, w.getForecast().size());
        assertEquals(14, w.getForecast().get(0).getHighTemp());
        assertEquals(R.drawable.rr_icns_wther_partlycloudy, w.getForecast().get(0).getIcon());
    }
}
