/*
 * Runs the app's online jobs through its own query and loader classes against a GcsStandIn started
 * in a fresh temporary folder for every test. setUp points the client at that server, starts the
 * app cores, adds a Google account and runs the account check; tearDown stops the server. Each
 * query test first runs AuthAndRegisterStatupTask so the device is registered and holds a
 * transaction key, then calls a loader's loadInBackground directly on the test thread and checks
 * the answer or the server's records.
 */
package com.garmin.android.apps.viago.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.addrsearch.OffboardAddressSearchLoader;
import com.garmin.android.apps.viago.hybrid.addrsearch.OffboardSearchResult;
import com.garmin.android.apps.viago.hybrid.startup.AuthAndRegisterStatupTask;
import com.garmin.android.apps.viago.hybrid.weather.WeatherConditions;
import com.garmin.android.apps.viago.hybrid.weather.WeatherConditionsLoader;
import com.garmin.android.framework.garminonline.query.proto.roadrunner.TxnKeyManager;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.stubs.server.GcsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The online jobs through the app's own query classes, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GcsOnlineTest {

    /**
     * JUnit creates and deletes this folder around every test, so each server starts with empty
     * files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private GcsStandIn server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GcsStandIn.start(tmp.newFolder("gcs"));
        server.pointClientAt(app);
        ((ViagoApplication) app).igniteCores();
        // the phone's Google account, taken up by startup's account check
        shadowOf(AccountManager.get(app)).addAccount(new Account("driver@example.com", "com.google"));
        GcsHelper.checkUserAccount(app, ViagoApplication.getViagoProxy().getAccountType());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WeatherConditions weatherAt(double lat, double lon) {
        SearchResult place = new SearchResult();
        place.setPosition(lat, lon);
        // loadInBackground runs the query synchronously on the test thread, with no loader manager
        // involved.
        return new WeatherConditionsLoader(app, place).loadInBackground();
    }

    @Test
    public void startupRegistersTheUnknownDeviceAndAuthorizesIt() {
        assertTrue(new AuthAndRegisterStatupTask(app).run().succeded());
        // The server records the device identifier it registered and every key it issued, so both
        // can be matched against what the client now holds.
        assertTrue(server.registeredDevices.contains(NavigationApplication.getDeviceIdentifier()));
        assertTrue(server.issuedKeys.contains(TxnKeyManager.getInstance(app).getTransactionKey()));
    }

    @Test
    public void weatherForAPlace() {
        new AuthAndRegisterStatupTask(app).run();
        WeatherConditions weather = weatherAt(48.0, 11.5);
        assertEquals(WeatherConditionsLoader.WEATHER_NUM_DAYS, weather.getForecast().size());
        // The current temperature is rounded to whole degrees before comparing.
        assertEquals(6, Math.round(weather.getCurrentWeather().getTemperature()));
    }

    @Test
    public void aRefusedTransactionKeyIsRenewedAndTheQueryRetried() {
        new AuthAndRegisterStatupTask(app).run();
        // A key the server never issued, so the first query is refused; the forecast still comes
        // back complete, and the stored key must have been replaced by a renewed one.
        TxnKeyManager.getInstance(app).saveTransactionKey("stale");
        assertEquals(WeatherConditionsLoader.WEATHER_NUM_DAYS, weatherAt(0, 0).getForecast().size());
        assertNotEquals("stale", TxnKeyManager.getInstance(app).getTransactionKey());
    }

    @Test
    public void offboardAddressSearchFindsTheAddress() {
        Country country = new Country();
        country.setCountryCode("DEU");
        // Fields are numbered 1 for city, 2 for street and 3 for house number; the third
        // constructor argument is passed as null.
        OffboardSearchResult result = new OffboardAddressSearchLoader(app, country, null, Arrays.asList(
                new AddressField(1, "Berlin"), new AddressField(2, "Unter den Linden"),
                new AddressField(3, "77"))).loadInBackground();
        assertEquals(1, result.getResultList().size());
        // The result name puts the house number before the street.
        assertEquals("77 Unter den Linden", result.getResultList().get(0).getName());
    }
}
