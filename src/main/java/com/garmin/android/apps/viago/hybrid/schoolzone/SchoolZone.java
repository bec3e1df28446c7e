package com.garmin.android.apps.viago.hybrid.schoolzone;

import com.garmin.android.gal.objs.ProximityAlarm;

/**
 * This class contains fields which uniquely identify a school zone as a proximity alarm.
 *
 */
public class SchoolZone extends ProximityObject {

	/**
	 * Equality comes from ProximityObject: id, position and provider.
	 */
	public SchoolZone(ProximityAlarm alarm) {
		super(alarm);
	}
}
