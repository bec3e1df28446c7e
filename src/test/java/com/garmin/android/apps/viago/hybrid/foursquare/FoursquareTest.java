package com.garmin.android.apps.viago.hybrid.foursquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.host.foursquare.FoursquareStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Foursquare venues by category and by text near a place, and a venue's tips, through the app's loaders. */
@RunWith(RobolectricTestRunner.class)
public class FoursquareTest {
    private FoursquareStandIn server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        server = FoursquareStandIn.start();
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> venues(int mode, String text, double lat, double lon) {
        SearchResult near = new SearchResult();
        near.setLat(lat);
        near.setLon(lon);
        ArrayList<SearchResult> found = new FoursquareLoader(ctx, mode, near, text).loadInBackground();
        List<String> names = new ArrayList<>();
        for (SearchResult r : found) {
            names.add(r.getName());
        }
        return names;
    }

    @Test
    public void venuesByCategoryAndByTextNearAPlace() {
        assertEquals(List.of("Santa Fe Trail Grill", "Bluestem Pizza Kitchen"),
                venues(FoursquareCategory.FOOD.ordinal(), null, 38.8553, -94.7999));
        assertEquals(List.of("Isar Biergarten"), venues(FoursquareCategory.OUTDOORS.ordinal(), null, 48.137, 11.575));
        // free text: several words, matched near the place only
        assertEquals(List.of("Bluestem Pizza Kitchen"), venues(FoursquareUtil.SEARCH_CATEGORY_FREE_TEXT, "pizza place", 38.8553, -94.7999));
        assertEquals(List.of("Prairie Bean Coffee"), venues(FoursquareUtil.SEARCH_CATEGORY_FREE_TEXT, "coffee", 38.8553, -94.7999));
        assertTrue(venues(FoursquareUtil.SEARCH_CATEGORY_FREE_TEXT, "submarine", 38.8553, -94.7999).isEmpty());
    }

    @Test
    public void tipsOfAVenue() {
        ArrayList<Tip> tips = new FoursquareTipsLoader(ctx, "v-olathe-01", null).loadInBackground();
        assertEquals(2, tips.size());
        assertEquals("Ana Reyes", tips.get(0).getmTipUserName());
        assertEquals("Try the honey latte.", tips.get(0).getmTipUserMessage());
    }

    @Test
    public void venueWithoutContactHasNoPhoneNumber() throws Exception {
        SearchResult venue = FoursquareParser.parseFoursquareVenue(new JSONObject(
                "{\"id\":\"v-park\",\"name\":\"Mill Creek Park\",\"location\":{\"lat\":38.86,\"lng\":-94.8}}"), ctx);
        assertNull(AddressAttribute.getDisplayFormatedPhoneNumber(venue));
        assertNull(AddressAttribute.getDisplayPhoneNumber(venue));
    }
}
