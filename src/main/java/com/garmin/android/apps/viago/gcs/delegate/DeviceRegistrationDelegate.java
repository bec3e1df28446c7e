/*
 * Registers this device with the server. prepare() wraps a DeviceRegistrationRequest in a
 * MobileAppAuthRequest and returns it as one service request. The registration request carries the
 * app version, a set of device identifiers, a description of the device and a home location.
 * Identifiers come from the platform device id, the user account, the telephony service, the build
 * serial and the MAC address. Each is set only when it is non-empty, so missing values leave their
 * fields unset. translate() walks the first service response down to deviceRegistrationResponse
 * and returns null where any level is missing.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.gcs.util.MACAddressUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.proto.generated.Auth;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class DeviceRegistrationDelegate extends
        BaseProtoBufDelegate<Auth.DeviceRegistrationResponse> {

    private static final String LOGTAG = DeviceRegistrationDelegate.class.getSimpleName();

    /**
     * Fetched once in the constructor and shared by the identifier and information builders. It
     * can be null, and every telephony read below is then skipped.
     */
    private TelephonyManager mTelephonyManager;

    public DeviceRegistrationDelegate(final Context context) {
        super(context);

        mTelephonyManager = ((TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        final RequestTypesProto.ServiceRequest request = new RequestTypesProto.ServiceRequest();
        final Auth.MobileAppAuthRequest authRequest = new Auth.MobileAppAuthRequest();
        // Only the registration part of MobileAppAuthRequest is filled. No map set or country code
        // is set on the service request here.
        final Auth.DeviceRegistrationRequest registrationRequest = createDeviceRegistrationRequestBuilder();
        authRequest.deviceRegistrationRequest = registrationRequest;
        request.mobileAppAuthRequest = authRequest;
        final List<RequestTypesProto.ServiceRequest> requests = new ArrayList<RequestTypesProto.ServiceRequest>();
        requests.add(request);
        return requests;
    }

    @Override
    public Auth.DeviceRegistrationResponse translate(final List<ResponseTypesProto.ServiceResponse> response)
            throws QueryException {
        super.translate(response);

        Auth.DeviceRegistrationResponse registrationResponse = null;
        if (response != null && response.size() > 0) {
            final ResponseTypesProto.ServiceResponse serviceResponse = response.get(0);
            // Each nested level is checked, so an absent auth reply or an absent registration part
            // gives null rather than an exception.
            if (serviceResponse.mobileAppAuthResponse != null) {
                final Auth.MobileAppAuthResponse authResponse = serviceResponse.mobileAppAuthResponse;
                if (authResponse.deviceRegistrationResponse != null) {
                    registrationResponse = authResponse.deviceRegistrationResponse;
                }
            }
        }
        return registrationResponse;
    }

    /**
     * Method that initializes the Device Registration Request Proto object.
     * 
     * @return An instance of DeviceRegistrationRequest proto
     */
    protected Auth.DeviceRegistrationRequest createDeviceRegistrationRequestBuilder() {
        final Auth.DeviceRegistrationRequest registrationReqBuilder = new Auth.DeviceRegistrationRequest();
        // Everything in the request is gathered at the moment prepare() runs, and nothing is
        // cached between calls.
        registrationReqBuilder.appVersion = GcsHelper.getAppVersion(mContext);

        registrationReqBuilder.mobileDeviceIdentifier = getMobileDeviceIdentifier();
        registrationReqBuilder.mobileDeviceInformation = getMobileDeviceInformation();

        // getHomeLocation() always returns an object, even when no position is known. It fills
        // only location, so countryCode in the log below is never set by this class.
        final Auth.HomeLocation homeLocation = getHomeLocation();

        Log.d(LOGTAG, " .createDeviceRegistrationRequestBuilder() : Country Code "
                + homeLocation.countryCode + " Location : " + homeLocation.location);

        registrationReqBuilder.homeLocation = homeLocation;

        return registrationReqBuilder;
    }

    /**
     * Returns the current location of user
     * 
     * @return HomeLocation object holding the current location, if available
     */
    private Auth.HomeLocation getHomeLocation() {
        final Auth.HomeLocation homeLocation = new Auth.HomeLocation();

        // A null position is logged as an error but still yields a HomeLocation with no location,
        // so the request is built without coordinates.
        final DataTypesProto.ScPoint currentLocation = GcsHelper.getCurrentLocation(mContext);
        if (currentLocation != null) {
            Log.d(LOGTAG, " .getHomeLocation(): Setting Home Location Coordinates "
                    + currentLocation);

            homeLocation.location = currentLocation;
        } else {
            Log.e(LOGTAG,
                    " .getHomeLocation(): Error Could not retrieve Home Location Coordinates");
        }

        return homeLocation;
    }

    /**
     * Generate a MobileDeviceIdentifier object to send to GCS
     * 
     * @return MobileDeviceIdentifier object for mobile device
     */
    private DataTypesProto.MobileDeviceIdentifier getMobileDeviceIdentifier() {
        // textValue is reused for each source. Every read replaces it before its check, so a value
        // from an earlier source is never assigned to a later field.
        DataTypesProto.MobileDeviceIdentifier identifier = new DataTypesProto.MobileDeviceIdentifier();
        String textValue = null;

        // The same value is sent as both deviceId and androidId.
        textValue = NavigationApplication.getDeviceIdentifier();
        if (!TextUtils.isEmpty(textValue)) {
            Log.d(LOGTAG, "DeviceId: " + textValue);
            identifier.deviceId = textValue;
            identifier.androidId = textValue;
        }

        textValue = GcsHelper.getUserAccount(mContext);
        if (!TextUtils.isEmpty(textValue)) {
            Log.d(LOGTAG, "UserAccount: " + textValue);
            // The account is wrapped in its own MobileUserAccountIdentity object. When the account
            // is empty, userId stays unset.
            final DataTypesProto.MobileUserAccountIdentity userId = new DataTypesProto.MobileUserAccountIdentity();
            userId.userAccountId = textValue;
            identifier.userId = userId;
        }

        // grab the phone type and device in one block
        if (mTelephonyManager != null) {
            // On Android these telephony getters need the phone-state permission. Each result is
            // checked separately, so one empty value does not stop the others.
            textValue = mTelephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(textValue)) {
                // When getPhoneType() returns PHONE_TYPE_CDMA, the ID is stored as meid if it is longer than 12
                // characters and as esn otherwise. For example, a 14-character ID goes to meid and
                // an 11-character one goes to esn. Any other phone type stores the ID as imei.
                if (TelephonyManager.PHONE_TYPE_CDMA == mTelephonyManager.getPhoneType()) {
                	// The boundary is strict: an ID of exactly 12 characters goes to esn.
                	if(textValue.length() > 12){
                		Log.d(LOGTAG, "MEID: " + textValue);
                        identifier.meid = textValue;
                	}else{
                		Log.d(LOGTAG, "ESN: " + textValue);
                        identifier.esn = textValue;
                	}
                    
                } else {
                    Log.d(LOGTAG, "IMEI: " + textValue);
                    identifier.imei = textValue;
                }
            }

            // The subscriber id, SIM serial and line number map to imsi, iccid and msisdn. Each
            // may be null or empty and is then skipped.
            textValue = mTelephonyManager.getSubscriberId();
            if (!TextUtils.isEmpty(textValue)) {
                Log.d(LOGTAG, "IMSI: " + textValue);
                identifier.imsi = textValue;
            }

            textValue = mTelephonyManager.getSimSerialNumber();
            if (!TextUtils.isEmpty(textValue)) {
                Log.d(LOGTAG, "ICCID: " + textValue);
                identifier.iccid = textValue;
            }

            textValue = mTelephonyManager.getLine1Number();
            if (!TextUtils.isEmpty(textValue)) {
                Log.d(LOGTAG, "MSIDN: " + textValue);
                identifier.msisdn = textValue;
            }
        }

        // The serial and MAC are read outside the telephony block, so they are sent even when no
        // TelephonyManager is available.
        textValue = android.os.Build.SERIAL;
        if (!TextUtils.isEmpty(textValue)) {
            Log.d(LOGTAG, "serial: " + textValue);
            identifier.serialNumber = textValue;
        }

        textValue = MACAddressUtils.getMACAddress();
        if (!TextUtils.isEmpty(textValue)) {
            Log.d(LOGTAG, "MAC: " + textValue);
            identifier.macAddress = textValue;
        }

        return identifier;
    }

    /**
     * Generate a MobileDeviceInformation object to send to GCS
     * 
     * @return MobileDeviceInformation object for mobile device
     */
    private DataTypesProto.MobileDeviceInformation getMobileDeviceInformation() {
        DataTypesProto.MobileDeviceInformation information = new DataTypesProto.MobileDeviceInformation();
        // The operating system field is always set. The other fields are set only when their
        // values are non-empty.
        information.operatingSystem = "Android";

        String textValue = null;

        // Build constants are static, so these values are the same for every call within a
        // process.
        textValue = android.os.Build.MANUFACTURER;
        if (!TextUtils.isEmpty(textValue)) {
            Log.d(LOGTAG, "manufacturer: " + textValue);
            information.manufacturer = textValue;
        }

        textValue = android.os.Build.MODEL;
        if (!TextUtils.isEmpty(textValue)) {
            Log.d(LOGTAG, "model: " + textValue);
            information.model = textValue;
        }

        textValue = android.os.Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(textValue)) {
            Log.d(LOGTAG, "release: " + textValue);
            information.version = textValue;
        }

        // The carrier name is the only device information that needs the telephony service.
        // Without that service the carrier stays unset.
        if (mTelephonyManager != null) {
            textValue = mTelephonyManager.getNetworkOperatorName();
            if (!TextUtils.isEmpty(textValue)) {
                Log.d(LOGTAG, "carrierName: " + textValue);
                information.carrier = textValue;
            }
        }

        return information;
    }
}
