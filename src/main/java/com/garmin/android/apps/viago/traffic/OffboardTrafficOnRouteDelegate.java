/*
 * Builds one offboard traffic-on-route query for a point and a route identifier, and unwraps the
 * reply. prepare nests a TrafficOnRouteRequest inside a TrafficOffboardRequest inside a single
 * ServiceRequest. translate reads the first ServiceResponse and returns its nested on-route
 * response, or null if there is none.
 */
package com.garmin.android.apps.viago.traffic;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.obn.client.nav.LanguageManager;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;
import com.garmin.proto.generated.TrafficOffboardProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate for offboard traffic incidents
 */
public class OffboardTrafficOnRouteDelegate extends BaseProtoBufDelegate<TrafficOffboardProto.TrafficOnRouteResponse> {

    private int mLat;
    private int mLon;
    private String mRoute;

    public OffboardTrafficOnRouteDelegate(Context context, int lat, int lon, String routeIdentificator) {
        super(context);
        // Keeps the application context rather than the caller's context. prepare uses it for the
        // language lookup.
        this.mContext = context.getApplicationContext();
        this.mLat = lat;
        this.mLon = lon;
        this.mRoute = routeIdentificator;
    }

    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        TrafficOffboardProto.TrafficOnRouteRequest onRouteReq = new TrafficOffboardProto.TrafficOnRouteRequest();
        DataTypesProto.ScPoint point = new DataTypesProto.ScPoint();
        point.lat = mLat;
        point.lon = mLon;
        onRouteReq.point = point;
        onRouteReq.route = mRoute;
        // Asks the service to include line data in the reply.
        onRouteReq.returnLine = true;
        // The language code comes from the device's default locale.
        onRouteReq.language = LanguageManager.getGCSLanguageCodeFromDefaultLocale(mContext);

        TrafficOffboardProto.TrafficOffboardRequest trafficOffboardRequest = new TrafficOffboardProto.TrafficOffboardRequest();
        trafficOffboardRequest.trafficOnRouteRequest = onRouteReq;

        RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
        serviceRequest.trafficOffboardRequest = trafficOffboardRequest;

        // Exactly one request is sent, which matches translate reading only the first response.
        List<RequestTypesProto.ServiceRequest> requests = new ArrayList<RequestTypesProto.ServiceRequest>();
        requests.add(serviceRequest);
        return requests;
    }

    public TrafficOffboardProto.TrafficOnRouteResponse translate(List<ResponseTypesProto.ServiceResponse> response)
            throws QueryException {
        // Returns null when the response list is null or empty, or when either nested message is
        // missing. Any responses after the first are ignored.
        if (response != null && response.size() > 0) {
            ResponseTypesProto.ServiceResponse serviceResponse = response.get(0);
            if (serviceResponse.trafficOffboardResponse != null
                    && serviceResponse.trafficOffboardResponse.trafficOnRouteResponse != null) {
                return serviceResponse.trafficOffboardResponse.trafficOnRouteResponse;
            }
        }
        return null;
    }
}
