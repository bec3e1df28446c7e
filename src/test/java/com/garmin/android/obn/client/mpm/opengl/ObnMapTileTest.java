/*
 * Runs MapTileLoader against the in-process server that ObnHost.start() returns, with the native
 * tile delegate shadowed, and checks that a second load of the same tile sends no new server
 * request; the server is stopped in finally so a failed assertion does not leave it running.
 */
package com.garmin.android.obn.client.mpm.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.obn.ObnHost;
import com.garmin.android.stubs.engine.obn.ShadowMapTileDelegate;
import com.garmin.android.stubs.server.GcsStandIn;
import com.garmin.proto.generated.MapData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The renderer's tile loads: a tile comes from the server once, then from the tile cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NavigationApplication.class, shadows = ShadowMapTileDelegate.class)
public class ObnMapTileTest {
    @Test
    public void tileIsFetchedOnceThenServedFromTheCache() throws Exception {
        GcsStandIn server = ObnHost.start();
        try {
            MapTileLoader loader = new MapTileLoader();
            // Runs whatever is queued on the main looper, so work the constructor may have posted
            // finishes before the first load.
            ShadowLooper.idleMainLooper();
            byte[] first = loader.loadTileFromNetwork(3, 5, 14);
            assertEquals(3, MapData.Map.parseFrom(first).spec.mercatorTileSpec.tileCoordinate[0]);
            // Request count after the first fetch; a cache hit must leave it unchanged.
            int asked = server.requests.size();
            assertArrayEquals(first, loader.loadTileFromNetwork(3, 5, 14));
            assertEquals("the cached tile was asked again", asked, server.requests.size());
        } finally {
            server.stop();
        }
    }
}
