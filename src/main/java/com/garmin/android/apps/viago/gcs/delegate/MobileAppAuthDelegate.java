/*
 * Authorizes the app with the online service and stores the transaction key it hands back. prepare
 * builds a MobileAppAuthorizeRequest from device identity, app version, security info, device
 * info, last known country, user account and, when known, current location. It logs that request
 * and wraps it in one ServiceRequest. translate calls the base class and logs the authorize
 * response from the first reply. On status 0 it saves the key through TxnKeyManager and records
 * the authentication time.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;
import android.os.Build;

import com.garmin.android.apps.viago.gcs.util.GcsDebug;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.garminonline.query.proto.roadrunner.TxnKeyManager;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.proto.generated.Auth;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class MobileAppAuthDelegate extends BaseProtoBufDelegate<Auth.MobileAppAuthResponse> {

        public MobileAppAuthDelegate(Context context) {
            super(context);
        }

        @Override
        public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
            RequestTypesProto.ServiceRequest authRequest = new RequestTypesProto.ServiceRequest();

            Auth.MobileAppAuthRequest mobAppReq = new Auth.MobileAppAuthRequest();

            // Create and Populate Auth Request
            Auth.MobileAppAuthorizeRequest authReq = createMobileAppAuthorizeRequestBuilder();

            GcsDebug.printAuthRequest(authReq);

            mobAppReq.mobileAppAuthRequest = authReq;
            authRequest.mobileAppAuthRequest = mobAppReq;

            // Add It To List
            List<RequestTypesProto.ServiceRequest> resultList = new ArrayList<RequestTypesProto.ServiceRequest>();
            resultList.add(authRequest);

            return resultList;
        }

        @Override
        public Auth.MobileAppAuthResponse translate(List<ResponseTypesProto.ServiceResponse> responses) throws QueryException {

            Auth.MobileAppAuthResponse response = null;
            
            super.translate(responses);
            // An empty list yields null without touching the key store; the whole auth response is
            // returned even when the authorize part is missing or its status is not 0.
            ResponseTypesProto.ServiceResponse desResponse = (responses.size() > 0) ? responses.get(0) : null;
            if (desResponse != null) {
            	response = desResponse.mobileAppAuthResponse;
            	if (response != null && response.mobileAppAuthResponse != null) {
            		Auth.MobileAppAuthorizeResponse authResponse = response.mobileAppAuthResponse;
            		GcsDebug.printAuthResponse(authResponse);

					// Status 0: authorization succeeded, keep the transaction key
					if (authResponse.status == 0) {
						String authTransactionKey = authResponse.transactionKey;
						// The key is saved before the time is recorded; with any non-zero status
						// neither is written, so a previously saved key and time are left as they
						// were.
						TxnKeyManager.getInstance(mContext).saveTransactionKey(authTransactionKey);
						GcsHelper.saveLastAuthenticationTime(mContext);
					}
            	}
            }
            
            return response;
        }
        
        /**
         * Each helper below is called in turn and reads the inherited context; the location field
         * stays unset when GcsHelper returns null.
         */
        protected Auth.MobileAppAuthorizeRequest createMobileAppAuthorizeRequestBuilder() {
            Auth.MobileAppAuthorizeRequest result = new Auth.MobileAppAuthorizeRequest();

            result.deviceIdentifier = createMobileDeviceIdentity();
            result.applicationVersion = GcsHelper.getAppVersion(mContext);
            result.securityInfo = createSecurityInfo();
            result.deviceInfo = createMobileDeviceInfo();
            
            result.currentCountry = ViagoSingleton.getInstance().getLastKnownCountryCode(mContext);
            result.userIdentifier = createUserIdentifier();
            
           	DataTypesProto.ScPoint currentLocation = GcsHelper.getCurrentLocation(mContext);
           	if (currentLocation != null) {
           		result.currentLocation = currentLocation;
           	}
            
            return result;
        }
        
        protected DataTypesProto.MobileDeviceIdentity createMobileDeviceIdentity() {
        	DataTypesProto.MobileDeviceIdentity result = new DataTypesProto.MobileDeviceIdentity();
        	
        	// The same device identifier also goes into the app hash built in createSecurityInfo.
        	result.deviceIdentifier = NavigationApplication.getDeviceIdentifier();
        	// The client generated token is held as a string but sent as an int; Integer.parseInt
        	// throws NumberFormatException if it is not a decimal number in int range, and nothing
        	// here catches it.
        	int cgt = Integer.parseInt(NavigationApplication.getClientGeneratedToken());
        	result.clientGeneratedToken = cgt;
        	
        	return result;
        }
        
        protected Auth.SecurityInfo createSecurityInfo() {
        	Auth.SecurityInfo result = new Auth.SecurityInfo();
        	
        	// The timestamp is read once and used both in the hash and in the timestamp field, so
        	// the two always agree.
        	int timestamp = GcsHelper.getTimeStamp();
        	result.appHash = GcsHelper.getAppHash(mContext, NavigationApplication.getDeviceIdentifier(), timestamp);
        	result.timestamp = timestamp;
        	
        	return result;
        }

        protected Auth.MobileDeviceInfo createMobileDeviceInfo() {
            Auth.MobileDeviceInfo result = new Auth.MobileDeviceInfo();

            result.deviceType = "Android";
            result.operatingSystem = Build.VERSION.RELEASE;

            return result;
        }

        /**
         * Returns a DeviceId whose description is the app's package name.
         */
        protected Auth.DeviceId createGarminDeviceIdentifier() {
            Auth.DeviceId result = new Auth.DeviceId();

            result.deviceDescription = mContext.getPackageName();

            return result;
        }
        
        protected DataTypesProto.MobileUserAccountIdentity createUserIdentifier() {
        	DataTypesProto.MobileUserAccountIdentity result = new DataTypesProto.MobileUserAccountIdentity();
        	
        	// The account value from GcsHelper is copied as it is, with no null or empty check
        	// here.
        	String userAccount = GcsHelper.getUserAccount(mContext);
        	result.userAccountId = userAccount;
        	
        	return result;
        }
    }
