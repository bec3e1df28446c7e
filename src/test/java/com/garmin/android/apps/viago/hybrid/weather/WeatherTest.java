package com.garmin.android.apps.viago.hybrid.weather;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.stubs.server.GcsStandIn;

import com.garmin.android.apps.viago.traffic.TrafficPartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/** Current weather and the 3-day forecast for a place, from the online server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Test
    public void weatherForAPlace() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        GcsStandIn server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        try {
            server.pointClientAt(ctx);
            TrafficPartHost.ignite(); // the phone, and the app's managers started as after the splash screen
            SearchResult place = new SearchResult();
            place.setLat(38.86);
            place.setLon(-94.80);
            WeatherConditions w = new WeatherConditionsLoader(ctx, place).loadInBackground();
            // the stand-in gives 30 degrees less half the latitude: 11 at 38.86 N
            assertEquals(11, w.getCurrentWeather().getTemperature());
            assertEquals(3, w.getForecast().size());
            assertEquals(14, w.getForecast().get(0).getHighTemp());
            assertEquals(R.drawable.rr_icns_wther_partlycloudy, w.getForecast().get(0).getIcon());
        } finally {
            server.stop();
        }
    }
}
