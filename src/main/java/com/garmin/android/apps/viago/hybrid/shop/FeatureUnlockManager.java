/*
 * Tracks which features the user may use, built from always-granted base features plus features
 * mapped from purchased package SKUs, and pushes the resulting on/off state into the feature lock
 * and map settings. storeSubscriptions merges a server subscription response into the in-memory
 * set and saves the SKU list AES-encrypted and Base64-encoded in preferences;
 * loadSubscriptionsInMemory restores from that store. Separately, a bit mask of region services (1
 * RTSC, 2 traffic, 4 road safety get alerts, 8 report alerts) comes from an auth response, a
 * country fallback or preferences, under a write lock. Debug builds treat every feature as held
 * and skip the setting toggles.
 */
package com.garmin.android.apps.viago.hybrid.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.gcs.util.RegistrationUtils;
import com.garmin.android.apps.viago.hybrid.CountryCodeChecker;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.map.HybridSettingsMapper;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.jni.CSMManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.settings.FeatureLockSettings;
import com.garmin.proto.generated.Auth;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class FeatureUnlockManager {
    private static final String LOGTAG = FeatureUnlockManager.class.getSimpleName();
    private static final String SEPARATOR = ",";
    private static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
    /**
     * AES key built once per class load from the SHA-1 digest of the device identifier, truncated
     * to 16 bytes, so stored data decrypts only with the same identifier. If hashing or encoding
     * throws, the key is built from SECRET_KEY's bytes instead and the error is logged.
     */
    private static final SecretKeySpec KEY_SPEC;
    static {
        SecretKeySpec keySpec = null;
        try{
            final MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] key = sha.digest(NavigationApplication.getDeviceIdentifier().getBytes("UTF-8"));
            key = Arrays.copyOf(key, 16);
            keySpec = new SecretKeySpec(key, "AES");
        } catch (Exception e){
            keySpec = new SecretKeySpec(SECRET_KEY.getBytes(), "AES");
            Log.e(LOGTAG, null, e);
        }
        KEY_SPEC = keySpec;
    }

    /**
     * Features currently held. Within this object features are only ever added, never removed.
     */
    private EnumSet<Feature> mFeatures = EnumSet.noneOf(Feature.class);

    /**
     * Set once any region source has filled mRegionSupportFlags. Because of this,
     * loadSubscriptionsInMemory reads the persisted mask at most once and never overwrites a mask
     * stored from an auth response or the country fallback.
     */
    private AtomicBoolean mRegionSupportValuesInitialised = new AtomicBoolean(false);
    /**
     * Bit mask of region services; the meaning of each bit is fixed by the has*Feature getters and
     * the two mask builders below.
     */
    private AtomicInteger mRegionSupportFlags = new AtomicInteger(0);
    /**
     * Fair read-write lock of which only the write side is used, serialising the three methods
     * that rewrite the region mask and core locks.
     */
    private ReentrantReadWriteLock mLock = new ReentrantReadWriteLock(true);
    private final Lock mWriteLock = mLock.writeLock();

    /**
     * Subclasses supply which features each package grants; a package absent from the map grants
     * nothing.
     */
    protected abstract EnumMap<Package, EnumSet<Feature>> getFeaturePackadgeMapping();
    /**
     * Features granted regardless of purchases; they are excluded when computing newly added
     * features.
     */
    protected abstract EnumSet<Feature> getBaseFeatures();
    private Context mContext;

    public FeatureUnlockManager(Context context){
        mContext = context;
    }

    public boolean hasFeature(Feature feature){
        // Debug builds report every feature as held regardless of purchases.
        return NavigationApplication.isDebugVersion(mContext) ? true : mFeatures.contains(feature);
    }

    /**
     * A package counts as unlocked only if every feature it maps to is held. An unmapped package
     * is locked, while one mapped to an empty set is unlocked because the loop never runs.
     */
    public boolean isPackageUnlocked(Package packadgeType) {
        EnumSet<Feature> packadeFeatures = getFeaturePackadgeMapping().get(packadgeType);
        if (packadeFeatures != null) {
            for (Feature feature : packadeFeatures) {
                if (!hasFeature(feature)){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean hasStoredSubscriptions() {
        return RegistrationUtils.hasSubscriptions(mContext);
    }

    /**
     * Returns true when at least one recognised SKU's package needs a download, and false on null
     * input or any logged failure. With no products, an empty string is still encrypted and saved,
     * replacing the previous list.
     */
    public boolean storeSubscriptions(Auth.GetAccountSubscriptionInfoResponse subscriptionResponse) {
        Log.d(LOGTAG, "storeSubscriptionss");
        boolean hasToDownloadUpdate = false;

        if (subscriptionResponse != null) {
            try {
                String subscriptions = "";
                Auth.PurchasedProductInformation[] infoArray = subscriptionResponse.purchasedProductInfo;
                if (infoArray != null) {
                    for (Auth.PurchasedProductInformation info : infoArray) {
                        // Lowercasing with a fixed locale keeps SKUs identical regardless of the
                        // device's default locale, both for package lookup and in the saved list.
                        final String sku = info.productId.toLowerCase(Locale.ENGLISH);
                        subscriptions += sku + SEPARATOR;
                        Package pckg = Package.getPackageFromSku(sku);
                        hasToDownloadUpdate = hasToDownloadUpdate || (pckg != null && pckg.isDownloadRequired());
                        if (pckg != null) {
                            EnumSet<Feature> features = getFeaturePackadgeMapping().get(pckg);
                            if (features != null && features.size() > 0) {
                                mFeatures.addAll(features);
                            }
                        }
                    }
                }

                Log.d(LOGTAG, "store features" + mFeatures);
                // Must run before setSubscriptions below, because it compares against the list
                // still stored from the previous save to find which features are new.
                enableRecentlyAddedFeatures(subscriptionResponse);

                if (subscriptions.length() > 0) {
                    // Drops the trailing separator, turning "a,b," into "a,b".
                    subscriptions = subscriptions.substring(0, subscriptions.length() - 1);
                }
                // encrypt and save
                final Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, KEY_SPEC);
                byte[] encrypted = cipher.doFinal(subscriptions.getBytes());
                String base64encoded = Base64.encodeToString(encrypted, Base64.DEFAULT);

                // The list is saved only after encryption succeeds. An exception before this point
                // keeps the previous stored list, although mFeatures has already been extended.
                RegistrationUtils.setSubscriptions(mContext, base64encoded);
                return hasToDownloadUpdate;
            }
            catch (Exception e) {
                Log.d(LOGTAG, null, e);
            }
        }
        return false;
    }



    /**
     * Start-up path: merges base features and the decrypted stored list into mFeatures. It loads
     * the persisted region mask only if no other source has set it yet, then applies the enabled
     * or disabled state for every feature.
     */
    public void loadSubscriptionsInMemory() {
        Log.d(LOGTAG, "loadSubscriptionsInMemory");
        mFeatures.addAll(getBaseFeatures());
        mFeatures.addAll(loadSubscriptionsFromSharedPrefs());
        Log.d(LOGTAG, "load features" + mFeatures);
        // load region specific flags
        if(mRegionSupportValuesInitialised.compareAndSet(false, true)){
            loadRegionDependentFlags();
        }
        disableLockedFeatures();
    }

    public boolean hasTrafficFeature() {
        // Traffic is always off while pedestrian navigating, even in debug builds; otherwise it
        // needs bit 2 of the region mask or a debug build.
        return !NavigationUtils.isPedestrianNavigating() && (((mRegionSupportFlags.get() & 2) != 0) || NavigationApplication.isDebugVersion(mContext));
    }

    public boolean hasMalFeature() {
        // True when either RTSC (bit 1) or road safety get alerts (bit 4) is available.
        return hasRealtimeSafetyCamFeature() || hasRoadSafetyGetAlertsFeature();
    }

    public boolean hasRealtimeSafetyCamFeature(){
        return (mRegionSupportFlags.get() & 1) != 0;
    }

    public boolean hasRoadSafetyGetAlertsFeature(){
        return (mRegionSupportFlags.get() & 4) != 0;
    }

    public boolean hasRoadSafetyReportAlertsFeature(){
        return (mRegionSupportFlags.get() & 8) != 0;
    }

    /**
     * Reverses the storeSubscriptions encoding: Base64 decode, AES decrypt, split on commas, then
     * map each SKU to its package's features. Unknown SKUs are skipped, and any exception returns
     * whatever was collected so far, normally an empty set.
     */
    private EnumSet<Feature> loadSubscriptionsFromSharedPrefs() {
        final EnumSet<Feature> results = EnumSet.noneOf(Feature.class);
        // everything is in shared prefs
        final String encryptedStr = RegistrationUtils.getSubscriptions(mContext);
        if (!TextUtils.isEmpty(encryptedStr)) {
            try {
                final Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, KEY_SPEC);
                byte[] encrypted = Base64.decode(encryptedStr, Base64.DEFAULT);
                byte[] raw = cipher.doFinal(encrypted);
                String rawstr = new String(raw);
                final List<String> subscriptions = Arrays.asList(rawstr.split(SEPARATOR));
                for (final String sku : subscriptions) {
                    Package pckg = Package.getPackageFromSku(sku);
                    if (pckg != null) {
                        EnumSet<Feature> features = getFeaturePackadgeMapping().get(pckg);
                        if (features != null && features.size() > 0)  {
                            results.addAll(getFeaturePackadgeMapping().get(pckg));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return results;
    }



    /**
     * Turns on features in mFeatures that were neither in the previously stored list nor base
     * features. For example, stored {A}, base {B} and current {A,B,C} enables only C. Nothing is
     * turned off here.
     */
    private void enableRecentlyAddedFeatures(Auth.GetAccountSubscriptionInfoResponse subscriptionResponse) {
        // enable newly added features
        Log.d(LOGTAG, "enableRecentlyAddedFeatures");
        EnumSet<Feature> oldFeatures = loadSubscriptionsFromSharedPrefs();
        EnumSet<Feature> newFeatures = EnumSet.noneOf(Feature.class);
        newFeatures.addAll(mFeatures);
        Log.d(LOGTAG, "old features: " + oldFeatures);
        Log.d(LOGTAG, "new features: " + newFeatures);
        newFeatures.removeAll(oldFeatures);
        newFeatures.removeAll(getBaseFeatures());
        Log.d(LOGTAG, "differnece: " + newFeatures);
        initFeatures(newFeatures, true);
    }

    private void disableLockedFeatures() {
        Log.d(LOGTAG, "disableLockedFeatures");
        // Complement of mFeatures over all Feature values.
        EnumSet<Feature> featuresToDisbale = EnumSet.allOf(Feature.class);
        featuresToDisbale.removeAll(mFeatures);
        Log.d(LOGTAG, "features to disable: " + featuresToDisbale);
        // Enables run before disables. Where two features share one setting (map layer 5, or
        // safety cam reporting) and only one of them is held, the shared setting ends up off.
        initFeatures(mFeatures, true);
        initFeatures(featuresToDisbale, false);
    }

    private void initFeatures(EnumSet<Feature> features, boolean isEnabled) {
        // Debug builds leave all settings untouched; features without a case below have no setting
        // to toggle.
        if (!NavigationApplication.isDebugVersion(mContext)) {
            for (final Feature feat : features) {
                switch (feat) {
                    case TTS:
                        FeatureLockSettings.TTSSetting.set(mContext, isEnabled);
                        break;
                    case SCHOOL_ZONES:
                        FeatureLockSettings.SchoolZoneSetting.set(mContext, isEnabled);
                        break;
                    case ACTIVE_LANE_ASSISTANT:
                        FeatureLockSettings.ActiveLaneGuidanceSetting.set(mContext, isEnabled);
                        break;
                    case REAL_DIRECTIONS:
                        FeatureLockSettings.NaturalGuidanceSetting.set(mContext, isEnabled);
                        break;
                    case SPEED_WARNING:
                        MapSettings.SpeedWarning.set(mContext, isEnabled);
                        break;
                    case LANDMARKS_3D:
                    case BUILDINGS_3D:
                        // map layer "5": buildings
                        HybridSettingsMapper.toggleMapLayer(mContext, "5", isEnabled);
                        break;
                    case PANORAMA_VIEW_3D:
                        // map layer "4": 3D terrain
                        HybridSettingsMapper.toggleMapLayer(mContext, "4", isEnabled);
                        break;
                    case MOBILE_ALERT_LIVE_EUROPE:
                    case MOBILE_ALERT_LIVE_NORTH_AMERICA:
                        SettingsManager.toggleSafetyCamReporting(mContext, isEnabled);
                        break;
                    case STATIC_SPEED_CAMERAS:
                        FeatureLockSettings.SafetyCamsSetting.set(mContext, isEnabled);
                        // Besides setting the lock flag, this refreshes the mobile alert version;
                        // a service failure is only logged and the loop continues.
                        try {
                            CSMManager.setMobileAlertVersion(ViagoApplication.getViagoProxy().speedCamsVersion(mContext));
                        } catch (GarminServiceException e) {
                            Log.e(LOGTAG, "Failed to set Mobile Alert Version!", e);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds the region mask from the auth response. Each known service category sets its bit only
     * when enableBackground is true, so categories 1 and 57 enabled give 2|4 = 6; null categories
     * and unknown ones are skipped. The mask is kept in memory and in preferences, then the core
     * locks are refreshed, all under the write lock.
     */
    public void storeRegionDependentInfo(Auth.MobileAppAuthorizeResponse authResponse) {
        mWriteLock.lock();
        try {
            // Marking the mask initialised first stops a later loadSubscriptionsInMemory from
            // replacing this mask with the persisted one.
            mRegionSupportValuesInitialised.set(true);
            int flag = 0;
            if (authResponse.serviceInfo != null) {
                for (Auth.ServiceInformation information : authResponse.serviceInfo) {
                    if (information.category != null) {
                        // service categories: 1 traffic, 33 RTSC, 57/58 road safety get/report alerts
                        switch (information.category.intValue()) {
                            case 33:
                                if (information.enableBackground) {
                                    flag = flag | 1;
                                    Log.d(LOGTAG, " .storeRegionDependentInfo():  RTSC is locally available : " + flag);
                                }
                                break;
                            case 1:
                                if (information.enableBackground) {
                                    flag = flag | 2;
                                    Log.d(LOGTAG, " .storeRegionDependentInfo():  Traffic is locally available : " + flag);
                                }
                                break;
                            case 57:
                                if (information.enableBackground) {
                                    flag = flag | 4;
                                    Log.d(LOGTAG, " .storeRegionDependentInfo():  Road safety get alerts is locally available : " + flag);
                                }
                                break;
                            case 58:
                                if (information.enableBackground) {
                                    flag = flag | 8;
                                    Log.d(LOGTAG, " .storeRegionDependentInfo():  Road safety report alerts is locally available : " + flag);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            Log.d(LOGTAG, " .storeRegionDependentInfo():  flag : " + flag);
            mRegionSupportFlags.set(flag);
            RegistrationUtils.setRegionSupport(mContext, flag);
            updateCoreFeaturesLock();
        } finally {
            mWriteLock.unlock();
        }
    }

    /**
     * Used when no auth response is available: derives the mask from the last known country
     * instead, then persists it and refreshes the core locks the same way as
     * storeRegionDependentInfo.
     */
    public void clearRegionDependentInfo() {
        mWriteLock.lock();
        try {
            mRegionSupportValuesInitialised.set(true);
            int flag = setFeatureAvailabilityByCountry();

            mRegionSupportFlags.set(flag);
            RegistrationUtils.setRegionSupport(mContext, flag);
            updateCoreFeaturesLock();
        } finally {
            mWriteLock.unlock();
        }
    }

    private void loadRegionDependentFlags() {
        mWriteLock.lock();
        try {
            mRegionSupportValuesInitialised.set(true);
            // Restores the mask saved by either builder above.
            mRegionSupportFlags.set(RegistrationUtils.getRegionSupport(mContext));
            updateCoreFeaturesLock();
        } finally {
            mWriteLock.unlock();
        }
    }

    /**
     * Builds a mask from the country. Traffic bit 2 is set if the country supports traffic or in
     * debug builds. When isMalAvailableForCountry holds, exactly one of get alerts (4) or RTSC (1)
     * is set, preferring 4. Report alerts (8) is independent. A country with traffic, get alerts
     * and report alerts yields 2|4|8 = 14.
     */
    private int setFeatureAvailabilityByCountry() {
        int flag = 0;
        String countryCode = ViagoSingleton.getInstance().getLastKnownCountryCode(mContext);
        Log.d(LOGTAG, " .setFeatureAvailabilityByCountry():  Auth response not available, last country : " + countryCode);
        if (CountryCodeChecker.isTrafficAvailableForCountry(countryCode)
                || NavigationApplication.isDebugVersion(mContext)) {
            flag = flag | 2;
            Log.d(LOGTAG, " .setFeatureAvailabilityByCountry():  Traffic is locally available : " + flag);
        }

        if(CountryCodeChecker.isMalAvailableForCountry(countryCode)) {

            if(CountryCodeChecker.isRoadSafetyGetAlertsAvailableForCountry(countryCode)){
                flag = flag | 4;
                Log.d(LOGTAG, " .setFeatureAvailabilityByCountry():  Road safety get alerts is locally available : " + flag);
            } else {
                flag = flag | 1;
                Log.d(LOGTAG, " .setFeatureAvailabilityByCountry():  RTSC is locally available : " + flag);
            }

        }

        if(CountryCodeChecker.isRoadSafetyReportAlertsAvailableForCountry(countryCode)){
            flag = flag | 8;
            Log.d(LOGTAG, " .setFeatureAvailabilityByCountry():  Road safety report alerts is locally available : " + flag);
        }
        return flag;
    }

    /**
     * Pushes region-derived state into the core locks: traffic from hasTrafficFeature, and safety
     * cams from whether the proxy reports them active with no pedestrian navigation. It then sets
     * the mobile alert version; a failure there is logged and does not undo the settings.
     */
    private void updateCoreFeaturesLock() {
        FeatureLockSettings.TrafficSetting.set(mContext, hasTrafficFeature());
        boolean isMalEnabled = ViagoApplication.getViagoProxy().isSpeedCamsActive(mContext) && !NavigationUtils.isPedestrianNavigating();
        FeatureLockSettings.SafetyCamsSetting.set(mContext, isMalEnabled);

        try {
            CSMManager.setMobileAlertVersion(ViagoApplication.getViagoProxy().speedCamsVersion(mContext));
        } catch (GarminServiceException e) {
            Log.e(LOGTAG, "Failed to set Mobile Alert Version!", e);
        }
    }

    /**
     * True in debug builds or when any of the six onboard map region features is held.
     */
    public boolean isOnboardMapsSupported() {
        return NavigationApplication.isDebugVersion(mContext)
                || mFeatures.contains(Feature.ONBOARD_MAP_EU)
                || mFeatures.contains(Feature.ONBOARD_MAP_NA)
                || mFeatures.contains(Feature.ONBOARD_MAP_SOUTH_AMERICA)
                || mFeatures.contains(Feature.ONBOARD_MAP_RUSSIA)
                || mFeatures.contains(Feature.ONBOARD_MAP_MIDDLE_EAST)
                || mFeatures.contains(Feature.ONBOARD_MAP_AUSTRALIA);
    }
}
