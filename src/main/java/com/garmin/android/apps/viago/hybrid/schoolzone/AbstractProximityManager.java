/*
 * Tracks proximity alarms reported through GAL events and checks the device's last known location
 * against them on a fixed-rate timer. GAL events arrive through a main-looper Handler and go to
 * the subclass, which calls addEvent and removeEvent. The timer runs updateEvents on one
 * background thread, moving events closer than 50 into the active set and finding the nearest
 * pending event within the alert radius. Both sets are guarded by mLock because these two threads
 * share them; stop unregisters the handler, cancels the timer and empties both sets.
 */
package com.garmin.android.apps.viago.hybrid.schoolzone;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.EventHandler;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractProximityManager<T extends ProximityObject> {

	private final int mUpdateRefreshInterval;
	private final int mAlertRadius;
	private final String logTag;
	private final AtomicBoolean mRunning = new AtomicBoolean(false);
	/**
	 * Set once any event is tracked and cleared only after an update reports nothing. This lets
	 * exactly one empty report reach the subclass after both sets drain, and silences later ticks.
	 */
	private final AtomicBoolean mShowingAlert = new AtomicBoolean(false);

	private Object mLock = new Object();
	/**
	 * Pending events the device has not yet reached; only these can be the nearest upcoming event.
	 */
	private Set<T> mCurrentOnboardEvents = new HashSet<T>();
	/**
	 * Events the device came within 50 of; they stay here until removed or until stop clears them.
	 */
	private Set<T> mActiveOnboardEvents = new HashSet<T>();
	private final Handler mHandler;
	private ScheduledExecutorService mExecutor;
	private EventHandler mEventHandler;

	public AbstractProximityManager(int updateRefreshInterval, int alertRadius, String logTag) {
		mUpdateRefreshInterval = updateRefreshInterval;
		mAlertRadius = alertRadius;
		this.logTag = logTag;
		// Bound to the main looper so GAL callbacks run on the main thread rather than on the
		// timer thread.
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handleGalEvents(msg);
			}
		};
	}

	public void start(final Context context) {

		Log.d(logTag, " .start(): ");
		// The feature check runs before the running flag, so with the feature off nothing is
		// registered or scheduled.
		if(!isFeatureEnabled()) {
			return;
		}

		// Start only once
		if (mRunning.compareAndSet(false, true)) {
			Log.d(logTag, " .started(): ");
			setupOnboardEventListening();

			mExecutor = Executors.newSingleThreadScheduledExecutor();
			// The first update runs at once, then every mUpdateRefreshInterval milliseconds.
			mExecutor.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					update(context);
				}
			}, 0, mUpdateRefreshInterval, TimeUnit.MILLISECONDS);
		}
	}

	public void stop() {
		Log.d(logTag, " .stop(): ");
		if (mRunning.compareAndSet(true, false)) {
			Log.d(logTag, " .stop(): stopped");
			mExecutor.shutdownNow();
			GalEventManager.unregisterHandler(mEventHandler);
			// Cleared under the lock because shutdownNow does not wait, so an update may still be
			// running on the timer thread.
			synchronized (mLock) {
				mCurrentOnboardEvents.clear();
				mActiveOnboardEvents.clear();
			}
		}
	}

	protected abstract boolean isFeatureEnabled();

	protected void addEvent(T event) {
		synchronized (mLock) {
			// An event that is already active is not put back as pending, so a repeated report for
			// a zone the device is in does not demote it.
			if (!mActiveOnboardEvents.contains(event)) {
				mCurrentOnboardEvents.add(event);
			}
		}
	}

	protected void removeEvent(T event) {
		synchronized (mLock) {
			// Matching uses ProximityObject.equals, so an object rebuilt from a removal alarm
			// finds the stored one.
			mCurrentOnboardEvents.remove(event);
			mActiveOnboardEvents.remove(event);
		}
	}

	protected void markEventAsActive(T event) {
		synchronized (mLock) {
			// Only pending events are promoted; an event that is not pending is ignored.
			if (mCurrentOnboardEvents.contains(event)) {
				mCurrentOnboardEvents.remove(event);
				mActiveOnboardEvents.add(event);
			}
		}
	}

	private void handleGalEvents(Message msg) {
		Event.Type eventType = GalEventManager.getEvent(msg.what);
		Event event = msg.getData().getParcelable("event");
		handleGalEvents(eventType, event);
	}

	protected abstract void handleGalEvents(Event.Type eventType, Event event);

	protected abstract List<Event.Type> getSupportedEventTypes();

	private void setupOnboardEventListening() {
		List<Event.Type> eventTypes = getSupportedEventTypes();
		mEventHandler = new EventHandler(mHandler, eventTypes);
		GalEventManager.registerHandler(mEventHandler);
	}

	private void update(Context context) {
		Location location = LocationHelper.getLastKnownLocation(context);
		updateEvents(location);
	}

	private void updateEvents(Location location) {
		T nearestUpcomingEvent = null;
		// Starts at the alert radius, so only events strictly closer than it can become the
		// nearest.
		long distance = mAlertRadius;
		final int locationLat = SemicircleMath.decmalToSemicircle(location.getLatitude());
		final int locationLon = SemicircleMath.decmalToSemicircle(location.getLongitude());
		synchronized(mLock) {
			if(!mCurrentOnboardEvents.isEmpty() || !mActiveOnboardEvents.isEmpty()) {
				mShowingAlert.compareAndSet(false, true);
				// Check if approaching or inside; iterate a copy since events may be marked active
				for(T event : new HashSet<T>(mCurrentOnboardEvents)) {
					long distanceToEvent = SemicircleMath.semicircleDeltaToDistance(event.getLatitude(), event.getLongitude(),
							locationLat, locationLon);
					// With radius 1000 and events at 30, 400 and 1200: 30 becomes active, 400
					// becomes nearest with distance 400, and 1200 is skipped. The result does not
					// depend on set order.
					if(distanceToEvent < 50) {
						markEventAsActive(event);
					} else if(distanceToEvent < distance) {
						distance = distanceToEvent;
						nearestUpcomingEvent = event;
					}
				}
			}
			if(mShowingAlert.get()) {
				boolean hasActiveEvents = !mActiveOnboardEvents.isEmpty();
				updateEvents(nearestUpcomingEvent, distance, hasActiveEvents);
				// The subclass has already seen this empty report, so the flag is dropped after it
				// rather than before.
				if(!hasActiveEvents && nearestUpcomingEvent == null) {
					mShowingAlert.set(false);
				}
			}
		}
	}

	/**
	 * Called on the timer thread while mLock is held. distance equals the alert radius when
	 * nearestUpcomingEvent is null.
	 */
	protected abstract void updateEvents(T nearestUpcomingEvent, long distance, boolean hasActiveEvents);
}
