/*
 * Builds one email-subscription request from a person's name, email, birth year, gender and
 * language, and pulls the email subscription answer out of the reply. The constructor only stores
 * the six values. prepare copies them into an EmailSubscriptionRequest, nests that in a
 * MarketingPermissionRequest inside a ServiceRequest, and returns a one-element list. translate
 * calls the base class first and then reads the first response only.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.MarketingPermissionProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class ShopRegistrationDelegate extends BaseProtoBufDelegate<MarketingPermissionProto.EmailSubscriptionResponse> {

    /**
     * Set once by the constructor and read only by prepare; nothing checks them, so null strings
     * or zero numbers go into the request unchanged.
     */
    private String firstName;
    private String lastName;
    private String email;
    private int yearOfBirth;
    private int gender;
    private int language;
    
    public ShopRegistrationDelegate(Context context, String firstName, String lastName, String email, 
    		int yearOfBirth, int gender, int language) {
    	super(context);
    	this.firstName = firstName;
    	this.lastName = lastName;
    	this.email = email;
    	this.yearOfBirth = yearOfBirth;
    	this.gender = gender;
    	this.language = language;
    }
    
    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
    	RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
    	MarketingPermissionProto.MarketingPermissionRequest requestMarketingPermission = new MarketingPermissionProto.MarketingPermissionRequest();
    	MarketingPermissionProto.EmailSubscriptionRequest subscriptionItem = new MarketingPermissionProto.EmailSubscriptionRequest();
    	// Each value is copied as is, so the int codes for gender and language are sent in
    	// whatever encoding the caller used.
    	subscriptionItem.firstName = this.firstName;
    	subscriptionItem.lastName = this.lastName;
    	subscriptionItem.emailAddress = this.email;
    	subscriptionItem.language = this.language;
    	subscriptionItem.yearOfBirth = this.yearOfBirth;
    	subscriptionItem.gender = this.gender;
    	requestMarketingPermission.emailSubscriptionRequest = subscriptionItem;
    	serviceRequest.marketingPermissionRequest = requestMarketingPermission;
    	// The list always holds exactly this one request, which is why translate looks only at
    	// index 0.
    	List<RequestTypesProto.ServiceRequest> request = new ArrayList<RequestTypesProto.ServiceRequest>();
        request.add(serviceRequest);
    	return request;
    }

    @Override
    public MarketingPermissionProto.EmailSubscriptionResponse translate(List<ResponseTypesProto.ServiceResponse> response) throws QueryException {
        // The base translate runs before any extraction and its return value is ignored, so it
        // only matters here if it throws a QueryException or has side effects.
        super.translate(response);
        // A null or empty list, or a first response with no marketing permission part, gives null
        // rather than an exception, so callers must handle a null result.
        if ((response != null) && (response.size() > 0)) {
        	ResponseTypesProto.ServiceResponse serviceResponse = response.get(0);
        	if (serviceResponse.marketingPermissionResponse != null) {
        		// Only the nested email subscription response is returned, and it can itself be
        		// null if the marketing permission part lacks it.
        		return serviceResponse.marketingPermissionResponse.emailSubscriptionResponse;
        	}
        }
        return null;
    }
}
