/*
 * Sends a real-time safety camera query and unwraps the reply. prepare() asks the subclass hook
 * for the request payload and stamps it with the device identity, a fixed protocol version and the
 * client time. It then wraps the payload in a one-element request list. translate() runs the base
 * translation first. It then returns the safety camera part of the first service response, or null
 * when there is none. Subclasses supply only the query content, and the shared fields are always
 * filled here.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.proto.generated.RealTimeSafetyCameraProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Performs RealtimeSafetyCam queries against the GARMIN Server. This is an
 * abstract class. To be used, it needs to be extended.
 */
public abstract class AbsRealtimeSafetyCamDelegate extends BaseProtoBufDelegate<RealTimeSafetyCameraProto.RealTimeSafetyCamResponse> {

	public AbsRealtimeSafetyCamDelegate(Context context) {
		super(context);
	}

	@Override
	public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
		RequestTypesProto.ServiceRequest request = new RequestTypesProto.ServiceRequest();
		// The subclass builds the payload first. The four assignments below then overwrite
		// deviceId, deviceType, version and timeOnClient, so any values a subclass puts in those
		// fields are replaced.
		RealTimeSafetyCameraProto.RealTimeSafetyCamRequest realTimeSafetyCamRequest = buildRealtimeSafetyCamRequest();

		// Update the request with the device id and type
		realTimeSafetyCamRequest.deviceId = NavigationApplication.getDeviceIdentifier();
		realTimeSafetyCamRequest.deviceType = "Android";
		realTimeSafetyCamRequest.version = getVersion();
		realTimeSafetyCamRequest.timeOnClient = GcsHelper.getTimeStamp();

		request.realTimeSafetyCamRequest = realTimeSafetyCamRequest;

		final List<RequestTypesProto.ServiceRequest> requests = new ArrayList<RequestTypesProto.ServiceRequest>();
		requests.add(request);

		Log.d(getClass().getSimpleName(), request.toString());
		return requests;
	}

	@Override
	public RealTimeSafetyCameraProto.RealTimeSafetyCamResponse translate(List<ResponseTypesProto.ServiceResponse> response) throws QueryException {
		super.translate(response);

		// Only the first response is read. An empty list, or a response without the safety camera
		// field, yields null.
		ResponseTypesProto.ServiceResponse gcsResponse = null;
		if (response.size() > 0) {
			gcsResponse = response.get(0);
		}

		RealTimeSafetyCameraProto.RealTimeSafetyCamResponse realTimeSafetyCamResponse = null;
		if (gcsResponse != null && gcsResponse.realTimeSafetyCamResponse != null) {
			Log.d(getClass().getSimpleName(), "translate: " + gcsResponse);
			realTimeSafetyCamResponse = gcsResponse.realTimeSafetyCamResponse;
		}

		return realTimeSafetyCamResponse;
	}

	/**
	 * Method to be implemented by subclasses in order to perform a
	 * RealTimeSafetyCamResponse query against the server.
	 *
	 * @return A RealTimeSafetyCamRequest object
	 */
	protected abstract RealTimeSafetyCameraProto.RealTimeSafetyCamRequest buildRealtimeSafetyCamRequest();

	/**
	 * Protocol version sent with every request. getVersion() wraps it as versionNumber 4 in a new
	 * Version object on each call.
	 */
	private static final int VERSION = 4;

	private RealTimeSafetyCameraProto.Version getVersion() {
		RealTimeSafetyCameraProto.Version result = new RealTimeSafetyCameraProto.Version();
		result.versionNumber = VERSION;
		return result;
	}
}
