/*
 * Shows a subscription prompt as its own activity. The caller starts it with an activity type and
 * the caller's own launch intent as extras, and on creation it shows one dialog built by the
 * subscription manager.
 */
package com.garmin.android.obn.client.garminonline.subscription;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.obn.client.GarminActivity;

public class RestrictedDialogActivity extends GarminActivity {

	private static final int DIALOG = 11;
	private static final String ACTIVITY_TYPE = "activity_type";
	
	public static void launchRestrictedDialogAndFinish(Activity activity, int activityType) {
		launchRestrictedDialog(activity, activityType);
		// Finishing right after the start leaves the prompt in the caller's place.
		activity.finish();
	}
	
	public static void launchRestrictedDialog(Activity activity, int activityType) {
        Intent restrictedActivityIntent = new Intent(activity, RestrictedDialogActivity.class);
        restrictedActivityIntent.putExtra(ACTIVITY_TYPE, activityType);
        restrictedActivityIntent.putExtra(SubscriptionManager.INTENT_TO_LAUNCH, activity.getIntent());
        activity.startActivity(restrictedActivityIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog(DIALOG);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Built with SUB_ROUTING and finish set to true, so the No button closes this activity,
		// not only the dialog.
		AlertDialog.Builder builder = SubscriptionManager.getInstance(this).handleRestrictedActivity(this, SubscriptionManager.SUB_ROUTING, true);
		return builder.create();
	}
}
