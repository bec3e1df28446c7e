/*
 * Manages the standard turn-by-turn navigation screen: a data-fields top bar, a
 * NavigationToolsFragment, a map widget, a traffic widget and speed-camera and school-zone alert
 * bars. The junction view (JCV) and lane assistant (ALG) take priority over the map and traffic
 * widgets. Showing either one hides both widgets, and hideJCV brings them back only while ALG is
 * not showing. Visibility callbacks from the two widgets adjust the bottom text margin and the map
 * margin. A listener on the data-fields preferences file rebuilds the top bar's fields; it is
 * registered in the constructor and removed in cleanUp.
 */
package com.garmin.android.apps.viago.hybrid.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.addons.AbstractJCVManager;
import com.garmin.android.apps.viago.hybrid.map.addons.ActiveLaneAssistantManager;
import com.garmin.android.apps.viago.hybrid.map.fragment.MapWidgetFragment;
import com.garmin.android.apps.viago.hybrid.map.fragment.NavigationToolsFragment;
import com.garmin.android.apps.viago.hybrid.map.fragment.SchoolZoneBottomAlertBar;
import com.garmin.android.apps.viago.hybrid.map.fragment.SpeedCamBottomAlertBar;
import com.garmin.android.apps.viago.hybrid.map.view.DataFieldsView;
import com.garmin.android.apps.viago.map.MapStateFactory;
import com.garmin.android.apps.viago.traffic.widget.TrafficWidgetFragment;
import com.garmin.android.apps.viago.util.DisplayUtil;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoute;

/**
 * Manager class for the Navigation screen, where the top bar shows the driving
 * info and the bottom actions bar is displayed.
 * 
 */
public class NavigationStateManager extends ShowMapStateManager implements
		MapWidgetFragment.OnMapWidgetVisibilityChangeListener,
		TrafficWidgetFragment.OnTrafficWidgetVisibilityChangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Both widget fields are refreshed from the FragmentManager by id before most uses, so they
     * follow whatever fragment currently sits in each container.
     */
    private MapWidgetFragment mMapWidget;
    private TrafficWidgetFragment mTrafficWidget;
    /**
     * This is compared with onRouteEvents.getTotalCost(). When no widget exists, an automatic
     * update with a total cost of 599 is dropped, while one with 600 or more can create the
     * widget.
     */
    private static final int TRAFFIC_DELAY_WARNING_THRESHOLD = 600;

    /**
     * Set by initActionBar, and used by updateUi and onSharedPreferenceChanged only when non-null.
     */
    private DataFieldsView mNavigationBar;
    private NavigationToolsFragment mNavigationTools;

	/**
	 * Navigation manager constructor
	 * 
	 * @param activity
	 *            Activity that manages this manager
	 * @param drawerDispatcher
	 *            Drawer delegate for drawer dependence
	 */
	public NavigationStateManager(ActionBarActivity activity, MapDrawerDelegate drawerDispatcher) {
		super(activity, drawerDispatcher);
        // The preference listener stays registered with the preferences file until cleanUp runs.
        registerOnSharedPreferenceChangeListener();
	}
	
    @Override
    protected void initActionBar() {

        // Invalidating the menu makes the options menu get prepared again for this state.
        mActivity.invalidateOptionsMenu();
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);

        // Set the custom view to the Navigation bar
        mActionBar.setCustomView(R.layout.navigation_top_bar);
        // The cast requires navigation_top_bar's root view to be a DataFieldsView.
        mNavigationBar = (DataFieldsView) mActionBar.getCustomView();
        // Builds the configured data fields. onSharedPreferenceChanged calls this again when the
        // top-bar key changes.
        mNavigationBar.initDataFields();
    }

    @Override
    protected void initMapTools() {

        // An existing NavigationToolsFragment is reused. Otherwise the container's fragment is
        // replaced, and the transaction runs at once so later lookups by id find the new fragment.
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.map_tools_container);
        if (fragment != null && fragment instanceof NavigationToolsFragment) {
            mNavigationTools = (NavigationToolsFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.map_tools_container);
        } else {
            mNavigationTools = new NavigationToolsFragment();
            fm.beginTransaction().replace(R.id.map_tools_container, mNavigationTools).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

    }

    @Override
    protected void onPostInit(AbstractMapStateManager prevMGR) {
        super.onPostInit(prevMGR);

        // After the base post-init, the map margin is set to match whether a junction view is
        // currently showing.
        initJCVState();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#updateUi
     * (com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo)
     */
	@Override
	public void updateUi(AbstractNavInfo navInfo) {

        // update any common views
        super.updateUi(navInfo);

        // update data fields in the action bar
        if (mNavigationBar != null && ! NavigationUtils.isCalculating()) {
            // While a route is calculating, the top-bar fields are not updated and keep their last
            // values.
            mNavigationBar.updateNavigationInfoViews(navInfo);
        }

        // update data fields in the navigation tools fragment
        if (mNavigationTools != null) {
            // The tools fragment is updated whether or not a route is calculating.
            mNavigationTools.update(navInfo);
        }

        // The inherited info view is shown and filled when not calculating, and set to GONE while
        // calculating.
        if (mNavigationInfoView != null) {
            if (!NavigationUtils.isCalculating()) {
                // update navigation info fields;
                if (mNavigationInfoView.getVisibility() != View.VISIBLE) {
                    mNavigationInfoView.setVisibility(View.VISIBLE);
                }

                mNavigationInfoView.updateNavInfo(navInfo);
            } else {
                mNavigationInfoView.setVisibility(View.GONE);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.ShowMapStateManager#updateBottomBar(com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo)
     */
    @Override
    protected void updateBottomBar(AbstractNavInfo navInfo) {
        // Pedestrian navigation hides the bottom bar instead of running the base update.
        if (!navInfo.isPedestrian()) {
            super.updateBottomBar(navInfo);
        } else {
            hideBottomBar();
        }

    }

    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#updateSpeedLimitBackground(String)
     */
    @Override
    public void updateSpeedLimitBackground(String country) {
        if (mNavigationTools != null) {
            // Has no effect before the tools fragment exists.
            mNavigationTools.updateSpeedLimitBackground(country);
        }
    }

    /*
	 * (non-Javadoc)
	 * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#getStateType()
	 */
	@Override
	public MapStateFactory.MapStateType getStateType() {
		return MapStateFactory.MapStateType.NAVIGATION;
	}

    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.fragment.MapWidgetFragment.OnMapWidgetVisibilityChangeListener#onMapWidgetVisibilityChanged(boolean)
     */
    @Override
    public void onMapWidgetVisibilityChanged(boolean visible) {

        // The junction view in the tools fragment takes the opposite visibility to the map widget.
        // The map margin is changed only while a JCV is showing and the activity is a MapActivity.
        if (mNavigationTools != null) {
            mNavigationTools.updateJcvVisibility(!visible);
            if (mActivity instanceof MapActivity && isJCVShowing()) {
                // update map margin
                DisplayUtil.enableMapMargin(!visible, (MapActivity) mActivity);
            }
        }
        
        // The map widget drives the bottom text margin only when there is no traffic widget or it
        // is hidden. A visible traffic widget controls the margin through
        // onTrafficWidgetVisibilityChanged instead.
        if (mTrafficWidget == null || !mTrafficWidget.isVisible()) {
            updateBottomTextView(visible);

        }
    }


    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#handleTrafficWidget()
     */
    @Override
    public void handleTrafficWidget(){
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // Reattaches this manager to an existing traffic widget and shows it unless a JCV or ALG
        // is showing. No widget is created here.
        mTrafficWidget = (TrafficWidgetFragment) fm.findFragmentById(R.id.traffic_widget_container);
        if (mTrafficWidget != null) {
            // reconnect traffic widget if it exists
            mTrafficWidget.addOnVisibilityChangedListener(this);
            if(!mTrafficWidget.isVisible()&& !isJCVShowing()&& !isAlgShowing(mActivity)) {
                fm.beginTransaction().show(mTrafficWidget).commit();
            }
        }
    }

    private boolean isAlgShowing(Context context) {
        // Reports false when the addons manager has no ALG manager.
        boolean isALGShowing = false;
        ActiveLaneAssistantManager algManager = ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager();
        if(algManager != null) {
            isALGShowing = algManager.isALGShowing(context);
        }
        return isALGShowing;
    }

    /*
     * (non-Javadoc)
     * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#cleanUp()
     */
    @Override
    protected void cleanUp(){
        // Tears down in order: base cleanup, bottom text margin reset to 0, detaching both widget
        // listeners, then removing the preference listener.
        super.cleanUp();

        if (mTrafficWidget != null) {
            updateBottomTextView(false);
            // detach traffic widget if it exists
            mTrafficWidget.removeOnVisibilityChangedListener();
        }

        if (mMapWidget != null) {
            mMapWidget.removeOnVisibilityChangedListener();
        }

        unregisterOnSharedPreferenceChangeListener();
    }

    @Override
    protected void updateTrafficOnRoute(TrafficOnRoute onRouteEvents, boolean fromUser, TrafficDetail newTraffic) {

        FragmentManager fm = mActivity.getSupportFragmentManager();
        // With no widget yet, the update is dropped and the traffic warning turned off if ALG is
        // showing. An automatic update (fromUser false) is also dropped when it has no events,
        // null or empty details, no newTraffic, a total cost below 600, or a JCV showing. For
        // example, an automatic update with cost 700, details present, newTraffic set and no JCV
        // or ALG creates the widget. A user request skips every check except ALG.
        mTrafficWidget = (TrafficWidgetFragment) fm.findFragmentById(R.id.traffic_widget_container);
        if (mTrafficWidget == null) {

            if (! fromUser && (onRouteEvents == null || onRouteEvents.getTrafficDetails() == null
                    || onRouteEvents.getTrafficDetails().isEmpty() || newTraffic == null || onRouteEvents.getTotalCost() < TRAFFIC_DELAY_WARNING_THRESHOLD
                    || isJCVShowing())
                    || isAlgShowing(mActivity)) {
                ViagoSingleton.getInstance().getHudManager().warnTraffic(false);
                return;
            }
            // close any shown element
            if (fromUser && isJCVShowing()) {
                // user wants to see traffic, hide JCV
                userDismissedJcv();
            }

            // When reached from showTrafficWidget, newTraffic is null.
            mTrafficWidget = TrafficWidgetFragment.newInstance(onRouteEvents, newTraffic);
            mTrafficWidget.addOnVisibilityChangedListener(this);
            fm.beginTransaction().add(R.id.traffic_widget_container, mTrafficWidget).commit();
            // Runs the add at once so the widget is attached before updateOnRouteEvents below and
            // before any later lookup by id.
            fm.executePendingTransactions();
        } else {
            // widget already exists - JCV and ALG take priority over it
            if (isJCVShowing()) {
                if (fromUser) {
                    userDismissedJcv();
                } else {
                    // hide - but aren't destroying traffic widget
                    fm.beginTransaction().hide(mTrafficWidget).commitAllowingStateLoss();
                    ViagoSingleton.getInstance().getHudManager().warnTraffic(false);
                    return;
                }
            } else if(isAlgShowing(mActivity)) {
                fm.beginTransaction().hide(mTrafficWidget).commitAllowingStateLoss();
                ViagoSingleton.getInstance().getHudManager().warnTraffic(false);
                return;
            }
        }

        // update traffic widget
        mTrafficWidget.updateOnRouteEvents(onRouteEvents, newTraffic);
        if (onRouteEvents != null && onRouteEvents.hasTrafficDetails()) {
            ViagoSingleton.getInstance().getHudManager().warnTraffic(true);
        }
    }

    @Override
    protected void onRouteRecalculatedDueToTraffic(int savedSeconds) {

        FragmentManager fm = mActivity.getSupportFragmentManager();
        mTrafficWidget = (TrafficWidgetFragment) fm.findFragmentById(R.id.traffic_widget_container);

        if (mTrafficWidget != null) {
            // The saved time is shown only if a traffic widget exists; otherwise nothing happens.
            mTrafficWidget.showRouteRecalculatedView(savedSeconds);
        }
    }

    public void showTrafficWidget() {
        TrafficOnRoute onRouteEvents = ViagoSingleton.getInstance().getTrafficManager()
                .getTrafficOnRoute();
        // The user-initiated path: fromUser is true, so the threshold and empty-detail checks are
        // skipped, and newTraffic is null.
        updateTrafficOnRoute(onRouteEvents, true, null);
    }

	/*
	 * (non-Javadoc)
	 * @see com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager#initMapWidget()
	 */
    @Override
    public void initMapWidget() {
        /**
         * Initialize map widget fragment:
         * - find the widget and attach listener=> manager class to update
         * view visibility
         * while widget is visible
         * - if there is not active map widget, create a new one and show it.
         */
        FragmentManager fm = mActivity.getSupportFragmentManager();
        mMapWidget = (MapWidgetFragment) fm.findFragmentById(R.id.map_widget_container);
        if (mMapWidget == null) {
            // A widget is created only if the container is empty. In both cases this manager is
            // attached as its visibility listener.
            mMapWidget = MapWidgetFragment.newInstance();
            fm.beginTransaction().add(R.id.map_widget_container, mMapWidget).commit();
        }

        mMapWidget.addOnVisibilityChangedListener(this);

        // The widget is shown unless a JCV or ALG is showing, keeping their priority over it.
        if (! mMapWidget.isVisible() && !isJCVShowing() && ! isAlgShowing(mActivity)) {
            fm.beginTransaction().show(mMapWidget).commit();
        }
    }

    @Override
    public void onTrafficWidgetVisibilityChanged(boolean visible) {

        // Traffic widget visibility sets the bottom text margin directly.
        updateBottomTextView(visible);
    }

    @Override
    public void onTafficWidgetUserDismissed() {
       // A user dismissal removes the widget through the inherited removeTrafficWidget rather than
       // just hiding it.
       removeTrafficWidget();
    }

    private void updateBottomTextView(boolean trafficWidgetVisible) {

        // text margin is only adjusted in portrait mode
        if (mNavigationBottomBar != null && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (trafficWidgetVisible) {
                mNavigationBottomBar.adjustNavigationTextMargin((int) mActivity.getResources().
                        getDimension(R.dimen.tmc_quit_icon_dim));

            } else {
                mNavigationBottomBar.adjustNavigationTextMargin(0);
            }
        }
    }

    @Override
    public void addSpeedCamAlertFragment() {
        /**
         * - If it hasn't been added yet, add the SpeedCamBottomAlertBar
         */
    	FragmentManager fm = mActivity.getSupportFragmentManager();
        fm.findFragmentById(R.id.map_tools_container);
        SpeedCamBottomAlertBar mSpeedCamAlertBottomBar;
        // The bar is added only if its container is empty. Running the add at once means a second
        // call finds it and does not add another.
        if(fm.findFragmentById(R.id.speedcam_alert_container) == null){        
            mSpeedCamAlertBottomBar = new SpeedCamBottomAlertBar();        	
            fm.beginTransaction().add(R.id.speedcam_alert_container, mSpeedCamAlertBottomBar).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        mTrafficWidget = (TrafficWidgetFragment) fm.findFragmentById(R.id.traffic_widget_container);
        if (mTrafficWidget != null) {        	    
            // In any orientation other than landscape, the traffic widget's quit icon is hidden.
            if (mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
                mTrafficWidget.hideQuitIcon();  
            }        	
        }
    }
    
    @Override
    public void showALG(Configuration newConfig, int height, int width){
        
        // Acts only while the tools fragment is visible. The orientation comes from newConfig
        // rather than the current resources, and outside landscape the bottom bar is hidden before
        // ALG is shown.
        if(null != mNavigationTools && mNavigationTools.isVisible()) {
            
            if(Configuration.ORIENTATION_LANDSCAPE != newConfig.orientation){
                hideBottomBar();
            }
            
            mNavigationTools.showALG(height, width);
            toggleMapWidget(false);
            toggleTrafficWidget(false);
        }
    }
    
    @Override
    public void handleAlgCommand(int command){

        switch(command){
        
        // Hide and dismiss bring the map and traffic widgets back, but not while a junction view
        // is showing.
        case ActiveLaneAssistantManager.ALG_HIDE:
        case ActiveLaneAssistantManager.ALG_DISMISS:
            // When the conditions fail, the command is not passed to the tools fragment either; a
            // hide or dismiss arriving while a JCV shows is dropped entirely.
            if(mNavigationTools != null && mNavigationTools.isVisible() && !isJCVShowing()){
                toggleMapWidget(true);
                toggleTrafficWidget(true);
                mNavigationTools.handleAlgCommand(command);
            }
            break;
            
        // Show and restore-from-browse-map hide both widgets. Any other value is ignored.
        case ActiveLaneAssistantManager.ALG_SHOW:
        case ActiveLaneAssistantManager.ALG_RESTORE_FROM_BROWSE_MAP:
            // Show and restore are forwarded whether or not a JCV is showing.
            if(mNavigationTools != null && mNavigationTools.isVisible()){
                toggleMapWidget(false);
                toggleTrafficWidget(false);
            	mNavigationTools.handleAlgCommand(command);
            }
            break;
            
        default:
            break;
        }
    }
    
    @Override
    public void addSchoolZoneAlertFragment(){
    	 /**
         * - If it hasn't been added yet, add the SchoolZoneBottomAlertBar
         */
    	FragmentManager fm = mActivity.getSupportFragmentManager();
        fm.findFragmentById(R.id.map_tools_container);
        SchoolZoneBottomAlertBar mSchoolZoneAlertBottomBar;
        if(fm.findFragmentById(R.id.school_zone_alert_container) == null){        
        	mSchoolZoneAlertBottomBar = new SchoolZoneBottomAlertBar();        	
            fm.beginTransaction().add(R.id.school_zone_alert_container, mSchoolZoneAlertBottomBar).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    private void registerOnSharedPreferenceChangeListener() {
        if (mActivity != null) {
            // Registration and removal must use the same file name and the same listener instance
            // for unregister to take effect.
            SharedPreferences settings = mActivity.getSharedPreferences("data_fields_pref_file", Context.MODE_PRIVATE);
            settings.registerOnSharedPreferenceChangeListener(this);
        }
    }

    private void unregisterOnSharedPreferenceChangeListener() {
        if (mActivity != null) {
            SharedPreferences settings = mActivity.getSharedPreferences("data_fields_pref_file", Context.MODE_PRIVATE);
            settings.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is matched case-insensitively. Any other key is ignored, as is any change
        // arriving before the top bar exists.
        if ("DATA_FIELDS_TOP_BAR_KEY".equalsIgnoreCase(key) && mNavigationBar != null) {
            mNavigationBar.initDataFields();
        }
    }

    // -------- Junction View-----------------

    private void userDismissedJcv() {

        // Informs the JCV manager when one exists, then calls hideJCV, which restores the widgets
        // only if ALG is not showing.
        AbstractJCVManager jcvProvider =ViagoSingleton.getInstance().getNavigationAddonsManager().getJCVManager();
        if (jcvProvider != null) {
           jcvProvider.userDismissed();
        }

        hideJCV();
    }

    private void initJCVState() {
        // apply the map margin matching the current junction view state
        if (mActivity instanceof MapActivity) {
            // Margin on while a JCV shows and off otherwise; nothing happens if the activity is
            // not a MapActivity.
            if (isJCVShowing()) {
                DisplayUtil.enableMapMargin(true, (MapActivity) mActivity);
            } else {
                DisplayUtil.enableMapMargin(false, (MapActivity) mActivity);
            }
        }

    }

    private boolean isJCVShowing() {
    boolean isJCVShowing =false;
    // Reports false when the addons manager has no JCV manager.
    AbstractJCVManager manager = ViagoSingleton.getInstance().getNavigationAddonsManager().getJCVManager();
    if(manager !=null){
       isJCVShowing= manager.isJCVShowing();    }
    return isJCVShowing;

    }

    @Override
    public void showJCV(Object jcv) {
        if(null != mNavigationTools && mNavigationTools.isVisible()) {
            // Outside landscape the bottom bar is hidden; in landscape the map margin is enabled,
            // which requires mActivity to be a MapActivity.
            if(Configuration.ORIENTATION_LANDSCAPE != mActivity.getResources().getConfiguration().orientation) {
                hideBottomBar();
            } else {
                DisplayUtil.enableMapMargin(true, (MapActivity) mActivity);
            }


            // The widgets are hidden after the JCV is shown, and only while the tools fragment is
            // visible.
            mNavigationTools.showJCV(jcv);
            toggleTrafficWidget(false);
            toggleMapWidget(false);
        }
    }
    
    @Override
    public void hideJCV(){
        if(null != mNavigationTools && mNavigationTools.isVisible()) {
            // While ALG is showing, nothing is changed, so the margin, the widgets and the tools
            // fragment's JCV are left as they are.
            if (!isAlgShowing(mActivity)) {
                DisplayUtil.enableMapMargin(false, (MapActivity) mActivity);
                toggleMapWidget(true);
                toggleTrafficWidget(true);
                mNavigationTools.hideJCV();
            }

        }
    }   
}
