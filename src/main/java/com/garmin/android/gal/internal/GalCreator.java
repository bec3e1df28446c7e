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
 * Single Parcelable creator for all Gal objects. It dispatches on the leading type int, and each
 * constructor reads that int again itself. A new type needs a case here.
 */
public class GalCreator<T extends GalObjectInterface> implements Parcelable.Creator<T> {
	
	private final Class<T> clazz;
	
	public GalCreator(Class<T> clazz) {
		this.clazz = clazz;
	}
	
	@Override
	public T createFromParcel(Parcel source) {
		int objectType = source.readInt();
		// An int occupies 4 bytes in a Parcel, so stepping back 4 puts the position on the type
		// field again.
		source.setDataPosition(source.dataPosition() - 4); //rewind so the object can read its own type
		GalObjectInterface goi = null;
		switch(objectType) {
			// Some codes share a class: 104 and 1010 both build GarminTime, and 1001 and 1003 both
			// build State.
			case 100:
				// clazz.cast throws ClassCastException when the parceled object is not a clazz, so
				// the creator must be typed to a common supertype when types vary.
				goi = clazz.cast(new SemiCirclePosition(source)); break;
			case 101:
				goi = clazz.cast(new BoundingBox(source)); break;
			case 102:
				goi = clazz.cast(new GarminDate(source)); break;
			case 103:
				goi = clazz.cast(new SemicirclePoint(source)); break;
			case 104:
			case 1010:
				goi = clazz.cast(new GarminTime(source)); break;
			case 1000:
				goi = clazz.cast(new SearchResult(source)); break;
			case 1001:
			case 1003:
				goi = clazz.cast(new State(source)); break;
			case 1002:
				goi = clazz.cast(new City(source)); break;
			case 1004:
				goi = clazz.cast(new Country(source)); break;
			case 1005:
				goi = clazz.cast(new PostalCode(source)); break;
			case 1006:
				goi = clazz.cast(new Street(source)); break;
			case 1007:
				goi = clazz.cast(new Intersection(source)); break;
			case 1008:
				goi = clazz.cast(new CSC(source)); break;
			case 1009:
				goi = clazz.cast(new ExtendedPostalCode(source)); break;
			case 1300:
				goi = clazz.cast(new DistanceBearingDisplayInfo(source)); break;
			case 2000:
				goi = clazz.cast(new TrafficIncident(source)); break;
			case 2001:
				goi = clazz.cast(new TrafficDetail(source)); break;
			case 2002:
				goi = clazz.cast(new TrafficAlertInfo(source)); break;
			case 3000:
				goi = clazz.cast(new MapState(source)); break;
			case 4000:
				goi = clazz.cast(new BrandIdList(source)); break;
			case 4001:
				goi = clazz.cast(new RadiusList(source)); break;
			case 4002:
				goi = clazz.cast(new TypeSubtypePair(source)); break;
			case 4003:
				goi = clazz.cast(new MdbTypeFilter(source)); break;
			case 4004:
				goi = clazz.cast(new MdbTypeFilterList(source)); break;
			case 5000:
				goi = clazz.cast(new TripComputerData(source)); break;
			case 6000:
				goi = clazz.cast(new MapPoint(source)); break;
			case 6001:
				goi = clazz.cast(new NavInfo(source)); break;
			case 6002:
				goi = clazz.cast(new GuidancePoint(source)); break;
			case 6003:
				goi = clazz.cast(new Route(source)); break;
			case 6004:
				goi = clazz.cast(new ItineraryItem(source)); break;
			case 6005:
				goi = clazz.cast(new ProximityInfo(source)); break;
			case 6006:
				goi = clazz.cast(new LaneGuidanceInfo(source)); break;
			case 6007:
				goi = clazz.cast(new LaneGuidanceData(source)); break;
			case 6009:
				goi = clazz.cast(new RoadSelectionInfo(source)); break;
			case 6010:
				goi = clazz.cast(new JcvNotification(source)); break;
			case 7000:
				goi = clazz.cast(new SyncResultList<>(source)); break;
			case 7001:
				goi = clazz.cast(new MapInfoResultList(source)); break;
			case 7002:
				goi = clazz.cast(new CscResultList(source)); break;
			case 8000:
				goi = clazz.cast(new MapInfo(source)); break;
			case 8001:
				goi = clazz.cast(new ProductInventoryItem(source)); break;
			case 8002:
				goi = clazz.cast(new DskMapInfoItem(source)); break;
			case 10000:
				goi = clazz.cast(new Voice(source)); break;
			case 10001:
				goi = clazz.cast(new MapTheme(source)); break;
			case 12000:
				goi = clazz.cast(new Event(source)); break;
			case 50000:
				goi = clazz.cast(new SearchBarSuggestion(source)); break;
			case 51000:
				goi = clazz.cast(new Waypoint(source)); break;
			case 51002:
				goi = clazz.cast(new Track(source)); break;
			case 51003:
				goi = clazz.cast(new UserRoute(source)); break;
			case 51004:
				goi = clazz.cast(new ElevationInfoPoint(source)); break;
			case 51005:
				goi = clazz.cast(new PressureInfoPoint(source)); break;
			case 51006:
				goi = clazz.cast(new UserRoutePoint(source)); break;
			case 51007:
				goi = clazz.cast(new TrackNavPoint(source)); break;
			case 100100:
				goi = clazz.cast(new CityStateCountryStrings(source)); break;
			case 100200:
				goi = clazz.cast(new ProximityAlarm(source)); break;
			case 101000:
				goi = clazz.cast(new CannedSpeech(source)); break;
			case 200000:
				goi = clazz.cast(new Signpost(source)); break;
			case 300000:
				goi = clazz.cast(new OtaRoute(source)); break;
			case 300001:
				goi = clazz.cast(new OtaRouteLeg(source)); break;
			case 300002:
				goi = clazz.cast(new OtaProximityPoint(source)); break;
			case 300003:
				goi = clazz.cast(new OtaPosition(source)); break;
			case 300004:
				goi = clazz.cast(new OtaManeuver(source)); break;
			case 300005:
				goi = clazz.cast(new Map(source)); break;
			default:
				// The parcel position is left at the type int when this is thrown.
				throw new IllegalArgumentException("Unknown Gal object type: " + objectType);
		}
		// Already checked by clazz.cast, so this unchecked cast cannot fail.
		return (T) goi;
	}

	@Override
	public T[] newArray(int size) {
		// Generic arrays cannot be created directly, so the runtime class builds an array of the
		// right element type.
		return (T[]) Array.newInstance(clazz, size);
	}
}
