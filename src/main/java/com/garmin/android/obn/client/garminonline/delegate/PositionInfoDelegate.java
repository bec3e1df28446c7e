/*
 * Sends one position-info query for a point and returns the position-info part of the first
 * service response. The constructor's flag chooses between an address/intersection lookup and a
 * state lookup; the three-argument constructor always gets the state lookup. prepare wraps the
 * chosen sub-request in a PositionInfoRequest and a ServiceRequest and returns a one-element list.
 * translate gives null when the list is null or empty or when the first response lacks position
 * info.
 */
package com.garmin.android.obn.client.garminonline.delegate;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.DataTypesProto.ScPoint;
import com.garmin.proto.generated.PositionInfoProto.AddrInterFromLatLonRequest;
import com.garmin.proto.generated.PositionInfoProto.PositionInfoRequest;
import com.garmin.proto.generated.PositionInfoProto.PositionInfoResponse;
import com.garmin.proto.generated.PositionInfoProto.StateFromLatLonRequest;
import com.garmin.proto.generated.RequestTypesProto.ServiceRequest;
import com.garmin.proto.generated.ResponseTypesProto.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class PositionInfoDelegate extends BaseProtoBufDelegate<PositionInfoResponse> {
    private int mLatitude;

    private int mLongitude;

    /**
     * Defaults to false, so without the flag a state lookup is sent.
     */
    private boolean isAddrInterRequest = false;

    public PositionInfoDelegate(Context context, int lat, int lon) {
        super(context);
        mLatitude = lat;
        mLongitude = lon;
    }

    public PositionInfoDelegate(Context context, int lat, int lon, boolean getAddrInterRequest) {
        super(context);
        mLatitude = lat;
        mLongitude = lon;
        isAddrInterRequest = getAddrInterRequest;
    }

    @Override
    public PositionInfoResponse translate(List<ServiceResponse> response) throws QueryException {
        // The base translate runs first; its return value is not used here.
        super.translate(response);
        PositionInfoResponse positionInfoResponse = null;
        // Only the first response is read; any further responses are ignored.
        if (response != null && response.size() > 0) {
            ServiceResponse serviceResponse = response.get(0);
            positionInfoResponse = serviceResponse.positionInfoResponse;
        }

        return positionInfoResponse;
    }

    @Override
    public List<ServiceRequest> prepare() throws QueryException {
        ServiceRequest serviceRequest = new ServiceRequest();
        PositionInfoRequest positionInfoRequest = new PositionInfoRequest();
        // The same point object goes into whichever sub-request is chosen below.
        ScPoint scPoint = new ScPoint();
        scPoint.lat = mLatitude;
        scPoint.lon = mLongitude;

        // Exactly one of the two sub-request fields is set; the other stays unset on the request.
        if (isAddrInterRequest) {
            AddrInterFromLatLonRequest addrIntersFromLatLonRequest = new AddrInterFromLatLonRequest();
            addrIntersFromLatLonRequest.point = scPoint;
            positionInfoRequest.addrInterFromLatLonRequest = addrIntersFromLatLonRequest;
        } else {
            StateFromLatLonRequest stateFromLatLonRequest = new StateFromLatLonRequest();
            stateFromLatLonRequest.point = scPoint;
            positionInfoRequest.stateFromLatLonRequest = stateFromLatLonRequest;
        }

        serviceRequest.positionInfoRequest = positionInfoRequest;
        List<ServiceRequest> requests = new ArrayList<ServiceRequest>();
        requests.add(serviceRequest);

        return requests;
    }
}
