package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;

import com.garmin.android.framework.garminonline.GCSLib;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.MapData;
import com.garmin.proto.generated.NavCoreProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate for retrieving a map tile.
 */
public class MapTileDelegate extends BaseProtoBufDelegate<MapTileResult> {
	
	private static final String TAG = "MapTileDelegate";
	
	private final int mX;
	private final int mY;
	private final int mZ;
	private final boolean mPrecache;

	/**
	 * Creates a delegate for retrieving a map tile.
	 * @param context
	 * @param x the x position of the requested map tile
	 * @param y the y position of the requested map tile
	 * @param z the z position of the requested map tile
	 * @param precache whether the tile is requested for precaching
	 */
	public MapTileDelegate(Context context, int x, int y, int z, boolean precache) {
		super(context);
		
		mX = x;
		mY = y;
		mZ = z;
		mPrecache = precache;
	}
	
	/* (non-Javadoc)
	 * @see com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate#prepare()
	 */
	@Override
	public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
		MapData.MapSpec mapSpec;
		
		try {
			// Get the protocol buffer object representing the map requested from the native library.
			final byte[] mapSpecNative = getMapSpec(mX, mY, mZ);
			final MapData.MapSpec temp = new MapData.MapSpec();
			mapSpec = MessageNano.mergeFrom(temp, mapSpecNative);
		} 
		catch (InvalidProtocolBufferNanoException e) {
			Log.e(TAG, "invalid protocol buffer", e);
			return null;
		}

		// Build the map data request
		final MapData.MapDataRequest mapDataRequest = new MapData.MapDataRequest();
		mapDataRequest.spec = mapSpec;
		// Language and mapset are read from the client proxy each time a request is built.
		mapDataRequest.language = GCSLib.getClientProxy().getMDBMapLanguage();

		final NavCoreProto.NavCoreRequest navCoreRequest = new NavCoreProto.NavCoreRequest();
		navCoreRequest.mapDataRequest = mapDataRequest;
		
		// Build the service request
		final RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
		serviceRequest.mapset = GCSLib.getClientProxy().getMapset();
		serviceRequest.navCoreRequest = navCoreRequest;

		// List of service requests to perform
		final List<RequestTypesProto.ServiceRequest> serviceRequests = new ArrayList<RequestTypesProto.ServiceRequest>();
		// Each tile uses exactly one service request.
		serviceRequests.add(serviceRequest);

		return serviceRequests;
	}
	
	/* (non-Javadoc)
	 * @see com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate#translate(java.util.List)
	 */
	@Override
	public MapTileResult translate(final List<ResponseTypesProto.ServiceResponse> serviceResponses) throws QueryException
	{
		// The base class handles the responses before this method scans them for map data.
		super.translate(serviceResponses);
		
		byte[] data = null;
		String version = null;
		
        // Find the nav core response if any.
        for (ResponseTypesProto.ServiceResponse serviceResponse : serviceResponses) {
            if (serviceResponse.navCoreResponse != null) {
                NavCoreProto.NavCoreResponse navCoreResponse = serviceResponse.navCoreResponse;
                // A missing status or status 0 counts as success. Responses with any other status
                // are skipped.
                if ((navCoreResponse.responseStatus == null || navCoreResponse.responseStatus.intValue() == 0)
                        && navCoreResponse.mapDataResponse != null) {
                    MapData.MapDataResponse mapDataResponse = navCoreResponse.mapDataResponse;
                    if (mapDataResponse.map != null) {
                        // If several responses carry a map, the last one wins because data is
                        // overwritten.
                        data = MessageNano.toByteArray(mapDataResponse.map);
                        if (mapDataResponse.versionInfoResponse != null) {
                            // Version stays null when no version info is present. A result is
                            // still produced.
                            version = mapDataResponse.versionInfoResponse.volumeLabel;
                        }
                    }
                }
            }
        }

		// Null means no usable map was returned. Callers then store nothing.
		return data == null ? null : new MapTileResult(data, version);
	}

	/**
	 * Gets the map spec for a map tile at a specified location.
	 * @param x the x position of the requested map tile
	 * @param y the y position of the requested map tile
	 * @param z the z position of the requested map tile
	 * @return the native byte array representing the MapData.MapSpec protocol buffer object.
	 */
	private native byte[] getMapSpec(int x, int y, int z); 
}
