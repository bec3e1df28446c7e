package com.garmin.android.obn.client.mpm.vector;

import com.garmin.android.obn.client.mpm.RouteTracker;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.service.nav.RouteLeg;
import com.garmin.android.obn.client.settings.SettingsConstants;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A utility class for getting the correct map zoom level as we roll along on a
 * route.
 */
public class ZoomLevelResolver {
    private RouteTracker mRouteTracker;
    /**
     * Atomic so auto zoom can be toggled from a thread other than the one resolving zoom levels.
     */
    private final AtomicBoolean mAutoZoom = new AtomicBoolean(true);

    /**
     * Only the first route leg decides the zoom. Records that are not legs are skipped, and if
     * there are no legs, the vehicle decides. Speed categories 2 and 3 reach the default branch,
     * which gives the same local-speed zoom.
     */
    public static MapZoomIndex getZoomNearOrigin(Route route, int vehicle) {
        MapZoomIndex zoom = MapZoomIndex.MAP_AUTO_ZOOM_IDX;

        int n = route.getRouteRecordCount();

        for (int i = 0; i < n; ++i) {
            if (route.isRouteLeg(i)) {
                RouteLeg routeLeg = route.getRouteLeg(i);

                switch(routeLeg.getSpeedCategory()) {
                case 0:
                case 1:
                    zoom = MapZoomIndex.MAP_DFLT_LCL_SPD_ZOOM_IDX;
                    break;
                case 4:
                    zoom = MapZoomIndex.MAP_DFLT_ZOOM_IDX;
                    break;
                case 5:
                case 6:
                case 7:
                    zoom = MapZoomIndex.MAP_DFLT_HWY_SPD_ZOOM_IDX;
                    break;
                default:
                    zoom = MapZoomIndex.MAP_DFLT_LCL_SPD_ZOOM_IDX;
                    break;
                }
                break;
            }
        }

        if (zoom == MapZoomIndex.MAP_AUTO_ZOOM_IDX) {
            zoom = defaultZoom(vehicle);
        }

        return zoom;
    }

    private static MapZoomIndex defaultZoom(int vehicle) {
        // Any other vehicle gets the general default zoom.
        return vehicle == SettingsConstants.VEHICLE_PEDESTRIAN ?
                MapZoomIndex.MAP_PED_ZOOM_IDX : MapZoomIndex.MAP_DFLT_ZOOM_IDX;
    }

    /**
     * An optional provider of the route state, used to fetch route data on an
     * as needed basis.
     *
     * @param routeTracker
     */
    public void setRouteTracker(RouteTracker routeTracker) {
        mRouteTracker = routeTracker;
    }

    /**
     * Enables or disables auto zoom. If enabled, resolveZoomLevel will take
     * into account the data provided for the current route when the route
     * tracker is set.
     *
     * @param autoZoom
     */
    public void setAutoZoom(boolean autoZoom) {
        mAutoZoom.set(autoZoom);
    }

    /**
     * Gets the current auto zoom setting.
     *
     * @return true if auto zoom is enabled, false otherwise
     */
    public boolean getAutoZoom() {
        return mAutoZoom.get();
    }

    /**
     * Determines an appropriate zoom level for the next image according to the
     * current zoom level and the current position relative to the remaining
     * route data.
     *
     * @return the zoom level resolution
     */
    public MapZoomIndex resolveZoomLevel(int vehicle, int routeRecordIndex, MapZoomIndex def) {
        // def is returned unchanged when no tracker is set or auto zoom is off.
        MapZoomIndex result = def;

        if (mRouteTracker != null && mAutoZoom.get()) {
            // Approaching the destination overrides both walking and the leg's speed category.
            if (mRouteTracker.isApproachingDestination(routeRecordIndex)) {
                result = MapZoomIndex.MAP_DFLT_LCL_SPD_ZOOM_IDX;
            } else if (vehicle == SettingsConstants.VEHICLE_PEDESTRIAN) {
                result = defaultZoom(vehicle);
            } else {
                RouteLeg routeLeg = mRouteTracker.getRouteLeg(routeRecordIndex);
                // With no leg at this index, the choice falls back to the vehicle default.
                if (routeLeg == null) {
                    result = defaultZoom(vehicle);
                } else {
                    switch(routeLeg.getSpeedCategory()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        result = MapZoomIndex.MAP_DFLT_LCL_SPD_ZOOM_IDX;
                        break;
                    case 4:
                        result = MapZoomIndex.MAP_DFLT_ZOOM_IDX;
                        break;
                    case 5:
                    case 6:
                    case 7:
                        result = MapZoomIndex.MAP_DFLT_HWY_SPD_ZOOM_IDX;
                        break;
                    default:
                        result = MapZoomIndex.MAP_DFLT_LCL_SPD_ZOOM_IDX;
                        break;
                    }
                }
            }
        }

        return result;
    }
}
