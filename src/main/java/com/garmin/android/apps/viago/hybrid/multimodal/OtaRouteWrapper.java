/*
 * Wraps a route held either as an onboard Route or as an offboard navigation-service route, built
 * from the same route response. Getters use the flag to read the held route. They wrap
 * itineraries, maneuvers and positions in the Ota types, so callers never touch either source
 * directly. The wrapper can travel through a Parcel, carrying only the route on its chosen side.
 * RoutePosition and TransportationMode give callers source-neutral forms of the current position
 * and of mode numbers.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.apps.viago.offboardroute.ItineraryItem;
import com.garmin.android.apps.viago.offboardroute.Route;
import com.garmin.proto.generated.RouteProto;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class OtaRouteWrapper implements Parcelable {

	private boolean mIsOnboard;
	private Route mOnboardRoute;
	private com.garmin.android.obn.client.service.nav.Route mOffboardRoute;

	/**
	 * Only one route is built and the other field stays null. Every getter relies on that null to
	 * fall through to the other branch or to its default.
	 */
	public OtaRouteWrapper(boolean isOnboard,
			RouteProto.RouteResponse route, int routeDestinationLat, int routeDestinationLon) {

		mIsOnboard = isOnboard;
		if (isOnboard) {
			mOnboardRoute = new Route(route, routeDestinationLat, routeDestinationLon, null);
		} else {
			mOffboardRoute = new com.garmin.android.obn.client.service.nav.Route(route,
					routeDestinationLat, routeDestinationLon, new ArrayList<>(), false);
		}
	}

	/**
	 * Reads in exactly the order that writeToParcel writes: the side flag, then a presence byte,
	 * then the route only when present. Changing one method requires the same change in the other.
	 */
	public OtaRouteWrapper(Parcel in) {
		mIsOnboard = in.readByte() > 0;
		if (mIsOnboard) {
			if (in.readByte() > 0) {
				mOnboardRoute = in.readParcelable(Route.class.getClassLoader());
			}
		} else {
			if (in.readByte() > 0) {
				mOffboardRoute = in.readParcelable(com.garmin.android.obn.client.service.nav.Route.class.getClassLoader());
			}
		}
	}

	/**
	 * Null when the wrapper holds the offboard route, or when a parcel carried no route.
	 */
	public Route getOnboardRoute() {
		return mOnboardRoute;
	}

	/**
	 * Null when the wrapper was built or unparcelled as onboard.
	 */
	public com.garmin.android.obn.client.service.nav.Route getOffboardRoute() {
		return mOffboardRoute;
	}

	public int getTotalTime() {
		if (mIsOnboard && mOnboardRoute != null) {
			return mOnboardRoute.getTotalTime();
		} else if (mOffboardRoute != null) {
			return mOffboardRoute.getTotalTime();
		}
		return 0;
	}

	public int getTotalDistance() {
		if (mIsOnboard && mOnboardRoute != null) {
			return mOnboardRoute.getTotalDistance();
		} else if (mOffboardRoute != null) {
			return mOffboardRoute.getTotalDistance();
		}
		return 0;
	}

	public int getTransitTransfers() {
		if (mIsOnboard && mOnboardRoute != null) {
			return mOnboardRoute.getTransitTransfers();
		} else if (mOffboardRoute != null) {
			return mOffboardRoute.getTransitTransfers();
		}
		return 0;
	}

	/**
	 * Builds a new list on each call, wrapping each leg with this wrapper's flag. The list is
	 * empty when no route is held.
	 */
	public List<OtaItineraryItemWrapper> getItinerary() {
		List<OtaItineraryItemWrapper> result = new ArrayList<OtaItineraryItemWrapper>();
		if (mIsOnboard && mOnboardRoute != null) {
			ListIterator<ItineraryItem> iterator = mOnboardRoute.getItinerary().listIterator();
			while (iterator.hasNext()) {
				result.add(new OtaItineraryItemWrapper(iterator.next(), mIsOnboard));
			}
		} else if (mOffboardRoute != null) {
			ListIterator<com.garmin.android.obn.client.service.nav.ItineraryItem> iterator = 
					mOffboardRoute.getItinerary().listIterator();
			while (iterator.hasNext()) {
				result.add(new OtaItineraryItemWrapper(iterator.next(), mIsOnboard));
			}
		}
		
		return result;
	}

	/**
	 * Required by Parcelable; it delegates to the Parcel constructor, so both must stay in step
	 * with writeToParcel.
	 */
	public static final Parcelable.Creator<OtaRouteWrapper> CREATOR = new Parcelable.Creator<OtaRouteWrapper>() {
		@Override
		public OtaRouteWrapper createFromParcel(Parcel in) {
			return new OtaRouteWrapper(in);
		}

		@Override
		public OtaRouteWrapper[] newArray(int size) {
			return new OtaRouteWrapper[size];
		}

	};

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The side flag goes first so the reader knows which route class loader to use.
		dest.writeByte((byte) (mIsOnboard ? 1 : 0));
		if (mIsOnboard) {
			// A presence byte precedes the route so that a null route round-trips as null instead
			// of being written.
			dest.writeByte((byte) (mOnboardRoute == null ? 0 : 1));
			if (mOnboardRoute != null) {
				dest.writeParcelable(mOnboardRoute, 0);
			}
		} else {
			dest.writeByte((byte) (mOffboardRoute == null ? 0 : 1));
			if (mOffboardRoute != null) {
				dest.writeParcelable(mOffboardRoute, 0);
			}
		}
		
	}

	/**
	 * Mutable copy of a position, independent of either route type. Setting it on a route copies
	 * both fields into a new native position.
	 */
	public static class RoutePosition {
		// which leg of the route
		public int itinerary;
		// which maneuver along the itinerary
		public int maneuver;

		public RoutePosition() {
			itinerary = 0;
			maneuver = 0;
		}
		
		public RoutePosition(Route.RoutePosition currentRoutePosition) {
			itinerary = currentRoutePosition.itinerary;
			maneuver = currentRoutePosition.maneuver;
		}
		
		public RoutePosition(com.garmin.android.obn.client.service.nav.Route.RoutePosition currentRoutePosition) {
			itinerary = currentRoutePosition.itinerary;
			maneuver = currentRoutePosition.maneuver;
		}
	}

	/**
	 * valueOf(int) maps 0 to 10 onto the constants in declaration order, so each number equals its
	 * constant's ordinal.
	 */
	public enum TransportationMode {
		MODE_AUTOMOTIVE,
		MODE_WALKING,
		MODE_BUS,
		MODE_TAXI,
		MODE_METRO_RAILWAY,
		MODE_RAILROAD,
		MODE_FUNICULAR,
		MODE_WATER_TAXI,
		MODE_TRAM,
		MODE_TROLLEY,
		MODE_FERRY;
		
		/**
		 * Overloads the enum's built-in valueOf(String). Any value outside 0 to 10 returns null
		 * rather than throwing.
		 */
		public static TransportationMode valueOf(int val) {
			TransportationMode mode = null;
			switch (val) {
			case 0:
				mode = MODE_AUTOMOTIVE;
				break;
			case 1:
				mode = MODE_WALKING;
				break;			 
			case 2:
				mode = MODE_BUS;
				break;
			case 3:
				mode = MODE_TAXI;
				break;
			case 4:
				mode = MODE_METRO_RAILWAY;
				break;
			case 5:
				mode = MODE_RAILROAD;
				break;
			case 6:
				mode = MODE_FUNICULAR;
				break;
			case 7:
				mode = MODE_WATER_TAXI;
				break;
			case 8:
				mode = MODE_TRAM;
				break;
			case 9:
				mode = MODE_TROLLEY;
				break;
			case 10:
				mode = MODE_FERRY;
				break;
			}
			
			return mode;
		}
	}

	/**
	 * Returns a new copy on each call, so changing its fields has no effect until it is passed to
	 * setCurrentRoutePosition. Returns null when no route is held.
	 */
	public RoutePosition getCurrentRoutePosition() {
		if (mIsOnboard && mOnboardRoute != null) {
			return new RoutePosition(mOnboardRoute.getCurrentRoutePosition());
		} else if (mOffboardRoute != null) {
			return new RoutePosition(mOffboardRoute.getCurrentRoutePosition());
		}
		return null;
	}

	/**
	 * Returns a fresh wrapper tied to the same side; index bounds are left to the held route.
	 */
	public OtaManeuverWrapper getManeuver(int index) {
		if (mIsOnboard && mOnboardRoute != null) {
			return new OtaManeuverWrapper(mOnboardRoute.getManeuver(index), mIsOnboard);
		} else if (mOffboardRoute != null) {
			return new OtaManeuverWrapper(mOffboardRoute.getManeuver(index), mIsOnboard);
		}
		return null;
	}

	/**
	 * Together with isManeuver, this lets callers scan records, as findRouteIndexForManeuver does.
	 * It returns 0 when no route is held, so such scans end at once.
	 */
	public int getRouteRecordCount() {
		if (mIsOnboard && mOnboardRoute != null) {
			return mOnboardRoute.getRouteRecordCount();
		} else if (mOffboardRoute != null) {
			return mOffboardRoute.getRouteRecordCount();
		}
		return 0;
	}

	public boolean isManeuver(int index) {
		if (mIsOnboard && mOnboardRoute != null) {
			return mOnboardRoute.isManeuver(index);
		} else if (mOffboardRoute != null) {
			return mOffboardRoute.isManeuver(index);
		}
		return false;
	}

	/**
	 * The argument must be non-null when a route is held, since its fields are read. When no route
	 * is held, the call does nothing.
	 */
	public void setCurrentRoutePosition(RoutePosition currentRoutePosition) {
		if (mIsOnboard && mOnboardRoute != null) {
			Route.RoutePosition routePos = new Route.RoutePosition();
			routePos.itinerary = currentRoutePosition.itinerary;
			routePos.maneuver = currentRoutePosition.maneuver;
			mOnboardRoute.setCurrentRoutePosition(routePos);
		} else if (mOffboardRoute != null) {
			com.garmin.android.obn.client.service.nav.Route.RoutePosition routePos = 
					new com.garmin.android.obn.client.service.nav.Route.RoutePosition();
			routePos.itinerary = currentRoutePosition.itinerary;
			routePos.maneuver = currentRoutePosition.maneuver;
			mOffboardRoute.setCurrentRoutePosition(routePos);
		}
	}

}
