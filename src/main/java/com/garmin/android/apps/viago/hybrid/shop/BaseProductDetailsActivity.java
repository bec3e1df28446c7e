/*
 * Base activity for a single product's details screen. onCreate reads the purchase option from the
 * launching intent, sets up the action bar title, and adds a ProductDetailsFragment into the root
 * layout if one does not already exist. The nested BillingAlertDialogFragment builds its alert
 * from the arguments bundle that its factories fill. showMessage and dismissAlertMessage add and
 * remove such dialogs under one shared tag. Subclasses supply the purchase flow and the handling
 * of a completed store transaction.
 */
package com.garmin.android.apps.viago.hybrid.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.content.GroupedContentDownloadActivity;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.NetworkUtil;

public abstract class BaseProductDetailsActivity extends BaseActionBarActivity {
	
	/**
	 * Shared by both showMessage overloads and dismissAlertMessage, so a dismiss finds the dialog
	 * a show added.
	 */
	private static final String ALERT_MESSAGE_TAG = BaseProductDetailsActivity.class.getSimpleName() + "ALERT_MESSAGE_TAG";
	
    private static final String TAG = BaseProductDetailsActivity.class.getSimpleName();
    protected static final String PRODUCT_DETAILS_FRAG_TAG = "PRODUCT_DETAILS_FRAG_TAG";
    
    /*
     * ##########################################################
     * 	PROTECTED MEMBERS
     * ##########################################################
     */  
    
    protected GcsSubscriptionBundlePurchaseOption mProduct;
    

    /*
     * ##########################################################
     * 	PROTECTED METHODS
     * ##########################################################
     */
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Log.d(TAG, ".onCreate(): ");
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and setWaitScreen depends on
        // this one.
        requestWindowFeature( Window.FEATURE_INDETERMINATE_PROGRESS );
        setContentView(R.layout.single_frame_layout);
        Bundle extras = getIntent().getExtras();
        // The product extra is optional. Without it mProduct stays null, the action bar keeps its
        // default title, and initUI adds no fragment.
        if (extras != null && extras.containsKey("ActivityIntentKey.EXTRA_SHOP_PRODUCT")) {
            mProduct = (GcsSubscriptionBundlePurchaseOption) extras.get("ActivityIntentKey.EXTRA_SHOP_PRODUCT");
        }

        setupActionBar();
        initUI();
    }

    /*
     * ###############################################################
     * 	ABSTRACT METHODS
     * ###############################################################
     */
    
	protected abstract void handleSuccessfulPlayStoreTransaction(String productSku, Object transactionData);
    
    public abstract void startPurchaseFlow(String sku);
    
    /*
     * ###############################################################
     * 					PRIVATE METHODS
     * ###############################################################
     */
    
    private void setupActionBar() {
        // Up navigation is enabled in every case, but the custom title view is set only when a
        // product is present.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (mProduct != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setCustomView(R.layout.title_top_bar);

                View navigationBar = actionBar.getCustomView();
                TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
                mTitle.setText(mProduct.getGcsProduct().getProductTitle());
            }
            // Hides the indeterminate progress indicator when the screen starts.
            setWaitScreen(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val = false;
        switch (item.getItemId()) {
            // Home/up closes this activity rather than navigating to a parent.
            case android.R.id.home:
                finish();
                val = true;
                break;
            default:
                val = super.onOptionsItemSelected(item);
                break;
        }
        return val;
    }

    private void initUI() {
        if (mProduct != null) {
        	FragmentManager fm = getSupportFragmentManager();
        	// The lookup by tag lets a recreated activity keep the restored fragment instead of
        	// adding a second copy.
        	ProductDetailsFragment frag = (ProductDetailsFragment) fm.findFragmentByTag(PRODUCT_DETAILS_FRAG_TAG);

        	if (frag == null) {
        		frag = ProductDetailsFragment.newInstance(mProduct);
        		fm.beginTransaction().add(R.id.root_layout, frag, PRODUCT_DETAILS_FRAG_TAG).commit();
        		// Runs the add now so the fragment is attached by the time onCreate returns.
        		fm.executePendingTransactions();
        	}
        }
    }
    

    
    /*
     * ###############################################################
     * 					UTILITY METHODS
     * ###############################################################
     */

    public void setWaitScreen(boolean set) {
        // Works only because FEATURE_INDETERMINATE_PROGRESS was requested in onCreate.
        setProgressBarIndeterminateVisibility(set);
    }

    /**
     * Alert dialog whose message, type, sku and cancel flag are kept in its arguments bundle.
     * onCreateDialog and onCreateView read them back, so the values survive when the fragment is
     * recreated.
     */
    public static class BillingAlertDialogFragment extends DialogFragment {

    	/**
    	 * The type picks the buttons. TYPE_LOADING and any other value have no case, so they get
    	 * only the message.
    	 */
    	public static final int TYPE_NOTIFICATION = 1;
    	public static final int TYPE_LOADING = 2;
    	public static final int TYPE_DOWNLOAD_NOTIF = 3;

    	private static final String KEY_MESSAGE = "message";
    	private static final String KEY_TYPE = "type";
    	private static final String KEY_PACKAGE_SKU = "package_sku";
    	private static final String KEY_IS_CANCELABLE = "diag_is_cacelable";

    	/**
    	 * The cancel flag is derived from the sku: for example, a null or empty sku gives true and
    	 * a non-empty sku gives false.
    	 */
    	public static BillingAlertDialogFragment newInstance( String message, int type, String productSKU ) {
    		return newInstance( message, type, productSKU, TextUtils.isEmpty( productSKU ) );
    	}

    	public static BillingAlertDialogFragment newInstance( String message, int type ) {
    		BillingAlertDialogFragment frag = new BillingAlertDialogFragment();
    		Bundle args = new Bundle();
    		args.putString(KEY_MESSAGE, message);
    		args.putInt(KEY_TYPE, type);
    		frag.setArguments(args);
    		// The four-argument factory builds on this one and adds the sku and cancel flag to the
    		// same bundle.
    		frag.setCancelable(false);
    		return frag;
    	}

    	public static BillingAlertDialogFragment newInstance( String message, int type, String productSKU, boolean isCancelable ) {
    		BillingAlertDialogFragment frag = newInstance( message, type );
    		frag.getArguments().putString( KEY_PACKAGE_SKU, productSKU);
    		frag.getArguments().putBoolean( KEY_IS_CANCELABLE, isCancelable);

    		return frag;
    	}

    	@Override
    	public Dialog onCreateDialog(Bundle savedInstanceState) {
    		String message = getArguments().getString( KEY_MESSAGE );
    		int type = getArguments().getInt( KEY_TYPE );

    		String sku = null;
    		// The sku stays null for dialogs made by the two-argument factory, which never stores
    		// it.
    		if( getArguments().containsKey(KEY_PACKAGE_SKU))
    		{
    			sku = getArguments().getString( KEY_PACKAGE_SKU );
    		}
    		
    		AlertDialog.Builder diagBuilder = new AlertDialog.Builder(getActivity());
    		// The builder is always non-cancelable; the stored flag is applied to the dialog later
    		// in onCreateView.
    		diagBuilder.setCancelable(false)
    		.setMessage(message);
    		
    		switch (type) {
    		case TYPE_DOWNLOAD_NOTIF:
    			// sku is assigned twice, so it cannot be captured by the anonymous listener; this
    			// final copy is captured instead.
    			final String s = sku;
    			diagBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int whichButton) {
    					Intent intent = new Intent(getActivity()
    					.getApplicationContext(),GroupedContentDownloadActivity.class);
    					// The recently bought sku extra is added only when the sku is non-empty.
    					if (!TextUtils.isEmpty(s))
    					{
    						intent.putExtra("ActivityIntentKey.EXTRA_RECENTLY_BOUGHT_PACKAGE_SKU", s);
    					}
    					startActivity(intent);
    				}
    			});
    			break;
    		case TYPE_NOTIFICATION:
    			diagBuilder.setTitle(R.string.RR_BILLING_POPUP_TITLE)
    			.setPositiveButton(R.string.ok,
    					new DialogInterface.OnClickListener() {
    				// The empty handler still closes the dialog, because AlertDialog dismisses
    				// itself when a button is clicked.
    				public void onClick(DialogInterface dialog, int whichButton) {

    				}
    			});
    			break;
    		default:
    			break;
    		}
    		return diagBuilder.create();
    	}

    	@Override
    	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    		View view = super.onCreateView(inflater, container, savedInstanceState);
    		// A missing flag, as with the two-argument factory, reads as false, so back presses
    		// and outside touches do not close those dialogs.
    		boolean isCancelable = getArguments().getBoolean(KEY_IS_CANCELABLE, false);
    		getDialog().setCancelable( isCancelable );
    		getDialog().setCanceledOnTouchOutside( isCancelable );
    		return view;
    	}
    }
    
    public void showMessage( DialogFragment frag )
    {
    	// Delegates to the inherited showUserMessage with this activity's fragment manager and the
    	// shared alert tag.
    	showUserMessage(getSupportFragmentManager(), frag, ALERT_MESSAGE_TAG);
    }
	
	public void showMessage( String message )
	{
		// A plain string becomes a notification-type alert with a title and an OK button.
		BillingAlertDialogFragment frag = BillingAlertDialogFragment.newInstance(message, BillingAlertDialogFragment.TYPE_NOTIFICATION);
		showUserMessage(getSupportFragmentManager(), frag, ALERT_MESSAGE_TAG);
	}
	
	public void dismissAlertMessage()
	{
		FragmentManager fm = getSupportFragmentManager();
		DialogFragment frag = (DialogFragment)fm.findFragmentByTag(ALERT_MESSAGE_TAG);
		// Does nothing when no alert is currently registered under the tag.
		if (frag != null )
		{
			frag.dismissAllowingStateLoss();
		}
	}
	
	protected boolean isNetworkConnection()
	{
		// Any network type other than UNKNOWN counts as a connection.
		return NetworkUtil.getNetworkType(this)!=NetworkUtil.NetworkType.UNKNOWN;
	}
}
