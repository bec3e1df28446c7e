/*
 * Gathers the static helpers used around GCS authorization. It keeps the signed-in account name
 * and last auth time in default shared preferences, builds values sent with requests (app hash,
 * semicircle location, timestamp, country, language code), and picks the server URL from a host
 * override or the build's server mode. performAuth ties these together: it fills in the current
 * country, runs the auth query, hands a successful response to the native CSMManager and the
 * feature-unlock manager, and clears region data on any other outcome. checkUserAccount and
 * isAuthExpired let callers decide when a fresh auth is needed.
 */
package com.garmin.android.apps.viago.gcs.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.gcs.delegate.MobileAppAuthDelegate;
import com.garmin.android.apps.viago.gcs.query.MobileAppAuthQuery;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.garminonline.query.proto.roadrunner.TxnKeyManager;
import android.util.Base64;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.jni.CSMManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.settings.GcsSettings;
import com.garmin.android.obn.client.garminonline.delegate.PositionInfoDelegate;
import com.garmin.android.obn.client.garminonline.query.PositionInfoQuery;
import com.garmin.proto.generated.Auth;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.PositionInfoProto;
import com.google.protobuf.nano.MessageNano;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Provides set of utility functions for GCS service
 * 
 */
public class GcsHelper {
    private static final String LOGTAG = GcsHelper.class.getSimpleName();

    /**
     * Validity window of one authentication: 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms, which
     * fits in an int.
     */
    private static final int AUTH_INTERVAL = 24 * 60 * 60 * 1000;

    /**
     * Returns the stored user account.
     * 
     * @param appContext Application context.
     * @return A string representing the user account.
     */
    public static String getUserAccount(Context appContext) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Null when no account has ever been stored.
        String userAccountCurrent = prefs.getString("user_account", null);

        Log.d(LOGTAG, " .getUserAccount(): " + userAccountCurrent);

        return userAccountCurrent;
    }

    /**
     * Stores the given user account.
     * 
     * @param appContext Application context.
     * @param newUserAccount The new user account.
     */
    public static void setUserAccount(Context appContext, String newUserAccount) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("user_account", newUserAccount);

        // commit writes synchronously, so the new name is saved before checkUserAccount goes on to
        // clear the data tied to the old account.
        editor.commit();
    }

    /**
     * Returns the time of last authentication
     * 
     * @param appContext Application context.
     * @return the time in millis or -1 if no time has been set.
     */
    public static long getLastAuthenticationTime(Context appContext) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // -1 is the not-yet-set marker that isAuthExpired checks for.
        long lastTimeInMillis = prefs.getLong("last_auth_time", -1);

        return lastTimeInMillis;
    }

    /**
     * Reports expired when no auth time is stored or when at least AUTH_INTERVAL has passed. An
     * auth saved 10 hours ago gives 36,000,000 ms, under 86,400,000, so it is still valid; one
     * saved exactly 24 hours ago is expired because the test is strictly less than.
     */
    public static boolean isAuthExpired(Context appContext) {

        boolean isExpired = true;

        long lastAuthTime = getLastAuthenticationTime(appContext);
        if (lastAuthTime != -1) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // A stored time later than now, as after a clock change, gives a negative difference
            // and so also counts as valid.
            if ((currentTime - lastAuthTime) < AUTH_INTERVAL) {
                isExpired = false;
            }
        }
        return isExpired;
    }

    /**
     * Saves the last authentication time for later.
     * 
     * @param appContext Application context.
     */
    public static void saveLastAuthenticationTime(Context appContext) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        // Wall-clock milliseconds, the same clock isAuthExpired compares against.
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();

        editor.putLong("last_auth_time", currentTimeInMillis);

        editor.commit();
    }

    /**
     * Builds a Base64 SHA-1 digest tying the installed package contents to the given identifier
     * and timestamp, returning an empty string if any step fails.
     */
    public static String getAppHash(Context appContext, String appIdentifier, long timestamp) {
        String appHash = "";
        try {
            ZipFile zf = new ZipFile(appContext.getApplicationInfo().sourceDir);
            // The CRC recorded for the dex entry in the installed APK represents the app's code;
            // if the entry is absent the CRC stays 0 and a hash is still produced.
            ZipEntry ze = zf.getEntry("classes.dex");
            long crc = 0;
            if (null != ze) {
                crc = ze.getCrc();
            }

            // Concatenates as text because a String follows the long: a CRC of 123, identifier
            // "abc" and timestamp 456 give "123abc456".
            String uniqueApp = crc + appIdentifier + timestamp;

            // getBytes uses the platform default charset.
            byte[] input = uniqueApp.getBytes();
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(input);
            // Flag 2 is Base64.NO_WRAP, so the 20-byte digest becomes 28 characters with no
            // trailing line break.
            byte[] output = Base64.encode(sha1.digest(), 2);
            appHash = new String(output);
        } catch (Exception e) {
            // Any failure, from opening the APK to hashing, is only logged; callers receive the
            // empty string.
            Log.d("", "GCS Security library not available.");
        }

        return appHash;
    }

    /**
     * Checks for an account of the given type and stores it as the user
     * account if it differs from the stored one.
     * 
     * @param appContext Application context.
     * @return true if an account of the given type exists.
     */
    public static boolean checkUserAccount(Context appContext, String accountType) {

        boolean doesAccountExist = false;
        String userAccountStored = GcsHelper.getUserAccount(appContext);

        AccountManager accountManager = AccountManager.get(appContext);
        // Only the first returned account of the type is used; any others are ignored.
        Account[] userAccounts = accountManager.getAccountsByType(accountType);

        if (userAccounts != null && userAccounts.length > 0) {
            String userAccountCurrent = userAccounts[0].name;

            // A first-seen or different name replaces the stored one and drops the transaction key
            // and subscriptions tied to the previous account; an unchanged name leaves everything
            // as it is.
            if (userAccountStored == null || !userAccountStored.equals(userAccountCurrent)) {
                Log.d(LOGTAG, " .checkUserAccount(): setting new U Account " + userAccountCurrent);
                setUserAccount(appContext, userAccountCurrent);

                onAccountChanged(appContext);
            }

            // True whenever an account of the type exists, whether or not it changed.
            doesAccountExist = true;
        }

        return doesAccountExist;
    }

    /**
     * Returns the last known location in semicircles, or null if unable to
     * retrieve location.
     * 
     * @param context the android context
     * @return the location or null.
     */
    public static DataTypesProto.ScPoint getCurrentLocation(Context context) {

        DataTypesProto.ScPoint scPoint = null;

        Location loc = LocationHelper.getLastKnownLocation(context);

        if (loc != null) {
            scPoint = new DataTypesProto.ScPoint();

            // Converts decimal degrees to the semicircle integers the proto point holds, for
            // latitude and longitude alike.
            int latSC = SemicircleMath.decmalToSemicircle(loc.getLatitude());
            int lonSC = SemicircleMath.decmalToSemicircle(loc.getLongitude());
            scPoint.lat = latSC;
            scPoint.lon = lonSC;
        } else {
            // Without a last known location the result stays null, so callers must handle a
            // missing point.
            Log.w(LOGTAG, "GCS: Unable to retrieve last know location!");
        }

        return scPoint;
    }

    /**
     * Get the current timestamp in seconds since January, 1, 1970
     * 
     * @return current timestamp as an int
     */
    public static int getTimeStamp() {
        Calendar now = Calendar.getInstance();
        // Whole seconds since the epoch; the int cast holds until the seconds count passes
        // Integer.MAX_VALUE, 2,147,483,647.
        return (int) (now.getTimeInMillis() / 1000);
    }

    /**
     * Convenience method for performing authentication.
     * 
     * @param context the android context
     * @return the authentication status, or 1 if no status was received.
     * @throws QueryException
     */
    public static int performAuth(Context context) throws QueryException {
        Auth.MobileAppAuthResponse mobileAuthResponse = null;
        Auth.MobileAppAuthorizeResponse response = null;
        // Non-zero default status; replaced by the status of the response
        // when one is received.
        int status = 1;
        try {
            // Runs first so a country code is stored, when one can be found, before the auth query
            // is built.
            setupCurrentCountry(context);
            MobileAppAuthDelegate delegate = new MobileAppAuthDelegate(context);
            MobileAppAuthQuery mobileAppAuthTest = new MobileAppAuthQuery(context, delegate);

            // Blocks on the network query; a QueryException reaches the caller only after the
            // finally block has cleared region data, because status is still 1 then.
            mobileAuthResponse = mobileAppAuthTest.performQuery();
            if ((mobileAuthResponse != null) && (mobileAuthResponse.mobileAppAuthResponse != null)) {
                response = mobileAuthResponse.mobileAppAuthResponse;

                if (response != null) {
                    // A response without a status keeps the default 1, which counts as failure.
                    status = (response.status != null) ? response.status.intValue() : status;
                    // Only status 0 counts as success; then the encoded response goes to the
                    // native layer and its region data to the feature-unlock manager.
                    if (response.status != null && response.status.intValue() == 0) {

                        // Send to the GAL interface as byte[]
                        try {
                            CSMManager.setAuthResponse(MessageNano.toByteArray(response));
                        } catch (GarminServiceException e) {
                            // A native-layer failure is only printed; status stays 0 and region
                            // data is still stored.
                            e.printStackTrace();
                        }

                        // Store the necessary information in the manager.
                        ViagoSingleton.getInstance().getFeatureUnlockManager()
                                .storeRegionDependentInfo(response);
                    }
                }
            }
        } finally {
            // clear the region dependent information upon authentication
            // failure(status != 0)
            if (status != 0) {
                ViagoSingleton.getInstance().getFeatureUnlockManager().clearRegionDependentInfo();
            }
        }
        return status;
    }

    /**
     * Helper method to setup the current country that is to be sent out for
     * Mobile App auth
     * 
     * @param context the android context
     */
    private static void setupCurrentCountry(Context context) {
        String currentCountry = RegistrationUtils.getCurrentCountryCode(context);
        // A stored country code, or the home-country fallback that getCurrentCountryCode supplies,
        // takes priority; the native layer is asked only when both are empty.
        if (TextUtils.isEmpty(currentCountry)) {
            try {
                currentCountry = CSMManager.getCurrentCountry();
                Log.d(LOGTAG, "SetupCurrentCountry: retrieved country from gal: " + currentCountry);
                if (!TextUtils.isEmpty(currentCountry)) {
                    // Only a non-empty native answer is saved, so later calls skip this lookup; a
                    // native exception stores nothing and auth continues.
                    RegistrationUtils.setCurrentCountryCode(context, currentCountry);
                }
            } catch (GarminServiceException e) {
                Log.e(LOGTAG, "Exception getting current country: " + e.getMessage());
            }
        }
    }

    /**
     * Provides a way to obtain the server URL based on the GCS server mode.
     * 
     * @param appContext
     * @return a String representation of the URL
     */
    public static String getServerUrl(Context appContext) {
        // A custom host replaces the server mode entirely and keeps the same servlet path.
        if (isServerHostSet(appContext)) {
            return "http://" + GcsSettings.GcsHostSetting.get(appContext) + "/OBN/OBNServlet";
        }
        int gcsMode = getGCSMode(appContext);
        // Default for any mode not matched below; it is the same server as bronze mode.
        String serverMode = "http://bronze.gcs.example/OBN/OBNServlet";
        switch (gcsMode) {
            case ViagoConstants.GcsConstants.GCS_SERVER_MODE_BRONZE:
                serverMode = "http://bronze.gcs.example/OBN/OBNServlet";
                break;
            case ViagoConstants.GcsConstants.GCS_SERVER_MODE_SILVER:
                serverMode = "http://silver.gcs.example/OBN/OBNServlet";
                break;
            case ViagoConstants.GcsConstants.GCS_SERVER_MODE_GOLD:
                serverMode = "http://gold.gcs.example/OBN/OBNServlet";
                break;
            case ViagoConstants.GcsConstants.GCS_SERVER_MODE_CARBON:
                serverMode = "http://carbon.gcs.example/OBN/OBNServlet";
                break;
            case ViagoConstants.GcsConstants.GCS_SERVER_MODE_GRAPHITE:
                serverMode = "http://graphite.gcs.example/OBN/OBNServlet";
                break;
            case ViagoConstants.GcsConstants.GCS_SERVER_MODE_DIAMOND:
                serverMode = "http://diamond.gcs.example/OBN/OBNServlet";
                break;
        }

        return serverMode;
    }

    /**
     * True when the gcs_host setting names a server other than its default domain; that server
     * then takes the place of the mode's server for every query, the secure ones included.
     */
    public static boolean isServerHostSet(Context appContext) {
        String host = GcsSettings.GcsHostSetting.get(appContext);
        return !TextUtils.isEmpty(host) && !"gcs.example".equals(host);
    }

    /**
     * Provides a way to obtain the server host based on the GCS server mode.
     * 
     * @param appContext
     * @return a String representation of the host
     */
    public static String getServerHost(Context appContext) {
        String hostUrl = "";

        try {
            // Reuses getServerUrl so the host follows the same override and mode rules; a
            // malformed URL leaves the empty string.
            URL serverUrl = new URL(getServerUrl(appContext));
            hostUrl = serverUrl.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return hostUrl;
    }

    /**
     * Set the GCS mode.
     * 
     * @param context the android context
     * @param value
     */
    public static void setGCSMode(Context context, int value) {
        // Written to the development_prefs file; getGCSMode below does not read this key itself
        // but asks the application proxy.
        ViagoPrefsManager.writeIntegerSharedValue(context, "development_prefs",
                "RegistrationPrefs.PREF_KEY_GCS_MODE_KEY", value);
    }

    /**
     * Returns the GCS mode to use based on the current build.
     * 
     * @param context
     * @return the GCS mode
     */
    public static int getGCSMode(Context context) {
        return ViagoApplication.getViagoProxy().getGcsMode(context);
    }

    public static String getAppVersion(Context context) {
        // Diamond mode passes false to getApplicationVersionString; every other mode passes true.
        return (ViagoConstants.GcsConstants.GCS_SERVER_MODE_DIAMOND != getGCSMode(context)) ? ViagoApplication.getViagoProxy()
                .getApplicationVersionString(true) : ViagoApplication.getViagoProxy()
                .getApplicationVersionString(false);
    }

    public static String getClientTypeId() {
        return ViagoApplication.getViagoProxy().getClientTypeId();
    }

    /**
     * Asks the server which country contains the given semicircle point. Returns the country code
     * when one comes back, null when the response carries an empty code, and an empty string when
     * there is no response or the query fails, so both null and empty mean no code was found.
     */
    public static String lookupCountryCodeBasedOnCoordinates(Context context, int latSC, int lonSC) {
        String gcsLookedUpCountryCode = "";

        BaseProtoBufDelegate<PositionInfoProto.PositionInfoResponse> delegate = new PositionInfoDelegate(context,
                latSC, lonSC);
        PositionInfoQuery query = new PositionInfoQuery(context, delegate);

        PositionInfoProto.PositionInfoResponse latLonResponse;
        try {
            latLonResponse = query.performQuery();
            if ((latLonResponse != null) && (latLonResponse.stateFromLatLonResponse != null)) {
                PositionInfoProto.StateFromLatLonResponse response = latLonResponse.stateFromLatLonResponse;
                if (TextUtils.isEmpty(response.countryCode)) {
                    gcsLookedUpCountryCode = null;
                } else {
                    gcsLookedUpCountryCode = response.countryCode;
                }
            }
        } catch (QueryException e) {
            // A query failure is logged and the empty-string default is returned; no exception
            // reaches the caller.
            Log.e("GCSHelper", "GCS: auth failed", e);
        }

        return gcsLookedUpCountryCode;
    }

    /**
     * Helper to clear the Transaction Key And the Subscriptions from the
     * Preferences. Used when the user account changes.
     * 
     * @param appContext Application context.
     */
    private static void onAccountChanged(Context appContext) {

        TxnKeyManager txnKeyManager = TxnKeyManager.getInstance(appContext);
        // Clears the transaction key and subscriptions saved for the previous account so they are
        // not reused with the new one.
        txnKeyManager.saveTransactionKey(null);

        RegistrationUtils.setSubscriptions(appContext, null);
    }

    /**
     * Provides necessary language for data type calls
     * 
     * @param context You will typically pass in the current Activity
     *            (recommended) or Application context (if not great effort is
     *            given to determine what language is being used by the user)
     * @param useVoiceLocale If true, gets the current voice locale. If false,
     *            gets the language based upon the current application language
     *            set
     * @return Language code
     */
    public static int getDataTypeLanguageCode(Context context, boolean useVoiceLocale) {
        // Any language not matched below stays US English.
        int dataTypeLanguageCode = DataTypesProto.ENGLISH_US;

        Locale locale = null;
        if (useVoiceLocale) {
            locale = ViagoSingleton.getInstance().getCurrentVoiceLocale(context);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // Matching uses the lowercase language code from Locale; the country only matters for
        // English.
        String languageCode = locale.getLanguage();
        String countryCode = locale.getCountry();
        if ("en".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.ENGLISH_US;

            // English in Great Britain or Australia maps to UK English; any other English country,
            // such as en_CA, stays US English.
            if ("GB".equals(countryCode) || "AU".equals(countryCode)) {
                dataTypeLanguageCode = DataTypesProto.ENGLISH_UK;
            }
        } else if ("ar".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.ARABIC;
        } else if ("bg".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.BULGARIAN;
        } else if ("fr".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.FRENCH_FRANCE;
        } else if ("it".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.ITALIAN;
        } else if ("de".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.GERMAN;
        } else if ("es".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.SPANISH_SPAIN;
        } else if ("pt".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.PORTUGUESE_PORTUGAL;
        } else if ("hr".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.CROATIAN;
        } else if ("nl".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.DUTCH;
        } else if ("da".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.DANISH;
        } else if ("sv".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.SWEDISH;
        } else if ("nb".equals(languageCode)) {
            // Bokmål and Nynorsk match by their own codes; a plain "no" language is not listed and
            // so falls back to US English.
            dataTypeLanguageCode = DataTypesProto.NORWEGIAN_BOKMAL;
        } else if ("nn".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.NORWEGIAN_NYNORSK;
        } else if ("fi".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.FINNISH;
        } else if ("lv".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.LATVIAN;
        } else if ("ro".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.ROMANIAN;
        } else if ("lt".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.LITHUANIAN;
        } else if ("tr".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.TURKISH;
        } else if ("pl".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.POLISH;
        } else if ("sk".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.SLOVAK;
        } else if ("sl".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.SLOVENIAN;
        } else if ("cs".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.CZECH;
        } else if ("hu".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.HUNGARIAN;
        } else if ("ru".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.RUSSIAN;
        } else if ("el".equals(languageCode)) {
            dataTypeLanguageCode = DataTypesProto.GREEK;
        }

        return dataTypeLanguageCode;
    }

    /**
     * Provides necessary language for data type calls
     * 
     * @param context You will typically pass in the current Activity
     *            (recommended) or Application context (if not great effort is
     *            given to determine what language is being used by the user)
     * @return Language code
     */
    public static int getDataTypeLanguageCode(Context context) {
        // Uses the app's configured locale, not the voice locale.
        return getDataTypeLanguageCode(context, false);
    }
}
