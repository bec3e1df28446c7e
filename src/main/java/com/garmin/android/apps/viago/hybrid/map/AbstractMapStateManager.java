/*
 * Manages one map screen state, such as navigation, and the subclasses supply the action bar,
 * bottom bar, map tools, map widget, traffic widget and menu handling for that state. A caller
 * builds the manager for the new state and passes the old one to init, which cleans up the old
 * manager, rebuilds this state's UI in a fixed order and then reports the mode change to the
 * drawer delegate. The shared helpers show, hide or remove fragments that live in fixed containers
 * of the activity's layout.
 */
package com.garmin.android.apps.viago.hybrid.map;

import android.content.res.Configuration;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.fragment.MapWidgetFragment;
import com.garmin.android.apps.viago.hybrid.map.fragment.SchoolZoneBottomAlertBar;
import com.garmin.android.apps.viago.hybrid.map.fragment.SpeedCamBottomAlertBar;
import com.garmin.android.apps.viago.hybrid.view.NavigationInfoView;
import com.garmin.android.apps.viago.map.MapStateFactory;
import com.garmin.android.apps.viago.traffic.widget.TrafficWidgetFragment;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoute;

public abstract class AbstractMapStateManager {
	
	/**
	 * Host activity, whose fragment manager and views the helpers use; it is null after the
	 * no-argument constructor, and the helpers that check it then do nothing.
	 */
	protected ActionBarActivity mActivity;
	protected ActionBar mActionBar;
	
	protected NavigationInfoView mNavigationInfoView;
	
	protected MapDrawerDelegate mDrawerDispatcher;
	
	/**
	 * The action bar is read once here, so subclasses use the one the activity had at
	 * construction.
	 */
	public AbstractMapStateManager(ActionBarActivity activity, MapDrawerDelegate drawerDispatcher) {
		this.mActivity = activity;
		this.mActionBar = mActivity.getSupportActionBar();
		this.mDrawerDispatcher = drawerDispatcher;
	}
	
	public AbstractMapStateManager() {
	}
	
	public abstract MapStateFactory.MapStateType getStateType();
		
	protected abstract void	initActionBar();

	protected abstract void initBottomBar();
	
	protected abstract void initMapTools();
	
	public abstract void initMapWidget();
	
	/**
	 * Steps run in a fixed order: the old manager is cleaned up before this state builds its
	 * views, and the drawer hears of the mode change only after every part is set up.
	 */
	public void init(AbstractMapStateManager prevMGR) {
		onPreInit(prevMGR);
		initActionBar();
		// Makes the activity rebuild its options menu for the new state after the action bar has
		// been set up.
		mActivity.invalidateOptionsMenu();
		initBottomBar();
		initMapTools();
		initNavigationInfoView();
		initSlideInMenus();
		handleTrafficWidget();
		initMapWidget();
		onPostInit(prevMGR);
	}
	
	public abstract void handleTrafficWidget();
	
	/**
	 * A manager passed to init again as its own predecessor is not cleaned up, so re-running init
	 * on the current state keeps its fragments.
	 */
	protected void onPreInit (AbstractMapStateManager prevMGR) {
		//clean up the previous map state manager
		if (prevMGR != null && prevMGR != this) {
			prevMGR.cleanUp();
		}
	}

	/**
	 * The drawer is told of a change only when there is a distinct previous manager, so the first
	 * init and a re-init of the same state send nothing.
	 */
	protected void onPostInit (AbstractMapStateManager prevMGR) {
		if (prevMGR != null && prevMGR != this) {
			mDrawerDispatcher.onMapModeChanged(prevMGR.getStateType(), getStateType());
		}
	}

	/**
	 * Both edges are locked here, and subclasses that want swipeable drawers override this.
	 */
	protected void initSlideInMenus() {
		//Disallow drawer swiping by default
		mDrawerDispatcher.lockMapDrawer(Gravity.START, Gravity.END);
	}
	
	protected void cleanUp() {
		//no op
	}
	
	public void onDrawerToggle(View drawerView, boolean drawerOpened){
		//no op
	}
	
	protected void onPrepareOptionsMenu(Menu menu){
		//no op
	}
	
	public abstract void updateUi(AbstractNavInfo navInfo);
	
	public abstract boolean onCreateOptionsMenu(Menu menu);
	
	public abstract boolean onOptionsItemSelected(MenuItem item);
	
	public void updateSpeedLimitBackground(String country) {
	}
	
	protected void updateTrafficOnRoute(TrafficOnRoute currentTraffic, boolean allowReroute, TrafficDetail currentTrafficDetail) {
		//no op
	}

	protected void onRouteRecalculatedDueToTraffic(int ARouteDelta) {
		//no op
	}

	public void showSafetyCamReportWidget() {
		// no op	
	}

	public void setupBottomSafetyCamAlertWidget() {
		// no op
	}

	/**
	 * Removes the fragment, not just hides it, and also turns off the traffic warning on the HUD
	 * manager even when no fragment was found.
	 */
	protected void removeTrafficWidget() {
		if (mActivity != null) {
			FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
			TrafficWidgetFragment trafficFrag = (TrafficWidgetFragment)fragmentManager.findFragmentById(R.id.traffic_widget_container);
			if (trafficFrag != null) {
				// Allows the commit after the activity state is saved instead of throwing.
				fragmentManager.beginTransaction().remove(trafficFrag).commitAllowingStateLoss();
			}
			//Remove the "Traffic" icon from HUD
			ViagoSingleton.getInstance().getHudManager().warnTraffic(false);
		}
	}	
	
	/**
	 * The info view is shown only in the NAVIGATION state and is GONE in every other state, so it
	 * takes no layout space there.
	 */
	protected void initNavigationInfoView() {
		if (mActivity != null) {
			mNavigationInfoView = (NavigationInfoView)mActivity.findViewById(R.id.rr_nav_info_view);
			if (mNavigationInfoView != null) {
				if (getStateType() == MapStateFactory.MapStateType.NAVIGATION) {
					mNavigationInfoView.setVisibility(View.VISIBLE);
				} else {
					mNavigationInfoView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Showing or hiding keeps the fragment attached with its state, unlike removeTrafficWidget; a
	 * missing fragment is ignored.
	 */
	protected void toggleMapWidget(boolean showMapWidget) {
		if (mActivity != null) {
			FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
			MapWidgetFragment mapWidgetFrag = (MapWidgetFragment)fragmentManager.findFragmentById(R.id.map_widget_container);
			if (mapWidgetFrag != null) {
				if (showMapWidget) {
					fragmentManager.beginTransaction().show(mapWidgetFrag).commitAllowingStateLoss();
				} else {
					fragmentManager.beginTransaction().hide(mapWidgetFrag).commitAllowingStateLoss();
				}
			}
		}
	}
	
	protected void toggleTrafficWidget(boolean showTrafficWidget) {
		if (mActivity != null) {
			FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
			TrafficWidgetFragment trafficWidgetFrag = (TrafficWidgetFragment)fragmentManager.findFragmentById(R.id.traffic_widget_container);
			if (trafficWidgetFrag != null) {
				if (showTrafficWidget) {
					fragmentManager.beginTransaction().show(trafficWidgetFrag).commitAllowingStateLoss();
				} else {
					fragmentManager.beginTransaction().hide(trafficWidgetFrag).commitAllowingStateLoss();
				}
			}
		}
	}

	public void toggleBottomSafetyCamAlertWidget(boolean showSafetyCamWidget) {
		if (mActivity != null) {
			FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
			SpeedCamBottomAlertBar speedCamFrag = (SpeedCamBottomAlertBar)fragmentManager.findFragmentById(R.id.speedcam_alert_container);
			if (speedCamFrag != null) {
				if (showSafetyCamWidget) {
					fragmentManager.beginTransaction().show(speedCamFrag).commitAllowingStateLoss();
				} else {
					fragmentManager.beginTransaction().hide(speedCamFrag).commitAllowingStateLoss();
				}
			}
		}
	}
	
	public void addSpeedCamAlertFragment() {
		// no op
	}

	/**
	 * Removes the speed-camera bar, then lets the traffic widget show its quit icon.
	 */
	public void removeSpeedCamAlertFragment() {
		FragmentManager fm = mActivity.getSupportFragmentManager();
		fm.findFragmentById(R.id.map_tools_container);
		SpeedCamBottomAlertBar mSpeedCamAlertBottomBar;
	
			android.support.v4.app.Fragment speedcamFragment = fm.findFragmentById(R.id.speedcam_alert_container);
			if(speedcamFragment != null && speedcamFragment instanceof SpeedCamBottomAlertBar) {
				mSpeedCamAlertBottomBar = (SpeedCamBottomAlertBar) speedcamFragment;
				fm.beginTransaction().remove(mSpeedCamAlertBottomBar).commitAllowingStateLoss();
				// Runs the removal at once, so the container is empty before the traffic widget is
				// updated.
				fm.executePendingTransactions();

		}
			TrafficWidgetFragment twf = (TrafficWidgetFragment)fm.findFragmentById(R.id.traffic_widget_container);
			if(twf != null)
				twf.showQuitIcon();
	}

	public void showJCV(Object jcv) {
		// no op		
	}

	public void hideJCV() {
		// no op	
	}
	
	public void showALG(Configuration newConfig, int height, int width) {
		// no op			
	}
	
	public void handleAlgCommand(int theId) {
		//no op
	}

	public void updateCompassDirection(float rotationAngle) {
		// no op		
	}
	
	public void toggleBottomSchoolZoneAlertWidget(boolean showSafetyCamWidget) {
		if (mActivity != null) {
			FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
			SchoolZoneBottomAlertBar speedCamFrag = (SchoolZoneBottomAlertBar)fragmentManager.findFragmentById(R.id.school_zone_alert_container);
			if (speedCamFrag != null) {
				if (showSafetyCamWidget) {
					fragmentManager.beginTransaction().show(speedCamFrag).commitAllowingStateLoss();
				} else {
					fragmentManager.beginTransaction().hide(speedCamFrag).commitAllowingStateLoss();
				}
			}
		}
	}
	
	public void addSchoolZoneAlertFragment() {
		// no op
	}
	
	public void removeSchoolZoneAlertFragment() {
		FragmentManager fm = mActivity.getSupportFragmentManager();
		fm.findFragmentById(R.id.map_tools_container);
		SchoolZoneBottomAlertBar mSchoolZoneAlertBottomBar;
	
			android.support.v4.app.Fragment fragment = fm.findFragmentById(R.id.school_zone_alert_container);
			if(fragment != null && fragment instanceof SchoolZoneBottomAlertBar) {
				mSchoolZoneAlertBottomBar = (SchoolZoneBottomAlertBar) fragment;
				fm.beginTransaction().remove(mSchoolZoneAlertBottomBar).commitAllowingStateLoss();
				fm.executePendingTransactions();
		}
	}
	

	/**
	 * Only VISIBLE counts as visible; INVISIBLE and GONE both return false.
	 */
	protected boolean isBottomBarVisible() {
		boolean bVisible= false;
		View barView;
			barView = mActivity.findViewById(R.id.bottom_bar_container);
			if (barView.getVisibility() == View.VISIBLE) {
				bVisible = true;
			}
		return bVisible;
	}


	/**
	 * Checking visibility first means the log line and the change happen only when the bar is
	 * shown.
	 */
	protected void hideBottomBar() {
		if (isBottomBarVisible()) {
			Log.d("ShowMapStateManager", ".hideBottomBar(): ");
			mActivity.findViewById(R.id.bottom_bar_container).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same as hideBottomBar: it acts only when the bar is INVISIBLE or GONE.
	 */
	protected void showBottomBar() {
		if (!isBottomBarVisible()) {
			Log.d("ShowMapStateManager", ".showBottomBar(): ");
			mActivity.findViewById(R.id.bottom_bar_container).setVisibility(View.VISIBLE);
		}
	}
}
