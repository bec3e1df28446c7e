/*
 * Runs a promo code request off the main thread and reports the outcome by local broadcast.
 * onHandleIntent builds a PromoCodeDelegate from the code in the intent, wraps it in a
 * PromoCodeQuery and runs it synchronously. A response with a non-null status is broadcast as is;
 * a null response, a missing status or a QueryException all end in the fixed error status.
 */
package com.garmin.android.apps.viago.hybrid.promocode;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.gcs.delegate.PromoCodeDelegate;
import com.garmin.android.apps.viago.gcs.query.PromoCodeQuery;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.ProductActivationProto;

/**
 * Service used to process promo code requests.
 */
public class PromoCodeRequestService extends IntentService {
	public PromoCodeRequestService() {
		super(PromoCodeRequestService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents with any other action are ignored, and calling equalsIgnoreCase on the constant
		// keeps a null action from throwing.
		if (ViagoConstants.PromoCodeConstants.ACTION_SEND_PROMO_CODE_REQUEST.equalsIgnoreCase(intent.getAction())) {
			String code = intent.getStringExtra("PromoCodeConstants.EXTRA_PROMO_CODE");

			PromoCodeDelegate delegate = new PromoCodeDelegate(getApplicationContext(), code);
			PromoCodeQuery query = new PromoCodeQuery(getApplicationContext(), delegate);

			try {
				ProductActivationProto.PromoCodeResponse response = query.performQuery();
				if (response != null && response.status != null) {
					broadcastPromoCodeResult(response.status);
					// Returning here skips the error broadcast below, so each handled request
					// sends exactly one result.
					return;
				}
			} catch (QueryException e) {
				// If there is any query exception, we send an error
				Log.e(PromoCodeRequestService.class.getSimpleName(), "Got exception when sending promo code request: "
						+ e.getMessage());
			}

			// error status
			broadcastPromoCodeResult(-3);
		}
	}

	/**
	 * Receivers must register with LocalBroadcastManager for the completion action and read the
	 * status under this literal extra key.
	 */
	private void broadcastPromoCodeResult(int status) {
		Intent intent = new Intent(ViagoConstants.PromoCodeConstants.ACTION_PROMO_CODE_REQUEST_COMPLETED);
		intent.putExtra("PromoCodeConstants.EXTRA_PROMO_CODE_STATUS", status);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
	}
}
