/*
 * Turns the generic proximity manager into a school-zone monitor. It keeps only restriction-type
 * proximity alarms, polls every 500 ms with an alert radius of 1000, and passes each result to
 * registered listeners. GAL alarms add or drop SchoolZone entries, and a navigation arrival stops
 * the manager. On each tick, every listener hears either that the device is in a zone, that it is
 * approaching the nearest zone, or that it has left. Calls caused by updates run on the base
 * class's timer thread while its lock is held.
 */
package com.garmin.android.apps.viago.hybrid.schoolzone;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.ProximityAlarm;

import java.util.ArrayList;
import java.util.List;

public class SchoolZoneManager extends AbstractProximityManager<SchoolZone> {

	protected enum NotificationType {
		NEW_EVENT, ACTIVE_EVENT, REMOVED_EVENT
	};

	private static final String LOG_TAG = SchoolZoneManager.class.getSimpleName();

	private static final int UPDATE_REFRESH_INTERVAL = 500;
	private static final int ALERT_RADIUS = 1000;
	private List<SchoolZoneUpdateListener> updateListeners = new ArrayList<SchoolZoneManager.SchoolZoneUpdateListener>();

	public SchoolZoneManager() {
		super(UPDATE_REFRESH_INTERVAL, ALERT_RADIUS, LOG_TAG);
	}

	public interface SchoolZoneUpdateListener {
		void leftSchoolZone();

		void newSchoolZone(SchoolZone event);

		void inSchoolZone();
	}

	public void registerListener(SchoolZoneUpdateListener listener) {
		updateListeners.add(listener);
	}

	public void unregisterListener(SchoolZoneUpdateListener listener) {
		updateListeners.remove(listener);
	}

	@Override
	public void stop() {
		super.stop();
		// Listeners are told leftSchoolZone on every call, even when the manager was not running,
		// because the base stop never calls updateEvents.
		handleEvent(null, NotificationType.REMOVED_EVENT);
	}

	@Override
	protected void handleGalEvents(Event.Type eventType, Event event) {
		switch (eventType) {
			case TYPE_PROXIMITY_NEW_ALARM:
				Log.d(LOG_TAG, "Received TYPE_PROXIMITY_NEW_ALARM ");
				handleNewGalEvent((ProximityAlarm) event.getObjectData());
				break;
			case TYPE_PROXIMITY_ALARM_REMOVED:
				Log.d(LOG_TAG, "Received TYPE_PROXIMITY_ALARM_REMOVED ");
				handleRemovedGalEvent((ProximityAlarm) event.getObjectData());
				break;
			case TYPE_NAV_ARRIVAL:
				Log.d(LOG_TAG, "Received TYPE_NAV_ARRIVAL ");
				// Stopping here cancels polling and clears all tracked zones until start is called
				// again.
				stop();
				break;
			default:
				Log.d(LOG_TAG, ".Core Event ::: " + eventType);
				break;
		}
	}

	@Override
	protected boolean isFeatureEnabled() {
		return ViagoSingleton.getInstance().getFeatureUnlockManager().hasFeature(Feature.SCHOOL_ZONES);
	}

	@Override
	protected List<Event.Type> getSupportedEventTypes() {
		List<Event.Type> eventTypes = new ArrayList<Event.Type>();
		eventTypes.add(Event.Type.TYPE_PROXIMITY_NEW_ALARM);
		eventTypes.add(Event.Type.TYPE_PROXIMITY_ALARM_REMOVED);
		eventTypes.add(Event.Type.TYPE_NAV_ARRIVAL);
		return eventTypes;
	}

	@Override
	protected void updateEvents(SchoolZone nearestUpcomingEvent, long distance, boolean hasActiveEvents) {
		// Being inside any zone takes priority over approaching one. The nearest event is passed
		// along but is not used for ACTIVE_EVENT.
		if (hasActiveEvents) {
			handleEvent(nearestUpcomingEvent, NotificationType.ACTIVE_EVENT);
		} else if (nearestUpcomingEvent != null) {
			handleEvent(nearestUpcomingEvent, NotificationType.NEW_EVENT);
		} else {
			// Reached once after the last zone is gone or passed, because the base class then
			// clears its alert flag.
			handleEvent(null, NotificationType.REMOVED_EVENT);
		}
	}

	private void handleEvent(SchoolZone event, NotificationType notifType) {

		// The notification type is checked per listener, so every listener gets the same callback
		// for one update.
		for (SchoolZoneUpdateListener listener : updateListeners) {
			switch (notifType) {
				case NEW_EVENT:
					handleNewEvent(event, listener);
					break;
				case ACTIVE_EVENT:
					handleActiveEvent(listener);
					break;
				case REMOVED_EVENT:
					handleRemoveEvent(listener);
					break;
				default:
					break;
			}
		}
	}

	private void handleNewGalEvent(ProximityAlarm alarm) {
		Log.d(LOG_TAG, "Alarm alert type " + alarm.getAlertType());

		// Only restriction-type alerts count as school zones; any other alert type is logged and
		// dropped.
		switch (alarm.getAlertType()) {
			case PRX_ALERT_POINT_MMP_RESTRICTION_TYPE:
				// New school zone received.
				SchoolZone school = new SchoolZone(alarm);
				addEvent(school);
				break;
			default:
				break;
		}
	}

	private void handleRemovedGalEvent(ProximityAlarm alarm) {

		Log.d(LOG_TAG, "Alarm alert type " + alarm.getAlertType());
		switch (alarm.getAlertType()) {
			case PRX_ALERT_POINT_MMP_RESTRICTION_TYPE:
				// School zone removed.
				SchoolZone school = new SchoolZone(alarm);
				removeEvent(school);
				break;
			default:
				break;

		}
	}

	private void handleNewEvent(SchoolZone event, SchoolZoneUpdateListener listener) {
		if (event == null) {
			// Ignore null events
			return;

		}

		// In the alarm
		if (event.getAlaram().getAlarmAttribute() == ProximityAlarm.PrxAlarmPointAttrType.PRX_ALARM_PNT_MMP_RESTRICTION_ATTR
				&& event.getAlaram().getAlertPointState() == ProximityAlarm.PrxAlertPntStateType.PRX_ALERT_PNT_MMP_IN_RESTRICTION_STATE) {

			Log.i(LOG_TAG, "School Zone in alarm event received");
			listener.inSchoolZone();
		}

		// Approaching
		if (event.getAlaram().getAlarmAttribute() == ProximityAlarm.PrxAlarmPointAttrType.PRX_ALARM_PNT_MMP_RESTRICTION_ATTR
				&& event.getAlaram().getAlertPointState() == ProximityAlarm.PrxAlertPntStateType.PRX_ALERT_PNT_MMP_APPROACHING_RESTRICTION_STATE) {

			Log.i(LOG_TAG, "School Zone approach event received");
			listener.newSchoolZone(event);
		}
	}

	/**
	 * Takes no event because being inside any zone gives the same callback.
	 */
	private void handleActiveEvent(SchoolZoneUpdateListener listener) {
		// In the alarm
		Log.i(LOG_TAG, "In School Zone alarm event received");
		listener.inSchoolZone();
	}


	private void handleRemoveEvent(SchoolZoneUpdateListener listener) {
		Log.i(LOG_TAG, "School Zone clear alarm event received");
		listener.leftSchoolZone();
	}
}
