/*
 * Runs an Android service that gives in-process clients access to a large native navigation engine
 * through LocalBinder. Most binder methods forward straight to the private native methods declared
 * at the end of the class. A few binder calls do extra Java-side work: they convert via lists to
 * arrays, turn null native arrays into empty lists, and wrap native AsyncResultIterator results in
 * ServiceResultIterator. Others pick a native method by track kind, or start and stop
 * NavigationService after route changes. onCreate initialises the native layer, routes native
 * events onto mHandler, and registers observers for the automatic time zone setting, passive
 * location fixes, storage mounts and dock or power changes; onDestroy undoes the event and
 * receiver registrations. The two flags mMapsLoaded and mDemoModeActive are shared between the
 * event handler, the binder and onCreate.
 */
package com.garmin.android.gal.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.Surface;

import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.internal.MapCommand;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.jni.ProximityAlarmManager;
import com.garmin.android.gal.objs.AdventureDetails;
import com.garmin.android.gal.objs.AsyncResultIterator;
import com.garmin.android.gal.objs.BrandIdList;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.CannedSpeech;
import com.garmin.android.gal.objs.CityStateCountryStrings;
import com.garmin.android.gal.objs.DistanceBearingDisplayInfo;
import com.garmin.android.gal.objs.DskMapInfoItem;
import com.garmin.android.gal.objs.ElevationInfoPoint;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.EventHandler;
import com.garmin.android.gal.objs.GalObjectContainer;
import com.garmin.android.gal.objs.GalObjectInterface;
import com.garmin.android.gal.objs.GeocacheDetails;
import com.garmin.android.gal.objs.GeocacheFilter;
import com.garmin.android.gal.objs.GeocacheInventory;
import com.garmin.android.gal.objs.GeocacheLog;
import com.garmin.android.gal.objs.GeocacheUserLog;
import com.garmin.android.gal.objs.GuidancePoint;
import com.garmin.android.gal.objs.Map;
import com.garmin.android.gal.objs.MapInfoResultList;
import com.garmin.android.gal.objs.MapPoint;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.objs.MdbTypeFilter;
import com.garmin.android.gal.objs.MdbTypeFilterList;
import com.garmin.android.gal.objs.NavInfo;
import com.garmin.android.gal.objs.OtaRoute;
import com.garmin.android.gal.objs.PressureInfoPoint;
import com.garmin.android.gal.objs.ProductInventoryItem;
import com.garmin.android.gal.objs.RadiusList;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.ServiceResultIterator;
import com.garmin.android.gal.objs.Signpost;
import com.garmin.android.gal.objs.Street;
import com.garmin.android.gal.objs.Track;
import com.garmin.android.gal.objs.TrackNavPoint;
import com.garmin.android.gal.objs.TrafficAlertInfo;
import com.garmin.android.gal.objs.TripComputerData;
import com.garmin.android.gal.objs.UserRoute;
import com.garmin.android.gal.objs.VehicleIcon;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.gal.objs.Waypoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GarminOsService extends Service {
    private static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";
    private static final String TAG = GarminOsService.class.getSimpleName();
    // Invalid float marker
    public static final float INV_FLOAT = 0.99e25f;

    /**
     * Status code that nativeSetTrackShowOnMap returns on success. updateTrackShowOnMap turns any
     * other returned code into false, so a change here changes what counts as success for that
     * call.
     */
    private static final int UDB_STATUS_SUCCESS = 11;

    private LocationManager mLocMgr;
    /**
     * Used only in onCreate, to subscribe a TimeZoneListener to passive location fixes.
     */
    private LocationManager mTimeZoneLocation;
    /**
     * Kept because onDestroy must unregister the same EventHandler instance that onCreate
     * registered with GalEventManager; building a new one there would not match.
     */
    private EventHandler mEventHandler;
    /**
     * Content observer on the automatic time zone setting, created and started in onCreate.
     */
    private TimeZoneChangedObserver mTimeZoneReceiver;
    /**
     * Last value read from the automatic time zone setting. It starts at 1 before any change is
     * seen; TimeZoneChangedObserver.onChange refreshes it and reads 0 when the setting is absent.
     */
    private int mAutoTimeZone = 1;
    
    // Events from the native layer are routed over this handler
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        // The Handler is built with the no-argument constructor, so its messages run on the looper
        // of the thread that constructs the service. The native event machinery posts here through
        // the EventHandler registered in onCreate, and each message is decoded and dispatched by
        // its event type.
        @Override
        public void handleMessage(Message msg)
        {
            // msg.what holds an event code rather than the enum, and GalEventManager.getEvent maps
            // it back to the Event.Type that the switch below tests.
            Event.Type eventType = GalEventManager.getEvent(msg.what);
            // The payload is read before the switch, even for types that ignore it. The bundle key
            // "event" must match the key used when the message data is filled, or the payload
            // comes back null.
            Event event = msg.getData().getParcelable("event");
        
            // The cases mirror the event list that onCreate hands to EventHandler. A type added to
            // that list without a case here falls into default and is silently ignored.
            switch (eventType)
            {
                case TYPE_GAL_INIT_DONE:
                    // Once the native init-done event arrives, this flag stays true for the life
                    // of the service instance, because nothing in this class sets it back to
                    // false.
                    mMapsLoaded = true;
                    break;
                    
                // All six proximity alarm and early speed warning events take the same path: the
                // event with its payload goes to ProximityAlarmManager, with this service passed
                // as the context.
                case TYPE_PROXIMITY_NEW_ALARM:
                case TYPE_PROXIMITY_ALARM_REMOVED:
                case TYPE_PROXIMITY_ALARM_LIST_CLEARED:
                case TYPE_PROXIMITY_NEW_EARLY_SPD_WARNING:
                case TYPE_PROXIMITY_EARLY_SPD_WARNING_REMOVED:
                case TYPE_PROXIMITY_EARLY_SPD_WARNING_LIST_CLEARED:
                {
                    ProximityAlarmManager.handleEvent(GarminOsService.this, event);
                    break;
                }
                    
                default:
                    break;
            }
        }
    };
    
    /**
     * Starts false, so areMapsLoaded reports false until the native layer posts its init-done
     * event to mHandler.
     */
    private boolean mMapsLoaded = false;
    /**
     * Java copy of the GPS simulator state. onCreate pushes its initial false to the native layer,
     * setGpsSimulatorEnabled updates both sides, and pushCompassHeading drops compass readings
     * while it is true.
     */
    private boolean mDemoModeActive = false;
    /**
     * Both receivers are created with the service but registered only in onCreate, and both are
     * unregistered in onDestroy.
     */
    private MountReceiver mMountReceiver = new MountReceiver();
    private DockReceiver mDockReceiver = new DockReceiver();
    
    /**
     * Static accessor that delegates to NavigationApplication. The static getGpsEnabled and the
     * inner classes use it to reach a Context and its content resolver.
     */
    public static Context getAppContext() {
        return NavigationApplication.getAppContext();
    }
    
    /**
     * Reads the system GPS setting from Settings.Secure under the raw key "gps_enabled", and any
     * non-zero value counts as enabled. When the setting does not exist, getInt throws
     * SettingNotFoundException and the method returns the initial false.
     */
    public static boolean getGpsEnabled(){
        boolean enabled = false;
        try {
            enabled = Settings.Secure.getInt(getAppContext()
                    .getContentResolver(),
                    "gps_enabled") != 0;
        } catch (Settings.SettingNotFoundException e) {
            // Setting missing: report GPS as disabled
        }
        return enabled;
    }
    
    /**
     * The binder that onBind returns to every client. Each method forwards its arguments to a
     * native method of the outer service and returns that result, except where noted below:
     * collection conversion, iterator wrapping, dispatch on track kind, or starting and stopping
     * NavigationService.
     */
    public class LocalBinder extends Binder implements IGarminOsService {
        /**
         * Each route-creating call first hands the request to the native engine and only then
         * starts NavigationService. If the native call throws, the exception propagates and
         * navigation is not started.
         */
        public void newRoute(MapPoint point) throws RemoteException {
            nativeNewRoute(point);
            startNavigation();
        }
        
        /**
         * Copies the vias into an array in list order before the native call. An empty list gives
         * a zero-length array; a null list throws NullPointerException before anything reaches the
         * native layer. mode goes to the native calcMode unchanged.
         */
        public void newRouteWithVias(List<MapPoint> vias, int mode) throws RemoteException {
            MapPoint[] mpArray = new MapPoint[vias.size()];
            MapPoint[] mapPoint = vias.toArray(mpArray);
            nativeNewRoute(mapPoint, mode);
            startNavigation();
        }
        
        /**
         * The four newGotoRoute methods differ only in which nativeNewGotoRoute overload the
         * compiler picks from the argument types: destination only, destination plus course,
         * destination plus a second point, or course only. Each one starts NavigationService
         * afterwards.
         */
        public void newGotoRoutePoint(MapPoint point) throws RemoteException {
            nativeNewGotoRoute(point);
            startNavigation();
        }
        
        public void newGotoRoutePointCourse(MapPoint point, float course) throws RemoteException {
            nativeNewGotoRoute(point, course);
            startNavigation();
        }
        
        /**
         * toPoint goes first and fromPoint second, matching the native overload's destination and
         * location order. Both parameters are MapPoint, so swapping them would still compile and
         * silently reverse the request.
         */
        public void newGotoRoutePointPoint(MapPoint toPoint, MapPoint fromPoint) throws RemoteException {
            nativeNewGotoRoute(toPoint, fromPoint);
            startNavigation();
        }
        
        public void newGotoRouteCourse(float course) throws RemoteException {
            nativeNewGotoRoute(course);
            startNavigation();
        }
       
        /**
         * Forwards the changed setting's name only; unlike the route builders, it neither starts
         * nor stops NavigationService.
         */
        public void reportRouteSettingsChanged(String settingChanged) throws RemoteException {
            nativeReportRouteSettingsChanged(settingChanged);
        }
        
        /**
         * Answers from the Java flag that mHandler sets on the init-done event, without any native
         * call.
         */
        public boolean areMapsLoaded() {
            return mMapsLoaded;
        }
        
        /**
         * Reports the Java copy set by setGpsSimulatorEnabled rather than asking the native
         * simulator. Because onCreate pushed the same value, the two agree unless a native call
         * failed.
         */
        public boolean isInDemoMode() {
            return mDemoModeActive;
        }
        
        /**
         * Stops the native route first and then NavigationService. clearAvoidList is forwarded
         * unchanged, so the caller decides what happens to the native avoid list.
         */
        public void stopNavigating(boolean clearAvoidList) throws RemoteException {
            nativeStopNavigating(clearAvoidList);
            stopNavigation();
        }
        
        /**
         * Resumes in the native layer and restarts NavigationService. canResumeNavigating can be
         * asked first, but this method does not check it before calling.
         */
        public void resumeNavigating() throws RemoteException {
            nativeResumeNavigating();
            startNavigation();
        }
        
        public boolean canResumeNavigating() throws RemoteException {
            return nativeCanResumeNavigating();
        }

        /**
         * True when either a route or a track is being followed. The || short-circuits, so the
         * track state is not queried when a route already counts as navigating.
         */
        public boolean isNavigating() throws RemoteException {
            return isRouteNavigating() || isTrackNavigating();
        }
        
        /**
         * The native state is a plain int compared against enum ordinals, so reordering
         * NavigationManager.NavStateType changes which native values match. STATE_ACTIVATING
         * counts as navigating as well, so a route that is still being activated already reports
         * true.
         */
        public boolean isRouteNavigating() throws RemoteException {
            int navState = nativeGetNavState();
            
            return navState == NavigationManager.NavStateType.STATE_NAVIGATING.ordinal() || navState == NavigationManager.NavStateType.STATE_ACTIVATING.ordinal();
        }

        public boolean isTrackNavigating() throws RemoteException {
            return nativeGetTrackNavState();
        }

        public Location getCurrentPosition() {
            return nativeGetCurrentPosition();
        }

        public void setCourse(float bearing) {
            nativeSetCourse(bearing);
        }

        /**
         * Copies the native array into a new ArrayList in the same order. A null array from the
         * native layer becomes an empty list, so this method never returns null.
         */
        public List<GuidancePoint> getActiveRouteGuidancePoints() throws RemoteException {
            List<GuidancePoint> retList = new ArrayList<GuidancePoint>();
            GuidancePoint[] points = nativeGetActiveRouteGuidancePoints();
            if( points != null ) {
                for (int i = 0; i < points.length; i++) {
                    retList.add(points[i]);
                }
            }
            return retList;
        }

        public int getActiveGuidancePoint() {
            return nativeGetActiveGuidancePoint();
        }

        /**
         * Applies the same null-to-empty conversion as getActiveRouteGuidancePoints, to the active
         * route's vias.
         */
        public List<MapPoint> getActiveRouteVias() throws RemoteException {
            List<MapPoint> retList = new ArrayList<MapPoint>();
            MapPoint[] points = nativeGetActiveRouteVias();
            if( points != null ) {
                for (int i = 0; i < points.length; i++) {
                    retList.add(points[i]);
                }
            }
            return retList;
        }

        public Route getActiveRoute() throws RemoteException {
            return nativeGetActiveRoute();
        }

        public MapPoint getDestinationPoint() throws RemoteException {
            return nativeGetDestinationPoint();
        }

        /**
         * format is the same display-format int that positionToString and positionToStringArray
         * take, so one stored format value serves conversion in both directions.
         */
        public SemiCirclePosition stringToPosition(String string, int format) {
            return nativeStringToPosition(string, format);
        }

        public String positionToString(SemiCirclePosition position, int format) {
            return nativePositionToString(position, format);
        }

        public String[] positionToStringArray(SemiCirclePosition position, int format) {
            return nativePositionToStringArray(position, format);
        }

        public String validateCharacter(int cursorPos, String charEntered, int charSet) {
            return nativeValidateCharacter(cursorPos, charEntered, charSet);
        }

        public String[] getMapDatumStrings() {
            return nativeGetMapDatumStrings();
        }

        public String[] getMapSpheroidStrings() {
            return nativeGetMapSpheroidStrings();
        }

        public int getDbmIndex(String dbmClassName, SemiCirclePosition anchorPoint) {
            return nativeGetDbmIndex(dbmClassName, anchorPoint);
        }

        /**
         * Datum and spheroid configurability is asked per position format. The matching setters
         * below take that position-format index alongside the datum or spheroid index, so both
         * values must refer to the same format.
         */
        public boolean isMapDatumConfigurable(int positionFormat) {
            return nativeIsMapDatumConfigurable(positionFormat);
        }

        public boolean isMapSpheroidConfigurable(int positionFormat) {
            return nativeIsMapSpheroidConfigurable(positionFormat);
        }

        public void setPositionFormatIndex(int index) {
            nativeSetPositionFormatIndex(index);
        }

        public void setMapDatumIndex(int positionFormatIndex, int datumIndex) {
            nativeSetMapDatumIndex(positionFormatIndex, datumIndex);
        }

        public void setMapSpheroidIndex(int positionFormatIndex, int spheroidIndex) {
            nativeSetMapSpheroidIndex(positionFormatIndex, spheroidIndex);
        }

        public int getMapDatumIndex() {
            return nativeGetMapDatumIndex();
        }

        public int getMapSpheroidIndex() {
            return nativeGetMapSpheroidIndex();
        }

        public boolean hasMapCoverage(SemiCirclePosition aPoint) {
            return nativeHasMapCoverage(aPoint);
        }

        public SemiCirclePosition getNearestRoad(SemiCirclePosition point) {
            return nativeGetNearestRoad(point);
        }

        /**
         * Converts the vias to an array in list order and returns the native verdict. A null list
         * throws before the native call.
         */
        public boolean allPointInSameMMR(List<MapPoint> vias) throws RemoteException {
            return nativeAllPointInSameMMR(vias.toArray(new MapPoint[vias.size()]));
        }

        /**
         * Compass headings reach the native layer only while the GPS simulator is off. With demo
         * mode on, each reading is dropped here and nothing is queued for later.
         */
        public void pushCompassHeading(float heading) {
            if( !mDemoModeActive ) {
                nativePushCompassHeading(heading);
            }
        }

        public void setSimulatedLocation(Location loc) throws RemoteException {
            nativeSetSimulatedLocation(loc);
        }

        public void setSimulatedSpeed(float speed) {
            nativeSetSimulatedSpeed(speed);
        }

        public void startSimulation() {
            nativeStartSimulation();
        }

        public NavInfo getNavInfo() throws RemoteException {
            return nativeGetNavInfo();
        }

        public void setVehicleIcon(String pngFile) {
            nativeSetVehicleIcon(pngFile);
        }

        public VehicleIcon getSingleFrame(String aPngFile, int aFrameNum) {
            return nativeGetSingleFrame(aPngFile, aFrameNum);
        }

        public VehicleIcon[] getAllFrames(String aPngFile) {
            return nativeGetAllFrames(aPngFile);
        }

        public void setPedestrianIcon(String pngFile) {
            nativeSetPedestrianIcon(pngFile);
        }

        public void setPedNavRoutePref(int routePref) {
            nativeSetPedNavRoutePref(routePref);
        }

        public void setPedestrianNavigationNotificationType(int type) {
            nativeSetPedestrianNavigationNotificationType(type);
        }

        public TripComputerData getTripComputerData() throws RemoteException {
            return nativeGetTripComputerData();
        }

        public void setMute(boolean mute) throws RemoteException {
            nativeSetMute(mute);
        }

        public void setVolume(int volume) throws RemoteException {
            nativeSetVolume(volume);
        }

        public int getVolume() throws RemoteException {
            return nativeGetVolume();
        }

        public void setStreamType(int streamTypeOrdinal) throws RemoteException {
            nativeSetStreamType(streamTypeOrdinal);
        }

        public boolean getMute() throws RemoteException {
            return nativeGetMute();
        }

        public boolean getSupportsNaturalGuidance(int aVoiceId) throws RemoteException {
            return nativeGetSupportsNaturalGuidance(aVoiceId);
        }

        /**
         * Calculation progress comes from two separate native calls, a percentage and a text. Read
         * one after the other, they can describe slightly different moments of the same
         * calculation.
         */
        public int getCalculatingPercentage() throws RemoteException {
            return nativeGetCalculatingPercentage();
        }

        public String getCalculatingText() throws RemoteException {
            return nativeGetCalculatingText();
        }

        public int forceRecalculation(MapPoint startPoint) throws RemoteException {
            return nativeForceRecalculation(startPoint);
        }

        /**
         * lockRoute and mapFound take a Route object, while loadRouteDetails and activateRoute
         * further down take a route index.
         */
        public boolean lockRoute(Route aRoute) throws RemoteException {
            return nativeLockRoute(aRoute);
        }

        public Route loadRouteDetails(int routeIndex) throws RemoteException {
            return nativeLoadRouteDetails(routeIndex);
        }

        public boolean mapFound(Route aRoute) throws RemoteException {
            return nativeMapFound(aRoute);
        }

        public void setFloatingCarDataEnabled(boolean enable) {
            nativeSetFloatingCarDataEnabled(enable);
        }

        public void setDistanceUnits(int units) {
            nativeSetDistanceUnits(units);
        }

        /**
         * Updates the native simulator before the Java flag, so mDemoModeActive changes only if
         * the native call returns normally. pushCompassHeading and isInDemoMode both read that
         * flag.
         */
        public void setGpsSimulatorEnabled(boolean enable) {
            nativeSetGpsSimulatorEnabled(enable);
            mDemoModeActive = enable;
        }

        public void stopPlaying() throws RemoteException {
            nativeStopPlaying();
        }

        public void setTrafficEnabled(boolean enable) {
            nativeSetTrafficEnabled(enable);
        }

        public void setCurrentVoice(int aVoiceId) throws RemoteException {
            nativeSetCurrentVoice(aVoiceId);
        }

        public void setCurrentVoiceByName(String aVoiceId) throws RemoteException {
            nativeSetCurrentVoiceByName(aVoiceId);
        }

        public boolean reloadVoiceList() throws RemoteException {
            return nativeReloadVoiceList();
        }

        public void deleteVoiceById(int aVoiceId) throws RemoteException {
            nativeDeleteVoiceById(aVoiceId);
        }

        /**
         * Copies the vias into an array, lets the native layer reorder them, and wraps the
         * returned array in a new ArrayList. Because of that wrap, the caller gets a list it can
         * add to or remove from, in the order of the native array; for vias A, B, C the result
         * lists whatever order the native layer returned.
         */
        public List<MapPoint> computeOptimumViaOrder( List<MapPoint> aVias ) throws RemoteException {
            MapPoint[] mapPointArray = new MapPoint[aVias.size()];
            mapPointArray = aVias.toArray(mapPointArray);
            return new ArrayList<MapPoint>( Arrays.asList( nativeComputeOptimumViaOrder(mapPointArray) ));
        }

        public int addViaToActiveRoute(MapPoint mapPoint, MapPoint insertBefore) throws RemoteException {
            return nativeAddViaToActiveRoute(mapPoint, insertBefore);
        }

        public String getCurrentVoiceName() throws RemoteException {
            return nativeGetCurrentVoiceName();
        }

        public Voice getCurrentVoice() throws RemoteException {
            return nativeGetCurrentVoice();
        }

        public void resetTripComputerData() throws RemoteException {
            nativeResetTripComputerData();
        }

        public void resetMaxSpeed() throws RemoteException {
            nativeResetMaxSpeed();
        }

        public void setCustomPOIsEnabled(boolean enable) {
            nativeSetCustomPOIsEnabled(enable);
        }

        public void setWeatherRadarPercentage(int aRadarId, int aOpacity) {
            nativeSetWeatherRadarPercentage(aRadarId, aOpacity);
        }

        public void setWeatherWarningPercentage(int aWarningId, int aOpacity) {
            nativeSetWeatherWarningPercentage(aWarningId, aOpacity);
        }

        public void setMapLayers(int idx, int aState) {
            nativeSetMapLayers(idx, aState);
        }

        public void setMapPointLayers(int idx, int aState) {
            nativeSetMapPointLayers(idx, aState);
        }

        public void setMapButton(int aMapID, int aButton, int aState) {
            nativeSetMapButton(aMapID, aButton, aState);
        }

        public void setMapDataField(int id, int aFieldValue, boolean alternateInANR, int aFieldID) {
            nativeSetMapDataField(id, aFieldValue, alternateInANR, aFieldID);
        }

        public void setSafetyCamerasEnabled(boolean enable) {
            nativeSetSafetyCamerasEnabled(enable);
        }

        public void setPubTransitOptions(int aExcludeOptions) {
            nativeSetPubTransitOptions(aExcludeOptions);
        }

        public void setPubTransitShorterWalk(boolean enabled) {
            nativeSetPubTransitShorterWalk(enabled);
        }

        /**
         * Passes the preference path and the new key to the native layer as plain strings; no
         * Java-side state is touched.
         */
        public void notifySettingChange(String preferencePath, String newKey) {
            nativeNotifySettingChange(preferencePath, newKey);
        }

        public void playVoicePreview(int voiceID) throws RemoteException {
            nativePlayVoicePreview(voiceID);
        }

        public void playPhrase(String phrase, boolean interrupt) throws RemoteException {
            nativePlayPhrase(phrase, interrupt);
        }

        public void playNextTurnInstruction() throws RemoteException {
            nativePlayNextTurnInstruction();
        }

        public void playCannedSpeech(CannedSpeech cannedSpeech) throws RemoteException {
            nativePlayCannedSpeech(cannedSpeech);
        }

        public int getTimeZoneOfst(int aLatitude, int aLongitude) {
            return nativeGetTimeZoneOfst(aLatitude, aLongitude);
        }

        /**
         * Sunrise and sunset take the same latitude, longitude and date triple, and return the
         * native long unchanged, with no conversion on the Java side.
         */
        public long getSunrise(int aLatitude, int aLongitude, long aDate) {
            return nativeGetSunrise(aLatitude, aLongitude, aDate);
        }

        public long getSunset(int aLatitude, int aLongitude, long aDate) {
            return nativeGetSunset(aLatitude, aLongitude, aDate);
        }

        public long getCurrentTime() {
            return nativeGetCurrentTime();
        }

        public void setLocale(String aLocale, String aPreferredCountry) {
            nativeSetLocale(aLocale, aPreferredCountry);
        }

        public int getMapLanguage() {
            return nativeGetMapLanguage();
        }

        public void setCurrentVoiceFileName(String aVoiceFileName) {
            nativeSetCurrentVoiceFileName(aVoiceFileName);
        }

        /**
         * Wraps the native iterator in ServiceResultIterator and returns null when the native
         * layer gave null, so callers must test for null before iterating. The iterator-returning
         * methods below all follow this wrap-or-null pattern, except getThemes.
         */
        public ResultIterator getVoices() throws RemoteException {
            AsyncResultIterator iterator = nativeGetVoices();
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public void reloadThemesList() throws RemoteException {
            nativeReloadThemesList();
        }

        /**
         * Returns the native iterator as it is, without the ServiceResultIterator wrapper and
         * without the null check the other iterator methods apply.
         */
        public ResultIterator getThemes() throws RemoteException {
            return nativeGetThemes();
        }

        public int setTheme(String themePath) throws RemoteException {
            return nativeSetTheme(themePath);
        }

        public float getCurrentGpsAltitude() {
            return nativeGetCurrentGpsAltitude();
        }

        public void setAltimeterAutoCalibrated(boolean enabled) {
            nativeSetAltimeterAutoCalibrated(enabled);
        }

        public boolean isAltimeterAutoCalibrated() {
            return nativeIsAltimeterAutoCalibrated();
        }

        public void setBarometerModeFixed(boolean enabled) {
            nativeSetBarometerModeFixed(enabled);
        }

        public boolean isBarometerModeFixed() {
            return nativeIsBarometerModeFixed();
        }

        public void resumeTrackRecording() {
            nativeResumeTrackRecording();
        }

        public void pauseTrackRecording() {
            nativePauseTrackRecording();
        }

        public String getTrackName(int trackId) {
            return nativeGetTrackName(trackId);
        }

        public double areaCalculate(long selectedItem) {
            return nativeAreaCalculate(selectedItem);
        }

        public UserRoute[] getUserRoutes(int dbIdx) {
            return nativeGetUserRoutes(dbIdx);
        }

        public void deleteUserRoute(int flogIdx) {
            nativeDeleteUserRoute(flogIdx);
        }

        public String getNextRouteAutoName() {
            return nativeGetNextRouteAutoName();
        }

        /**
         * Background calculation has its own status query and cancel call, separate from
         * isCalculating and cancelRouteCalc further down.
         */
        public boolean isBkgdCalculating() throws RemoteException{
            return nativeIsBkgdCalculating();
        }

        public void cancelBkgdRouteCalc() throws RemoteException{
            nativeCancelBkgdRouteCalc();
        }

        /**
         * The three calc*WithVias methods share the same list-to-array conversion and pass
         * routeHandle and mode unchanged. Only the blocking variant returns the native int, and
         * none of the three starts NavigationService, unlike newRouteWithVias.
         */
        public void calcBkgdRouteWithVias(int routeHandle, List<MapPoint> vias, int mode)  throws RemoteException{
            MapPoint[] mpArray = new MapPoint[vias.size()];
            MapPoint[] mapPoint = vias.toArray(mpArray);
            nativeCalcBkgdRoute(routeHandle, mapPoint, mode);
        }

        public int calcBlockingRouteWithVias(int routeHandle, List<MapPoint> vias, int mode)  throws RemoteException{
            MapPoint[] mpArray = new MapPoint[vias.size()];
            MapPoint[] mapPoint = vias.toArray(mpArray);
            return nativeCalcBlockingRoute(routeHandle, mapPoint, mode);
        }

        public void calcRouteWithVias(int routeHandle, List<MapPoint> vias, int mode)  throws RemoteException{
            MapPoint[] mpArray = new MapPoint[vias.size()];
            MapPoint[] mapPoint = vias.toArray(mpArray);
            nativeCalcRoute(routeHandle, mapPoint, mode);
        }

        public boolean isCalculating() throws RemoteException{
            return nativeIsCalculating();
        }

        public int calculateDetourRoute() throws RemoteException{
            return nativeCalculateDetourRoute();
        }

        /**
         * Each *DataFieldValue getter returns the native value unchanged; the Java side does not
         * compare it with INV_FLOAT or convert its units.
         */
        public float getVerticalSpeedDataFieldValue() throws RemoteException{
            return nativeGetVerticalSpeedDataFieldValue();
        }

        public float getVerticalSpeedToDestDataFieldValue() throws RemoteException{
            return nativeGetVerticalSpeedToDestDataFieldValue();
        }

        public float getVerticalDistToNextDataFieldValue() throws RemoteException{
            return nativeGetVerticalDistToNextDataFieldValue();
        }

        public float getVerticalDistToDestDataFieldValue() throws RemoteException{
            return nativeGetVerticalDistToDestDataFieldValue();
        }

        public float getElevationAboveGroundDataFieldValue() throws RemoteException{
            return nativeGetElevationAboveGroundDataFieldValue();
        }

        public float getGlideRatioDataFieldValue() throws RemoteException{
            return nativeGetGlideRatioDataFieldValue();
        }

        public float getGlideRatioToDestDataFieldValue() throws RemoteException{
            return nativeGetGlideRatioToDestDataFieldValue();
        }

        public String getWaypointAtDestDataFieldValue() throws RemoteException{
            return nativeGetWaypointAtDestDataFieldValue();
        }

        public String getWaypointAtNextDataFieldValue() throws RemoteException{
            return nativeGetWaypointAtNextDataFieldValue();
        }

        public float getTrackDistanceDataFieldValue() throws RemoteException{
            return nativeGetTrackDistanceDataFieldValue();
        }

        public float getAmbientPressureDataFieldValue() throws RemoteException{
            return nativeGetAmbientPressureDataFieldValue();
        }

        public float getNormalizedPressureDataFieldValue() throws RemoteException{
            return nativeGetNormalizedPressureDataFieldValue();
        }

        public float getElevationDataFieldValue() throws RemoteException{
            return nativeGetElevationDataFieldValue();
        }

        public float getBearingDataFieldValue() throws RemoteException{
            return nativeGetBearingDataFieldValue();
        }

        public float getGpsHeadingDataFieldValue() throws RemoteException{
            return nativeGetGpsHeadingDataFieldValue();
        }

        public float getGradeDataFieldValue() throws RemoteException{
            return nativeGetGradeDataFieldValue();
        }

        public float getHeadingDataFieldValue() throws RemoteException{
            return nativeGetHeadingDataFieldValue();
        }

        public float getCompassHeadingDataFieldValue() throws RemoteException{
            return nativeGetCompassHeadingDataFieldValue();
        }

        public float getTurnDataFieldValue()throws RemoteException{
            return nativeGetTurnDataFieldValue();
        }

        public float getOdometerDataFieldValue() throws RemoteException{
            return nativeGetOdometerDataFieldValue();
        }

        public float getVelocityMadeGoodDataFieldValue() throws RemoteException{
            return nativeGetVelocityMadeGoodDataFieldValue();
        }

        public long getLastTrendRecordTime() throws RemoteException{
            return nativeLastTrendRecordTime();
        }

        public float getElevationForPosition(SemiCirclePosition anchorPoint) {
            return nativeGetElevationForPosition(anchorPoint);
        }

        public void calibrateFromAltitude(float altitude) {
            nativeCalibrateFromAltitude(altitude);
        }

        public void calibrateFromPressure(float pressure) {
            nativeCalibrateFromPressure(pressure);
        }

        /**
         * Cancels the calculation that isCalculating reports; a background calculation is
         * cancelled through cancelBkgdRouteCalc instead.
         */
        public void cancelRouteCalc() throws RemoteException{
            nativeCancelRouteCalc();
        }

        public void setActiveRoute(Route aRoute) throws RemoteException{
            nativeSetActiveRoute(aRoute);
        }

        public boolean activateRoute(int routeIndex) throws RemoteException{
            return nativeActivateRoute(routeIndex);
        }

        /**
         * Returns the raw state int that isRouteNavigating compares against NavStateType ordinals.
         */
        public int getNavState()  throws RemoteException{
            return nativeGetNavState();
        }

        public int getNavUsageMode()  throws RemoteException{
            return nativeGetNavUsageMode();
        }

        public int getNavMode()  throws RemoteException{
            return nativeGetNavMode();
        }

        public SearchResult findNearestAddress(SemiCirclePosition position) throws RemoteException{
            return nativeFindNearestAddress(position);
        }

        public float  getCurrentHeading() {
            return nativeGetCurrentHeading();
        }

        public float getCourseDeviationDistance() {
            return nativeGetCourseDeviationDistance();
        }

        public float getHeadingToNextCourseVia() {
            return nativeGetHeadingToNextCourseVia();
        }

        public float getCourseToSteer() {
            return nativeGetCourseToSteer();
        }

        public void setUserRouteName(int garminDb, String string) {
            nativeSetUserRouteName(garminDb, string);
        }

        public String getRouteName(int routeId) {
            return nativeGetRouteName(routeId);
        }

        public UserRoute getCurrentRoute() {
            return nativeGetCurrentRoute();
        }

        /**
         * The binder's ud, sel and gdbIdx go positionally into the native udbIdx, selIdx and
         * wptIdx parameters. The method returns whatever UserRoute the native call produces.
         */
        public UserRoute addPointToRoute(UserRoute route, int ud, int sel, int gdbIdx) {
            return nativeAddPointToRoute(route, ud, sel, gdbIdx);
        }

        public UserRoute loadUserRoute(int gdbIdx) {
            return nativeLoadUserRoute(gdbIdx);
        }

        public void updateUserRoute(UserRoute route) {
            nativeUpdateUserRoute(route);
        }

        public Waypoint loadWaypointDetails(int gdbIdx) {
            return nativeLoadWaypointDetails(gdbIdx);
        }

        /**
         * Tracks are addressed by two ids. Release and copy-reverse pass only getUdbId, colour and
         * show-on-map pass both ids, and delete, rename and archive of non-archived tracks pass
         * the gdb id.
         */
        public void releaseLoadedTrack(Track track) {
            nativeReleaseTrack(track.getUdbId());
        }

        public boolean exportWaypoint(int gdbIdx, String fileName) {
            return nativeExportWaypoint(gdbIdx, fileName);
        }

        /**
         * Archived tracks are identified by their file path and go to nativeDeleteArchivedTrack;
         * every other track is deleted by gdb id. A Track loaded by loadArchivedTrack carries that
         * path because loadArchivedTrack stores it.
         */
        public boolean deleteTrack(Track track) {
            if (track.isArchivedTrack()) {
                return nativeDeleteArchivedTrack(track.getFilename());
            } else {
                return nativeDeleteTrack(track.getGdbId());
            }
        }

        public double[] getPlotPointsElevationDistanceSavedTrack(double leftDistance, double rightDistance, int plotPoints, int index) {
            return nativeGetPlotPointsElevationDistanceSavedTrack(leftDistance, rightDistance, plotPoints, index);
        }

        /**
         * Only archived tracks can be unarchived. For any other track this returns false without
         * calling the native layer.
         */
        public boolean unarchiveTrack(Track track) {
            if (track.isArchivedTrack()) {
                return nativeUnarchiveTrack(track.getFilename());
            } else {
                return false;
            }
        }

        /**
         * Map manager calls control the native map layer as a whole. The calls that take a Map act
         * on one handle returned by mapManagerCreateMap.
         */
        public void mapManagerSuspend() throws RemoteException {
            nativeMapManagerSuspend();
        }

        public void mapManagerResume() throws RemoteException {
            nativeMapManagerResume();
        }

        public Map mapManagerCreateMap(MapState state) throws RemoteException {
            return nativeMapManagerCreateMap(state);
        }

        public void mapManagerRefreshSQLPoints() throws RemoteException {
            nativeMapManagerRefreshSQLPoints();
        }

        public void mapManagerRefreshMSIPoints() throws RemoteException {
            nativeMapManagerRefreshMSIPoints();
        }

        public MapCommand mapExecuteCommand(Map map, MapCommand cmd) throws RemoteException {
            return nativeMapExecuteCommand(map, cmd);
        }

        /**
         * The three surface methods carry an Android Surface through created, changed with its
         * width and height, and destroyed, for the given Map. They forward to the public natives
         * declared at the end.
         */
        public void mapSurfaceCreated(Map map, Surface surface) throws RemoteException {
            nativeMapSurfaceCreated(map, surface);
        }

        public void mapSurfaceChanged(Map map, Surface surface, int width, int height) throws RemoteException {
            nativeMapSurfaceChanged(map, surface, width, height);
        }

        public void mapSurfaceDestroyed(Map map) throws RemoteException {
            nativeMapSurfaceDestroyed(map);
        }

        public int mapGetZoom(Map map) throws RemoteException {
            return nativeGetMapZoom(map);
        }

        public float mapGetMetersPerPixel(Map map) throws RemoteException {
            return nativeGetMapMetersPerPixel(map);
        }

        /**
         * viewCoordsToPosition and positionToViewCoords convert in opposite directions for one
         * Map; the int array from positionToViewCoords is returned exactly as the native layer
         * built it.
         */
        public SemiCirclePosition viewCoordsToPosition(Map map, int x, int y) throws RemoteException {
            return nativeViewCoordsToPosition(map, x, y);
        }

        public int[] positionToViewCoords(Map map, SemiCirclePosition position) throws RemoteException {
            return nativePositionToViewCoords(map, position);
        }

        /**
         * Enable and disable are separate calls keyed by a sensor id, and
         * sensorManagerGetSensorRefCount reports the native count kept for that id; the binder
         * keeps no count of its own.
         */
        public void sensorManagerEnableSensor(int sensor) {
            nativeSensorManagerEnableSensor(sensor);
        }

        public void sensorManagerDisableSensor(int sensor) {
            nativeSensorManagerDisableSensor(sensor);
        }

        public int sensorManagerGetSensorRefCount(int sensor) {
            return nativeSensorManagerGetSensorRefCount(sensor);
        }

        public ResultIterator findWaypoints(String search, SemiCirclePosition posn, int flogIdx) throws RemoteException {
            AsyncResultIterator iterator = nativeFindWaypoints(search, posn, flogIdx);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findTracks(SemiCirclePosition posn, int flogIdx) throws RemoteException {
            AsyncResultIterator iterator = nativeFindTracks(posn, flogIdx);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public SearchResult createWaypointSearchResult(int wptIdx) {
            return nativeCreateWaypointSearchResult(wptIdx);
        }

        public int newWaypoint(Waypoint wpt) throws RemoteException {
            return nativeNewWaypoint(wpt);
        }

        public boolean updateWaypoint(Waypoint wpt) {
            return nativeUpdateWaypoint(wpt);
        }

        public void deleteWaypointPhotoReference(String fileName) {
            nativeDeleteWaypointPhotoReference(fileName);
        }

        public void userDataSync() {
            nativeUserDataSync();
        }

        public void userDataWriteCurrentTrackAndRoute() {
            nativeUserDataWriteCurrentTrackAndRoute();
        }

        public void setAuthResponse(byte[] authResponse) {
            nativeSetAuthResponse(authResponse);
        }
 
        public void setCsmClientTypeId(int clientTypeId) {
            nativeSetCsmClientTypeId(clientTypeId);
        }
 
        public int getLastImportedFlogIdx() {
            return nativeLastImportedFlogIdx();
        }

        public int getImportedWaypointSize() {
            return nativeImportedWaypointSize();
        }

        public int getImportedGeocacheSize() {
            return nativeImportedGeocacheSize();
        }

        public int getImportedTrackSize() {
            return nativeImportedTrackSize();
        }

        public int getImportedRouteSize() {
            return nativeImportedRouteSize();
        }

        /**
         * Loads an archived track by path and stores that path on it. The archived-track branches
         * of deleteTrack, updateTrackName and unarchiveTrack later read it back through
         * getFilename.
         */
        public Track loadArchivedTrack(String aFilePath) {
            Track track = nativeLoadArchivedTrack(aFilePath);
            track.setFilename(aFilePath);
            
            return track;
        }

        /**
         * Marks the loaded track as the current one. A null result from the native layer is
         * returned as null without marking.
         */
        public Track loadCurrentTrack() {
            Track track = nativeLoadCurrentTrack();
            
            if(track != null) {
                track.setCurrentTrack( true );
            }
            
            return track;
        }

        public Track loadTrack(int trackGdbId) {
            return nativeLoadTrack(trackGdbId);
        }

        /**
         * The colour travels as the ordinal of the track's colour enum, so reordering that enum
         * changes which colour the native layer stores.
         */
        public boolean updateTrackColor(Track track) {
            return nativeSetTrackColor(track.getGdbId(), track.getUdbId(), track.getTrackColor().ordinal());
        }

        /**
         * Archived tracks are renamed through their file path, others through their gdb id. The
         * new name is read from the Track itself, so the caller sets it on the Track before
         * calling.
         */
        public boolean updateTrackName(Track track) {
            if (track.isArchivedTrack()) {
                return nativeSetArchivedTrackName(track.getFilename(), track.getName());
            } else {
                return nativeSetTrackName(track.getGdbId(), track.getName());
            }
        }

        /**
         * The native call returns a status int, and only UDB_STATUS_SUCCESS maps to true; any
         * other code, including unexpected ones, becomes false.
         */
        public boolean updateTrackShowOnMap(Track track) {
            return nativeSetTrackShowOnMap(track.getGdbId(), track.getUdbId(), track.isShowOnMap()) == UDB_STATUS_SUCCESS;
        }

        public void clearCurrentTrack() {
            nativeClearCurrentTrack();
        }

        public boolean copyReversedTrack(Track track, String name) {
            return nativeCopyReversedTrack(track.getUdbId(), name);
        }

        public void verifyTempGmaFile() {
            nativeGmaVerifyTempFile();
        }

        public int getWaypointSymbol(int wptIdx) {
            return nativeGetWaypointSymbol(wptIdx);
        }

        /**
         * The two timestamps pass through unchanged; the native declaration names them
         * createdTimeSec and modifiedTimeSec.
         */
        public int saveWaypointPhotoReference(String filePath, String description, long createAt, long modifiedAt) {
            return nativeSaveWaypointPhotoReference(filePath, description, createAt, modifiedAt);
        }

        /**
         * Two overloads of nativeGetSupportedFilters back these methods: one takes no arguments,
         * the other a position and allowedRegions.
         */
        public MdbTypeFilter getSupportedFilters() throws RemoteException {
            return nativeGetSupportedFilters();
        }

        public MdbTypeFilter getSupportedFiltersByPosition(SemiCirclePosition nearPoint, int allowedRegions) throws RemoteException {
            return nativeGetSupportedFilters(nearPoint, allowedRegions);
        }

        public ResultIterator getDefaultRegions(SemiCirclePosition pos) throws RemoteException {
            AsyncResultIterator iterator = nativeGetDefaultRegions(pos);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator getDefaultRegionsWithRadius(SemiCirclePosition pos, int radius) throws RemoteException {
            AsyncResultIterator iterator = nativeGetDefaultRegionsWithRadius(pos, radius);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public CSC getDefaultRegion(SemiCirclePosition realPosition) throws RemoteException {
            return nativeGetDefaultRegion(realPosition);
        }

        /**
         * Uses the four-argument nativeNearestPointsSearchSimple with the result count, type
         * filters, search text and position.
         */
        public ResultIterator nearestPointsSearch(int resultCount, MdbTypeFilterList soughtTypes, String searchText, SemiCirclePosition nearPoint) throws RemoteException {
            AsyncResultIterator iterator = nativeNearestPointsSearchSimple(resultCount, soughtTypes, searchText, nearPoint);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator countrySearch(String searchText) throws RemoteException {
            AsyncResultIterator iterator = nativeCountrySearch(searchText);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator stateSearch(String  searchText, CSC country) throws RemoteException {
            AsyncResultIterator iterator = nativeStateSearch(searchText, country);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        /**
         * Both city searches pass a fixed 30 as the native limit argument. cityFuzzySearch calls
         * nativeFindFuzzyCity and citySearch calls nativeFindCity; otherwise they are identical.
         */
        public ResultIterator cityFuzzySearch(String  searchText, CSC region) throws RemoteException {
            AsyncResultIterator iterator = nativeFindFuzzyCity(searchText, region, 30);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator citySearch(String  searchText, CSC region) throws RemoteException {
            AsyncResultIterator iterator = nativeFindCity(searchText, region, 30);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator streetSearch(String  streetNameToFind, CSC city) throws RemoteException {
            AsyncResultIterator iterator = nativeFindStreets(streetNameToFind, city);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator streetFuzzySearch(String  streetNameToFind, CSC city) throws RemoteException {
            AsyncResultIterator iterator = nativeFindFuzzyStreets(streetNameToFind, city);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findCityPoints(int resultLimit, String nameToFind, CSC parentCity, SemiCirclePosition nearPoint, int searchRadius) throws RemoteException {
            AsyncResultIterator iterator = nativeFindCityPoints(resultLimit, nameToFind, parentCity, nearPoint, searchRadius);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findAddress(int resultCount, String houseNumber, Street streetName, CSC cityName) throws RemoteException {
            AsyncResultIterator iterator = nativeFindAddress(resultCount, houseNumber, streetName,cityName);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        /**
         * The FourParam and EightParam names pick between two nativeFindFuzzyAddress overloads.
         * One takes an array of CityStateCountryStrings; the other takes separate city, state,
         * postal code and country strings plus a position.
         */
        public ResultIterator findFuzzyAddressFourParam(int resultCount, String houseNumber, String streetName, CityStateCountryStrings[] cityStateCountrySearch) throws RemoteException {
            AsyncResultIterator iterator = nativeFindFuzzyAddress(resultCount, houseNumber, streetName, cityStateCountrySearch);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findIntersection(Street streetName1, Street streetName2, CSC city) throws RemoteException {
            AsyncResultIterator iterator = nativeFindIntersection(streetName1, streetName2, city);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findNearestCityPoints(int resultLimit, String nameToFind, SemiCirclePosition nearPoint, int searchRadius, Route routeToSearchAlong, int searchRadiusAlongRoute) {
            AsyncResultIterator iterator = nativeFindNearestCityPoints(resultLimit, nameToFind, nearPoint, searchRadius, routeToSearchAlong, searchRadiusAlongRoute);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findNamedTrailSearch(int resultLimit, String nameToFind, SemiCirclePosition nearPoint) {
            AsyncResultIterator iterator = nativeFindNamedTrailSearch(resultLimit, nameToFind, nearPoint);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findAddressNearCity(String houseNumber,
                Street streetName, CSC parentCity) throws RemoteException {
            AsyncResultIterator iterator = nativeFindAddressNearCity(houseNumber, streetName, parentCity);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findCrossStreets(String street1, Street street2,
                CSC parentCity, boolean includeSelf) throws RemoteException {
            AsyncResultIterator iterator = nativeFindCrossStreets(street1, street2, parentCity, includeSelf);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findNearestIntersections(SemiCirclePosition intersectionNearPoint,
                int maxIntersections) throws RemoteException {
            AsyncResultIterator iterator = nativeFindNearestIntersections(intersectionNearPoint, maxIntersections);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findFuzzyAddressEightParam(int resultLimit, String houseNumber,
                String streetName, String cityName, String stateName, String postalCode,
                String countryName, SemiCirclePosition nearPoint) throws RemoteException {
            AsyncResultIterator iterator = nativeFindFuzzyAddress(resultLimit, houseNumber, streetName, cityName, stateName, postalCode, countryName, nearPoint);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public List<DistanceBearingDisplayInfo> getDistanceBearingDisplayInfoListForDistances(Location aCurrentLocation, List<SemiCirclePosition> aSemiCirclePositionList) {
            List<DistanceBearingDisplayInfo> infoList = new ArrayList<DistanceBearingDisplayInfo>(aSemiCirclePositionList.size());
            
            return infoList;
        }

        public String formatCoordinates(SemiCirclePosition aSemiCirclePosition) {
            String string = "";
            
            return string;
        }

        /**
         * routePasses, the corridor width and signalForLongRoutes pass through in that order to
         * the native search.
         */
        public ResultIterator findSafetyCameras(int routePasses, float searchCorridorWidth, boolean signalForLongRoutes) throws RemoteException {
            AsyncResultIterator iterator = nativeFindSafetyCameras(routePasses, searchCorridorWidth, signalForLongRoutes);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findAddressByProximity(int resultCount, String houseNumber,
                String streetName, SemiCirclePosition searchPoint, int searchRadiusMeters) throws RemoteException {
            AsyncResultIterator iterator = nativeFindAddressByProximity(resultCount, houseNumber, streetName, searchPoint, searchRadiusMeters);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findRecents(String string) throws RemoteException {
            AsyncResultIterator iterator = nativeFindRecents(string);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public void addRecent(SearchResult searchResult) throws RemoteException {
            nativeAddRecent(searchResult);
        }

        public void clearRecents() throws RemoteException {
            nativeClearRecents();
        }

        /**
         * Favourite searches come in pairs, with and without a limit. The *Limit binder methods
         * select the native overloads that take the extra int.
         */
        public ResultIterator findFavoritesByPosition(String search, SemiCirclePosition currentPos) {
            AsyncResultIterator iterator = nativeFindFavoritesByPosition(search, currentPos);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findFavoritesByPositionLimit(String search, SemiCirclePosition currentPos, int limit) {
            AsyncResultIterator iterator = nativeFindFavoritesByPosition(search, currentPos, limit);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findFavoritesByName(String search) {
            AsyncResultIterator iterator = nativeFindFavoritesByName(search);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findFavoritesByNameLimit(String search, int limit) {
            AsyncResultIterator iterator = nativeFindFavoritesByName(search, limit);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public int addFavorite(Waypoint point) {
            return nativeAddFavorite(point);
        }

        public boolean updateFavorite(Waypoint point) {
            return nativeUpdateFavorite(point);
        }

        public Waypoint loadFavoriteDetails(int gdbIdx) {
            return nativeLoadFavoriteDetails(gdbIdx);
        }

        public void deleteFavorite(int gdbIdx) {
            nativeDeleteFavorite(gdbIdx);
        }

        public SearchResult createFavoriteSearchResult(int gdbIdx) {
            return nativeCreateFavoriteSearchResult(gdbIdx);
        }

        public ResultIterator getSearchBarSuggestions(String search, SemiCirclePosition nearPoint, Route route) {
            AsyncResultIterator iterator = nativeGetSearchBarSuggestions(search, nearPoint, route);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator searchBarSearch(String search, SemiCirclePosition nearPoint, Route route) {
            AsyncResultIterator iterator = nativeSearchBarSearch(search, nearPoint, route);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findGpiDatabases(String aCategory) throws RemoteException {
            AsyncResultIterator iterator = nativeFindGpiDatabases(aCategory);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findGpiCategories(SearchResult aDatabase, String aSearchTerms) throws RemoteException {
            AsyncResultIterator iterator = nativeFindGpiCategories(aDatabase, aSearchTerms);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findGpiRoutes(SearchResult aCategory, SemiCirclePosition aRegion, String aSearchTerms) {
            AsyncResultIterator iterator = nativeFindGpiRoutes(aCategory, aRegion, aSearchTerms);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public void navigateGpiRoute(boolean asTrack) {
            nativeNavigateGpiRoute(asTrack);
        }

        public ResultIterator findGpiPoints(SearchResult aCategory, SemiCirclePosition aRegion,
                String aSearchTerms, String aExcludeTerms, int aRadius, Route aRoute) {
            AsyncResultIterator iterator = nativeFindGpiPoints(aCategory, aRegion, aSearchTerms, aExcludeTerms, aRadius, aRoute);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public SearchResult getFirstGpiRoutePoint(SearchResult route) {
            return nativeGetFirstGpiRoutePoint(route);
        }

        public boolean hasGpiRoutes(SearchResult category) {
            return nativeHasGpiRoutes(category);
        }

        public void setGpiRouteReview(SearchResult route) {
            nativeSetGpiRouteReview(route);
        }

        public Bitmap getGpiImage(SearchResult gpi, int reqImage) {
            return nativeGetGpiImage(gpi, reqImage);
        }

        public String getGPICopyright() {
            return nativeGetGPICopyright();
        }

        /**
         * The closest-elevation lookups take a distance or a time along the current navigation,
         * the current track, or a saved route or track. The saved variants also take an index,
         * passed unchanged.
         */
        public ElevationInfoPoint getClosestElevationInfoFromDistanceAlongCurrentNav(double distanceAlongCurrentNav) {
            return nativeGetClosestElevationInfoFromDistanceAlongCurrentNav(distanceAlongCurrentNav);
        }

        public ElevationInfoPoint getClosestElevationInfoFromDistanceAlongCurrentTrack(double distanceAlongCurrentTrack) {
            return nativeGetClosestElevationInfoFromDistanceAlongCurrentTrack(distanceAlongCurrentTrack);
        }

        public ElevationInfoPoint getClosestElevationInfoFromDistanceAlongSavedRoute(double distanceAlongSavedRoute, int index) {
            return nativeGetClosestElevationInfoFromDistanceAlongSavedRoute(distanceAlongSavedRoute, index);
        }

        public ElevationInfoPoint getClosestElevationInfoFromDistanceAlongSavedTrack(double distanceAlongSavedTrack, int index) {
            return nativeGetClosestElevationInfoFromDistanceAlongSavedTrack(distanceAlongSavedTrack, index);
        }

        public ElevationInfoPoint getClosestElevationInfoFromTimeAlongCurrentTrack(double timeAlongCurrentTrack) {
            return nativeGetClosestElevationInfoFromTimeAlongCurrentTrack(timeAlongCurrentTrack);
        }

        public ElevationInfoPoint getClosestElevationInfoFromTimeAlongSavedTrack(double timeAlongSavedTrack, int index) {
            return nativeGetClosestElevationInfoFromTimeAlongSavedTrack(timeAlongSavedTrack, index);
        }

        public PressureInfoPoint getClosestPressureInfoFromTimeAlongAmbient(double timeAlongAmbient) {
            return nativeGetClosestPressureInfoFromTimeAlongAmbient(timeAlongAmbient);
        }

        public PressureInfoPoint getClosestPressureInfoFromTimeAlongBarometricFixed(double timeAlongBarometricFixed) {
            return nativeGetClosestPressureInfoFromTimeAlongBarometricFixed(timeAlongBarometricFixed);
        }

        public PressureInfoPoint getClosestPressureInfoFromTimeAlongBarometricVariable(double timeAlongBarometricVariable) {
            return nativeGetClosestPressureInfoFromTimeAlongBarometricVariable(timeAlongBarometricVariable);
        }

        /**
         * Plot-point queries return the native double array unchanged; the binder neither checks
         * its length against width nor interprets its layout.
         */
        public double[] getPlotPointsElevationDistanceCurrentNav(double leftDistance, double rightDistance, int width) {
            return nativeGetPlotPointsElevationDistanceCurrentNav(leftDistance, rightDistance, width);
        }

        public double[] getPlotPointsElevationDistanceCurrentTrack(double leftDistance, double rightDistance, int width) {
            return nativeGetPlotPointsElevationDistanceCurrentTrack(leftDistance, rightDistance, width);
        }

        public double[] getPlotPointsElevationDistanceSavedRoute(double leftDistance, double rightDistance, int width, int index) {
            return nativeGetPlotPointsElevationDistanceSavedRoute(leftDistance, rightDistance, width, index);
        }

        public double[] getPlotPointsElevationTimeCurrentTrack(double leftTime, double rightDistance, int width) {
            return nativeGetPlotPointsElevationTimeCurrentTrack(leftTime, rightDistance, width);
        }

        public double[] getPlotPointsElevationTimeSavedTrack(double leftTime, double rightDistance, int width, int index) {
            return nativeGetPlotPointsElevationTimeSavedTrack(leftTime, rightDistance, width, index);
        }

        public double[] getPlotPointsPressureAmbient(double leftTime, double rightTime, int width) {
            return nativeGetPlotPointsPressureAmbient(leftTime, rightTime, width);
        }

        public double[] getPlotPointsPressureBarometricFixed(double leftTime, double rightTime, int width) {
            return nativeGetPlotPointsPressureBarometricFixed(leftTime, rightTime, width);
        }

        public double[] getPlotPointsPressureBarometricVariable(double leftTime, double rightTime, int width) {
            return nativeGetPlotPointsPressureBarometricVariable(leftTime, rightTime, width);
        }

        public TrackNavPoint[] getTrackNavigationPoints() {
            return nativeGetTrackNavigationPoints();
        }

        public void setRouteWaypoint(int gdbIdx) {
            nativeSetRouteWaypoint(gdbIdx);
        }

        public void offRouteRecalc() {
            nativeOffRouteRecalc();
        }

        /**
         * Starts NavigationService after the native track navigation call. The int that
         * nativeNavigateTrack returns is not passed back to the caller.
         */
        public void navigateTrack(int trackIndex) {
            nativeNavigateTrack(trackIndex);
            startNavigation();
        }

        public boolean deleteWaypoint(int gdbIdx) {
            return nativeDeleteWaypoint(gdbIdx);
        }

        public boolean saveCurrentTrack( String name ) {
            return nativeSaveCurrentTrack(name);
        }

        public boolean saveCurrentTrackByTime( String name, long timeBefore ) {
            return nativeSaveCurrentTrackByTime(name, timeBefore);
        }

        public boolean archiveTrack( Track track ) {
            return nativeArchiveTrack(track.getGdbId());
        }

        public boolean isJunctionViewAvailable(GuidancePoint guidancePoint) {
            return nativeIsJunctionViewAvailable(guidancePoint);
        }

        /**
         * Junction views come back as raw byte arrays for the requested width, height and dayMode
         * flag; no Bitmap is decoded on the Java side.
         */
        public byte[] getJunctionViewBitmap(GuidancePoint guidancePoint, int width, int height, boolean dayMode) {
            return nativeGetJunctionViewBitmap(guidancePoint, width, height, dayMode);
        }

        public byte[] getJunctionView(int aGuidancePointIndex, int aRouteWaypointIndex, int width, int height, boolean dayMode) {
            return nativeGetJunctionView(aGuidancePointIndex, aRouteWaypointIndex, width, height, dayMode);
        }

        public boolean isBasemapAvailable() {
            return nativeIsBasemapAvailable();
        }

        /**
         * The per-route setters take an OtaRoute, while the setActiveRoute* variants below apply
         * the same kinds of setting without a route argument.
         */
        public void setRouteItineraryIndex(OtaRoute route, int itineraryIndex) {
            nativeSetRouteItineraryIndex(route, itineraryIndex);
        }

        public void setRouteManeuverIndex(OtaRoute route, int maneuverIndex) {
            nativeSetRouteManeuverIndex(route, maneuverIndex);
        }

        public void setRouteMuted(OtaRoute route, boolean muted) {
            nativeSetRouteMuted(route, muted);
        }

        public void setRouteVisible(OtaRoute route, boolean visible) {
            nativeSetRouteVisible(route, visible);
        }

        public void removeRoute(OtaRoute route) {
            nativeRemoveRoute(route);
        }

        public void setActiveRouteManeuverIndex(int maneuverIndex) {
            nativeSetActiveRouteManeuverIndex(maneuverIndex);
        }

        public void setActiveRouteItineraryIndex(int itineraryIndex) {
            nativeSetActiveRouteItineraryIndex(itineraryIndex);
        }

        public void setActiveRouteMuted(boolean newMuted) {
            nativeSetActiveRouteMuted(newMuted);
        }

        public void setActiveRouteVisible(boolean newVisible) {
            nativeSetActiveRouteVisible(newVisible);
        }

        public void clearRoutes() {
            nativeClearRoutes();
        }

        public void displayRoute(OtaRoute route) {
            nativeDisplayRoute(route);
        }

        public int getRoadLevel(int currentRoadLevel, int countryId) {
            return nativeGetRoadLevel(currentRoadLevel, countryId);
        }

        public boolean areCustomPoiAlarmsEnabled() {
            return nativeAreCustomPoiAlarmsEnabled();
        }

        public boolean areSafetyCameraAlarmsEnabled() {
            return nativeAreSafetyCameraAlarmsEnabled();
        }

        public void enableCustomPoiAlarm(boolean enable) {
            nativeEnableCustomPoiAlarm(enable);
        }

        public void enableSafetyCameraAlarm(boolean enable) {
            nativeEnableSafetyCameraAlarm(enable);
        }

        public boolean getCustomPoiPresent() {
            return nativeGetCustomPoiPresent();
        }

        public boolean getSafetyCamerasPresent() {
            return nativeGetSafetyCamerasPresent();
        }

        public ProductInventoryItem[] getProductInventory() {
            return nativeGetProductInventory();
        }

        public DskMapInfoItem[] getDskMapInfo() {
            return nativeGetDskMapInfo();
        }

        public MapInfoResultList getMapInfo() throws RemoteException {
            return nativeGetMapInfo();
        }

        public void setMapEnabled(int position, boolean enabled, int type) throws RemoteException {
            nativeSetMapEnabled(position, enabled, type);
        }

        /**
         * cancel, next and nativeFinalize act on an iterator that an earlier search returned, and
         * each delegates to the ResultIterator itself rather than to a native method of the
         * service.
         */
        public void cancel(ResultIterator iterator) throws RemoteException {
            iterator.cancel();
        }

        /**
         * Each result from next is cast to GalObjectInterface and put into a fresh
         * GalObjectContainer. An element that does not implement that interface throws
         * ClassCastException, while a null element is passed on as null.
         */
        public GalObjectContainer next(ResultIterator iterator) throws RemoteException {
            GalObjectContainer container = new GalObjectContainer();
            container.setGalObject((GalObjectInterface) iterator.next());
            return container;
        }

        public void nativeFinalize(ResultIterator iterator) throws RemoteException {
            iterator.nativeFinalize();
        }

        public GeocacheDetails getGeocacheDetails(int gdbIdx) {
            return nativeGetGeocacheDetails(gdbIdx);
        }

        /**
         * Details, inventory and logs for one geocache are three separate native lookups by the
         * same gdbIdx.
         */
        public GeocacheInventory[] getGeocacheInventory(int gdbIdx) {
            return nativeGetGeocacheInventory(gdbIdx);
        }

        public GeocacheLog[] getGeocacheLogs(int gdbIdx) {
            return nativeGetGeocacheLogs(gdbIdx);
        }

        public void saveGeocacheUserLog(GeocacheUserLog userLog) {
            nativeSaveGeocacheUserLog(userLog);
        }

        public ResultIterator findGeocaches(String searchText, SemiCirclePosition nearestTo, GeocacheFilter filters, int datasrc) {
            AsyncResultIterator iterator = nativeFindGeocaches(searchText, nearestTo, filters, datasrc);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public SearchResult findClosestUnattemptedGeocache() {
            return nativeFindClosestUnattemptedGeocache();
        }

        public boolean verifyGeocacheChirp() {
            return nativeVerifyGeocacheChirp();
        }

        /**
         * Each verify method returns the native verdict for its kind of code; the entered text is
         * not trimmed or normalised in Java.
         */
        public boolean verifyGeocacheQrCode(int gdbIdx, String qrCode) {
            return nativeVerifyGeocacheQrCode(gdbIdx, qrCode);
        }

        public boolean verifyGeocacheSecretCode(int gdbIdx, String secretCode) {
            return nativeVerifyGeocacheSecretCode(gdbIdx, secretCode);
        }

        public boolean verifyGeocachePhrase(int gdbIdx, String phrase) {
            return nativeVerifyGeocachePhrase(gdbIdx, phrase);
        }

        public SearchResult getSearchResultFromGdbIdx(int gdbIdx) {
            return nativeGetSearchResultFromGdbIdx(gdbIdx);
        }

        public ResultIterator findRegions(String searchText) {
            AsyncResultIterator iterator = nativeFindRegions(searchText);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findCityStateCountry(String searchText) {
            AsyncResultIterator iterator = nativeFindCityStateCountry(searchText);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findAdventures(String searchText, SemiCirclePosition nearestTo) {
            AsyncResultIterator iterator = nativeFindAdventures(searchText, nearestTo);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        /**
         * The three postal searches share the text, region and limit arguments and differ only in
         * the native method they call.
         */
        public ResultIterator findCitiesAndPostalCodes(String searchText, CSC region, int numResults) {
            AsyncResultIterator iterator = nativeFindCitiesAndPostalCodes(searchText, region, numResults);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findExtendedPostalCodes(String searchText, CSC region, int numResults) {
            AsyncResultIterator iterator = nativeFindExtendedPostalCodes(searchText, region, numResults);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator findPostalCodes(String searchText, CSC region, int numResults) {
            AsyncResultIterator iterator = nativeFindPostalCodes(searchText, region, numResults);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public AdventureDetails getAdventureDetails(int gdbIdx) {
            return nativeGetAdventureDetails(gdbIdx);
        }

        public void saveAdventureLog(int gdbIdx, int rating, String text) {
            nativeSaveAdventureLog(gdbIdx, rating, text);
        }

        public boolean getAlgActive() {
            return nativeGetAlgActive();
        }

        public void suppressAlg() {
            nativeSuppressAlg();
        }

        public void restoreAlg() {
            nativeRestoreAlg();
        }

        public void dismissAlg() {
            nativeDismissAlg();
        }

        public boolean hasAlg(int guidancePointIndex) {
            return nativeHasAlg(guidancePointIndex);
        }

        public void resetBackgroundTimer() {
            nativeResetBackgroundTimer();
        }

        /**
         * Traffic data arrives as byte arrays with provider ids and is forwarded untouched.
         * addTestTrafficEvents takes no data at all.
         */
        public void addTrafficEvents(byte[] data, int provider,
                int providerType, byte[] additionalInfo) {
            nativeAddTrafficEvents(data, provider, providerType, additionalInfo);
        }

        public void addTestTrafficEvents() {
            nativeAddTestTrafficEvents();
        }

        public TrafficAlertInfo getTrafficAlertInfo() {
            return nativeGetTrafficAlertInfo();
        }

        public ResultIterator getTrafficEvents(
                SemiCirclePosition position, int limit) {
            AsyncResultIterator iterator = nativeGetTrafficEvents(position, limit);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator getTrafficOnRoad(String roadName) {
            AsyncResultIterator iterator = nativeGetTrafficOnRoad(roadName);
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public ResultIterator getTrafficOnRoute() {
            AsyncResultIterator iterator = nativeGetTrafficOnRoute();
            return (iterator != null) ? new ServiceResultIterator(iterator) : null;
        }

        public int getTrafficCountryId(SemiCirclePosition position) {
            return nativeGetTrafficCountryId(position);
        }

        public void avoidTrafficDetail(int detailId) {
            nativeAvoidTrafficDetail(detailId);
        }

        public int getTrafficProvider() {
            return nativeGetTrafficProvider();
        }

        public int[] getTrafficExtras() {
            return nativeGetTrafficExtras();
        }

        public boolean isTrafficDataAvailable() {
            return nativeIsTrafficDataAvailable();
        }

        public void clearTrafficList() {
            nativeClearTrafficList();
        }

        public int getTrafficProviderType() {
            return nativeGetTrafficProviderType();
        }

        public boolean isAlternateRouteAvailable() {
            return nativeIsAlternateRouteAvailable();
        }

        public void setTrafficFlowOnly(boolean flowOnly) {
            nativeSetTrafficFlowOnly(flowOnly);
        }

        public void setHistoricalTrafficEnabled(boolean enabled) {
            nativeSetHistoricalTrafficEnabled(enabled);
        }

        public void lockTraffic(boolean locked) {
            nativeLockTraffic(locked);
        }

        public boolean isTrafficAlternateRouteFaster() {
            return nativeIsTrafficAlternateRouteFaster();
        }

        public int getTrafficAlternateRouteTimeSaved() {
            return nativeGetTrafficAlternateRouteTimeSaved();
        }

        public void setPredictiveRoutingOption(int predOpt) { nativeSetPredictiveRoutingOption(predOpt); }

        public Signpost getSignpost() {
            return nativeGetSignpost();
        }

        /**
         * Pause and resume are separate native calls with no Java-side counter, so the binder does
         * not track how many pauses are outstanding.
         */
        public void pauseCSMQueue() {
            nativePauseCSMQueue();
        }

        public void resumeCSMQueue() {
            nativeResumeCSMQueue();
        }

        public void suspendNavigationRequests(boolean suspend) {
            nativeSuspendNavigationRequests(suspend);
        }

        public void setMobileAlertVersion(int version) {
            nativeSetMobileAlertVersion(version);
        }

        public String getCurrentCountry() { 
            return nativeGetCurrentCountry(); 
        }
    }
    
    
    /**
     * Both helpers pass the application context from getAppContext instead of this service
     * instance. They are the only places where the binder reaches NavigationService.
     */
    private void startNavigation() {
        NavigationService.startNavigation( getAppContext() );
    }
    
    private void stopNavigation() {
        NavigationService.stopNavigation( getAppContext() );
    }
    
    /**
     * START_STICKY asks the system to recreate the service after killing its process and to call
     * onStartCommand again, possibly with a null intent. The intent is ignored here, so that case
     * needs no handling.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
    
    /**
     * Every bind, whatever its intent, receives the same LocalBinder instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
    
    private final LocalBinder mBinder = new LocalBinder();
    
    @Override
    public void onCreate() {
        // Native initialisation is the first step, ahead of the event handler registration and the
        // nativeSetGpsSimulatorEnabled call further down.
        OSNative.init();

        // Keep this list and the cases in mHandler's switch in step: it names the event types this
        // service hands to EventHandler, and the switch decides what each one does.
        List<Event.Type> eventTypes = new ArrayList<Event.Type>(3);
        eventTypes.add(Event.Type.TYPE_GAL_INIT_DONE);
        eventTypes.add(Event.Type.TYPE_PROXIMITY_NEW_ALARM);
        eventTypes.add(Event.Type.TYPE_PROXIMITY_ALARM_REMOVED);
        eventTypes.add(Event.Type.TYPE_PROXIMITY_ALARM_LIST_CLEARED);
        eventTypes.add(Event.Type.TYPE_PROXIMITY_NEW_EARLY_SPD_WARNING);
        eventTypes.add(Event.Type.TYPE_PROXIMITY_EARLY_SPD_WARNING_REMOVED);
        eventTypes.add(Event.Type.TYPE_PROXIMITY_EARLY_SPD_WARNING_LIST_CLEARED);

        // The handler instance is kept in mEventHandler because onDestroy unregisters exactly this
        // object.
        mEventHandler = new EventHandler(mHandler, eventTypes);
        GalEventManager.registerHandler(mEventHandler);
        
        // Pushes the Java flag, false at creation, to the native simulator, so both sides agree
        // before onBind hands out the binder.
        nativeSetGpsSimulatorEnabled(mDemoModeActive);
        
        // The observer is given mHandler, so its onChange calls are delivered through that
        // handler's looper.
        mTimeZoneReceiver = new TimeZoneChangedObserver(mHandler);
        mTimeZoneReceiver.startObserving();
        mTimeZoneLocation = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // PASSIVE_PROVIDER delivers only fixes that other location requests produce, here with a
        // minimum interval of 30000 ms and a minimum distance of 1000 m between updates.
        mTimeZoneLocation.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 30000, 1000.0f, new TimeZoneListener());
        
        
        
        // Register to listen for SD card mount/unmount events
        IntentFilter filterMedia = new IntentFilter();
        // Mount and unmount broadcasts for file: URIs reach MountReceiver. addDataScheme is needed
        // because media broadcasts carry a data URI, and a filter without a scheme would not match
        // them.
        filterMedia.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filterMedia.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filterMedia.addDataScheme("file");
        registerReceiver(mMountReceiver, filterMedia);
        
        // Now register for dock/undock
        mDockReceiver.initialize();
        
        // The filter also includes power connect and disconnect, because the wake-lock decision
        // depends on both dock state and plug type. The initialize call just above already applied
        // the state at startup.
        IntentFilter filterDock = new IntentFilter();
        filterDock.addAction(Intent.ACTION_DOCK_EVENT);
        filterDock.addAction(Intent.ACTION_POWER_CONNECTED);
        filterDock.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(mDockReceiver, filterDock);
    }
    
    @Override
    public void onDestroy() {
        // Unregisters the native event handler first, then both broadcast receivers.
        GalEventManager.unregisterHandler(mEventHandler);
        
        unregisterReceiver(mMountReceiver);
        unregisterReceiver(mDockReceiver);

        // Releases the wake lock if one is held; unregistering the receiver alone would leave it
        // acquired. It runs after the unregister calls, so no later broadcast can acquire the lock
        // again.
        mDockReceiver.cleanup();
    }
    
    // Observer for the automatic time zone setting
    private class TimeZoneChangedObserver extends ContentObserver {
        public TimeZoneChangedObserver(Handler handler) {
            super(handler);
        }
        /**
         * Watches Settings.Global.AUTO_TIME_ZONE through a Settings.System URI.
         * notifyForDescendants is false, so only that exact URI triggers onChange.
         */
        void startObserving() {
            final ContentResolver cr = getAppContext().getContentResolver();
            cr.registerContentObserver(Settings.System.getUriFor(Settings.Global.AUTO_TIME_ZONE), false, this);
        }
       /**
        * Removes this observer from the same app-context resolver that startObserving registered
        * it with.
        */
       void stopObserving() {
           final ContentResolver cr = getAppContext().getContentResolver();
           cr.unregisterContentObserver(this);
       }
       @Override
       public void onChange(boolean selfChange) {
           final ContentResolver cr = getAppContext().getContentResolver();
           // Reads the setting with a default of 0 and stores it when it differs from the cached
           // value. After every change, mAutoTimeZone therefore equals the current setting: 1 when
           // automatic time zone is on, 0 when it is off or missing.
           if (mAutoTimeZone != Settings.System.getInt(cr, Settings.Global.AUTO_TIME_ZONE, 0)) {
               mAutoTimeZone = Settings.System.getInt(cr, Settings.Global.AUTO_TIME_ZONE, 0);
           }
           if (mAutoTimeZone > 0) {
               
           } 
       }
    }
    
    // Kill the process when storage is mounted or unmounted.
    private class MountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast ends the whole process at once through killProcess on its own
            // pid. onDestroy does not run on that path; because onStartCommand returns
            // START_STICKY, the system may later recreate the service.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };
    
    private class TimeZoneListener implements LocationListener{

        public void onLocationChanged(Location location) {
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
    
    /**
     * Holds a full wake lock only while the device is both docked and on AC power. The state is
     * worked out again from sticky broadcasts each time a dock or power broadcast arrives.
     */
    private class DockReceiver extends BroadcastReceiver {
        /**
         * Non-null exactly while the lock is held, because every path that releases it also sets
         * it to null.
         */
        private PowerManager.WakeLock mWakelock;
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's own extras are not used; updateWakelock reads the current dock and
            // battery state again instead.
            updateWakelock();
        }
        
        /**
         * onCreate calls this before registering the receiver, so a dock and charger already in
         * place at startup acquire the lock without waiting for a broadcast.
         */
        public void initialize() {
            updateWakelock();
        }
        
        @SuppressLint("Wakelock")
        private void updateWakelock() {
            boolean isDocked = false;
            
            IntentFilter dockFilter = new IntentFilter(Intent.ACTION_DOCK_EVENT);
            // registerReceiver with a null receiver only returns the last sticky dock broadcast.
            // Null means none was sent, which counts as undocked; any state other than
            // EXTRA_DOCK_STATE_UNDOCKED, such as car or desk, counts as docked.
            Intent intentDock = registerReceiver(null, dockFilter);
            if (intentDock != null) {
                isDocked = (intentDock.getIntExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED) != Intent.EXTRA_DOCK_STATE_UNDOCKED);
            }
            
            boolean externalPowerConnected = false;
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // The battery broadcast is sticky too. EXTRA_PLUGGED falls back to -1 when the extra
            // is missing.
            Intent batteryStatus = registerReceiver(null, ifilter);
            int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            
            // Only AC counts as external power. USB, wireless or -1 leave externalPowerConnected
            // false, so a dock on USB power releases the lock.
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                externalPowerConnected = true;
            }
            
            // The device is docked AND the external power supply is connected.
            if (isDocked && externalPowerConnected) {
                // In case we were already holding the WakeLock, let go and reallocate.
                if (mWakelock != null) {
                    // The old lock is released before a new one is acquired. Without this, an
                    // earlier lock would stay held with no reference left to release it, since
                    // each pass creates a new WakeLock object.
                    mWakelock.release();
                    mWakelock = null;
                }
                
                PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
                // FULL_WAKE_LOCK keeps the screen and keyboard backlight at full brightness while
                // it is held. The tag only labels the lock in system diagnostics.
                mWakelock = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK, "MountExternalPower");
                mWakelock.acquire();
            } else {
                if (mWakelock != null) {
                    mWakelock.release();
                    mWakelock = null;
                }
            }
        }
        
        /**
         * Releases any held lock and clears the field. onDestroy calls it after unregistering the
         * receiver, so no broadcast can acquire the lock again afterwards.
         */
        public void cleanup() {
            if (mWakelock != null) {
                mWakelock.release();
                mWakelock = null;
            }
        }
    };
    
    /**
     * These natives are bound to the native library by their JNI names. Overloaded ones use the
     * long JNI form that encodes the parameter signature, so renaming a method or changing a
     * parameter type needs a matching change on the native side.
     */
    private native boolean nativeActivateRoute(int routeIndex);

    private native int nativeAddFavorite(Waypoint point);

    private native UserRoute nativeAddPointToRoute(UserRoute route, int udbIdx, int selIdx, int wptIdx);

    private native void nativeAddRecent(SearchResult searchResult);

    private native void nativeAddTestTrafficEvents();

    private native void nativeAddTrafficEvents(byte[] data, int provider, int providerType, byte[] additionalInfo);

    private native int nativeAddViaToActiveRoute(MapPoint mapPoint, MapPoint insertBefore);

    private native boolean nativeAllPointInSameMMR(MapPoint[] aVias);

    private native boolean nativeArchiveTrack(int gdbIdx);

    private native double nativeAreaCalculate(long startTime);

    private native void nativeAvoidTrafficDetail(int detailId);

    private native void nativeCalcRoute(int routeHandle, MapPoint[] vias, int mode);
    private native void nativeCalcBkgdRoute(int routeHandle, MapPoint[] vias, int mode);
    private native int nativeCalcBlockingRoute(int routeHandle, MapPoint[] vias, int mode);
    private native int nativeCalculateDetourRoute();

    private native void nativeCalibrateFromAltitude(float altitude);

    private native void nativeCalibrateFromPressure(float pressure);

    private native boolean nativeCanResumeNavigating();

    private native void nativeCancelBkgdRouteCalc();
    private native void nativeCancelRouteCalc();

    private native void nativeClearCurrentTrack();

    private native void nativeClearRecents();

    private native void nativeClearRoutes();

    private native void nativeClearTrafficList();

    private native MapPoint[] nativeComputeOptimumViaOrder(MapPoint[] aVias);
    
    private native boolean nativeCopyReversedTrack(int udbId, String aNewTrackName);
    
    private native AsyncResultIterator nativeCountrySearch(String searchText);
    
    private native SearchResult nativeCreateFavoriteSearchResult(int gdbIdx);
    
    private native SearchResult nativeCreateWaypointSearchResult(int gdbIdx);
    
    private native boolean nativeDeleteArchivedTrack(String aFilePath);
    
    private native void nativeDeleteFavorite(int gdbIdx);
    
    private native boolean nativeDeleteTrack(int gdbIdx);
    
    private native void nativeDeleteUserRoute(int idx);
    
    private native void nativeDeleteVoiceById(int aVoiceId);
    
    private native boolean nativeDeleteWaypoint(int gdbId);
    
    private native void nativeDeleteWaypointPhotoReference(String  aImgFileName);
    
    private native void nativeDismissAlg();
    
    private native void nativeDisplayRoute(OtaRoute route);
    
    private native void nativeEnableCustomPoiAlarm(boolean enable);
    
    private native void nativeEnableSafetyCameraAlarm(boolean enable);
    
    private native boolean nativeExportWaypoint(int currentDbmIdx, String fileName);

    private native AsyncResultIterator nativeFindAddress(int resultCount, String unparsedHouseNumbers, Street streetName, CSC parentCity);

    private native AsyncResultIterator nativeFindAddressByProximity(int resultCount, String houseNumber, String streetName, SemiCirclePosition searchPoint, int searchRadiusMeters);
    
    private native AsyncResultIterator nativeFindAddressNearCity(String houseNumber, Street streetName, CSC parentCity);

    private native AsyncResultIterator nativeFindAdventures(String searchString, SemiCirclePosition nearPoint);

    private native AsyncResultIterator nativeFindCitiesAndPostalCodes(String string, CSC aCsc, int limit);

    private native AsyncResultIterator nativeFindCity(String string, CSC region, int limit);

    private native AsyncResultIterator nativeFindCityPoints(int limit, String string, CSC region, SemiCirclePosition realPosition, int searchRadius);
    
    private native AsyncResultIterator nativeFindCityStateCountry(String string);
    
    private native SearchResult nativeFindClosestUnattemptedGeocache();

    private native AsyncResultIterator nativeFindCrossStreets(String street1, Street street2, CSC parentCity, boolean includeIntersection);

    private native AsyncResultIterator nativeFindExtendedPostalCodes(String string, CSC aCsc, int limit);

    private native AsyncResultIterator nativeFindFavoritesByName(String name, int limit);

    private native AsyncResultIterator nativeFindFavoritesByName(String string);

    private native AsyncResultIterator nativeFindFavoritesByPosition(String string, SemiCirclePosition currentPos, int limit);

    private native AsyncResultIterator nativeFindFavoritesByPosition(String string, SemiCirclePosition currentPos);

    private native AsyncResultIterator nativeFindFuzzyAddress(int resultCount, String houseNumber, String streetName,
            String cityName, String stateName, String postalCode, String countryName, SemiCirclePosition searchPos);

    private native AsyncResultIterator nativeFindFuzzyAddress(int resultCount, String houseNumber, String streetName, CityStateCountryStrings[] cityStateCountrySearch);
    
    private native AsyncResultIterator nativeFindFuzzyCity(String cityName, CSC region, int numResults);
    
    private native AsyncResultIterator nativeFindFuzzyStreets(String streetNameToFind, CSC city);

    private native AsyncResultIterator nativeFindGeocaches(String searchText, SemiCirclePosition nearestTo, GeocacheFilter filters, int datasrc);
    
    private native AsyncResultIterator nativeFindGpiCategories(SearchResult aDatabase, String aSearchTerms);

    private native AsyncResultIterator nativeFindGpiDatabases(String aCategory);

    private native AsyncResultIterator nativeFindGpiPoints(SearchResult aCategory, SemiCirclePosition aRegion, String aSearchTerms,
             String aExcludeTerms, int aRadius, Route aRoute);

    private native AsyncResultIterator nativeFindGpiRoutes(SearchResult aCategory, SemiCirclePosition aRegion, String aSearchTerms);
    
    private native AsyncResultIterator nativeFindIntersection(Street streetName1,
            Street streetName2, CSC parentCity);
    
    private native AsyncResultIterator nativeFindNamedTrailSearch(int resultLimit, String searchString, SemiCirclePosition searchCenterPos);

    private native SearchResult nativeFindNearestAddress(SemiCirclePosition position);

    private native AsyncResultIterator nativeFindNearestCityPoints(int resultLimit, String string, SemiCirclePosition nearPoint, int searchRadius,
            Route routeToSearchAlong, int searchRadiusAlongRoute);

    private native AsyncResultIterator nativeFindNearestIntersections(SemiCirclePosition intersectionNearPoint, int maxIntersections);

    private native AsyncResultIterator nativeFindPostalCodes(String string, CSC aCsc, int limit);
    
    private native AsyncResultIterator nativeFindRecents(String string);
    
    private native AsyncResultIterator nativeFindRegions(String string);

    /**
     * The binder's signalForLongRoutes argument arrives here as the third parameter, declared
     * searchCurrentRoute.
     */
    private native AsyncResultIterator nativeFindSafetyCameras(int numSearchPasses, float searchCorridorWidth, boolean searchCurrentRoute);
    
    private native AsyncResultIterator nativeFindStreets(String streetNameToFind, CSC city);

    /**
     * The binder's flogIdx arrives in the parameter declared flags, for both the track and the
     * waypoint search.
     */
    private native AsyncResultIterator nativeFindTracks(SemiCirclePosition anchorPos, int flags);

    private native AsyncResultIterator nativeFindWaypoints(String searchText, SemiCirclePosition anchorPoint, int flags);

    private native int nativeForceRecalculation(MapPoint mapPoint);
    
    private native int nativeGetActiveGuidancePoint();
    
    private native  Route nativeGetActiveRoute();
    
    private native GuidancePoint[] nativeGetActiveRouteGuidancePoints();
    
    private native MapPoint[] nativeGetActiveRouteVias();
    
    private native AdventureDetails nativeGetAdventureDetails(int gdbIdx);
    
    private native boolean nativeGetAlgActive();

    private native int nativeGetCalculatingPercentage();

    private native String nativeGetCalculatingText();

    private native float nativeGetCourseDeviationDistance();

    private native float nativeGetCourseToSteer();
    
    private native MapPoint nativeGetDestinationPoint();

    private native DskMapInfoItem[] nativeGetDskMapInfo();

    private native float nativeGetElevationForPosition(SemiCirclePosition position);
    
    private native SearchResult nativeGetFirstGpiRoutePoint(SearchResult category);
    
    private native String nativeGetGPICopyright();
    
    private native GeocacheDetails nativeGetGeocacheDetails(int gdbIdx);
    
    private native GeocacheInventory[] nativeGetGeocacheInventory(int gdbIdx);
    
    private native GeocacheLog[] nativeGetGeocacheLogs(int gdbIdx);
    
    private native Bitmap nativeGetGpiImage(SearchResult gpi, int reqImage);

    private native float nativeGetHeadingToNextCourseVia();

    private native byte[] nativeGetJunctionView(int aGuidancePointIndex, int aRouteWaypointIndex, int width, int height, boolean dayMode);

    private native byte[] nativeGetJunctionViewBitmap(GuidancePoint guidancePoint, int width, int height, boolean dayMode);

    private native int nativeGetMapDatumIndex();

    private native String[] nativeGetMapDatumStrings();
    
    private native MapInfoResultList nativeGetMapInfo();

    private native int nativeGetMapSpheroidIndex();

    private native String[] nativeGetMapSpheroidStrings();

    private native boolean nativeGetMute();

    private native int nativeGetNavMode();

    private native int nativeGetNavState();

    private native int nativeGetNavUsageMode();
    
    private native SemiCirclePosition nativeGetNearestRoad(SemiCirclePosition point);

    private native String nativeGetNextRouteAutoName();

    private native ProductInventoryItem[] nativeGetProductInventory();

    private native SearchResult nativeGetSearchResultFromGdbIdx(int gdbIdx);

    private native AsyncResultIterator nativeGetSearchBarSuggestions(String partialSearchText, SemiCirclePosition nearPoint, Route routeToSearchAlong);
    
    private native VehicleIcon nativeGetSingleFrame(String aPngFile, int aFrameNum);
    
    private native VehicleIcon[] nativeGetAllFrames(String aPngFile);
    private native boolean nativeGetSupportsNaturalGuidance(int aVoiceId);
    private native int nativeGetTimeZoneOfst(int aLatitude, int aLongitude);
    private native long nativeGetSunrise(int aLatitude, int aLongitude, long aDate);
    private native long nativeGetSunset(int aLatitude, int aLongitude, long aDate);
    private native int nativeGetMapLanguage();
    private native long nativeGetCurrentTime();
    private native AsyncResultIterator nativeGetVoices();
    private native int nativeGetVolume();
    private native boolean nativeIsAltimeterAutoCalibrated();
    private native boolean nativeIsBarometerModeFixed();
    private native AsyncResultIterator nativeGetThemes();
    private native float nativeGetCurrentGpsAltitude();
    
    private native UserRoute[] nativeGetUserRoutes(int flogIdx);

    private native String nativeGetRouteName(int aRouteId);
    private native UserRoute nativeGetCurrentRoute();

    private native boolean nativeGetSafetyCamerasPresent();
    private native boolean nativeGetCustomPoiPresent();
    private native boolean nativeAreCustomPoiAlarmsEnabled();
    private native boolean nativeAreSafetyCameraAlarmsEnabled();

    /**
     * The data-field natives return raw floats; only the two waypoint fields return Strings.
     */
    private native float nativeGetAmbientPressureDataFieldValue();
    private native float nativeGetBearingDataFieldValue();
    private native float nativeGetElevationDataFieldValue();
    private native float nativeGetElevationAboveGroundDataFieldValue();
    private native float nativeGetGlideRatioDataFieldValue();
    private native float nativeGetGlideRatioToDestDataFieldValue();
    private native float nativeGetGradeDataFieldValue();
    private native float nativeGetHeadingDataFieldValue();
    private native float nativeGetCompassHeadingDataFieldValue();
    private native float nativeGetNormalizedPressureDataFieldValue();
    private native float nativeGetTurnDataFieldValue();
    private native float nativeGetOdometerDataFieldValue();
    private native float nativeGetGpsHeadingDataFieldValue();
    private native float nativeGetVelocityMadeGoodDataFieldValue();
    private native String nativeGetWaypointAtDestDataFieldValue();
    private native String nativeGetWaypointAtNextDataFieldValue();
    private native float nativeGetVerticalDistToDestDataFieldValue();
    private native float nativeGetVerticalDistToNextDataFieldValue();
    private native float nativeGetVerticalSpeedDataFieldValue();
    private native float nativeGetVerticalSpeedToDestDataFieldValue();
    private native float nativeGetTrackDistanceDataFieldValue();
    private native long nativeLastTrendRecordTime();

    private native ElevationInfoPoint nativeGetClosestElevationInfoFromDistanceAlongCurrentNav(double distanceAlongCurrentNav);
    private native ElevationInfoPoint nativeGetClosestElevationInfoFromDistanceAlongCurrentTrack(double distanceAlongCurrentTrack);
    private native ElevationInfoPoint nativeGetClosestElevationInfoFromDistanceAlongSavedRoute(double distanceAlongSavedRoute, int routeId);
    private native ElevationInfoPoint nativeGetClosestElevationInfoFromDistanceAlongSavedTrack(double distanceAlongSavedTrack, int trackId);
    private native ElevationInfoPoint nativeGetClosestElevationInfoFromTimeAlongCurrentTrack(double timeAlongCurrentTrack);
    private native ElevationInfoPoint nativeGetClosestElevationInfoFromTimeAlongSavedTrack(double timeAlongSavedTrack, int trackId);
    private native TripComputerData nativeGetTripComputerData();

    private native PressureInfoPoint nativeGetClosestPressureInfoFromTimeAlongAmbient(double timeAlongAmbient);
    private native PressureInfoPoint nativeGetClosestPressureInfoFromTimeAlongBarometricFixed(double timeAlongBarometricFixed);
    private native PressureInfoPoint nativeGetClosestPressureInfoFromTimeAlongBarometricVariable(double timeAlongBarometricVariable);

    private native String nativeGetCurrentVoiceName();
    private native Voice nativeGetCurrentVoice();
    
    private native double[] nativeGetPlotPointsElevationDistanceCurrentNav(double leftDistance, double rightDistance, int width);
    private native double[] nativeGetPlotPointsElevationDistanceCurrentTrack(double leftDistance, double rightDistance, int width);
    private native double[] nativeGetPlotPointsElevationDistanceSavedRoute(double leftDistance, double rightDistance, int width, int index);
    private native double[] nativeGetPlotPointsElevationDistanceSavedTrack(double leftDistance, double rightDistance, int width, int index);
    private native double[] nativeGetPlotPointsElevationTimeCurrentTrack(double leftTime, double rightDistance, int width);
    private native double[] nativeGetPlotPointsElevationTimeSavedTrack(double leftTime, double rightDistance, int width, int index);
    private native double[] nativeGetPlotPointsPressureAmbient(double leftTime, double rightTime, int width);
    private native double[] nativeGetPlotPointsPressureBarometricFixed(double leftTime, double rightTime, int width);
    private native double[] nativeGetPlotPointsPressureBarometricVariable(double leftTime, double rightTime, int width);

    private native String nativeGetTrackName(int trackId);

    /**
     * Returns a boolean, unlike nativeGetNavState's int state; isTrackNavigating returns it
     * directly.
     */
    private native boolean nativeGetTrackNavState();
    
    private native TrackNavPoint[] nativeGetTrackNavigationPoints(); 
                  
    private native Signpost nativeGetSignpost();
    
    private native AsyncResultIterator nativeGetTrafficEvents(SemiCirclePosition aPosition, int aMaxCount);
    
    private native AsyncResultIterator nativeGetTrafficOnRoad(String aRoadName);
    
    private native AsyncResultIterator nativeGetTrafficOnRoute();
    
    private native int nativeGetTrafficCountryId(SemiCirclePosition aPosition);
    
    private native int nativeGetTrafficAlternateRouteTimeSaved();
    
    private native int nativeGetTrafficProvider();
    
    private native int[] nativeGetTrafficExtras();
    
    private native int nativeGetTrafficProviderType();
    
    private native TrafficAlertInfo nativeGetTrafficAlertInfo();
    
    private native void nativeGmaVerifyTempFile();
    
    private native int nativeGetRoadLevel(int currentRoadLevel, int countryId);
    
    private native boolean nativeHasAlg(int guidancePointIndex);
    
    private native boolean nativeHasGpiRoutes(SearchResult category);
    
    private native boolean nativeHasMapCoverage(SemiCirclePosition aPoint);
    
    private native int nativeLastImportedFlogIdx();
    
    private native int nativeImportedWaypointSize();
    
    private native int nativeImportedGeocacheSize();
    
    private native int nativeImportedTrackSize();
    
    private native int nativeImportedRouteSize();

    private native boolean nativeIsAlternateRouteAvailable();

    private native boolean nativeIsJunctionViewAvailable(GuidancePoint guidancePoint);

    private native boolean nativeIsMapDatumConfigurable(int positionFormat);

    private native boolean nativeIsMapSpheroidConfigurable(int positionFormat);

    private native boolean nativeIsTrafficAlternateRouteFaster();

    private native boolean nativeIsTrafficDataAvailable();

    private native Track nativeLoadArchivedTrack(String aFilePath);
    
    private native Track nativeLoadCurrentTrack();

    private native Waypoint nativeLoadFavoriteDetails(int gdbIdx);

    private native Route nativeLoadRouteDetails(int routeIndex);
    
    private native Track nativeLoadTrack(int aGdbIdx);

    private native UserRoute nativeLoadUserRoute(int gdbIdx);

    private native Waypoint nativeLoadWaypointDetails(int gdbIdx);

    private native boolean nativeLockRoute(Route aRoute);
    
    private native void nativeLockTraffic(boolean isLocked);

    private native boolean nativeMapFound(Route aRoute);
    
    private native void nativeNavigateGpiRoute(boolean asTrack);
    
    private native int nativeNavigateTrack(int trackIndex);
       
    private native AsyncResultIterator nativeNearestPointsSearch(int resultCount, MdbTypeFilterList soughtTypes, String searchText, SemiCirclePosition nearPoint, boolean nearSomething, RadiusList nearPoints, Route routeToSearchAlong, boolean restrictToRoute, int limit, BrandIdList brandIds);

    private native AsyncResultIterator nativeNearestPointsSearchSimple(int resultCount, MdbTypeFilterList soughtTypes, String searchText, SemiCirclePosition nearPoint);

    
    private native void nativeNewGotoRoute(float course);
    private native void nativeNewGotoRoute(MapPoint destination);
    private native void nativeNewGotoRoute(MapPoint destination, float course);
    private native void nativeNewGotoRoute(MapPoint destination, MapPoint location);

    private native void nativeNewRoute(MapPoint mapPoint);
    private native void nativeNewRoute(MapPoint[] vias,int calcMode);

    private native int nativeNewWaypoint(Waypoint wpt);

    private native void nativeNotifySettingChange(String preferencePath, String newKey);

    private native void nativeOffRouteRecalc();

    private native void nativePauseTrackRecording();

    private native void nativePlayCannedSpeech(CannedSpeech cannedSpeech);

    private native void nativePlayNextTurnInstruction();

    /**
     * The binder's interrupt argument is passed in the position declared here as shortPause.
     */
    private native void nativePlayPhrase(String phrase, boolean shortPause);

    private native void nativePlayVoicePreview(int aVoiceId);

    private native String nativePositionToString(SemiCirclePosition position, int display_format);

    private native String[] nativePositionToStringArray(SemiCirclePosition position, int display_format);
    
    private native void nativePushCompassHeading(float heading);
    
    private native boolean nativeReloadVoiceList();
    
    /**
     * Takes the udb id, which releaseLoadedTrack reads from the Track.
     */
    private native void nativeReleaseTrack(int udbId);

    private native void nativeReloadThemesList();

    private native void nativeRemoveRoute(OtaRoute route);
    
    private native void nativeReportRouteSettingsChanged(String settingChanged);
   
    private native void nativeResetMaxSpeed();
    
    private native void nativeResetTripComputerData();
    
    private native void nativeRestoreAlg();
    
    private native void nativeResumeNavigating();

    private native void nativeResumeTrackRecording();
    
    private native boolean nativeSaveCurrentTrack( String name );
    
    private native boolean nativeSaveCurrentTrackByTime( String name, long timeBefore );

    private native void nativeSaveGeocacheUserLog(GeocacheUserLog userLog);
    private native void nativeSetAuthResponse(byte[] authResponse);
    private native void nativeSetCsmClientTypeId(int clientTypeId);
    
    private native void nativeSaveAdventureLog(int gdbIdx, int rating, String message);
    
    private native int nativeSaveWaypointPhotoReference(String  aTempFileName, String  aExtraDescString, long createdTimeSec, long modifiedTimeSec );
    
    private native AsyncResultIterator nativeSearchBarSearch(String searchText, SemiCirclePosition nearPoint, Route routeToSearchAlong);

    private native void nativeSensorManagerEnableSensor(int sensor);
    private native void nativeSensorManagerDisableSensor(int sensor);
    private native int nativeSensorManagerGetSensorRefCount(int sensor);

    private native void nativeSetActiveRoute(Route aRoute);
    private native void nativeSetActiveRouteItineraryIndex(int itineraryIndex);
    private native void nativeSetActiveRouteManeuverIndex(int maneuverIndex);
    private native void nativeSetActiveRouteMuted(boolean newMuted);
    private native void nativeSetActiveRouteVisible(boolean newVisible);

    private native void nativeSetAltimeterAutoCalibrated(boolean enabled);
    private native boolean nativeSetArchivedTrackName(String  aFilePath, String  aNewTrackName);
    
    private native void nativeSetBarometerModeFixed(boolean enabled);
    private native void nativeSetCourse(float bearing);
    
    private native void nativeSetCurrentVoice(int aVoiceId);
    private native void nativeSetCurrentVoiceByName(String aShortFileName);
    private native void nativeSetCurrentVoiceFileName(String aVoiceFileName);
    
    private native void nativeSetCustomPOIsEnabled(boolean enable);
    private native boolean nativeSetDefaultLanguage();

    private native void nativeSetDistanceUnits(int distUnit);
    private native void nativeSetFloatingCarDataEnabled(boolean enable);

    private native void nativeSetGpiRouteReview(SearchResult route);
    /**
     * Called from onCreate with the initial demo flag and from setGpsSimulatorEnabled before the
     * Java flag changes.
     */
    private native void nativeSetGpsSimulatorEnabled(boolean enable);
    private native void nativeSetHistoricalTrafficEnabled(boolean enable);
    private native boolean nativeSetLanguage(String aLanguageDirectory);
    private native void nativeSetLocale(String aLocale, String aPreferredCountry);
    private native void nativeSetMapButton(int aMapID, int aButton, int aState);
    private native void nativeSetMapDataField(int id, int aFieldValue, boolean alternateInANR, int aFieldID);
    
    private native void nativeSetMapDatumIndex(int positionFormatIndex, int datumIndex);
    
    /**
     * The binder's position and type arguments arrive here as aMapId and saveIndex.
     */
    private native void nativeSetMapEnabled(int aMapId, boolean enabled, int saveIndex);
    private native void nativeSetMapLayers(int idx, int aState);
    private native void nativeSetMapPointLayers(int idx, int aState);
    
    private native void nativeSetMapSpheroidIndex(int positionFormatIndex, int spheroidIndex);
        
    private native void nativeSetMobileAlertVersion(int version);
    private native void nativeSetMute(boolean state);

    private native void nativeSetPedNavRoutePref(int aRouting);

    private native void nativeSetPedestrianIcon(String aPngFile);

    private native void nativeSetPedestrianNavigationNotificationType(int notificationSettingId);
    private native void nativeSetPositionFormatIndex(int index);

    private native void nativeSetPredictiveRoutingOption(int predOpt);
    private native void nativeSetPubTransitOptions(int excludeOptions);
    private native void nativeSetPubTransitShorterWalk(boolean enable);
    
    private native void nativeSetRouteItineraryIndex(OtaRoute route, int itineraryIndex);
    private native void nativeSetRouteManeuverIndex(OtaRoute route, int maneuverIndex);
    private native void nativeSetRouteMuted(OtaRoute route, boolean muted);
    private native void nativeSetRouteVisible(OtaRoute route, boolean visible);
    private native void nativeSetRouteWaypoint(int gdbIdx);

    private native void nativeSetSafetyCamerasEnabled(boolean enable);
    private native void nativeSetSimulatedLocation(Location loc);
    private native void nativeSetSimulatedSpeed(float speed);
    private native void nativeSetStreamType(int streamTypeOrdinal);

    private native int nativeSetTheme(String aThemePath);
    /**
     * aNewColor receives the ordinal of the track's colour enum from updateTrackColor.
     */
    private native boolean nativeSetTrackColor(int gdbIdx, int udbIdx, int aNewColor);
    private native boolean nativeSetTrackName( int gdbId, String newName );
    /**
     * Returns a status int rather than a boolean; updateTrackShowOnMap compares it with
     * UDB_STATUS_SUCCESS.
     */
    private native int nativeSetTrackShowOnMap( int gdbIdx, int udbIdx, boolean showOnMap);
    private native void nativeSetTrafficEnabled(boolean enable);
    private native void nativeSetTrafficFlowOnly(boolean flowOnly);
    private native void nativeSetUserRouteName(int garminDb, String string);
    private native void nativeSetVehicleIcon(String aPngFile);
    private native void nativeSetVolume(int percent);
    private native void nativeSetWeatherRadarPercentage(int aRadarId, int aOpacity);
    private native void nativeSetWeatherWarningPercentage(int aWarningId, int aOpacity);
    
    private native void nativeStartSimulation();
    
    private native AsyncResultIterator nativeStateSearch(String stateName, CSC region);
    
    private native void nativeStopNavigating(boolean clearAvoidList);
    
    private native void nativeStopPlaying();
    
    private native SemiCirclePosition nativeStringToPosition(String string, int display_format);

    private native void nativeSuppressAlg();
 
    private native boolean nativeUnarchiveTrack(String  aFilePath);
    
    private native boolean nativeUpdateFavorite(Waypoint wpt);
    
    private native void nativeUpdateUserRoute(UserRoute rte);

    private native boolean nativeUpdateWaypoint(Waypoint wpt);

    private native void nativeUserDataWriteCurrentTrackAndRoute();

    private native void nativeUserDataSync();        
              
    private native String nativeValidateCharacter( int cursorPos, String charEntered, int charSet );

    private native boolean nativeVerifyGeocacheChirp();
    
    private native boolean nativeVerifyGeocacheQrCode(int gdbId, String qrCode);
    
    private native boolean nativeVerifyGeocacheSecretCode(int gdbId, String secret);
    
    private native boolean nativeVerifyGeocachePhrase(int gdbId, String phrase);
    
    private native void nativePauseCSMQueue();
    
    private native void nativeResumeCSMQueue();
    
    private native void nativeSuspendNavigationRequests(boolean toSuspend);
    
    private native void nativeResetBackgroundTimer();

    private native boolean nativeIsBasemapAvailable();

    private native Location nativeGetCurrentPosition();

    private native float nativeGetCurrentHeading();
    
    private native String nativeGetCurrentCountry();

    private native int nativeGetWaypointSymbol(int gdbId);

    private native NavInfo nativeGetNavInfo();
    private native int nativeGetDbmIndex(String dbmClassName, SemiCirclePosition anchorPoint);

    private native boolean nativeIsCalculating();
    private native boolean nativeIsBkgdCalculating();
    
    private native AsyncResultIterator nativeGetDefaultRegions(SemiCirclePosition aPosition);
    
    private native AsyncResultIterator nativeGetDefaultRegionsWithRadius(SemiCirclePosition aPosition, int aRadius);
    
    private native CSC nativeGetDefaultRegion(SemiCirclePosition aPosition);

    private native MdbTypeFilter nativeGetSupportedFilters();
    
    private native MdbTypeFilter nativeGetSupportedFilters(SemiCirclePosition nearPoint, int allowedRegions);
    
    /**
     * The map manager and surface natives are public, unlike the rest, so code holding the service
     * object can call them directly; the binder's map methods forward to them too.
     */
    public native Map nativeMapManagerCreateMap(MapState mapstate);
    public native void nativeMapManagerSuspend();
    public native void nativeMapManagerResume();
    public native float nativeGetMapMetersPerPixel(Map map);
    public native void nativeMapSurfaceDestroyed(Map map);
    public native void nativeMapSurfaceChanged(Map map, Surface surface, int width, int height);
    public native void nativeMapSurfaceCreated(Map map, Surface surface);
    public native int nativeGetMapZoom(Map map);
    public native int[] nativePositionToViewCoords(Map map, SemiCirclePosition position);
    public native SemiCirclePosition nativeViewCoordsToPosition(Map map, int x, int y);
    
    public native void nativeMapManagerRefreshSQLPoints();
    public native void nativeMapManagerRefreshMSIPoints();
    /**
     * Takes a MapCommand and returns a MapCommand built by the native layer, which
     * mapExecuteCommand hands back to the caller unchanged.
     */
    public native MapCommand nativeMapExecuteCommand(Map map, MapCommand command);
}
