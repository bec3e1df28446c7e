/*
 * Builds one traffic-events query for a point and search radius, and turns the first service
 * response into a list of traffic events. The constructor stores the coordinates, radius and unit
 * flag. prepare nests a TrafficEventsRequest inside a TrafficOffboardRequest inside a
 * ServiceRequest and returns it as a one-element list. translate returns null when the response
 * list is null or empty or lacks the nested traffic-events response; otherwise TrafficConverter
 * builds the result.
 */
package com.garmin.android.obn.client.apps.traffic;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.obn.client.nav.LanguageManager;
import com.garmin.proto.generated.DataTypesProto.ScPoint;
import com.garmin.proto.generated.RequestTypesProto.ServiceRequest;
import com.garmin.proto.generated.ResponseTypesProto.ServiceResponse;
import com.garmin.proto.generated.TrafficOffboardProto.TrafficEvent;
import com.garmin.proto.generated.TrafficOffboardProto.TrafficEventsRequest;
import com.garmin.proto.generated.TrafficOffboardProto.TrafficOffboardRequest;

import java.util.ArrayList;
import java.util.List;

public class TrafficSearchDelegate extends
        BaseProtoBufDelegate<List<TrafficEvent>> {
    private int mLat;
    private int mLon;
    private int mRadius;
    private boolean mUseMetric;

    public TrafficSearchDelegate(Context context, int lat, int lon, int radius,
            boolean useMetric) {
        super(context);
        // Keeps the application context rather than the caller's context, so the delegate holds no
        // reference to an Activity.
        mContext = context.getApplicationContext();
        mLat = lat;
        mLon = lon;
        mRadius = radius;
        mUseMetric = useMetric;
    }

    @Override
    public List<ServiceRequest> prepare() throws QueryException {
        TrafficEventsRequest trafficEventRequest = new TrafficEventsRequest();
        ScPoint point = new ScPoint();
        point.lat = mLat;
        point.lon = mLon;

        trafficEventRequest.point = point;
        trafficEventRequest.searchDistanceInMeters = mRadius;
        trafficEventRequest.returnLine = true;
        // The language code is read from the default locale each time prepare runs, not when the
        // delegate is constructed.
        trafficEventRequest.locale = LanguageManager
                .getGCSLanguageCodeFromDefaultLocale(mContext);
        trafficEventRequest.useMetric = mUseMetric;

        TrafficOffboardRequest trafficOffboardRequest = new TrafficOffboardRequest();
        trafficOffboardRequest.trafficEventsRequest = trafficEventRequest;

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.trafficOffboardRequest = trafficOffboardRequest;

        List<ServiceRequest> requests = new ArrayList<ServiceRequest>();
        requests.add(serviceRequest);
        return requests;
    }

    @Override
    public List<TrafficEvent> translate(List<ServiceResponse> response) throws QueryException {
      // A null or empty response yields null rather than an exception, so callers must handle a
      // null list.
      if (response != null && response.size() > 0) {
        ServiceResponse serviceResponse = response.get(0);
        // Both nesting levels are checked so the converter is only reached when the events
        // response exists.
        if (null != serviceResponse.trafficOffboardResponse
                && null != serviceResponse.trafficOffboardResponse.trafficEventsResponse) {
            // The whole offboard response is passed on, not just its events part.
            return TrafficConverter.convertTrafficEventList(serviceResponse.trafficOffboardResponse);
        }
      }

      return null;
    }

}
