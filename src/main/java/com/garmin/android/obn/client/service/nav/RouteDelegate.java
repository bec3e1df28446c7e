package com.garmin.android.obn.client.service.nav;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.framework.garminonline.GCSLib;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.obn.client.garminonline.query.ParseException;
import com.garmin.android.obn.client.sound.Sample;
import com.garmin.proto.generated.NavCoreProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;
import com.garmin.proto.generated.RouteProto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Delegate class for querying navigation routes
 */
public class RouteDelegate extends BaseProtoBufDelegate<Route> {

    private int mDLat;
    private int mDLon;
    private HashMap<String, Sample> mAudioCache;
    private RouteProto.RouteRequest mRequest;
    private RouteFetch.Builder mBuilder;
    private Context mContext;

    /**
     *  Delegate constructor
     * @param request The protobuf request for the server
     */
    public RouteDelegate(Context context, RouteProto.RouteRequest request, HashMap<String, Sample> cache, int dLat, int dLon, RouteFetch.Builder builder) {
        super(context);
        // Only the application context is kept. dLat and dLon become the route destination.
        mContext    = context.getApplicationContext();
        mAudioCache = cache;
        mDLat = dLat;
        mDLon = dLon;
        mRequest = request;
        mBuilder = builder;
    }

    /**
     * This is the first method called prior to the background thread execution.  This allows
     * a delegate to prepare it's method params.
     *
     * @return A list of protobuf service requests
     */
    @Override
    public List< RequestTypesProto.ServiceRequest > prepare() throws QueryException {
        final RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
        final NavCoreProto.NavCoreRequest navCoreRequest = new NavCoreProto.NavCoreRequest();

        // A single request wrapping the route request, tagged with the client's current mapset.
        serviceRequest.mapset = GCSLib.getClientProxy().getMapset();
        navCoreRequest.routeRequest = mRequest;
        serviceRequest.navCoreRequest = navCoreRequest;

        final List<RequestTypesProto.ServiceRequest> srequests = new ArrayList<RequestTypesProto.ServiceRequest>();
        srequests.add(serviceRequest);
        return srequests;
    }

    /**
     * If this delegate requires more post processing after the query has returned, override this method.
     *
     * @param   response    A list of protobuf service responses
     */
    @Override
    public Route translate(List< ResponseTypesProto.ServiceResponse > response) throws QueryException {
        super.translate(response);
        // Whatever we're going to end up returning
        Route route = null;

        // If the response list is empty, just bail
        if(response.size() == 0) {
            // Only the first response is used. An empty list, a missing nav-core response or a
            // missing route response each fail with a proto ParseException.
            throw new ParseException("null ServiceResponse", ParseException.PROTO_PARSE_ERROR);
        }

       // Extract just the first item, otherwise who the heck knows what list
       // navigation items we would be dealing with
        ResponseTypesProto.ServiceResponse serviceResponse = response.get(0);

        // Extract the important stuff
        NavCoreProto.NavCoreResponse navCoreResponse = serviceResponse.navCoreResponse;

        if( navCoreResponse == null  ) {
            throw new ParseException("null NavCoreResponse - ServiceResponse errMsg: "
                    + serviceResponse.serviceErrMsg, ParseException.PROTO_PARSE_ERROR);
        }

        // See if we have access to the route response object
        RouteProto.RouteResponse routeResponse = navCoreResponse.routeResponse;

        if(routeResponse == null) {
            throw new ParseException("null RouteResponse - NavCore Status: "
                    + navCoreResponse.responseStatus, ParseException.PROTO_PARSE_ERROR);
        }

        // mBuilder must supply a non-null destination list, which Route copies.
        route = new Route(routeResponse, mDLat, mDLon, mBuilder.getDestinations(), mBuilder.isTripPlanning());

        // Now we need to extract the maneuver samples
        if( route != null ) {
            int  routeSounds = 0;
            byte[][] sounds = routeResponse.sounds;
            int  numSounds = sounds != null ? sounds.length : 0;

            final int numRouteRecords = route.getSize();
            // Sounds are assigned in record order: the k-th sound goes to the k-th maneuver, keyed
            // by its phoneme. Once the sounds run out, the remaining maneuvers get none. A later
            // maneuver with the same phoneme replaces the earlier sample.
            for(int i = 0; i < numRouteRecords && routeSounds < numSounds; i++) {
                Maneuver maneuver = route.getManeuver(i);

                // Found a maneuver
                if( maneuver != null) {
                    // For cache accounting
                    if(mAudioCache != null) {
                        String phoneme = maneuver.mManeuverPhoneme;
                        Sample sample = Sample.createSample(sounds[routeSounds]);
                        mAudioCache.put(phoneme, sample);
                        ++routeSounds;
                    }
                }
            }
                // The POI name takes precedence over the street. Either one only changes routes of
                // type 2 with a single itinerary item.
                if (!TextUtils.isEmpty(mRequest.poiName)) {
                    route.setPedRouteDestinationName(mContext, mRequest.poiName);
                }
                else if(!TextUtils.isEmpty(mRequest.poiStreet)) {
                    route.setPedRouteDestinationName(mContext, mRequest.poiStreet);
                }
        }

        return route;
    }
}
