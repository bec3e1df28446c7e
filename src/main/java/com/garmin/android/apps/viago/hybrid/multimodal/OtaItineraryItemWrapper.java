/*
 * Presents one itinerary leg through a single API, whether it came from the onboard route package
 * or the offboard navigation service. Each getter reads the onboard item when the flag is set and
 * that item is present, and otherwise reads the offboard item. When neither item is held, getters
 * return 0, false, null or an empty list. Maneuvers are wrapped with the same flag, so they read
 * from the matching source.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import com.garmin.android.apps.viago.offboardroute.ItineraryItem;
import com.garmin.android.apps.viago.offboardroute.Maneuver;

import java.util.ArrayList;
import java.util.List;

public class OtaItineraryItemWrapper {

	/**
	 * Chooses the source. The onboard item is read only when this is true, while the offboard item
	 * is read whenever the onboard branch does not apply.
	 */
	private boolean mIsOnboard;
	private ItineraryItem mOnboardItem;
	private com.garmin.android.obn.client.service.nav.ItineraryItem mOffboardItem;

	/**
	 * Leaves the offboard item null, so if isOnboard is false every getter returns its default
	 * value.
	 */
	public OtaItineraryItemWrapper(ItineraryItem item, boolean isOnboard) {

		mIsOnboard = isOnboard;
		mOnboardItem = item;

	}

	/**
	 * Leaves the onboard item null. The offboard item is still read even if isOnboard is true,
	 * because the onboard test fails on the null field.
	 */
	public OtaItineraryItemWrapper(
			com.garmin.android.obn.client.service.nav.ItineraryItem item, boolean isOnboard) {

		mIsOnboard = isOnboard;
		mOffboardItem = item;
	}

	/**
	 * The onboard mode is an enum, converted to its ordinal so that both sources return an int;
	 * the result is 0 when no item is held.
	 */
	public int getMode() {

		if (mIsOnboard && mOnboardItem != null) {
			return mOnboardItem.getMode().ordinal();
		} else if (mOffboardItem != null) {
			return mOffboardItem.getMode();
		}
		return 0;
	}

	public int getDistance() {
		if (mIsOnboard && mOnboardItem != null) {
			return mOnboardItem.getDistance();
		} else if (mOffboardItem != null) {
			return mOffboardItem.getDistance();
		}
		return 0;
	}

	public long getETE() {
		if (mIsOnboard && mOnboardItem != null) {
			return mOnboardItem.getETE();
		} else if (mOffboardItem != null) {
			return mOffboardItem.getETE();
		}
		return 0;
	}

	/**
	 * Returns a fresh wrapper on each call. Index bounds are whatever the underlying item
	 * enforces.
	 */
	public OtaManeuverWrapper getManeuver(int maneuverIndex) {
		if (mIsOnboard && mOnboardItem != null) {
			return new OtaManeuverWrapper(mOnboardItem.getManuver(maneuverIndex), mIsOnboard);
		} else if (mOffboardItem != null) {
			return new OtaManeuverWrapper(mOffboardItem.getManuver(maneuverIndex), mIsOnboard);
		}
		return null;
	}

	public String getGuidenceManeuverText(int maneuverIndex) {
		if (mIsOnboard && mOnboardItem != null) {
			return mOnboardItem.getGuidenceManeuverText(maneuverIndex);
		} else if (mOffboardItem != null) {
			return mOffboardItem.getGuidenceManeuverText(maneuverIndex);
		}
		return null;
	}

	/**
	 * Builds a new list on every call, in the source's order. The list is empty, not null, when no
	 * item is held.
	 */
	public List<OtaManeuverWrapper> getManeuvers() {
		List<OtaManeuverWrapper> results = new ArrayList<OtaManeuverWrapper>();
		if (mIsOnboard && mOnboardItem != null) {
			for (Maneuver item : mOnboardItem.getManuvers()) {
				results.add(new OtaManeuverWrapper(item, mIsOnboard));
			}
		} else if (mOffboardItem != null) {
			for (com.garmin.android.obn.client.service.nav.Maneuver item : mOffboardItem
					.getManuvers()) {
				results.add(new OtaManeuverWrapper(item, mIsOnboard));
			}
		}
		return results;
	}

	public boolean isTransfer() {
		if (mIsOnboard && mOnboardItem != null) {
			return mOnboardItem.isTransfer();
		} else if (mOffboardItem != null) {
			return mOffboardItem.isTransfer();
		}
		return false;
	}

	public CharSequence getGuidanceText() {
		if (mIsOnboard && mOnboardItem != null) {
			return mOnboardItem.getGuidanceText();
		} else if (mOffboardItem != null) {
			return mOffboardItem.getGuidanceText();
		}
		return null;
	}

	public int getTransitLineColor() {
		if (mIsOnboard && mOnboardItem != null) {
			return mOnboardItem.getTransitLineColor();
		} else if (mOffboardItem != null) {
			return mOffboardItem.getTransitLineColor();
		}
		return 0;
	}

	public CharSequence getItineraryManeuverText(int maneuverIndex) {
		if (mIsOnboard && mOnboardItem != null) {
			return mOnboardItem.getItineraryManeuverText(maneuverIndex);
		} else if (mOffboardItem != null) {
			return mOffboardItem.getItineraryManeuverText(maneuverIndex);
		}
		return null;
	}

	public long getTransitDepartureDate() {
		if (mIsOnboard && mOnboardItem != null) {
			return mOnboardItem.getTransitDepartureDate();
		} else if (mOffboardItem != null) {
			return mOffboardItem.getTransitDepartureDate();
		}
		return 0;
	}
	
	public long getTransitArrivalDate() {
		if (mIsOnboard && mOnboardItem != null) {
			return mOnboardItem.getTransitArrivalDate();
		} else if (mOffboardItem != null) {
			return mOffboardItem.getTransitArrivalDate();
		}
		return 0;
	}
	
}
