/*
 * Declares what each variant must supply: resource ids, account and licensing settings, the server
 * mode, intents for the shop, failed registration and intro screens, and flags for school zones,
 * speed cameras and similar options. The only shared logic is getFeatureUnlockManager. It builds
 * the manager once through the subclass's initFeatureUnlockManager and returns that same instance
 * afterwards.
 */
package com.garmin.android.apps.viago;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;
import com.garmin.android.apps.viago.hybrid.shop.GcsSubscriptionBundlePurchaseOption;

import java.util.Locale;

/**
 * What differs between the variants of the app (store, accounts, server mode, resources).
 * ViagoApplication holds the one instance; ViagoProxyImpl is the Google Play variant.
 */
public abstract class ViagoProxy
{
    /**
     * Handed to initFeatureUnlockManager on first use; subclasses also read it directly.
     */
    protected final Context mContext;
    private FeatureUnlockManager mFeatureUnlockManager;

    public ViagoProxy( Context context ) {
        mContext = context;
    }

    /**
     * Synchronized so two threads asking at once still get a single manager. If
     * initFeatureUnlockManager returns null, nothing is cached and the next call tries again.
     */
    public synchronized FeatureUnlockManager getFeatureUnlockManager() {
        if (mFeatureUnlockManager == null) {
            mFeatureUnlockManager = initFeatureUnlockManager(mContext);
        }
        return mFeatureUnlockManager;
    }

    /**
     * Called only from getFeatureUnlockManager, while that method holds this object's lock.
     */
    protected abstract FeatureUnlockManager initFeatureUnlockManager(Context context);

    public abstract int getRancoreVersionId();
    public abstract int getRancoreBuildId();
    public abstract int getRancoreImgRsrc_480_272_Id();
    public abstract int getRancoreImgRsrc_800_480_Id();
    public abstract int getSplashImgId();

    public abstract String getAccountType();
    public abstract int getNoAccountErrorMessage();
    public abstract boolean requiresLicenseCheck();
    public abstract String getClientTypeId();
    public abstract int getGcsMode(Context context);

    /**
     * mode is passed through untouched; its meaning is left to the subclass.
     */
    public abstract Intent getRegistrationFailedIntent(int mode, Context context);
    public abstract Intent getShopIntent(Context context);
    public abstract Intent getProductDetailsActivity(Activity activity, GcsSubscriptionBundlePurchaseOption product);
    /**
     * The count of showings is decided per variant; this class does not track how often the page
     * has been shown.
     */
    public abstract int getNbTimesToShowIntroPage(Context context);
    public abstract Intent getIntroPageIntent(Context context);

    public abstract boolean isSchoolZonesActive(Context context);
    public abstract boolean isSpeedCamsActive(Context context);
    public abstract boolean isSpeedCamReportingEnabled(Context context);
    public abstract boolean isSpeedCamReportingAvailable(Context context);
    public abstract int speedCamsVersion(Context context);
    public abstract boolean isMALAvailable(Context context);

    public abstract int getShopVendorID();
    /**
     * forDebug selects between two forms of the version string, each built by the subclass.
     */
    public abstract String getApplicationVersionString(boolean forDebug);
    public abstract String getDefaultVoiceName();
    public abstract Locale getDefaultLocale();
    public abstract int getBonusPackageRegisteredMessage();
}
