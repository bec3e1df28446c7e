/*
 * Registers stored in-app purchases with GCS on the IntentService worker thread and reports each
 * outcome through local broadcasts. onHandleIntent first runs handleProductRegistration, which
 * reads unprocessed purchase data from ViagoDAOManager and sends one AddSubscriptionQuery per
 * product key. A successful registration marks the product purchased, re-runs GCS authentication
 * and then calls retrieveSubscriptions, which stores the account subscriptions and may send
 * promo-download and bonus-package broadcasts. If nothing was registered, subscriptions are
 * fetched only when the intent action asked for them. Promo and download state is shared through
 * the "generic_prefs" preference keys.
 */
package com.garmin.android.apps.viago.hybrid.shop;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.gcs.delegate.AddSubscriptionDelegate;
import com.garmin.android.apps.viago.gcs.delegate.GetSubscriptionsDelegate;
import com.garmin.android.apps.viago.gcs.query.AddSubscriptionQuery;
import com.garmin.android.apps.viago.gcs.query.GetSubscriptionsQuery;
import com.garmin.android.apps.viago.gcs.util.GcsDebug;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.Auth;

import java.util.Map;
import java.util.Set;

/**
 * This IntentService registers purchased in-app items at GCS based on the
 * stored purchase data.
 */
public class GCSPurchaseRegisterService extends IntentService {

    private static final String LOG_TAG = GCSPurchaseRegisterService.class.getSimpleName();

    /**
     * Sent as the registration-status extra; receivers compare it with RESULT_ERROR (2) to tell
     * success from failure.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_ERROR = 2;

    /**
     * Sent in place of a product key when a failure can't be tied to one product, such as an empty
     * purchase store.
     */
    public static final String UNHANDLED = "UNHANDLED";

    public GCSPurchaseRegisterService() {
        // IntentService uses this name for its worker thread, so each intent is handled off the
        // main thread, one at a time.
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();

        // we have to make sure to request Subscriptions in case the service
        // does not get any valid registration results
        String action = intent.getAction();
        // The action has to match this literal string exactly; a null action never requests
        // subscriptions.
        boolean isGetSubscriptionActionRequested = (action != null && "ActivityIntentKeys.ACTION_GET_SUBSCRIPTIONS"
                .equals(action));

        boolean isDebug = intent.getBooleanExtra(ViagoConstants.ShopConstants.EXTRA_SHOP_DEBUG_PAYMENT_FLAG, false);

        // A true result means retrieveSubscriptions already ran for each registered product, so
        // the extra fetch below would repeat it.
        boolean processed = handleProductRegistration(context, isDebug);

        if (!processed && isGetSubscriptionActionRequested) {
            retrieveSubscriptions(context);
        }
    }

    /**
     * Goes through all unprocessed purchases stored by the DAO manager and
     * registers them at GCS.
     * 
     * @param context the context
     * @param isDebug whether purchases are marked as purchased without
     *            registering them at GCS
     * @return true if at least one product was registered
     */
    private boolean handleProductRegistration(Context context, boolean isDebug) {

        // Set by any product that is registered, so one success among several failures still
        // returns true.
        boolean result = false;

        ViagoDAOManager dbManager = new ViagoDAOManager(context);
        Map<String, String> unregisteredJsons = dbManager.getUnprocessedProductData();
        Log.d(LOG_TAG, " .handleProductRegistration(): uregisteredJsons " + unregisteredJsons);
        try {
            // An empty store sends a single RESULT_ERROR with UNHANDLED, and the method returns
            // false.
            if (!unregisteredJsons.isEmpty()) {
                Set<String> keys = unregisteredJsons.keySet();
                Log.d(LOG_TAG, " .handleProductRegistration(): keys " + keys);

                // Products are handled one after another, and each one sends its own broadcast,
                // keyed by its SKU where one is known.
                for (String key : keys) {

                    Auth.AddSubscriptionResponse response = null;

                    // Debug mode marks the product purchased and reports success without
                    // contacting GCS.
                    if (isDebug) {
                        result = true;
                        dbManager.setProductPurchased(key);
                        broadcastRegistrationStatus(RESULT_OK, key);
                    } else {
                        AddSubscriptionDelegate quickDelegate = new AddSubscriptionDelegate(context,
                                unregisteredJsons.get(key));

                        AddSubscriptionQuery addQuery = new AddSubscriptionQuery(context, quickDelegate);
                        Log.d(LOG_TAG, " .handleProductRegistration(): json " + unregisteredJsons.get(key));

                        // A QueryException from this call leaves the loop, so the remaining keys
                        // stay unprocessed until the service runs again.
                        response = addQuery.performQuery();
                    }

                    if (response != null) {
                        // Only status 0 counts as success; every other status, including ones not
                        // listed, broadcasts RESULT_ERROR for this key and leaves the product
                        // unprocessed.
                        switch (response.status) {
                            case 0:
                                // The purchase is marked first, so a later failure in
                                // re-authentication or the subscription fetch can't cause it to be
                                // registered again.
                                dbManager.setProductPurchased(key);
                                result = true;
                                // The boolean result is ignored here; a failed authentication is
                                // only logged inside reAuthentificate.
                                reAuthentificate(context);
                                retrieveSubscriptions(context);
                                Log.d(LOG_TAG, " registration ok " + key);
                                broadcastRegistrationStatus(RESULT_OK, key);
                                break;

                            case 2:
                                broadcastRegistrationStatus(RESULT_ERROR, key);
                                break;

                            case 3:
                                broadcastRegistrationStatus(RESULT_ERROR, key);
                                break;

                            case 4:
                                broadcastRegistrationStatus(RESULT_ERROR, key);
                                break;

                            default:
                                broadcastRegistrationStatus(RESULT_ERROR, key);
                                break;
                        }
                        Log.i(LOG_TAG, " .handleProductRegistration(): Response Status " + response.status);
                    } else {
                        broadcastRegistrationStatus(RESULT_ERROR, UNHANDLED);
                    }
                    // Without a response an error is broadcast and the next
                    // product is processed
                }

            } else {
                broadcastRegistrationStatus(RESULT_ERROR, UNHANDLED);
            }
        } catch (QueryException e) {
            Log.e(LOG_TAG, " Error at AddSubscriptionQuery " + e.getMessage());
            // The exception message is sent as the extra instead of a product key; earlier
            // products in the loop have already broadcast their results.
            broadcastRegistrationStatus(RESULT_ERROR, e.getMessage());
        }

        return result;
    }

    /**
     * Fetches the account's subscriptions from GCS and passes them to the feature unlock manager;
     * query errors are logged and not rethrown.
     */
    private void retrieveSubscriptions(Context context) {
        BaseProtoBufDelegate<Auth.MobileAppAuthResponse> getSubsDelegate = new GetSubscriptionsDelegate(context);
        GetSubscriptionsQuery subscriptionsQuery = new GetSubscriptionsQuery(context, getSubsDelegate);
        Auth.MobileAppAuthResponse getSubsResp = null;

        try {
            getSubsResp = subscriptionsQuery.performQuery();
        } catch (QueryException e) {
            Log.e(LOG_TAG, " Error at retrieveSubscriptions: " + e.getMessage());
        }

        // Both the response and its subscription-info part must be present; otherwise only an
        // error is logged and no broadcast is sent.
        if (getSubsResp != null && getSubsResp.getAccountSubscriptionInfoResponse != null) {
            Log.d(LOG_TAG, " .retrieveSubscriptions(): auth query hasGetAccountSubscriptionInfoResponse");
            Auth.GetAccountSubscriptionInfoResponse resp = getSubsResp.getAccountSubscriptionInfoResponse;
            GcsDebug.printGetAccountSubscriptionInfoResponse(resp);

            ViagoSingleton singleton = ViagoSingleton.getInstance();
            // The returned flag is used only in the promo-code branch below, to decide whether new
            // content has to be downloaded.
            boolean updateRequired = singleton.getFeatureUnlockManager().storeSubscriptions(resp);

            boolean isPromoActivation = ViagoPrefsManager.readBooleanSharedValue(getApplicationContext(),
                    "generic_prefs", "generic_prefs.PREF_KEY_IS_PROMO_CODE_ACTIVATION",
                    false);

            if (isPromoActivation) {
                // The promo flag is cleared before any download is triggered, so only the first
                // successful fetch after a promo activation acts on it.
                ViagoPrefsManager.writeBooleanSharedValue(getApplicationContext(),
                        "generic_prefs",
                        "generic_prefs.PREF_KEY_IS_PROMO_CODE_ACTIVATION", false);
                if (updateRequired) {
                    triggerDownloadManager();
                }
            }

            // This check runs on every successful fetch, so the bonus-package broadcast repeats
            // while BonusPackageUtils still reports the flag as set.
            boolean isBonusPkRegistationComplete = BonusPackageUtils.isBonusPackageRegistrationCompletedFlag(context);
            if (isBonusPkRegistationComplete) {
                showBonusPkUnlockSuccessMessage();
            }
        } else {
            Log.e(LOG_TAG, " NO SUBSCRIPTONS IN RESPONSE ");
        }
    }

    /**
     * Refreshes a user's authentication; should be called after performing GCS
     * actions that modify the user's GCS account.
     * 
     * @param context the context
     * @return true if the authentication succeeded, false otherwise
     */
    private boolean reAuthentificate(Context context) {
        boolean result = false;

        try {
            int authStatus = GcsHelper.performAuth(context);

            // Any non-zero status from GcsHelper.performAuth returns false, and so does a
            // QueryException.
            if (authStatus == 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (QueryException e) {
            Log.e(LOG_TAG, " Error at reAuthentificate: " + e.getMessage());
        }

        return result;
    }

    /**
     * Sends a local broadcast to notify listeners that registration has been
     * completed.
     * 
     * @param status Service status and registration status as an integer.
     * @param extra A Google Play product ID or error.
     */
    private void broadcastRegistrationStatus(final int status, final String extra) {
        // Receivers read the SKU or error text and the status from these two extras; the status is
        // RESULT_OK or RESULT_ERROR.
        Intent intent = new Intent("ActivityIntentKeys.ACTION_ITEM_REGISTERED_ON_GCS");
        intent.putExtra("ActivityIntentKeys.SHOP.EXTRA_REGISTERED_SKU", extra);
        intent.putExtra("ActivityIntentKeys.SHOP.EXTRA_REGISTRATION_STATUS", status);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void showBonusPkUnlockSuccessMessage() {
        Intent nextIntent = new Intent(ViagoConstants.ActivityIntentKeys.ACTION_BONUS_PK_UNLOCKED_SUCCESSFULLY);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(nextIntent);
    }

    private void triggerDownloadManager() {
        // The flag is saved to preferences as well as broadcast, so the download requirement is
        // kept even if no receiver is registered when the local broadcast goes out.
        ViagoPrefsManager.writeBooleanSharedValue(getApplicationContext(), "generic_prefs",
                "generic_prefs.PREF_KEY_PROMO_CODE_DOWNLOAD_REQUIRED", true);
        Intent intent = new Intent("ActivityIntentKeys.ACTION_PROMO_CODE_DOWNLOAD_REQUIRED");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
