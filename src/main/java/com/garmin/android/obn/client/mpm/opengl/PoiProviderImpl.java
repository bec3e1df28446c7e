/*
 * Feeds map points of interest from a Java PoiProvider into a native POI provider created in the
 * constructor. Each getStaticPois, getPrimaryPois and getSecondaryPois call turns a zoom ordinal
 * back into a MapZoomIndex and asks the PoiProvider for the places inside a latitude/longitude
 * box. getPois then reduces each place to a position, an integer type code and two integer
 * arguments, and pushes it to native code one place at a time. The layer decides which native put
 * method receives the place. The native pointer used for those pushes comes in as a parameter on
 * every call, not from the stored field.
 */
package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.location.PlaceUtils;
import com.garmin.android.obn.client.location.attributes.CategoryPoiAttribute;
import com.garmin.android.obn.client.location.attributes.FavoritesAttribute;
import com.garmin.android.obn.client.location.attributes.OffboardSafetyCamAttribute;
import com.garmin.android.obn.client.location.attributes.TrafficAttribute;
import com.garmin.android.obn.client.location.attributes.TransitStopAttribute;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;

import java.util.List;

public class PoiProviderImpl {

    /** The POI layer type */
    private static final int LAYER_STATIC = 1;
    /**
     * The layer values only choose which native put method receives each place in getPois.
     */
    private static final int LAYER_PRIMARY = 2;
    private static final int LAYER_SECONDARY = 3;

    /** The POI type */
    private static final int TYPE_POI = 1;
    /**
     * These codes are sent as the type argument; a place that matches none of them is sent with
     * type 0.
     */
    private static final int TYPE_FAVORITE = 2;
    private static final int TYPE_SAFTY_CAMS = 3;
    private static final int TYPE_TRAFFIC = 4;
    private static final int TYPE_TRANSIT_CHANGE = 5;
    private static final int TYPE_TRANSIT_STOP = 6;
    private static final int TYPE_TRANSIT_STOP_ALONG_ROUTE = 7;
    private static final int TYPE_SUGGESTION = 8;
    private static final int TYPE_WIKIPEDIA = 9;
    private static final int TYPE_FOURSQUARE = 10;
    private static final int TYPE_FACEBOOK = 11;

    private final Context mContext;
    private final PoiProvider mPoiProvider;
    /**
     * Handle returned by createNativePoiProvider, fixed for the life of this object and exposed
     * through getNativePointer.
     */
    private final long mNativePtr;

    public PoiProviderImpl(Context context, PoiProvider poiProvider) {
        mContext = context;
        mPoiProvider = poiProvider;
        mNativePtr = createNativePoiProvider();
    }

    public long getNativePointer() {
        return mNativePtr;
    }

    /**
     * zoomIndexOrdinal must be a valid MapZoomIndex ordinal, or values()[...] throws. The box is
     * passed on in the order maxLat, maxLon, minLat, minLon. A null list pushes nothing.
     */
    public void getStaticPois(long nativePtr, int zoomIndexOrdinal, int maxLat, int maxLon, int minLat, int minLon) {
        MapZoomIndex zoomIndex = MapZoomIndex.values()[zoomIndexOrdinal];
        List<SearchResult> places = mPoiProvider.getStaticPois(zoomIndex, maxLat, maxLon, minLat, minLon);
        if (places != null) {
            getPois(places, LAYER_STATIC, zoomIndexOrdinal, nativePtr);
        }
    }

    public int[] getSelectedPoi(int zoomIndexOrdinal) {
        return null;
    }

    public void getPrimaryPois(long nativePtr, int zoomIndexOrdinal, int maxLat, int maxLon, int minLat, int minLon) {
        MapZoomIndex zoomIndex = MapZoomIndex.values()[zoomIndexOrdinal];
        List<SearchResult> places = mPoiProvider.getPrimaryPois(zoomIndex, maxLat, maxLon, minLat, minLon);
        if (places != null) {
            getPois(places, LAYER_PRIMARY, zoomIndexOrdinal, nativePtr);
        }
    }

    public void getSecondaryPois(long nativePtr, int zoomIndexOrdinal, int maxLat, int maxLon, int minLat, int minLon) {
        MapZoomIndex zoomIndex = MapZoomIndex.values()[zoomIndexOrdinal];
        List<SearchResult> places = mPoiProvider.getSecondaryPois(zoomIndex, maxLat, maxLon, minLat, minLon);
        if (places != null) {
            getPois(places, LAYER_SECONDARY, zoomIndexOrdinal, nativePtr);
        }
    }

    /**
     * arg1 and arg2 carry type-specific details and stay 0 when a type has none. For example, a
     * traffic place sends its severity and icon id, while a safety camera sends only an icon
     * resource.
     */
    private void getPois(List<SearchResult> places, int layer, int zoomIndexOrdinal, long nativePtr) {
        int count = places.size();
        for (int i = 0; i < count; i++) {
            SearchResult place = places.get(i);
            int lat = place.getLatitude();
            int lon = place.getLongitude();
            int type = 0;
            int arg1 = 0;
            int arg2 = 0;

            // Favorites are tested first, so a favorite is always sent as TYPE_FAVORITE with zero
            // arguments, whatever place type it also has.
            if (FavoritesAttribute.isFavorite(place)) {
                type = TYPE_FAVORITE;
            } else if (PlaceUtils.placeHasType(place)) {
                switch(PlaceUtils.getPlaceType(place)) {
                case POI:
                    type = TYPE_POI;
                    arg1 = CategoryPoiAttribute.getPoiType(place);
                    arg2 = CategoryPoiAttribute.getPoiSubType(place);
                    break;
                case TRAFFIC:
                    type = TYPE_TRAFFIC;
                    arg1 = TrafficAttribute.getSeverity(place);
                    arg2 = TrafficAttribute.getIconId(place);
                    break;
                // Proximity points are sent as safety cameras; only arg1 is set, with the icon
                // resource, and arg2 stays 0.
                case PROXIMITY_POINT:
                    type = TYPE_SAFTY_CAMS;
                    arg1 = OffboardSafetyCamAttribute.getIconRes(place);
                    break;
                case TRANSIT_STOP:
                    type = TYPE_TRANSIT_STOP;
                    arg1 = TransitStopAttribute.getTransporationMode(place);
                    break;
                case TRANSIT_CHANGE:
                    // A transit change that is a stop along the route gets its own code. Both
                    // cases still carry the transportation mode in arg1.
                    if (TransitStopAttribute.isStopAlongRoute(place)) {
                        type = TYPE_TRANSIT_STOP_ALONG_ROUTE;
                    } else {
                        type = TYPE_TRANSIT_CHANGE;
                    }
                    arg1 = TransitStopAttribute.getTransporationMode(place);
                    break;
                case SUGGESTION:
                    type = TYPE_SUGGESTION;
                    arg1 = CategoryPoiAttribute.getPoiType(place);
                    arg2 = CategoryPoiAttribute.getPoiSubType(place);
                    break;
                // Wikipedia, Foursquare and Facebook places carry no arguments, so the native side
                // gets only their position and type.
                case WIKIPEDIA:
                    type = TYPE_WIKIPEDIA;
                    break;
                case FOURSQUARE:
                    type = TYPE_FOURSQUARE;
                    break;
                case FACEBOOK:
                    type = TYPE_FACEBOOK;
                    break;
                default:
                    break;
                }
            }

            // Each place is pushed on its own with the same nativePtr and zoom ordinal. A layer
            // value outside the three constants would send nothing, but the three callers only
            // pass those constants.
            switch (layer) {
            case LAYER_STATIC:
                putStaticPois(nativePtr, zoomIndexOrdinal, lat, lon, type, arg1, arg2);
                break;
            case LAYER_PRIMARY:
                putPrimaryPois(nativePtr, zoomIndexOrdinal, lat, lon, type, arg1, arg2);
                break;
            case LAYER_SECONDARY:
                putSecondaryPois(nativePtr, zoomIndexOrdinal, lat, lon, type, arg1, arg2);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Creates the native provider whose handle becomes mNativePtr; it is called once, from the
     * constructor.
     */
    private native long createNativePoiProvider();

    private native void putStaticPois(long nativePtr, int zoomIndexOrdinal, int lat, int lon, int type, int arg1, int arg2);

    private native void putSecondaryPois(long nativePtr, int zoomIndexOrdinal, int lat, int lon, int type, int arg1, int arg2);

    private native void putPrimaryPois(long nativePtr, int zoomIndexOrdinal, int lat, int lon, int type, int arg1, int arg2);

}
