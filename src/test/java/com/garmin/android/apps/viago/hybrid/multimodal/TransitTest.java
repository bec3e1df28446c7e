package com.garmin.android.apps.viago.hybrid.multimodal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.hybrid.startup.AuthAndRegisterStatupTask;
import com.garmin.android.apps.viago.hybrid.startup.UnlockFeaturesStartupTask;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.whereto.PlaceDetailsActivity;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.host.StartLauncher;
import com.garmin.android.stubs.server.GcsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Public transit from the fix to a place: the server's alternatives, one chosen, its itinerary step by step. */
@RunWith(RobolectricTestRunner.class)
public class TransitTest {

    @Test
    public void transitAlternativesForAPlaceOneChosenAndItsItinerary() throws Exception {
        System.setProperty("start.out", Files.createTempDirectory("screens").toString());
        ViagoApplication app = SettingsHost.ignite(); // the phone; its fix is 38.8553 N 94.7999 W
        CountryManager.getInstance(app).setup(() -> { });
        GcsStandIn server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        server.pointClientAt(app);
        // Added before the unlock task fetches the subscriptions.
        server.subscriptions.add("com.garmin.viago.googleplay.urbanguidance"); // bought and registered on the account
        GcsHelper.checkUserAccount(app, ViagoApplication.getViagoProxy().getAccountType());
        new AuthAndRegisterStatupTask(app).run();
        new UnlockFeaturesStartupTask(app).run(); // fetches the account's subscriptions
        StartLauncher host = new StartLauncher();
        host.run(2);

        SearchResult place = new SearchResult();
        place.setName("Lake");
        place.setLat(38.90);
        place.setLon(-94.70);
        host.launch(new Intent(app, PlaceDetailsActivity.class).putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place));
        // The bus mode button. MultimodalAlternativesActivity must be on top after host.run(5), or
        // the cast below fails.
        host.top().findViewById(R.id.rr_img_nav_bus_mode).performClick();
        host.run(5);
        MultimodalAlternativesActivity alternatives = (MultimodalAlternativesActivity) host.top();
        // alternative_2 is the second alternative offered.
        alternatives.findViewById(R.id.alternative_2).performClick();
        host.run(3);
        // the second alternative (walk, metro, walk): the strip shows its three legs
        ViewGroup strip = (ViewGroup) ((ViewGroup) alternatives.findViewById(R.id.transits_scroller)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        alternatives.findViewById(R.id.navigate_to_route).performClick();
        host.run(5);
        assertEquals(MapActivity.class, host.top().getClass());
        // started, the map shows the chosen route's guidance one step at a time
        TextView step = (TextView) host.top().findViewById(R.id.text);
        // The step shown before any arrow press.
        List<String> steps = new ArrayList<>(List.of(step.getText().toString()));
        // Three presses after the first step give four texts in all, the last being the arrival.
        for (int i = 0; i < 3; i++) {
            host.top().findViewById(R.id.arrow_right).performClick();
            steps.add(step.getText().toString());
        }
        // The walk, metro, walk legs appear in order, followed by the arrival.
        assertEquals(List.of("Walk to Stop A", "Take line 4 to Stop B", "Walk to destination", "Arrive at destination"), steps);
        server.stop();
        System.clearProperty("start.out");
    }
}
