/*
 * Runs a Google Play in-app purchase for one product and records the result. startPurchaseFlow
 * starts the chain. On the first call it runs the setup listener; it then queries the inventory,
 * and either treats an owned item as bought or launches the purchase screen. Play's answer arrives
 * in onActivityResult, which hands it to mHelper, and that leads to the purchase listener.
 * handleSuccessfulPlayStoreTransaction then stores the signed receipt and starts GCS registration.
 * mAsyncOperation blocks a second flow while one is running, and mSetupDone makes later calls skip
 * setup. Every failure exit calls endOfAsyncronusOperation to clear the flag and hide the wait
 * screen, and mHelper is null after onDestroy.
 */
package com.garmin.android.apps.viago.shop;

import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.shop.BaseProductDetailsActivity;
import com.garmin.android.apps.viago.hybrid.shop.GCSPurchaseRegisterService;
import com.garmin.android.apps.viago.hybrid.shop.ProductDetailsFragment;
import com.garmin.android.apps.viago.hybrid.utils.KeyUtils;
import com.garmin.android.apps.viago.util.Base64;
import com.garmin.android.framework.garminonline.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleProductDetailsActivity extends BaseProductDetailsActivity {

	
	protected static final String TAG = GoogleProductDetailsActivity.class
			.getSimpleName();

	/** Pack Test id **/
	public static final String SKU_TEST = "rr_test";

	/**
	 * Passed to launchPurchaseFlow so that IabHelper can recognise its own result when
	 * onActivityResult forwards it.
	 */
	private static final int REQUEST_CODE = 3066;
	
	/** The IABUtil helper reference, needed in order to perform billing operations. */
	private IabHelper mHelper;

	/**
	 * The setup layer needs to be called before making other request to
	 * InAppBillingService
	 */
	IabHelper.OnIabSetupFinishedListener mSetupListener = new IabHelper.OnIabSetupFinishedListener() {
		// Runs only after mHelper.startSetup, which startPurchaseFlow calls while mSetupDone is
		// false.
		public void onIabSetupFinished(IabResult result) {

			// handlePlayStoreMessages may already show a specific message. The generic
			// not-supported message is shown only when it returns false.
			if (!result.isSuccess()) {
				endOfAsyncronusOperation();
				//we force the display of this message to ensure the user knows he can't purchase
				if(!handlePlayStoreMessages(result)) {
					showMessage(getString(R.string.RR_BILLING_NOT_SUPPORTED));
				}
				return;
			}
			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) {
				endOfAsyncronusOperation();
				return;
			}

			// IABUtil is setup. Now, we query the inventory.
			Log.d(TAG, "Setup successful. Querying inventory.");
			// Setting this before the query means the next startPurchaseFlow goes straight to
			// queryInventoryAsync and skips setup.
			mSetupDone = true;
			mHelper.queryInventoryAsync(mGotInventoryListener);

		} // End onIabSetupFinished
	};

	/** Listener that's called when we finish querying the items and
	 * subscriptions we own
	 */

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) {
				endOfAsyncronusOperation();
				return;
			}

			// Is it a failure?
			if (result.isFailure()) {
				endOfAsyncronusOperation();
				//we force the display of this message to ensure the user knows 
				//he can't purchase
				if(!handlePlayStoreMessages(result)) {
					showMessage(getString(R.string.RR_BILLINNG_PLAY_STORE_ERROR));
				}
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			/**
			 * Check for items we own. Notice that for each purchase, we check
			 * the developer payload to see if it's correct! See
			 * verifyDeveloperPayload.
			 */
			Purchase purchase = inventory.getPurchase(mSKU);
			// verifyDeveloperPayload returns true for every purchase, so this test comes down to
			// whether Play reports the lowercased SKU as owned.
			boolean skuIsPurchased = (purchase != null && verifyDeveloperPayload(purchase));
			Log.d(TAG, "mGotInventoryListener : SKU : " + mSKU + " is "
					+ (skuIsPurchased ? "PURCHASED" : "NOT PURCHASED"));

			if (skuIsPurchased) {
				endOfAsyncronusOperation();
				if(!handlePlayStoreMessages(result)) {
					//TODO: display a messaje here
				}
				// An item that is already owned is recorded just like a fresh purchase, under the
				// SKU as startPurchaseFlow received it.
				handleSuccessfulPlayStoreTransaction(mSKUServerRepresentation, purchase);
				Log.e(TAG,
						" mGotInventoryListener : sku already purchased ");
			} else {
				// An empty developer payload is sent, and nothing later compares the payload
				// against it.
				String payload = "";
				Log.i(TAG, " mGotInventoryListener : Launching Purchase Flow");
				// Play returns its answer through onActivityResult, which forwards it to mHelper.
				// mHelper then calls mPurchaseFinishedListener.
				mHelper.launchPurchaseFlow(GoogleProductDetailsActivity.this,
						mSKU, IabHelper.ITEM_TYPE_INAPP, REQUEST_CODE,
						mPurchaseFinishedListener, payload);
			}

		} // end onQueryInventoryFinished
	}; // End mGotInventoryListener


	/**
	 * Callback for when a purchase is finished
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {
				endOfAsyncronusOperation();
				return;
			}

			if (result.isFailure()) {
				endOfAsyncronusOperation();
				if(!handlePlayStoreMessages(result)) {
					showMessage(getString(R.string.RR_BILLINNG_PLAY_STORE_ERROR));
				}
				return;
			}

			if (!verifyDeveloperPayload(purchase)) {
				endOfAsyncronusOperation();
				return;
			}

			Log.d(TAG, "Purchase successful.");
			// The comparison ignores case because mSKU was lowercased. For example, a
			// startPurchaseFlow("Map_Europe") call queries "map_europe", and a returned SKU of
			// "map_europe" still matches "Map_Europe".
			if (purchase.getSku().equalsIgnoreCase(mSKUServerRepresentation)) {
				Log.d(TAG, "mPurchaseFinishedListener : " + mSKU);
				Log.d(TAG,
						"Google Play response : "
								+ purchase.getOriginalJson());
				// the waiting screen is not reset here
				mAsyncOperation = false;
				// The wait screen stays up here because handleSuccessfulPlayStoreTransaction hides
				// it itself when it receives a Purchase.
				handleSuccessfulPlayStoreTransaction(mSKUServerRepresentation, purchase);
			} else {
				endOfAsyncronusOperation();
				if(!handlePlayStoreMessages(result)) {
					showMessage(getString(R.string.RR_BILLING_ERROR_PURCHASING));
				}
				Log.e(TAG,
						" .mPurchaseFinishedListener : SKU received is not the same with intance!! instance :"
								+ mSKU	);
			}

		}
	}; // End mPurchaseFinishedListener


	/**
	 * Both SKU fields start as the test SKU and keep their last values, so a
	 * startPurchaseFlow(null) call reuses the previous product.
	 */
	private String mSKU = SKU_TEST;
	private String mSKUServerRepresentation = SKU_TEST;
	// Is the helper setup
	private boolean mSetupDone = false;
	// Async operation flag
	private boolean mAsyncOperation = false;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** Initialize Billing helper . The keys are split into several pieces in order to make it impossible to 
		 * perform a static search for them */
		mHelper = new IabHelper(
				this,
				KeyUtils.getKeyPiece(1) + KeyUtils.getKeyPiece(2) + 
				KeyUtils.getKeyPiece(3) + KeyUtils.getKeyPiece(4) + 
				KeyUtils.getKeyPiece(5));

		// Turns off IabHelper's own debug logging.
		mHelper.enableDebugLogging(false);
	}
	

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);

		if (mHelper == null) {
			mAsyncOperation = false;
			return;
		}

		// handleActivityResult returns false for request codes that are not its own, which here
		// only changes the log line.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			Log.d(TAG, "onActivityResult handled by client ! " + TAG);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
		// The busy flag is cleared whether or not IabHelper handled the result.
		mAsyncOperation = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both flags are cleared and the helper is disposed. Any callback that arrives afterwards
		// finds mHelper null and exits without calling it.
		mAsyncOperation = false;
		mSetupDone = false;
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}

	}


	@Override
	public void startPurchaseFlow(String sku) {
		Log.d("AbstractBillingActivity",
				".startPurchaseFlow(): " + sku);
		// A call made while another operation is running is ignored, and the caller gets no
		// message.
		if (!mAsyncOperation) {
			mAsyncOperation = true;

			// use the given SKU when one is provided
			if (sku != null) {
				// The lowercased SKU is used for Play queries and launch, and the SKU as given is
				// kept for matching and storage.
				mSKU = sku.toLowerCase();
				mSKUServerRepresentation = sku;
			}
			// only start the billing operations when a network connection
			// is available
			if (isNetworkConnection()) {
				setWaitScreen(true);
				Log.d(TAG, ".initialise(): isNetworkConnection ! setupHasBeenDone : "
						+ mSetupDone);
				// Setup runs once per helper. After that, each purchase attempt starts again from
				// the inventory query.
				if (!mSetupDone) {
					mHelper.startSetup(mSetupListener);
				} else {
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			} else {
				// Without a network the helper is never called, and the flag is cleared at once so
				// the user can try again.
				endOfAsyncronusOperation();
				showMessage(getString(R.string.social_patronization_error_no_connection));
			}
		}
	}

	
	/**
	 * Marks the current asynchronous operation as finished and hides the
	 * waiting screen.
	 */
	private void endOfAsyncronusOperation() {
		// Clearing the flag lets the next startPurchaseFlow call run.
		mAsyncOperation = false;
		setWaitScreen(false);
	}
	
	/**
	 * Verifies the developer payload of a purchase.
	 */
	private boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 * 
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */

		return true;
	}

	
	/**
	 * 
	 * @param result
	 * @return {@code true} when the result has been handled and no further
	 *         message should be pushed to the user
	 */
	private boolean handlePlayStoreMessages(IabResult result) {
		boolean response = false;
		// A null result returns false, so the caller shows its fallback message.
		if (result != null) {
			Log.d("AbstractBillingActivity", ".handlePlayStoreMessage(): "
					+ result.getResponse());
			switch (result.getResponse()) {
			// Response 0 returns false without showing anything, which leaves the message to the
			// caller.
			case 0:
				// result OK
				break;
			// Both cancel codes return true and show nothing, so a cancelled purchase ends
			// silently.
			case -1005:
			case 1:
				//the user has cancelled the transaction
				response = true;
				break;
			case 3:
				//billing is unavailable, e.g. the play store is missing
				showMessage(getString(R.string.RR_BILLING_NOT_SUPPORTED));
				response = true;
				break;
			case 4:
			case 7:
				//the item is unavailable or already owned
				response = true;
				showMessage(getString(R.string.RR_BILLING_ITEM_ALREADY_PURCHASED));
				break;
				//the rest of the messages will be set as error cases
			default:		
				response = true;
				showMessage(getString(R.string.RR_BILLINNG_PLAY_STORE_ERROR));
				break;
			}
		}
		return response;
	}

	@Override
	protected void handleSuccessfulPlayStoreTransaction(String sku,
			Object purchase) {
		// Only a Purchase object is stored. Any other object skips storage and goes straight to
		// registration below.
		if ((purchase != null) && (purchase instanceof Purchase)) {
			setWaitScreen(false);
			Purchase googlePurchase = (Purchase) purchase;
			
			int purchaseState = googlePurchase.getPurchaseState();
			
			// The raw Play JSON is Base64-encoded and put under "signedData", with Play's
			// signature under "signature". Together they form the string that is stored.
			String encoded = Base64.encode(googlePurchase.getOriginalJson().getBytes());
			
			//create the object that stores the signed data and its signature
			JSONObject jo = new JSONObject();
			try {
				jo.put("signedData", encoded);
				jo.put("signature", googlePurchase.getSignature());
				
			} catch (JSONException e) {
				// If put fails, the object keeps whatever keys were added before the failure and
				// is stored anyway.
				e.printStackTrace();
			}
			
			ViagoDAOManager daoManager = new ViagoDAOManager(getApplicationContext());
			// Saves the purchase state and the receipt JSON for this SKU.
			daoManager.updateProductGoogleState(sku, purchaseState, jo.toString());
		}
		//also start the service for registering the data
		ProductDetailsFragment frag = (ProductDetailsFragment) getSupportFragmentManager().findFragmentByTag("PRODUCT_DETAILS_FRAG_TAG");
		// Registration goes through the product details fragment when it is attached. Otherwise
		// the service is started directly, with no SKU in the intent.
		if(frag != null) {
			frag.startGCSRegistration(sku);
		}
		else {
			//start the registration here
			Intent intent = new Intent(this, GCSPurchaseRegisterService.class);
			startService(intent);
		}
		
	}
}
