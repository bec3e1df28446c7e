/*
 * Shows an itinerary one step at a time, with a ViewPager of step pages over a turn-review map.
 * Each selected step is sent to the map fragment, and the left and right arrows are hidden at the
 * ends of the list. On a fresh start, the step list, start index and onboard flag come from the
 * launching Intent, and a new map fragment is added. After recreation, the list and index come
 * from the saved Bundle, and the existing fragment is found again. Between onResume and onPause
 * the activity listens for nav info updates, which refresh the top-bar fields, and for data-field
 * preference changes, which rebuild them.
 */
package com.garmin.android.apps.viago.hybrid;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.apps.viago.hybrid.map.view.DataFieldsView;
import com.garmin.android.apps.viago.hybrid.view.ZoomButtonsView;

import java.util.ArrayList;

public class ItineraryOverviewActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener, View.OnClickListener, NavInfoManager.NavInfoChageListener, ZoomButtonsView.ZoomButtonListener, SharedPreferences.OnSharedPreferenceChangeListener {

	
	private DataFieldsView mNavigationBar;
	
	private AbstractMapFragment mMapFragment;
	
	private int mCurrentIndex;	
	private ViewPager mViewPager;
	private ArrayList<ItineraryItemWrapper> mItineraryItems;
	private View mArrowLeft, mArrowRight;
	
	private ProgressDialog mProgress;
	private ZoomButtonsView zoomButtons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the platform check fails, setup stops here and no layout is set.
		if (ViagoApplication.ensureGarminOsAvailable(this) == false) {
			return;
		}
		setContentView(R.layout.itinerary_overview);
		
		Intent intent = getIntent();
		
		boolean isOnboard = false;
		
		// After recreation, the fragment manager has already restored the map fragment into
		// R.id.container, so it is looked up rather than created. The onboard flag is read only
		// from the Intent because it is needed only to choose the fragment type.
		if (savedInstanceState != null) {
			mCurrentIndex = savedInstanceState.getInt("ActivityIntentKeys.EXTRA_LIST_ITEM_INDEX", 0);
			mItineraryItems = savedInstanceState.getParcelableArrayList("ActivityIntentKeys.EXTRA_ITINERARY_ITEMS");
			
			mMapFragment = (AbstractMapFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
		else {
			isOnboard = intent.getBooleanExtra("ActivityIntentKeys.EXTRA_IS_ONBOARD", false);
			mCurrentIndex = intent.getIntExtra("ActivityIntentKeys.EXTRA_LIST_ITEM_INDEX", 0);
			mItineraryItems = intent.getParcelableArrayListExtra("ActivityIntentKeys.EXTRA_ITINERARY_ITEMS");
			
			setupMap(isOnboard);
		}
		
		setupUi(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Both listeners are added here and removed in onPause, so updates reach the activity only
		// while it is in the foreground.
		registerOnSharedPreferenceChangeListener();
		ViagoSingleton.getInstance().getNavInfoManager().addNavInfoChageListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();

		unregisterOnSharedPreferenceChangeListener();
		ViagoSingleton.getInstance().getNavInfoManager().removeNavInfoChageListener(this);

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("ActivityIntentKeys.EXTRA_LIST_ITEM_INDEX", mCurrentIndex);
		outState.putParcelableArrayList("ActivityIntentKeys.EXTRA_ITINERARY_ITEMS", mItineraryItems);
		// The zoom button visibility saved here is read back in setupViews to show the buttons
		// again.
		outState.putBoolean("ActivityIntentKeys.EXTRA_IS_SHOWING_ZOOM_BTNS", zoomButtons.getVisibility() == View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The waiting dialog may still be up if the activity ends before the delayed task
		// finishes, so it is dismissed here.
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}
	
	private void setupMap(boolean isOnboard) {
		mMapFragment = AbstractMapFragment.getTurnReviewMapFragment(isOnboard);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, mMapFragment).commit();
		// executePendingTransactions applies the replace at once, so the fragment is attached
		// before setupUi and the delayed reviewTurn use it.
		getSupportFragmentManager().executePendingTransactions();
		
	}
	
	private void setupUi(Bundle savedInstanceState) {
		setupActionBar();
		
		setupViews(savedInstanceState);
		
		// Only on a fresh start, this shows a waiting dialog, sleeps 500 ms off the UI thread and
		// then moves the pager to the start index. An interrupted sleep is ignored.
		if (savedInstanceState == null) {
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					
					mProgress = ProgressDialog.show(ItineraryOverviewActivity.this, "", getString(R.string.RR_WAITING));
				}
				
				@Override
				protected Void doInBackground(Void... params) {
					
					try {
						Thread.sleep(500);
					}
					catch (Exception e) {
						
					}
					return null;
				}
				
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					
					// For a start index of 0 the pager is already on that page, so onPageSelected
					// does not fire; the explicit reviewTurn is what shows the first turn and sets
					// the arrows.
					mViewPager.setCurrentItem(mCurrentIndex);
					reviewTurn(mCurrentIndex);
					
					if (mProgress.isShowing()) {
						mProgress.dismiss();
					}
				}
				
				
			}.execute();
		}
	}
	
	private void setupViews(Bundle savedInstanceState) {
		mViewPager = (ViewPager) findViewById(R.id.itinerary_pager);
		mViewPager.setAdapter(new ItineraryPagerAdapter(this, mItineraryItems));
		mViewPager.setOnPageChangeListener(this);
		
		// Touching the dummy layer reveals the zoom buttons, and onTouch returns false so the
		// touch is not consumed.
		findViewById(R.id.dummy_layer).setOnTouchListener(this);
		
		mArrowLeft = findViewById(R.id.arrow_left);
		mArrowRight = findViewById(R.id.arrow_right);
		
		mArrowLeft.setOnClickListener(this);
		mArrowRight.setOnClickListener(this);
		
		zoomButtons = (ZoomButtonsView) findViewById(R.id.rr_zoom_buttons_view);
		zoomButtons.addZoomButtonListener(this);
		
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("ActivityIntentKeys.EXTRA_IS_SHOWING_ZOOM_BTNS", false)) {
				zoomButtons.showZoomButtons();
			}
		}
		
		// mNavigationBar is set by setupActionBar, which setupUi calls before this method.
		if (mNavigationBar != null) {
			mNavigationBar.initDataFields();
		}

	}
	
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		
		actionBar.setCustomView(R.layout.navigation_top_bar);
		mNavigationBar = (DataFieldsView) actionBar.getCustomView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentIndex = position;
		reviewTurn(position);
	}

	/**
	 * Sends the step to the map only when the index lies inside the list, then hides the left
	 * arrow on the first step and the right arrow on the last. For example, with a list of one
	 * step and position 0, both arrows are hidden.
	 */
	private void reviewTurn(int position) {
		
		if (mMapFragment != null && position < mItineraryItems.size()) {
			mMapFragment.reviewTurn(mItineraryItems.get(position));
		}
		
		mArrowLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		mArrowRight.setVisibility(position == (mItineraryItems.size() - 1) ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		zoomButtons.showZoomButtons();
		
		return false;
	}

	@Override
	public void onClick(View v) {
		// Arrow clicks do nothing until a map fragment exists. The checks below keep mCurrentIndex
		// between 0 and size - 1.
		if (mMapFragment != null) {
		
			if (mArrowLeft == v) {
				
				if (mCurrentIndex > 0) {
					mCurrentIndex--;
					
					mViewPager.setCurrentItem(mCurrentIndex);
					
					reviewTurn(mCurrentIndex);
				}
				
			}
			else if (mArrowRight == v) {
				
				if (mCurrentIndex < (mItineraryItems.size() - 1)) {
					mCurrentIndex++;
					
					mViewPager.setCurrentItem(mCurrentIndex);
					
					reviewTurn(mCurrentIndex);
				}
			}
		}
	}

	@Override
	public void onNavInfoChanged(final AbstractNavInfo navInfo) {
		if (mNavigationBar != null) {
		

			// Views may be changed only on the UI thread, so the update is posted there whichever
			// thread delivers the callback.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mNavigationBar.updateNavigationInfoViews(navInfo);					
				}
			});
		}


	
	}

	@Override
	public void zoomedIn() {
		mMapFragment.zoomIn();
	}

	@Override
	public void zoomedOut() {
		mMapFragment.zoomOut();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		// Only the top-bar data-field key triggers a rebuild, and the key comparison ignores case.
		if ("DATA_FIELDS_TOP_BAR_KEY".equalsIgnoreCase(key)) {
			if (mNavigationBar != null) {
				mNavigationBar.initDataFields();
			}
		}
	}
	private void registerOnSharedPreferenceChangeListener(){
		// Register and unregister use the same file name, so the listener is removed from the same
		// preferences it was added to.
		SharedPreferences dataFieldsPref = getSharedPreferences("data_fields_pref_file", Context.MODE_PRIVATE);
		dataFieldsPref.registerOnSharedPreferenceChangeListener(this);
	}
	private void unregisterOnSharedPreferenceChangeListener(){
		SharedPreferences dataFieldsPref = getSharedPreferences("data_fields_pref_file", Context.MODE_PRIVATE);
		dataFieldsPref.unregisterOnSharedPreferenceChangeListener(this);
	}
	
}
