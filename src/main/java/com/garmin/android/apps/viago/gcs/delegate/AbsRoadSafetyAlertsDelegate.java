/*
 * Sends a road safety alerts query and unwraps the reply. prepare() builds one service request
 * that carries the current country code and the payload from the subclass hook
 * buildRoadSafetyAlertsRequest(). It logs that request and returns it as a one-element list.
 * translate() runs the base translation first. It then returns the road safety alerts part of the
 * first service response, or null if the list is empty or that part is absent.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.RegistrationUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;
import com.garmin.proto.generated.RoadSafetyAlertsProto;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRoadSafetyAlertsDelegate extends BaseProtoBufDelegate<RoadSafetyAlertsProto.RoadSafetyAlertsResponse> {

    //==========================================================================================================================
    // METHODS

    public AbsRoadSafetyAlertsDelegate(final Context context) {
        super(context);
    }

    //--------------------------------------------------------------------------------------------------------------------------
    // Abstract methods

    protected abstract RoadSafetyAlertsProto.RoadSafetyAlertsRequest buildRoadSafetyAlertsRequest();

    //--------------------------------------------------------------------------------------------------------------------------
    // Base class overrides

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        final RequestTypesProto.ServiceRequest request = new RequestTypesProto.ServiceRequest();
        // The country code is looked up from the delegate's context on every prepare() call and is
        // not cached, so each call uses the value current at that moment.
        request.countryCode = RegistrationUtils.getCurrentCountryCode(mContext);
        request.roadSafetyAlertsRequest = buildRoadSafetyAlertsRequest();

        final List<RequestTypesProto.ServiceRequest> requests = new ArrayList<RequestTypesProto.ServiceRequest>();
        requests.add(request);

        Log.d(getClass().getSimpleName(), requests.get(0).toString());
        return requests;
    }

    @Override
    public RoadSafetyAlertsProto.RoadSafetyAlertsResponse translate(final List<ResponseTypesProto.ServiceResponse> response) throws QueryException {
        super.translate(response);

        // Responses after the first are ignored.
        ResponseTypesProto.ServiceResponse res = null;
        if (response.size() > 0) {
            res = response.get(0);
        }

        RoadSafetyAlertsProto.RoadSafetyAlertsResponse rsaResponse = null;
        if (res != null && res.roadSafetyAlertsResponse != null) {
            Log.d(getClass().getSimpleName(), res.toString());
            rsaResponse = res.roadSafetyAlertsResponse;
        }

        return rsaResponse;
    }
}
