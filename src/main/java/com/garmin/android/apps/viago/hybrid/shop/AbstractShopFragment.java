/*
 * Base fragment for shop screens that tracks each product's purchase state and shows progress and
 * alert dialogs. onAttach builds the DAO manager, reuses or creates the progress dialog, and
 * registers a local broadcast receiver; onDetach unregisters it. The receiver passes every
 * matching broadcast to the subclass's handleRegistrationResponse. getTransactionState combines
 * two DAO state codes into one TransactionState. updateSkuState and onNewGCSPurchaseFlowRequested
 * both read that state, and showAlertMessage replaces any alert it showed before with a new one.
 */
package com.garmin.android.apps.viago.hybrid.shop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.util.ProgressDialogFragment;

import java.util.List;

public abstract class AbstractShopFragment extends Fragment {

	/**
	 * Values produced by getTransactionState from the two DAO state codes of a product.
	 */
	public enum TransactionState {
		NOT_REGISTERED_WITH_GCS,
		NOT_PURCHASED,
		PURCHASED
	}

	protected static final String LOG_TAG = AbstractShopFragment.class.getSimpleName();

	/**
	 * Tag under which the progress dialog is added, so onAttach can find the instance already in
	 * the fragment manager.
	 */
	private static final String PROGRESS_DIALOG_TAG = "BaseShopFragment.ProgressDiag";
	
	private static final String NOTIFICATION_TAG = "billingAlertDialogFragment";

	private Context mContext;

	protected ViagoDAOManager mDaoManager;

	protected BaseProductListAdapter mAdapter;

	private ProgressDialogFragment mProgressDialog;

	protected static final String PROGRESS_HIDE_ACTION = "PROGRESS_HIDE_ACTION";

	/**
	 * Both the registration action and PROGRESS_HIDE_ACTION reach this receiver, so the subclass
	 * must tell them apart by the intent's action.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			handleRegistrationResponse(intent);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context, not the activity, is kept and given to the DAO manager and
		// LocalBroadcastManager.
		mContext = activity.getApplicationContext();
		mDaoManager = new ViagoDAOManager(mContext);
		
		// Reusing a dialog the fragment manager already holds, for example after the activity is
		// recreated, keeps onUpdateProgressScreens working on the visible instance instead of
		// adding a second one under the same tag.
		Fragment frag = ((FragmentActivity)activity).getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
		if (frag != null)
		{
			mProgressDialog = (ProgressDialogFragment)frag;
		}
		else
		{
			mProgressDialog = ProgressDialogFragment.newInstance(getString(R.string.RR_PURCHASE_IN_PROGRESS), 
					false);
		}

		IntentFilter filter = new IntentFilter("ActivityIntentKeys.ACTION_ITEM_REGISTERED_ON_GCS");
		filter.addAction(PROGRESS_HIDE_ACTION);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
	}

	@Override
	public void onDetach() {
		if (mReceiver != null) {
			// Unregistering must use the same context before mContext is cleared below.
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
		}
		mContext = null;

		super.onDetach();
	}

	/*
	 * ############################################################### 
	 * 	PROTECTED METHODS
	 * ###############################################################
	 */

	protected TransactionState getTransactionState(GcsProduct product) {
		// The GCS code takes precedence: gcs 0 gives PURCHASED whatever the Google code is; gcs -1
		// with google 0 gives NOT_REGISTERED_WITH_GCS; if neither code is 0 the state stays
		// NOT_PURCHASED.
		TransactionState state = TransactionState.NOT_PURCHASED;
		int googleState = -1;
		int gcsState = -1;
		googleState = mDaoManager.getGoogleProductState(product.getProductId());
		gcsState = mDaoManager.getGcsProductState(product.getProductId());

		if (gcsState == 0) {
			state = TransactionState.PURCHASED;
		} else {
			if (googleState == 0) {
				state = TransactionState.NOT_REGISTERED_WITH_GCS;
			}
		}

		return state;
	};

	protected void onNewGCSPurchaseFlowRequested(GcsProduct product, GcsSubscriptionBundlePurchaseOption item) {
		// check DB
		Intent intent = null;
		// Each of the three states opens the same product details screen, and the purchase option
		// item, not the product, is passed on.
		switch (getTransactionState(product)) {
		case NOT_PURCHASED:
		case PURCHASED:
		case NOT_REGISTERED_WITH_GCS:
			intent = ViagoApplication.getViagoProxy().getProductDetailsActivity(getActivity(), item);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	protected void onUpdateProgressScreens(boolean show) {
		// Nothing happens while the dialog is being removed. Showing adds it if needed and then
		// shows it if hidden; hiding only dismisses a dialog that was added. The commits allow
		// state loss so they do not throw after the activity has saved its state.
		if (mProgressDialog != null && !mProgressDialog.isRemoving())
		{
			if (show) {
				if (!mProgressDialog.isAdded())
				{
					FragmentTransaction fm = getFragmentManager().beginTransaction();
					fm.add(mProgressDialog, PROGRESS_DIALOG_TAG).commitAllowingStateLoss();
				}
				
				if (!mProgressDialog.isVisible())
				{
					FragmentTransaction fm = getFragmentManager().beginTransaction();
					fm.show(mProgressDialog).commitAllowingStateLoss();
				}
			} else {
				if (mProgressDialog.isAdded())
				{
					mProgressDialog.dismissAllowingStateLoss();
				}
			}
		}
	}
	
	protected void showAlertMessage( String message, int type, String sku, boolean isCancelable )
	{
		FragmentManager fm = getActivity().getSupportFragmentManager();
		// An earlier alert under the same tag is dismissed first, so at most the newest alert
		// stays on screen.
		DialogFragment fragment = (DialogFragment)fm.findFragmentByTag(NOTIFICATION_TAG);
		
		if( fragment != null )
		{
			fragment.dismissAllowingStateLoss();
		}
		
		// The cancelable path uses the two-argument factory, which stores only the message and
		// type. The other path stores the sku with a cancel flag of false.
		if(isCancelable)
		{
			fragment = BaseProductDetailsActivity.BillingAlertDialogFragment.newInstance( message, type );
		}
		else
		{
			fragment = BaseProductDetailsActivity.BillingAlertDialogFragment.newInstance( message, type, sku, false );
		}
		
		if( fragment.isAdded() == false )
		{
			fm.beginTransaction().add( fragment, NOTIFICATION_TAG ).commitAllowingStateLoss();
		}
		if( fragment.isVisible() == false )
		{
			FragmentTransaction ft = fm.beginTransaction();
			ft.show( fragment ).commitAllowingStateLoss();				
		}
		// Running the pending commits now puts the dialog in the manager before returning, so the
		// next call's findFragmentByTag sees it.
		fm.executePendingTransactions();
	}
	
	protected void showAlertMessage( String message, int type, String sku )
	{
		// A null or empty sku makes the alert cancelable; a non-empty sku does not.
		showAlertMessage(message, type, sku, TextUtils.isEmpty( sku ));
	}
	
	protected void showAlertMessage( String message, int type )
	{
		showAlertMessage(message, type, null, false);
	}
	
	protected void showAlertMessage( String message )
	{
		// Defaults to a notification alert, which has a title and an OK button.
		showAlertMessage( message, BaseProductDetailsActivity.BillingAlertDialogFragment.TYPE_NOTIFICATION );
	}
	
	protected void updateSkuState( List<GcsSubscriptionBundlePurchaseOption> list, String sku )
	{
		// Only the first option whose product id matches the sku, ignoring case, is updated; if
		// none matches, nothing changes.
		for (GcsSubscriptionBundlePurchaseOption item : list) {
			if (item.getGcsProduct().getProductId().equalsIgnoreCase(sku)) {
				updateItemByDB(item);
				break;
			}
		}
	}
	
	/*
	 *###############################################################
	 * 	PRIVATE METHODS
	 * ###############################################################
	 */
	
	private void updateItemByDB(GcsSubscriptionBundlePurchaseOption item) {
		// NOT_REGISTERED_WITH_GCS clears the owned flag and sets requires-activation. PURCHASED
		// sets only the owned flag. NOT_PURCHASED leaves both flags as they were.
		switch (getTransactionState(item.getGcsProduct())) {
		case NOT_REGISTERED_WITH_GCS:
			item.getGcsProduct().setIsAlreadyOwned(false);
			item.getGcsProduct().setRequiresActivation(true);
			break;
		case PURCHASED:
			item.getGcsProduct().setIsAlreadyOwned(true);
			break;
		default:
			break;
		}
	}
	

	/*
	 * ###############################################################
	 * 	ABSTRACT METHODS
	 * ###############################################################
	 */

	protected abstract void handleRegistrationResponse(Intent intent);

}
