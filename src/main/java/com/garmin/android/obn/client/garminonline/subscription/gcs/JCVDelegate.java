/*
 * Builds a junction-view request and reads back its response. The constructor stores the junction
 * point and day/night flag, and prepare turns them into exactly one service request carrying the
 * client proxy's mapset. translate then takes the junction-view response from the first service
 * response, or null when there is none.
 */
package com.garmin.android.obn.client.garminonline.subscription.gcs;

import android.content.Context;
import android.util.DisplayMetrics;

import com.garmin.android.framework.garminonline.GCSLib;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.obn.client.service.nav.OffboardJunctionViewHelper;
import com.garmin.proto.generated.JunctionView;
import com.garmin.proto.generated.NavCoreProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class JCVDelegate extends BaseProtoBufDelegate<JunctionView.JunctionViewResponse> {

    /**
     * Image size in pixels put into every request, whatever the display's own size.
     */
    public static final int IMG_HEIGHT = 234;
    public static final int IMG_WIDTH = 212;
    
    private OffboardJunctionViewHelper.JunctionViewPoint mPoint;
    private boolean mDaymode;
    
    /**
     * Constructor
     *
     * @param context Context
     * @param point JunctionPoint
     * @param daymode daymode
     */
    public JCVDelegate(Context context, OffboardJunctionViewHelper.JunctionViewPoint point, boolean daymode) {
    	super(context);
        mContext = context;
        mPoint = point;
        mDaymode = daymode;
    }

	@Override
	public JunctionView.JunctionViewResponse translate(List<ResponseTypesProto.ServiceResponse> serviceResponses)
			throws QueryException {
		// The base translation runs first, so any QueryException it throws propagates before the
		// list is read.
		super.translate(serviceResponses);
		// A null or empty response list yields null, not an exception.
		if (serviceResponses == null || serviceResponses.size() <= 0) {
			return null;
		}

		// Only the first service response is used; any further entries are ignored.
		ResponseTypesProto.ServiceResponse serviceResponse = serviceResponses.get(0);
		// A response without a nav-core part also yields null.
		return (serviceResponse.navCoreResponse != null) ? serviceResponse.navCoreResponse.junctionViewResponse : null;
	}

    @Override
    public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
    	final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
    	int height = metrics.heightPixels;
    	int width = metrics.widthPixels;
        JunctionView.JunctionViewRequest jcv = new JunctionView.JunctionViewRequest();
        jcv.dayMode = mDaymode;
        // Map and link ids from the junction point are cast to long for the request fields.
        jcv.mapId = (long) mPoint.mJunctionMapId;
        jcv.linkId = (long) mPoint.mJunctionLinkId;
        jcv.offset = mPoint.mJunctionOffset;
        jcv.height = IMG_HEIGHT;
        jcv.width = IMG_WIDTH;

        RequestTypesProto.ServiceRequest serviceRequest = new RequestTypesProto.ServiceRequest();
        NavCoreProto.NavCoreRequest navCoreProto = new NavCoreProto.NavCoreRequest();

      	// The same mapset goes on both the outer service request and the nested nav-core request.
      	serviceRequest.mapset = GCSLib.getClientProxy().getMapset();
       	navCoreProto.junctionViewRequest = jcv;
        navCoreProto.mapset = GCSLib.getClientProxy().getMapset();
        serviceRequest.navCoreRequest = navCoreProto;

        // The returned list always holds exactly one request.
        List<RequestTypesProto.ServiceRequest> servReqList = new ArrayList<RequestTypesProto.ServiceRequest>();
        servReqList.add(serviceRequest);

        return servReqList;
    }
}
