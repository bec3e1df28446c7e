package com.garmin.android.obn.client.apps.navigation.multimodal;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.garminonline.query.cld.CldProtocolUtil;
import com.garmin.android.obn.client.garminonline.query.cld.LocationResults;
import com.garmin.android.obn.client.location.PlaceType;
import com.garmin.android.obn.client.location.PlaceUtils;
import com.garmin.android.obn.client.location.attributes.TransitStopAttribute;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.NavCoreProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;
import com.garmin.proto.generated.TransitStopProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one transit stop search request and turns the response into LocationResults, appending to
 * a passed-in result set across pages.
 */
public class TransitStopSearchDelegate extends BaseProtoBufDelegate<LocationResults> {

	private LocationResults mResults;

	private int mMapId, mNodeId, mSkipNumber, mMinLat, mMinLon, mMaxLat,
			mMaxLon, mode;

	private Context mContext;
	
	private String mSearchTerm;
	
	/**
	 * Values for mode. The two plain constructors leave it at 0, which matches neither, so only
	 * the reference position is sent.
	 */
	private static final int LOOKUP = 1;
	private static final int BBOX = 2;

	/**
	 * Constructor to search for transit stops near the default reference
	 * location.
	 * 
	 * @param context
	 *            The context that created this instance
	 * @param results
	 *            An existing location results object, or null if there is none.
	 */
	public TransitStopSearchDelegate(Context context, LocationResults results) {
		super(context);

		mResults = results;
		if (mResults != null) {
			// The count of results already held becomes the skip count, so the next page starts
			// after them.
			mSkipNumber = mResults.size();
		}
		// Application context, so the delegate does not hold on to the calling activity.
		mContext = context.getApplicationContext();
	}

	/**
	 * Constructor to search for transit stops near a location specified by a
	 * reference place.
	 * 
	 * @param context
	 *            The context that created this instance
	 * @param place
	 *            The reference place
	 * @param results
	 *            An existing location results object, or null if there is none.
	 */
	public TransitStopSearchDelegate(Context context, SearchResult place,
			LocationResults results) {
		super(context, place);

		mResults = results;
		if (mResults != null) {
			mSkipNumber = mResults.size();
		}
		mContext = context.getApplicationContext();
	}

	/**
	 * Constructor to search for transit stop near a location specified by
	 * MapID/nodeID.
	 * 
	 * @param context
	 *            The context that created this instance
	 * @param mapId
	 *            The mapID of the lookup location
	 * @param nodeId
	 *            The nodeID of the lookup location
	 * @param results
	 *            An existing results object or null if there is none
	 */
	public TransitStopSearchDelegate(Context context, int mapId, int nodeId,
			LocationResults results) {
		// Goes through the default-reference constructor, so the reference position comes from the
		// base class defaults.
		this(context, results);
		mMapId = mapId;
		mNodeId = nodeId;
		mode = LOOKUP;
		mContext = context.getApplicationContext();
	}

	/**
	 * Constructor to search for transit stops based on bounding boxes.
	 * 
	 * @param minLat
	 *            The min latitude for the bounding box.
	 * @param minLon
	 *            The min longitude of the bounding box
	 * @param maxLat
	 *            The max latitude of the bounding box
	 * @param maxLon
	 *            The max longitude of the bounding box
	 */
	public TransitStopSearchDelegate(Context context, int minLat, int minLon,
			int maxLat, int maxLon, LocationResults results) {

		this(context, results);

		mMinLat = minLat;
		mMinLon = minLon;
		mMaxLat = maxLat;
		mMaxLon = maxLon;

		mode = BBOX;
		mContext = context.getApplicationContext();

	}
	
	public void setSearchTerm(String searchTerm) {
		mSearchTerm = searchTerm;
	}

	@Override
	public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
		RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
		NavCoreProto.NavCoreRequest navCore = new NavCoreProto.NavCoreRequest();

		TransitStopProto.TransitStopSearchRequest ts = new TransitStopProto.TransitStopSearchRequest();

		DataTypesProto.ScPoint scb = new DataTypesProto.ScPoint();
		// The reference position is sent in every mode.
		scb.lat = getReferenceLatitude();
		scb.lon = getReferenceLongitude();
		ts.refPos = scb;

		switch (mode) {

		case LOOKUP:
			ts.mapId = mMapId;
			ts.nodeId = mNodeId;
			break;

		// nec takes the maximum corner and swc the minimum corner.
		case BBOX:
			DataTypesProto.Bbox bbox = new DataTypesProto.Bbox();
			bbox.nec = new DataTypesProto.ScPoint();
			bbox.nec.lat = mMaxLat;
			bbox.nec.lon = mMaxLon;
			bbox.swc = new DataTypesProto.ScPoint();
			bbox.swc.lat = mMinLat;
			bbox.swc.lon = mMinLon;
			ts.bbox = bbox;
			break;

		}
		
		// Don't exclude any modes
		ts.avoidedModes = 0;

		// BBOX asks for up to 128 records with no start offset, so it does not page. Other modes
		// fetch pages of 25 from mSkipNumber + 1, e.g. 25 results already held gives start record
		// 26.
		if (mode == BBOX) {
			// For BBOX search, get the maximum results possible
			ts.maxNumRec = 128;
		} else {
	        ts.maxNumRec = 25;
	        ts.startRecNum = mSkipNumber + 1;
		}

		// A null or empty term leaves the name filter unset.
		if (!TextUtils.isEmpty(mSearchTerm)) {
		    ts.name = mSearchTerm;
		}
		
		navCore.transitStopRequest = ts;

		serviceRequest.navCoreRequest = navCore;
		List<RequestTypesProto.ServiceRequest> requests = new ArrayList<RequestTypesProto.ServiceRequest>();
		requests.add(serviceRequest);
		return requests;
	}

	@Override
	public LocationResults translate(List<ResponseTypesProto.ServiceResponse> response)
			throws QueryException {

		// The base class translate runs before any checks here.
		super.translate(response);

		// An empty response list returns null rather than empty results, as do the
		// missing-response cases below.
		if (response.size() == 0) {
			Log.e("TransitStopSearchDelegate", "ServiceResponse is null");
			return null;
		}

		ResponseTypesProto.ServiceResponse serviceResponse = response.get(0);

		NavCoreProto.NavCoreResponse navCore = serviceResponse.navCoreResponse;
		if (navCore == null) {
			Log.e("TransitStopSearchDelegate",
					"Service status: " + serviceResponse.serviceStatus);
			Log.e("TransitStopSearchDelegate",
					"Server Error Msg:  " + serviceResponse.serviceErrMsg);
			Log.e("TransitStopSearchDelegate", "NavCoreResponse is null");

			return null;
		}

		TransitStopProto.TransitStopSearchResponse tsRes = navCore.transitStopResponse;
		if (tsRes == null) {
			Log.e("TransitStopSearchDelegate",
					"NavCore Status: " + navCore.responseStatus);
			Log.e("TransitStopSearchDelegate", "RouteResponse is null");
			return null;
		}

		String queryStatus;
		// Overflow takes priority, so a response that has stops and a positive overflow still
		// reports overflow.
		if (tsRes.overflow != null && tsRes.overflow.intValue() > 0) {
			queryStatus = CldProtocolUtil.QRY_STATUS_OVERFLOW;

		} else if ((tsRes.stops != null) && (tsRes.stops.length > 0)) {
			queryStatus = CldProtocolUtil.QRY_STATUS_RESULTS_FOLLOW;
		} else {
			queryStatus = CldProtocolUtil.QRY_STATUS_NO_RESULTS;
		}

		// Reuses the passed-in results so new stops follow earlier pages; the status is replaced
		// by this page's.
		if (mResults == null) {
			mResults = new LocationResults(queryStatus);
		} else {
			mResults.setQueryStatus(queryStatus);
		}

		TransitStopProto.TransitStopSearchResponse.ResponseStructure[] respStops = tsRes.stops;
		if (respStops != null && respStops.length > 0) {
			for (int i = 0; i < respStops.length; i++) {
				TransitStopProto.TransitStopSearchResponse.ResponseStructure res = respStops[i];

				TransitStopProto.StopInfo info = res.theStop;

				com.garmin.proto.generated.DataTypesProto.ScPoint pos = info.pos;
				
				SearchResult place = new SearchResult();
				// A missing latitude or longitude becomes 0 instead of failing.
				place.setSemicirclePosition(pos.lat != null ? pos.lat.intValue() : 0, pos.lon != null ? pos.lon.intValue() : 0);
				PlaceUtils.setPlaceType(place, PlaceType.TRANSIT_STOP);
				place.setName(info.name);

				TransitStopProto.AdjacentStop[] adjStops = res.adjacencies;
				int stopCount = adjStops == null ? 0 : adjStops.length;
				ArrayList<TransitStop> stops = new ArrayList<TransitStop>(
						stopCount);
				for (int j = 0; j < stopCount; j++) {
					TransitStopProto.AdjacentStop stop = adjStops[j];

					TransitStop transStop = new TransitStop(stop);
					stops.add(transStop);
					
					TransitStopProto.TransportLine line = stop.theLine;
					// Each adjacency overwrites the previous one, so the place keeps the mode, and
					// in BBOX mode the icon, of its last adjacent line.
					TransitStopAttribute.setTransporationMode(place, 
					        line.mode != null ? line.mode.intValue() : 0);
					if (mode == BBOX) {
						TransitStopAttribute.setIcon(place, 
						        getIcon(line.mode!= null ? line.mode.intValue() : 0));
					}
				}

				TransitStopAttribute.setAdjacentStops(place, stops);
				// A missing map or node id is stored as 0.
				TransitStopAttribute.setMapId(place, info.mapId != null ? info.mapId.intValue() : 0);
				TransitStopAttribute.setNodeId(place, info.nodeId != null ? info.nodeId.intValue() : 0);

				mResults.add(place);
			}
		}

		return mResults;

	}

	/**
	 * Maps a transit mode number to a map icon; any other mode gives 0, which is not a drawable
	 * resource.
	 */
	private int getIcon(int transMode) {

		int icon = 0;
		switch (transMode) {
			case 2:
                icon = R.drawable.map_icon_transit_bus;
                break;
			case 3:
				icon = R.drawable.map_icon_transit_taxi;
				break;
			case 4:
				icon = R.drawable.map_icon_transit_rail;
				break;
			case 5:
				icon = R.drawable.map_icon_transit_train;
				break;
			case 6:
				icon = R.drawable.map_icon_transit_funicular;
				break;
			case 7:
				icon = R.drawable.map_icon_transit_water_taxi;
				break;
			case 8:
				icon = R.drawable.map_icon_transit_tram;
				break;
			case 9:
				icon = R.drawable.map_icon_transit_trolley;
				break;
			case 10:
				icon = R.drawable.map_icon_transit_ferry;
				break;
			default :
				icon = 0;
																	
		}

		return icon;

	}

}
