/*
 * Drives the action bar, drawers, map tools and bottom bar while the map is in browse mode. The
 * base class calls the init hooks to set up the bar, tools fragment, bottom bar and drawers;
 * updateUi then refreshes the bottom bar and tools fragment from each navigation info. Action-bar
 * buttons and menu items are routed through the drawer delegate. Each time the custom action-bar
 * view is replaced, button click listeners have to be reattached.
 */
package com.garmin.android.apps.viago.hybrid.map;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ErrorMessageManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.addons.AbstractJCVManager;
import com.garmin.android.apps.viago.hybrid.map.addons.ActiveLaneAssistantManager;
import com.garmin.android.apps.viago.hybrid.map.fragment.MapWidgetFragment;
import com.garmin.android.apps.viago.hybrid.map.fragment.NavigationBottomBarFragment;
import com.garmin.android.apps.viago.hybrid.map.fragment.ShowMapToolsFragment;
import com.garmin.android.apps.viago.hybrid.searchbar.QuickSearchManagerActivity;
import com.garmin.android.apps.viago.map.MapStateFactory;
import com.garmin.android.apps.viago.util.DisplayUtil;
import com.garmin.android.gal.app.NavigationApplication;

public class ShowMapStateManager extends AbstractMapStateManager implements View.OnClickListener{

	protected NavigationBottomBarFragment mNavigationBottomBar;
	private ShowMapToolsFragment mShowMapTools;
	
	public ShowMapStateManager(ActionBarActivity activity, MapDrawerDelegate drawerDispatcher) {
		super(activity, drawerDispatcher);
	}

	/**
	 * Points the existing manager at a new activity, its action bar and a drawer delegate without
	 * running any init hooks again.
	 */
	public void recreateStateManager(ActionBarActivity activity, MapDrawerDelegate drawerDispatcher) {
		mActivity = activity;
		mActionBar = activity.getSupportActionBar();
		mDrawerDispatcher = drawerDispatcher;
	}

	@Override
	protected void initActionBar() {
		mActivity.invalidateOptionsMenu();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.browse_map_top_bar);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(true);
		setTitleButtonListeners();
	}

	@Override
	protected void initMapTools() { 
		FragmentManager fm = mActivity.getSupportFragmentManager();

		Fragment fragment = fm.findFragmentById(R.id.map_tools_container);
		// An existing tools fragment in the container is reused. Otherwise a new one is committed
		// and pending transactions are run at once, so the fragment is attached before use.
		if (fragment != null  && fragment instanceof ShowMapToolsFragment) {
			mShowMapTools = (ShowMapToolsFragment) fragment;
			 
		} else {
			mShowMapTools = new ShowMapToolsFragment();
			fm.beginTransaction().replace(R.id.map_tools_container, mShowMapTools).commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = mActivity.getMenuInflater();
		
		inflater.inflate(R.menu.navigation_actions, menu);
		return false; 
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer delegate gets the first chance at every item. The map-tools item closes the
		// left drawer and toggles the right one; any other item closes the right drawer, toggles
		// the left one and returns false, so other handlers still see it.
		if (mDrawerDispatcher.consumeMenuItem(item)) {
			return true;
		} 
		
		switch (item.getItemId()) {
			case R.id.map_tools:
				mDrawerDispatcher.closeDrawer(GravityCompat.START, null);
				mDrawerDispatcher.toggleDrawer(GravityCompat.END);
				return true;
			default:
				// Pass on any other MenuItem selection handling to the next handlers
				mDrawerDispatcher.closeDrawer(GravityCompat.END, null);
				mDrawerDispatcher.toggleDrawer(GravityCompat.START);
				break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.map_btn:
				mDrawerDispatcher.closeDrawers();
				break;
			case R.id.search_btn:
				mDrawerDispatcher.closeDrawers();
				// Started from the application context rather than an activity, so
				// FLAG_ACTIVITY_NEW_TASK is set.
				Intent intent = new Intent(NavigationApplication.getAppContext(), QuickSearchManagerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				NavigationApplication.getAppContext().startActivity(intent);
				break;
			case R.id.edit_btn:
				break;
			default:
				break;
								
		}
	}
	
	@Override
	public void updateUi(AbstractNavInfo navInfo) {
		if (navInfo != null) { 
			if (mNavigationBottomBar != null) {
				updateBottomBar(navInfo);
			}
			
			if (mShowMapTools != null) {
				mShowMapTools.update(navInfo);
			}
		}
	}
	
	/**
	 * The bar shows only when the road text is non-empty and either neither lane guidance nor
	 * junction view is showing, or the screen is landscape. For example, in portrait with lane
	 * guidance showing it is hidden, while in landscape it is shown.
	 */
	protected void updateBottomBar(AbstractNavInfo navInfo) {
		String roadText = navInfo.getRoadText(); 
		
		MapActivity activity = (MapActivity) mActivity;
		ActiveLaneAssistantManager algManager  = ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager();
		AbstractJCVManager jcvManager  = ViagoSingleton.getInstance().getNavigationAddonsManager().getJCVManager();
		
		if (!TextUtils.isEmpty(roadText) && 
				(((algManager == null || !algManager.isALGShowing(activity)) &&
				(jcvManager == null || !jcvManager.isJCVShowing())) ||
				activity == null ||
				activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			
			showBottomBar();
			updateBottomBarContent(roadText);
		} else {
			hideBottomBar();
		}
	}
	
	protected void updateBottomBarContent(String roadText) {
		ErrorMessageManager errorMessageManager = ViagoSingleton.getInstance().getErrorMessageManager();
		// A pending error message takes the bar's place, in red, ahead of the road name.
		if (errorMessageManager.hasErrorMessage()) {
			ErrorMessageManager.ErrorMessage errorMessage = errorMessageManager.getErrorMessage();
			String text = mActivity.getString(errorMessage.getMessageResId());
			
			mNavigationBottomBar.updateNavigationText(text, R.style.TextAppearance_RoadRunner_BottonBar_Red); 
		} else {
			mNavigationBottomBar.updateNavigationText(roadText, R.style.TextAppearance_RoadRunner_BottonBar);
		}
	}
	
	@Override
	protected void initBottomBar() {
		Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.bottom_bar_container);
		if (fragment != null && fragment instanceof NavigationBottomBarFragment) {
			mNavigationBottomBar = (NavigationBottomBarFragment) fragment;
		} else {
			FragmentManager fm = mActivity.getSupportFragmentManager();
			mNavigationBottomBar = new NavigationBottomBarFragment();
			fm.beginTransaction().replace(R.id.bottom_bar_container, mNavigationBottomBar).commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
		// Entering this state also turns on the bottom safety-camera and school-zone alert
		// widgets.
		toggleBottomSafetyCamAlertWidget(true);
    	toggleBottomSchoolZoneAlertWidget(true);
	}

	@Override
	protected void initSlideInMenus() {
		/* Unlock the map drawer so it can be opened */
		mDrawerDispatcher.unlockMapDrawer();
	}
	
	@Override
	public void onDrawerToggle(View drawerView, boolean isOpened) {
		// An opened drawer gets its own title layout: the main-menu title for the left container
		// and the map-tools title for the other. Closing it restores the browse bar.
		if (isOpened) {
			updateMapActivityTitle(drawerView);
		} else {
			initActionBar();
		}
	}
	
	private void updateMapActivityTitle(View drawerView) {
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView((R.id.left_menu_container == drawerView.getId())? R.layout.main_menu_title : R.layout.map_tools_menu_title);
		mActionBar.setHomeButtonEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActivity.invalidateOptionsMenu();
		setTitleButtonListeners();
	}

	private void setTitleButtonListeners() {
		View view = mActionBar.getCustomView();
		
		// The custom view was just replaced, so click listeners are attached again each time the
		// bar is set or a drawer opens. Buttons missing from the layout are skipped.
		View map = view.findViewById(R.id.map_btn);
		if (map != null) {
			map.setOnClickListener(this);
		}
		
		View search = view.findViewById(R.id.search_btn);
		if (search != null) {
			search.setOnClickListener(this);
		}
		
		View edit = view.findViewById(R.id.edit_btn);
		if (edit != null) {
			edit.setOnClickListener(this);
		}
		
	}
	
	@Override
	protected void onPrepareOptionsMenu(Menu menu) {
		// The map-tools item is hidden while either drawer is open.
		final boolean isAnyDrawerOpen = mDrawerDispatcher.isDrawerOpen(GravityCompat.START,GravityCompat.END);
        MenuItem mapTools =  menu.findItem(R.id.map_tools);
        if (mapTools != null) {
        	mapTools.setVisible(!isAnyDrawerOpen);
        }
	}

	@Override
	public MapStateFactory.MapStateType getStateType() {
		return MapStateFactory.MapStateType.SHOW_MAP;
	}

	@Override
	public void handleTrafficWidget() {
		// This state shows no traffic widget, so the widget is always removed.
		removeTrafficWidget();
	}
	
	@Override
	public void updateSpeedLimitBackground(String country) {
		if (mShowMapTools != null) {
			mShowMapTools.updateSpeedLimitBackground(country);
		}
	}
	
	@Override
	public void initMapWidget() {
		toggleMapWidget(true);
	}
	
	@Override
	public void showSafetyCamReportWidget() {
		FragmentManager fm = mActivity.getSupportFragmentManager();
		
		MapWidgetFragment mapWidget = (MapWidgetFragment)
				fm.findFragmentById(R.id.map_widget_container);
		
		// The widget fragment is added if missing and shown if hidden, and pending transactions
		// are run so it is attached and visible before showSafetyCamReport is called.
		if (mapWidget == null) {
			mapWidget = MapWidgetFragment.newInstance();
			fm.beginTransaction().add(R.id.map_widget_container, mapWidget).commit();
		}
		
		if (!mapWidget.isVisible()) {
			fm.beginTransaction().show(mapWidget).commit();
		}
		
		fm.executePendingTransactions();
		mapWidget.showSafetyCamReport();
	}

	@Override
	protected void onPostInit(AbstractMapStateManager prevMGR) {
		super.onPostInit(prevMGR);
        // This state turns the map margin off, but only when the host is a MapActivity.
        if (mActivity instanceof MapActivity) {
            DisplayUtil.enableMapMargin(false, ((MapActivity) mActivity));
        }
	}
}
