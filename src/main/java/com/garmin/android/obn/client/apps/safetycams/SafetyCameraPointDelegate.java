/*
 * Builds real-time safety camera requests for the device's position and pulls out the point
 * response. The static factory keeps the last delegate it made. The first call makes a FIRST_TIME
 * delegate carrying only the current point. Each later call makes a SUBSEQUENT delegate that takes
 * the previous delegate's current point and timestamp as its previous values and derives a heading
 * from them. prepare picks the request shape by type and adds the country code; translate returns
 * the first reply's point response or null.
 */
package com.garmin.android.obn.client.apps.safetycams;

import android.content.Context;
import android.provider.Settings;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.obn.client.util.math.SemicircleMath;
import com.garmin.proto.generated.DataTypesProto.ScPoint;
import com.garmin.proto.generated.RealTimeSafetyCameraProto;
import com.garmin.proto.generated.RealTimeSafetyCameraProto.RealTimeSafetyCamPointRequest;
import com.garmin.proto.generated.RealTimeSafetyCameraProto.RealTimeSafetyCamPointResponse;
import com.garmin.proto.generated.RealTimeSafetyCameraProto.RealTimeSafetyCamRequest;
import com.garmin.proto.generated.RealTimeSafetyCameraProto.SpeedLimitType;
import com.garmin.proto.generated.RequestTypesProto.ServiceRequest;
import com.garmin.proto.generated.ResponseTypesProto.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class SafetyCameraPointDelegate extends BaseProtoBufDelegate<RealTimeSafetyCamPointResponse> {

    private static final String LOG_TAG = SafetyCameraPointDelegate.class.getSimpleName();

    public static final String ANDROID_DEVICE_TYPE = "Android";

    /**
     * The most recent delegate, replaced on every factory call so the next call can carry its
     * position forward.
     */
    private static SafetyCameraPointDelegate sInstance;

    public static SafetyCameraPointDelegate createSpeedCameraPointDelegate(Context context, String countryCode,
            int timeOnClient, int currentLat, int currentLon, boolean isZoneEnabled,
            float speed) {
        // For example, a first call at (lat1, lon1, t1) builds a FIRST_TIME delegate. A second
        // call at (lat2, lon2, t2) builds a SUBSEQUENT one with previous point (lat1, lon1),
        // previous timestamp t1, and a heading from point 1 to point 2.
        if (sInstance == null) {
            sInstance = new SafetyCameraPointDelegate(context, countryCode, timeOnClient, currentLat, currentLon,
                    isZoneEnabled, speed);

        } else {
            // The getters must be read from the old instance before sInstance is overwritten,
            // which this single expression guarantees.
            sInstance = new SafetyCameraPointDelegate(context, countryCode, timeOnClient,
                    currentLat, currentLon, sInstance.getmCurrentLat(), sInstance.getmCurrentLon(),
                    sInstance.getmCurrentClientTimestamp(), isZoneEnabled, speed);
        }
        return sInstance;
    }

    private String mCountryCode = "";
    private float mSpeed = 0.0f;
    private Type mType = Type.FIRST_TIME;

    private int mCurrentClientTimestamp;
    /**
     * Set only by the SUBSEQUENT constructor; it stays 0 for a FIRST_TIME delegate.
     */
    private int mPreviousClientTimestamp; //track time stamp of previous request

    private int mCurrentLat;
    private int mCurrentLon;

    private int mPrevLat;
    private int mPrevLon;

    private boolean mZoneEnabled;

    /**
     * Computed once in the SUBSEQUENT constructor and otherwise 0; it is sent only in subsequent
     * requests.
     */
    private int mHeading;

    private SafetyCameraPointDelegate(Context context, String countryCode, int timeOnClient, int currentLat, int currentLon,
            int previousLat, int previousLon, int lastRequestTmestamp, boolean isZoneEnabled,
            float speed) {
        super(context);

        // The type is fixed by which constructor ran and never changes afterwards.
        mType = Type.SUBSEQUENT;

        mCountryCode = countryCode;
        mCurrentClientTimestamp = timeOnClient;
        mPreviousClientTimestamp = lastRequestTmestamp;

        mCurrentLat = currentLat;
        mCurrentLon = currentLon;

        mPrevLat = previousLat;
        mPrevLon = previousLon;

        mZoneEnabled = isZoneEnabled;

        mSpeed = speed;

        // Direction of travel from the previous point to the current point.
        mHeading = SemicircleMath.calculateDirection(previousLat, previousLon,
                currentLat, currentLon);

    }

    private SafetyCameraPointDelegate(Context context, String countryCode, int timeOnClient,
            int currentLat, int currentLon, boolean isZoneEnabled, float speed) {
        super(context);

        Log.d(LOG_TAG, " SafetyCameraPointDelegate Constructor");
        mType = Type.FIRST_TIME;
        mCountryCode = countryCode;

        mCurrentClientTimestamp = timeOnClient;

        mCurrentLat = currentLat;
        mCurrentLon = currentLon;

        mZoneEnabled = isZoneEnabled;

        mSpeed = speed;
    }

    @Override
    public List<ServiceRequest> prepare() throws QueryException {

        ServiceRequest serviceRequest = new ServiceRequest();

        // Any type other than SUBSEQUENT falls back to the first-time request shape.
        switch (mType) {
            case SUBSEQUENT:
                serviceRequest.realTimeSafetyCamRequest = getSubsequentRequest();
                break;
            case FIRST_TIME:
            default:
                serviceRequest.realTimeSafetyCamRequest = getFirstRequest();
                break;
        }

        // The country code goes on the outer ServiceRequest, not inside the safety camera request.
        serviceRequest.countryCode = mCountryCode;
        Log.d(LOG_TAG, " .prepare(): " +serviceRequest);
        List<ServiceRequest> requests = new ArrayList<ServiceRequest>();
        requests.add(serviceRequest);

        return requests;
    }

    private RealTimeSafetyCamRequest getFirstRequest() {
        RealTimeSafetyCamPointRequest pointRequest = createPointReqForCurrentPos();
        return createRealTimeSafetyCamRequest(pointRequest);
    }

    /**
     * This is the first-time request plus the previous position and the heading, so the server can
     * tell the direction of travel.
     */
    private RealTimeSafetyCamRequest getSubsequentRequest() {
        RealTimeSafetyCamPointRequest pointRequest = createPointReqForCurrentPos();

        ScPoint prevPoint = new ScPoint();
        prevPoint.lat = mPrevLat;
        prevPoint.lon = mPrevLon;
        pointRequest.prevPosition = prevPoint;
        pointRequest.heading = mHeading;

        return createRealTimeSafetyCamRequest(pointRequest);
    }

    private RealTimeSafetyCamPointRequest createPointReqForCurrentPos() {
        RealTimeSafetyCamPointRequest pointRequest = new RealTimeSafetyCamPointRequest();
        ScPoint point = new ScPoint();

        point.lat = mCurrentLat;
        point.lon = mCurrentLon;
        pointRequest.curPosition = point;
        // Speed is sent only when it is positive. The cast drops the fraction, so 57.9 is sent as
        // 57, flagged as not mph.
        if (mSpeed > 0) {
            SpeedLimitType currentSpeedInKmh = new RealTimeSafetyCameraProto.SpeedLimitType();
            currentSpeedInKmh.speedValue = (int) mSpeed;
            currentSpeedInKmh.isMph = false;
            pointRequest.speed = currentSpeedInKmh;
        }

        return pointRequest;
    }

    private RealTimeSafetyCamRequest createRealTimeSafetyCamRequest(RealTimeSafetyCamPointRequest pointRequest) {
        RealTimeSafetyCamRequest safetyCamReq = new RealTimeSafetyCamRequest();
        safetyCamReq.pointRequest = pointRequest;
        safetyCamReq.timeOnClient = mCurrentClientTimestamp;
        // The device id is read from Android's secure ANDROID_ID setting, using the base class's
        // context, each time a request is built.
        safetyCamReq.deviceId = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        safetyCamReq.deviceType = ANDROID_DEVICE_TYPE;
        return safetyCamReq;
    }

    @Override
    public RealTimeSafetyCamPointResponse translate(List<ServiceResponse> response) throws QueryException {
        Log.d(LOG_TAG, " .translate(): " + response);

        RealTimeSafetyCamPointResponse serviceResponse = null;
        // Returns null when the list is null or empty, or when the first reply lacks a safety
        // camera response or its point response; later replies are ignored.
        if (response != null && (response.size() > 0)) {

            ServiceResponse firstServiceResponse = response.get(0);
            if (firstServiceResponse.realTimeSafetyCamResponse != null
                    && firstServiceResponse.realTimeSafetyCamResponse.pointResponse != null) {
                Log.i(LOG_TAG, " .translate(): ServiceResponse is OK returning ");

                serviceResponse = firstServiceResponse.realTimeSafetyCamResponse.pointResponse;

            } else {
                Log.e(LOG_TAG, " .translate(): ServiceResponse is NULL ");
            }

        } else {
            Log.e(LOG_TAG, " .translate(): Response is NULL ");
        }
        return serviceResponse;
    }

    // Type of query, which is associated with request type.
    private enum Type {
        /**
         * This type of request used for first query to server.
         */
        FIRST_TIME,
        /**
         * This type of request used for subsequent queries to server.
         */
        SUBSEQUENT
    }

    /**
     * The factory reads these current-point and timestamp getters to seed the next SUBSEQUENT
     * delegate.
     */
    public int getmCurrentLat() {
        return mCurrentLat;
    }

    public int getmCurrentLon() {
        return mCurrentLon;
    }

    public int getmPrevLat() {
        return mPrevLat;
    }

    public int getmPrevLon() {
        return mPrevLon;
    }

    public boolean ismZoneEnabled() {
        return mZoneEnabled;
    }

    public int getmHeading() {
        return mHeading;
    }

    public int getmCurrentClientTimestamp() {
        return mCurrentClientTimestamp;
    }

    public int getmPreviousClientTimestamp() {
        return mPreviousClientTimestamp;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     * The previous point, heading and speed are not included in this text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("Type ");
        sb.append(mType);
        sb.append(" Country code: ");
        sb.append(mCountryCode);
        sb.append(" Timestamp ");
        sb.append(mCurrentClientTimestamp);
        sb.append(" lat ");
        sb.append(mCurrentLat);
        sb.append(" lon ");
        sb.append(mCurrentLon);
        sb.append(" isZoneEnabled ");
        sb.append(mZoneEnabled);
        return sb.toString();
    }

}
