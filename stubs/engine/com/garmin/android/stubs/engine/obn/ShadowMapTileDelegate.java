package com.garmin.android.stubs.engine.obn;

// Stand-in for the opengl-maps renderer's tile spec (test-side only): the native getMapSpec
// answers the MapSpec of the asked 512-pixel Mercator tile, so MapTileDelegate can build its
// map data request.

import com.garmin.android.obn.client.mpm.opengl.MapTileDelegate;
import com.garmin.proto.generated.MapData;
import com.google.protobuf.nano.MessageNano;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MapTileDelegate.class)
public class ShadowMapTileDelegate {
    @Implementation
    protected byte[] getMapSpec(int x, int y, int z) {
        MapData.MapSpec spec = new MapData.MapSpec();
        spec.mercatorTileSpec = new MapData.MercatorTileSpec();
        spec.mercatorTileSpec.zoomLevel = z;
        spec.mercatorTileSpec.tileSize = 512;
        spec.mercatorTileSpec.tileCoordinate = new int[] {x, y};
        return MessageNano.toByteArray(spec);
    }
}
