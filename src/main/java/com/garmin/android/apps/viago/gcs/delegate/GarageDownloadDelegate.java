/*
 * Builds a one-element request list that asks for garage details, and pulls the matching details
 * message back out of the service reply. prepare wraps the request made by
 * createGarageRequestBuilder in a new ServiceRequest. translate first hands the replies to the
 * base class, then reads only the first reply. It returns null when the list is null or empty or
 * the reply carries no garage response.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.GarageProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class GarageDownloadDelegate extends BaseProtoBufDelegate<com.garmin.proto.generated.GarageProto.GarageDetailsResponse> {

    public GarageDownloadDelegate(Context context) {
        super(context);
    }

    /**
     * Each call creates new request objects, so repeated calls share no state, and the returned
     * list always holds exactly one ServiceRequest.
     */
    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        RequestTypesProto.ServiceRequest garageDetailsRequest = new RequestTypesProto.ServiceRequest();

        // Create and Populate Garage Detail Request
        com.garmin.proto.generated.GarageProto.GarageRequest garageRequest = createGarageRequestBuilder();
        garageDetailsRequest.garminGarageRequest = garageRequest;

        // Add It To List
        List<RequestTypesProto.ServiceRequest> resultList = new ArrayList<RequestTypesProto.ServiceRequest>();
        resultList.add(garageDetailsRequest);

        return resultList;
    }

    @Override
    public GarageProto.GarageDetailsResponse translate(List<ResponseTypesProto.ServiceResponse> responses) throws QueryException {

        GarageProto.GarageDetailsResponse response = null;

        // The base translate runs before any extraction; if it throws, the method ends without
        // reading a result.
        super.translate(responses);
        if (responses != null && responses.size() > 0) {
            ResponseTypesProto.ServiceResponse desResponse= responses.get(0);
            if (desResponse.garminGarageResponse != null) {
                response = desResponse.garminGarageResponse.garageDetailsResponse;
            }
        }

        return response;
    }

    /**
     * Returns a finished GarageRequest, not a builder; its details part has contentType and type
     * both set to 0.
     */
    protected GarageProto.GarageRequest createGarageRequestBuilder() {
        GarageProto.GarageRequest result = new com.garmin.proto.generated.GarageProto.GarageRequest();
        GarageProto.GarageDetailsRequest details = new com.garmin.proto.generated.GarageProto.GarageDetailsRequest();
        details.contentType = 0;
        details.type = 0;
        result.garageDetailsRequest = details;
        return result;
    }
}
