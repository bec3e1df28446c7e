package com.garmin.android.stubs.engine.obn;

// Stand-in for the opengl-maps renderer's map builder (test-side only): it keeps the view size, the
// map centre (the vehicle's position while it follows the vehicle) and the zoom the app gives it,
// and each time the map is drawn (new POIs, a refresh, a move or a zoom) it asks the app's POI
// provider for the static, primary and secondary layers of the visible area, as the native builder
// does. Robolectric gives the map's surface no size, so until the app passes one the map fills the
// phone's screen. It reads the vehicle file the app hands it (at creation and on each vehicle
// update, as VehicleFile) and, while the map follows the vehicle, draws the vehicle's frame for the
// last heading in the middle of the map view, where the renderer draws it.

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.obn.client.mpm.MercatorProjection;
import com.garmin.android.obn.client.mpm.opengl.OpenGlMapBuilder;
import com.garmin.android.obn.client.mpm.opengl.PoiProviderImpl;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;
import com.garmin.android.stubs.engine.VehicleFile;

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
    private VehicleFile mVehicle;
    private float mHeading;

    @Implementation protected long createNativeMapBuilder(long mapRenderer, long tileRenderer, long poiProvider, String vehicleFilename) {
        mVehicle = VehicleFile.read(vehicleFilename);
        return 0;
    }
    @Implementation protected void setVehicleFilename(long mapBuilder, String filename) { updateVehicle(mapBuilder, filename); }
    @Implementation protected void updateVehicle(long mapBuilder, String filename) {
        mVehicle = VehicleFile.read(filename);
        draw();
    }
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
        mHeading = heading;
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
        Context context = ReflectionHelpers.getField(mBuilder, "mContext");
        View map = context instanceof Activity ? ((Activity) context).findViewById(R.id.map) : null;
        if (mVehicle != null && map != null) {
            // the frame for the heading, chosen as RenderedVehicle chooses it
            int frame = (mVehicle.frames * ((int) mHeading % 360) + 180) / 360 % mVehicle.frames;
            Bitmap bitmap = Bitmap.createBitmap(mVehicle.frame(frame), mVehicle.size, mVehicle.size, Bitmap.Config.ARGB_8888);
            BitmapDrawable drawable = new BitmapDrawable(map.getResources(), bitmap);
            drawable.setGravity(Gravity.CENTER);
            Runnable show = () -> map.setForeground(mFollow ? drawable : null);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                show.run();
            } else {
                map.post(show);   // the view is the main thread's
            }
        }
    }
}
