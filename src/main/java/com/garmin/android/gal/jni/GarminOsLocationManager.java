/*
 * Keeps the app's current position and hands it to native code and to Java LocationListener
 * clients. The source is Android's GPS provider, or positions pulled from the Garmin service while
 * demo or simulator mode is on. A single instance owns a "LocationHandler" thread whose Handler
 * runs the one-second pull loop and receives Android provider callbacks through
 * GOSLocationListener. Each new fix is stored in mLastKnownLocation together with its reading time
 * and an interpolation flag. Each client gets a LocationUpdateHelper on its own looper, which
 * re-sends that fix every second or, for interpolating clients, extrapolates it every 100 ms along
 * speed and bearing. A reference count decides when the Android GPS listener is attached, and
 * checkSimulatorEnabled switches between the real and simulated sources.
 */
package com.garmin.android.gal.jni;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import com.garmin.android.framework.util.location.LocationPropagator;
import com.garmin.android.gal.app.InterpolatedLocationListener;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicInteger;

public class GarminOsLocationManager implements Handler.Callback, LocationPropagator
{
	// Maximum time allowed since the last position reading to interpolate positions, in milliseconds.
	private static final long MAX_INTERPOLATION_TIME = 2500;
	private static final long INTERPOLATE_RATE = 100;
	/**
	 * Delay between successive interpolated deliveries; at 100 ms an interpolating client gets
	 * about ten positions a second.
	 */
	private static final long INTERPOLATE_LOCATION_DELAY = 100;
	
	/**
	 * Period of both the service pull loop and the plain re-delivery of the last fix to
	 * non-interpolating clients.
	 */
	private static final long UPDATE_LOCATION_DELAY = 1000;
	/**
	 * How often each interpolating helper recomputes the metres-to-radians factors from the latest
	 * fix; the first run comes this long after the helper is created.
	 */
	private static final long UPDATE_EARTH_REFERENCE_DELAY = 60000;

	private static final int MESSAGE_UPDATE_LOCATION = 1;
	private static final int MESSAGE_INTERPOLATE_LOCATION = 2;
	private static final int MESSAGE_UPDATE_EARTH_REFERENCE = 3;
	
	// This is used to do interpolations. Position is computed assuming linear motion in the last bearing
	private static final float INTERPOLATE_SPEED_THRESHOLD = 2.2352f; // 5mph, expressed in m/s
	// Maximum number of degrees between 2 consecutive bearings. Bearings differing by more than this value
	// Will result in interpolation being disabled.
	private static final int INTERPOLATE_ANGLE_THRESHOLD = 30; // degrees

	/**
	 * Used as the ellipsoid's squared eccentricity and semi-major axis in metres by the meridian
	 * and prime-vertical radius formulas in updateEarthReference.
	 */
	private static final double GPS_ECC2 = 0.00669437999013;
	private static final double GPS_SMAX = 6378137.000;
	/**
	 * Lower bound on the cosine of latitude, so the longitude factor 1/((N+alt)·cos lat) stays
	 * finite at or near the poles.
	 */
	private static final double COS_LAT_MIN = 2.908882668e-05;

	/**
	 * A GPS fix is preferred over a network fix unless the network one is more than this much
	 * newer: with GPS at time t, a network fix at t+5 min keeps GPS, while one at t+11 min wins.
	 */
	private static final int GPS_PREF_TIMEOUT = 600 * 1000; // 10 minutes

	private static GarminOsLocationManager sInstance;

	private Handler mHandler;

	/**
	 * True while mListener is attached to Android's LocationManager; guards against registering or
	 * removing it twice.
	 */
	private boolean mListenerRegistered = false;
	/**
	 * Result of the last checkSimulatorEnabled evaluation; only a change in this value switches
	 * the position source.
	 */
	private boolean mSimEnabled = false;
	/**
	 * Set by setSimulatorServiceStarted; while true, simulation is forced on and the pull loop
	 * does not fetch positions itself.
	 */
	private volatile boolean mSimulatorService = false;
	private volatile boolean mGpsRecordEnabled = false;

	/**
	 * Outstanding client registrations that need real GPS; the Android listener is detached when
	 * this returns to 0.
	 */
	private AtomicInteger mRefCount = new AtomicInteger(0);

	private final GOSLocationListener mListener = new GOSLocationListener();

	/**
	 * Latest fix from any source, read and written by the pull loop, Android callbacks and every
	 * helper's thread.
	 */
	private volatile Location mLastKnownLocation;
	/**
	 * Whether the last two fixes allow extrapolation; helpers clear it once the reading is older
	 * than MAX_INTERPOLATION_TIME.
	 */
	private volatile boolean mCanInterpolate;
	/**
	 * SystemClock.elapsedRealtime() at which mLastKnownLocation was stored; the base for
	 * interpolation elapsed time.
	 */
	private long mLastReadingTime;
	/**
	 * Radians of latitude and longitude per metre at the last fix, set by updateEarthReference;
	 * both stay 0 until it first runs, so early interpolations return the last fix unchanged.
	 */
	private float mRadLat;
	private float mRadLon;

	private GpsLogWriter mGpsLog;
	
	/**
	 * One helper per requestLocationUpdates call; every access synchronizes on the list itself.
	 */
	private LinkedList<LocationUpdateHelper> mUpdateHelpers = new LinkedList<LocationUpdateHelper>();

	@Deprecated
	public static void registerListener()
	{
	}

	/**
	 * Reference-counted: each call must be matched by one unregisterClientGPSListener call.
	 */
	public static void registerClientGpsListener()
	{
		instance().doRegisterListener();
	}

	public static void unregisterListener()
	{
	}

	public static void unregisterClientGPSListener()
	{
		instance().doUnregisterListener();
	}

	/**
	 * Lazily creates the singleton, which also starts the handler thread and evaluates simulator
	 * mode.
	 */
	public static GarminOsLocationManager instance()
	{
		if (sInstance == null)
		{
			sInstance = new GarminOsLocationManager();
		}
		return sInstance;
	}
	
	/**
	 * Return True if the GPS provider is enabled in the device. False otherwise.
	 * <p> 
	 * It doesn't use a cached value to back up the return value, it will 
	 * always return the most updated value.
	 * 
	 * @return True if the GPS provider is enabled in the device. False otherwise.
	 */
	public static boolean isGpsEnabled()
	{
		LocationManager lm = (LocationManager) NavigationApplication.getAppContext().getSystemService(
				Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	private GarminOsLocationManager()
	{
		// Dedicated looper thread for the pull loop and Android location callbacks, so neither
		// runs on a caller's thread.
		HandlerThread thread = new HandlerThread("LocationHandler");
		thread.start();
		
		Looper looper = thread.getLooper();
		mHandler = new Handler(looper, this);

		// Sets the initial source; if demo mode is already on, this starts the pull loop instead
		// of Android GPS.
		checkSimulatorEnabled();
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		if (msg.what == MESSAGE_UPDATE_LOCATION)
		{
			// Pulls only when simulation is on and the simulator service is not started; the check
			// also performs any pending source switch.
			if (checkSimulatorEnabled() && !mSimulatorService)
			{
				// Ask service if a new position is available, if it is get it from there
				if (NavigationApplication.isGarminOsAvailable())
				{
					Location l = null;
					try
					{
						// Remote or service failures leave l null, so this tick stores nothing and
						// the next pull tries again.
						l = ServiceManager.getService().getCurrentPosition();
					}
					catch (RemoteException e)
					{
					}
					catch (GarminServiceException e)
					{
					}
					
					if (l != null)
					{
						// A fix at exactly 0 latitude and 0 longitude is discarded as no position.
						if (l.getLatitude() != 0 || l.getLongitude() != 0)
						{
							// Calculate interpolation parameters
							l.setTime(System.currentTimeMillis());
							// The fix is restamped with wall-clock time, and the previous fix is
							// kept only to compare speed and bearing.
							Location previousLocation = mLastKnownLocation;

							mLastKnownLocation = l;
							mLastReadingTime = SystemClock.elapsedRealtime();
							mCanInterpolate = shouldInterpolate(previousLocation, mLastKnownLocation);

							if (mGpsRecordEnabled)
							{
								if (mGpsLog != null)
								{
									try
									{
										mGpsLog.write(l);
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			}

			// Queues the next pull one UPDATE_LOCATION_DELAY later, keeping the loop going.
			Message newMsg = Message.obtain();
			newMsg.what = MESSAGE_UPDATE_LOCATION; // Queue up next pull
			mHandler.sendMessageDelayed(newMsg, UPDATE_LOCATION_DELAY);
		}

		return true;
	}

	/**
	 * Allows extrapolation only with two fixes, the new speed above 5 mph and a bearing change
	 * under 30 degrees; e.g. 3 m/s with bearings 80 and 100 gives diff 20, so true, while 2 m/s,
	 * or bearings 80 and 120, gives false.
	 */
	private boolean shouldInterpolate(Location oldLocation, Location newLocation)
	{
		// Compute only in the event we can support interpolation
		if ((oldLocation != null) && (newLocation != null))
		{
			// Interpolate only when speed is above tolerance level
			if (newLocation.getSpeed() > INTERPOLATE_SPEED_THRESHOLD)
			{
				// Measure if bearing change is acceptable
				float diff = Math.abs(oldLocation.getBearing() - newLocation.getBearing());
				if (diff < INTERPOLATE_ANGLE_THRESHOLD)
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Dead-reckons from the last fix: elapsed seconds × speed gives metres, split east by
	 * sin(bearing) and north by cos(bearing), then scaled by the per-metre radian factors. E.g.
	 * bearing 90, 10 m/s, 0.5 s at the equator: 5 m east × about 1.568e-7 rad/m adds about 4.49e-5
	 * degrees of longitude. Only latitude and longitude change; the other fields are copied from
	 * lastGood.
	 */
	private Location interpolatePosition(Location lastGood)
	{
		double heading = Math.toRadians(lastGood.getBearing());
		double dt = (double) (SystemClock.elapsedRealtime() - mLastReadingTime) / 1000.0;

		double distance = dt * lastGood.getSpeed();
		double distanceX = distance * Math.sin(heading);
		double distanceY = distance * Math.cos(heading);

		double lat = lastGood.getLatitude() + Math.toDegrees(mRadLat * distanceY);
		double lon = lastGood.getLongitude() + Math.toDegrees(mRadLon * distanceX);

		Location newLocation = new Location(lastGood);
		newLocation.setLatitude(lat);
		newLocation.setLongitude(lon);
		return newLocation;
	}

	/**
	 * Computes N = a/sqrt(1-e²sin²lat) and M = a(1-e²)/(1-e²sin²lat)^1.5, adds altitude (0 if
	 * absent), and stores 1/(M+alt) as radians per metre north and 1/((N+alt)·cos lat) as radians
	 * per metre east. Without a fix the previous factors are kept.
	 */
	private void updateEarthReference()
	{
		if (mLastKnownLocation != null)
		{
			Location lastGood = mLastKnownLocation;

			double coslat, sinlat, rterm, rlat, rlon;

			coslat = Math.cos(Math.toRadians(lastGood.getLatitude()));
			sinlat = Math.sin(Math.toRadians(lastGood.getLatitude()));
			rterm = 1.0 / (1.0 - (GPS_ECC2 * sinlat * sinlat));
			final double sqterm = GPS_SMAX * Math.sqrt(rterm);
			double Mterm = (1.0 - GPS_ECC2) * sqterm * rterm;

			if (coslat < COS_LAT_MIN)
			{
				coslat = COS_LAT_MIN;
			}

			double alt = 0.0f;
			if (lastGood.hasAltitude())
			{
				alt = lastGood.getAltitude();
			}
			double Nterm = sqterm + alt;
			double Pterm = coslat * Nterm;

			rlat = 1.0 / (Mterm + alt);
			rlon = 1.0 / (Pterm);

			mRadLat = (float) rlat;
			mRadLon = (float) rlon;
		}
	}

	/**
	 * Register location listener, so you can actually receive locations. Internally, we maintain a reference count, so
	 * the Google Service is shut down when no one is using it anymore. You need to unregister when you are done with
	 * the service.
	 */
	private void doRegisterListener()
	{
		mRefCount.incrementAndGet();
		// While simulating, the Android listener stays detached; checkSimulatorEnabled attaches it
		// later if the count is still non-zero.
		if (!mSimEnabled)
		{
			ensureListenerRegistered();
		}
	}

	/**
	 * Unregister location listener, when done listener location. Internally, we maintain a reference count, so the
	 * Google Service is shut down when no one is using it anymore. You need to unregister when you are done with the
	 * service.
	 */
	private void doUnregisterListener()
	{
		// Only the transition to 0 detaches the Android listener.
		if (mRefCount.decrementAndGet() == 0)
		{
			ensureListenerUnregistered();
		}
	}

	private interface ILocationHelperWork
	{
		void doWork(LocationUpdateHelper helper, LocationListener listener, Object obj);
	}
	
	/**
	 * Runs a callback for each live helper on that helper's own looper thread, posting it when
	 * called from another thread and running it inline when already there. Helpers whose listener
	 * has been garbage collected are stopped and removed in the same pass.
	 */
	private void doForUpdateHelpers(ILocationHelperWork iLocationHelperWork, Object obj)
	{
		synchronized (mUpdateHelpers)
		{
			ListIterator<LocationUpdateHelper> it = mUpdateHelpers.listIterator();
			while (it.hasNext())
			{
				final LocationUpdateHelper updateHelper = it.next();
				final LocationListener listener = updateHelper.getListener();
				
				// Alter the objects in the Loop only if the listener is still there.
				if (listener != null)
				{
					Handler handler = updateHelper.getHandler();
					if (handler.getLooper().getThread().getId() != Thread.currentThread().getId())
					{
						final Object finalObj = obj;
						final ILocationHelperWork finaliLocationHelperWork = iLocationHelperWork;
						handler.post(new Runnable()
						{
							public void run()
							{
								finaliLocationHelperWork.doWork(updateHelper, listener, finalObj);
							}
						});
					}
					else
					{
						iLocationHelperWork.doWork(updateHelper, listener, obj);
					}
				}
				else
				{
					// Release the helper if the listener is no longer alive
					updateHelper.done();
					it.remove();
				}
			}
		}
	}
	
	@Override
	public void requestLocationUpdates(LocationListener listener)
	{
		// Interpolating listeners do not add to the reference count, so registering one alone
		// never attaches the Android GPS listener.
		if (!(listener instanceof InterpolatedLocationListener))
		{
			doRegisterListener();
		}
		// The helper binds a Handler to the calling thread's Looper, so this must run on a thread
		// that has one; deliveries arrive on that thread.
		final LocationUpdateHelper updateHelper = new LocationUpdateHelper(listener);
		synchronized (mUpdateHelpers)
		{
			mUpdateHelpers.add(updateHelper);
		}
		// The first delivery is queued only after the helper is in the list.
		updateHelper.init();
	}

	@Override
	public void removeUpdates(LocationListener listener)
	{
		// Also prunes helpers whose weakly held listener was collected; every helper for this
		// listener is stopped.
		synchronized (mUpdateHelpers)
		{
			ListIterator<LocationUpdateHelper> it = mUpdateHelpers.listIterator();
			while (it.hasNext())
			{
				LocationUpdateHelper updateHelper = it.next();
				LocationListener curListener = updateHelper.getListener();
				
				// Remove helpers whose listener is gone or is the listener being removed.
				if ((curListener == null) || (curListener == listener))
				{
					updateHelper.done();
					it.remove();
				}
			}
		}

		// Mirrors requestLocationUpdates so the count stays balanced for non-interpolating
		// listeners.
		if (!(listener instanceof InterpolatedLocationListener))
		{
			doUnregisterListener();
		}
	}

	private void onProviderDisabled(final String provider)
	{
		ILocationHelperWork iLocationHelperWork = new ILocationHelperWork()
		{
			public void doWork(LocationUpdateHelper helper, LocationListener listener, Object obj)
			{
				listener.onProviderDisabled((String) obj);
			}
		};
		
		doForUpdateHelpers(iLocationHelperWork, provider);
	}

	private void onProviderEnabled(final String provider)
	{
		ILocationHelperWork iLocationHelperWork = new ILocationHelperWork()
		{
			public void doWork(LocationUpdateHelper helper, LocationListener listener, Object obj)
			{
				listener.onProviderEnabled((String) obj);
			}
		};
		
		doForUpdateHelpers(iLocationHelperWork, provider);
	}
	
	private void onStatusChanged(final String provider, final int status, final Bundle extras)
	{
		ILocationHelperWork iLocationHelperWork = new ILocationHelperWork()
		{
			public void doWork(LocationUpdateHelper helper, LocationListener listener, Object obj)
			{
				listener.onStatusChanged((String) ((Object[]) obj)[0], (Integer) ((Object[]) obj)[1], (Bundle) ((Object[]) obj)[2]);
			}
		};
		
		// The three callback arguments are packed into one array because the work interface
		// carries a single object.
		doForUpdateHelpers(iLocationHelperWork, new Object[]{provider, status, extras});
	}
	
	private void onAndroidLocationChanged(Location location)
	{
		// Android fixes are ignored while simulating, so they do not overwrite simulated
		// positions.
		if (!checkSimulatorEnabled())
		{
			setCurrentLocation(location);
		}
	}

	/**
	 * Forwards Android callbacks, which arrive on the LocationHandler thread, to the singleton.
	 */
	private class GOSLocationListener implements LocationListener
	{
		@Override
		public void onLocationChanged(Location location)
		{
			GarminOsLocationManager.instance().onAndroidLocationChanged(location);
		}

		@Override
		public void onProviderDisabled(String provider)
		{
			GarminOsLocationManager.instance().onProviderDisabled(provider);
		}

		@Override
		public void onProviderEnabled(String provider)
		{
			GarminOsLocationManager.instance().onProviderEnabled(provider);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			GarminOsLocationManager.instance().onStatusChanged(provider, status, extras);
		}
	}
	
	/**
	 * Per-listener delivery loop on the registering thread; holds the listener weakly so an
	 * unremoved registration does not keep it alive.
	 */
	private class LocationUpdateHelper implements Handler.Callback
	{
		private WeakReference<LocationListener> mListener;
		
		private Handler mHandler;
		private boolean mInterpolationEnabled;
		
		public LocationUpdateHelper(LocationListener listener)
		{
			mListener = new WeakReference<LocationListener>(listener);
			mHandler = new Handler(Looper.myLooper(), this);

			if (listener instanceof InterpolatedLocationListener)
			{
				mInterpolationEnabled = true;

				// Start up update earth reference timer
				Message newMsg = Message.obtain();
				newMsg.what = MESSAGE_UPDATE_EARTH_REFERENCE;
				mHandler.sendMessageDelayed(newMsg, UPDATE_EARTH_REFERENCE_DELAY);
			}
			else
			{
				mInterpolationEnabled = false;
			}
		}
		
		public void init()
		{
			if (mInterpolationEnabled)
			{
				Message newMsg = Message.obtain();
				newMsg.what = MESSAGE_INTERPOLATE_LOCATION; // Queue up first location interpolation
				// The first delivery goes out immediately instead of after a full period.
				mHandler.sendMessage(newMsg);
			}
			else
			{
				// Send first location immediately
				Message newMsg = Message.obtain();
				newMsg.what = MESSAGE_UPDATE_LOCATION;
				mHandler.sendMessage(newMsg);
			}
		}
		
		public LocationListener getListener()
		{
			return mListener.get();
		}
		
		public Handler getHandler()
		{
			return mHandler;
		}
		
		/**
		 * Clears only this helper's own handler, so the manager's pull loop on mHandler is
		 * unaffected even though the message codes match.
		 */
		public void done()
		{
			// Cleanup the handler from remaining messages.
			mHandler.removeMessages(MESSAGE_UPDATE_LOCATION);
			mHandler.removeMessages(MESSAGE_INTERPOLATE_LOCATION);
			mHandler.removeMessages(MESSAGE_UPDATE_EARTH_REFERENCE);
		}
		
		@Override
		public boolean handleMessage(Message msg)
		{
			boolean result = true;
			// Both message types are handled alike; each pass picks the next type and delay from
			// the current mCanInterpolate.
			if ((msg.what == MESSAGE_UPDATE_LOCATION) || (msg.what == MESSAGE_INTERPOLATE_LOCATION))
			{
				LocationListener listener = getListener();
				if (listener != null)
				{
					// Stop interpolating when the last reading is too old or the clock went backwards.
					if (SystemClock.elapsedRealtime() - mLastReadingTime > MAX_INTERPOLATION_TIME
							|| SystemClock.elapsedRealtime() - mLastReadingTime < 0)
					{
						// The flag is shared, so a stale reading stops extrapolation for every
						// helper until the next fix arrives.
						mCanInterpolate = false;
					}
					
					// Extrapolates only if this listener opted in and the last two fixes were
					// suitable; otherwise the stored fix is sent once a second.
					if (mInterpolationEnabled && mCanInterpolate)
					{
						// Attempt to interpolate current position
						Location location = interpolatePosition(mLastKnownLocation);
						if (location != null)
						{
							listener.onLocationChanged(location); // Post location 
						}

						Message newMsg = Message.obtain();
						newMsg.what = MESSAGE_INTERPOLATE_LOCATION;
						mHandler.sendMessageDelayed(newMsg, INTERPOLATE_LOCATION_DELAY);
					}
					else
					{
						if (mLastKnownLocation != null)
						{
							// The same stored Location object is re-sent each second until a new
							// fix replaces it.
							listener.onLocationChanged(mLastKnownLocation);
						}

						Message newMsg = Message.obtain();
						newMsg.what = MESSAGE_UPDATE_LOCATION; // Queue up next pull
						mHandler.sendMessageDelayed(newMsg, UPDATE_LOCATION_DELAY);
					}
				}
				else
				{
					// Release the helper if the listener is no longer alive.
					done();
					
					// Remove the helper from the helpers queue
					synchronized (mUpdateHelpers)
					{
						mUpdateHelpers.remove(this);
					}
				}
			}
			else if (msg.what == MESSAGE_UPDATE_EARTH_REFERENCE)
			{
				// Recomputed on this helper's thread from whichever fix is current at that moment.
				updateEarthReference();

				Message newMsg = Message.obtain();
				newMsg.what = MESSAGE_UPDATE_EARTH_REFERENCE;
				mHandler.sendMessageDelayed(newMsg, UPDATE_EARTH_REFERENCE_DELAY);
			}
			else
			{
				// Unknown messages are reported to the Handler as not handled.
				result = false;
			}
			
			return result;
		}
	}
	
	private void ensureListenerRegistered()
	{
		if (!mListenerRegistered)
		{
			LocationManager lm = (LocationManager) NavigationApplication.getAppContext().getSystemService(
					Context.LOCATION_SERVICE);

			// Seeds the position from the providers' cached fixes before live updates start, so
			// clients get a location right away.
			Location lastGps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			Location lastNet = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			Location previousLocation = mLastKnownLocation;

			if (lastGps != null && lastNet != null)
			{
				if (lastGps.getTime() + GPS_PREF_TIMEOUT > lastNet.getTime())
				{
					mLastKnownLocation = lastGps;
				}
				else
				{
					mLastKnownLocation = lastNet;
				}
			}
			else if (lastGps != null)
			{
				mLastKnownLocation = lastGps;
			}
			else if (lastNet != null)
			{
				mLastKnownLocation = lastNet;
			}

			mCanInterpolate = shouldInterpolate(previousLocation, mLastKnownLocation);

			if (mLastKnownLocation != null)
			{
				// The seed fix is also passed to native code before live updates begin.
				mLastReadingTime = SystemClock.elapsedRealtime();

				pushLastKnownLocation(mLastKnownLocation);

			}
			
			final LocationManager finalLm = lm;

			// Registering from mHandler's thread makes LocationManager deliver callbacks on that
			// looper; minimum time and distance of 0 request every update.
			mHandler.post(new Runnable()
			{
				public void run()
				{
					finalLm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mListener);
				}
			});

			// The flag is set right away, before the posted registration has run.
			mListenerRegistered = true;
		}
	}

	private native void pushLastKnownLocation(Location location);

	private void ensureListenerUnregistered()
	{
		if (mListenerRegistered)
		{
			LocationManager lm = (LocationManager) NavigationApplication.getAppContext().getSystemService(
					Context.LOCATION_SERVICE);
			lm.removeUpdates(mListener);
			mListenerRegistered = false;
		}
	}

	/**
	 * Turns simulation on when the service reports demo mode or when the simulator service is
	 * started; in the latter case, with demo mode on, the service's own GPS simulator is switched
	 * off. Service errors count as demo mode off. Only a change from the cached mSimEnabled
	 * switches sources.
	 */
	private boolean checkSimulatorEnabled()
	{
		boolean demoEnabled = false;
		boolean simEnabled;
		try
		{
			demoEnabled = ServiceManager.getService().isInDemoMode();
		}
		catch (Exception ex)
		{

		}

		// While the simulator service is started, simulation is always on and the service's own
		// gps simulator is turned off.
		simEnabled = demoEnabled;
		if (mSimulatorService)
		{
			if (demoEnabled)
			{
				try
				{
					ServiceManager.getService().setGpsSimulatorEnabled(false);
					simEnabled = true;
				}
				catch (Exception e)
				{
				}
			}
			else
			{
				simEnabled = true;
			}
		}

		if (simEnabled != mSimEnabled)
		{
			if (simEnabled)
			{
				// Listeners that were told GPS is off hear that it is enabled, since simulated
				// fixes replace it.
				if (!isGpsEnabled())
				{
		    		onProviderEnabled(LocationManager.GPS_PROVIDER);
				}
				// Detaches Android GPS and starts the pull loop after one delay.
				ensureListenerUnregistered();

				Message newMsg = Message.obtain();
				newMsg.what = MESSAGE_UPDATE_LOCATION;
				mHandler.sendMessageDelayed(newMsg, UPDATE_LOCATION_DELAY);
			}
			else
			{
				// Check if the gps is disabled, then alert the listeners
				if (!isGpsEnabled())
				{
		    		onProviderDisabled(LocationManager.GPS_PROVIDER);
				}

				// Re-activate real location service.
				if (mRefCount.get() != 0) // Only if consumers asked for it.
				{
					ensureListenerRegistered();
				}

				// Stops the pull loop now that real fixes are used.
				mHandler.removeMessages(MESSAGE_UPDATE_LOCATION);
			}

			mSimEnabled = simEnabled;
		}
		return simEnabled;
	}

	/**
	 * Stores a fix from any source, resets the elapsed-time base and re-evaluates interpolation
	 * against the previous fix, then forwards it to native code and the GPS log if recording.
	 */
	public void setCurrentLocation(Location l)
	{
		Location previousLocation = mLastKnownLocation;
		mLastKnownLocation = l;
		mLastReadingTime = SystemClock.elapsedRealtime();
		mCanInterpolate = shouldInterpolate(previousLocation, mLastKnownLocation);

		if (NavigationApplication.isGarminOsAvailable())
		{
			onLocationChanged(l);
		}

		if (mGpsRecordEnabled)
		{
			if (mGpsLog != null)
			{
				try
				{
					mGpsLog.write(l);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public void setSimulatorServiceStarted(boolean started)
	{
		mSimulatorService = started;
		checkSimulatorEnabled();
	}

	/**
	 * If creating GpsLogWriter fails, recording stays flagged on but mGpsLog is null, so writes
	 * are skipped.
	 */
	public void setGpsRecording(boolean enabled)
	{
		if (enabled != mGpsRecordEnabled)
		{
			mGpsRecordEnabled = enabled;

			if (enabled)
			{
				try
				{
					mGpsLog = new GpsLogWriter();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				if (mGpsLog != null)
				{
					mGpsLog.close();
					mGpsLog = null;
				}
			}
		}
	}

	/**
	 * Reports enabled while simulating even if the device GPS provider is off.
	 */
	public boolean isEnabled()
	{
		return mSimEnabled || isGpsEnabled();
	}

	public Location getLastKnownLocation()
	{
		return mLastKnownLocation;
	}

	private native void onLocationChanged(Location location);

	public boolean isSimulating()
	{
		return mSimEnabled;
	}

}
