/*
 * Stands in for a GPS receiver by pushing simulated fixes into GarminOsLocationManager from a
 * private handler thread. A start either plays back a GPS log, each fix scheduled after its time
 * gap to the previous one, or repeats one location every three seconds. A route update from
 * NavigationManager switches to a RouteSimulator that advances one position per second. All work
 * runs in handleMessage on the thread built in onCreate, and the static sHandler lets the static
 * helpers reach it, so they work only while the service exists. In loop mode, finishing a route
 * sends the simulated car back to the origin and recalculates the route.
 */
package com.garmin.android.obn.client.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.GarminOsLocationManager;
import com.garmin.android.gal.jni.GpsLogWriter;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.location.attributes.AddressAttribute;
import com.garmin.android.obn.client.nav.NavigationListener;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.service.nav.RouteSimulator;
import com.garmin.android.obn.client.settings.SettingsConstants;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * GPS Simulator Service.
 * 
 * It is to be used in place of an actual GPS device. Periodically it feeds a
 * lat/long/speed/heading/time to the location manager, either from a GPS log file
 * or from a given or last known location. When a route is calculated, this service
 * simulates a moving driver along the route. **/
public class GpsSimulatorService extends Service implements Handler.Callback, NavigationListener {
    /** Intent extra key pair used to pass in a Location object */
    public static final String EXTRA_SIMULATED_LOCATION 	 = "EXTRA_SIMULATED_LOCATION";
    /** Intent extra key pair used to pass in the gpslog file name */
    public static final String EXTRA_GSP_LOG_FILE 			 = "EXTRA_GSP_LOG_FILE";

	/**
	 * Delay in milliseconds between repeats of a fixed location and the lead added to its
	 * timestamp; doubled, it is the delay before a looped route jumps back to its origin.
	 */
	private static final int SINGLE_SHOT_UPDATE_INTERVAL 	 = 3000;
	/**
	 * Delay in milliseconds between route simulator steps; also the lead given to the first log
	 * playback fix.
	 */
	private static final int ROUTING_UPDATE_INTERVAL 		 = 1000;
	private static final int ROUTE_SIMULATOR_MULTIPLIER = 1;
	
    /**
     * CLEAR, OVERRIDE and CHANGED share one switch branch by fall-through, so CLEAR does
     * everything OVERRIDE does, and OVERRIDE everything CHANGED does.
     */
    private static final int MESSAGE_LOCATION_CHANGED_CLEAR = 11;
    private static final int MESSAGE_LOCATION_CHANGED_OVERRIDE = 12;
	private static final int MESSAGE_LOCATION_CHANGED = 13;
	private static final int MESSAGE_LOCATION_LOOP_ROUTE = 14;
    private static final int MESSAGE_LOCATION_LOG_READ = 15;

    /**
     * Holds the name passed to startGpsLogPlayback, not the full path handed to the service; null
     * when no playback was started or after the service is destroyed.
     */
    private static String sGpsLogFile = null;
    /**
     * Set in onCreate and cleared in onDestroy; static so setSimulatorLocation can reach it, which
     * therefore needs a created service.
     */
    private static Handler sHandler;

    /**
     * Non-null only while a route is driven; set by routeUpdate and cleared by CLEAR, at route end
     * or before a loop jump.
     */
    private RouteSimulator mRouteSim;
    /**
     * Delay before the next CHANGED message: 1000 ms while routing, 3000 ms otherwise.
     */
    private int mUpdateInterval;
    /**
     * Set by the arrived callback and reset when a looped route is recalculated; loop mode jumps
     * to the origin only while it is true.
     */
    private AtomicBoolean mArrived = new AtomicBoolean(false);
    private final IBinder mBinder = new LocalBinder();
    /**
     * Open only during log playback; while it is non-null routeUpdate starts no route simulation.
     */
    private GpsLogReader mGpsLogReader = null;

    /** Set simulated current location */
    public static void setSimulatorLocation(int latitudeSemi, int longitudeSemi) {
        // Converts the semicircle coordinates to degrees and stamps the fix two seconds ahead,
        // standing still with no heading.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(SemicircleMath.semicircleToDecmal(latitudeSemi));
        location.setLongitude(SemicircleMath.semicircleToDecmal(longitudeSemi));
        location.setTime(System.currentTimeMillis() + 2000L);
        location.setSpeed(0);
        location.setBearing(0);
        
        // Drops queued updates from the caller's thread, then sends CLEAR so the handler also
        // discards any route simulation before applying this fix and restarting the repeat from
        // it.
        sHandler.removeMessages(MESSAGE_LOCATION_CHANGED);
        Message msg = Message.obtain();
        msg.what = MESSAGE_LOCATION_CHANGED_CLEAR;
        msg.obj = location;
        sHandler.sendMessage(msg);
    }

    /** Start gps log playback */
    public static void startGpsLogPlayback(Context context, String gpsLogFile) {
        // The intent carries the full path resolved by GpsLogWriter, while sGpsLogFile keeps the
        // bare name that getGpsLogFile returns.
        String fullPath = GpsLogWriter.getGpsLogFilePath(gpsLogFile);
        Intent intent = new Intent(context, GpsSimulatorService.class);
        intent.putExtra(EXTRA_GSP_LOG_FILE, fullPath);
        context.startService(intent);
        sGpsLogFile = gpsLogFile;
    }

    /** Stops gps log playback if it must */
    public static void stopGpsLogPlayback(Context context) {
        // Without a recorded log name nothing is stopped, so this does not end a service started
        // only for a fixed location.
        if (sGpsLogFile != null) {
            Intent intent = new Intent(context, GpsSimulatorService.class);
            context.stopService(intent);
            sGpsLogFile = null;
        }
    }

    /** Returns the name of the current GPS log if it is being played back, otherwise null */
    public static String getGpsLogFile() {
        return sGpsLogFile;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        // Messages, log reading and route stepping all run on this one thread, so handleMessage
        // and startLogPlayback never overlap.
        HandlerThread thread = new HandlerThread("GpsSimulatorService");
        thread.start();
        
        Looper looper = thread.getLooper();
        sHandler = new Handler(looper, this);

        // Start listening for navigation updates
        NavigationManager manager = MapLib.getNavigationManager();
        // Of the NavigationListener callbacks, only routeUpdate and arrived act.
        manager.requestNavigationUpdates(this);
    }
    
    /**
     * Called on every onStart; onDestroy clears the flag through stopSimulation.
     */
    private void startSimulation() {
        GarminOsLocationManager lm = GarminOsLocationManager.instance();
        lm.setSimulatorServiceStarted(true);
    }
    
    private void stopSimulation() {
        GarminOsLocationManager lm = GarminOsLocationManager.instance();
        lm.setSimulatorServiceStarted(false);
    }
    
    private void setSimulatedLocation(Location location) {
        GarminOsLocationManager lm = GarminOsLocationManager.instance();
        lm.setCurrentLocation(location);
    }
    
    private void startLogPlayback(String gpsLogFile) {
        Location location = null;
        try {
            // Runs on the handler thread; removing queued LOG_READ messages before closing ends
            // the old playback chain, which would otherwise call next on a closed or replaced
            // reader.
            if (mGpsLogReader != null) {
                sHandler.removeMessages(MESSAGE_LOCATION_LOG_READ);
                mGpsLogReader.close();
                mGpsLogReader = null;
            }
            mGpsLogReader = new GpsLogReader(gpsLogFile);
            // The constructor already read up to the first parsable sentence, so null here means
            // the file holds none.
            location = mGpsLogReader.getLocation();
            if (location == null) {
                throw new Exception("No location found in log file.");
            }

            // The first fix is stamped one second ahead and sent at once; each later one is
            // scheduled by its delta in handleMessage.
            location.setTime(System.currentTimeMillis() + ROUTING_UPDATE_INTERVAL);

            Message msg = Message.obtain();
            msg.what = MESSAGE_LOCATION_LOG_READ;
            msg.obj = location;
            sHandler.sendMessage(msg);
        } catch (Exception except) {
            // A missing file, read error or empty log releases the reader and stops the service.
            except.printStackTrace();

            if (mGpsLogReader != null) {
                mGpsLogReader.close();
                mGpsLogReader = null;
            }
            stopSelf();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        
        startSimulation();
        
        Location location = null;
        
        // A log extra takes precedence; any simulated location extra is then ignored.
        if (intent != null && intent.hasExtra(EXTRA_GSP_LOG_FILE)) {
            // Play back the locations from the given log file. The reader is only used on the
            // handler thread, so a new log replaces the one playing there, between two reads.
            final String gpsLogFile = intent.getStringExtra(EXTRA_GSP_LOG_FILE);
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    startLogPlayback(gpsLogFile);
                }
            });
        } else {
            // Without a log, one location is repeated every three seconds, taken from the intent
            // extra or else the last known location.
            mUpdateInterval = SINGLE_SHOT_UPDATE_INTERVAL;
            if (intent != null && intent.hasExtra(EXTRA_SIMULATED_LOCATION)) {
                // Use the location passed in the intent
                location = intent.getParcelableExtra(EXTRA_SIMULATED_LOCATION);
            }
    
            if (location == null){
                // Pick up the last known location
                location = new Location(LocationManager.GPS_PROVIDER);
                location = MapLib.getCommunicationLink().getLastKnownLocation(this);
            }
            
            // Assign time
            location.setTime(System.currentTimeMillis() + 2000L);
            location.setSpeed(0);
            location.setBearing(0);
    
            // This later setTime wins, so the fix is stamped one update interval, three seconds,
            // ahead.
            location.setTime(System.currentTimeMillis() + mUpdateInterval);
            location.setAccuracy(26);
    
            // Sent without delay; handleMessage applies it and keeps re-sending a copy every
            // interval.
            Message msg = Message.obtain();
            msg.what = MESSAGE_LOCATION_CHANGED;
            msg.obj = location;
            
            sHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Destroy the message handler
        sHandler.getLooper().quit();
        // Quitting the looper drops queued messages, so no update, loop jump or log read follows.
        sHandler = null;
        
        if (mGpsLogReader != null) {
	    // Close the gps log read handle
            mGpsLogReader.close();
            mGpsLogReader = null;
        }

        // Stop listening for navigation updates
        NavigationManager manager = MapLib.getNavigationManager();
        manager.removeUpdates(this);
        
        stopSimulation();
        
        // Also clears the name when the service stopped itself at the end of a log or on a read
        // error.
        sGpsLogFile = null;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
    
    /**
     * Class for interacting with the main interface of the service.
     */
    public class LocalBinder extends Binder {
        /**
         * Package-private, so only code in this package can get the service through the binder.
         */
        GpsSimulatorService getService() {
            return GpsSimulatorService.this;
        }
    }

    /**
     * Returns true for the five codes handled here; any other code returns false, so Handler falls
     * back to its own handleMessage.
     */
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
        	// Sent only by setSimulatorLocation; it ends route simulation before the shared
        	// handling below.
        	case MESSAGE_LOCATION_CHANGED_CLEAR: {
        	    // Stop anything being routed
        	    mRouteSim = null;
        	    // do not break
        	}
        	case MESSAGE_LOCATION_CHANGED_OVERRIDE: {
    			// Drop any pending location updates
        	    sHandler.removeMessages(MESSAGE_LOCATION_CHANGED);
        	    // do not break
        	}
        	case MESSAGE_LOCATION_CHANGED: {
        	    Location location = (Location)msg.obj;

        	    // On API levels above 16, makeComplete is called by reflection; if it cannot be
        	    // found or called, the trace is printed and the location is applied unchanged.
        	    if (Build.VERSION.SDK_INT > 16) {
            	    try {
            	        Method locationJellyBeanFixMethod = Location.class.getMethod("makeComplete");
            	        if (locationJellyBeanFixMethod != null) {
            	            locationJellyBeanFixMethod.invoke(location);
            	        }
            	    } catch (Exception e) {
            	        e.printStackTrace();
            	    }
        	    }
        	    
        	    // The received location is applied now; newLoc is only the next fix, sent after
        	    // mUpdateInterval.
        	    setSimulatedLocation(location);
        	    
        	    // Either use the location produced by the route simulator, or pass the location
        	    // that we received to the simulated GPS location manager
                Location newLoc = new Location(LocationManager.GPS_PROVIDER);
                
        	    if (mRouteSim != null) {
        	        // True fills newLoc with the simulator's next position, converted from
        	        // semicircles, plus heading and speed; false means the route is finished.
        	        if (mRouteSim.getNextPositionRealtime()) {
                        // Apply the position coordinates
                        double lat = SemicircleMath.semicircleToDecmal(mRouteSim.getLatitude());
                        double lon = SemicircleMath.semicircleToDecmal(mRouteSim.getLongitude());
                        
                        newLoc.setLatitude(lat);
                        newLoc.setLongitude(lon);
                        
                        // Apply the heading and angle
                        float bearing = mRouteSim.getHeading();
                        newLoc.setBearing(bearing);
                        
                        // Apply current speed
                        newLoc.setSpeed(mRouteSim.getSpeed());
        	        } else {
        	            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        	            
        	            // With loop mode off, or when no jump is made, the simulation ends and the
        	            // car stays at its last position.
        	            if (pref.getBoolean("GPS_SIMULATOR_LOOP_MODE", false) == true) {
            	            // Reached the end
            	            Route route = mRouteSim.getRoute();
            	            Position pos = new Position();
            	            route.getOrigin(pos);
            	            
            	            // Apply the origin location of the route
            	            double lat = SemicircleMath.semicircleToDecmal(pos.lat);
            	            double lon = SemicircleMath.semicircleToDecmal(pos.lon);
            	            newLoc.setLatitude(lat);
            	            newLoc.setLongitude(lon);
        	            
                            // Apply the current speed
                            newLoc.setSpeed(0);
                            
                            // Apply the heading and angle
                            newLoc.setBearing(0);
                            
                            // Apply the update interval and accuracy
                            newLoc.setTime(System.currentTimeMillis() + (SINGLE_SHOT_UPDATE_INTERVAL * 2));
                            newLoc.setAccuracy(26);
                            
                            // Jumps only after arrival and when the last fix is over 100 meters
                            // from the origin, so a route ending near its start is not looped;
                            // e.g. 2 km away and arrived gives OVERRIDE at 6 s and LOOP_ROUTE at
                            // 10 s.
                            if (location.distanceTo(newLoc) > 100 && mArrived.get() == true) {
                                // Set a message to jump to the origin of the route
                                Message newMsg = Message.obtain();
                                newMsg.what = MESSAGE_LOCATION_CHANGED_OVERRIDE;
                                newMsg.obj = newLoc;
                                sHandler.sendMessageDelayed(newMsg, (SINGLE_SHOT_UPDATE_INTERVAL * 2));
                                
                                // Set a message to calc a route to the destination of the route
                                route.getDestination(pos);
                                newMsg = Message.obtain();
                                newMsg.what = MESSAGE_LOCATION_LOOP_ROUTE;
                                newMsg.obj = pos;
                                // Ten seconds, so the route is recalculated after the car is
                                // placed at the origin at six seconds.
                                sHandler.sendMessageDelayed(newMsg, 10000L);
                                
                                // End our route
                                mRouteSim = null;
                                
                                // Breaking skips the periodic re-send and the saved position; the
                                // OVERRIDE message restarts the cycle from the origin.
                                break;
                            }
        	            }
        	            
        	            // Reached the end
        	            mRouteSim = null;
        	        }
        	    }
        	    
        	    // With no route, the next fix repeats the current coordinates at rest and the
        	    // interval returns to three seconds.
        	    if (mRouteSim == null) {
        	        mUpdateInterval = SINGLE_SHOT_UPDATE_INTERVAL;
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();
                    
                    newLoc.setLatitude(lat);
                    newLoc.setLongitude(lon);
        	        newLoc.setSpeed(0);
                    newLoc.setBearing(0);
        	    }
        	    
                // Each fix is stamped with the time it will be applied; while routing, a fix sent
                // now carries now+1000 ms and is handled 1000 ms later.
                newLoc.setTime(System.currentTimeMillis() + mUpdateInterval);
                newLoc.setAccuracy(26);
                
        	    // This self-rescheduling message keeps the simulation running; the removeMessages
        	    // calls elsewhere keep two chains from running at once.
        	    Message newMsg = Message.obtain();
        	    newMsg.what = MESSAGE_LOCATION_CHANGED;
        	    newMsg.obj = newLoc;
        	    sHandler.sendMessageDelayed(newMsg, mUpdateInterval);
        	    
                // Save current simulator location
                int latitudeSemi  = SemicircleMath.decmalToSemicircle(location.getLatitude());
                int longitudeSemi = SemicircleMath.decmalToSemicircle(location.getLongitude());
                
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor edit = pref.edit();
                edit.putInt("LAST_KNOWN_LAT", latitudeSemi);
                edit.putInt("LAST_KNOWN_LON", longitudeSemi);
                edit.commit();
                
        	    break;
        	}
        	case MESSAGE_LOCATION_LOOP_ROUTE: {
        	    // Cleared so another arrival must be reported before the next loop.
        	    mArrived.set(false);
        	    
	            // Read the vehicle and route preference settings for the looped route
                int type = SettingsHelper.getIntSetting(this,
                        "vehicle",
                        0);
                // The prompt vehicle becomes the car for the looped route, and the off-road route
                // preference becomes the fastest time below.
                if (type == SettingsConstants.VEHICLE_PROMPT) {
                    type = SettingsConstants.VEHICLE_CAR;
                }
                
                int pref = SettingsHelper.getIntSetting(this,
                        "route_preference",
                        0);
                // A saved off-road preference becomes fastest time, and a prompt vehicle becomes
                // the car above, so the recalculation needs no user choice.
                if (pref == SettingsConstants.ROUTE_PREF_OFF_ROAD) {
                    pref = SettingsConstants.ROUTE_PREF_FASTEST_TIME;
                }
                
                NavigationManager manager = MapLib.getNavigationManager();
        	    Place destination = manager.getDestinationPlace();
        	    String label = null;
        	    
        	    // Only the destination's name is carried over as the label; without a destination
        	    // the via has no name.
        	    if (destination != null) {
        	        label = destination.getName();
        	        Address address = AddressAttribute.getAddress(destination);
        	        if (address != null) {
        	            address.getThoroughfare();
        	        }
        	    }
        	    
        	    Position pos = (Position)msg.obj;
        	    
        	    // Current navigation stops before a route to the saved end point, given in
        	    // semicircles, is requested.
        	    manager.stopNavigating();
        	    
        	    SearchResult result = new SearchResult();
        	    result.setSemicirclePosition(pos.lat, pos.lon);
        	    PlaceUtils.setPlaceType(result, PlaceType.UNKNOWN);
        	    result.setName(label);
        	    
                ArrayList<Place> vias = new ArrayList<Place>();
                vias.add(result);
                // The route is calculated with the destination as the only via.
                manager.calculateRoute(vias, type, pref);
        	    
        	    break;
        	}
            case MESSAGE_LOCATION_LOG_READ: {
                // Fixes logged at 10000 and 15000 ms give delta 5000, so the second fix is stamped
                // now+5000 and handled 5000 ms later.
                Location loc = (Location)msg.obj;

                // Simulate current location
                setSimulatedLocation(loc);

                // Starts at -1 so a read error ends playback like end of file.
                long delta = -1;
                try {
                    delta = mGpsLogReader.next();
                } catch (Exception except) {
                    except.printStackTrace();
                }

                // A fix earlier than the previous one gives a negative delta and also ends
                // playback; an equal time gives 0 and is handled at once.
                if (delta >= 0) {
                    loc = mGpsLogReader.getLocation();
                    // Apply current time
                    loc.setTime(System.currentTimeMillis() + delta);

                    Message newMsg = Message.obtain();
                    newMsg.what = MESSAGE_LOCATION_LOG_READ;
                    newMsg.obj = loc;
                    sHandler.sendMessageDelayed(newMsg, delta);
                } else {
                    // Finished reading the file
                    mGpsLogReader.close();
                    mGpsLogReader = null;
                    // Stopping the service makes onDestroy clear the simulator flag and
                    // sGpsLogFile.
                    stopSelf();
                }
                break;
            }
        	default: {
        		return false;
        	}
        }
        
        return true;
    }

    @Override
    public void arriving(SearchResult arg0) {
    }

    public void arrivingAtVia(SearchResult arg0) {
    }

    @Override
    public void arrived() {
        // handleMessage reads this flag when a route ends in loop mode.
        mArrived.set(true);
    }

    @Override
    public void betterRouteAvailable() {
    }

    @Override
    public void changedRouteLeg(int arg0) {
    }

    @Override
    public void gpsRestored() {
    }

    @Override
    public void navError(int arg0) {
    }

    @Override
    public void offRoute() {
    }

    @Override
    public void positionUpdate(Location arg0) {
    }

    @Override
    public void routeUpdate(Route route) {
        // Drops the pending fixed-location repeat; with a route, updates come every second.
        sHandler.removeMessages(MESSAGE_LOCATION_CHANGED);
        mUpdateInterval = ROUTING_UPDATE_INTERVAL;
        
        // The vehicle setting is passed unchanged here, unlike the loop route, which maps prompt
        // to car.
        int type = SettingsHelper.getIntSetting(this,
                                                "vehicle",
                                                0);

        // During log playback the route is ignored, though the interval is already set to one
        // second.
        if (mGpsLogReader == null) {
            mRouteSim = new RouteSimulator(route, ROUTE_SIMULATOR_MULTIPLIER, type);

            // The first position is applied at once with the current time; later ones come from
            // getNextPositionRealtime in handleMessage.
            if (mRouteSim.getNextPosition()) {
                Location newLoc = new Location(LocationManager.GPS_PROVIDER);
    
                // Apply the position coordinates
                double lat = SemicircleMath.semicircleToDecmal(mRouteSim.getLatitude());
                double lon = SemicircleMath.semicircleToDecmal(mRouteSim.getLongitude());
                
                newLoc.setLatitude(lat);
                newLoc.setLongitude(lon);
                
                // Apply the heading and angle
                float bearing = mRouteSim.getHeading();
                newLoc.setBearing(bearing);
                
                // Apply current speed
                newLoc.setSpeed(mRouteSim.getSpeed());
    
                // Apply the current time and accuracy
                newLoc.setTime(System.currentTimeMillis());
                newLoc.setAccuracy(26);
                
                sHandler.obtainMessage(MESSAGE_LOCATION_CHANGED, newLoc).sendToTarget();
            }
        }
    }

    @Override
    public void startingReroute() {
    }

    @Override
    public void turnCompleted(int arg0) {
    }

    @Override
    public void turnGuidance(int arg0) {
    }

    @Override
    public void turnWarning(int arg0) {
    }

    @Override
    public void showJunctionView(int arg0) {
    }
}
