package com.garmin.android.apps.viago.hybrid.publicintent;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.publicintent.search.FuzzyAddressSearchFragment;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ContactAddressInfo;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ContactAddressVerificationActivity;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;

import java.util.ArrayList;

/**
 * Abstract base activity that handles address lookup intents whose address data must be
 * validated. The base class takes care of address validation on behalf of the sub-classes.
 */
public abstract class ValidationUriAddressLookupActivity extends UriAddressLookupActivity {
	
	/**
	 * Differs from the base class's no-results id 0, so that dialog still reaches super.onClick.
	 */
	private static final int DIALOG_ID_ADDRESS_VALIDATION = 1;
	
	protected static final String FRAGMENT_TAG_VALIDATION_REQUIRED = "FRAGMENT_TAG_VALIDATION_REQUIRED";
	protected static final String FRAGMENT_TAG_FUZZY_ADDRESS_SEARCH = "FRAGMENT_TAG_FUZZY_ADDRESS_SEARCH";
	
	private static final int REQ_CODE_SHOW_VALIDATION = 0;
	
	@Override
	public void onClick(int buttonId, int dialogId) {
		switch (dialogId) {
		case DIALOG_ID_ADDRESS_VALIDATION:
			if (buttonId == DialogInterface.BUTTON_POSITIVE) {
				ArrayList<AddressField> addressFields = new ArrayList<AddressField>();
				// The whole address string goes in as a single field of type 11, with every other
				// address info value null.
				AddressField addressField = new AddressField(11, getAddressForValidation());
				addressFields.add(addressField);

				ContactAddressInfo addrInfo = new ContactAddressInfo(
						null, null, null, addressFields);

				Intent verificationIntent = new Intent(this, ContactAddressVerificationActivity.class);
				verificationIntent.putExtra(ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO, addrInfo);
				verificationIntent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_PUBLIC_INTENT_VALIDATION);

				startActivityForResult(verificationIntent, REQ_CODE_SHOW_VALIDATION);
			} else {
				// Any button other than positive, including cancel, ends the lookup.
				finish();
			}
			break;
		default:
			super.onClick(buttonId, dialogId);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Needs both RESULT_OK and this request code; a cancel ends the lookup whatever the
		// request.
		if (resultCode == RESULT_OK && requestCode == REQ_CODE_SHOW_VALIDATION) {
			// validation result
			Log.d("PublicIntent", "Address validated");

			// This key must match the one the verification activity puts on its result.
			ContactAddressInfo addressInfo = (ContactAddressInfo) data.getParcelableExtra("CONTACT_ADDRESS_KEY");
			handleValidationResult(addressInfo);
		} else if (resultCode == RESULT_CANCELED) {
			// user cancelled address validation; so just quit the activity
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	protected void showValidationRequiredDialog() {
		// Go through address validation for verification
		PublicIntentDialogFragment frag = PublicIntentDialogFragment.newInstance(
				R.string.RR_ADDRESS_VERIFICATION_INFO, DIALOG_ID_ADDRESS_VALIDATION, 
				R.string.RR_OK, R.string.RR_CANCEL, true);

		addFragment(frag, FRAGMENT_TAG_VALIDATION_REQUIRED);
	}
	
	private void handleValidationResult(ContactAddressInfo addressInfo) {
		// Validation mode needs a country plus a city or zip; a street is not required.
		if (PublicIntentHelper.isSearchPossible(addressInfo, true)) {
			addFuzzyAddressSearchFragment(addressInfo);
		} else {
			// show the "no results" notification
			handleResult(null, 0);
		}
	}
	
	private void addFuzzyAddressSearchFragment(ContactAddressInfo addressInfo) {
		Fragment fragment = FuzzyAddressSearchFragment.newInstance(addressInfo);
		
	    // Show the fuzzy address search in the container
		replaceFragment(fragment, FRAGMENT_TAG_FUZZY_ADDRESS_SEARCH);
	}
	
	/**
	 * Every sub-class extending from this one must provide the address string that will 
	 * be used in the address validation.
	 * 
	 * @return address string
	 */
	public abstract String getAddressForValidation();
}
