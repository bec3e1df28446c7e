/*
 * Builds one traffic-events-flow request for a fixed point and search radius, then turns the
 * service's reply into a list of traffic events. The coordinates and radius are set once in the
 * constructor and read by prepare. prepare nests the flow request in a TrafficOffboardRequest
 * inside a ServiceRequest. translate reads only the first response and hands its offboard part to
 * TrafficConverter.convertTrafficEventList.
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
import com.garmin.proto.generated.TrafficOffboardProto.TrafficEventsFlowRequest;
import com.garmin.proto.generated.TrafficOffboardProto.TrafficOffboardRequest;

import java.util.ArrayList;
import java.util.List;

public class OffboardTrafficEventFlowDelegate extends BaseProtoBufDelegate<List<TrafficEvent>>
{	
	/**
	 * GPS coordinate in semicircles.
	 */
	private int mLat;
	
	/**
	 * GPS coordinate in semicircles.
	 */
	private int mLon;
	
	/**
	 * Search radius, copied straight into searchDistanceInMeters, so callers pass meters.
	 */
	private int mRadius;

	public OffboardTrafficEventFlowDelegate(Context context, int lat, int lon, int radius)
	{
		super(context);
		
		mLat = lat;
		mLon = lon;
		mRadius = radius;
	}

	@Override
	public List<ServiceRequest> prepare() throws QueryException
	{
		TrafficEventsFlowRequest trafficEventFlowRequest = new TrafficEventsFlowRequest();
		
		ScPoint point = new ScPoint();
		point.lat = mLat;
		point.lon = mLon;
		
		trafficEventFlowRequest.point = point;
		trafficEventFlowRequest.returnLine = true;
		trafficEventFlowRequest.searchDistanceInMeters = mRadius;
		// The locale is resolved from the default locale each time prepare runs, not at
		// construction.
		trafficEventFlowRequest.locale = LanguageManager.getGCSLanguageCodeFromDefaultLocale(mContext);
		
		TrafficOffboardRequest trafficOffboardRequest = new TrafficOffboardRequest();
		trafficOffboardRequest.trafficEventsFlowRequest = trafficEventFlowRequest;
		
		ServiceRequest serviceRequest = new ServiceRequest();
		serviceRequest.trafficOffboardRequest = trafficOffboardRequest;

		// Create request list
		List<ServiceRequest> requests = new ArrayList<ServiceRequest>();
		// Exactly one request is sent, which is why translate looks only at response.get(0).
		requests.add(serviceRequest);

		return requests;
	}
	
	@Override
	public List<TrafficEvent> translate(List<ServiceResponse> response) throws QueryException
	{
		// Stays null when the response list is null or empty, or when the first response lacks
		// trafficOffboardResponse or its trafficEventsResponse. The converter also returns null
		// when trafficEvents is null. Callers must handle a null result as well as an empty list.
		List<TrafficEvent> eventList = null;
		
		if (response != null && response.size() > 0)
		{
			ServiceResponse r = response.get(0);

			if (r.trafficOffboardResponse != null && r.trafficOffboardResponse.trafficEventsResponse != null)
			{
				eventList = TrafficConverter.convertTrafficEventList(r.trafficOffboardResponse);
			}
		}

		return eventList;
	}

}
