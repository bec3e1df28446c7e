/*
 * Turns speed-camera alarms from the onboard navigation event system into listener callbacks for
 * new, passed, cleared and in-zone cameras. start() turns camera alarms on, registers an event
 * handler whose messages are handled on the main looper, and runs update() every 500 ms on one
 * background thread. stop() undoes all of this. Event handling adds or removes cameras in the
 * shared sets and lists, and the periodic task measures the distance from the last known location
 * to decide which callback to fire. Both sides touch those collections and the listener list only
 * while holding mLock.
 */
package com.garmin.android.apps.viago.hybrid.speedcam;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.EventHandler;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ProximityAlarm;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.gal.settings.ProximityAlarmSettings;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SpeedCamManager manages onboard speed camera information
 *
 */
public class SpeedCamManager {
  private static final String LOG_TAG = SpeedCamManager.class.getSimpleName();
  /**
   * Period in milliseconds of the fixed-rate proximity check.
   */
  private static final int UPDATE_REFRESH_INTERVAL = 500;
  /**
   * Distance limit, in the units returned by SemicircleMath.semicircleDeltaToDistance. A standard
   * camera qualifies only when strictly closer than this, and a passed camera is forgotten once
   * farther than this.
   */
  public static final int ALERT_RADIUS = 350;

  private EventHandler mEventHandler;
  private ScheduledExecutorService mExecutor;
  private final AtomicBoolean mRunning = new AtomicBoolean(false);
  /**
   * True while listeners hold an alert that has not been cleared, so that CLEAR is sent only once
   * per alert.
   */
  private final AtomicBoolean mShowingAlert = new AtomicBoolean(false);
  private Object mLock = new Object();

  /**
   * Standard point cameras that have been reported but not yet passed. The HashSet relies on
   * SpeedCamera.equals and hashCode, so a repeated alarm for the same camera is stored once.
   */
  private Set<SpeedCamera> mCurrentOnboardCamEvents = new HashSet<SpeedCamera>();
  /**
   * Zone events that have a positive warning distance and have not yet been reached. The last
   * element added is treated as the nearest.
   */
  private List<SpeedCamera> mApproachingFranceEvents = new ArrayList<SpeedCamera>();
  private List<SpeedCamera> mActiveFranceEvents = new ArrayList<SpeedCamera>();
  /**
   * Cameras passed recently. Alarms for them are ignored until the driver is more than
   * ALERT_RADIUS away.
   */
  private Set<SpeedCamera> mPassedSpeedCam = new HashSet<SpeedCamera>();
  private List<SpeedCamUpdateLitener> mUpdateListeneres = new ArrayList<SpeedCamUpdateLitener>();

  /**
   * Bound to the main looper, so event handling always runs on the main thread, whichever thread
   * posts.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      handleGalEvents(msg);
    }
  };

  /**
   * Start listening to Gal Events, the listeners might be notified on
   * background thread
   */
  public void start(final Context context) {
    Log.d(LOG_TAG, " .start(): ");
    if (isFeatureEnabled()) {
      // Repeated start() calls do nothing until stop() resets the flag.
      if (mRunning.compareAndSet(false, true)) {
        Log.d(LOG_TAG, " .started(): ");
        // If enabling the alarms fails, the failure is only logged and listening and polling still
        // start.
        try {
          // make sure the onboard alerts are enabled
          ServiceManager.getService().enableSafetyCameraAlarm(true);
          // store the alert setting (overriding any user preferences)
          ProximityAlarmSettings.EnableSafetyCameraAlarmsSetting.set(context, true);

        } catch (final RemoteException e) {
          Log.e(LOG_TAG, " .start(): RemoteException : " + e.getMessage());
        } catch (final GarminServiceException e) {
          Log.e(LOG_TAG, " .start(): GarminServiceException : " + e.getMessage());
        }

        setupOnboardEventListening();

        // A new executor is created on each start because stop() shuts the previous one down. The
        // initial delay of 0 runs the first check at once.
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        mExecutor.scheduleAtFixedRate(new Runnable() {
          @Override
          public void run() {
            update(context);
          }
        }, 0L, UPDATE_REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
      }
    }
  }

  /**
   * Adds a listener to be notified when a speed camera event is triggered.
   */
  public void registerListener(SpeedCamUpdateLitener listener) {
    synchronized (mLock) {
      mUpdateListeneres.add(listener);
    }
  }

  /**
   * Removes a listener that was previously added using the
   * {@link #registerListener(SpeedCamUpdateLitener)} method
   */
  public void unregisterListener(SpeedCamUpdateLitener listener) {
    synchronized (mLock) {
      mUpdateListeneres.remove(listener);
    }
  }

  private void update(final Context context) {
    // Runs on the executor thread. The same location feeds both the pruning of passed cameras and
    // the nearest-camera search.
    final Location location = LocationHelper.getLastKnownLocation(context);
    checkNearestCamProximity(location);

  }

  /**
   * Stop all notifications.
   */
  public void stop() {
    Log.d(LOG_TAG, " .stop(): ");
    // Only a running manager is torn down. stop() is also reached from the arrival event on the
    // main thread. Sending CLEAR after emptying the collections lets listeners drop any alert they
    // are showing.
    if (mRunning.compareAndSet(true, false)) {
      Log.d(LOG_TAG, " .stop(): stopped");
      mExecutor.shutdownNow();
      GalEventManager.unregisterHandler(mEventHandler);
      synchronized (mLock) {
        mCurrentOnboardCamEvents.clear();
        mApproachingFranceEvents.clear();
        mPassedSpeedCam.clear();
        mActiveFranceEvents.clear();
        notifyListeners(null, NotificationType.CLEAR);
      }
    }
  }

  private boolean isFeatureEnabled() {
    return true;
  }

  /**
   * Standard cameras take priority: the zone lists are examined only when no standard camera is
   * pending. Because the threshold starts at ALERT_RADIUS, the closest camera under 350 wins.
   * Example: with cameras at 400 and 120, only 120 qualifies and gets NEW_EVENT. On a later tick
   * at 30, it is passed, moved to mPassedSpeedCam and reported as PASSED_BY_EVENT.
   */
  private void checkNearestCamProximity(Location location) {
    SpeedCamera nearest = null;
    long distanceToSafetyCam = ALERT_RADIUS;

    synchronized (mLock) {
      // Pruning runs first so that a camera leaving the passed set can be accepted again by the
      // next alarm.
      clearUnnededPassedEvents(location);
      if (mCurrentOnboardCamEvents != null && !mCurrentOnboardCamEvents.isEmpty()) {
        for (SpeedCamera camEvent : mCurrentOnboardCamEvents) {

          // The current position is converted to semicircles to match the stored camera
          // coordinates before the distance is measured.
          int latitude2 = SemicircleMath.decmalToSemicircle(location.getLatitude());
          int longitude2 = SemicircleMath.decmalToSemicircle(location.getLongitude());
          long distance = SemicircleMath.semicircleDeltaToDistance(camEvent.getLatitude(), camEvent.getLongitude(),
              latitude2, longitude2);
          if (distance < distanceToSafetyCam) {
            nearest = camEvent;
            distanceToSafetyCam = distance;
          }
        }
        // if we have a nearest safety camera along the road
        if (nearest != null) {
          // if we have passed by or about to
          if (distanceToSafetyCam < 50) {
            mShowingAlert.set(false);
            markStandardEventAsPassedBy(nearest);
          } else {
            // NEW_EVENT is resent on every tick while a camera stays in range, not only when it
            // first enters.
            mShowingAlert.set(true);
            notifyListeners(nearest, NotificationType.NEW_EVENT);
          }
        } else if (mShowingAlert.compareAndSet(true, false)) {
          notifyListeners(null, NotificationType.CLEAR);
        }
      } else {
        // Check for France alerts
        updateFranceEvents(location);
      }
    }
  }

  /**
   * Active zones take precedence over approaching ones, and in each list the most recently added
   * entry is used. Returns true whenever either list was non-empty. Example: an approaching zone
   * at distance 40 moves to the active list and gets ACTIVE_EVENT. Every later tick then repeats
   * ACTIVE_EVENT until a removal event empties the active list.
   */
  private boolean updateFranceEvents(Location location) {
    boolean wasHandled = false;
    if (mActiveFranceEvents != null && !mActiveFranceEvents.isEmpty()) {
      SpeedCamera nearest = mActiveFranceEvents.get(mActiveFranceEvents.size() - 1);
      mShowingAlert.set(true);
      notifyListeners(nearest, NotificationType.ACTIVE_EVENT);
      wasHandled = true;
    } else if (mApproachingFranceEvents != null && !mApproachingFranceEvents.isEmpty()) {
      SpeedCamera nearest = mApproachingFranceEvents.get(mApproachingFranceEvents.size() - 1);
      if (nearest != null) {
        int latitude2 = SemicircleMath.decmalToSemicircle(location.getLatitude());
        int longitude2 = SemicircleMath.decmalToSemicircle(location.getLongitude());
        long distance = SemicircleMath.semicircleDeltaToDistance(nearest.getLatitude(), nearest.getLongitude(),
            latitude2, longitude2);
        if (distance < 50) {
          // mark as active and remove from approaching
          mApproachingFranceEvents.remove(nearest);
          mActiveFranceEvents.add(nearest);
          notifyListeners(nearest, NotificationType.ACTIVE_EVENT);
        } else {
          notifyListeners(nearest, NotificationType.NEW_EVENT);
        }
        mShowingAlert.set(true);
      } else if (mShowingAlert.compareAndSet(true, false)) {
        notifyListeners(null, NotificationType.CLEAR);
      }
      wasHandled = true;
    }
    return wasHandled;
  }

  /**
   * Callers must hold mLock, because the listener list is iterated here and changed under the same
   * lock. Every caller does hold it. nearest is null for CLEAR.
   */
  private void notifyListeners(SpeedCamera nearest, NotificationType notifType) {
    for (SpeedCamUpdateLitener listener : mUpdateListeneres) {
      switch (notifType) {
      case NEW_EVENT:
        listener.newSpeedCam(nearest);
        break;
      case PASSED_BY_EVENT:
        listener.speedCamPassed(nearest);
        break;
      case CLEAR:
        listener.clearSpeedCamera();
        break;
      case ACTIVE_EVENT:
        listener.inDangerZone(nearest);
        break;
      default:
        break;
      }
    }
  }

  /**
   * Drops passed cameras once they are farther than ALERT_RADIUS, so a later alarm for an equal
   * camera is tracked again. Example: a passed camera at 360 is removed, while one at 200 is kept.
   */
  private void clearUnnededPassedEvents(Location location) {
    Iterator<SpeedCamera> it = mPassedSpeedCam.iterator();
    while (it.hasNext()) {
      SpeedCamera passedEvent = it.next();
      int latitude2 = SemicircleMath.decmalToSemicircle(location.getLatitude());
      int longitude2 = SemicircleMath.decmalToSemicircle(location.getLongitude());
      long distance = SemicircleMath.semicircleDeltaToDistance(passedEvent.getLatitude(), passedEvent.getLongitude(),
          latitude2, longitude2);
      if (distance > ALERT_RADIUS) {
        it.remove();
      }
    }
  }

  /**
   * Called with mLock held from the proximity check.
   */
  private void markStandardEventAsPassedBy(SpeedCamera passedEvent) {
    mCurrentOnboardCamEvents.remove(passedEvent);
    mPassedSpeedCam.add(passedEvent);
    notifyListeners(passedEvent, NotificationType.PASSED_BY_EVENT);
  }

  /**
   * removeAll with a singleton deletes every equal entry, because repeated alarms can leave
   * duplicates in the lists. A SpeedCamera built fresh from the removal alarm matches the stored
   * one through equals.
   */
  private void markFranceEventAsPassedBy(SpeedCamera speedCamera) {
    synchronized (mLock) {
      boolean wasRemoved = mApproachingFranceEvents.removeAll(Collections.singleton(speedCamera));
      wasRemoved |= mActiveFranceEvents.removeAll(Collections.singleton(speedCamera));
      Log.d(LOG_TAG, "markFranceEventAsPassedBy - camera removed? " + wasRemoved);
      if (wasRemoved) {
        mShowingAlert.set(false);
        notifyListeners(speedCamera, NotificationType.PASSED_BY_EVENT);
      }
    }
  }

  /**
   * Subscribes to new alarms, early speed warnings, alarm removals and arrival. Arrival stops the
   * manager.
   */
  private void setupOnboardEventListening() {
    List<Event.Type> eventTypes = new ArrayList<Event.Type>();
    eventTypes.add(Event.Type.TYPE_PROXIMITY_NEW_ALARM);
    eventTypes.add(Event.Type.TYPE_PROXIMITY_NEW_EARLY_SPD_WARNING);
    eventTypes.add(Event.Type.TYPE_PROXIMITY_ALARM_REMOVED);
    eventTypes.add(Event.Type.TYPE_NAV_ARRIVAL);

    // setup event handler
    mEventHandler = new EventHandler(mHandler, eventTypes);
    GalEventManager.registerHandler(mEventHandler);
  }

  private void handleGalEvents(Message msg) {
    // msg.what is mapped back to an event type, and the event itself is read from the "event"
    // parcelable.
    final Event.Type eventType = GalEventManager.getEvent(msg.what);
    Event event = msg.getData().getParcelable("event");

    switch (eventType) {
    case TYPE_PROXIMITY_NEW_ALARM:
      Log.w(LOG_TAG, "Received TYPE_PROXIMITY_NEW_ALARM ");
      handleNewSpeedCameraEvent((ProximityAlarm) event.getObjectData());
      break;
    case TYPE_PROXIMITY_NEW_EARLY_SPD_WARNING:
      handleNewSpeedCameraEvent((ProximityAlarm) event.getObjectData());
      Log.w(LOG_TAG, "Received TYPE_PROXIMITY_NEW_EARLY_SPD_WARNING ");
      break;
    case TYPE_PROXIMITY_ALARM_REMOVED:
      Log.w(LOG_TAG, "Received TYPE_PROXIMITY_ALARM_REMOVED ");
      handleRemovedSpeedCameraEvent((ProximityAlarm) event.getObjectData());
      break;
    case TYPE_NAV_ARRIVAL:
      Log.w(LOG_TAG, "Received TYPE_NAV_ARRIVAL ");
      // Arrival ends tracking and unregisters this handler, so start() must be called again to
      // resume.
      stop();
      break;
    default:
      Log.w(LOG_TAG, ".Core Event ::: " + eventType);
      break;
    }
  }

  /**
   * Camera types not listed here are ignored.
   */
  private void handleNewSpeedCameraEvent(ProximityAlarm camera) {
    Log.d(LOG_TAG, " .handleNewSpeedCameraEvent(): " + camera + " TYPE: " + camera.getCameraType());
    switch (camera.getCameraType()) {
    case PRX_CAM_TYPE_CHECK_FIXED:
    case PRX_CAM_TYPE_CHECK_TEMPORARY:
    case PRX_CAM_TYPE_AVERAGE:
    case PRX_CAM_TYPE_VARIABLE:
    case PRX_CAM_TYPE_RED_LIGHT:
    case PRX_CAM_TYPE_USER:
      handleStandardSpeedCam(camera);
      break;
    case PRX_CAM_TYPE_DANGEROUS_ZONE:
    case PRX_CAM_TYPE_RISK_ZONE:
      handleFranceSpeedCam(camera);
      break;
    default:
      // not handled
      break;
    }
  }

  /**
   * Only point-along-road alerts are tracked. A camera still in mPassedSpeedCam is rejected, so an
   * alarm repeated after passing does not alert again.
   */
  private void handleStandardSpeedCam(ProximityAlarm camera) {
    Log.d(LOG_TAG, " .handleStandardSpeedCam(): " + camera + " Alert type : " + camera.getAlertType());

    switch (camera.getAlertType()) {
    case PRX_ALERT_POINT_ALONG_ROAD_TYPE:
      SpeedCamera speedCamera = new SpeedCamera(camera);
      synchronized (mLock) {
        if (!mPassedSpeedCam.contains(speedCamera)) {
          Log.i(LOG_TAG, " .handleStandardSpeedCam(): Added is not in mPassedSpeedCam");
          mCurrentOnboardCamEvents.add(speedCamera);
        }
      }
      break;
    default:
      // not handled
      break;
    }
  }

  private void handleFranceSpeedCam(ProximityAlarm camera) {

    SpeedCamera speedCamera = new SpeedCamera(camera);
    synchronized (mLock) {

      // Risk zones with a positive warning distance wait in the approaching list and are activated
      // by distance. Dangerous zones, and zones with no positive warning distance, become active
      // immediately. Both lists accept duplicates.
      if (speedCamera.getWarningDistance() > 0
          && camera.getCameraType() != ProximityAlarm.SpeedCameraType.PRX_CAM_TYPE_DANGEROUS_ZONE) {
        mApproachingFranceEvents.add(speedCamera);
        Log.i(LOG_TAG, " .handleFranceSpeedCam(): Add new danger zone");
      } else {
        mActiveFranceEvents.add(speedCamera);
        Log.i(LOG_TAG, " .handleFranceSpeedCam(): Add active danger zone");
      }
    }
  }

  private void handleRemovedSpeedCameraEvent(ProximityAlarm camera) {
    Log.d(LOG_TAG, " .handleRemovedSpeedCameraEvent(): " + camera);
    // France zones leave only on removal events; standard cameras leave on removal events or
    // through the proximity check.
    switch (camera.getCameraType()) {
    case PRX_CAM_TYPE_DANGEROUS_ZONE:
    case PRX_CAM_TYPE_RISK_ZONE:
      markFranceEventAsPassedBy(new SpeedCamera(camera));
      break;
    case PRX_CAM_TYPE_CHECK_FIXED:
    case PRX_CAM_TYPE_CHECK_TEMPORARY:
    case PRX_CAM_TYPE_AVERAGE:
    case PRX_CAM_TYPE_VARIABLE:
    case PRX_CAM_TYPE_RED_LIGHT:
    case PRX_CAM_TYPE_USER:
      synchronized (mLock) {
        // CLEAR is sent only when this removal empties the set and an alert was showing.
        if (mCurrentOnboardCamEvents.remove(new SpeedCamera(camera))
            && mCurrentOnboardCamEvents.isEmpty() && mShowingAlert.compareAndSet(true, false)) {
          notifyListeners(null, NotificationType.CLEAR);
        }
      }
      break;
    default:
      // we don't care about the other events
      break;
    }
  }

  /**
   * Callbacks run while the manager holds mLock. They arrive on the main thread for event-driven
   * changes and on the polling thread for distance-driven ones.
   */
  public interface SpeedCamUpdateLitener {
    void newSpeedCam(SpeedCamera speedCam);

    void speedCamPassed(SpeedCamera speedCam);

    void clearSpeedCamera();

    void inDangerZone(SpeedCamera speedCam);
  }

  /**
   * Selects which listener callback notifyListeners invokes.
   */
  private enum NotificationType {
    NEW_EVENT, PASSED_BY_EVENT, CLEAR, ACTIVE_EVENT
  }
}
