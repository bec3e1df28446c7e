package com.garmin.android.stubs.engine.obn;

// Stand-in for the opengl-maps renderer's map builder (test-side only): it keeps the view size, the
// map centre (the vehicle's position while it follows the vehicle) and the zoom the app gives it,
// and each time the map is drawn (new POIs, a refresh, a move or a zoom) it asks the app's POI
// provider for the static, primary and secondary layers of the visible area, as the native builder
// does. Robolectric gives the map's surface no size, so until the app passes one the map fills the
// phone's screen.

import android.content.res.Resources;

import com.garmin.android.obn.client.mpm.MercatorProjection;
import com.garmin.android.obn.client.mpm.opengl.OpenGlMapBuilder;
import com.garmin.android.obn.client.mpm.opengl.PoiProviderImpl;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(OpenGlMapBuilder.class)
public class ShadowOpenGlMapBuilder {
    @RealObject private OpenGlMapBuilder mBuilder;
    private int mWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private int mHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    private int mLat, mLon, mZoom = MapZoomIndex.MAP_DFLT_ZOOM_IDX.ordinal();
    private boolean mFollow = true;

    @Implementation protected void updateViewSize(long mapBuilder, int width, int height) { mWidth = width; mHeight = height; draw(); }
    @Implementation protected void updateZoomIndex(long mapBuilder, int zoomIndex, float expectedZoomRatio, boolean skipAnimation) { mZoom = zoomIndex; draw(); }
    @Implementation protected void followVehicle(long mapBuilder) { mFollow = true; }
    @Implementation protected void updateMapCenterWithOffset(long mapBuilder, int lat, int lon, float scrollAngle, int offsetX, int offsetY, boolean clearScroll) {
        mFollow = false;
        mLat = lat;
        mLon = lon;
        draw();
    }
    @Implementation protected void updateLocation(long mapBuilder, int lat, int lon, float uncertRadius, float heading, float speed, boolean displayUncert) {
        if (mFollow) {
            mLat = lat;
            mLon = lon;
            draw();
        }
    }
    @Implementation protected void notifyNewPois(long mapBuilder) { draw(); }
    @Implementation protected void refresh(long mapBuilder, boolean tiles) { draw(); }

    private void draw() {
        int resolution = MapZoomIndex.values()[mZoom].getResolution();
        if (resolution < 0 || (mLat == 0 && mLon == 0)) {
            return;   // no zoom or no place to show yet
        }
        int[] centre = new int[2];
        MercatorProjection.calculateCoordinates(mLat, mLon, resolution, centre, 0);
        int maxLat = MercatorProjection.yToLat(centre[1] - mHeight / 2, resolution);
        int minLat = MercatorProjection.yToLat(centre[1] + mHeight / 2, resolution);
        int minLon = MercatorProjection.xToLon(centre[0] - mWidth / 2, resolution);
        int maxLon = MercatorProjection.xToLon(centre[0] + mWidth / 2, resolution);
        PoiProviderImpl pois = ReflectionHelpers.getField(mBuilder, "mPoiProvider");
        pois.getStaticPois(pois.getNativePointer(), mZoom, maxLat, maxLon, minLat, minLon);
        pois.getPrimaryPois(pois.getNativePointer(), mZoom, maxLat, maxLon, minLat, minLon);
        pois.getSecondaryPois(pois.getNativePointer(), mZoom, maxLat, maxLon, minLat, minLon);
    }
}
