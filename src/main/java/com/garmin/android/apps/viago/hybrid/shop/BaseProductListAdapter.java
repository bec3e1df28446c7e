/*
 * List adapter that renders shop products, one row per purchase option. The constructor and
 * setData assign each product id one of four display states from the product's flags.
 * updateSkuState re-derives a single id's state from the DAO codes. getView inflates or reuses a
 * row through a ViewHolder and lets setProductState adjust the icon and price view for that state.
 */
package com.garmin.android.apps.viago.hybrid.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseProductListAdapter extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected List<GcsSubscriptionBundlePurchaseOption> mProductsList;
	protected Context mContext;

	private ViagoDAOManager mDaoManager;

	/**
	 * Row display states, stored per product id in mState.
	 */
	private static final int SKU_GOOGLE_ONLY = 1;
	private static final int SKU_GCS_REGISTERED = 2;
	private static final int SKU_NOT_BOUGHT = 3;
	private static final int SKU_FREE = 4;

	 /**
	  * Keyed by product id, so products with the same id share one entry and the last one
	  * processed wins.
	  */
	 protected Map<String, Integer> mState = new HashMap<String,Integer>();

	private List<Integer> mPurchasedItemsIndexes = new ArrayList<Integer>();

	public BaseProductListAdapter(Context context, List<GcsSubscriptionBundlePurchaseOption> productsList) {
		mProductsList = productsList;
		// Precedence is owned, then requires activation, then free, then not bought. For example,
		// a product that is both owned and free becomes SKU_GCS_REGISTERED.
		for(GcsSubscriptionBundlePurchaseOption product: productsList)
		{
			String id = product.getGcsProduct().getProductId();
			if(product.getGcsProduct().isAlreadyOwned())
			{
				mState.put(id, SKU_GCS_REGISTERED);		
			}
			else if(product.getGcsProduct().isRequiresActivation())
			{
				mState.put(id, SKU_GOOGLE_ONLY);
			}
			else if(product.getGcsProduct().isFree())
			{
				mState.put(id, SKU_FREE);
			}
			else
			{
				mState.put(id, SKU_NOT_BOUGHT);
			}
		}
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDaoManager = new ViagoDAOManager(mContext);
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
		return mProductsList != null ? mProductsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mProductsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GcsProduct product = getGcsProduct(position);
		ViewHolder holder;

		// New rows are inflated once and keep their ViewHolder as the view tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_list_item, null);
			holder = new ViewHolder();
			holder.mProductInfo = (TextView) convertView.findViewById(R.id.product_info);
			holder.mProductPrice = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (product != null) {
			holder.mProductInfo.setText(product.getProductTitle());
			// The icon is reset on every bind, which clears a checkmark left on a recycled row by
			// an earlier registered product.
			holder.mProductInfo.setCompoundDrawablesWithIntrinsicBounds(product.getIconId(), 0, 0, 0);
			setProductState(product, holder, position);
		}

		return convertView;
	}

	public void updateSkuState(String productId) {
		if (!TextUtils.isEmpty(productId)) {
			int googleState = -1;
			int gcsState = -1;
			googleState = mDaoManager.getGoogleProductState(productId);
			gcsState = mDaoManager.getGcsProductState(productId);

			// gcs 0 gives SKU_GCS_REGISTERED; gcs -1 with google 0 gives SKU_GOOGLE_ONLY. Any
			// other pair leaves the stored state unchanged, but the list is still refreshed.
			switch (gcsState) {
			case -1:
				if (googleState == 0) {
					mState.put(productId, SKU_GOOGLE_ONLY);
				}
				break;
			case 0:
				mState.put(productId, SKU_GCS_REGISTERED);
				break;
			}

			notifyDataSetChanged();
		}
	}

	public void setData(List<GcsSubscriptionBundlePurchaseOption> data) {
		// The new list replaces the old one, while state entries for ids no longer in the list
		// stay in mState.
		mProductsList = data;
		for(GcsSubscriptionBundlePurchaseOption product: mProductsList)
		{
			String id = product.getGcsProduct().getProductId();
			if(product.getGcsProduct().isAlreadyOwned())
			{
				mState.put(id, SKU_GCS_REGISTERED);		
			}
			else if(product.getGcsProduct().isRequiresActivation())
			{
				mState.put(id, SKU_GOOGLE_ONLY);
			}
			else if(product.getGcsProduct().isFree())
			{
				mState.put(id, SKU_FREE);
			}
			else
			{
				mState.put(id, SKU_NOT_BOUGHT);
			}
		}
		notifyDataSetChanged();
	}

	public GcsProduct getGcsProduct(int position) {
		// Returns null when the list is null or empty, and getView then leaves the row's text
		// unset.
		return mProductsList != null && !mProductsList.isEmpty() ? mProductsList.get(position).getGcsProduct() : null;
	}

	protected class ViewHolder {
		protected TextView mProductInfo;
		protected TextView mProductPrice;

		public void setProductInfo(int title, int drLeft, int drTop, int drRight, int drBottom) {
			mProductInfo.setText(title);
			mProductInfo.setCompoundDrawablesWithIntrinsicBounds(drLeft, drTop, drRight, drBottom);
		}

		public void setPriceVisibility(boolean isVisible) {
			// GONE removes the price from the layout rather than only hiding it.
			int visibility = isVisible ? View.VISIBLE : View.GONE;
			mProductPrice.setVisibility(visibility);
		}
	}

	private void setProductState(GcsProduct product, ViewHolder holder, int position) {
		if(product != null) {
			// SKU_GOOGLE_ONLY shows "?" as the price. SKU_GCS_REGISTERED adds a checkmark on the
			// right, hides the price and records the position. SKU_NOT_BOUGHT and SKU_FREE, which
			// falls to the default, both hide the price.
			switch (mState.get(product.getProductId())) {
			case SKU_GOOGLE_ONLY:
				holder.mProductPrice.setText("?");
				holder.mProductPrice.setVisibility(View.VISIBLE);
				break;
			case SKU_GCS_REGISTERED:
				holder.mProductInfo.setCompoundDrawablesWithIntrinsicBounds(
						product.getIconId(), 0, R.drawable.ic_checked, 0);
				holder.mProductPrice.setVisibility(View.GONE);
				mPurchasedItemsIndexes.add(position);
				break;
			case SKU_NOT_BOUGHT:
				holder.mProductPrice.setVisibility(View.GONE);
				break;
			default:
				holder.mProductPrice.setVisibility(View.GONE);
				break;
			}
		}
	}
}
