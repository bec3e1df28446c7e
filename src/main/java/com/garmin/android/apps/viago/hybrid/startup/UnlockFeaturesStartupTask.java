/*
 * Never fails the serial phase: it returns success as soon as the service start has been requested
 * and does not wait for the service. The intent's action decides whether the service is asked to
 * fetch subscriptions.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.shop.BonusPackageUtils;
import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;
import com.garmin.android.apps.viago.hybrid.shop.GCSPurchaseRegisterService;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;

/**
 * UnlockFeaturesStartupTask loads the stored subscriptions and starts the service that registers purchases using the GCS Api.
 */
public class UnlockFeaturesStartupTask extends SerialStartupTask {

    private Context mContext;

    public UnlockFeaturesStartupTask(Context context) {
        this.mContext = context;
    }

    @Override
    public StartupResult run() {
        return unlockFeatures();
    }

    private StartupResult unlockFeatures() {
        FeatureUnlockManager featureUnlockManager = ViagoSingleton.getInstance().getFeatureUnlockManager();
        // Must come before hasStoredSubscriptions, which is checked right after.
        featureUnlockManager.loadSubscriptionsInMemory();

        boolean bonusPkRegistrationForceUpdate = BonusPackageUtils.isBonusPackageRegistrationCompletedFlag(mContext);
        Intent registerPurchasesIntent = new Intent(mContext, GCSPurchaseRegisterService.class);
        // The fetch action is set when any of three conditions holds: no stored subscriptions, the
        // promo-code activation flag, or the bonus package flag. For example, stored subscriptions
        // with both flags false send the intent with no action.
        if (!featureUnlockManager.hasStoredSubscriptions() || ViagoPrefsManager.readBooleanSharedValue(mContext, "generic_prefs",
                "generic_prefs.PREF_KEY_IS_PROMO_CODE_ACTIVATION", false) || bonusPkRegistrationForceUpdate) {
            // Ask the service to fetch the subscriptions.
            registerPurchasesIntent.setAction("ActivityIntentKeys.ACTION_GET_SUBSCRIPTIONS");
        }

        // Started in every case, with or without an action.
        mContext.startService(registerPurchasesIntent);

        return StartupResult.createSuccessStartupResult();
    }
}
