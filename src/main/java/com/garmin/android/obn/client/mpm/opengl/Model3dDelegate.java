package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;

import com.garmin.android.framework.garminonline.GCSLib;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.MapData;
import com.garmin.proto.generated.NavCoreProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the web service for a 3D model and converts the response into a
 * Map protobuf containing the 3D model data.
 */
public class Model3dDelegate extends BaseProtoBufDelegate<MapData.Map> {
    private final int mMapId;
    private final int mModelId;
    private final boolean mLoadTextures;

    /**
     * Constructs a new delegate for querying the web service for a 3D model.
     *
     * @param context
     *            Context to be used for querying servers.
     * @param mapId
     *            Map ID of model to query.
     * @param modelId
     *            ID of model to query.
     * @param loadTextures
     *            True if textures should be loaded, false if only the shape of
     *            the model is requested.
     */
    public Model3dDelegate(Context context, int mapId, int modelId, boolean loadTextures) {
        super(context);
        mMapId = mapId;
        mModelId = modelId;
        mLoadTextures = loadTextures;
    }

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
        MapData.Model3DId modelID = new MapData.Model3DId();
        modelID.mapId = mMapId;
        modelID.modelId = mModelId;

        MapData.Model3DRequest modelRequest = new MapData.Model3DRequest();
        // Each request asks for exactly one model.
        modelRequest.modelIds = new MapData.Model3DId[] { modelID };
        modelRequest.includeTextures = mLoadTextures;

        NavCoreProto.NavCoreRequest navCoreRequest = new NavCoreProto.NavCoreRequest();
        navCoreRequest.model3DRequest = modelRequest;

        RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
        // The request carries the mapset reported by the client proxy.
        serviceRequest.mapset = GCSLib.getClientProxy().getMapset();
        serviceRequest.navCoreRequest = navCoreRequest;

        List<RequestTypesProto.ServiceRequest> requests = new ArrayList<RequestTypesProto.ServiceRequest>();
        requests.add(serviceRequest);

        return requests;
    }

    @Override
    public MapData.Map translate(List<ResponseTypesProto.ServiceResponse> response) throws QueryException {
        // The base-class translation runs first, and its result is not used.
        super.translate(response);

        // Any missing or failed part of the reply returns null rather than throwing, and only the
        // first response is read.
        if (response.size() == 0) {
            return null;
        }

        ResponseTypesProto.ServiceResponse serviceResponse = response.get(0);
        if (serviceResponse.navCoreResponse == null) {
            return null;
        }

        NavCoreProto.NavCoreResponse navCoreResponse = serviceResponse.navCoreResponse;
        // A missing status counts as success. A nonzero status, or a missing map data response,
        // returns null.
        if ((navCoreResponse.responseStatus != null && navCoreResponse.responseStatus.intValue() != 0) || navCoreResponse.mapDataResponse == null) {
            return null;
        }

        MapData.MapDataResponse mapDataResponse = navCoreResponse.mapDataResponse;
        if (mapDataResponse.map == null) {
            return null;
        }

        MapData.Map map = mapDataResponse.map;
        // A null or empty models array returns null, so a non-null result always holds at least
        // one model.
        if ((map.models != null ? map.models.length : 0) == 0) {
            return null;
        }

        return map;
    }
}
