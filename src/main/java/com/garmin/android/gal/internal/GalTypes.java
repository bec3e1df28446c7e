/*
 * Gives each kind of object a fixed integer id and maps some of those ids to the
 * Parcelable.Creator of a class in the objs package. getCreator is the only logic: it looks up an
 * id in one switch and returns that class's CREATOR field, or null when the id has no case. The
 * class keeps no mutable state, so calls may come in any order and the result depends only on the
 * id passed. Ids are grouped in numeric blocks, and many declared ids have no creator case.
 */
package com.garmin.android.gal.internal;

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
import com.garmin.android.gal.objs.MapInfo;
import com.garmin.android.gal.objs.MapInfoResultList;
import com.garmin.android.gal.objs.MapPoint;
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
import com.garmin.android.gal.objs.TrafficAlertInfo;
import com.garmin.android.gal.objs.TripComputerData;
import com.garmin.android.gal.objs.TypeSubtypePair;
import com.garmin.android.gal.objs.Voice;

public class GalTypes 
{
    /**
     * Sits apart from the object ids below, and getCreator has no case for it, so passing 100000
     * returns null.
     */
    public static final int TYPE_BARE_BINDER_TOKEN   = 100000;
    
    /**
     * Ids 1000 to 1011 form one block. In getCreator, 1000 and 1002 to 1009 resolve to creators,
     * while 1001, 1010 and 1011 fall through to null.
     */
    public static final int TYPE_MDB_SEARCH_RESULT   = 1000;
    public static final int TYPE_MDB_FEATURE         = 1001;
    public static final int TYPE_MDB_CITY            = 1002;
    public static final int TYPE_MDB_STATE           = 1003;
    public static final int TYPE_MDB_COUNTRY         = 1004;
    public static final int TYPE_MDB_POSTAL_CODE     = 1005;
    public static final int TYPE_MDB_STREET          = 1006;
    public static final int TYPE_MDB_INTERSECTION    = 1007;
    public static final int TYPE_MDB_CSC             = 1008;
    public static final int TYPE_MDB_EXTENDED_POSTAL_CODE = 1009;
    public static final int TYPE_MDB_TRANSIT_STOP    = 1010;
    public static final int TYPE_SCHEDULE_ITEM       = 1011;
    /**
     * The exit and prefecture ids sit outside the 1000 block, at 30000, 40000 and 40001, and none
     * of them has a creator case.
     */
    public static final int TYPE_MDB_EXIT            = 30000;
    public static final int TYPE_MDB_PREFECTURE      = 40000;
    public static final int TYPE_PREFECTURE_TEXT     = 40001;
    
    /**
     * Every id from 4000 to 4004 has a case in getCreator, resolving to BrandIdList, RadiusList,
     * TypeSubtypePair, MdbTypeFilter and MdbTypeFilterList in that order.
     */
    public static final int TYPE_MDB_BRAND_ID_LIST   = 4000;
    public static final int TYPE_MDB_RADIUS_LIST     = 4001;
    public static final int TYPE_MDB_TYPE_SUBTYPE_PAIR = 4002;
    public static final int TYPE_MDB_TYPE_FILTER     = 4003;
    public static final int TYPE_MDB_TYPE_FILTER_LIST = 4004;
    /**
     * The three transit-online ids have no creator case, so getCreator returns null for 25000,
     * 25001 and 25002.
     */
    public static final int TYPE_TRANSITONLINE_ROUTE = 25000;
    public static final int TYPE_TRANSITONLINE_PATH = 25001;
    public static final int TYPE_TRANSITONLINE_NODE = 25002;
    
    /**
     * The only id in the 1300 slot; getCreator resolves it to DistanceBearingDisplayInfo.CREATOR.
     */
    public static final int TYPE_DISTANCE_BEARING_DISPLAY_INFO = 1300;
    
    /**
     * The ids 1200 to 1202 and the ids at 1100 and 1101 have no creator case and resolve to null.
     */
    public static final int TYPE_HTTP_HEADER         = 1200;
    public static final int TYPE_HTTP_HEADERS        = 1201;
    public static final int TYPE_HTTP_RESULT         = 1202;
    public static final int TYPE_GPI                 = 1100;
    public static final int TYPE_GPI_RESULT          = 1101;
    
    /**
     * Of the traffic ids only 2002 has a case, resolving to TrafficAlertInfo; 2000 and 2001 yield
     * null.
     */
    public static final int TYPE_TRAFFIC_INCIDENT    = 2000;
    public static final int TYPE_TRAFFIC_DETAIL      = 2001;
    public static final int TYPE_TRAFFIC_ALERT_INFO  = 2002;
    
    public static final int TYPE_TRIP_COMPUTER_DATA  = 5000;
    
    /**
     * The 6000 block runs from 6000 to 6010. Every id in it except 6008 has a creator case.
     */
    public static final int TYPE_MAP_POINT           = 6000;
    public static final int TYPE_NAV_INFO            = 6001;
    public static final int TYPE_GUIDANCE_POINT      = 6002;
    public static final int TYPE_ROUTE               = 6003;
    public static final int TYPE_ITINERARY_ITEM      = 6004;
    public static final int TYPE_PROXIMITY_INFO      = 6005;
    public static final int TYPE_LANE_GUIDANCE_INFO  = 6006;
    public static final int TYPE_LANE_GUIDANCE_DATA  = 6007;
    public static final int TYPE_TRACK               = 6008;
    public static final int TYPE_ROAD_INFO           = 6009;
    public static final int TYPE_JCV_NOTIFICATION    = 6010;
    
    /**
     * Declared out of numeric order, with 7002 before 7000 and 7001. The switch matches values,
     * not declaration order, and all three ids have cases.
     */
    public static final int TYPE_CSC_RESULT_LIST     = 7002;
    public static final int TYPE_SYNC_RESULT_LIST    = 7000;
    public static final int TYPE_MAP_INFO_RESULT_LIST = 7001;
    
    /**
     * Only 8000 resolves to a creator (MapInfo); 8001 and 8002 return null.
     */
    public static final int TYPE_MAP_INFO            = 8000;
    public static final int TYPE_PRODUCT_INVENTORY_ITEM = 8001;
    public static final int TYPE_DSK_MAP_INFO_ITEM   = 8002;
    
    
    /**
     * The icon ids 9001 and 9000 have no creator case.
     */
    public static final int TYPE_MAP_ICON            = 9001;
    
    public static final int TYPE_VEHICLE_ICON_RESULT = 9000;
    
    /**
     * The voice and map theme results share the 10000 block and resolve to Voice.CREATOR and
     * MapTheme.CREATOR.
     */
    public static final int TYPE_VOICE_RESULT        = 10000;
    
    public static final int TYPE_MAP_THEME_RESULT    = 10001;
    
    /**
     * Sits in the 100000 range beside the binder token (100000) and the strings and alarm ids
     * (100100, 100200). Each of these values differs from the others.
     */
    public static final int TYPE_CANNED_SPEECH       = 101000;
    
    /**
     * The map state and command ids, 3000 and 3001, have no creator case.
     */
    public static final int TYPE_MAP_CMD             = 3001;
    public static final int TYPE_MAP_STATE           = 3000;
    /**
     * Ids 100 to 105 cover small position, box, date and time types. Ids 100 to 104 resolve to
     * creators; 105 returns null.
     */
    public static final int TYPE_SEMI_CIRCLE_POSITION = 100;
    public static final int TYPE_BOUNDING_BOX        = 101;
    public static final int TYPE_GARMIN_DATE         = 102;
    public static final int TYPE_SEMICIRCLE_POINT    = 103;
    public static final int TYPE_GARMIN_TIME         = 104;
    public static final int TYPE_TRACK_POINT         = 105;
    
    /**
     * Ids 300000 to 300004 resolve to the OtaRoute, OtaRouteLeg, OtaProximityPoint, OtaPosition
     * and OtaManeuver creators; 300005 has no case.
     */
    public static final int TYPE_OTA_ROUTE           = 300000;
    public static final int TYPE_OTA_ROUTE_LEG       = 300001;
    public static final int TYPE_OTA_PROXIMITY_POINT = 300002;
    public static final int TYPE_OTA_POSITION        = 300003;
    public static final int TYPE_OTA_MANEUVER        = 300004;
    public static final int TYPE_MAP                 = 300005;
    
    /**
     * Sits alone at 200000 and resolves to Signpost.CREATOR.
     */
    public static final int TYPE_SIGNPOST            = 200000;
    
    /**
     * Both ids resolve in getCreator, to CityStateCountryStrings and ProximityAlarm.
     */
    public static final int TYPE_CITY_STATE_COUNTRY_STRINGS = 100100;
    public static final int TYPE_PROXIMITY_ALARM            = 100200;
    
    /**
     * The azimuth and sun time ids, and the geocache ids from 60000 to 60004 below, have no
     * creator case.
     */
    public static final int TYPE_AZIMUTH_ELEVATION   = 11000;
    public static final int TYPE_SUN_TIME            = 11001;
    
    public static final int TYPE_GEOCACHE_DETAILS    = 60000;
    public static final int TYPE_GEOCACHE_LOG        = 60001;
    public static final int TYPE_GEOCACHE_USER_LOG   = 60002;
    public static final int TYPE_GEOCACHE_FILTER     = 60003;
    public static final int TYPE_GEOCACHE_INVENTORY  = 60004;
    
    /**
     * In the 51000 block only 51004 and 51005 resolve, to ElevationInfoPoint and
     * PressureInfoPoint. The waypoint, geocache, track, route, route point, track nav point and
     * adventure details ids return null.
     */
    public static final int TYPE_USERDATA_WAYPOINT   = 51000;
    public static final int TYPE_USERDATA_GEOCACHE   = 51001;
    public static final int TYPE_USERDATA_TRACK      = 51002;
    public static final int TYPE_USERDATA_ROUTE      = 51003;
    public static final int TYPE_USERDATA_ELEVATION_INFO_POINT  = 51004;
    public static final int TYPE_USERDATA_PRESSURE_INFO_POINT   = 51005;
    public static final int TYPE_USERDATA_ROUTE_POINT = 51006;
    public static final int TYPE_TRACK_NAV_POINT     = 51007;
    public static final int TYPE_USERDATA_ADVENTURE_DETAILS = 51008;
    
    /**
     * Resolves to SearchBarSuggestion.CREATOR in getCreator.
     */
    public static final int TYPE_SEARCHBAR_SUGGESTION = 50000;
    
    /**
     * The event id resolves to Event.CREATOR. The ids from 13000 through 20000 declared below have
     * no creator case and return null.
     */
    public static final int TYPE_EVENT               = 12000;
    
    public static final int TYPE_BLOOM_DATA_INFO     = 13000;
    
    public static final int TYPE_IOP_PACKET          = 14000;
    public static final int TYPE_IOP_ROUTE_INFO      = 14001;
    
    public static final int TYPE_POI_MULTI_ENTRY     = 20000;
    
    public static final int TYPE_DEBUG_LOG           = 15000;
    public static final int TYPE_ROUTE_CONFIG        = 15001;
    public static final int TYPE_LOG_FILE_TYPE_LIST  = 15002;
    public static final int TYPE_LOG_DATA_TYPE_LIST  = 15003;
    
    /**
     * Returns the creator for typeId, or null when no case matches. For example, getCreator(6003)
     * matches TYPE_ROUTE and returns Route.CREATOR, while getCreator(51000) matches nothing and
     * returns null. A caller that uses the result without a null check gets a NullPointerException
     * on those ids. Adding a new parcelable type means declaring a distinct id above and adding a
     * case here.
     */
    public static Parcelable.Creator<? extends GalObjectInterface> getCreator(int typeId)
    {
        // Starts as null, and the switch has no default branch, so any id without a case comes
        // back as null.
        Parcelable.Creator<? extends GalObjectInterface> retval = null;
        // Case labels must be distinct constant values. Two constants given the same number and
        // both used as labels here would stop the class from compiling.
        switch(typeId)
        {
            // Each case assigns exactly one creator and breaks. Without the break, control would
            // fall into the next case and overwrite retval with that case's creator.
            case TYPE_SEMI_CIRCLE_POSITION:
                retval = SemiCirclePosition.CREATOR;
                break;
                
            case TYPE_BOUNDING_BOX:
                retval = BoundingBox.CREATOR;
                break;
            case TYPE_GARMIN_DATE:
                retval = GarminDate.CREATOR;
                break;
            case TYPE_GARMIN_TIME:
                retval = GarminTime.CREATOR;
                break;
            case TYPE_SEMICIRCLE_POINT:
                retval = SemicirclePoint.CREATOR;
                break;
                
            // TYPE_MDB_FEATURE (1001) has no case among these MDB entries, so that id yields null
            // even though its neighbours resolve.
            case TYPE_MDB_SEARCH_RESULT:
                retval = SearchResult.CREATOR;
                break;
            case TYPE_MDB_CITY:
                retval = City.CREATOR;
                break;
            case TYPE_MDB_STATE:
                retval = State.CREATOR;
                break;
            case TYPE_MDB_COUNTRY:
                retval = Country.CREATOR;
                break;
            case TYPE_MDB_POSTAL_CODE:
                retval = PostalCode.CREATOR;
                break;
            case TYPE_MDB_STREET:
                retval = Street.CREATOR;
                break;
            case TYPE_MDB_INTERSECTION:
                retval = Intersection.CREATOR;
                break;
            case TYPE_MDB_CSC:
                retval = CSC.CREATOR;
                break;
            case TYPE_MDB_EXTENDED_POSTAL_CODE:
                retval = ExtendedPostalCode.CREATOR;
                break;
            case TYPE_DISTANCE_BEARING_DISPLAY_INFO:
                retval = DistanceBearingDisplayInfo.CREATOR;
                break;
                
            case TYPE_MDB_BRAND_ID_LIST:
                retval = BrandIdList.CREATOR;
                break;
                
            case TYPE_MDB_RADIUS_LIST:
                retval = RadiusList.CREATOR;
                break;
                
            case TYPE_MDB_TYPE_SUBTYPE_PAIR:
                retval = TypeSubtypePair.CREATOR;
                break;
                
            case TYPE_MDB_TYPE_FILTER:
                retval = MdbTypeFilter.CREATOR;
                break;
                
            case TYPE_MDB_TYPE_FILTER_LIST:
                retval = MdbTypeFilterList.CREATOR;
                break;
                
            // The three result lists are matched in 7000, 7001, 7002 order here. The order of
            // cases has no effect on which one is taken.
            case TYPE_SYNC_RESULT_LIST:
                retval = SyncResultList.CREATOR;
                break;
                
            case TYPE_MAP_INFO_RESULT_LIST:
                retval = MapInfoResultList.CREATOR;
                break;
                
            case TYPE_CSC_RESULT_LIST:
                retval = CscResultList.CREATOR;
                break;
                
            case TYPE_TRAFFIC_ALERT_INFO:
                retval = TrafficAlertInfo.CREATOR;
                break;
                
            case TYPE_TRIP_COMPUTER_DATA:
                retval = TripComputerData.CREATOR;
                break;
                
            // TYPE_TRACK (6008) is the one id in this block without a case, so a track id returns
            // null.
            case TYPE_MAP_POINT:
                retval = MapPoint.CREATOR;
                break;
                
            case TYPE_GUIDANCE_POINT:
                retval = GuidancePoint.CREATOR;
                break;
                
            case TYPE_ROUTE:
                retval = Route.CREATOR;
                break;
                
            case TYPE_ITINERARY_ITEM:
                retval = ItineraryItem.CREATOR;
                break;
                
            case TYPE_NAV_INFO:
                retval = NavInfo.CREATOR;
                break;
                
            case TYPE_PROXIMITY_INFO:
                retval = ProximityInfo.CREATOR;
                break;
                
            case TYPE_LANE_GUIDANCE_INFO:
                retval = LaneGuidanceInfo.CREATOR;
                break;
                
            case TYPE_LANE_GUIDANCE_DATA:
                retval = LaneGuidanceData.CREATOR;
                break;
                
            // TYPE_ROAD_INFO resolves to RoadSelectionInfo, whose class name differs from the
            // constant's name.
            case TYPE_ROAD_INFO:
                retval = RoadSelectionInfo.CREATOR;
                break;
               
            case TYPE_JCV_NOTIFICATION:
                retval = JcvNotification.CREATOR;
                break;
                
            case TYPE_MAP_INFO:
                retval = MapInfo.CREATOR;
                break;
                
            case TYPE_VOICE_RESULT:
                retval = Voice.CREATOR;
                break;
                
            case TYPE_MAP_THEME_RESULT:
                retval = MapTheme.CREATOR;
                break;
                
            case TYPE_CANNED_SPEECH:
                retval = CannedSpeech.CREATOR;
                break;
                
            // The ids from here on are the large ones, 50000 and above, plus 12000 for events,
            // checked in no numeric order.
            case TYPE_SIGNPOST:
                retval = Signpost.CREATOR;
                break;
            case TYPE_OTA_ROUTE:
                retval = OtaRoute.CREATOR;
                break;
            case TYPE_OTA_ROUTE_LEG:
                retval = OtaRouteLeg.CREATOR;
                break;
            case TYPE_OTA_PROXIMITY_POINT:
                retval = OtaProximityPoint.CREATOR;
                break;
            case TYPE_OTA_POSITION:
                retval = OtaPosition.CREATOR;
                break;
            case TYPE_OTA_MANEUVER:
                retval = OtaManeuver.CREATOR;
                break;
            case TYPE_SEARCHBAR_SUGGESTION:
                retval = SearchBarSuggestion.CREATOR;
                break;
            case TYPE_CITY_STATE_COUNTRY_STRINGS:
                retval = CityStateCountryStrings.CREATOR;
                break;
            case TYPE_PROXIMITY_ALARM:
                retval = ProximityAlarm.CREATOR;
                break;
            // The two userdata cases resolve to classes named without the USERDATA prefix.
            case TYPE_USERDATA_ELEVATION_INFO_POINT:
                retval = ElevationInfoPoint.CREATOR;
                break;
            case TYPE_USERDATA_PRESSURE_INFO_POINT:
                retval = PressureInfoPoint.CREATOR;
                break;
            case TYPE_EVENT:
                retval = Event.CREATOR;
                break;
        }
        // Nothing is cached between calls, so the returned value depends only on typeId.
        return retval;
    }
    
    // Prevent instantiation of this class.
    private GalTypes() {}
}
