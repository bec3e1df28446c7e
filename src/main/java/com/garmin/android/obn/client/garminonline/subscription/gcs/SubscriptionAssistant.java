package com.garmin.android.obn.client.garminonline.subscription.gcs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garmin.android.obn.client.R;

/**
 * Utility class to handle dialogs
 * 
 */
public final class SubscriptionAssistant {

	public static final String SUBSCRIPTION_ID = "com.garmin.obn.client.subscription.sensis.ID";

	private SubscriptionAssistant() {
	}
	
	/**
	 * Constructs a dialog for Terms and Conditions.
	 * 
	 * @param ctx a {@link Context} for constructing the dialog.
	 * @param termsUrl url to display the terms and conditions from.
	 * @param handler a {@link GcsAuthenticationHandler} for callbacks on Terms
	 * 		  and Conditions dialog progress
	 * @return An Android dialog.
	 */
	/* package */ static Dialog createTermsPage(final Context ctx, final String termsUrl, final GcsAuthenticationHandler handler) {
		// Prepare the message
		final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// The app name fills the placeholder in the plea text.
		builder.setMessage(ctx.getString(R.string.t_and_c_plea, ctx.getString(R.string.app_name_in_app)));
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						handler.handleTermsAndConditions(true);
						break;
						
					// Opens the terms URL in an external viewer. No handler callback runs for this
					// button.
					case DialogInterface.BUTTON_NEUTRAL:
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(termsUrl));
						ctx.startActivity(intent);
						break;
						
					case DialogInterface.BUTTON_NEGATIVE:
						handler.handleExit();
						break;
				}
			}
		};
		builder.setNegativeButton(R.string.exit, listener);
		builder.setNeutralButton(R.string.view_t_and_c, listener);
		builder.setPositiveButton(R.string.accept, listener);
		// Not cancelable, so the back key cannot close it; the user must accept, view the terms or
		// exit.
		builder.setCancelable(false);

		return builder.create();
	}

    /**
     * Constructs a dialog for subscription info.
     * 
     * @param ctx a {@link Context} for constructing the dialog.
     * @param handler a {@link GcsAuthenticationHandler} for callbacks on
     * 		  dialog progress
     * @param subInfo the SubscriptionInfo obtained from subscription validation
     * @return An Android dialog.
     */
	/* package */ static Dialog handleSubscription(Context ctx, GcsAuthenticationHandler handler,
			SubscriptionInfo subInfo) {
		Dialog dialog = null;
		// A full subscription gives no dialog, so callers must accept a null return.
		if (subInfo.subType == SubscriptionInfo.TYPE_FULL) {
			// No messages for full subscription
		} else if (subInfo.subType == SubscriptionInfo.TYPE_LIMITED) {
			// A limited subscription with STATUS_OK also falls through and returns null.
			if (subInfo.subStatus == SubscriptionInfo.STATUS_EXPIRED) {
				dialog = createTrialExpiredPage(ctx, handler);
			} else if (subInfo.subStatus == SubscriptionInfo.STATUS_ERROR) {
				dialog = createAuthErrorPage(ctx, handler);
			}
		} else {
			// Any type other than full or limited, including TYPE_TRIAL and TYPE_ERROR_LIMITED,
			// shows the trial page. newTrial is true only for STATUS_TRIAL_STARTED.
			dialog = createTrialPage(ctx, handler,
					subInfo.subStatus == SubscriptionInfo.STATUS_TRIAL_STARTED,
					subInfo.daysRemaining);
		}
		
		return dialog;
	}

	/**
	 * Constructs a dialog for authentication error.
	 * 
	 * @param ctx a {@link Context} for constructing the dialog.
	 * @param handler a {@link GcsAuthenticationHandler} for callbacks on Authentication
	 * 		  dialog progress
	 * @return An Android dialog.
	 */
	private static Dialog createAuthErrorPage(Context ctx, final GcsAuthenticationHandler handler) {
		// Left cancelable, so back closes it without any handler call. OK lets the user continue
		// despite the error.
		final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(R.string.auth_error_limited);
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						handler.handleAuthSuccesfull();
						break;
				}
			}
		};
		builder.setPositiveButton(R.string.ok, listener);
		return builder.create();
	}

	/**
	 * Constructs a dialog for expired trial version.
	 * 
	 * @param ctx a {@link Context} for constructing the dialog.
	 * @param handler a {@link GcsAuthenticationHandler} for callbacks on Trial Expired
	 * 		  dialog progress
	 * @return An Android dialog.
	 */
	private static Dialog createTrialExpiredPage(Context ctx, final GcsAuthenticationHandler handler) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(ctx.getString(R.string.trial_expired, ctx.getString(R.string.app_name_in_app)));
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						handler.handlePurchase();
						break;
					case DialogInterface.BUTTON_NEUTRAL:
						handler.handleAuthSuccesfull();
						break;
				}
			}
		};
		// Neutral OK continues into the app; positive starts a purchase. Cancelling calls neither.
		builder.setNeutralButton(R.string.ok, listener);
		builder.setPositiveButton(R.string.purchase, listener);
		return builder.create();
	}

	/**
	 * Constructs a dialog for trial version.
	 * 
	 * @param ctx a {@link Context} for constructing the dialog.
	 * @param handler a {@link GcsAuthenticationHandler} for callbacks on trial version
	 * 		  dialog progress
	 * @param newTrial indicates whether this is a new trial
	 * @param days number of remaining days for the trial
	 * @return An Android dialog.
	 */
	private static Dialog createTrialPage(Context ctx, final GcsAuthenticationHandler handler, boolean newTrial, int days) {
		String message;
		if (newTrial) {
			message = ctx.getString(R.string.trial_started, days, ctx.getString(R.string.app_name_in_app));
		} else if (days == 1) {
			message = ctx.getString(R.string.trial_expiring_one_day, ctx.getString(R.string.app_name_in_app));
		} else {
			message = ctx.getString(R.string.trial_expiring, days, ctx.getString(R.string.app_name_in_app));
		}
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(message);
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						handler.handlePurchase();
						break;
						
					case DialogInterface.BUTTON_NEUTRAL:
						handler.handleAuthSuccesfull();
						break;
				}
			}
		};
		builder.setNeutralButton(R.string.continu, listener);
		builder.setPositiveButton(R.string.purchase, listener);
		return builder.create();
	}
	
}
