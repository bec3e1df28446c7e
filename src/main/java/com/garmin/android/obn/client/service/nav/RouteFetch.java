/*
 * Builds a protobuf route request from an origin, destinations and stored settings, sends it
 * through a BaseProtoBufQuery with a RouteDelegate, and keeps the resulting Route. Callers fill a
 * Builder and call create, which validates it and computes the route-preference bit flags. They
 * then run the returned instance as a Callable. call performs the network query on the calling
 * thread and returns the same instance, whose getRoute and getSampleCache expose the result and
 * the audio map handed to the delegate. Failures surface as RouteFetchException carrying a
 * NavConstants error code.
 */
package com.garmin.android.obn.client.service.nav;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.AbstractQuery;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.ConnectionException;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.nav.LanguageManager;
import com.garmin.android.obn.client.nav.NavConstants;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.settings.SettingsConstants;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.android.obn.client.sound.Sample;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RouteProto;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Generates a route request to the server and builds a {@link Route} from the
 * server's response.
 *
 */
public class RouteFetch implements Callable<RouteFetch> {

    /**
     * Checked failure thrown by call; mReason holds the NavConstants code that doProtoFetch picks:
     * no route available, network disabled, or server error.
     */
    static class RouteFetchException extends Exception {
        /**
         * Default serial UID
         */
        private static final long serialVersionUID = 1L;
        
        final int mReason;
        
        public RouteFetchException(String message, int reason) {
            super(message);
            mReason = reason;
        }
        
        public RouteFetchException(String message, Throwable cause, int reason) {
            super(message, cause);
            mReason = reason;
        }
    }
    
    /**
     * Builder for fetching a route.
     */
    public static class Builder {

        private Position mOrigin;
        private int mHeading;
        private ArrayList<Place> mDestinations;
        private String mProximityPoints;
        private int mRouteFlags;
        private boolean mReroute;
        private boolean mDetour;
        private int mProjectionDistance;
        private boolean isTripPlanning;
        private int mEstimatedArrivalTime;
        private String mCurrentRoute;
        private int mVehicle;
        private int mRoutePref;

        /**
         * Create a builder with default parameters
         */
        public Builder() {
            // A -1 in mVehicle or mRoutePref means generateRouteFlags reads the stored setting
            // instead. An mEstimatedArrivalTime of -1 keeps the better-route fields out of the
            // request. The initial mRouteFlags value is always replaced by create.
            mHeading = INVALID_HEADING;
            mRouteFlags = 131072;
            mEstimatedArrivalTime = -1;
            mVehicle = -1;
            mRoutePref = -1;
        }

        /**
         * Construct a RouteFetch instance.
         *
         * @param context
         *            A valid context.
         *
         * @return A new RouteFetch instance.
         */
        public RouteFetch create(Context context) {
            // Both checks run before the flags are computed; an empty destination list would
            // otherwise fail later when buildRouteRequest and doProtoFetch read its last element.
            if (mOrigin == null) {
                 throw new NullPointerException("No origin supplied.");
            }

            if (mDestinations == null || mDestinations.size() == 0) {
                throw new NullPointerException("No destination supplied.");
            }

            // Settings are read here through the context, so the flags reflect preferences at
            // create time, not at call time; an explicit vehicle or route preference overrides the
            // stored one.
            mRouteFlags = generateRouteFlags(context, mRoutePref, mVehicle);

            return new RouteFetch(context, this);
        }

        public void setVehicle(final int vehicle){
            mVehicle = vehicle;
        }

        public void setRoutePreference(final int routePreference){
            mRoutePref = routePreference;
        }
        
        /**
         * Sets the origin location
         *
         * @param origin
         *            current Location
         */
        public void setOrigin(final Position origin) {

            mOrigin = new Position(origin);
        }

        public void setHeading(final int heading) {
            mHeading = heading;
        }

        /**
         * Sets whether the call is to calculate a route for planning or not
         *
         * @param isTripPlanning
         *            true when the route is calculated for trip planning
         */
        public void setIsTripPlanning(final boolean isTripPlanning) {

            this.isTripPlanning = isTripPlanning;
        }

        /**
         * Indicate that we are just fetching a better route.
         *
         * @param arrivalStamp
         *            The current arrival time.
         */
        public void setGetBetterRoute(int arrivalStamp, final Route currentRoute, final int pos) {
            // Stores the not-yet-driven part of the current route from pos onward, URL-encoded as
            // UTF-8, together with the arrival stamp. buildRouteRequest sends both only when the
            // stamp is above -1 and the route is non-null. If serialization throws, both are reset
            // so neither is sent.
            try {
                mCurrentRoute = URLEncoder.encode(currentRoute.serializeRemainingRoute(pos), "UTF-8");
                mEstimatedArrivalTime = arrivalStamp;
            } catch(IOException ioe) {
                mCurrentRoute = null;
                mEstimatedArrivalTime = -1;
            }
        }

        /**
         * Stores the string as given, with no URL encoding; it is sent as oldRoute for a detour,
         * or alongside the estimated time when an arrival stamp is also set.
         */
        public void setOldRoute(String oldRoute) {
            mCurrentRoute = oldRoute;
        }

        /**
         * Set the destinations.  The last one in the list will be used for the final destination
         * and the rest will be ordered via points.
         */
        public void setDestinations(final ArrayList<Place> destinations) {
            // The final destination must be last: buildRouteRequest temporarily removes that
            // element and appends it again afterwards.
            mDestinations = new ArrayList<Place>(destinations);
        }

        public void setProximityPoints(final String proximityPoints) {

            mProximityPoints = proximityPoints;
        }

        public void setReroute(final boolean reroute) {
            mReroute = reroute;
        }

        public void setDetour(final boolean detour) {
            mDetour = detour;
        }

        public void setProjectionDistance(final int projectionDistance) {
            mProjectionDistance = projectionDistance;
        }

        /**
         * The view reflects the underlying list, which buildRouteRequest briefly shortens while
         * building a request.
         */
        public List<Place> getDestinations() {
            return Collections.unmodifiableList(mDestinations);
        }

        public boolean isTripPlanning() {
            return isTripPlanning;
        }
    }

    private static final String TAG = "RouteFetch";

    /**
     * Read timeout for the route query, 60,000 ms.
     */
    private static final int ROUTE_REQUEST_TIMEOUT = 60 * 1000;
    private static final int INVALID_HEADING = -1;

    private final Context mContext;
    private final Builder mBuilder;
    private final HashMap<String, Sample> mAudioCache;
    /**
     * Null until call completes successfully.
     */
    private Route mRouteResult;

    /**
     * Generates a route flags that can be set by user based on {@link RouteProto.RouteRequest} flags
     *
     * @param context
     *      Activity context
     * @return
     *      Route flags that can be send in {@link RouteProto.RouteRequest}
     */
    public static int generateRouteFlags(final Context context){
        return generateRouteFlags(context, -1, -1);
    }

    /**
     * Generates route flags based on values in {@link SettingsHelper}
     *
     * @param context
     *      Activity context
     * @param routePrefs
     *      Route preference, or -1 to use the stored setting
     * @param vehicle
     *      Vehicle type, or -1 to use the stored setting
     *
     * @return
     *      Route flags that can be send in {@link RouteProto.RouteRequest}
     */
    private static int generateRouteFlags(final Context context, final int routePrefs, final int vehicle){
        // The stored avoidances value has two parts: its low 6 bits become bits 0-5 of the result,
        // and the bits above them are shifted down into avoidEx.
        int avoid = SettingsHelper.getIntSetting(context, "avoidances", SettingsConstants.AVOIDANCE_DEFAULTS);
        int avoidEx = avoid >> 6;
        avoid &= 0x3f;
        Log.d(TAG, ".generateRouteFlags(): avoidnaces : " + avoid + " / " + avoidEx);
        int routePref;
        if(routePrefs == -1) {
            routePref = SettingsHelper.getIntSetting(context, "route_preference", 0);
        } else {
            routePref = routePrefs;
        }
        // map is 1 when the navteq_maps resource is 0, and 0 otherwise.
        int map = context.getResources().getInteger(R.integer.navteq_maps) == 0 ? 1 : 0;
        int vehicleType;
        if(vehicle == -1) {
            vehicleType = SettingsHelper.getIntSetting(context, "vehicle", 0);
        } else {
            vehicleType = vehicle;
        }
        int units = SettingsHelper.getIntSetting(context, "distance_units", 0);
        // Packs avoid into bits 0-5, vehicle from bit 6, route preference from bit 9, units from
        // bit 11, extra avoidances from bit 13 and the map flag at bit 17. A value wider than its
        // gap spills into the next field. Example: avoidances 71 gives avoid 7 and avoidEx 1; with
        // vehicle 1, preference 0, units 1 and map 0, the result is 64 | 7 | 2048 | 8192 = 10311.
        int result = (vehicleType << 6) | avoid | (routePref << 9) | (units << 11) |
                (avoidEx << 13) | (map << 17);
        Log.d(RouteFetch.class.getSimpleName(), " Avoidance Settings ::: avoid : " + avoid + " avoidEx : " + avoidEx + " result : " + result);
        return result;
    }

    /**
     * Only reachable through Builder.create, so every instance has an origin and at least one
     * destination. The builder is kept by reference, so setter calls made after create change what
     * call sends.
     */
    private RouteFetch(final Context context,final Builder builder) {
        mBuilder = builder;
        mAudioCache = new HashMap<String, Sample>();
        mContext = context;
    }

    public Route getRoute() {
        return mRouteResult;
    }

    public HashMap<String, Sample> getSampleCache() {
        return mAudioCache;
    }

    @Override
    public RouteFetch call() throws RouteFetchException {
        // Runs the whole blocking query on the caller's thread. Returning this lets a Future hand
        // back both the route and the sample cache.
        return doProtoFetch();
    }

    private RouteFetch doProtoFetch() throws RouteFetchException {
        // Must run before the last destination is read below: buildRouteRequest removes that
        // element and appends it again.
        RouteProto.RouteRequest request = buildRouteRequest(mBuilder);

        Place dest = mBuilder.mDestinations.get(mBuilder.mDestinations.size() - 1);
        // The final destination's coordinates go to the delegate separately from the request,
        // together with the shared audio cache and the builder.
        final RouteDelegate delegate = new RouteDelegate(mContext, request, mAudioCache, dest.getLatitude(), dest.getLongitude(), mBuilder);
        BaseProtoBufQuery<Route> realQuery = new BaseProtoBufQuery<Route>(mContext, delegate, true);

        realQuery.setReadTimeout(ROUTE_REQUEST_TIMEOUT);

        Route route;
        try {
            route = realQuery.performQuery();

            // A route type of 0 is treated like a missing response; both become
            // ERROR_NO_ROUTE_AVAILABLE.
            if (route == null || route.getRouteType() == 0) {
                throw new RouteFetchException(route == null ? "NULL" : "Unkown route back from the server",NavConstants.ERROR_NO_ROUTE_AVAILABLE);
            }
        }
        catch (ConnectionException ce) {
            // Disabled network, unavailable network and no SIM map to ERROR_NETWORK_DISABLED; any
            // other connectivity status is reported as a server error.
            if (AbstractQuery.CONN_NETWORK_DISABLED == ce.getConnectivityStatus() || AbstractQuery.CONN_NETWORK_UNAVAILABLE == ce.getConnectivityStatus() || AbstractQuery.CONN_NO_SIM_INSTALLED == ce.getConnectivityStatus()) {
                throw new RouteFetchException("No data connections avaialble",NavConstants.ERROR_NETWORK_DISABLED);
            } else {
                throw new RouteFetchException("Server Error recalculating route",NavConstants.ERROR_SERVER_ERROR);
            }
        }
        catch (QueryException qe) {
            // Any other query failure is reported as a server error, without attaching the cause.
            throw new RouteFetchException("Server Error recalculating route", NavConstants.ERROR_SERVER_ERROR);
        }

        // Set only on success; after an exception mRouteResult keeps its previous value.
        mRouteResult = route;
        return this;
    }

    private RouteProto.RouteRequest buildRouteRequest(final Builder builder) {
        final Resources res = mContext.getResources();
        final RouteProto.RouteRequest rb = new RouteProto.RouteRequest();

        rb.origin = new DataTypesProto.ScPoint();
        rb.origin.lat = builder.mOrigin.lat;
        rb.origin.lon = builder.mOrigin.lon;

        rb.destination = new DataTypesProto.ScPoint();

        // The final destination is taken off the list so that the remaining elements, in order,
        // become via points; it is appended again once they are built.
        final int lastDest = builder.mDestinations.size()-1;
        final Place dest = builder.mDestinations.get(lastDest);
        builder.mDestinations.remove(lastDest);

        rb.destination.lat = dest.getLatitude();
        rb.destination.lon = dest.getLongitude();

        // Heading
        if (builder.mProjectionDistance > 0 && builder.mHeading != INVALID_HEADING) {
            // Sent only when the projection distance is positive and a heading was set; otherwise
            // the field keeps its default.
            rb.heading = builder.mHeading;
        }

        // Only pedestrian changes the route type. The default -1 and every other value give 1.
        if (builder.mVehicle == SettingsConstants.VEHICLE_PEDESTRIAN) {
            rb.routeType = 2;
        }
        else {
            rb.routeType = 1;
        }

        rb.reroute = builder.mReroute;

        rb.useDetour = builder.mDetour;
        // useDetour is always sent, but oldRoute is added for a detour only when a previous route
        // was supplied.
        if (builder.mDetour && builder.mCurrentRoute != null) {
            rb.oldRoute = builder.mCurrentRoute;
        }

        rb.useTraffic = MapLib.getCommunicationLink().isTrafficFeatureAvailable();

        // The final destination is described by its name when non-empty, otherwise by its toString
        // text as a street; if both are empty neither field is set. Via points below follow the
        // same rule.
        if (dest.getName() != null && dest.getName().length() > 0) {
            rb.poiName = dest.getName();
        } else {
            String addr = dest.toString();
            if (addr != null && addr.length() > 0) {
                rb.poiStreet = addr;
            }
        }

        // With one destination the list is now empty and no via points are sent; with three, the
        // first two become via points in list order.
        if (builder.mDestinations.size() > 0) {
            ArrayList<RouteProto.RouteRequest.ViaPointProto> viaPoints = new ArrayList<RouteProto.RouteRequest.ViaPointProto>();

            for (int i = 0; i < builder.mDestinations.size(); i++) {
                RouteProto.RouteRequest.ViaPointProto viaPt = new RouteProto.RouteRequest.ViaPointProto();

                Place place = builder.mDestinations.get(i);

                if(!TextUtils.isEmpty(place.getName())) {
                    viaPt.poiName = place.getName();
                } else {
                    String addr = place.toString();

                    if (addr != null && addr.length() > 0) {
                        viaPt.poiStreet = addr;
                    }
                }

                DataTypesProto.ScPoint scpoint = new DataTypesProto.ScPoint();
                scpoint.lat = place.getLatitude();
                scpoint.lon = place.getLongitude();
                viaPt.position = scpoint;
                viaPoints.add(viaPt);
            }

            if (!viaPoints.isEmpty()) {
                RouteProto.RouteRequest.ViaPointProto[] pViaPts = viaPoints.toArray(new RouteProto.RouteRequest.ViaPointProto[viaPoints.size()]);
                rb.viaPoints = pViaPts;
            }

        }

        // Restores the final destination at the end, so doProtoFetch, which reads the last element
        // next, gets the same destination.
        builder.mDestinations.add(dest);

        int num_sounds = 0;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (!prefs.getBoolean("voice_directions", true)) {
            num_sounds = 0;
        }

        rb.numSounds = num_sounds;
        int soundFlags = 0;
        rb.soundFlags = soundFlags;
        rb.soundType = "amr";
        rb.useVctTokens = true;
        rb.usePhoneticStrings = true;
        rb.language = LanguageManager.getLegacyLanguageCode(mContext);
        rb.voice = res.getInteger(R.integer.text_to_speech_voice);

        // The maximum segment length comes from an app resource, not from the builder.
        int routeLegSegLength = res.getInteger(R.integer.nav_max_route_segment_length);
        rb.routeLegSegmentLength = routeLegSegLength;
        // These are the flags computed in create; they are not recomputed here, so settings
        // changed after create are not picked up.
        rb.routePreferences = builder.mRouteFlags;
        rb.projDistance = builder.mProjectionDistance;
        rb.clientTime = System.currentTimeMillis();

        // Both fields are sent only when an arrival stamp was stored and a route string is
        // present. oldRoute may already be set for a detour, and this writes the same value.
        if (builder.mEstimatedArrivalTime > -1) {

            if (builder.mCurrentRoute != null) {

                rb.estimatedTime = builder.mEstimatedArrivalTime;

                rb.oldRoute = builder.mCurrentRoute;
            }
        }

        // The proximity string is forwarded unchanged when non-empty.
        if (builder.mProximityPoints != null && builder.mProximityPoints.length() > 0) {
            rb.proximity = builder.mProximityPoints;
        }

        return rb;
    }

}
