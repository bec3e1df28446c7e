/*
 * Shows a calculated trip on a turn-review map fragment and lets the user save it or start
 * navigation on it; the action bar shows the trip's total distance and time. On a first start,
 * onCreate reads the route info and route from the launching intent and creates the map fragment.
 * After recreation it reads them from the saved bundle and finds the restored fragment instead.
 * Both paths then run initMap and setupUi. Saving goes through SaveTripDialogBuilder, whose
 * saveTripName callback writes the route and its points through the DAO manager. Navigation starts
 * from the car button or the dialog callbacks, and mSkipFirst carries the skip-first choice across
 * recreation.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.fragment.CancelNavigationDialogFragment;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.demo.DemoNavigationDialogFragment;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.apps.viago.hybrid.map.view.DataFieldsView;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity displays an overview of the route (using the TurnReviewMapFragment). The route
 * info and the route are passed as intent extras. Title bar has navigation data like distance and
 * time.
 */
public class RouteOverviewActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
		SaveTripDialogBuilder.TripNameSaver, DemoNavigationDialogFragment.DemoNavigationListener, TripStartDialogFragment.TripStartListener,
		CancelNavigationDialogFragment.OnCancelNavigationListener {

	/**
	 * Bundle keys for the state kept across recreation; ROUTE_SAVE_KEY is used only as the
	 * fragment tag of the save dialog.
	 */
	private static final String ROUTE_INFO_KEY = "ROUTE_INFO_KEY";
	private static final String ROUTE_KEY = "ROUTE_KEY";
	private static final String IS_ROUTE_SAVED_KEY = "IS_ROUTE_SAVED_KEY";
	private static final String ROUTE_SAVE_KEY = "ROUTE_SAVE_KEY";
	private static final String SKIP_FIRST_KEY = "SKIP_FIRST_KEY";

	protected DrawerLayout drawerLayout;
	private BaseAdapter drawerAdapter;
	private List<DrawerOption> drawerOptions;
	private ListView drawerList;

	private AbstractMapFragment mMapFragment;
	private DataFieldsView mNavigationBar;
	private RouteInfo routeInfo;
	protected Route mRoute;

	private ProgressDialog mProgress;
	private ViagoDAOManager rrDaoManager;

	/**
	 * Read from routeInfo only on a first start, where it chooses which turn-review map fragment
	 * variant setupMap creates.
	 */
	protected boolean useOnboard;
	TextView saveBtn;

	/**
	 * Set true by saveTripName; it switches the home button from finishing to opening the routes
	 * list.
	 */
	private boolean mIsRouteSaved;
	/**
	 * Set by the skip and navigate-to-first callbacks, then reused by the demo and GPS starts.
	 */
	private boolean mSkipFirst;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the check fails the method returns before any layout or field is set, which is why
		// onDestroy null-checks the map fragment and progress dialog.
		if (!ViagoApplication.ensureGarminOsAvailable(this)) {
			return;
		}
		setContentView(R.layout.route_overview);
		final Intent startIntent = getIntent();
		if (savedInstanceState == null) {
			routeInfo = startIntent.getParcelableExtra(ViagoConstants.RoutePlanningConstants.ROUTE_INFO_EXTRA_KEY);
			mRoute = startIntent.getParcelableExtra(ViagoConstants.RoutePlanningConstants.ROUTE_EXTRA_KEY);
			// routeInfo must be present in the intent; setupActionBar and every navigation start
			// dereference it.
			useOnboard = routeInfo.isOnboard();

			setupMap(useOnboard);
		} else {
			routeInfo = savedInstanceState.getParcelable(ROUTE_INFO_KEY);
			mRoute = savedInstanceState.getParcelable(ROUTE_KEY);
			mIsRouteSaved = savedInstanceState.getBoolean(IS_ROUTE_SAVED_KEY);
			// The fragment manager restores the fragment in R.id.container itself, so it is looked
			// up here rather than created a second time.
			mMapFragment = (AbstractMapFragment) getSupportFragmentManager().findFragmentById(R.id.container);
			mSkipFirst = savedInstanceState.getBoolean(SKIP_FIRST_KEY);
		}

		rrDaoManager = new ViagoDAOManager(this);

		initMap();
		setupUi();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initMap() {
		// The progress dialog appears on the UI thread, the background step waits one second and
		// calls displayRouteOnMap from that background thread, and the UI thread dismisses the
		// dialog afterwards.
		AsyncTask<Void, Void, Void> displayRouteTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mProgress = ProgressDialog.show(RouteOverviewActivity.this, "", getString(R.string.RR_WAITING));
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// wait a moment before showing the trip overview on the map
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				displayRouteOnMap();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
			}
		};
		displayRouteTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the trip overview from the shared map when the screen goes away; both null checks
		// cover the early return in onCreate.
		if (mMapFragment != null) {
			mMapFragment.hideTripOverview();
		}
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(ROUTE_INFO_KEY, routeInfo);
		outState.putParcelable(ROUTE_KEY, mRoute);
		outState.putBoolean(IS_ROUTE_SAVED_KEY, mIsRouteSaved);
		outState.putBoolean(SKIP_FIRST_KEY, mSkipFirst);
	}

	private void displayRouteOnMap() {
		if (mMapFragment != null) {
			mMapFragment.showTripOverview();
		}
	}

	private void setupUi() {
		drawerLayout = (DrawerLayout) findViewById(R.id.rr_route_details_drawer_layout);
		setupActionBar();
		setupViews();
		setupNavDrawer();
	}

	private void setupMap(boolean isOnboard) {
		mMapFragment = AbstractMapFragment.getTurnReviewMapFragment(isOnboard);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, mMapFragment).commit();
		// Running the transaction at once attaches the fragment before initMap's task reaches it.
		getSupportFragmentManager().executePendingTransactions();
	}

	private void setupViews() {
		ImageView carButton = (ImageView) findViewById(R.id.rr_img_nav_car_mode);
		carButton.setOnClickListener(this);
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		actionBar.setCustomView(R.layout.navigation_top_bar);
		mNavigationBar = (DataFieldsView) actionBar.getCustomView();
		mNavigationBar.initDataFields();
		mNavigationBar.setClickable(false);
		// Fills the top bar from routeInfo's totals, converted to a float distance and a long
		// time.
		mNavigationBar.updateNavigationInfoViews(routeInfo.getTotalDistance().floatValue(), routeInfo.getTotalTime().longValue());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int id = item.getItemId();

		// The save menu item only opens or closes the drawer; the drawer's item starts the actual
		// save.
		if (id == R.id.rr_save_route) {
			toggleDrawer();
		} else if (id == android.R.id.home) {
			// route is already saved, navigate to routes list
			if (!mIsRouteSaved) {
				finish();
			} else {
				Intent i = new Intent(this, RoutePlanningMainActivity.class);
				i.setAction(ViagoConstants.RoutePlanningConstants.SHOW_ROUTES_LIST_ACTION);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.save_btn) {
			SaveTripDialogBuilder.newInstance(mRoute).show(getSupportFragmentManager(), ROUTE_SAVE_KEY);
		} else if (id == R.id.rr_img_nav_car_mode) {
			// With no navigation running, it starts one and offers the skip-first option.
			// Otherwise it first asks to cancel the current navigation, and confirming arrives in
			// onNavigationCancelled.
			boolean isNavigating = NavigationUtils.isNavigating() || NavigationUtils.isMultimodalNavigating();
			if (!isNavigating) {
				ActivityLauncherUtils.startNavigationForCalculatedTripWithSkipFirstDestinationOption(this, routeInfo);
			} else {
				CancelNavigationDialogFragment dialogFragment = CancelNavigationDialogFragment.newInstance();
				dialogFragment.show(getSupportFragmentManager(), DemoNavigationDialogFragment.class.getSimpleName());
			}
		}
	}

	@Override
	public void onStartDemoNavigation() {
		// The first destination is skipped if the user chose that earlier or if it is the current
		// location.
		ActivityLauncherUtils.startNavigationForCalculatedTrip(this, routeInfo, true,
				mSkipFirst || shouldAutoSkipFirst());
	}

	@Override
	public void onGpsSignalAvailable() {
		ActivityLauncherUtils.startNavigationForCalculatedTrip(this, routeInfo, false,
				mSkipFirst || shouldAutoSkipFirst());
	}

	@Override
	public void saveTripName(Route route) {
		long routeId = route.getId();

		// With listing order 0, a fresh Route carrying only the name is saved and the points are
		// written. A positive id instead updates the existing row without rewriting points, and
		// anything else is saved as given with its points. For example, listing order 3 and id 7
		// updates, while listing order 3 and id 0 saves.
		if (route.getListingOrder() == 0) {
			String routeName = route.getName();
			route = new Route();
			route.setName(routeName);
			routeId = rrDaoManager.saveRoute(route);
			updateRoutePoints(routeId);
		} else if (routeId > 0) {
			rrDaoManager.updateRoute(route);
		} else {
			routeId = rrDaoManager.saveRoute(route);
			updateRoutePoints(routeId);
		}

		// invalidateOptionsMenu makes onCreateOptionsMenu run again against the new mRoute, so the
		// save item shows only if that route still qualifies.
		mRoute = route;
		mIsRouteSaved = true;
		invalidateOptionsMenu();

		// Locking the drawer closed stops it from being swiped open again after the save.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		Toast.makeText(this, R.string.RR_YOUR_TRIP_HAS_BEEN_SAVED, Toast.LENGTH_SHORT).show();
	}

	private void updateRoutePoints(long routeId) {
		final ArrayList<Place> waypoints = routeInfo.getPlaces();
		RoutePoint routePoint;
		// Each place is stored with its index as its position, so three places get positions 0, 1
		// and 2 under the new route id.
		for (int i = 0; i < waypoints.size(); i++) {
			routePoint = new RoutePoint(routeId, waypoints.get(i), i);
			rrDaoManager.saveRoutePoint(routePoint);
		}
	}

	@Override
	public void onSkipFirstDestination() {
		// Remembering the choice lets a later demo or GPS start, or a recreated activity, keep
		// skipping the first destination.
		mSkipFirst = true;
		ActivityLauncherUtils.startNavigationForCalculatedTrip(this, routeInfo, true);
	}

	@Override
	public void onNavigateToFirstDestination() {
		mSkipFirst = false;
		// Clearing the flag means later starts skip only when the first destination is the current
		// location.
		ActivityLauncherUtils.startNavigationForCalculatedTrip(this, routeInfo);
	}

	private boolean shouldAutoSkipFirst() {
		return TripHelper.isFirstDestinationCurrentLocation(this, routeInfo);
	}

	/*
	 * OPTIONS MENU RELATED METHODS
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The save menu appears only for a missing route or one with listing order 0.
		if (mRoute == null || (mRoute != null && mRoute.getListingOrder() == 0)) {
			getMenuInflater().inflate(R.menu.save_route, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	private void toggleDrawer() {
		// drawerList is assigned in setupNavDrawer during onCreate, so it is set before any menu
		// item can call this.
		if (drawerLayout.isDrawerOpen(drawerList)) {
			drawerLayout.closeDrawer(drawerList);
		} else {
			drawerLayout.openDrawer(drawerList);
		}
	}

	/*
	 * NAVIGATION DRAWER RELATED METHODS
	 */

	protected void setupNavDrawer() {
		drawerList = (ListView) findViewById(R.id.rr_save_route_drawer);

		drawerOptions = getDrawerOptions();
		drawerAdapter = new ArrayAdapter<DrawerOption>(this, R.layout.rr_nav_drawer_layout_textview, drawerOptions);

		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnItemClickListener(this);
	}

	private List<DrawerOption> getDrawerOptions() {
		ArrayList<DrawerOption> drawerOpts = new ArrayList<DrawerOption>();
		// Only one option exists, so position 0 in the drawer always maps to saving.
		drawerOpts.add(new DrawerOption(DrawerOption.TYPE_SAVE_ROUTE, getString(R.string.RR_SAVE)));
		return drawerOpts;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
		// pos indexes the same list that backs the adapter, so it picks the tapped option
		// directly.
		DrawerOption option = drawerOptions.get(pos);
		switch (option.getType()) {
			case DrawerOption.TYPE_SAVE_ROUTE:
				SaveTripDialogBuilder.newInstance(mRoute).show(getSupportFragmentManager(), ROUTE_SAVE_KEY);
				break;
			default:
				break;
		}
		// The drawer closes after any tap, including types the switch ignores.
		drawerLayout.closeDrawer(drawerList);
	}

	@Override
	public void onNavigationCancelled() {
		// The running navigation is told to stop through a local broadcast before the new trip
		// starts with the skip-first option.
		Intent stopNavigationIntent = new Intent(ViagoConstants.ActivityIntentKeys.ACTION_STOP_PREVIOUS_NAVIGATION);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(stopNavigationIntent);

		ActivityLauncherUtils.startNavigationForCalculatedTripWithSkipFirstDestinationOption(this, routeInfo);
	}

	/**
	 * ArrayAdapter shows each option through toString, so the label is the visible text and type
	 * drives onItemClick.
	 */
	private static class DrawerOption {
		public static final int TYPE_SAVE_ROUTE = 1;
		private String label;

		private int type;

		public DrawerOption(int type, String label) {
			this.label = label;
			this.type = type;
		}

		public int getType() {
			return type;
		}

		@Override
		public String toString() {
			return label;
		}
	}
}
