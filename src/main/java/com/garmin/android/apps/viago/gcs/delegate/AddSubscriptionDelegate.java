/*
 * Submits a store purchase receipt to add a subscription. The constructor keeps the receipt JSON.
 * prepare() turns it into a PurchaseReceipt tagged with the shop vendor id, nests it in an
 * AddSubscriptionRequest inside a MobileAppAuthRequest, and returns it as one service request.
 * translate() pulls addSubscriptionResponse out of the auth reply in the first service response.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.Auth;
import com.garmin.proto.generated.MobileAppStore;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class AddSubscriptionDelegate extends BaseProtoBufDelegate<Auth.AddSubscriptionResponse> {

	private static final String TAG = AddSubscriptionDelegate.class.getSimpleName();

	/**
	 * Raw receipt JSON as given by the caller. It may be null, in which case prepare() builds no
	 * request.
	 */
	private final String mJson;

	public AddSubscriptionDelegate(final Context context, final String json) {
		super(context);
		mJson = json;
	}

	@Override
	public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
		Log.v(TAG, "prepare()");
		final RequestTypesProto.ServiceRequest request = new RequestTypesProto.ServiceRequest();

		final List<RequestTypesProto.ServiceRequest> requests = new ArrayList<RequestTypesProto.ServiceRequest>();
		Log.v(TAG, ".prepare():  json=" + mJson);
		// With null JSON the returned list is empty and only an error is logged.
		if (mJson != null) {
			final MobileAppStore.PurchaseReceipt receipt = new MobileAppStore.PurchaseReceipt();
			final Auth.MobileAppAuthRequest mobileAppAuthRequest = new Auth.MobileAppAuthRequest();

			final Auth.AddSubscriptionRequest addSubscriptionRequest = new Auth.AddSubscriptionRequest();

			receipt.vendor = ViagoApplication.getViagoProxy().getShopVendorID();
			// The JSON text itself is the vendor token, encoded with the platform default charset,
			// which is UTF-8 on Android.
			receipt.vendorToken = mJson.getBytes();

			addSubscriptionRequest.receipt = receipt;
			mobileAppAuthRequest.addSubscriptionRequest = addSubscriptionRequest;

			request.mobileAppAuthRequest = mobileAppAuthRequest;
			requests.add(request);

			Log.d(TAG, " .prepare(): Sending Service Request  :" + mobileAppAuthRequest);
		} else {
			Log.e(TAG, "No JSON data specified in the request");
		}

		return requests;
	}

	@Override
	public Auth.AddSubscriptionResponse translate(final List<ResponseTypesProto.ServiceResponse> response) throws QueryException {
		Log.i(TAG, "translate(): response=" + response);

		ResponseTypesProto.ServiceResponse res = null;
		if (response.size() > 0) {
			res = response.get(0);
		}

		// Null when the list is empty, when the auth reply is missing, or when the reply carries
		// no addSubscriptionResponse.
		Auth.AddSubscriptionResponse validationResponse = null;
		if (res != null && res.mobileAppAuthResponse != null) {
			validationResponse = res.mobileAppAuthResponse.addSubscriptionResponse;
		}
		return validationResponse;
	}

}
