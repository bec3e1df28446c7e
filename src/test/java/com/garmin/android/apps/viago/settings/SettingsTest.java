/*
 * Drives two settings screens against a started app. Distance units are changed through the
 * general screen's own change listener, and the result is read back through UnitSettings
 * formatting. The vehicle test copies the startup's arrow asset into the vehicle folder, waits for
 * the garage gallery's loader to list it, saves it and checks that both vehicle settings store its
 * path.
 */
package com.garmin.android.apps.viago.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.settings.GarminGarageFragmentActivity;
import com.garmin.android.apps.viago.hybrid.settings.GeneralSettingsFragment;
import com.garmin.android.apps.viago.hybrid.settings.VehicleHelper;
import com.garmin.android.apps.viago.hybrid.startup.SimpleCopyStartupTask;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.apps.viago.hybrid.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.CountDownLatch;

/** Distance units chosen on the general settings screen change how the app formats a distance. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void distanceUnitsChosenOnGeneralScreenChangeFormattedDistance() throws Exception {
        ViagoApplication app = SettingsHost.ignite();
        // EXTRA_SHOW_FRAGMENT opens the general screen directly instead of the headers list.
        Intent intent = new Intent(app, SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, GeneralSettingsFragment.class.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The only fragment present is the general screen the extra asked for.
        PreferenceFragment screen = (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
        ListPreference units = (ListPreference) screen.findPreference(app.getString(R.string.key_display_distance_units));

        // The listener is called directly with the list value; the formatted string is the
        // assertion's message, so a failure shows what was produced.
        units.getOnPreferenceChangeListener().onPreferenceChange(units, "1");          // Metric
        assertTrue(UnitSettings.toDistanceString(app, 5000f), UnitSettings.toDistanceString(app, 5000f).endsWith("km"));

        units.getOnPreferenceChangeListener().onPreferenceChange(units, "2");          // Imperial
        assertTrue(UnitSettings.toDistanceString(app, 5000f), UnitSettings.toDistanceString(app, 5000f).endsWith("mi"));
    }

    /** The vehicle arrow the startup copies is listed in the vehicle gallery and saved there as the vehicle. */
    @Test
    public void startupVehicleArrowIsListedInTheGalleryAndChosen() throws Exception {
        // External storage is marked mounted before the app starts, ahead of the copy into the
        // vehicle folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ViagoApplication app = SettingsHost.ignite();
        // the startup's vehicle task copies the asset into the vehicle folder
        new SimpleCopyStartupTask(new CountDownLatch(1), app, "rr_arrow.srf", ViagoConstants.FilePathConstants.VEHICLE_DIR).run();
        // the display settings open the gallery once the vehicles feature is unlocked
        GarminGarageFragmentActivity garage = Robolectric.buildActivity(GarminGarageFragmentActivity.class).setup().get();
        Gallery gallery = (Gallery) garage.findViewById(R.id.gallery_display_view);
        // Polls for up to 250 × 20 ms, about 5 s, until the adapter exists and has a row.
        for (int i = 0; i < 250 && (gallery.getAdapter() == null || gallery.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);   // the gallery's loader reads the folder on its own thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, gallery.getAdapter().getCount());
        View shown = gallery.getAdapter().getView(0, null, gallery);
        assertNotNull(((ImageView) shown.findViewById(R.id.gallery_image_view)).getDrawable());   // its preview frame
        // Another second of polling so the frames are loaded before saving.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);   // the centred vehicle's frames load for its animation
            shadowOf(Looper.getMainLooper()).idle();
        }

        shadowOf(garage).clickMenuItem(R.id.save_selected_vehicle);
        assertTrue(garage.isFinishing());
        String arrow = ViagoConstants.FilePathConstants.VEHICLE_DIR + "/rr_arrow.srf";
        // The saved vehicle is the folder plus the copied file name, stored the same way in both
        // settings.
        assertEquals(arrow, VehicleHelper.getSelectedVehicle(app));
        assertEquals(arrow, MapSettings.VehicleSetting.get(app));
    }
}
