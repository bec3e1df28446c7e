/*
 * Rebuilds GAL objects from a Parcel as an Android Parcelable.Creator. It reads the leading int
 * type tag, rewinds to the start of the record, and hands the Parcel to the constructor of the
 * matching concrete class. That constructor then reads the whole record, tag included. The stored
 * Class<T> serves two roles: it checks that the built object fits the requested type, and it
 * creates correctly typed arrays in newArray. createFromParcel therefore needs the Parcel
 * positioned at the first byte of a record written with its type tag first.
 */
package com.garmin.android.gal.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.objs.BoundingBox;
import com.garmin.android.gal.objs.BrandIdList;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.CannedSpeech;
import com.garmin.android.gal.objs.City;
import com.garmin.android.gal.objs.CityStateCountryStrings;
import com.garmin.android.gal.objs.Country;
import com.garmin.android.gal.objs.CscResultList;
import com.garmin.android.gal.objs.DistanceBearingDisplayInfo;
import com.garmin.android.gal.objs.DskMapInfoItem;
import com.garmin.android.gal.objs.ElevationInfoPoint;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.ExtendedPostalCode;
import com.garmin.android.gal.objs.GalObjectInterface;
import com.garmin.android.gal.objs.GarminDate;
import com.garmin.android.gal.objs.GarminTime;
import com.garmin.android.gal.objs.GuidancePoint;
import com.garmin.android.gal.objs.Intersection;
import com.garmin.android.gal.objs.ItineraryItem;
import com.garmin.android.gal.objs.JcvNotification;
import com.garmin.android.gal.objs.LaneGuidanceData;
import com.garmin.android.gal.objs.LaneGuidanceInfo;
import com.garmin.android.gal.objs.Map;
import com.garmin.android.gal.objs.MapInfo;
import com.garmin.android.gal.objs.MapInfoResultList;
import com.garmin.android.gal.objs.MapPoint;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.objs.MapTheme;
import com.garmin.android.gal.objs.MdbTypeFilter;
import com.garmin.android.gal.objs.MdbTypeFilterList;
import com.garmin.android.gal.objs.NavInfo;
import com.garmin.android.gal.objs.OtaManeuver;
import com.garmin.android.gal.objs.OtaPosition;
import com.garmin.android.gal.objs.OtaProximityPoint;
import com.garmin.android.gal.objs.OtaRoute;
import com.garmin.android.gal.objs.OtaRouteLeg;
import com.garmin.android.gal.objs.PostalCode;
import com.garmin.android.gal.objs.PressureInfoPoint;
import com.garmin.android.gal.objs.ProductInventoryItem;
import com.garmin.android.gal.objs.ProximityAlarm;
import com.garmin.android.gal.objs.ProximityInfo;
import com.garmin.android.gal.objs.RadiusList;
import com.garmin.android.gal.objs.RoadSelectionInfo;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.gal.objs.SearchBarSuggestion;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.SemicirclePoint;
import com.garmin.android.gal.objs.Signpost;
import com.garmin.android.gal.objs.State;
import com.garmin.android.gal.objs.Street;
import com.garmin.android.gal.objs.SyncResultList;
import com.garmin.android.gal.objs.Track;
import com.garmin.android.gal.objs.TrackNavPoint;
import com.garmin.android.gal.objs.TrafficAlertInfo;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.gal.objs.TrafficIncident;
import com.garmin.android.gal.objs.TripComputerData;
import com.garmin.android.gal.objs.TypeSubtypePair;
import com.garmin.android.gal.objs.UserRoute;
import com.garmin.android.gal.objs.UserRoutePoint;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.gal.objs.Waypoint;

import java.lang.reflect.Array;

/**
 * T limits what createFromParcel may hand back. If the parcel's tag names a class that is not
 * assignable to T, clazz.cast throws ClassCastException instead of returning an object of the
 * wrong type.
 */
public class GalCreator<T extends GalObjectInterface> implements Parcelable.Creator<T> {
	
	/**
	 * The generic T is erased at run time, so this Class object is what both the cast checks and
	 * the reflective array creation rely on.
	 */
	private final Class<T> clazz;
	
	/**
	 * clazz is stored exactly as given and is dereferenced on every createFromParcel and newArray
	 * call.
	 */
	public GalCreator(Class<T> clazz) {
		this.clazz = clazz;
	}
	
	@Override
	public T createFromParcel(Parcel source) {
		// The tag is read from the current data position, which moves the position forward by the
		// 4 bytes of an int.
		int objectType = source.readInt();
		// The position steps back by those same 4 bytes so the chosen constructor starts on the
		// tag and can read its own type. For example, a record starting at position 100 is at 104
		// after readInt and returns to 100 here. Without the rewind, each constructor would read
		// its first field as the tag and the rest of the record would be misaligned.
		source.setDataPosition(source.dataPosition() - 4); //rewind so the object can read its own type
		GalObjectInterface goi = null;
		// Every case builds one concrete class from the same Parcel. A tag missing from this
		// switch cannot be read and ends in the default branch.
		switch(objectType) {
			case GalTypes.TYPE_SEMI_CIRCLE_POSITION:
				// clazz.cast checks each new object against the requested type. For example, a
				// GalCreator<City> that meets a Country tag throws ClassCastException at this
				// cast.
				goi = clazz.cast(new SemiCirclePosition(source)); break;
			case GalTypes.TYPE_BOUNDING_BOX:
				goi = clazz.cast(new BoundingBox(source)); break;
			case GalTypes.TYPE_GARMIN_DATE:
				goi = clazz.cast(new GarminDate(source)); break;
			case GalTypes.TYPE_SEMICIRCLE_POINT:
				goi = clazz.cast(new SemicirclePoint(source)); break;
			case GalTypes.TYPE_GARMIN_TIME:
			// The literal 1010 falls through and is decoded by the same GarminTime constructor as
			// TYPE_GARMIN_TIME.
			case 1010:
				goi = clazz.cast(new GarminTime(source)); break;
			case GalTypes.TYPE_MDB_SEARCH_RESULT:
				goi = clazz.cast(new SearchResult(source)); break;
			// The literal 1001 falls through and is decoded by the same State constructor as
			// TYPE_MDB_STATE.
			case 1001:
			case GalTypes.TYPE_MDB_STATE:
				goi = clazz.cast(new State(source)); break;
			case GalTypes.TYPE_MDB_CITY:
				goi = clazz.cast(new City(source)); break;
			case GalTypes.TYPE_MDB_COUNTRY:
				goi = clazz.cast(new Country(source)); break;
			case GalTypes.TYPE_MDB_POSTAL_CODE:
				goi = clazz.cast(new PostalCode(source)); break;
			case GalTypes.TYPE_MDB_STREET:
				goi = clazz.cast(new Street(source)); break;
			case GalTypes.TYPE_MDB_INTERSECTION:
				goi = clazz.cast(new Intersection(source)); break;
			case GalTypes.TYPE_MDB_CSC:
				goi = clazz.cast(new CSC(source)); break;
			case GalTypes.TYPE_MDB_EXTENDED_POSTAL_CODE:
				goi = clazz.cast(new ExtendedPostalCode(source)); break;
			case GalTypes.TYPE_DISTANCE_BEARING_DISPLAY_INFO:
				goi = clazz.cast(new DistanceBearingDisplayInfo(source)); break;
			case GalTypes.TYPE_TRAFFIC_INCIDENT:
				goi = clazz.cast(new TrafficIncident(source)); break;
			case GalTypes.TYPE_TRAFFIC_DETAIL:
				goi = clazz.cast(new TrafficDetail(source)); break;
			case GalTypes.TYPE_TRAFFIC_ALERT_INFO:
				goi = clazz.cast(new TrafficAlertInfo(source)); break;
			case GalTypes.TYPE_MAP_STATE:
				goi = clazz.cast(new MapState(source)); break;
			case GalTypes.TYPE_MDB_BRAND_ID_LIST:
				goi = clazz.cast(new BrandIdList(source)); break;
			case GalTypes.TYPE_MDB_RADIUS_LIST:
				goi = clazz.cast(new RadiusList(source)); break;
			case GalTypes.TYPE_MDB_TYPE_SUBTYPE_PAIR:
				goi = clazz.cast(new TypeSubtypePair(source)); break;
			case GalTypes.TYPE_MDB_TYPE_FILTER:
				goi = clazz.cast(new MdbTypeFilter(source)); break;
			case GalTypes.TYPE_MDB_TYPE_FILTER_LIST:
				goi = clazz.cast(new MdbTypeFilterList(source)); break;
			case GalTypes.TYPE_TRIP_COMPUTER_DATA:
				goi = clazz.cast(new TripComputerData(source)); break;
			case GalTypes.TYPE_MAP_POINT:
				goi = clazz.cast(new MapPoint(source)); break;
			case GalTypes.TYPE_NAV_INFO:
				goi = clazz.cast(new NavInfo(source)); break;
			case GalTypes.TYPE_GUIDANCE_POINT:
				goi = clazz.cast(new GuidancePoint(source)); break;
			case GalTypes.TYPE_ROUTE:
				goi = clazz.cast(new Route(source)); break;
			case GalTypes.TYPE_ITINERARY_ITEM:
				goi = clazz.cast(new ItineraryItem(source)); break;
			case GalTypes.TYPE_PROXIMITY_INFO:
				goi = clazz.cast(new ProximityInfo(source)); break;
			case GalTypes.TYPE_LANE_GUIDANCE_INFO:
				goi = clazz.cast(new LaneGuidanceInfo(source)); break;
			case GalTypes.TYPE_LANE_GUIDANCE_DATA:
				goi = clazz.cast(new LaneGuidanceData(source)); break;
			case GalTypes.TYPE_ROAD_INFO:
				goi = clazz.cast(new RoadSelectionInfo(source)); break;
			case GalTypes.TYPE_JCV_NOTIFICATION:
				goi = clazz.cast(new JcvNotification(source)); break;
			case GalTypes.TYPE_SYNC_RESULT_LIST:
				// SyncResultList is the one generic class built here. Its type argument is
				// inferred from the diamond, and only the clazz.cast check follows.
				goi = clazz.cast(new SyncResultList<>(source)); break;
			case GalTypes.TYPE_MAP_INFO_RESULT_LIST:
				goi = clazz.cast(new MapInfoResultList(source)); break;
			case GalTypes.TYPE_CSC_RESULT_LIST:
				goi = clazz.cast(new CscResultList(source)); break;
			case GalTypes.TYPE_MAP_INFO:
				goi = clazz.cast(new MapInfo(source)); break;
			case GalTypes.TYPE_PRODUCT_INVENTORY_ITEM:
				goi = clazz.cast(new ProductInventoryItem(source)); break;
			case GalTypes.TYPE_DSK_MAP_INFO_ITEM:
				goi = clazz.cast(new DskMapInfoItem(source)); break;
			case GalTypes.TYPE_VOICE_RESULT:
				goi = clazz.cast(new Voice(source)); break;
			case GalTypes.TYPE_MAP_THEME_RESULT:
				goi = clazz.cast(new MapTheme(source)); break;
			case GalTypes.TYPE_EVENT:
				goi = clazz.cast(new Event(source)); break;
			case GalTypes.TYPE_SEARCHBAR_SUGGESTION:
				goi = clazz.cast(new SearchBarSuggestion(source)); break;
			case GalTypes.TYPE_USERDATA_WAYPOINT:
				goi = clazz.cast(new Waypoint(source)); break;
			case GalTypes.TYPE_USERDATA_TRACK:
				goi = clazz.cast(new Track(source)); break;
			case GalTypes.TYPE_USERDATA_ROUTE:
				goi = clazz.cast(new UserRoute(source)); break;
			case GalTypes.TYPE_USERDATA_ELEVATION_INFO_POINT:
				goi = clazz.cast(new ElevationInfoPoint(source)); break;
			case GalTypes.TYPE_USERDATA_PRESSURE_INFO_POINT:
				goi = clazz.cast(new PressureInfoPoint(source)); break;
			case GalTypes.TYPE_USERDATA_ROUTE_POINT:
				goi = clazz.cast(new UserRoutePoint(source)); break;
			case GalTypes.TYPE_TRACK_NAV_POINT:
				goi = clazz.cast(new TrackNavPoint(source)); break;
			case GalTypes.TYPE_CITY_STATE_COUNTRY_STRINGS:
				goi = clazz.cast(new CityStateCountryStrings(source)); break;
			case GalTypes.TYPE_PROXIMITY_ALARM:
				goi = clazz.cast(new ProximityAlarm(source)); break;
			case GalTypes.TYPE_CANNED_SPEECH:
				goi = clazz.cast(new CannedSpeech(source)); break;
			case GalTypes.TYPE_SIGNPOST:
				goi = clazz.cast(new Signpost(source)); break;
			case GalTypes.TYPE_OTA_ROUTE:
				goi = clazz.cast(new OtaRoute(source)); break;
			case GalTypes.TYPE_OTA_ROUTE_LEG:
				goi = clazz.cast(new OtaRouteLeg(source)); break;
			case GalTypes.TYPE_OTA_PROXIMITY_POINT:
				goi = clazz.cast(new OtaProximityPoint(source)); break;
			case GalTypes.TYPE_OTA_POSITION:
				goi = clazz.cast(new OtaPosition(source)); break;
			case GalTypes.TYPE_OTA_MANEUVER:
				goi = clazz.cast(new OtaManeuver(source)); break;
			case GalTypes.TYPE_MAP:
				goi = clazz.cast(new Map(source)); break;
			// Because of the earlier rewind, the data position is back at the start of the record
			// when this branch throws.
			default:
				// An unrecognised tag raises IllegalArgumentException, with the tag value included
				// in the message.
				throw new IllegalArgumentException("Unknown Gal object type: " + objectType);
		}
		// Every case that reaches this line has already passed clazz.cast, so this unchecked cast
		// to T cannot fail at run time.
		return (T) goi;
	}

	/**
	 * Parcelable.Creator requires newArray so that callers can receive typed arrays of parcelled
	 * objects.
	 */
	@Override
	public T[] newArray(int size) {
		// Array.newInstance makes an array whose run-time component type is clazz, so the cast to
		// T[] holds and callers can store the array as their concrete type. A size of 0 gives an
		// empty array. A negative size throws NegativeArraySizeException.
		return (T[]) Array.newInstance(clazz, size);
	}
}
