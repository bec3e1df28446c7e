/*
 * Sends an empty account-subscription-info request inside a mobile app auth request, and returns
 * the whole auth response wrapper from the reply. prepare nests the inner request in the auth
 * request and that in a single ServiceRequest. translate calls the base class and reads only the
 * first reply. When a subscription-info part is present, it passes that part to a debug printer
 * before returning.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsDebug;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.Auth;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieve a list of the user's subscriptions.
 */
public class GetSubscriptionsDelegate extends BaseProtoBufDelegate<Auth.MobileAppAuthResponse> {

	/**
	 * Tag taken from the class's simple name and used for every debug line here.
	 */
	private static final String LOG_TAG = GetSubscriptionsDelegate.class.getSimpleName();
	
	public GetSubscriptionsDelegate(Context mContext) {
		super(mContext);
	}

	@Override
	public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
		
		// Prepare the payload.
        RequestTypesProto.ServiceRequest req = new RequestTypesProto.ServiceRequest();
		Auth.MobileAppAuthRequest authRequest = new Auth.MobileAppAuthRequest();
		Auth.GetAccountSubscriptionInfoRequest subsRequest = new Auth.GetAccountSubscriptionInfoRequest();
		
		// The request is logged before it is attached; none of its fields are set here.
		Log.d(LOG_TAG, " .prepare(): " + subsRequest);
		
		authRequest.getAccountSubscriptionInfoRequest = subsRequest;
		req.mobileAppAuthRequest = authRequest;
		
		List<RequestTypesProto.ServiceRequest> reqList = new ArrayList<RequestTypesProto.ServiceRequest>();
		reqList.add(req);
		
		return reqList;
	}

	@Override
	public Auth.MobileAppAuthResponse translate(List<ResponseTypesProto.ServiceResponse> responses) throws QueryException {
		
		super.translate(responses);
		Log.d(LOG_TAG, " .translate(): ");
		
		Auth.MobileAppAuthResponse subsResponse = null;
		// An empty list gives a null response, and so a null result.
		ResponseTypesProto.ServiceResponse response = (responses.size() > 0) ? responses.get(0) : null;
		if (response != null) {
			Log.d(LOG_TAG, " .translate(): " + responses);
			
			// The result is the whole auth response, not just its subscription part, so callers
			// read getAccountSubscriptionInfoResponse themselves and may get a wrapper whose part
			// is null.
			subsResponse = response.mobileAppAuthResponse;
			if (subsResponse != null && subsResponse.getAccountSubscriptionInfoResponse != null) {
				GcsDebug.printGetAccountSubscriptionInfoResponse(subsResponse.getAccountSubscriptionInfoResponse);
			}
		}

		return subsResponse;
	}
	

}
