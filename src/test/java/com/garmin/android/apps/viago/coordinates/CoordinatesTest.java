/*
 * Robolectric tests that drive the coordinate screens and their settings end to end, with the main
 * looper paused so posted work runs only when a test idles it. setUp gives every test the same
 * world: a last GPS fix at 52.52, 13.40, a battery broadcast, mounted storage, the app cores
 * started and bound to Garmin OS, and ShadowPositionEngine's datum index reset. The helper pick
 * walks a settings row through the list screen it starts and hands the chosen row back to the
 * settings screen. Each test then reads the effect from an entry screen's fields, a stored
 * CoordinateSettings value, or the request GcsStandIn received.
 */
package com.garmin.android.apps.viago.coordinates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;
import com.garmin.android.apps.viago.views.widget.CoordinatesEditText;
import com.garmin.android.apps.viago.whereto.EditCoordinatesActivity;
import com.garmin.android.apps.viago.views.widget.LatLonPreference;
import com.garmin.android.apps.viago.profiles.ProfileManager;
import com.garmin.android.apps.viago.util.Convert;
import com.garmin.android.gal.jni.PositioningManager;
import com.garmin.android.gal.settings.BaseSettingsManager;
import com.garmin.android.gal.settings.CoordinateSettings;
import com.garmin.android.stubs.engine.coords.ShadowPositionEngine;
import com.garmin.android.stubs.server.GcsStandIn;
import com.garmin.proto.generated.DataTypesProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.util.Locale;

/** Coordinates: formats chosen in settings, datum and Loran chain lists, a position entered through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoordinatesTest {
    /**
     * Set fresh in setUp; cast to ViagoApplication wherever the app's own startup calls are
     * needed.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The fix the entry screens prefill from: 52.52 gives 52°31.2' since 0.52 × 60 = 31.2, and
        // 13.40 gives 13°24' since 0.40 × 60 = 24.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Sent sticky, so receivers that register later in startup still read level 80.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaseSettingsManager.setUpProfileManager(ProfileManager.instance(app));
        ((ViagoApplication) app).igniteCores();
        // A static field, reset in every setUp so a datum chosen in one test, such as European
        // 1950, does not carry into the next.
        ShadowPositionEngine.sDatumIndex = 0;
        ((ViagoApplication) app).bindToGarminOs();
        // In PAUSED mode the work posted by the binds above runs only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the activity through create, start, resume and visible; the idle then runs
     * whatever those steps posted before the caller looks at views.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks a settings row, picks a list row in the screen it opens, and hands the result back. */
    private static Activity pick(Activity settings, int key, String row) {
        // The settings screen must be an AbstractFragmentActivity showing a PreferenceFragment;
        // any other type fails here with a ClassCastException.
        PreferenceFragment f = (PreferenceFragment) ((AbstractFragmentActivity) settings).getCurrentFragment();
        Preference pref = f.findPreference(settings.getString(key));
        // Calls the row's click listener directly instead of clicking its view; the listener
        // starts the list screen for a result, which the shadow records instead of launching.
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        // Takes the recorded start off the shadow's queue; it is null if the listener started
        // nothing, and the next line then fails.
        IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // Built from the very intent that was started, so the list screen receives the extras the
        // settings screen put on it.
        Activity list = Robolectric.buildActivity(activityClass(started.intent), started.intent).setup().get();
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        int i = 0;
        while (!row.equals(rows.getAdapter().getItem(i))) i++;
        // A null view is enough here: the list screen's item handler uses the position to set its
        // result code and result intent.
        rows.performItemClick(null, i, i);
        // Feeds that result back as onActivityResult would, so the settings screen stores the
        // choice; the idle runs what storing posts.
        shadowOf(settings).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * The cast from Class<?> cannot be checked at run time; a class that is not an Activity would
     * fail later when it is built.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name an explicit component; the class is looked up by that name.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Rethrown as an error so the test fails without every caller declaring the checked
            // exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void twoFormatsChosenChangeTheEntryFieldsAndMasks() {
        // The controller is kept so the entry screen can be paused and resumed after each format
        // change.
        ActivityController<CoordinatesActivity> screen = Robolectric.buildActivity(CoordinatesActivity.class).setup();
        CoordinatesActivity entry = screen.get();
        // clickMenuItem returns true only when the screen handled the menu item; the handler
        // starts the settings screen.
        assertTrue(shadowOf(entry).clickMenuItem(R.id.menu_change_format));
        Activity settings = Robolectric.buildActivity(CoordinateSettingsActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();

        pick(settings, R.string.key_coordinate_position_format, app.getString(R.string.geo_dms));
        // The pause and resume make the entry screen rebuild its fields from the newly stored
        // format.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" ##\u00B0##'##.#\"", ((CoordinatesEditText) entry.findViewById(R.id.latitude_degrees)).getMask());
        // The DMS layout shows a hemisphere field beside the degree fields.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.latitude_hem).getVisibility());

        pick(settings, R.string.key_coordinate_position_format, app.getString(R.string.geo_utm));
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The UTM layout has no degree fields at all; its values live in the numbered fields
        // instead.
        assertNull(entry.findViewById(R.id.latitude_degrees));
        assertEquals("#", ((CoordinatesEditText) entry.findViewById(R.id.second_field)).getMask());
        assertEquals("#######", ((CoordinatesEditText) entry.findViewById(R.id.fourth_field)).getMask());
    }

    @Test
    public void datumAndLoranChainChosenComeBackAsTheSetting() {
        Activity settings = open(CoordinateSettingsActivity.class);
        pick(settings, R.string.key_map_datum, "European 1950");
        // The chosen datum is stored as an index into PositioningManager's own datum name list, so
        // looking it up gives the row text back.
        assertEquals("European 1950", PositioningManager.getMapDatumStrings()[PositioningManager.getMapDatumIndex()]);
        PreferenceFragment f = (PreferenceFragment) ((AbstractFragmentActivity) settings).getCurrentFragment();
        // The settings row's summary is refreshed from the stored datum after the result comes
        // back.
        assertEquals("European 1950", f.findPreference(app.getString(R.string.key_map_datum)).getSummary());

        Activity loran = open(LoranSetupActivity.class);
        pick(loran, R.string.key_loran_chain_number, "GRI_7970");
        // The Loran chain is stored as the ordinal of its LoranTdChain constant.
        assertEquals(CoordinateSettings.LoranTdChain.GRI_7970.ordinal(), (int) CoordinateSettings.LoranTdChainIndex.get(app));
    }

    @Test
    public void enteredPositionGoesThroughTheEngineAndBack() {
        // Stored before the screen opens, so the screen is built in the degrees and decimal
        // minutes layout.
        CoordinateSettings.CoordinateFormatType.Setting.set(app, CoordinateSettings.CoordinateFormatType.GEO_DM);
        CoordinatesActivity entry = open(CoordinatesActivity.class);
        CoordinatesEditText lat = (CoordinatesEditText) entry.findViewById(R.id.latitude_degrees);
        CoordinatesEditText lon = (CoordinatesEditText) entry.findViewById(R.id.longitude_degrees);
        // the last fix, written by the engine stand-in and split by the parser
        assertEquals(" 52\u00B031.200'", lat.getMaskedText());
        assertEquals("013\u00B024.000'", lon.getMaskedText());

        // Only the latitude is changed; the longitude field keeps the prefilled value.
        lat.setText(" 48\u00B051.400'");
        entry.findViewById(R.id.done).performClick();
        Intent result = shadowOf(entry).getResultIntent();
        assertNotNull(result);
        // 48°51.4' is 48 + 51.4 / 60 = 48.85667 degrees, within 1e-4 of 48.8567.
        assertEquals(48.8567, result.getDoubleExtra("latitude", 0), 1e-4);
        // The unchanged longitude field still parses back to the fix's 13.40.
        assertEquals(13.40, result.getDoubleExtra("longitude", 0), 1e-4);
    }

    @Test
    public void userGridLatitudeEnteredInItsLatLonRowIsStored() {
        Intent grid = new Intent(app, UserGridSetupActivity.class).putExtra("grid_projection", 0); // UTM
        AbstractFragmentActivity setup = Robolectric.buildActivity(UserGridSetupActivity.class, grid).setup().get();
        PreferenceFragment f = (PreferenceFragment) setup.getCurrentFragment();
        LatLonPreference origin = (LatLonPreference) f.findPreference(app.getString(R.string.key_grid_lat_origin));
        // The dialog view is built directly and never shown; onDialogClosed(true) below acts as
        // the OK button.
        View dialog = origin.onCreateDialogView();
        ((CoordinatesEditText) dialog.findViewById(R.id.latitude_degrees)).setText(" 45\u00B030.000'");
        origin.onDialogClosed(true);
        // 45°30' is 45.5 degrees, and 45.5 × 2147483648 / 180 = 542836144.3, whose whole part is
        // the stored value.
        assertEquals(542836144, (int) CoordinateSettings.UserGridLatitudeOfOrigin.get(app)); // 45.5 degrees in semicircles
        // The summary is reformatted from the stored value with its hemisphere letter in front.
        assertEquals("N 45\u00B030.000'", origin.getSummary());
    }

    @Test
    public void userGridFalseEastingIsStoredInACommaLocaleAndALoneSignIsRejected() {
        // The default locale is process wide, so it is put back in finally even when an assertion
        // fails.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a phone whose decimal separator is a comma
        try {
            Intent grid = new Intent(app, UserGridSetupActivity.class).putExtra("grid_projection", 0); // UTM
            AbstractFragmentActivity setup = Robolectric.buildActivity(UserGridSetupActivity.class, grid).setup().get();
            Preference easting = ((PreferenceFragment) setup.getCurrentFragment()).findPreference(app.getString(R.string.key_grid_false_easting));
            // The listener returns true to accept the edit; "1234.56" is stored as 1234.6, one
            // decimal place, even though the default locale uses a comma as separator.
            assertTrue(easting.getOnPreferenceChangeListener().onPreferenceChange(easting, "1234.56"));
            assertEquals(1234.6, CoordinateSettings.UserGridFalseEasting.get(app), 1e-9);
            // the number keyboard lets a lone minus through: the edit is refused, the value kept
            assertFalse(easting.getOnPreferenceChangeListener().onPreferenceChange(easting, "-"));
            assertEquals(1234.6, CoordinateSettings.UserGridFalseEasting.get(app), 1e-9);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void degreesMinutesSecondsOfATenthOfADegreeAreWholeMinutes() {
        // 12.2 and 12.1 lie a hair below 12 12' and 12 06' in binary
        String dms = Convert.doubleToDMSCoordinates(app, 12.2, 12.1);
        // The produced text is the failure message, so a wrong result shows itself in the report.
        assertTrue(dms, dms.contains("12\u00B012") && dms.contains("12\u00B006"));
        // A value rounded down in binary would read as 11'59.9" or 05'59.9"; any 59 in the text
        // marks that case.
        assertFalse(dms, dms.contains("59"));
    }

    /**
     * Throws a ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void formatChosenInSettingsIsUsedByTheWhereToEntry() {
        // The format is chosen through the settings screen, not stored directly, so the where-to
        // entry must read the same stored setting.
        pick(open(CoordinateSettingsActivity.class), R.string.key_coordinate_position_format, app.getString(R.string.geo_dm));
        EditCoordinatesActivity entry = open(EditCoordinatesActivity.class);
        // the last fix, 52.52 13.40, in degrees and decimal minutes
        assertEquals("31.2", text(entry, R.id.latitude_minutes_input));
        // 0.40 × 60 = 24 whole minutes, shown without a decimal part.
        assertEquals("24", text(entry, R.id.longitude_minutes_input));
    }

    @Test
    public void kansasFixShowsNorthWestAndASouthEastEntryIsSearchedSouthEast() throws Exception {
        // Replaces the fix from setUp with one west of Greenwich, so the entry screen must show
        // the W hemisphere.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.85);
        fix.setLongitude(-94.80);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        CoordinateSettings.CoordinateFormatType.Setting.set(app, CoordinateSettings.CoordinateFormatType.GEO_DMS);
        EditCoordinatesActivity entry = open(EditCoordinatesActivity.class);
        ToggleButton ns = (ToggleButton) entry.findViewById(R.id.north_south_button);
        ToggleButton ew = (ToggleButton) entry.findViewById(R.id.east_west_button);
        // The hemisphere toggles are set from the signs of the fix: positive latitude gives N,
        // negative longitude gives W.
        assertEquals("N", ns.getText().toString());
        assertEquals("W", ew.getText().toString());
        // 94.80 is 94 47' 59.99999": the second rounded to 60 carries into the minutes
        assertEquals("48", text(entry, R.id.longitude_minutes_input));
        // With the seconds carried away, the seconds field shows 0 rather than 60.
        assertEquals("0", text(entry, R.id.longitude_seconds_input));

        // the user presses each toggle until it reads S and E, then searches
        while (!ns.getText().toString().equals("S")) ns.performClick();
        while (!ew.getText().toString().equals("E")) ew.performClick();
        // A new GcsStandIn in its own temporary folder; it is always stopped in finally so the
        // next test can start one.
        GcsStandIn server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        try {
            server.pointClientAt(app);
            entry.findViewById(R.id.search_coordinates_btn).performClick();
            // Polls for at most 100 rounds of idle plus a 50 ms sleep, about five seconds,
            // stopping once a request arrives.
            for (int i = 0; i < 100 && server.requests.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50); // the loader asks on its own thread
            }
            // the place looked up at the position the user entered: south and east
            DataTypesProto.ScPoint asked = server.requests.get(0).serviceRequest[0].positionInfoRequest.stateFromLatLonRequest.point;
            // Latitudes travel as semicircles: multiplying by 180 and dividing by 2^31 gives
            // degrees, here the negated −38.85 the S toggle produced.
            assertEquals(-38.85, asked.lat * 180.0 / 2147483648.0, 1e-4);
            assertEquals(94.80, asked.lon * 180.0 / 2147483648.0, 1e-4);
        } finally {
            server.stop();
        }
    }
}
