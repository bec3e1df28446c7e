/*
 * Reads the scheme of the incoming intent's data URI and starts the matching lookup activity for
 * geo, http or content, passing it the same URI and then finishing. For a missing URI or any other
 * scheme, it stays open with an error dialog, and any button on that dialog closes it.
 */
package com.garmin.android.apps.viago.hybrid.publicintent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.util.SupportInfoDialogFragment;

public class UriAddressProcessorActivity extends BaseActionBarActivity
		implements SupportInfoDialogFragment.OnButtonClickListener {
	
	private static final String FRAGMENT_TAG_NO_INTENT = "FRAGMENT_TAG_NO_INTENT";
	
	private static final int DIALOG_ID_NO_INTENT = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike UriAddressLookupActivity, there is no savedInstanceState check, so the dispatch
		// runs again on every onCreate.
		super.onCreate(savedInstanceState);
		
		// launch the uri address processor based on the scheme
		startAddressLookup();
	}
	
	@Override
	public void onClick(int buttonId, int dialogId) {
		if (dialogId == DIALOG_ID_NO_INTENT) {
			finish();
		}
	}
	
	private void startAddressLookup() {
		String scheme = null;
		Uri uri = getIntent().getData();
		if (uri != null) {
			scheme = uri.getScheme();
		}
		
		Intent intent = getSchemeIntent(scheme);
		if (intent != null) {
			// Only the original data URI is copied to the new intent, so the target's processUri
			// receives it unchanged; no extras or flags are carried over.
			intent.setData(getIntent().getData());
			startActivity(intent);
			finish();
		} else {
			// notify the user that there is no intent to handle the uri scheme
			showNoIntentToHandleSchemeMessage();
		}
	}
	
	private Intent getSchemeIntent(String scheme) {
		Intent intent = null;
		
		if (scheme != null) {
			// The scheme is matched case-insensitively, so "GEO" also routes to the geo handler; a
			// URI without a scheme leaves scheme null and yields no intent.
			if ("geo".equalsIgnoreCase(scheme)) {
				intent = new Intent(getApplicationContext(), GeoUriAddressLookupActivity.class);
			} else if ("http".equalsIgnoreCase(scheme)) {
				intent = new Intent(getApplicationContext(), HttpUriAddressLookupActivity.class);
			} else if ("content".equalsIgnoreCase(scheme)) {
				intent = new Intent(getApplicationContext(), ContentUriAddressLookupActivity.class);
			}
		}
		
		return intent;
	}
	
	private void showNoIntentToHandleSchemeMessage() {
		// let the user know we dont support the action
		Fragment fragment = PublicIntentDialogFragment.newInstance(
				R.string.RR_SEARCH_ERROR, DIALOG_ID_NO_INTENT, 
					true);
		// This commits at once inside onCreate rather than posting through a Handler, and no
		// content view is set, so the dialog fragment is added without a container.
		getSupportFragmentManager().beginTransaction()
			.add(fragment, FRAGMENT_TAG_NO_INTENT).commitAllowingStateLoss();
	}
}
