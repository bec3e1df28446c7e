/*
 * Shop screen that supplies its action bar title and a GoogleShopListFragment for the base shop
 * activity to show.
 */
package com.garmin.android.apps.viago.shop;

import android.support.v4.app.Fragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.shop.BaseShopActivity;

public class GoogleShopActivity extends BaseShopActivity {

	@Override
	protected int getActionBarTitle() {
		return R.string.RR_SHOP_TITLE_SAVE_MONEY;
	}

	@Override
	protected Fragment getShopFragment() {
		return new GoogleShopListFragment();
	}

}
