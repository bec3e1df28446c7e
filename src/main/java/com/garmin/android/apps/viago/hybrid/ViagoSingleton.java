/*
 * Holds one process-wide instance that creates and owns the app's navigation, content, storage,
 * traffic and other managers, and serves them to the rest of the code and through the
 * OffboardProxy interface. initialize must run with the application context before getInstance is
 * used; it builds the instance, then initializes the day/night manager, app session and content
 * manager in that order. Most managers are built in the constructor; the speed camera and school
 * zone managers are built on first request, and the map language and voice locale are cached after
 * their first successful lookup.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.gcs.util.RegistrationUtils;
import com.garmin.android.apps.viago.hud.ViagoHudManager;
import com.garmin.android.apps.viago.hybrid.map.addons.NavigationAddonsManager;
import com.garmin.android.apps.viago.hybrid.multimodal.MultimodalNavigationManager;
import com.garmin.android.apps.viago.hybrid.routeplanning.RoutePlanningManager;
import com.garmin.android.apps.viago.hybrid.schoolzone.SchoolZoneManager;
import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;
import com.garmin.android.apps.viago.hybrid.speedcam.SpeedCamManager;
import com.garmin.android.apps.viago.hybrid.utils.BitmapContainer;
import com.garmin.android.apps.viago.hybrid.utils.VoiceUtils;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.traffic.ViagoTrafficDataStore;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.StorageManager;
import com.garmin.android.framework.garminonline.GCSClientProxy;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.jni.LocationPropagatorHelper;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.obn.client.ConnectionStatus;
import com.garmin.android.obn.client.OffboardProxy;
import com.garmin.android.obn.client.StorageManagerProxy;

import java.util.Locale;

public class ViagoSingleton implements OffboardProxy {
	private static final String LOG_TAG = ViagoSingleton.class.getSimpleName();

    public static void initialize(Context applicationContext){
        // Each call replaces the instance with a new one, so managers from an earlier call are no
        // longer returned by getInstance.
        sRoadrunnerInstance = new ViagoSingleton(applicationContext);
        // The instance is stored before these calls, so code they run can already reach it through
        // getInstance.
        sRoadrunnerInstance.getDayNightManager().initialize();
        sRoadrunnerInstance.getAppSession().initialize();
        sRoadrunnerInstance.getContentManager().initialize();
    }
	
    public static ViagoSingleton getInstance(){
        // Returns null until initialize has run.
        return sRoadrunnerInstance ;
    }
    
	private static ViagoSingleton sRoadrunnerInstance;
	
	private NavInfoManager mNavInfoManager;
	private DayNightManager mDayNightManager;
	private ContentManager mContentManager;
	private LocationPropagatorHelper mLocationPropagatorHelper;
	private StorageManager mStorageManager;
	private GCSClientProxy mGCSClientProxy;
	private RoutePlanningManager mRoutePlanningManager;
	private BitmapContainer mBitmapContainer;
	private ApplicationSession mAppSession;
	private ViagoTrafficDataStore mTrafficManager;
	private MapsetManager mMapsetManager;
	private ViagoHudManager mHudManager;
	private NavigationAddonsManager mNavigationAddonsManager;
	private SpeedCamManager mSpeedCamManager;
	private SchoolZoneManager mSchoolZoneManager;
	private ErrorMessageManager mErrorMessageManager;
	private Locale mCurrentLocale;
	private MultimodalNavigationManager mMultimodalNavigationManager;
	/**
	 * -1 marks the map language as not yet fetched; any value of 0 or more is a cached result.
	 */
	private int mMapLanguage = -1;
	
	/**
	 * Private so that instances come only from initialize; every manager that takes a context gets
	 * the one passed there.
	 */
	private ViagoSingleton(Context applicationContext){
		mNavInfoManager = new NavInfoManager(applicationContext);
		mDayNightManager = new DayNightManager(applicationContext);
		mContentManager = new ContentManager(applicationContext);
		mLocationPropagatorHelper = new LocationPropagatorHelper(applicationContext);
		mStorageManager = new StorageManager(applicationContext);
		mGCSClientProxy = new GCSClientProxyImpl(applicationContext);
		mRoutePlanningManager = new RoutePlanningManager(applicationContext);
		mBitmapContainer = new BitmapContainer();
		mAppSession = new ApplicationSession(applicationContext);
		mTrafficManager = new ViagoTrafficDataStore(applicationContext);
		mMapsetManager = new MapsetManager(applicationContext);
		mHudManager = new ViagoHudManager(applicationContext);
		mNavigationAddonsManager = new NavigationAddonsManager();
		mErrorMessageManager = new ErrorMessageManager();
		mMultimodalNavigationManager = new MultimodalNavigationManager();
	}

	public NavigationAddonsManager getNavigationAddonsManager() {
		return mNavigationAddonsManager;
	}

	public NavInfoManager getNavInfoManager() {
		return mNavInfoManager;
	}
	
	public DayNightManager getDayNightManager(){
		return mDayNightManager;
	}
	
	public ContentManager getContentManager(){
		return mContentManager;
	}

	@Override
	public LocationPropagatorHelper getLocationPropagatorHelper() {
		return mLocationPropagatorHelper;
	}
	
	@Override
	public StorageManagerProxy getStorageManager() {
		// Returned as the StorageManagerProxy type that the overridden interface method declares.
		return mStorageManager;
	}
	
	public GCSClientProxy getGCSClientProxy() {
		return mGCSClientProxy;
	}

	public RoutePlanningManager getRoutePlanningManager() {
		return mRoutePlanningManager;
	}
	
	public BitmapContainer getBitmapContainer() {
		return mBitmapContainer;
	}
	
	public ApplicationSession getAppSession() {
		return mAppSession;
	}
	
	public MapsetManager getMapsetManager(){
		return mMapsetManager;
	}
	
	/**
	 * @return The last known location as provided by {@link LocationHelper}.
	 */
	@Override
	public Location getLastKnownLocation(Context context) {
		return LocationHelper.getLastKnownLocation(context);
	}
	
	@Override
	public ViagoTrafficDataStore getTrafficManager() {
		return mTrafficManager;
	}

	public ViagoHudManager getHudManager() {
		return mHudManager;
	}
	
	public SpeedCamManager getSpeedCamManager(){
		// creating the SpeedCamManager on demand
		if (mSpeedCamManager == null){
			// Created on the first call and kept, so every later call returns the same manager.
			mSpeedCamManager = new SpeedCamManager();
		}
		return mSpeedCamManager;
	}
	
	public SchoolZoneManager getSchoolZoneManager(){
		// creating the SchoolZoneManager on demand
		if (mSchoolZoneManager == null){
			// Same first-call creation as the speed camera manager.
			mSchoolZoneManager = new SchoolZoneManager();
		}
		return mSchoolZoneManager;
	}

	/**
	 * Performs the authentication again.
	 */
	@Override
	public void reAuth(Context context) throws QueryException {
		// Delegates to GcsHelper; a QueryException it raises passes on to the caller.
		GcsHelper.performAuth(context);
	}

	/**
	 * @return the current country code stored by the registration utils.
	 */
	@Override
	public String getLastKnownCountryCode(Context context) {
		return RegistrationUtils.getCurrentCountryCode(context);
	}

	/**
	 * Stores the given country code if it is not empty.
	 * 
	 * @param context
	 * @param countryCode
	 *            country code string
	 */
	@Override
	public void storeCountryCode(Context context, String countryCode) {
		// TextUtils.isEmpty treats null and an empty string alike, so either one leaves the stored
		// code unchanged.
		if (!TextUtils.isEmpty(countryCode)) {
			RegistrationUtils.setCurrentCountryCode(context, countryCode);
		}
	}

	/**
	 * @return the current voice locale. If not set yet it is looked up from the voice language
	 *         setting and stored; without a voice language the configuration locale is returned.
	 */
	@Override
	public Locale getCurrentVoiceLocale(Context context) {
		// Because the configuration locale is not cached, the voice setting is read again on the
		// next call until a language exists. Nothing in this class clears a cached locale.
		if (mCurrentLocale == null) {
			Voice.LanguageId langId = SettingsManager.getCurrentVoiceLanguageId(context);
			if (langId != null) {
				mCurrentLocale = VoiceUtils.getVoiceLocale(langId);
			} else {
				return context.getResources().getConfiguration().locale;
			}
		}
		return mCurrentLocale;
	}

	/**
	 * Method to check if internet connection is available.
	 * @param context
	 * @return true if connected
	 */
	public boolean isInternetConnectionAvailable(Context context) {
		// The connection state is checked only when the application session already reports
		// internet, so both must be true; for example, internetAvailable true and
		// getConnectionState false gives false.
		boolean connected = ApplicationSession.internetAvailable(context);
		if (connected) {
			connected = ConnectionStatus.getConnectionState();
		} 
		return connected;
	}

	/**
     * Returns the error message provider object, creating it if needed.
     *  
     * @return {@link ErrorMessageManager} error message provider
     */
	public ErrorMessageManager getErrorMessageManager() {
		if(mErrorMessageManager == null){
			mErrorMessageManager = new ErrorMessageManager();
		}
		return mErrorMessageManager;
	}

	public int getMapMDBLanguage(){
		// Example: if getMapLanguage throws, the field stays -1, the caller gets 0, and the next
		// call queries the service again; if it returns 3, that 3 is cached and returned directly
		// from then on.
		if (mMapLanguage < 0){
			try{
				// Any exception from the service lookup is logged and kept from reaching the
				// caller.
				mMapLanguage = ServiceManager.getService().getMapLanguage();
			}catch (Exception e){
				Log.e(LOG_TAG," getMapLanguage Exception " + e.getMessage());
			}
			// fall back to 0 without storing it, so the next call queries again
			return mMapLanguage >= 0 ? mMapLanguage : 0;
		}
		return mMapLanguage;
	}
	
	public MultimodalNavigationManager getMultimodalNavigationManager(){
		return mMultimodalNavigationManager;
	}

	@Override
	public boolean isTrafficFeatureAvailable(){
		// Traffic availability comes from the feature unlock manager held by the application
		// proxy, not from a field of this class.
		return ViagoApplication.getViagoProxy().getFeatureUnlockManager().hasTrafficFeature();
	}

	public FeatureUnlockManager getFeatureUnlockManager(){
		return ViagoApplication.getViagoProxy().getFeatureUnlockManager();
	}
}
