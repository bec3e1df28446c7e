/*
 * Presents a single maneuver from either the onboard or the offboard route source behind one set
 * of getters. It uses the same flag-then-field selection as the itinerary wrapper. Action codes
 * are shared int constants, and the nested enum decodes a packed modal maneuver value into a kind
 * plus a left flag. When no maneuver is held, numeric getters return 0, string getters return
 * null, and the position is an empty place.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import com.garmin.android.apps.viago.offboardroute.Maneuver;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

public class OtaManeuverWrapper {

	private boolean mIsOnboard;
	private Maneuver mOnboardManeuver;
	private com.garmin.android.obn.client.service.nav.Maneuver mOffboardManeuver;
	/**
	 * Left actions mirror right ones at an offset of 9: exit is 1/10, merge 2/11, turn 3/12, and
	 * so on up to roundabout 7/16.
	 */
	public static final int ACTION_CONTINUE = 0;
	public static final int ACTION_EXIT_RIGHT = 1;
	public static final int ACTION_MERGE_RIGHT = 2;
	public static final int ACTION_TURN_RIGHT = 3;
	public static final int ACTION_SHARP_RIGHT = 4;
	public static final int ACTION_UTURN_RIGHT = 5;
	public static final int ACTION_CLOVERLEAF_RIGHT = 6;
	public static final int ACTION_ROUNDABOUT_RIGHT = 7;
	public static final int ACTION_DESTINATION_VIA = 8;
	public static final int ACTION_DESTINATION = 9;
	public static final int ACTION_EXIT_LEFT = 10;
	public static final int ACTION_MERGE_LEFT = 11;
	public static final int ACTION_TURN_LEFT = 12;
	public static final int ACTION_SHARP_LEFT = 13;
	public static final int ACTION_UTURN_LEFT = 14;
	public static final int ACTION_CLOVERLEAF_LEFT = 15;
	public static final int ACTION_ROUNDABOUT_LEFT = 16;
	public static final int ACTION_UNKNOWN = 17;

	/**
	 * Leaves the offboard maneuver null; getters then use the onboard maneuver only if isOnboard
	 * is true.
	 */
	public OtaManeuverWrapper(Maneuver maneuver, boolean isOnboard) {
		mOnboardManeuver = maneuver;
		mIsOnboard = isOnboard;
	}

	public OtaManeuverWrapper(com.garmin.android.obn.client.service.nav.Maneuver maneuver,
			boolean isOnboard) {
		mOffboardManeuver = maneuver;
		mIsOnboard = isOnboard;
	}

	public int getTransitLineColor() {
		if (mIsOnboard && mOnboardManeuver != null) {
			return mOnboardManeuver.getTransitLineColor();
		} else if (mOffboardManeuver != null) {
			return mOffboardManeuver.getTransitLineColor();
		}
		return 0;
	}

	public String getTransitLineName() {
		if (mIsOnboard && mOnboardManeuver != null) {
			return mOnboardManeuver.getTransitLineName();
		} else if (mOffboardManeuver != null) {
			return mOffboardManeuver.getTransitLineName();
		}
		return null;
	}

	public String getTransitPointName() {
		if (mIsOnboard && mOnboardManeuver != null) {
			return mOnboardManeuver.getTransitPointName();
		} else if (mOffboardManeuver != null) {
			return mOffboardManeuver.getTransitPointName();
		}
		return null;
	}

	public String getTransitLineStart() {
		if (mIsOnboard && mOnboardManeuver != null) {
			return mOnboardManeuver.getTransitLineStart();
		} else if (mOffboardManeuver != null) {
			return mOffboardManeuver.getTransitLineStart();
		}
		return null;
	}

	public String getTransitLineEnd() {
		if (mIsOnboard && mOnboardManeuver != null) {
			return mOnboardManeuver.getTransitLineEnd();
		} else if (mOffboardManeuver != null) {
			return mOffboardManeuver.getTransitLineEnd();
		}
		return null;
	}
	
	public int getModalManeuver() {
		if (mIsOnboard && mOnboardManeuver != null) {
			return mOnboardManeuver.getModalManeuver();
		} else if (mOffboardManeuver != null) {
			return mOffboardManeuver.getModalManeuver();
		}
		return 0;
	}

	/**
	 * Onboard modes arrive as an enum and are converted to ordinals, so callers such as the icon
	 * lookup in MultimodalUtils receive a plain int.
	 */
	public int getTransportationMode() {
		if (mIsOnboard && mOnboardManeuver != null) {
			return mOnboardManeuver.getTransportationMode().ordinal();
		} else if (mOffboardManeuver != null) {
			return mOffboardManeuver.getTransportationMode();
		}
		return 0;
	}

	/**
	 * findRouteIndexForManeuver compares this value. With no maneuver held it returns 0, which can
	 * match a real maneuver with index 0.
	 */
	public int getManeuverIndex() {
		if (mIsOnboard && mOnboardManeuver != null) {
			return mOnboardManeuver.getManeuverIndex();
		} else if (mOffboardManeuver != null) {
			return mOffboardManeuver.getManeuverIndex();
		}
		return 0;
	}

	public int getDistance() {
		if (mIsOnboard && mOnboardManeuver != null) {
			return mOnboardManeuver.getDistance();
		} else if (mOffboardManeuver != null) {
			return mOffboardManeuver.getDistance();
		}
		return 0;
	}

	/**
	 * Returns 0, which equals ACTION_CONTINUE, when no maneuver is held, so the turn-arrow lookup
	 * shows the continue arrow.
	 */
	public int getAction() {
		if (mIsOnboard && mOnboardManeuver != null) {
			return mOnboardManeuver.getAction();
		} else if (mOffboardManeuver != null) {
			return mOffboardManeuver.getAction();
		}
		return 0;
	}

	/**
	 * A new SearchResult is returned on every call. Latitude and longitude are set only when a
	 * maneuver is held; otherwise the place keeps its default values.
	 */
	public Place getPosition() {
		Place pos = new SearchResult();
		if (mIsOnboard && mOnboardManeuver != null) {
			pos.setLatitude(mOnboardManeuver.getPosition().lat);
			pos.setLongitude(mOnboardManeuver.getPosition().lon);
		} else if (mOffboardManeuver != null) {
			pos.setLatitude(mOffboardManeuver.getPosition().lat);
			pos.setLongitude(mOffboardManeuver.getPosition().lon);
		}
		return pos;
	}

	public long getTime() {
		if (mIsOnboard && mOnboardManeuver != null) {
			return mOnboardManeuver.getTime();
		} else if (mOffboardManeuver != null) {
			return mOffboardManeuver.getTime();
		}
		return 0;
	}
	
	public enum ModalManeuver {
		CONTINUE,
		WAIT,
		APPROACH_STOP,
		LEAVE_STOP,
		ENTER_VEHICLE,
		EXIT_VEHICLE,
		CHANGE_VEHICLE,
		CROSS_STREET,
		START_AT_STOP;
		
		/**
		 * Only the low four bits select the kind; for example, 0x13 masks to 3, giving LEAVE_STOP.
		 * Masked values 9 to 15 have no constant, so the array access throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static ModalManeuver getModalManeuver(int modalInt) {
			int maskedInt = (modalInt & 0x0f);
			return values()[maskedInt];
		}
		
		/**
		 * Bit 0x10 carries the side independently of the kind bits, so 0x13 reports left and 0x03
		 * does not.
		 */
		public static boolean isLeft(int modalInt) {
			return ((modalInt & 0x10) == 0x10);
		}
	}

	

}
