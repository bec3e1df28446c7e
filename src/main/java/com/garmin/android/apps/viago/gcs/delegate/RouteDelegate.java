/*
 * Requests a route and its alternatives between two ScPoints from the navigation core service.
 * prepare builds one RouteRequest with fixed route type and alternative count. It also passes a
 * mask of transit modes to avoid, derived from the user's transit_types setting. translate
 * flattens the primary route and any alternatives into one list.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.apps.viago.map.HybridSettingsMapper;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.NavCoreProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;
import com.garmin.proto.generated.RouteProto;

import java.util.ArrayList;
import java.util.List;

public class RouteDelegate extends BaseProtoBufDelegate<List<RouteProto.RouteResponse>> {

    private DataTypesProto.ScPoint mOrigin;
    private DataTypesProto.ScPoint mDest;

    /**
     * This constructor leaves origin and destination null, and prepare then sends them as null.
     */
    public RouteDelegate(Context context) {
        super(context);
    }

    public RouteDelegate(Context context, DataTypesProto.ScPoint orig, DataTypesProto.ScPoint dest) {
        super(context);
        mOrigin = orig;
        mDest = dest;
    }

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {

        RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
        NavCoreProto.NavCoreRequest navreq = new NavCoreProto.NavCoreRequest();
        RouteProto.RouteRequest rreq = new RouteProto.RouteRequest();
        rreq.origin = mOrigin;
        rreq.destination = mDest;
        // routeType and alternativeRoutes are fixed values here, not taken from the settings.
        rreq.routeType = 4;
        rreq.alternativeRoutes = 2;
        // avoid every known transit mode that is not enabled in the settings
        int transModes = SettingsHelper.getIntSetting(mContext, "transit_types", HybridSettingsMapper.TRANSIT_TYPES_PUBLIC_ALL);
        // XOR with the all-modes mask flips every known bit, so enabled modes become 0 and
        // disabled ones become 1: with an all-modes mask of 0b111 and a setting of 0b101, the
        // avoid mask is 0b010.
        int canceledTransModes = transModes ^ HybridSettingsMapper.TRANSIT_TYPES_ALL;
        rreq.avoidTrasportationModes = canceledTransModes;
        // The mask is logged in binary so each bit maps to one transit mode.
        Log.d("MMR avoid transportation mask", Integer.toBinaryString(rreq.avoidTrasportationModes));

        navreq.routeRequest = rreq;
        serviceRequest.navCoreRequest = navreq;

        List<RequestTypesProto.ServiceRequest> requests = new ArrayList<RequestTypesProto.ServiceRequest>();
        requests.add(serviceRequest);
        return requests;
    }

    @Override
    public List<RouteProto.RouteResponse> translate(List<ResponseTypesProto.ServiceResponse> response) throws QueryException {

        super.translate(response);
        List<RouteProto.RouteResponse> results = new ArrayList<RouteProto.RouteResponse>();

        // A null list yields null; otherwise only the first service response is examined.
        if (response != null) {
            ResponseTypesProto.ServiceResponse servResp = response.get(0);
            if ((servResp != null) && (servResp.navCoreResponse != null)) {
                // The primary route is added first, so index 0 is the main route when present and
                // the alternatives follow in server order.
                if (servResp.navCoreResponse.routeResponse != null) {
                    results.add(servResp.navCoreResponse.routeResponse);
                }
                if (servResp.navCoreResponse.alternativeRouteResponse != null) {
                    for (RouteProto.RouteResponse resp : servResp.navCoreResponse.alternativeRouteResponse) {
                        results.add(resp);
                    }
                }
                // A navCoreResponse with neither route nor alternatives returns an empty list, not
                // null; null means no navCoreResponse was present.
                return results;
            }
        }

        return null;
    }

}
