/*
 * Downloads the notifications file by name through the messages service and returns the
 * GenericFileDownloadResponse. The download can be limited to a file changed since a given time.
 * The second constructor stores that time in seconds. prepare adds it as an if-modified-since
 * value, sets the file name and language, and wraps the request in one ServiceRequest. translate
 * calls the base class and returns null unless the first reply carries the nested file download
 * response.
 */
package com.garmin.android.apps.viago.gcs.delegate;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.MyGarminMessagesProto;
import com.garmin.proto.generated.RequestTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.ArrayList;
import java.util.List;

public class NotificationsManagerDelegate extends BaseProtoBufDelegate<MyGarminMessagesProto.GenericFileDownloadResponse> {

	private static final String NOTIFICATIONS_DEFAULT_FILENAME = "notification.xml";

	/**
	 * Seconds value for the if-modified-since field; 0, the default left by the one-argument
	 * constructor, means the field is left unset.
	 */
	private int mLastModifiedInSeconds;
	
	public NotificationsManagerDelegate(Context context) {
		super(context);
	}

	public NotificationsManagerDelegate(Context context, int lastUpdateTime){
		this(context);
		
		mLastModifiedInSeconds = lastUpdateTime;
	}
	
	@Override
	public List<RequestTypesProto.ServiceRequest> prepare() throws QueryException {
		RequestTypesProto.ServiceRequest notificationsRequest = new RequestTypesProto.ServiceRequest();
		MyGarminMessagesProto.GenericFileDownloadRequest genericDownloadRequest = new MyGarminMessagesProto.GenericFileDownloadRequest();
		
		
		// For example, lastUpdateTime 0 omits the field, while any other value, negatives
		// included, is sent as it is.
		if (mLastModifiedInSeconds != 0) {
			genericDownloadRequest.ifModifiedSinceInSeconds = mLastModifiedInSeconds;
		}

		genericDownloadRequest.name = NOTIFICATIONS_DEFAULT_FILENAME;
		// The language comes from GcsHelper with the extra true argument, unlike the one-argument
		// form used in MapDownloadDelegate.
		genericDownloadRequest.language = GcsHelper.getDataTypeLanguageCode(mContext, true);
		
		notificationsRequest.mygarminMessagesRequest = new MyGarminMessagesProto.MyGarminMessagesRequest();
		notificationsRequest.mygarminMessagesRequest.genericFileDownloadRequest = genericDownloadRequest;
		
		List<RequestTypesProto.ServiceRequest> resultList = new ArrayList<RequestTypesProto.ServiceRequest>();
		resultList.add(notificationsRequest);
		
		return resultList;
	}

	@Override
	public MyGarminMessagesProto.GenericFileDownloadResponse translate(List<ResponseTypesProto.ServiceResponse> responses) throws QueryException {
		
		MyGarminMessagesProto.GenericFileDownloadResponse result = null;
		
		super.translate(responses);
		if (responses != null && responses.size() > 0) {
			ResponseTypesProto.ServiceResponse response = responses.get(0);
			if (response != null && 
					response.mygarminMessagesResponse != null &&
					response.mygarminMessagesResponse.genericFileDownloadResponse != null) {
				result = response.mygarminMessagesResponse.genericFileDownloadResponse;
			}
		}
		
		return result;
	}
}
