package com.garmin.android.apps.viago;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garmin.android.apps.viago.hybrid.CountryCodeChecker;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;
import com.garmin.android.apps.viago.hybrid.shop.GcsSubscriptionBundlePurchaseOption;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.shop.GoogleFeatureUnlockManager;
import com.garmin.android.apps.viago.shop.GoogleProductDetailsActivity;
import com.garmin.android.apps.viago.shop.GoogleShopActivity;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.app.NavigationApplication;

import java.util.Locale;

/**
 * Google Play variant of the proxy: Google accounts, Google shop activities and
 * GoogleFeatureUnlockManager, with fixed client, vendor and speed-cam values.
 */
public class ViagoProxyImpl extends ViagoProxy
{
    public ViagoProxyImpl( Context context ) {
        super( context );
    }

    @Override
    public int getRancoreVersionId() {
        return R.raw.rancore_version;
    }

    @Override
    public int getRancoreBuildId() {
        return R.raw.rancore_build;
    }

    @Override
    public int getRancoreImgRsrc_480_272_Id() {
        return R.raw.img_rsrc_480_272;
    }

    @Override
    public int getRancoreImgRsrc_800_480_Id() {
        return R.raw.img_rsrc_800_480;
    }    
    
    @Override
    public String getAccountType() {
        return "com.google";
    }

    @Override
    public int getNoAccountErrorMessage() {
        return R.string.RR_USER_ACCOUNT_NOT_AVAILABLE;
    }

    @Override
    public boolean requiresLicenseCheck() {
        return true;
    }    
    
    @Override
    public String getClientTypeId() {
        return "137";
    }

    @Override
    public int getGcsMode(Context context) {
        // Graphite for debug builds, diamond for release builds unless overridden in the development prefs
        return ViagoPrefsManager.readIntegerSharedValue(context, "development_prefs", "RegistrationPrefs.PREF_KEY_GCS_MODE_KEY", 
                NavigationApplication.isDebugVersion(context) ? ViagoConstants.GcsConstants.GCS_SERVER_MODE_GRAPHITE : ViagoConstants.GcsConstants.GCS_SERVER_MODE_DIAMOND );
    }

    /**
     * The mode argument is ignored; every mode gets the same region-not-supported intent.
     */
    @Override
    public Intent getRegistrationFailedIntent( int mode, Context context ) {
        return ActivityLauncherUtils.buildRegistrationFailedIntent( context, R.string.RR_REGION_NOT_SUPPORTED_HOME_REGION_CAN_NOT_BE_SET,
                R.string.RR_REGION_NOT_SUPPORTED_FIRST_START_INFO );
    }
    
    @Override
    public Intent getShopIntent(Context context) {
        return new Intent(context, GoogleShopActivity.class);
    }

    @Override
    protected FeatureUnlockManager initFeatureUnlockManager(Context context) {
        return new GoogleFeatureUnlockManager(context);
    }

    @Override
    public Intent getProductDetailsActivity(Activity activity, GcsSubscriptionBundlePurchaseOption product) {
        Intent intent = new Intent(activity, GoogleProductDetailsActivity.class);
        // The product travels under this literal extra key, so the reading activity must use the
        // same string.
        intent.putExtra("ActivityIntentKey.EXTRA_SHOP_PRODUCT", product);
        return intent;
    }

    /**
     * Kept in step with getIntroPageIntent, which returns null, so no intro count is paired with a
     * missing intent.
     */
    @Override
    public int getNbTimesToShowIntroPage(Context context) {
        return -1; // no Intro page for Google Play.
    }

    @Override
    public Intent getIntroPageIntent(Context context) {
        return null; // no Intro page for Google Play.
    }
    
    
    @Override
    
    public int getSplashImgId() {
        return com.garmin.android.apps.viago.R.drawable.splash;
    }

    /**
     * School zones, speed cams and MAL availability all follow the single isMalEnabled setting, so
     * one toggle switches all three.
     */
    @Override
    public boolean isSchoolZonesActive(Context context) {
        return SettingsManager.isMalEnabled(context);
    }

    @Override
    public boolean isSpeedCamsActive(Context context) {
        return SettingsManager.isMalEnabled(context);
    }    
    
    @Override
    public boolean isSpeedCamReportingEnabled(Context context) {
        return SettingsManager.isSafetyCamReportingEnabled(context); 
    }

    /**
     * Availability depends on the current country and is separate from the user's reporting
     * setting.
     */
    @Override
    public boolean isSpeedCamReportingAvailable(Context context) {
        return CountryCodeChecker.isReportSafetyCamAllowedForCurrentCountry(context);
    }
    
    @Override
    public int getShopVendorID() {
        return 4;
    }    
    
    @Override
    public int speedCamsVersion(Context context) {
        return 3;
    }

    @Override
    public boolean isMALAvailable(Context context) {
        return SettingsManager.isMalEnabled(context);
    }

    @Override
    public String getApplicationVersionString( boolean forDebug ){
        // Debug builds append "-dev" to the same base, so a version bump must change both
        // literals.
        if( forDebug ){
            return "1.1-dev";
        }
        
        return "1.1";
    }  
    
    @Override
    public String getDefaultVoiceName(){
        return "English_American_Michelle_0200.vpm";
    }
    
    @Override
    public Locale getDefaultLocale(){
        return Locale.US; //US as default instead of the device's original locale - Voice matches
    } 
    
    @Override
    public int getBonusPackageRegisteredMessage(){
        return R.string.RR_BONUS_ACTIVATION_SUCCESSFUL;
    }    
}
