/*
 * Shows one purchase option's icon and description with a buy control, and drives the purchase or
 * registration of its product. The product comes from newInstance or from the saved bundle, and
 * initBuyButton picks the button text, visibility and listeners from the product's transaction
 * state. A click leads to one of four paths: a fake purchase in debug mode, the registration
 * screen for free products, GCS registration, or the activity's purchase flow.
 * startGCSRegistration sets mSku and mListeningForChanges, then starts a service and a 60-second
 * timer. handleRegistrationResponse ends that wait in purchaseRegistrationSuccess or
 * purchaseRegistrationFailed, and both of these re-run initBuyButton.
 */
package com.garmin.android.apps.viago.hybrid.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.shop.register.ShopRegistrationActivity;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment covering the Buying View / Details View of Maps and Packages.
 */
public class ProductDetailsFragment extends AbstractShopFragment implements
		View.OnClickListener {

	static final String EXTRA_KEY_PRODUCT = "EXTRA_KEY_PRODUCT";

	static final String EXTRA_KEY_REGISTER = "EXTRA_KEY_REGISTER";

	private static final String SKU_KEY = "SKU_KEY";

	private static final String LISTENING_KEY = "LISTENING_KEY";

	/**
	 * Delay in milliseconds before the timeout broadcast, which is 60 seconds.
	 */
	private static final int GCS_TIMEOUT_DURATION = 60 * 1000;

	private GcsSubscriptionBundlePurchaseOption mProduct;

	private BaseProductDetailsActivity mActivity;

	private TextView mBtnPurchase;

	private TextView mBtnFree;

	private ImageView mCheckmark;

	/**
	 * Sku of the registration in progress, which responses are matched against case-insensitively;
	 * it is saved and restored with the instance state.
	 */
	protected String mSku;

	/**
	 * True from startGCSRegistration until success or failure; handleRegistrationResponse ignores
	 * every intent while it is false.
	 */
	protected boolean mListeningForChanges = false;

	private GcsProduct mGcsProduct;

	/**
	 * Factory method for creating a new instance of
	 * {@link ProductDetailsFragment}.
	 * 
	 * @param product
	 *            product to display in the fragment
	 * @return instance of {@link ProductDetailsFragment}
	 */
	public static ProductDetailsFragment newInstance(
			GcsSubscriptionBundlePurchaseOption product) {
		ProductDetailsFragment fragment = new ProductDetailsFragment();
		fragment.setProduct(product);
		return fragment;
	}

	/**
	 * mGcsProduct is only derived from a non-null product; with a null product onCreateView leaves
	 * the buttons unset and onClick ignores buy clicks.
	 */
	private void setProduct(GcsSubscriptionBundlePurchaseOption product) {
		mProduct = product;
		if (mProduct != null) {
			mGcsProduct = mProduct.getGcsProduct();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must be a BaseProductDetailsActivity, because startPurchaseFlow is called
			// on it; any other host fails here with a ClassCastException.
			mActivity = (BaseProductDetailsActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity "
					+ activity.getLocalClassName()
					+ " must extend from AbstractBillingActivity");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each key is checked on its own, and mGcsProduct is derived again from the restored
		// parcel so both fields refer to the same state.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(EXTRA_KEY_PRODUCT)) {
				mProduct = savedInstanceState.getParcelable(EXTRA_KEY_PRODUCT);
				if (mProduct != null) {
					mGcsProduct = mProduct.getGcsProduct();
				}
			}
			if (savedInstanceState.containsKey(SKU_KEY)) {
				mSku = savedInstanceState.getString(SKU_KEY);
			}
			if (savedInstanceState.containsKey(LISTENING_KEY)) {
				mListeningForChanges = savedInstanceState
						.getBoolean(LISTENING_KEY);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.rr_product_details_layout,
				container, false);

		if (mGcsProduct != null) {
			mBtnPurchase = (TextView) root.findViewById(R.id.purchase);
			mBtnFree = (TextView) root.findViewById(R.id.free);
			mCheckmark = (ImageView) root.findViewById(R.id.checkmark);
			initBuyButton();

			ImageView imageDescription = (ImageView) root
					.findViewById(R.id.image_description);
			imageDescription.setImageResource(mGcsProduct
					.getDescriptionIconId());

			TextView description = (TextView) root
					.findViewById(R.id.txt_description);
			description.setText(mGcsProduct.getProductDescription());

			// restore state of the purchase button
			if (savedInstanceState != null
					&& savedInstanceState.containsKey(EXTRA_KEY_REGISTER)
					&& savedInstanceState.getBoolean(EXTRA_KEY_REGISTER)) {
				// This runs after initBuyButton, so a purchase button that was visible when the
				// state was saved overrides the free-button layout initBuyButton may have chosen.
				mBtnFree.setVisibility(View.GONE);
				mBtnPurchase.setVisibility(View.VISIBLE);
			}
		}

		return root;
	}

	@Override
	public void onClick(View view) {
		int buttonId = view.getId();
		// A buy tap needs a product and an attached activity; checkmark taps only arrive in debug
		// mode, where initBuyButton registers that listener.
		if ((R.id.checkmark == buttonId || R.id.purchase == buttonId)
				&& mGcsProduct != null && mActivity != null) {

			// The branch order matters: a free product opens registration even in debug mode, and
			// an owned product that needs no activation does nothing.
			if (isShopInDebugMode(mActivity) && !mGcsProduct.isFree()) {
				// fake purchase
				debugModeShopPurchase(mActivity, mGcsProduct.getProductId());

			} else if (mGcsProduct.isFree()) {
				// free product: open the registration screen
				Intent registrationIntent = new Intent(getActivity(),
						ShopRegistrationActivity.class);
				startActivity(registrationIntent);
			} else if (mGcsProduct.isRequiresActivation()) {
				// just registration on GCS needed
				startGCSRegistration(mGcsProduct.getProductId());
			} else if (!mGcsProduct.isAlreadyOwned()) {
				mActivity.startPurchaseFlow(mGcsProduct.getProductId());
			}

		} else if (R.id.free == buttonId) {
			// The free button only swaps itself for the purchase button, which
			// setFreeButtonAppearance labelled for registration, so the second tap opens the
			// registration screen.
			mBtnFree.setVisibility(View.GONE);
			mBtnPurchase.setVisibility(View.VISIBLE);
		}
	}

	private void debugModeShopPurchase(BaseProductDetailsActivity activity,
			String sku) {
		// Records purchase state 0 with a placeholder token for the sku, then continues into GCS
		// registration just as a real purchase does.
		ViagoDAOManager dao = new ViagoDAOManager(activity);
		int purchaseState = 0;
		String signedData = "fakeToken!";
		dao.updateProductGoogleState(sku, purchaseState, signedData);
		startGCSRegistration(sku);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(SKU_KEY, mSku);
		outState.putBoolean(LISTENING_KEY, mListeningForChanges);
		outState.putParcelable(EXTRA_KEY_PRODUCT, mProduct);
		// Saves whether the purchase button is visible, so onCreateView can restore the
		// free/register toggle.
		outState.putBoolean(EXTRA_KEY_REGISTER,
				mBtnPurchase.getVisibility() == View.VISIBLE);
	}

	private void initBuyButton() {
		if (isShopInDebugMode(mActivity)) {
			mCheckmark.setOnClickListener(this);
		}

		// NOT_PURCHASED splits into the free layout or a price button, and any state without its
		// own case also gets the free layout.
		switch (getTransactionState(mGcsProduct)) {
		case NOT_PURCHASED:
			if (mGcsProduct.isFree()) {
				setFreeButtonAppearance();
			} else {
				mBtnPurchase.setText(R.string.RR_CHECK_PRICE);
				mBtnPurchase.setOnClickListener(this);
			}
			break;

		case NOT_REGISTERED_WITH_GCS:
			// The button keeps its listener, so a tap retries: requiresActivation routes it to
			// startGCSRegistration.
			mBtnPurchase.setText("?");
			mBtnPurchase.setOnClickListener(this);
			break;

		case PURCHASED:
			mBtnPurchase.setClickable(false);
			mBtnPurchase.setVisibility(View.GONE);
			// Marking the product owned makes later buy taps fall through without starting a
			// purchase, unless it still requires activation.
			mGcsProduct.setIsAlreadyOwned(true);

			mCheckmark.setVisibility(View.VISIBLE);

			break;

		default:
			setFreeButtonAppearance();
			break;
		}
		// Writes the flags back into mProduct, so the parcel saved in onSaveInstanceState carries
		// them across recreation.
		mProduct.setGcsProduct(mGcsProduct);
	}

	private void setFreeButtonAppearance() {
		mBtnFree.setVisibility(View.VISIBLE);
		mBtnFree.setText(R.string.RR_FREE);
		mBtnFree.setOnClickListener(this);
		mBtnPurchase.setVisibility(View.GONE);
		mBtnPurchase.setText(R.string.RR_REGISTER_PRODUCT);
		mBtnPurchase.setOnClickListener(this);
	}

	public void startGCSRegistration(final String sku) {
		Log.d(LOG_TAG, " .registerSkuWithGCS(): " + sku);
		// Sets the progress screen and listening state before anything else, so a response can be
		// handled as soon as the service replies.
		onUpdateProgressScreens(true);
		mSku = sku;
		mListeningForChanges = true;
		// Activation stays marked as required, so if registration fails the next tap goes back
		// into registration rather than purchase.
		mGcsProduct.setRequiresActivation(true);
		mProduct.setGcsProduct(mGcsProduct);
		Activity activity = getActivity();
		if (activity != null) {
			// The timer and service only start while the fragment is attached to an activity.
			startGCSTimeoutCounter(activity.getApplicationContext(), sku);
			
			Intent serviceIntent = new Intent(activity.getApplicationContext(), GCSPurchaseRegisterService.class);
			if (isShopInDebugMode(activity)) {
				serviceIntent.putExtra(ViagoConstants.ShopConstants.EXTRA_SHOP_DEBUG_PAYMENT_FLAG, true);
			}
			activity.startService(serviceIntent);
		}
	}

	@Override
	protected void handleRegistrationResponse(Intent intent) {
		String action = intent.getAction();
		String sku = intent.getStringExtra("ActivityIntentKeys.SHOP.EXTRA_REGISTERED_SKU");

		// The timeout broadcast counts as a failure only when its sku equals mSku; one that
		// arrives after success is ignored because success clears the flag.
		if (mListeningForChanges) {
			if ("ActivityIntentKeys.ACTION_ITEM_REGISTERED_ON_GCS".equals(action)) {
				// A missing status defaults to 2, which is not the success code 1 and so leads to
				// failure.
				int resultCode = intent.getIntExtra("ActivityIntentKeys.SHOP.EXTRA_REGISTRATION_STATUS",
						2);
				handleGCSResultCode(sku, resultCode);
			} else if ("PROGRESS_HIDE_ACTION".equals(action)
					&& sku.equalsIgnoreCase(mSku)) {
				// GCS Timeout
				purchaseRegistrationFailed();
			}
		}
	}

	private void handleGCSResultCode(String sku, int resultCode) {
		Log.d(LOG_TAG, " .onReceive() : received sku " + sku + " result code " + resultCode + " current sku " + mSku);
		// In debug mode every response counts as a success for the current sku.
		if (isShopInDebugMode(mActivity)) {
			resultCode = 1;
			sku = mSku;
		}
		switch (resultCode) {
		case 1:
			// A success for another sku changes nothing and listening goes on; any other code
			// fails whatever the sku.
			if (sku != null && mSku != null && mSku.equalsIgnoreCase(sku)) {
				purchaseRegistrationSuccess();
			}
			break;

		default:
			purchaseRegistrationFailed();
			break;
		}
	}

	protected void purchaseRegistrationSuccess() {
		mListeningForChanges = false;
		mGcsProduct.setIsAlreadyOwned(true);
		mProduct.setGcsProduct(mGcsProduct);
		initBuyButton();
		onUpdateProgressScreens(false);

		// show info dialog, if need download
		if (!TextUtils.isEmpty(mSku)) {
			// After success, the download-info alert is shown only when the package for mSku says
			// a download is required.
			Package packageFromSku = Package.getPackageFromSku(mSku);
			if (packageFromSku.isDownloadRequired()) {
				showAlertMessage(getActivity().getString(
						R.string.RR_PURCHASE_FINISHED_START_DOWNLOAD_INFO),
						3, mSku,
						false);
			}
		}
	}

	/**
	 * Clears listening so a later timeout broadcast is ignored, then shows the error and restores
	 * the buttons for another try.
	 */
	protected void purchaseRegistrationFailed() {
		mListeningForChanges = false;
		onUpdateProgressScreens(false);
		showAlertMessage(getActivity().getString(
				R.string.RR_BILLING_COULD_NOT_REGISTER_WITH_GCS));
		mGcsProduct.setRequiresActivation(true);
		mProduct.setGcsProduct(mGcsProduct);
		initBuyButton();
	}

	/**
	 * Starts the counter for the GCS registration, to prevent never-ending
	 * processing bar.
	 * 
	 * After the timeout this timer broadcasts a progress-hide intent for the
	 * sku, which is treated as a failed registration if no result came in.
	 * 
	 * @param appContext
	 *            application context used for the broadcast
	 * @param sku
	 *            sku being registered
	 */
	private static void startGCSTimeoutCounter(final Context appContext,
			final String sku) {
		// Each call schedules its own one-shot timer, which broadcasts locally after the delay
		// whatever the outcome; the listening flag decides whether the broadcast still matters.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Intent intent = new Intent("PROGRESS_HIDE_ACTION");
				intent.putExtra("ActivityIntentKeys.SHOP.EXTRA_REGISTERED_SKU", sku);
				LocalBroadcastManager.getInstance(appContext).sendBroadcast(
						intent);
			}
		}, GCS_TIMEOUT_DURATION);
	}

	/**
	 * Is shop in debug/development mode?
	 * 
	 * @return true, if shop is in debug/dev mode.
	 */
	private boolean isShopInDebugMode(Context context) {
		// Debug mode needs both a debug build and the fake-purchases development preference, which
		// defaults to false.
		return NavigationApplication.isDebugVersion(context)
				&& ViagoPrefsManager.readBooleanSharedValue(context,
						"development_prefs",
						mActivity.getString(R.string.key_fake_purchases),
						false);
	}
}
