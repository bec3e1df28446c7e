package com.garmin.android.obn.client.garminonline.subscription.gcs;

/**
 * Callbacks for the subscription and authentication dialogs.
 * 
 */
public interface GcsAuthenticationHandler {
	void handlePurchase();

	void handleExit();

	void handleTermsAndConditions(boolean acceptingAgreement);

	/**
	 * Called when the user chooses to carry on past a subscription dialog, including after an
	 * error.
	 */
	void handleAuthSuccesfull();
}
