package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.gcs.delegate.DeviceRegistrationDelegate;
import com.garmin.android.apps.viago.gcs.query.DeviceRegistrationQuery;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.gcs.util.RegistrationUtils;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.garminonline.query.proto.roadrunner.TxnKeyManager;
import com.garmin.android.gal.jni.CSMManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.proto.generated.Auth;

/**
 * Startup task class which handles user authentication and device registration with the GCS
 *
 */
public class AuthAndRegisterStatupTask extends SerialStartupTask {

    private Context mContext;
    private static final String LOGTAG = AuthAndRegisterStatupTask.class.getSimpleName();

    public AuthAndRegisterStatupTask(Context context){
        mContext = context;
    }


    /**
     * Turns the authentication result into a StartupResult. Result 1 is a failure only when no
     * transaction key is stored; otherwise it falls through to success. Result 4 starts device
     * registration.
     */
    @Override
    public StartupResult run() {
        StartupResult result;

        int csmType = 0;
        try {
            // Set the client type ID used for the Client/Server Method (CSM) requests
            csmType = Integer.parseInt(GcsHelper.getClientTypeId());
            CSMManager.setCsmClientTypeId(csmType);
        } catch (GarminServiceException e) {
            // Failure is only logged, and authentication still runs.
            Log.e(LOGTAG, "Failed to set CSM client type ID!", e);
        }

        // Perform the user authentication
        int authResult = authenticateUser();

        // Handle each of the possible authentication results
        if(1 == authResult && null == TxnKeyManager.getInstance(mContext).getTransactionKey()){
            // No transaction key was obtained by the authentication request
            result = StartupResult.createStartupResult(10);
        }else if(3 == authResult){
            result = StartupResult.createStartupResult(11);
        }else if(2 == authResult){
            // authentication error
            result = StartupResult.createStartupResult(12);
        }else if(4 == authResult){
            // Create and perform a DeviceRegistrationQuery
            result = registerDevice();
            if(result.succeded()){
                // After successful device registration, authenticate again to retrieve the
                // Txn key.
                TxnKeyManager.getInstance(mContext).saveTransactionKey(null);
                // The key is cleared first so authenticateUser() sees a null key and contacts the
                // server instead of returning 0. Its result is ignored: a successful registration
                // alone makes the task succeed.
                authenticateUser();
                result = StartupResult.createSuccessStartupResult();
            }else {
                Log.e(LOGTAG, " REGISTRATION ERROR " + result);
                // The registration result is returned as it is, so the caller gets its code (2 or
                // 13) and message.
                return result;
            }
        }else{
            // Successful/local authentication
            result = StartupResult.createSuccessStartupResult();
        }

        return result;
    }

    /**
     * Authenticate user with the GCS
     * @return the authentication result; 0 if the user is already authenticated and the server was not contacted
     */
    private int authenticateUser(){
        // Stays 1 if performAuth throws, so run() reports a failed query the same way as result 1.
        int result = 1;

        String txnKey = TxnKeyManager.getInstance(mContext).getTransactionKey();

        // The server is contacted when there is no key, the app version changed, the auth expired,
        // or the promo-code activation flag is set. isUpgradeCase() is only evaluated when a key
        // exists, because of short-circuiting. Its side effects (saving the version, overwriting
        // the key) are skipped while the key is null.
        if (null == txnKey || isUpgradeCase() || GcsHelper.isAuthExpired(mContext) ||
                ViagoPrefsManager.readBooleanSharedValue(mContext, "generic_prefs", "generic_prefs.PREF_KEY_IS_PROMO_CODE_ACTIVATION", false)) {
            // Perform a AuthenticateQuery
            try {
                result = GcsHelper.performAuth(mContext);
            } catch (QueryException e) {
                Log.e(LOGTAG, " .authenticateUser(): QueryException " + e.getMessage());
            }
        } else {
            // The user has already been authenticated, do not contact the server
            result = 0;
        }

        // Reset the Client/Server background timer and resume the Garmin Service queue after every authentication
        try {
            // Runs on both paths, including when the server was not contacted.
            CSMManager.resetBackgroundTimer();
            CSMManager.resumeCSMQueue();
        } catch (GarminServiceException e) {
            // A failure here does not change the returned result.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Perform device registration with the server
     * @return StartupResult with the result of the device registration
     */
    private StartupResult registerDevice(){
        BaseProtoBufDelegate<Auth.DeviceRegistrationResponse> delegate = new DeviceRegistrationDelegate(mContext);
        DeviceRegistrationQuery deviceRegistrationQuery = new DeviceRegistrationQuery(mContext, delegate);

        StartupResult result;
        String errorMsg = mContext.getString(R.string.RR_REGISTRATION_UNSUCCESSFUL_MESSAGE);
        Auth.DeviceRegistrationResponse deviceRegistrationResponse;

        try {
            deviceRegistrationResponse = deviceRegistrationQuery.performQuery();
        } catch (QueryException e) {
            // A query exception maps to code 2, the same as a missing or unrecognised status.
            return StartupResult.createStartupResult(2, errorMsg);
        }

        if (null == deviceRegistrationResponse ||
                null == deviceRegistrationResponse.status) {
            result = StartupResult.createStartupResult(2, errorMsg);
        } else {
            switch (deviceRegistrationResponse.status) {
                // Statuses 0 and 1 both count as registered, and the registered flag is persisted.
                case 0:
                case 1:
                    RegistrationUtils.setDeviceRegistered(mContext);
                    result = StartupResult.createSuccessStartupResult();
                    break;
                case 4:
                    // Status 4 gets its own code, 13, so run() can return it separately from the
                    // generic failure.
                    result = StartupResult.createStartupResult(13, errorMsg);
                    break;
                default:
                    result = StartupResult.createStartupResult(2, errorMsg);
                    break;
            }
        }

        return result;
    }

    /**
     * Check if app is being upgraded and take the necessary actions for an app upgrade.
     * @return true if the app was upgraded, false otherwise
     */
    private boolean isUpgradeCase() {
        boolean isUpgradeCase = false;
        Context context = mContext;

        // On a first install nothing may be saved yet; equalsIgnoreCase(null) returns false, so
        // that case also counts as an upgrade.
        final String appVersionSaved = ViagoPrefsManager.getApplicationVersion(context);
        final String appVersionCurrent = GcsHelper.getAppVersion(context);

        // The app version changed, so re-authentication is needed
        // to get a new transaction key.
        if (!appVersionCurrent.equalsIgnoreCase(appVersionSaved)) {
            // Save the preference to avoid other authentications based on version.
            ViagoPrefsManager.saveApplicationVersion(context, appVersionCurrent);
            // The old key is overwritten. Because true is returned, authenticateUser() contacts
            // the server whatever the key's value.
            TxnKeyManager.getInstance(mContext).saveTransactionKey(null);
            isUpgradeCase = true;
        }

        return isUpgradeCase;
    }
}
