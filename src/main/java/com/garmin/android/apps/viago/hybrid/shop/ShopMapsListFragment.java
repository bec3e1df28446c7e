/*
 * Lists the purchase options passed in the hosting activity's intent, with an optional header row.
 * Tapping a row hands its product and purchase option to onNewGCSPurchaseFlowRequested. A
 * registration response updates the sku state both in the stored list and in the adapter.
 */
package com.garmin.android.apps.viago.hybrid.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.List;

/**
 * Fragment list of maps.
 */
public class ShopMapsListFragment extends AbstractShopFragment implements
		AdapterView.OnItemClickListener {

	private List<GcsSubscriptionBundlePurchaseOption> mMapsList;
	
	/**
	 * Set from the intent in onAttach and read in onCreateView and onItemClick, so the header row
	 * and the position offset always agree.
	 */
	private Boolean hasListHeader = false;

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // Both values are read from the host's intent at attach time; without the list extra,
        // mMapsList stays null and is passed to the adapter as it is.
        Intent startIntent = activity.getIntent();
		if (startIntent != null
				&& startIntent.hasExtra("ActivityIntentKey.EXTRA_SHOP_MAPS_LIST")) {
			mMapsList = startIntent.getParcelableArrayListExtra("ActivityIntentKey.EXTRA_SHOP_MAPS_LIST");
		}		        
		
		if (startIntent != null
				&& startIntent
						.hasExtra("ActivityIntentKey.EXTRA_SHOP_MAPS_LIST_HEADER")) {
			hasListHeader = startIntent.getBooleanExtra("ActivityIntentKey.EXTRA_SHOP_MAPS_LIST_HEADER", false);
		}	        
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.single_list_shop, container, false);
		ListView listView = (ListView) root.findViewById(R.id.single_list);

		// make the list show header
		if (hasListHeader) {
			View rootHeader = inflater.inflate(R.layout.text_list_header,
					container, false);
			TextView textView = (TextView) rootHeader
					.findViewById(R.id.list_header);
			textView.setText(R.string.BASICS_RR_INAPPS_MAPSTOGO_PRODUCT_TEXT);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rootHeader.setLayoutParams(lp);
			// The header is added as non-selectable and takes list position 0.
			listView.addHeaderView(rootHeader, null, false);
		}

		// The empty view is shown while the adapter has no rows.
		listView.setEmptyView(root.findViewById(R.id.empty_view));
		// mAdapter is assigned only here, so it stays null until the view has been created.
		mAdapter = new BaseProductListAdapter(getActivity(), mMapsList);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// skip the header row when mapping to the adapter position
		if (hasListHeader) {
			// With the header, list positions are shifted by one; for example, a tap at position 3
			// maps to adapter item 2.
			GcsProduct gcsProduct = mAdapter.getGcsProduct(position - 1);
	        GcsSubscriptionBundlePurchaseOption purchaseOption = (GcsSubscriptionBundlePurchaseOption) mAdapter
	        		.getItem(position - 1);

	        onNewGCSPurchaseFlowRequested(gcsProduct, purchaseOption);
		} else {
	        GcsProduct gcsProduct = mAdapter.getGcsProduct(position);
	        GcsSubscriptionBundlePurchaseOption purchaseOption = (GcsSubscriptionBundlePurchaseOption) mAdapter
	        		.getItem(position);

	        onNewGCSPurchaseFlowRequested(gcsProduct, purchaseOption);
		}
		
	}

	@Override
	protected void handleRegistrationResponse(Intent intent) {
		// The list is updated even when there is no adapter, so a view created later starts from
		// the current state; the adapter is updated only once onCreateView has built it.
		String sku = intent.getStringExtra("ActivityIntentKeys.SHOP.EXTRA_REGISTERED_SKU");

		// update the sku-state in the product list
		updateSkuState(mMapsList, sku);

		if (mAdapter != null) {
			// update the sku-states in the adapter's to adjust the view
			mAdapter.updateSkuState(sku);
		}
	}
}
