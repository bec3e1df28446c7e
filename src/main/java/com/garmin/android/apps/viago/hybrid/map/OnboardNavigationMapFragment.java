/*
 * Hosts the on-board map while navigating and relays navigation add-on events to the hosting
 * activity, which must implement NavigationWidgetListener. Lifecycle callbacks pair up: onAttach
 * registers for two preference files and captures the listener, and onDetach undoes both; onCreate
 * registers with the speed-camera, school-zone, lane-guidance and junction-view managers, and
 * onDestroy unregisters from all four. Starting navigation starts the camera and zone managers,
 * and stopping, demo stop or arrival stops them. Manager callbacks are not handled directly: each
 * posts a message or Runnable to a main-looper Handler, so every listener call runs on the UI
 * thread and is skipped once mListener has been cleared.
 */
package com.garmin.android.apps.viago.hybrid.map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.addons.AbstractJCVManager;
import com.garmin.android.apps.viago.hybrid.map.addons.ActiveLaneAssistantManager;
import com.garmin.android.apps.viago.hybrid.map.fragment.OnboardMapFragment;
import com.garmin.android.apps.viago.hybrid.schoolzone.SchoolZone;
import com.garmin.android.apps.viago.hybrid.schoolzone.SchoolZoneManager;
import com.garmin.android.apps.viago.hybrid.speedcam.SpeedCamManager;
import com.garmin.android.apps.viago.hybrid.speedcam.SpeedCamera;
import com.garmin.android.apps.viago.util.DisplayUtil;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.settings.FeatureLockSettings;

import java.util.List;

public class OnboardNavigationMapFragment extends OnboardMapFragment implements SpeedCamManager.SpeedCamUpdateLitener, 
		SchoolZoneManager.SchoolZoneUpdateListener, SharedPreferences.OnSharedPreferenceChangeListener,
		AbstractJCVManager.JCVUpdateListener, ActiveLaneAssistantManager.ALGUpdateListener {
	
	private static final String LOG_TAG = OnboardNavigationMapFragment.class.getSimpleName();
	/**
	 * Message codes for mHandler: two for the speed-camera alert and two for the school-zone
	 * alert.
	 */
	private static final int SPEED_CAM_ADD_ALLERT = 1;
	private static final int SPEED_CAM_REMOVE_ALLERT = 2;
	private static final int ADD_SCHOOL_ZONE_ALERT = 3;
	private static final int REMOVE_SCHOOL_ZONE_ALERT = 4;
	
	/**
	 * The hosting activity, set in onAttach and cleared in onDetach; queued handler work checks it
	 * for null so it does nothing after detach.
	 */
	private NavigationWidgetListener mListener;

	/**
	 * Bound to the main looper, so whatever thread a manager calls back on, fragment changes
	 * through mListener happen on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()){

		public void handleMessage(Message inputMessage) {
			if (mListener != null) {
				switch (inputMessage.what){
				case SPEED_CAM_ADD_ALLERT:
					mListener.addSpeedCamAlertFragment();
					return;
				case SPEED_CAM_REMOVE_ALLERT:
					mListener.removeSpeedCamAlertFragment();
					return;
				case ADD_SCHOOL_ZONE_ALERT:
					mListener.addSchoolZoneAlertFragment();
					return;
				case REMOVE_SCHOOL_ZONE_ALERT:
					mListener.removeSchoolZoneAlertFragment();
				// Unlike the other cases this one does not return, so it falls through to the base
				// handleMessage; unknown codes reach it as well.
				default:
				}
				super.handleMessage(inputMessage);
			} 
		};
	};

	public interface NavigationWidgetListener{
		public void addSpeedCamAlertFragment();
		
		public void removeSpeedCamAlertFragment();
		
		public void addSchoolZoneAlertFragment();
		
		public void removeSchoolZoneAlertFragment();
		
		public void showALG(int maskHeight, int maskWidth);
        
        public void newALGCommand(int algCommand);
        
        public void showJCV(Object notification);
        
        public void hideJCV();
	}
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        Log.d(LOG_TAG, " .onAttach(): ");
        // Both the registration preference file and the default preferences are watched, because
        // onSharedPreferenceChanged reacts to a key from each; onDetach must unregister from the
        // same two files.
        activity.getSharedPreferences("registration_prefs", 0).
        	registerOnSharedPreferenceChangeListener(this);
        
        PreferenceManager.getDefaultSharedPreferences(activity).
			registerOnSharedPreferenceChangeListener(this);
        
        try {
			// The cast fails unless the activity implements NavigationWidgetListener; the
			// exception is rethrown with a message added.
			mListener = (NavigationWidgetListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(" Activity Should implement " +
					"SpeedCamAlertListener : " + e.getMessage());
		}
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each registration depends on the feature being on at creation time; onDestroy
        // unregisters from every manager regardless, covering listeners added later by
        // onSharedPreferenceChanged.
        if (ViagoApplication.getViagoProxy().isSchoolZonesActive(getActivity()))
        	ViagoSingleton.getInstance().getSchoolZoneManager().registerListener(this);
        
        if (ViagoApplication.getViagoProxy().isSpeedCamsActive(getActivity()))
        	ViagoSingleton.getInstance().getSpeedCamManager().registerListener(this);
        
        if (FeatureLockSettings.ActiveLaneGuidanceSetting.get(getActivity()))
        	ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager().registeListener(this);
                
        ViagoSingleton.getInstance().getNavigationAddonsManager().getJCVManager().registeListener(this);
        
        Log.i(LOG_TAG, " .onCreate(): ");
    }
    
    public void onDestroy() {
    	ViagoSingleton.getInstance().getSpeedCamManager().
    		unregisterListener(OnboardNavigationMapFragment.this);
    	ViagoSingleton.getInstance().getSchoolZoneManager().
    		unregisterListener(OnboardNavigationMapFragment.this);
    	ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager().
    		unregisterListener(this);
    	ViagoSingleton.getInstance().getNavigationAddonsManager().getJCVManager().
			unregisterListener(this);
    	
    	Log.i(LOG_TAG, " .onDestroy(): ");
    	super.onDestroy();
    }
    
    public void onDetach() {
    	Log.d(LOG_TAG, " .onDetach(): ");
    	// Cleared before unregistering, so messages still queued on mHandler find no listener and
    	// are dropped.
    	mListener = null;
    	getActivity().getSharedPreferences("registration_prefs", 0).
    		unregisterOnSharedPreferenceChangeListener(this);
    	PreferenceManager.getDefaultSharedPreferences(getActivity()).
			unregisterOnSharedPreferenceChangeListener(this);
    	super.onDetach();
    }
    
    @Override
    protected void onMapLoadComplete() {
        super.onMapLoadComplete();
        Log.d(LOG_TAG, " .onMapLoadComplete(): ");
        // false sets the map's lane-guidance rectangle without notifying the activity; only
        // showALG passes true.
        setCoreALGDimen(false);
    }
    
    @Override
    public void startNavigation(NavigationType navType, Place placeToNavigate) {
        super.startNavigation(navType, placeToNavigate);
        // CAR starts the zone and camera managers only when the host is a MapActivity and each
        // feature is active. PEDESTRIAN and MULTIMODAL also switch the safety-camera setting off,
        // which restoreSafetyCamFeatureLock switches back on after navigation ends.
        switch (navType) {
		case CAR:
			if (getActivity() != null && getActivity() instanceof MapActivity) {
				MapActivity activity = (MapActivity) getActivity();
				if (ViagoApplication.getViagoProxy().isSchoolZonesActive(activity))
					ViagoSingleton.getInstance().getSchoolZoneManager().start(
		        			activity.getApplicationContext());
				if (ViagoApplication.getViagoProxy().isSpeedCamsActive(activity))
					ViagoSingleton.getInstance().getSpeedCamManager().start(
		            		activity.getApplicationContext());
				ViagoSingleton.getInstance().getNavInfoManager().onOnboardCarNavigationStarted(getActivity());
			}
			break;
		case PEDESTRIAN:
		case MULTIMODAL:
			ViagoSingleton.getInstance().getNavInfoManager().onOnboardPedestrianNavigationStarted();
			FeatureLockSettings.SafetyCamsSetting.set(getActivity(), false);
			break;
		default:
			break;
		}
    }
    
    @Override
    public void startNavigationForCalculatedTrip(Context context,
    		List<Place> destinations, boolean skipFirstVia, boolean isDemo) {
    	super.startNavigationForCalculatedTrip(context, destinations, skipFirstVia, isDemo);
    	// Unlike startNavigation, this starts both managers without checking whether each feature
    	// is active.
    	if (getActivity() != null && getActivity() instanceof MapActivity) {
			MapActivity activity = (MapActivity) getActivity();
            ViagoSingleton.getInstance().getSpeedCamManager().start(
            		activity.getApplicationContext());
			ViagoSingleton.getInstance().getSchoolZoneManager().start(
	    			activity.getApplicationContext());
			ViagoSingleton.getInstance().getNavInfoManager().onOnboardCarNavigationStarted(getActivity());
		}
    }
    
    @Override
    public void stopNavigation() {
        super.stopNavigation();
        // The same three-step teardown is repeated in stopDemoNavigation and onArrived: stop both
        // managers, restore the camera setting, then tell the nav-info manager.
        ViagoSingleton.getInstance().getSpeedCamManager().stop();
        ViagoSingleton.getInstance().getSchoolZoneManager().stop();
        restoreSafetyCamFeatureLock();
        ViagoSingleton.getInstance().getNavInfoManager().onOnboardNavigationStopped();
    }
    
    @Override
    public void stopDemoNavigation() {
        super.stopDemoNavigation();
        ViagoSingleton.getInstance().getSpeedCamManager().stop();
        ViagoSingleton.getInstance().getSchoolZoneManager().stop();
        restoreSafetyCamFeatureLock();
        ViagoSingleton.getInstance().getNavInfoManager().onOnboardNavigationStopped();
    }
    
    @Override
    public void onArrived() {
    	super.onArrived();
        ViagoSingleton.getInstance().getSpeedCamManager().stop();
        ViagoSingleton.getInstance().getSchoolZoneManager().stop();
        restoreSafetyCamFeatureLock();
        ViagoSingleton.getInstance().getNavInfoManager().onOnboardNavigationStopped();
    }

	@Override
	public void newSpeedCam(SpeedCamera speedCam) {
		// Entering a camera's danger zone and receiving a new camera both show the alert; passing
		// a camera or clearing it removes the alert.
		mHandler.sendEmptyMessage(SPEED_CAM_ADD_ALLERT);
	}

	@Override
	public void speedCamPassed(SpeedCamera speedCam) {
		mHandler.sendEmptyMessage(SPEED_CAM_REMOVE_ALLERT);
	}

	@Override
	public void clearSpeedCamera() {
		mHandler.sendEmptyMessage(SPEED_CAM_REMOVE_ALLERT);
	}

	@Override
	public void inDangerZone(SpeedCamera currentCam) {
		mHandler.sendEmptyMessage(SPEED_CAM_ADD_ALLERT);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// getString needs an attached fragment, so changes that arrive while detached are ignored.
		if (!this.isAdded())
			return; 
		
		// Only the region-support key and the mobile live-alert key matter, and only during car
		// navigation. If speed cameras are now active, the manager is started and this fragment
		// re-registers; otherwise it is stopped, unregistered, and any showing alert is removed.
		if ("RegistrationPrefs.PREF_KEY_REGION_SUPPORT_KEY".equals(key) ||
				getString(R.string.key_general_mobile_live_alert).equals(key)) {
        	if ( NavigationType.CAR.equals( getNavigationType() ) ){
	    		if (ViagoApplication.getViagoProxy().isSpeedCamsActive(getActivity())){
	    			ViagoSingleton.getInstance().getSpeedCamManager().start(
					getActivity());
	    			ViagoSingleton.getInstance().getSpeedCamManager().
					registerListener(OnboardNavigationMapFragment.this);
	    		} else {
	    			ViagoSingleton.getInstance().getSpeedCamManager().stop();
	    			ViagoSingleton.getInstance().getSpeedCamManager().
					unregisterListener(OnboardNavigationMapFragment.this);
	    			mHandler.sendEmptyMessage(SPEED_CAM_REMOVE_ALLERT);
	    		}
        	}
    	}
	}
	
	/**
	 * Sets the safety-camera setting back to true only if speed cameras are active and the setting
	 * is currently off. Uses the application context because it can run while no activity is
	 * attached.
	 */
	private void restoreSafetyCamFeatureLock() {
	    Context appContext = NavigationApplication.getAppContext();
	    if (appContext != null
	                && ViagoApplication.getViagoProxy().isSpeedCamsActive(appContext)
	                && !FeatureLockSettings.SafetyCamsSetting.get(appContext)) {
	        FeatureLockSettings.SafetyCamsSetting.set(appContext, true);
	    }
	}

	@Override
	public void newSchoolZone(SchoolZone schoolZone) {
		mHandler.sendEmptyMessage(ADD_SCHOOL_ZONE_ALERT);
	}
	

	@Override
	public void inSchoolZone() {
		mHandler.sendEmptyMessage(ADD_SCHOOL_ZONE_ALERT);
	}
	
	@Override
	public void leftSchoolZone() {
		mHandler.sendEmptyMessage(REMOVE_SCHOOL_ZONE_ALERT);
	}
	
	public void showALG() {
        Log.i(LOG_TAG, " .showALG(): ");
        
        // setCoreALGDimen reads both the map view and the activity, so it is skipped when either
        // is missing.
        if (mMapView != null && getActivity() != null)
            setCoreALGDimen(true);
        else
            Log.d(LOG_TAG, ".handleALGEvent(): MapView is NULL");
    }
	
	/**
	 * Reserves the lane-guidance area on the map and, if asked, sends the activity the mask size.
	 * In landscape the area is a strip on the right edge: with a map 1280 wide and an ALG width of
	 * 400 it starts at x = 880 and runs the full map height. In portrait it is a strip along the
	 * top, the full map width and the ALG height tall.
	 */
	private synchronized void setCoreALGDimen(boolean sendUpdateToListener){
		Log.i(LOG_TAG, " .setCoreALGDimen(): ");
		// Size of the lane guidance area derived from the screen and map size
        int algViewHeight = ActiveLaneAssistantManager.getALGHeight(
        		DisplayUtil.getScreenPixelSize(getActivity())[1], mMapView.getMapSize());
        final int algViewWidth = ActiveLaneAssistantManager.getALGWidth(
        		DisplayUtil.getScreenPixelSize(getActivity())[0], mMapView.getMapSize());
        
        final int maskHeight;
        final int maskWidth;
        
        // In landscape the mask takes the fragment view's full height and a computed width; in
        // portrait it takes the screen width and a computed height.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maskHeight = getView().getHeight();
            maskWidth = ActiveLaneAssistantManager.getALGMaskWidth(
                    mMapView.getWidth(), DisplayUtil.getScreenPixelSize(getActivity())[0]);
            
            int x = mMapView.getMapSize().x - algViewWidth;
            int y = 0;
            int width = algViewWidth;
            int height = mMapView.getMapSize().y;
            mMapView.setAlgRect(x, y, width, height);
        } else {
            maskHeight = ActiveLaneAssistantManager.getALGMaskHeight(mMapView.getHeight(),
                    DisplayUtil.getScreenPixelSize(getActivity())[1]);;
            maskWidth = DisplayUtil.getScreenPixelSize(getActivity())[0];
            int x = 0;
            int y = 0;
            int width = mMapView.getMapSize().x;
            int height = algViewHeight;
            mMapView.setAlgRect(x, y, width, height);
        }
        
        if (sendUpdateToListener)
        	mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null)
                        mListener.showALG(maskHeight, maskWidth);
                }
            });
		
    }
	
	public void newALGCommand(final int command){
		Log.i(LOG_TAG, " .newALGCommand(): " + command);
        // Each add-on callback below posts to the main thread and checks mListener when it runs,
        // not when posted.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.newALGCommand(command);
                }
            }
        });
    }
	
	public void showJCV(final Object notification) {
        Log.i(LOG_TAG, " .showJCV(): ");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.showJCV(notification);
            }
        });
    }
    
    public void hideJCV() {
        Log.i(LOG_TAG, " .hideJCV(): ");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.hideJCV();
                }
            }
        });
    }
}
