/*
 * Sends a contents-update request that has no parameters and returns the contents update response
 * from the reply. prepare wraps an empty ContentsUpdateRequest in a MyGarminMessagesRequest inside
 * one ServiceRequest. translate runs the base class's translate and then unwraps the first
 * response.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.MyGarminMessagesProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class VoiceManagerDelegate extends BaseProtoBufDelegate<MyGarminMessagesProto.ContentsUpdateResponse> {
    
    public VoiceManagerDelegate(Context context) {
        super(context);
    }

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
        MyGarminMessagesProto.MyGarminMessagesRequest messageRequest = new MyGarminMessagesProto.MyGarminMessagesRequest();
        // The inner request is created empty and the delegate has no state to add, so every call
        // to prepare builds the same request.
        messageRequest.contentsUpdateRequest = new MyGarminMessagesProto.ContentsUpdateRequest();
        serviceRequest.mygarminMessagesRequest = messageRequest;
        List<RequestTypesProto.ServiceRequest> requestList = new ArrayList<RequestTypesProto.ServiceRequest>();
        requestList.add(serviceRequest);
        return requestList;
    }

    @Override
    public MyGarminMessagesProto.ContentsUpdateResponse translate(List<ResponseTypesProto.ServiceResponse> response)
            throws QueryException {
        super.translate(response);
        // A null or empty list, or a first response without a messages part, gives null; responses
        // after index 0 are never read.
        if ((response != null) && (response.size() > 0)) {
            ResponseTypesProto.ServiceResponse serviceRespond = response.get(0);
            if (serviceRespond.mygarminMessagesResponse != null) {
                // The nested contents update response can itself be null if the messages response
                // lacks it.
                return serviceRespond.mygarminMessagesResponse.contentsUpdateResponse;
            }
        }
        return null;
    }
}
