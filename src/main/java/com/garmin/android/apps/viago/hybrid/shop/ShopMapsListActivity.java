/*
 * Hosts ShopMapsListFragment in a single frame layout under an action bar with a custom title bar
 * and up navigation; the title comes from an intent extra, and the fragment is found again by tag
 * after recreation.
 */
package com.garmin.android.apps.viago.hybrid.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.framework.garminonline.Log;

/**
 * Activity for the shop's Maps List.
 */
public class ShopMapsListActivity extends BaseActionBarActivity {
	private static final String TAG = ShopMapsListActivity.class.getSimpleName();

	private static final String MAPS_LIST_FRAG_TAG = "MAPS_LIST_FRAG_TAG";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, ".onCreate(): ");

		setContentView(R.layout.single_frame_layout);

		setupActionBar();
		initViews();
	}

	/**
	 * Set up action bar
	 */
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The default title is hidden in favour of the custom title_top_bar view.
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setCustomView(R.layout.title_top_bar);
			View navigationBar = actionBar.getCustomView();
			TextView mTitle = (TextView) navigationBar
					.findViewById(R.id.title);			
			
			// The title is only replaced when the extra is present; otherwise the layout's own
			// text stays.
			Intent startIntent = getIntent();
			if (startIntent != null
					&& startIntent
							.hasExtra("ActivityIntentKey.EXTRA_SHOP_MAPS_LIST_TITLE")) {
				String title = startIntent.getStringExtra("ActivityIntentKey.EXTRA_SHOP_MAPS_LIST_TITLE");
				mTitle.setText(title);
			}			
		}

	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch (item.getItemId()) {
                case android.R.id.home:
                    // The up arrow behaves like the back key instead of navigating to a parent
                    // activity.
                    onBackPressed();
                    ret = true;
                    break;
            default:
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }	

	/**
	 * Init views
	 */
	private void initViews() {
		FragmentManager fragManager = getSupportFragmentManager();
		ShopMapsListFragment mapsListFrag = (ShopMapsListFragment) fragManager
				.findFragmentByTag(MAPS_LIST_FRAG_TAG);
		// After recreation the fragment manager has already restored the fragment under this tag,
		// so adding it again would stack a duplicate.
		if (mapsListFrag == null) {
			mapsListFrag = new ShopMapsListFragment();
			fragManager.beginTransaction()
					.add(R.id.root_layout, mapsListFrag, MAPS_LIST_FRAG_TAG)
					.commit();
			// Runs the add at once, so the fragment is in place before onCreate returns.
			fragManager.executePendingTransactions();
		}
	}

}
