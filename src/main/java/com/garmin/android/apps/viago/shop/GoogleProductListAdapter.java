/*
 * Lays out the shop list as product rows mixed with five fixed rows. Position 0 is the first
 * product, then come the maps separator, HERE maps, the features separator, traffic and mobile
 * alert. The remaining products follow from position 6, at list index position minus 5.
 * getItemViewType picks each row's kind by position, and getView lets the base adapter build the
 * row before it relabels the fixed rows or swaps in separator layouts. getItem and getGcsProduct
 * use the same index arithmetic.
 */
package com.garmin.android.apps.viago.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.shop.BaseProductListAdapter;
import com.garmin.android.apps.viago.hybrid.shop.GcsProduct;
import com.garmin.android.apps.viago.hybrid.shop.GcsSubscriptionBundlePurchaseOption;

import java.util.List;

public class GoogleProductListAdapter extends BaseProductListAdapter {
	
	/** GCS Product view type */
	public static final int GCS_PRODUCT_VIEW_TYPE = 0;

	/** HERE Maps view type */
	public static final int HERE_MAPS_VIEW_TYPE = 1;

	/** HERE traffic view type */
	public static final int TRAFFIC_VIEW_TYPE = 2;

	/** MAL view type */
	public static final int MAL_VIEW_TYPE = 3;

	/** Maps separator view type. The space is used for the title */
	public static final int SEPARATOR_MAP_VIEW_TYPE = 4;
	
	/** Features separator view type. The space is used for the title */
	public static final int SEPARATOR_FEATURES_VIEW_TYPE = 5;
	
	/** Number of non product items */
	private static final int NON_PRODUCT_ITEMS_COUNT = 5;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            a valid context
	 * @param productsList
	 *            A list of products to display
	 */
	public GoogleProductListAdapter(Context context,
			List<GcsSubscriptionBundlePurchaseOption> productsList) {
		super(context, productsList);
	}
	
	@Override
	public int getViewTypeCount() {
		// The six types are the constants 0 to 5, and this count must stay above the largest one.
		return 6;
	}
	
	@Override
	public int getItemViewType(int position) {
		int response = GCS_PRODUCT_VIEW_TYPE;
		// Only positions 1 to 5 are fixed rows. Position 0 and every position from 6 fall to the
		// default and are product rows.
		switch (position) {
		case 1:
			response = SEPARATOR_MAP_VIEW_TYPE;
			break;
		case 2:
			response = HERE_MAPS_VIEW_TYPE;
			break;
		case 3:
			response = SEPARATOR_FEATURES_VIEW_TYPE;
			break;
		case 4:
			response = TRAFFIC_VIEW_TYPE;
			break;
		case 5:
			response = MAL_VIEW_TYPE;
			break;
		default:
			break;
		}
		
		return response;
	}

	@Override
	public int getCount() {
		// With n products there are n + 5 rows. For example, 3 products give 8 rows: product 0 at
		// 0, fixed rows at 1 to 5, and products 1 and 2 at 6 and 7. A null list gives no rows.
		return mProductsList != null ? mProductsList.size()
				+ NON_PRODUCT_ITEMS_COUNT : 0;
	}


	@Override
	public Object getItem(int position) {
		Object item = null;
		// Fixed rows 1 to 5 return null. Position 7 maps to list index 2.
		if (position == 0) {
			item = mProductsList.get(0);
		} else if ((position > NON_PRODUCT_ITEMS_COUNT)) {
			item = mProductsList.get(position - NON_PRODUCT_ITEMS_COUNT);
		}

		return item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int viewType = getItemViewType(position);
		// The base adapter builds the row first. Fixed item rows reuse its ViewHolder and override
		// its title, icon and cart image, with the price hidden.
		View viewReturned = super.getView(position, convertView, parent);
		if (viewType == HERE_MAPS_VIEW_TYPE) {
			// update the view for the HERE Maps item
			ViewHolder holder = (ViewHolder) viewReturned.getTag();
			holder.setProductInfo(R.string.shop_here_maps_item_title,
					R.drawable.rr_icns_shop_onboardmaps, 0, R.drawable.shopping_cart, 0);
			holder.setPriceVisibility(false);
			
		} 
		else if (viewType == TRAFFIC_VIEW_TYPE) {
			// update the view for the Traffic item
			ViewHolder holder = (ViewHolder) viewReturned.getTag();
			holder.setProductInfo(R.string.RR_3D_TRAFFIC,
					R.drawable.tr_icon_3d_traffic, 0, R.drawable.shopping_cart, 0);
			holder.setPriceVisibility(false);
			
		} 
		else if (viewType == MAL_VIEW_TYPE) {
			// update MAL view
			ViewHolder holder = (ViewHolder) viewReturned.getTag();
			holder.setProductInfo(R.string.RR_MOBILE_ALERT_LIVE,
					R.drawable.tr_icon_speed_cam, 0, R.drawable.shopping_cart, 0);
			holder.setPriceVisibility(false);
		} 
		else if (viewType == SEPARATOR_MAP_VIEW_TYPE) {
			// update Maps Separator view
			viewReturned = mInflater.inflate(R.layout.list_row_separator, parent, false);
			TextView productName = (TextView) viewReturned
					.findViewById(R.id.list_row_separator_item_text);
			productName.setText(R.string.shop_maps_header_subscribe_his_lng);
		}
		else if (viewType == SEPARATOR_FEATURES_VIEW_TYPE) {
			// update Features Separator view
			viewReturned = mInflater.inflate(R.layout.list_row_separator, parent, false);
			TextView productName = (TextView) viewReturned
					.findViewById(R.id.list_row_separator_item_text);
			productName.setText(R.string.shop_features_subscribe_his_lng);
		}
		return viewReturned;
	}

	/**
	 * Helper method provides the item at specific
	 * position in the list.
	 * 
	 * @param position input position of the item
	 * @return a valid reference in case the list of products is not
	 * empty and the position holds a product, null otherwise
	 */
	@Override
	public GcsProduct getGcsProduct(int position) {
		GcsProduct gcsProduct = null;
		// A null or empty list, or a fixed row position, returns null. Otherwise the position maps
		// to a list index the same way as in getItem.
		if (mProductsList != null && !mProductsList.isEmpty()) {
			if (position == 0) {
				gcsProduct = mProductsList.get(0).getGcsProduct();
			} else if ((position > NON_PRODUCT_ITEMS_COUNT)) {
				gcsProduct = mProductsList.get(position - NON_PRODUCT_ITEMS_COUNT)
						.getGcsProduct();
			}
		}
		return gcsProduct;
	}
}
