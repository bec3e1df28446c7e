package com.garmin.android.obn.client.service.map;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.mpm.pois.CategoryPoiDataSource;
import com.garmin.android.obn.client.mpm.pois.GenericPoiDataSource;
import com.garmin.android.obn.client.mpm.pois.MapLayerManager;
import com.garmin.android.obn.client.mpm.pois.PoiDataSource;
import com.garmin.android.obn.client.mpm.pois.SafetyCamDataSource;
import com.garmin.android.obn.client.mpm.pois.TrafficDataSource;
import com.garmin.android.obn.client.mpm.pois.TransitChangeDataSource;
import com.garmin.android.obn.client.mpm.pois.TransitStopDataSource;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.obn.client.settings.SettingsConstants;
import com.garmin.android.obn.client.settings.SettingsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Service which provides management and querying of all POIs and POI-like data (e.g. safety cameras)
 * used on the map.
 */
public class MapLayerService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener, PoiDataSource.PoiDataSourceListener {
	
	private CategoryPoiDataSource mCategoryDataSource;
	private TrafficDataSource mTrafficDataSource;
	private TransitStopDataSource mTransitStopDataSource;
	private TransitChangeDataSource mTransitChangeDataSource;
	private SafetyCamDataSource mSafetyCameraDataSource;
	
	private MapLayerBinder mBinder;
	
	/**
	 * Defaults to true when the preference is absent. It gates only the traffic and safety camera
	 * sources, which need both this flag and their layer bit.
	 */
	private AtomicBoolean mPaidSubscription = new AtomicBoolean();
	/**
	 * Copy-on-write lets the notify loops run while listeners add or remove themselves inside a
	 * callback, without a ConcurrentModificationException.
	 */
	private final CopyOnWriteArrayList<MapLayerManager.MapLayerUpdateListener> mListeners = new CopyOnWriteArrayList<MapLayerManager.MapLayerUpdateListener>();
	
	/**
	 * Provides access to the POI service to bound clients.
	 */
	public class MapLayerBinder extends Binder {
		/**
		 * Return a reference to the service so clients can access methods and properties on
		 * the actual component.
		 * 
		 * @return
		 *            The POI service instance.
		 */
		public MapLayerService getService() {
			return MapLayerService.this;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// Read before setupDataSources because the paid flag decides whether the traffic and
		// safety camera sources are created.
		mPaidSubscription.set(prefs.getBoolean("paid_subscription", true));
		
		// Populate initial POI categories and check settings
		int mapLayers = prefs.getInt("map_layers", SettingsConstants.MAP_LAYER_DEFAULT);
		int poiCategories = SettingsHelper.getPoiCategories(this);
		// The default layers start traffic and category POIs, while safety cameras and transit
		// stops and changes stay off.
		setupDataSources(mapLayers);
		configureCategories(poiCategories);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stop processing route updates from the navigation service
		if(mTransitChangeDataSource != null) {
			final NavigationManager navMgr = MapLib.getNavigationManager();
			navMgr.removeRouteUpdates(mTransitChangeDataSource);
			mTransitChangeDataSource = null;
		}
		if(mSafetyCameraDataSource != null) {
			final NavigationManager navMgr = MapLib.getNavigationManager();
			navMgr.removeRouteUpdates(mSafetyCameraDataSource);
			mSafetyCameraDataSource = null;
		}
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Without unregistering, later preference changes would still rebuild data sources on the
		// destroyed service.
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// One binder is created lazily and shared by every client. The lock keeps concurrent binds
		// from creating two.
		synchronized(this) {
			if(mBinder == null) {
				mBinder = new MapLayerBinder();
			}
		}
		
		return mBinder;
	}
	
	/**
	 * Adds a listener to receive updates about POI events.
	 * 
	 * @param listener
	 *            The listener monitoring POI lifecycle events.
	 */
	public void addListener(MapLayerManager.MapLayerUpdateListener listener) {
		mListeners.add(listener);
	}
	
	/**
	 * Removes a listener from receiving updates about POI
	 * events.
	 * 
	 * @param listener
	 *            The listener monitoring POI lifecycle events.
	 */
	public void removeListener(MapLayerManager.MapLayerUpdateListener listener) {
		mListeners.remove(listener);
	}
	
	/**
	 * Returns a collection of POI that match the provided categories and are within the search bounds.
	 * 
	 * @param mapLayers
	 *            A bit mask of the map layers we are searching for.
	 * @param minLat
	 *            The minimum latitude in micro-degrees of the search area.
	 * @param minLon
	 *            The minimum longitude in micro-degrees of the search area.
	 * @param maxLat
	 *            The maximum latitude in micro-degrees of the search area.
	 * @param maxLon
	 *            The maximum longitude, in micro-degrees of the search area.
	 * @return
	 *            A collection of POI inside the search bounds that match the given categories.
	 */
	public List<SearchResult> getPois(int mapLayers, int minLat, int minLon, int maxLat, int maxLon) {
		final List<SearchResult> pois;
		
		// The empty case returns an immutable list, so callers must not add to the result.
		if(mapLayers == 0) {
			pois = Collections.emptyList();
		} else {
			pois = new ArrayList<SearchResult>();
			
			// Assemble a list from all data sources based on what layers the user requested
			if(mCategoryDataSource != null && (mapLayers & SettingsConstants.MAP_LAYER_POIS) != 0) {
				mCategoryDataSource.getPois(pois, minLat, minLon, maxLat, maxLon);
			}
			if(mTransitStopDataSource != null && (mapLayers & SettingsConstants.MAP_LAYER_TRANSIT_STOPS) != 0) {
				mTransitStopDataSource.getPois(pois, minLat, minLon, maxLat, maxLon);
			}
			if(mTrafficDataSource != null && (mapLayers & SettingsConstants.MAP_LAYER_TRAFFIC) != 0) {
				mTrafficDataSource.getPois(pois, minLat, minLon, maxLat, maxLon);
			}
			if(mSafetyCameraDataSource != null && (mapLayers & SettingsConstants.MAP_LAYER_SAFETY_CAMS) != 0) {
				mSafetyCameraDataSource.getPois(pois, minLat, minLon, maxLat, maxLon);
			}
			if(mTransitChangeDataSource != null && (mapLayers & SettingsConstants.MAP_LAYER_TRANSIT_CHANGES) != 0) {
				// Transit changes come from the route rather than an area, so the bounds are not
				// passed.
				mTransitChangeDataSource.getPois(pois);
			}
			
			// Runs only after every source has appended, so duplicates across sources are removed
			// too.
			GenericPoiDataSource.removeDuplicates(pois);
		}
		
		return pois;
	}
	
	private void setupDataSources(int mapLayers) {
		// Each block either creates its source on first need or detaches the listener and drops
		// it. Repeated calls with the same mask leave existing sources untouched.
		if(mPaidSubscription.get() && (mapLayers & 1) != 0) {
			// Start polling OBN for traffic flow updates
			if(mTrafficDataSource == null) {
				mTrafficDataSource = new TrafficDataSource(this);
				mTrafficDataSource.setListener(this);
			}
		} else {
			// Stop polling OBN for traffic flow updates
			if(mTrafficDataSource != null) {
				mTrafficDataSource.setListener(null);
				mTrafficDataSource = null;
			}
		}
		
		if(mPaidSubscription.get() && (mapLayers & 0x10) != 0) {
			// Start polling OBN for safety camera updates
			if(mSafetyCameraDataSource == null) {
				mSafetyCameraDataSource = new SafetyCamDataSource(this);
				mSafetyCameraDataSource.setListener(this);
				final NavigationManager navMgr = MapLib.getNavigationManager();
				navMgr.requestRouteUpdates(mSafetyCameraDataSource);
			}
		} else {
			// Stop polling OBN for safety camera updates
			if(mSafetyCameraDataSource != null) {
				mSafetyCameraDataSource.setListener(null);
				final NavigationManager navMgr = MapLib.getNavigationManager();
				navMgr.removeRouteUpdates(mSafetyCameraDataSource);
				mSafetyCameraDataSource = null;
			}
		}
		
		if((mapLayers & SettingsConstants.MAP_LAYER_TRANSIT_STOPS) != 0) {
			// Start polling OBN for stop changes
			if(mTransitStopDataSource == null) {
				mTransitStopDataSource = new TransitStopDataSource(this);
				mTransitStopDataSource.setListener(this);
			}
		} else {
			// Stop polling OBN for stop changes
			if(mTransitStopDataSource != null) {
				mTransitStopDataSource.setListener(null);
				mTransitStopDataSource = null;
			}
		}
		
		if((mapLayers & SettingsConstants.MAP_LAYER_POIS) != 0) {
			// Start polling OBN for category POI updates
			if(mCategoryDataSource == null) {
				mCategoryDataSource = new CategoryPoiDataSource(this);
				mCategoryDataSource.setListener(this);
			}
		} else {
			// Stop polling OBN for category POI updates
			if(mCategoryDataSource != null) {
				mCategoryDataSource.setListener(null);
				mCategoryDataSource = null;
			}
		}
		
		SettingsHelper.getIntSetting(this, "camera_alerts", 0);
		
		// Start processing route updates from the navigation service for the transit changes
		if(mTransitChangeDataSource == null) {
			mTransitChangeDataSource = new TransitChangeDataSource(this);
			final NavigationManager navMgr = MapLib.getNavigationManager();
			navMgr.requestRouteUpdates(mTransitChangeDataSource);
		}
	}
	
	private void configureCategories(int poiCategories) {
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if("map_layers".equals(key) ||
			"camera_alerts".equals(key)) {
		
			// Uses the same default mask as onCreate, so a removed preference yields the same
			// layers.
			int mapLayers = sharedPreferences.getInt("map_layers", SettingsConstants.MAP_LAYER_DEFAULT);
			setupDataSources(mapLayers);

			for(MapLayerManager.MapLayerUpdateListener updateListener : mListeners) {
				// Tells listeners that every layer may have changed.
				updateListener.onMapLayerUpdated(SettingsConstants.MAP_LAYER_ALL);
			}
		} else if("poi_on_map".equals(key)) {
			int poiCategories = SettingsHelper.getPoiCategories(MapLayerService.this);
			configureCategories(poiCategories);
			
			for(MapLayerManager.MapLayerUpdateListener updateListener : mListeners) {
				updateListener.onMapLayerUpdated(SettingsConstants.MAP_LAYER_ALL);
			}
		} else if("paid_subscription".equals(key)) {
			// The flag must be updated before setupDataSources, which reads it to start or stop
			// the paid sources.
			mPaidSubscription.set(sharedPreferences.getBoolean("paid_subscription", true));
			
			int mapLayers = sharedPreferences.getInt("map_layers", 47);
			setupDataSources(mapLayers);

			for(MapLayerManager.MapLayerUpdateListener updateListener : mListeners) {
				updateListener.onMapLayerUpdated(65535);
			}
		}
		
	}

	@Override
	public void newPoisAvailable(PoiDataSource source) {
		
		// Stays 0 when the source is not one the service currently holds, for example one released
		// after a mask change. Listeners are still called with 0.
		int mapLayer = 0;
		if(source == mCategoryDataSource) {
			// These values match the masks tested in getPois, so the notified bit is the one to
			// query there.
			mapLayer = SettingsConstants.MAP_LAYER_POIS;
		} else if(source == mTrafficDataSource) {
			mapLayer = SettingsConstants.MAP_LAYER_TRAFFIC;
		} else if(source == mTransitStopDataSource) {
			mapLayer = SettingsConstants.MAP_LAYER_TRANSIT_STOPS;
		} else if(source == mSafetyCameraDataSource) {
			mapLayer = SettingsConstants.MAP_LAYER_SAFETY_CAMS;
		} else if(source == mTransitChangeDataSource) {
			mapLayer = SettingsConstants.MAP_LAYER_TRANSIT_CHANGES;
		}
		
		// Notify clients that a data source has new POIs available
		for(MapLayerManager.MapLayerUpdateListener updateListener : mListeners) {
			updateListener.onMapLayerUpdated(mapLayer);
		}
	}
	
}
