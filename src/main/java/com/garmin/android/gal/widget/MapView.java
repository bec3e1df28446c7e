package com.garmin.android.gal.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.internal.Log;
import com.garmin.android.gal.internal.MapCommand;
import com.garmin.android.gal.jni.MapThemesManager;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.GalObjectInterface;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.GuidancePoint;
import com.garmin.android.gal.objs.IconsAttribute;
import com.garmin.android.gal.objs.ItineraryItem;
import com.garmin.android.gal.objs.Map;
import com.garmin.android.gal.objs.MapPoint;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.gal.service.IGarminOsService;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.gal.settings.BaseMapSettings;
import com.garmin.android.gal.settings.DisplayUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MapView extends SurfaceView implements SurfaceHolder.Callback, IBinder.DeathRecipient {
	private static final String TAG = MapView.class.getName();
	private static final String MAP_STATE_KEY = "mapState";

	/**
	 * Override only the void methods you need. Each routed boolean callback returns false, so an
	 * adapter never stops dispatch to the listeners after it. loaded, sizeChanged, unloaded,
	 * zoomed and loadComplete are not routed and keep the base no-op.
	 */
	public static class MapViewAdapter extends MapViewListener {
		public void mapFlicked() {}
		public void mapFlickedDone() {}
		public void mapClicked(MapCommand.ClickedActionType aClickType) {}
		public void mapStateChanged(MapState state, Set<Integer> changedAttributes) {}
		public void mapDied() {}
		public void mapResuscitated() {}

		@Override
		public boolean flicked() {
			mapFlicked();
			return false;
		}

		@Override
		public boolean flickedDone() {
			mapFlickedDone();
			return false;
		}

		@Override
		public boolean clicked(MapCommand.ClickedActionType aClickType) {
			mapClicked(aClickType);
			return false;
		}

		@Override
		public boolean stateChanged(MapState state, Set<Integer> changedAttributes) {
			mapStateChanged(state, changedAttributes);
			return false;
		}

		@Override
		public boolean died() {
			mapDied();
			return false;
		}

		@Override
		public boolean resuscitated() {
			mapResuscitated();
			return false;
		}


	}

	/**
	 * A callback that returns true consumes the event: dispatch stops, and listeners later in the
	 * list are not called. Every default returns false.
	 */
	public static class MapViewListener {
		public boolean flicked() { return false; }
		public boolean flickedDone() { return false; }
		public boolean clicked(MapCommand.ClickedActionType aClickType) { return false; }
		public boolean stateChanged(MapState state, Set<Integer> changedAttributes) { return false; }
		public boolean died() { return false; }
		public boolean resuscitated() { return false; }
		public boolean loaded() { return false; }
		public boolean sizeChanged() { return false; }
		public boolean unloaded() { return false; }
		public boolean zoomed() { return false; }
		public boolean loadComplete() { return false; }
	}

	/**
	 * Same consume rule as MapViewListener: returning true stops dispatch to later scan listeners.
	 */
	public static class MapScanListener {
		public boolean mapScanEnabled() { return false; }
		public boolean mapScanDisabled() { return false; }
		public boolean mapScanPoints(List<Place> points) { return false; }
	}

	/**
	 * Sends gesture commands through executeCommand, so touches follow the same
	 * queue-when-no-context rule.
	 */
	private class MyMapCommandExecutor implements MapViewTouchInterpreter.MapCommandExecutor {
		@Override
		public MapCommand runMapCommand(MapCommand command) {
			return executeCommand(command);
		}
	}

	/**
	 * Created in init with the no-argument constructor, so it runs on the looper of the thread
	 * that built the view. A message carrying a MapCommand in obj is handled by command type and
	 * its what is ignored. Only messages with a null obj are routed by what.
	 */
	private class StateUpdateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			MapCommand command = (MapCommand) msg.obj;
			if (command != null) {
				// The state is applied before any click, flick or zoom notification, so listeners
				// read the new state.
				MapState state = command.getArgState();
				updateState(state);
				switch(command.getCommand()) {
				case POINTER_UP: // The state has been updated, notify the application
					// argInt1 must be a ClickedActionType ordinal. A value outside
					// 0..values().length-1 throws ArrayIndexOutOfBoundsException on this thread.
					MapCommand.ClickedActionType clickType = MapCommand.ClickedActionType.values()[command.getArgInt1()];
					dispatchMapClicked(clickType);
					break;
				case POINTER_FLICK:
					dispatchMapFlicked();
					break;
				case PINCH_START:
				case PINCH_CONTINUE:
				case PINCH_END:
				case ZOOM_IN:
				case ZOOM_OUT:
					// Zoom listeners hear of the change 200 ms after the message, not at once.
					// Each pinch or zoom step schedules its own notification, so a pinch gesture
					// produces one zoomed() per message. The new Handler binds to this thread's
					// looper.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							dispatchMapZoomed();
						}
					}, 200);
					break;
				}
			}
			else if (msg.what == MSG_MAP_DIED) {
				dispatchMapDied();
			}
			else if (msg.what == MSG_MAP_RESUSCITATED ) {
				dispatchMapResuscitated();
			}
			else if (msg.what == MSG_MAP_SCAN) {
				// Expects a Place list under SCAN_PLACES_KEY. A missing entry passes null on to
				// dispatchMapScanPoints.
				ArrayList<Place> places = msg.getData().getParcelableArrayList(SCAN_PLACES_KEY);
				dispatchMapScanPoints(places);
			}
			else if (msg.what == MSG_MAP_UPDATE_STATE) {
				// Expects a MapState parcelable under MAP_STATE_KEY; updateState ignores null.
				MapState theState = (MapState) msg.getData().getParcelable(MAP_STATE_KEY);
				updateState(theState);
			}
		}
	}

	private final List<MapViewListener> mListeners = new LinkedList<MapViewListener>();
	private final List<MapScanListener> mScanListeners = new LinkedList<MapScanListener>();
	private StateUpdateHandler mStateUpdateHandler;
	/**
	 * Message codes for StateUpdateHandler, consulted only when msg.obj is null.
	 */
	private static final int MSG_MAP_DIED = 1;
	protected static final int MSG_MAP_RESUSCITATED = 2;
	private static final int MSG_MAP_SCAN = 3;
	private static final int MSG_MAP_UPDATE_STATE = 4;
	private static final String SCAN_PLACES_KEY = "places";

	private boolean mNativeSurfaceCreated;
	private MapContext mMapContext;
	/**
	 * FIFO of commands issued while mMapContext was null, drained by executePendingCommands.
	 */
	private final List<MapCommand> mPendingCommands = new LinkedList<MapCommand>();
	/**
	 * Last view size from onSizeChanged, in view pixels. surfaceChanged passes these on rather
	 * than the holder's buffer size.
	 */
	private int mWidth;
	private int mHeight;
	
	/**
	 * An 'actual map pixel / view pixel' multiplier. 
	 * map pixel is rendered at the scaled resolution
	 * and is scaled to view pixel
	 */
	private float mScaleRatio = 1;
	private MapViewTouchInterpreter mTouchInterpreter;

	public MapView(Context context) {
		super(context);

		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * Adds a {@link MapViewListener} to the view.</p>
	 * 
	 * Adding a listener to a MapView allows you to listen for commands from the map.</p>
	 * 
	 * For example, the MapViewAdapter will receive updates to any state change called by the MapView.</p>
	 * @param listener
	 */
	public void addListener(MapViewListener listener) {
		synchronized (mListeners) {
			if (!mListeners.contains(listener)) {
				// Inserting at the head lets the newest listener see events first and consume
				// them. A listener already present (by equals) is not added again.
				mListeners.add(0, listener);
			}
		}
	}

	public void addScanListener(MapScanListener listener) {
		synchronized (mScanListeners) {
			if (!mScanListeners.contains(listener)) {
				// Same head insertion and duplicate rule as addListener.
				mScanListeners.add(0, listener);
			}
		}
	}

	/**
	 * Centers the map on the given point so that it is (hopefully) in the center of the screen.
	 * @param aLat The latitude in {@link SemiCirclePosition}.
	 * @param aLon The longitude in {@link SemiCirclePosition}.
	 * @deprecated Use {@link #centerMap(Place)} instead.
	 */
	@Deprecated
	public void centerMap(int aLat, int aLon) {
		SearchResult place = new SearchResult();
		place.setLatitude(aLat);
		place.setLongitude(aLon);
		centerMap(place);
	}

	/**
	 * Centers the map on the given point so that it is (hopefully) in the center of the screen.
	 * @param aPlace The point to use when centering the map.
	 */
	public void centerMap(Place aPlace) {
		MapPoint point = new MapPoint(aPlace);
		executeCommand(MapCommand.centerMap(point));
	}

	/**
	 * Reviews the given point on the map.
	 * @param aPlace The {@link Place} to review.
	 */
	public void reviewPoint(Place aPlace) {
		MapPoint point = new MapPoint(aPlace);
		executeCommand(MapCommand.reviewPoint(point));
	}

	public boolean createMap(int aMapDetail, int aOrnt, int aMapPres) throws RemoteException, GarminServiceException {
		// Create type defaults to 0.
		return createMap(aMapDetail, aOrnt, aMapPres, 0);
	}
	
	/**
	 * Creates a new MapContext and links it to this MapView.
	 * @param aMapDetail
	 * @param aOrnt
	 * @param aMapPres
	 * @param aCreateType
	 * @return True if this call successfully created a MapContext and otherwise false.
	 * @throws RemoteException
	 * @throws GarminServiceException
	 */
	public boolean createMap(int aMapDetail, int aOrnt, int aMapPres, int aCreateType) throws RemoteException, GarminServiceException {
		boolean wasCreated = false;
		// Only the first call creates a context. Once one exists, the arguments are ignored and
		// false is returned.
		if (mMapContext == null) {
			// Set up our state before creating the Map object.
			MapState newState = new MapState();
			// The state is filled in first because MapContext is constructed from it.
			newState.setMapDetail(aMapDetail);
			newState.setMapOrientation(aOrnt);
			newState.setMapPresentation(aMapPres);
			newState.setCreateType(aCreateType);
			
			mMapContext = new MapContext(this, newState);
			// Commands queued earlier run first, in issue order; this one then runs on the new
			// context right away.
			executePendingCommands();
			executeCommand(MapCommand.updateZoomState());
			wasCreated = true;
		}
		return wasCreated;
	}

	protected void dispatchMapClicked(MapCommand.ClickedActionType aClickType) {
		synchronized (mListeners) {
			// Listeners are called newest first while the list lock is held. Null entries are
			// skipped, and the first callback returning true ends dispatch. The other dispatch
			// methods follow the same rule. A callback must not add or remove listeners: the list
			// is iterated directly, and a change during the loop throws
			// ConcurrentModificationException.
			for (MapViewListener listener : mListeners) {
				if (listener != null && listener.clicked(aClickType)) {
					break;
				}
			}
		}
	}

	protected void dispatchMapFlicked() {
		synchronized (mListeners) {
			for (MapViewListener listener : mListeners) {
				if (listener != null && listener.flicked()) {
					break;
				}
			}
		}
	}

	protected void dispatchMapFlickDone() {
		synchronized (mListeners) {
			for (MapViewListener listener : mListeners) {
				if (listener != null && listener.flickedDone()) {
					break;
				}
			}
		}
	}

	protected void dispatchMapLoadComplete() {
		synchronized (mListeners) {
			for (MapViewListener listener : mListeners) {
				if (listener != null && listener.loadComplete()) {
					break;
				}
			}
		}
	}

	protected void dispatchMapDied() {
		// The view is hidden and the surface callback removed before any listener hears of the
		// death.
		setVisibility(View.INVISIBLE);
		// Remove the callback from the surface holder so that we don't dispatch calls to MapControl
		// when the surface changes while the process has died.
		SurfaceHolder holder = getHolder();
		holder.removeCallback(this);
		synchronized (mListeners) {
			for (MapViewListener listener : mListeners) {
				if (listener != null && listener.died()) {
					break;
				}
			}
		}
	}

	protected void dispatchMapResuscitated() {
		// Listeners are told first; only then is the view shown and the surface callback added
		// back, the reverse of dispatchMapDied.
		synchronized (mListeners) {
			for (MapViewListener listener : mListeners) {
				if (listener != null && listener.resuscitated()) {
					break;
				}
			}
		}
		setVisibility(View.VISIBLE);
		// Now that we've been resuscitated, re-attach the callback.
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
	}

	protected void dispatchMapLoaded() {
		synchronized (mListeners) {
			for (MapViewListener listener : mListeners) {
				if (listener != null && listener.loaded()) {
					break;
				}
			}
		}
	}

	protected void dispatchMapSizeChanged() {
		synchronized (mListeners) {
			for (MapViewListener listener : mListeners) {
				if (listener != null && listener.sizeChanged()) {
					break;
				}
			}
		}
	}

	protected void dispatchMapUnloaded() {
		synchronized (mListeners) {
			for (MapViewListener listener : mListeners) {
				if (listener != null && listener.unloaded()) {
					break;
				}
			}
		}
	}

	protected void dispatchMapZoomed() {
		synchronized (mListeners) {
			for (MapViewListener listener : mListeners) {
				if (listener != null && listener.zoomed()) {
					break;
				}
			}
		}
	}

	protected void dispatchMapScanEnabled() {
		synchronized (mScanListeners) {
			for (MapScanListener listener : mScanListeners) {
				if (listener != null && listener.mapScanEnabled()) {
					break;
				}
			}
		}
	}

	protected void dispatchMapScanDisabled() {
		synchronized (mScanListeners) {
			for (MapScanListener listener : mScanListeners) {
				if (listener != null && listener.mapScanDisabled()) {
					break;
				}
			}
		}
	}

	protected void dispatchMapScanPoints(List<Place> points) {
		synchronized (mScanListeners) {
			// With no scan listener, the first point is highlighted instead, and a null or empty
			// list does nothing. With listeners, the list is passed on as is, null included.
			if (mScanListeners.size() > 0) {
				for (MapScanListener listener : mScanListeners) {
					if (listener != null && listener.mapScanPoints(points)) {
						break;
					}
				}
			}
			else if (points != null && points.size() > 0) {
				highlightPoint(points.get(0));
			}
		}
	}

	private boolean checkMapContext() {
		boolean isValid = true;
		if (mMapContext == null) {
			Log.e(TAG, "Trying to access a null context!");
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Returns the context's result command. With no map context the command is queued and null is
	 * returned, so methods that read fields of the result need createMap or a restored state
	 * first.
	 */
	private MapCommand executeCommand(MapCommand aCommand) {
		MapCommand command = null;
		if (mMapContext != null) {
			command = mMapContext.executeCommand(aCommand);
		} else {
			// Queue the command until a map context is available; no result is returned.
			Log.d(TAG, "Trying to execute a command with a null context, queuing!");
			synchronized (mPendingCommands) {
				mPendingCommands.add(aCommand);
			}
		}
		return command;
	}

	private void executePendingCommands() {
		List<MapCommand> pendingCommands;
		// The queue is copied and cleared under the lock and the commands run outside it, so the
		// lock is not held during execution. Issue order is kept.
		synchronized (mPendingCommands) {
			if (mPendingCommands.isEmpty()) {
				return;
			}
			pendingCommands = new LinkedList<MapCommand>(mPendingCommands);
			mPendingCommands.clear();
		}
		Log.d(TAG, "Executing pending map commands.");
		for (MapCommand cmd : pendingCommands) {
			// Needs mMapContext non-null; this method is private and its callers ensure that
			// first.
			mMapContext.executeCommand(cmd);
		}
	}
	
	/**
	 * Returns the detail setting for the current Map. 
	 * @return The detail setting.
	 */
	public int getMapDetail() {
		// 0 when there is no map context. The value is read under the state lock; the other state
		// getters work the same way.
		int returnValue = 0;
		if (!checkMapContext()) {
		} else {
			synchronized (mMapContext.mState) {
				returnValue = mMapContext.mState.getMapDetail();
			}
		}
		return returnValue;
	}
	
	/**
	 * Returns the orientation setting for the current Map.
	 * @return The orientation setting.
	 */
	public int getMapOrientation() {
		int returnValue = 0;
		if (!checkMapContext()) {
		} else {
			synchronized (mMapContext.mState) {
				returnValue = mMapContext.mState.getMapOrientation();
			}
		}
		return returnValue;
	}
	
	/**
	 * Returns the presentation setting for the current Map.
	 * @return The presentation setting.
	 */
	public int getMapPresentation() {
		int returnValue = 0;
		if (!checkMapContext()) {
		} else {
			synchronized (mMapContext.mState) {
				returnValue = mMapContext.mState.getMapPresentation();
			}
		}
		return returnValue;
	}
	
	/**
	 * Returns the current tilt angle for the 3D map.
	 * @return The current tilt angle.
	 */
	public int getTiltAngle() {
		// Needs a map context, because the result command is read.
		MapCommand command = MapCommand.getTiltAngle();
		MapCommand resultCommand = executeCommand(command);
		int result = resultCommand.getArgInt1();
		return result;
	}
	
	/**
	 * Gets the current map color mode.
	 * @return The current color mode.
	 */
	public MapState.MapColorMode getMapColorMode() {
		// COLOR_DAY when there is no map context.
		MapState.MapColorMode returnValue = MapState.MapColorMode.COLOR_DAY;
		if (!checkMapContext()) {
		} else {
			synchronized (mMapContext.mState) {
				returnValue = mMapContext.mState.getMapColorMode();
			}
		}
		return returnValue;
	}
	
	
	
	/**
	 * Clears the currently displayed highlight from the map.
	 */
	public void clearHighlight() {
		executeCommand(MapCommand.clearMapHighlight());
	}

	/**
	 * Highlights the given point on the map.
	 * @param aLat The latitude of the point.
	 * @param aLon The longitude of the point.
	 * @deprecated Use {@link #highlightPoint(Place)} instead.
	 */
	@Deprecated
	public void highlightPoint(int aLat, int aLon) {
		SearchResult place = new SearchResult();
		place.setLatitude(aLat);
		place.setLongitude(aLon);
		highlightPoint(place);
	}

	/**
	 * Highlights the given point on the map.
	 * @param aPlace A Place identifying the point to highlight.
	 */
	public void highlightPoint(Place aPlace) {
		MapPoint point = new MapPoint(aPlace);
		executeCommand(MapCommand.highlightMap(point));
	}

	protected void init() {
		mStateUpdateHandler = new StateUpdateHandler();
		setSaveEnabled(true);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		
		try {
			// A theme failure is only logged, and construction goes on.
			MapThemesManager.setTheme(BaseMapSettings.MapThemeSetting.get(getContext()));
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		
		mTouchInterpreter = new MapViewTouchInterpreter(new MyMapCommandExecutor(), getContext(), this);

		// Every MapView registers this receiver here. onDestroy must be called once per view to
		// unregister it.
		IntentFilter theFilter = new IntentFilter("com.garmin.android.apps.outdoor.GalEvent");
		theFilter.addCategory(Event.Type.TYPE_MAP_STATE_CHANGED.name());
		theFilter.addCategory(Event.Type.TYPE_MAP_SCAN_DONE.name());
		theFilter.addCategory(Event.Type.TYPE_MAP_LOAD_COMPLETE.name());
		getContext().registerReceiver(mEventReceiver, theFilter);
	}

	private BroadcastReceiver mEventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The Event travels under the extra key "event". Types outside the filter fall to
			// default.
			final Event theEvent = (Event) intent.getParcelableExtra("event");
			switch (theEvent.getEventType()) {
			case TYPE_MAP_STATE_CHANGED: {
				MapState mapState = (MapState) theEvent.getObjectData();
				updateState(mapState);
				break;
			}
			case TYPE_MAP_SCAN_DONE: {
				Log.d(TAG, "MapScanDone");
				List<GalObjectInterface> scanPoints = theEvent.getObjectListData();
				// Raw cast: the scanned objects are handed on as Place items with no per-element
				// check.
				dispatchMapScanPoints((List) scanPoints);
				break;
			}
			case TYPE_MAP_LOAD_COMPLETE: {
				Map aMap = (Map) theEvent.getObjectData();
				// Load completion is dispatched only when the event's Map equals this view's map;
				// events for other maps are dropped.
				if (mMapContext != null && mMapContext.mMap != null && mMapContext.mMap.equals(aMap)) {
					Log.d(TAG, "MapLoadComplete");
					dispatchMapLoadComplete();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * This can be called from the parent's {@link android.app.Activity#onDestroy()}.</p>
	 * 
	 * Unregisters the map event receiver of this MapView.
	 */
	public void onDestroy() {
		Log.d("MapView", "destroy()");
		// Undoes the registration made in init. The framework throws IllegalArgumentException if
		// the receiver is no longer registered.
		getContext().unregisterReceiver(mEventReceiver);
	}


	/**
	 * This can be called from the parent's {@link android.app.Activity#finish()}.</p>
	 * 
	 * Call this if you need to destroy the map. Remember that if you destroy the map, the MapView will have to be recreated
	 * and loaded with the MapLoader.
	 */
	public void onFinish() {
		// The destroy command reaches the context before the context is torn down; with no context
		// it is queued instead. The field is cleared only when destroyContext does not throw.
		executeCommand(MapCommand.destroy());
		try {
			if (mMapContext != null) {
				mMapContext.destroyContext();
				mMapContext = null;
			}
		} catch (RemoteException e) {
			Log.e(TAG, "Error destroying map context", e);
		}
	}

	/**
	 * Used to restore the map context in our MapView.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Exact class match: only MapContext.SavedState itself restores the context, and anything
		// else goes to the superclass.
		if (state.getClass().equals(MapContext.SavedState.class)) {
			MapContext.SavedState prevState = (MapContext.SavedState) state;
			Parcelable superState = prevState.getSuperState();
			super.onRestoreInstanceState(superState);

			// The saved context is null when no map existed at save time. Pending commands then
			// stay queued.
			mMapContext = prevState.mContext;
			
			try {
				if (mMapContext != null) {
					// After recreating our MapContext, link it back to this MapView.
					mMapContext.setMapView(this);
				}
			} catch (RemoteException e) {
				Log.e(TAG, "Error restoring instance state!");
			}
			
			if (mMapContext != null) {
				// Commands issued before restoration run now, in the order they were issued.
				executePendingCommands();
			}
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	/**
	 * Saves the MapContext state when saving the instance. This is called by the framework, so you should never have to call this on your own.
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		MapContext.SavedState myState = new MapContext.SavedState(superState);
		// Saves the live context reference, null if no map was created.
		myState.mContext = mMapContext;
		return myState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// MotionEvent object holds screen x and y positions.
		if (mTouchInterpreter.onTouchEvent(event)) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Removes a listener from the {@link List} of listeners associated with this MapView.
	 * @param listener
	 */
	public void removeListener(MapViewListener listener) {
		synchronized (mListeners) {
			mListeners.remove(listener);
		}
	}

	public void removeScanListener(MapScanListener listener) {
		synchronized (mScanListeners) {
			mScanListeners.remove(listener);
		}
	}

	public void resetGuidancePoint() {
		executeCommand(MapCommand.resetGuidancePoint());
	}

	public void rotateMap(MapCommand.RotateDirection aDir) {
		executeCommand(MapCommand.rotateMap(aDir));
	}

	public void setAutoZoom(boolean aAutoZoom) {
		executeCommand(MapCommand.setAutoZoom(aAutoZoom));
	}

	public void setBrowseMap(boolean aBrowseMap) {
		executeCommand(MapCommand.setBrowseMap(aBrowseMap));
	}

	/**
	 * Sets the map color mode.
	 * 
	 * @param aColorMode
	 */
	public void setMapColorMode(MapState.MapColorMode aColorMode) {
		executeCommand(MapCommand.setMapColorMode(aColorMode));
	}

	public void setMapType(int aMapType) {
		// Both commands are skipped when the type is unchanged. After a change, the zoom state is
		// refreshed.
		if (getMapType() != aMapType) {
			executeCommand(MapCommand.setMapType(aMapType));
			executeCommand(MapCommand.updateZoomState());
		}
	}

	public void setMapZoom(MapState.MapZoom aZoom) {
		executeCommand(MapCommand.setMapZoom(aZoom));
	}

	public void setPersistentBubbleEnabled(boolean aPersistentBubble) {
		executeCommand(MapCommand.setPersistentBubbleEnabled(aPersistentBubble));
	}

	public void penTap(int x, int y) {
		// Emulates a tap with a down and an up at the same coordinates.
		executeCommand(MapCommand.pointerDown(x, y));
		executeCommand(MapCommand.pointerUp(x, y));
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (mMapContext != null) {
			Surface surface = holder.getSurface();
			// Passes the view size from onSizeChanged, not the width and height given here, which
			// follow the fixed buffer size set there.
			mMapContext.mMap.surfaceChanged(surface, mWidth, mHeight);
			dispatchMapSizeChanged();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mMapContext != null) {
			Surface surface = holder.getSurface();
			// Records that the native side holds a surface. Loaded is dispatched before scanning
			// is enabled.
			mMapContext.mMap.surfaceCreated(surface);
			mNativeSurfaceCreated = true;
			dispatchMapLoaded();
			dispatchMapScanEnabled();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mMapContext != null) {
			// Make sure that any queued mouse events are cancelled.
			mTouchInterpreter.mouseCancel();
			// The native surface is released after touch is cancelled. Unloaded is dispatched
			// before scanning is disabled.
			mMapContext.mMap.surfaceDestroyed();
			mNativeSurfaceCreated = false;
			dispatchMapUnloaded();
			dispatchMapScanDisabled();
		}
	}

	/**
	 * Default tilt implementation. 
	 * @return The resulting tilt value.
	 */
	public int tiltMap() {
		MapCommand command = executeCommand(MapCommand.tiltMap());
		return command.getArgInt1();
	}

	/**
	 * 
	 * @param tiltTo3d whether to tilt to 3D (true) or 2D (false)
	 * @param smoothMove whether to use smooth move (true) or instant move (false)
	 * @return The resulting tilt value.
	 */
	public int tiltMap(boolean tiltTo3d, boolean smoothMove) {
		MapCommand command = executeCommand(MapCommand.tiltMap(tiltTo3d, smoothMove));
		return command.getArgInt1();
	}
	
	/**
	 * Should be called by the MapView derived class to update the map state.
	 */
	protected void updateState(MapState newState) {
		if (mMapContext != null && newState != null) {
			// Locks are taken in the order mState, then mListeners. Any other code that holds both
			// must use the same order, or two threads can deadlock. Listeners run with both
			// monitors held, so a getter called from a callback on this thread re-enters them,
			// while another thread would wait.
			synchronized (mMapContext.mState) {
				// update returns the keys of the attributes that differed. Listeners get the live
				// mState, not a copy, and are called only when that set is non-empty.
				Set<Integer> changedAtts = mMapContext.mState.update(newState);
				Log.d("MapView", "updateState() : "+newState+" : "+changedAtts);
				// Send a callback to our MapViewListeners if anything has changed.
				if (!changedAtts.isEmpty()) {
					synchronized (mListeners) {
						for (MapViewListener listener : mListeners) {
							if (listener != null && listener.stateChanged(mMapContext.mState, changedAtts)) {
								break;
							}
						}
					}
				}
			}
		}
	}

	public void zoomIn() {
		executeCommand(MapCommand.zoomIn());
	}

	public void zoomOut() {
		executeCommand(MapCommand.zoomOut());
	}

	public SemiCirclePosition getCenterLocation() {
		Log.d("MapView", "getCenterLocation()");
		MapCommand command = MapCommand.getCenterLocation();
		MapCommand resultCommand = executeCommand(command);

		return new SemiCirclePosition(resultCommand.getArgInt1(), resultCommand.getArgInt2());
	}

	public SemiCirclePosition getCursorLocation() {
		Log.d("MapView", "getCursorLocation()");
		MapCommand command = MapCommand.getCursorLocation();
		MapCommand resultCommand = executeCommand(command);
		MapPoint[] result;

		result = resultCommand.getArgMapPoints();

		// Null when the result holds no points; only the first point is used.
		return (result != null && result.length > 0) ? result[0].getPosn(): null;
	}

	public void setTripLogActive(boolean aActive) {
		Log.d("MapView", "setTripLogActive()");
		executeCommand(MapCommand.setTripLogActive(aActive));
	}

	/**
	 * 
	 * @param aDetail
	 */
	public void reviewTrafficDetail(TrafficDetail aDetail) {
		Log.d("MapView", "reviewTrafficDetail()");
		executeCommand(MapCommand.showTraffic(aDetail));
	}

	/**
	 * 
	 * @param aDx
	 * @param aDy
	 */
	public void setNorthArrowOffset(int aDx, int aDy) {
		Log.d("MapView", "setNorthArrowOffset()");
		executeCommand(MapCommand.setNorthArrowOffset(aDx, aDy));
	}

	public void centerOnVehicle() {
		Log.d("MapView", "centerOnVehicle()");
		executeCommand(MapCommand.centerOnVehicle());
	}

	public List<Place> getScanPoints() {
		Log.d("MapView", "getScanPoints()");
		MapCommand command = MapCommand.getScanPoints();
		MapCommand resultCommand = executeCommand(command);
		MapPoint[] result = resultCommand.getArgMapPoints();
		List<Place> places = new ArrayList<Place>();
		// A null point array gives an empty list.
		if (result != null) {
			for (MapPoint point: result) {
				places.add(point.toPlace(getContext()));
			}
		}
		return places;
	}

	/**
	 * Highlights the given point with the given bitmap.</p>
	 * 
	 * If the bitmap has an invalid size the point is highlighted without it.
	 * @param aPlace
	 * @param aBitmap
	 */
	public void highlightpoint(Place aPlace, Bitmap aBitmap) {
		// Pixels are copied as w*h ints with row stride w, so a 40x30 bitmap gives 1200 ints. A
		// zero width or height falls back to the plain highlight.
		int w = aBitmap.getWidth();
		int h = aBitmap.getHeight();
		if (w>0 && h>0) {
			Bitmap theBitmap = aBitmap;
			if (aBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
				theBitmap = aBitmap.copy(Bitmap.Config.ARGB_8888, false);
			}
			int[] intArray = new int[w*h];
			theBitmap.getPixels(intArray, 0, w, 0, 0, w, h);
			MapPoint point = new MapPoint(aPlace);
			executeCommand(MapCommand.highlightMap(point, w, h, intArray));
			if (theBitmap != aBitmap) {
				theBitmap.recycle();
			}
		}
		else {
			Log.e(TAG, "Trying to highlight with a bitmap with invalid size!");
			highlightPoint(aPlace);
		}
	}

	/**
	 * Highlights the given point with the given view.
	 * @param aPlace
	 * @param aView
	 */
	public void highlightPoint(Place aPlace, View aView) {
		// Just use some large arbitrary value for now.
		int maxdem = MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST);
		// AT_MOST 200 on both axes caps the snapshot at 200x200. A view measuring 0 on either axis
		// falls back to the plain highlight.
		aView.measure(maxdem, maxdem);
		int width = aView.getMeasuredWidth();
		int height = aView.getMeasuredHeight();
		if (width>0 && height>0) {
			aView.layout(0, 0, width, height);

			Bitmap bm = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			aView.draw(canvas);
			highlightpoint(aPlace, bm);
			bm.recycle();
		}
		else {
			Log.e(TAG, "Trying to highlight with a view with invalid size!");
			highlightPoint(aPlace);
		}
	}

	/**
	 * Reviews the given route item.
	 * @param udbidx
	 */
	public void reviewRoute(int udbidx) {
		Log.d("MapView", "reviewRoute()");
		executeCommand(MapCommand.useRoute(udbidx));
	}

	/**
	 *  Reviews the current route.
	 */
	public void reviewRoute() {
		Log.d("MapView", "reviewRoute()");
		executeCommand(MapCommand.reviewRoute());
	}

	public void reviewActiveOtaRoute() {
		Log.d("MapView", "reviewActiveOtaRoute()");
		executeCommand(MapCommand.reviewActiveOtaRoute());
	}

	public void forceRedraw() {
		Log.d("MapView", "forceRedraw()");
		executeCommand(MapCommand.forceRedraw());
	}
	
	/**
	 * @param gpiFileIdx
	 * @param gpiDbOffset
	 * @param gpiRcrdOffset
	 */
	public void reviewGpiRoute(int gpiFileIdx, int gpiDbOffset, int gpiRcrdOffset) {
		Log.d("MapView", "reviewGpiRoute(int,int,int)");
		executeCommand(MapCommand.useGpiRoute(gpiFileIdx, gpiDbOffset, gpiRcrdOffset));
	}

	/**
	 * @param trackIdx
	 */
	public void displayTrack(int trackIdx)
	{
		executeCommand(MapCommand.displayTrack(trackIdx));
	}
	
	/**
	 * @param trackIdx
	 * @param autoZoom
	 */
	public void displayTrack(int trackIdx, boolean autoZoom)
	{
		executeCommand(MapCommand.displayTrack(trackIdx, autoZoom));
	}
	
	/**
	 * @param trailIdx
	 */
	public void showNamedTrail(int trailIdx)
	{
		executeCommand(MapCommand.showNamedTrail(trailIdx));
	}
	
	public void clearNamedTrail()
	{
		executeCommand(MapCommand.clearNamedTrail());
	}
	
	/**
	 * @param trackIdx
	 */
	public void hideTrack(int trackIdx)
	{
		executeCommand(MapCommand.hideTrack(trackIdx));
	}
	
	/**
	 * @param aDx
	 * @param aDy
	 */
	public void setLegendOffset(int aDx, int aDy) {
		Log.d("MapView", "setLegendOffset()");
		executeCommand((MapCommand.setLegendOffset(aDx, aDy)));
	}

	/**
	 * @param aItineraryItem
	 * @param aGuidancePoint
	 */
	public void guidancePointChange(ItineraryItem aItineraryItem, GuidancePoint aGuidancePoint) {
		Log.d("MapView", "guidancePointChange()");
		executeCommand(MapCommand.guidancePointChange(aItineraryItem, aGuidancePoint));
	}

	/**
	 * @param aItineraryItem
	 */
	public void reviewItinerary(ItineraryItem aItineraryItem) {
		Log.d("MapView", "reviewItinerary()");
		executeCommand(MapCommand.reviewItinerary(aItineraryItem));
	}

	/**
	 * @param udbidx
	 */
	public void useRoute(int udbidx) {
		Log.d("MapView", "useRoute()");
		executeCommand(MapCommand.useRoute(udbidx));
	}

	/**
	 * @param aPlace1
	 * @param aPlace2
	 * @param aIsAnimated
	 */
	public void centerOnBox(Place aPlace1, Place aPlace2, boolean aIsAnimated) {
		Log.d("MapView", "centerOnBox() with 3 arguments");
		// Two commands go out: a plain centerOnBox, then one carrying the animation flag.
		centerOnBox(aPlace1, aPlace2);
		executeCommand(MapCommand.centerOnBox(new MapPoint(aPlace1), new MapPoint(aPlace2), aIsAnimated));
	}

	public void useActiveRoute() {
		Log.d("MapView", "useActiveRoute()");
		executeCommand(MapCommand.useActiveRoute());
	}

	public void clearRoute() {
		Log.d("MapView", "clearRoute()");
		executeCommand(MapCommand.clearRoute());
	}

	/**
	 * @param visible
	 */
	public void setShowActiveRoute(boolean visible) {
		Log.d("MapView", "setShowActiveRoute()");
		executeCommand(MapCommand.setShowActiveRoute(visible));
	}

	/**
	 * @param aLoc1
	 * @param aLoc2
	 */
	public void centerOnBox(Location aLoc1, Location aLoc2) {
		Log.d("MapView", "useActiveRoute()");
		executeCommand(MapCommand.centerOnBox(new MapPoint(aLoc1), new MapPoint(aLoc2)));
	}
	
	/**
	 * Center on box and zoom to box
	 * @param aMapPoint1
	 * @param aMapPoint2
	 */
	public void centerOnBox(MapPoint aMapPoint1, MapPoint aMapPoint2) {
		executeCommand(MapCommand.centerOnBox(aMapPoint1, aMapPoint2));
	}
	
	/**
	 * @param aPlace1
	 * @param aPlace2
	 */
	public void centerOnBox(Place aPlace1, Place aPlace2) {
		Log.d("MapView", "useActiveRoute()");
		executeCommand(MapCommand.centerOnBox(new MapPoint(aPlace1), new MapPoint(aPlace2)));
	}

	/**
	 * @param mpp
	 * @param smoothMove
	 */
	public void setMetersPerPixel(float mpp, boolean smoothMove) {
		Log.d("MapView", "setMetersPerPixel()");
		executeCommand((MapCommand.setMetersPerPixel(mpp, smoothMove)));
	}

	/**
	 * Gets the current map type selected. 
	 * @return
	 */
	public int getMapType() {
		// 0 without a context, so setMapType(0) is skipped in that case.
		int returnValue = 0;
		if (!checkMapContext()) {
		} else {
			synchronized (mMapContext.mState) {
				returnValue = mMapContext.mState.getMapType();
			}
		}
		return returnValue;
	}
	
	public MapState.MapZoom getMapZoom() {
		// MAP_R500MU when there is no context or the service call fails. The service's zoom value
		// is used as a MapZoom ordinal and must fall within values().
		MapState.MapZoom returnValue = MapState.MapZoom.MAP_R500MU;
		if (!checkMapContext()) {
		} else {
			IGarminOsService service = null;
			try {
				service = ServiceManager.getService();
			} catch (GarminServiceException e1) {
				e1.printStackTrace();
			}
			if (service != null) {
				try {
					returnValue = MapState.MapZoom.values()[service.mapGetZoom(mMapContext.mMap)];
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		return returnValue;
	}
	
	public float getMapMetersPerPixel() {
		// 1.0f when there is no context or the service call fails.
		float returnValue = 1.0f;
		if (!checkMapContext()) {
		} else {
			IGarminOsService service = null;
			try {
				service = ServiceManager.getService();
			} catch (GarminServiceException e1) {
				e1.printStackTrace();
			}
			if (service != null) {
				try {
					returnValue = service.mapGetMetersPerPixel(mMapContext.mMap);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		return returnValue;
	}
	
	public SemiCirclePosition viewCoordsToPosition(int x, int y) {
		if (checkMapContext()) {
			try {
				// On any failure, a default-constructed SemiCirclePosition is returned.
				return ServiceManager.getService().viewCoordsToPosition(mMapContext.mMap, x, y);
			} catch (GarminServiceException e) {
				e.printStackTrace();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return new SemiCirclePosition();
	}
	
	public Point positionToViewCoords(final SemiCirclePosition pos) {
		int[] point = null;
		if (checkMapContext()) {
			try {
				point = ServiceManager.getService().positionToViewCoords(mMapContext.mMap, pos);
			} catch (GarminServiceException e) {
				e.printStackTrace();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// Null when there is no context or the call fails. Otherwise the first two ints are x and
		// y.
		return point == null ? null : new Point(point[0], point[1]);
	}
	
	/**
	 * @param aGuidancePoint
	 */
	public void reviewTurn(GuidancePoint aGuidancePoint) {
		Log.d("MapView", "reviewTurn()");
		executeCommand(MapCommand.reviewTurn(aGuidancePoint));
	}
	
	/**
	 * @param mapOrntTrkUp
	 */
	public void setMapOrientation(int mapOrntTrkUp) {
		Log.d("MapView", "setMapOrientation()");
		executeCommand(MapCommand.setMapOrientation(mapOrntTrkUp));
	}
	
	/**
	 * @param mapDetail
	 */
	public void setMapDetail(int mapDetail) {
		Log.d("MapView", "setMapDetail()");
		executeCommand(MapCommand.setMapDetail(mapDetail));
	}
	
	/**
	 * Hides the map's 'north arrow'.
	 */
	public void hideNorthArrow() {
		Log.d("MapView", "hideNorthArrow()");
		executeCommand(MapCommand.hideNorthArrow());
	}

	/**
	 * Shows the map's 'north arrow'.
	 */
	public void showNorthArrow() {
		Log.d("MapView", "showNorthArrow()");
		executeCommand(MapCommand.showNorthArrow());
	}
	
	/**
	 * Highlights the point in a review format, which is as if the calling app takes care of it's own bubble.
	 * @param aPlace
	 * @param aSmoothMove
	 */
	public void highlightReviewPoint(Place aPlace, boolean aSmoothMove) {
		// No image: zero width and height and a null pixel array.
		executeCommand(MapCommand.highlightReviewPoint(new MapPoint(aPlace), 0, 0, null, aSmoothMove));
	}
	
	/**
	 * Highlights the given point with the given bitmap. This is meant for calling apps to have full control of their map bubbles.
	 * @param aPlace
	 * @param aBitmap
	 * @param aSmoothMove
	 */
	public void highlightReviewPoint(Place aPlace, Bitmap aBitmap, boolean aSmoothMove) {
		int w = aBitmap.getWidth();
		int h = aBitmap.getHeight();
		Bitmap theBitmap = aBitmap;
		if (aBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
			theBitmap = aBitmap.copy(Bitmap.Config.ARGB_8888, false);
		}
		// Same w*h pixel layout as highlightpoint; a 40x30 bitmap gives 1200 ints.
		int[] intArray = new int[w*h];
		theBitmap.getPixels(intArray, 0, w, 0, 0, w, h);
		MapPoint point = new MapPoint(aPlace);
		executeCommand(MapCommand.highlightReviewPoint(point, w, h, intArray, aSmoothMove));
		if (theBitmap != aBitmap) {
			theBitmap.recycle();
		}
	}
	
	/**
	 * Highlights the given point with the given view.
	 * @param aPlace
	 * @param aView
	 * @param aSmoothMove
	 */
	public void highlightReviewPoint(Place aPlace, View aView, boolean aSmoothMove) {
		// Just use some large arbitrary value for now.
		int maxdem = MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST);
		// Capped at 200x200 like highlightPoint. The view is drawn into RGB_565, which has no
		// alpha, so transparency is lost.
		aView.measure(maxdem, maxdem);
		int width = aView.getMeasuredWidth();
		int height = aView.getMeasuredHeight();
		if (width <= 0 || height <= 0) {
			Log.e(TAG, "Trying to highlight with a view with invalid size!");
			highlightReviewPoint(aPlace, aSmoothMove);
			return;
		}
		aView.layout(0, 0, width, height);
		
		Bitmap bm = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bm);
		aView.draw(canvas);
		highlightReviewPoint(aPlace, bm, aSmoothMove);
		bm.recycle();
	}
	
	/**
	 * Pins the given place to the map.
	 * @param place The place to pin.
	 * @param centerOnPlace True to center the map on the place.
	 * @return The reference ID of the pinned image.
	 */
	public long pinPlaceToMap(Place place, boolean centerOnPlace) {
		return pinImageToMap(place, 
				IconsAttribute.getTypeIcon(place), centerOnPlace);
	}

	/**
	 * Pins the image specified by the bitmap handle to the map.
	 * @param place The place to pin.
	 * @param bmpHndl The bitmap image handle.
	 * @param centerOnPlace True to center the map on the place.
	 * @return The reference ID of the pinned image.
	 */
	public long pinImageToMap(Place place, int bmpHndl, boolean centerOnPlace) {
		MapCommand command = MapCommand.pinImageToMap(new MapPoint(place),
				bmpHndl, centerOnPlace);
		command = executeCommand(command);
		// The reference id comes from the result command, so a map context is needed.
		return command.getReference();
	}

	/**
	 * Removes the pinned image with the specified reference ID from the map.
	 * @param reference The reference ID of the pinned image to remove.
	 */
	public void removePinnedImage(long reference) {
		executeCommand(MapCommand.removePinnedImage(reference));
	}


	/** 
	 * Sets the cursor location on the map.
	 * @param aPlace
	 */
	public void setCursorLocation(Place aPlace) {
		MapPoint point = new MapPoint(aPlace);
		executeCommand(MapCommand.setCursorLocation(point));
	}

	@Override
	public void binderDied() {
		if (mMapContext != null && mMapContext.isDestroyed()) {
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Losing window focus cancels any gesture the interpreter has in progress.
		if (!hasWindowFocus) {
			mTouchInterpreter.mouseCancel();
		}
	}

	public Handler getStateUpdateHandler() {
		return mStateUpdateHandler;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		
		// Setup scale ratio and adjust map resolution
		mScaleRatio = DisplayUtil.getMapScaleRatio(w, h);
		getHolder().setFixedSize((int)(w * mScaleRatio), (int)(h * mScaleRatio));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mMapContext != null) {
		}
	}


	/**
	 * Gets a copy of the current {@link MapState} object.
	 * @return
	 */
	public MapState getMapState() {
		final MapState mapState = new MapState();
		// Needs a map context. The copy is made under the state lock, so later changes do not
		// reach it.
		synchronized (mMapContext.mState) {
			mapState.update(mMapContext.mState);
			return mapState;
		}
	}

	/**
	 * Shifts the vehicle position on the map.
	 * @param aX
	 * @param aY
	 * @param aUpdateMap
	 */
	public void shiftVehicle(int aX, int aY, boolean aUpdateMap) {
		Log.d("MapView", "shiftVehicle()");
		executeCommand(MapCommand.shiftVehicle(aX, aY, aUpdateMap));
	}
	
	/**
	 * Scans the map at the (x,y) location for points, and highlights them all.
	 * The default radius will be used.
	 * @param x
	 * @param y
	 */
	public void scanForPoints(int x, int y) {
		executeCommand(MapCommand.scanMap(x, y));
	}

	/**
	 * Scans the map at the (x,y) location for points, and highlights them all.
	 * @param x
	 * @param y
	 * @param radiusInPixels
	 */
	public void scanForPoints(int x, int y, int radiusInPixels) {
		executeCommand(MapCommand.scanMap(x, y, radiusInPixels));
	}

	/**
	 * Scans the map at the location for points, and highlights them all.
	 * The default radius will be used.
	 * @param place
	 */
	public void scanForPoints(Place place) {
		executeCommand(MapCommand.scanMap(new MapPoint(place)));
	}
	
	/**
	 * Scans the map at the location for points, and highlights them all.
	 * @param place
	 * @param radiusInPixels
	 */
	public void scanForPoints(Place place, int radiusInPixels) {
		executeCommand(MapCommand.scanMap(new MapPoint(place), radiusInPixels));
	}

	/**
	 * Scans the map at the current location for points, and highlights them all.
	 * @param radiusInPixels
	 */
	public void scanCurrentLocationForPoints(int radiusInPixels) {
		executeCommand(MapCommand.scanMapAtCurrentLocation(radiusInPixels));
	}

	/**
	 * Clears any scanned points from a previous scan.
	 */
	public void clearScan() {
		executeCommand(MapCommand.clearScan());
	}

	/**
	 * Sets the point about which map zoom commands are relative.
	 * @param x
	 * @param y
	 */
	public void setFocalPoint(int x, int y) {
		executeCommand(MapCommand.setFocalPoint(x, y));
	}
	
	/**
	 * Sets the map layer settings in a bitmask of (+) values
	 * @param mask
	 */
	public void setMapLayers(int mask) {
		executeCommand(MapCommand.setMapLayer(mask));
	}
	
	/**
	 * Sets the category layer settings in a bitmask of (+) values
	 * @param mask
	 */
	public void setPoiCategoryLayer(int mask) {
		executeCommand(MapCommand.setPoiCategoryLayer(mask));
	}
	
	/**
	 * Sets the geocache line destination. This will draw a line from the current location to the destination specified.
	 * @param place
	 */
	public void setGeocacheLineDestination(Place place) {
		executeCommand(MapCommand.setGeocacheLineDestination(new MapPoint(place), IconsAttribute.getTypeIcon(place)));
	}
	
	/**
	 * Removes the geocache line from the map.
	 */
	public void removeGeocacheLine() {
		executeCommand(MapCommand.removeGeocacheLine());
	}
	
	/**
	 * Sets the offset for the vehicle position on the map view.
	 * @param offsetX
	 * @param offsetY
	 */
	public void setVehicleOffset(int offsetX, int offsetY) {
		executeCommand(MapCommand.setVehicleOffset(offsetX, offsetY));
	}

	/**
	 * @param aScaleFactor
	 */
	public void setScaleFactor(float aScaleFactor) {
		executeCommand(MapCommand.setScaleFactor(aScaleFactor));
	}

	/**
	 * @return
	 */
	public float getScaleFactor() {
		return executeCommand(MapCommand.getScaleFactor()).getArgFloat1();
	}

	/**
	 * @param aX
	 * @param aY
	 * @param aWidth
	 * @param aHeight
	 */
	public void setAlgRect(int aX, int aY, int aWidth, int aHeight) {
		executeCommand(MapCommand.setAlgRect(aX, aY, aWidth, aHeight));
	}

	/**
	 * @param categories
	 */
	public void setUpAheadPoiCategory(int[] categories) {
		executeCommand(MapCommand.setUpAheadPoiCategory(categories));
	}

	public void reviewMultiRoutes() {
		Log.d("MapView", "reviewMultiRoutes()");
		executeCommand(MapCommand.reviewMultiRoutes());
	}

	/**
	 * @return
	 */
	public float getGoalRotate() {
		MapCommand cmd = executeCommand(MapCommand.getGoalRotate());
		return cmd.getArgFloat1();
	}

	/**
	 * @param angle
	 */
	public void rotateMapToAngle(float angle) {
		executeCommand(MapCommand.rotateTo(angle));
	}

	/**
	 * @return
	 */
	public Point getMapSize() {
		MapCommand cmd = executeCommand(MapCommand.getMapSize());
		return new Point(cmd.getArgInt1(), cmd.getArgInt2());
	}

	/**
	 * @return
	 */
	public int getLayerMask() {
		MapCommand cmd = executeCommand(MapCommand.getMapLayer());
		return cmd.getArgInt1();
	}

	/**
	 * @return
	 */
	public int getPoiCategoryLayer() {
		MapCommand cmd = executeCommand(MapCommand.getPoiCategoryLayer());
		return cmd.getArgInt1();
	}

	/**
	 * Get the scale ratio of map pixel to view pixel
	 * @return
	 */
	public float getScaleRatio() {
		return mScaleRatio;
	}
}
