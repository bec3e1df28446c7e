/*
 * Asks for map download details in the app's current data language and returns the
 * DownloadDetailsResponse from the reply. prepare looks up the language code through GcsHelper
 * using the inherited context, builds the request with createMapDownloadRequestBuilder and wraps
 * it in one ServiceRequest. translate calls the base class. It returns null when the list is null
 * or empty or the first reply has no map download response.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.MapDownload;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class MapDownloadDelegate extends BaseProtoBufDelegate<MapDownload.DownloadDetailsResponse>{

	public MapDownloadDelegate(Context context) {
		super(context);
	}

	@Override
	public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
		
		RequestTypesProto.ServiceRequest mapDownloadDetailsRequest = new RequestTypesProto.ServiceRequest();
		
		// The language is read on each prepare, so a language change between queries is picked up
		// by the next one.
		MapDownload.MapDownloadRequest mapDownloadRequest = createMapDownloadRequestBuilder(GcsHelper.getDataTypeLanguageCode(mContext));
		mapDownloadDetailsRequest.mapDownloadRequest = mapDownloadRequest;
		
		List<RequestTypesProto.ServiceRequest> resultList = new ArrayList<RequestTypesProto.ServiceRequest>();
		resultList.add(mapDownloadDetailsRequest);
		
		return resultList;
	}

	@Override
	public MapDownload.DownloadDetailsResponse translate(List<ResponseTypesProto.ServiceResponse> responses) throws QueryException {

		MapDownload.DownloadDetailsResponse response = null;
		
		super.translate(responses);
		if (responses != null && responses.size() > 0) {
			ResponseTypesProto.ServiceResponse desResponse = responses.get(0);
			if (desResponse.mapDownloadResponse != null) {
				response = desResponse.mapDownloadResponse.downloadDetailsResponse;
			}
		}
		
		return response;
	}
	
	/**
	 * The details part is left empty; only the raw language code is set, and it goes on the outer
	 * request.
	 */
	protected MapDownload.MapDownloadRequest createMapDownloadRequestBuilder(int rawLanguageCode) {
		MapDownload.MapDownloadRequest result = new MapDownload.MapDownloadRequest();
		
		MapDownload.DownloadDetailsRequest details = new MapDownload.DownloadDetailsRequest();
		
		result.downloadDetailsRequest = details;
		result.language = rawLanguageCode;
		
		return result;
	}

}
