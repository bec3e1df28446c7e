/*
 * Holds the id and integer position of a proximity alarm, along with the alarm itself, for use as
 * a set entry. The manager compares these positions against locations converted to semicircles.
 * Equality and hashing use id, latitude, longitude and provider but not the alarm object, so two
 * instances built from separate alarms with the same id and position are interchangeable.
 */
package com.garmin.android.apps.viago.hybrid.schoolzone;

import com.garmin.android.gal.objs.ProximityAlarm;

/**
 * Base class for proximity events.
 *
 */
public class ProximityObject {
	/**
	 * Identifies the provider of the alarm. Can be ONBOARD or OFFBOARD
	 *
	 */
	public enum Provider {
		ONBOARD, OFFBOARD
	};

	/**
	 * No setter is shown here, so every instance keeps ONBOARD.
	 */
	private Provider mProvider = ProximityObject.Provider.ONBOARD; // by default
	private int mLatitude;
	private int mLongitude;
	private int mId;
	/**
	 * Kept so callers can read the alarm's attribute and state later. It is not part of equality.
	 */
	private ProximityAlarm mAlarm;

	public ProximityObject(ProximityAlarm alaram) {
		this.mId = alaram.getAlarmId();
		this.mLatitude = alaram.getAlarmPosition().getLatitude();
		this.mLongitude = alaram.getAlarmPosition().getLongitude();
		this.mAlarm = alaram;
	}

	public Provider getProvider() {
		return mProvider;
	}

	public int getLatitude() {
		return this.mLatitude;
	}

	public int getLongitude() {
		return this.mLongitude;
	}

	public int getId() {
		return this.mId;
	}

	public ProximityAlarm getAlaram() {
		return this.mAlarm;
	}

	/**
	 * Uses the same four fields as equals, which keeps hash-based sets consistent.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + this.mId;
		result = prime * result + this.mLatitude;
		result = prime * result + this.mLongitude;
		result = prime * result + ((this.mProvider == null) ? 0 : this.mProvider.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check means a SchoolZone never equals a plain ProximityObject with the
		// same fields.
		if (this.getClass() != obj.getClass())
			return false;
		ProximityObject other = (ProximityObject) obj;
		if (this.mId != other.mId) {
			return false;
		}
		if (this.mLatitude != other.mLatitude) {
			return false;
		}
		if (this.mLongitude != other.mLongitude) {
			return false;
		}
		if (this.mProvider != other.mProvider) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
	    return "ProximityObject [mProvider=" + mProvider + ", mLatitude=" + mLatitude +
	        ", mLongitude=" + mLongitude + ", mId=" + mId + "]";
	}
}
