/*
 * Requests the account's home location by nesting an empty HomeLocationRequest in a mobile app
 * auth request, and extracts the HomeLocationResponse from the reply. prepare returns a
 * one-element list. translate calls the base class and looks only at the first reply. It returns
 * null when the list is null or empty or when either nested message is missing.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.Auth;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Get the "Home Location" from the users account.
 */
public class HomeLocationDelegate extends BaseProtoBufDelegate<Auth.HomeLocationResponse> {

	public HomeLocationDelegate(Context mContext) {
		super(mContext);
	}

	@Override
	public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
		
		RequestTypesProto.ServiceRequest req = new RequestTypesProto.ServiceRequest();
		
		Auth.MobileAppAuthRequest authReq = new Auth.MobileAppAuthRequest();
		
		Auth.HomeLocationRequest homeLocationReq = new Auth.HomeLocationRequest();
		authReq.homeLocationRequest = homeLocationReq;
		
		req.mobileAppAuthRequest = authReq;
		
		List<RequestTypesProto.ServiceRequest> reqList = new ArrayList<RequestTypesProto.ServiceRequest>();
		reqList.add(req);
		
		return reqList;
	}

	@Override
	public Auth.HomeLocationResponse translate(List<ResponseTypesProto.ServiceResponse> responses)
			throws QueryException {
		
		super.translate(responses);

		Auth.HomeLocationResponse homeLocResponse = null;
		if (responses != null && responses.size() > 0) {
			ResponseTypesProto.ServiceResponse response = responses.get(0);
			// Both levels are checked, so a reply with no auth response, or with one lacking the
			// home location part, gives null instead of an exception.
			if (response.mobileAppAuthResponse != null && response.mobileAppAuthResponse.homeLocationResponse != null) {
				homeLocResponse = response.mobileAppAuthResponse.homeLocationResponse;
			}
		}
				
		return homeLocResponse;
	}
	
}
