/*
 * Hosts the trip-planning screens as fragments swapped in one frame (a saved-routes list, a trip
 * editor and a calculated-trip view) and tracks which one is showing in mState. That state drives
 * back navigation, the add button and whether a pushed fragment goes on the back stack. Route
 * results arrive as a local broadcast while the activity is started. A successful result is saved
 * as the last trip on a background task and shown in the calculated-trip view, and a failed one
 * opens an error dialog. Stopping the activity halts any calculation in the editor, and onStart
 * restarts it when the editor reported one was running.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;

public class RoutePlanningMainActivity extends BaseActionBarActivity implements RoutesListFragment.OnRouteSelectedListener, View.OnClickListener, SaveTripChangesDialogBuilder.TripNameSaver {

	/**
	 * The values follow the fragment shown: 0 list, 1 editor, 2 calculated trip. STATE_INVALID
	 * means nothing has been pushed yet, so the next fragment becomes the back-stack root.
	 */
	private static final int STATE_CALCULATED_TRIP = 2;
	private static final int STATE_NEW_TRIP = 1;
	private static final int STATE_ROUTES_LIST = 0;
	private static final int STATE_INVALID = -1;

	private static final String MAIN_FRAG_TAG = "MAIN_FRAG_TAG";
	private static final String NEW_TRIP_FRAG_TAG = "NEW_TRIP_FRAG_TAG";
	private static final String CALCULATED_TRIP_FRAG_TAG = "CALCULATED_TRIP_FRAG_TAG";
	private static final String ERROR_DIALOG_FRAG_TAG = "ERROR_DIALOG_FRAG_TAG";

	private static final String BUNDLE_KEY_STATE  = "BUNDLE_KEY_STATE";
	private static final String BUNDLE_KEY_CURRENT_ROUTE = "BUNDLE_KEY_CURRENT_ROUTE";
	/**
	 * Set from a string resource in onCreate and read by the static saveLastTrip as the name of a
	 * newly created last-trip row, so onCreate must have run before such a row is created.
	 */
	private static String lastTripText;
	private static ViagoDAOManager rrDaoManager;
	private int mState = STATE_INVALID;
	private Route mCurrentRoute;
	/**
	 * True when onStop interrupted a running editor calculation; onStart then starts it again.
	 */
	private boolean restoreCalculating = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_frame_layout);

		setupActionBar();


		lastTripText = getResources().getString(R.string.RR_GMMANAGEDTRIPIDENTIFIERFORRECENTTRIP);


		// On recreation the fragment manager restores the fragments itself, so only the state and
		// selected route are read back; a missing route key yields null.
		if (savedInstanceState != null){
			mState = savedInstanceState.getInt(BUNDLE_KEY_STATE, STATE_INVALID);
			mCurrentRoute = savedInstanceState.getParcelable(BUNDLE_KEY_CURRENT_ROUTE);

		}
		else{

			ViagoDAOManager routeDaoManager = new ViagoDAOManager(this);

			// A fresh start opens the list when saved routes exist, and otherwise goes straight to
			// an empty new-trip editor with id -1.
			initUI(routeDaoManager.hasSavedRoutes());

			rrDaoManager = new ViagoDAOManager(this);			

		}

	}

	@Override
	protected void onStart(){
		// Registered before the restart below so its result is heard; the receiver lives from
		// onStart to onStop.
		registerRouteCalculationReceiver();
		//resume a calculation that was interrupted when the activity was stopped
		if(restoreCalculating && mState == STATE_NEW_TRIP ){
			// Stops any calculation still held by the shared manager before the editor starts a
			// new one.
			ViagoSingleton.getInstance().getRoutePlanningManager().stopCalculatingRoute();
			NewTripFragment ntf = (NewTripFragment)getSupportFragmentManager().findFragmentByTag(NEW_TRIP_FRAG_TAG);
			if ( ntf != null ){
				ntf.startCalculating();
			}
		}
		super.onStart();
	}

	@Override
	protected void onStop(){
		// Runs while mState is still current, so restoreCalculating records whether the editor was
		// mid-calculation.
		stopRouteCalculation();
		unregisterRouteCalculationReceiver();
		super.onStop();
	}

	private void registerRouteCalculationReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ViagoConstants.RoutePlanningConstants.PUBLISH_ROUTE_CALCULATION_FINISHED_ACTION);
		LocalBroadcastManager.getInstance(this).registerReceiver(routeCalculationReceiver, intentFilter);
	}

	private void unregisterRouteCalculationReceiver(){
		LocalBroadcastManager.getInstance(this).unregisterReceiver(routeCalculationReceiver);
	}

	private void initUI(boolean hasRoutes){
		// check if have saved route
		if (hasRoutes){
			addMainFragment();
		}else{  
			addNewTripFragment(getString(R.string.RR_NEW_TRIP), -1, false);
		}
	}


	@Override
	public void onBackPressed(){

		// From the calculated trip, back pops to the editor.
		if (mState == STATE_CALCULATED_TRIP){
			super.onBackPressed();
			mState = STATE_NEW_TRIP;
			invalidateOptionsMenu();
		}else if (mState == STATE_NEW_TRIP){

			// Editing a saved route with changed waypoints asks about saving instead of leaving,
			// and the dialog answers through saveTripName and cancelSaveTrip. A new or unchanged
			// trip pops back to the list and stops any calculation.
			if(mCurrentRoute != null){
				NewTripFragment frag = (NewTripFragment) getSupportFragmentManager().findFragmentByTag(NEW_TRIP_FRAG_TAG);
				if (frag != null){
					boolean changesMade = frag.getWaypointsChanged();
					if(changesMade){
						String dialogMsg = getResources().getString(R.string.RR_UNSAVED_CHANGES_PROMT);
						SaveTripChangesDialogBuilder.newInstance(dialogMsg).show(getSupportFragmentManager(), null);
						mState = STATE_NEW_TRIP;
						invalidateOptionsMenu();
					}
					else{
						super.onBackPressed();
						mState = STATE_ROUTES_LIST;

						ViagoSingleton.getInstance().getRoutePlanningManager().stopCalculatingRoute();

						invalidateOptionsMenu();
					}

				}
			}else{
				super.onBackPressed();
				mState = STATE_ROUTES_LIST;

				ViagoSingleton.getInstance().getRoutePlanningManager().stopCalculatingRoute();

				invalidateOptionsMenu();
			}
		}
		else{
			super.onBackPressed();
		}

	}

	private void addMainFragment(){
		// The tag check keeps a second list fragment from being pushed; the state is updated
		// either way.
		if (getSupportFragmentManager().findFragmentByTag(MAIN_FRAG_TAG) == null){
			RoutesListFragment frag = RoutesListFragment.newInstance(getString(R.string.RR_TRIP_PLANNER));
						pushFragment(frag, MAIN_FRAG_TAG);
		}

		mState = STATE_ROUTES_LIST;
		invalidateOptionsMenu();
	}

	private void addNewTripFragment(String routeName, long routeId, boolean isLastRoute){
		if (getSupportFragmentManager().findFragmentByTag(NEW_TRIP_FRAG_TAG) == null){
			NewTripFragment frag = NewTripFragment.newInstance(routeName, routeId, isLastRoute);
			pushFragment(frag, NEW_TRIP_FRAG_TAG);
		}

		// Clears mCurrentRoute, so callers that edit a saved route must set it afterwards, as
		// onRouteSelected does.
		mState = STATE_NEW_TRIP;
		//reset the mCurrentRoute field
		mCurrentRoute = null;
		invalidateOptionsMenu();
	}

	private void addCalculatedTripFragment(RouteInfo routeInfo){

		if (getSupportFragmentManager().findFragmentByTag(CALCULATED_TRIP_FRAG_TAG) == null){
			// The fragment receives mCurrentRoute, which is null for a trip that was never saved.
			CalculatedTripFragment frag = CalculatedTripFragment.newInstance(routeInfo, mCurrentRoute);
			pushFragment(frag, CALCULATED_TRIP_FRAG_TAG);
		}

		mState = STATE_CALCULATED_TRIP;
		invalidateOptionsMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		// Handle item selection
		boolean handled = false;

		// The Up button behaves exactly like the back key, including the unsaved-changes prompt.
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			onBackPressed();
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}


	public void setupActionBar() {


		ActionBar actionbar = getSupportActionBar();

		if (actionbar != null) {

			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setDisplayShowTitleEnabled(false);

			actionbar.setDisplayShowCustomEnabled(true);
			actionbar.setHomeButtonEnabled(true);

			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setDisplayShowHomeEnabled(true);

			// The custom view stands in for the default title, which is hidden above, and shows
			// the trip-planner string.
			actionbar.setCustomView(R.layout.title_top_bar);
			View navigationBar = getSupportActionBar().getCustomView();
			TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
			mTitle.setText(getResources().getString(R.string.RR_TRIP_PLANNER));


		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Fragments are saved by the fragment manager, so only the state and the selected route
		// are stored here.
		outState.putInt(BUNDLE_KEY_STATE, mState);
		if ( mCurrentRoute != null ){
			outState.putParcelable(BUNDLE_KEY_CURRENT_ROUTE, mCurrentRoute);
		}
	}

	private void pushFragment(Fragment frag, String TAG) {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.root_layout, frag, TAG);
		// While mState is STATE_INVALID the first fragment is not added to the back stack, so back
		// from it leaves the activity, and later fragments stack on top.
		// executePendingTransactions runs the replace at once so findFragmentByTag sees the new
		// fragment right after.
		if (mState != STATE_INVALID)
			ft.addToBackStack(null);

		ft.commit();

		fm.executePendingTransactions();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


	}


	@Override
	public void onRouteSelected(Route route){
		// A listing order of 0 marks the route as the last trip for the editor.
		boolean lastRoute = route.getListingOrder() == 0;
		addNewTripFragment(route.getName(), route.getId(), lastRoute);
		// Must follow addNewTripFragment, which resets mCurrentRoute to null.
		mCurrentRoute = route;
	}

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);

		String action = intent.getAction();
		if(ViagoConstants.RoutePlanningConstants.SHOW_ROUTES_LIST_ACTION.equalsIgnoreCase(action)){
			// Resetting to STATE_INVALID before clearing the whole back stack makes the re-added
			// list fragment the new root.
			mState = STATE_INVALID;
			getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			initUI(true);
		}

	}

	private void stopRouteCalculation(){
		
		// Only the editor runs calculations from here. stopCalculating reports whether one was in
		// progress, and that value decides the restart in onStart.
		if (mState == STATE_NEW_TRIP) {
			ViagoSingleton.getInstance().getRoutePlanningManager().stopCalculatingRoute();
			NewTripFragment ntf = (NewTripFragment)getSupportFragmentManager().findFragmentByTag(NEW_TRIP_FRAG_TAG);
			if ( ntf != null ){
				restoreCalculating = ntf.stopCalculating();
			}
		}
	
	}

	public void setupAddButton(View customView){
		ImageButton addButn = (ImageButton) customView.findViewById(R.id.btn_add);

		// In the list the activity handles the add button itself, and in the editor the fragment
		// handles it and is given the button. In the calculated view no listener is set.
		if(mState == STATE_ROUTES_LIST)
			addButn.setOnClickListener(this);
		if(mState == STATE_NEW_TRIP){
			NewTripFragment fragment = (NewTripFragment) getSupportFragmentManager().findFragmentByTag(NEW_TRIP_FRAG_TAG);
			addButn.setOnClickListener(fragment);
			fragment.setAddView(addButn);

		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_add){

			// Only the list state reacts; in the editor, clicks go to the fragment set in
			// setupAddButton.
			if(mState == STATE_ROUTES_LIST){

				//add new trip fragment
				addNewTripFragment(getString(R.string.RR_NEW_TRIP), -1, false);


			}

		}

	}

	private BroadcastReceiver routeCalculationReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent){
			final String action = intent.getAction();
			if (action.equals(ViagoConstants.RoutePlanningConstants.PUBLISH_ROUTE_CALCULATION_FINISHED_ACTION)){

				final RouteInfo routeInfo = intent.getParcelableExtra(ViagoConstants.RoutePlanningConstants.ROUTE_INFO_EXTRA_KEY);
				final ArrayList<Place> places = intent.getParcelableArrayListExtra(ViagoConstants.RoutePlanningConstants.ROUTE_PLACES_EXTRA_KEY);

				// Either extra missing counts as failure; the manager sends no extras when a
				// calculation failed.
				if(routeInfo != null && places != null){

					routeInfo.setPlaces(places);
	
						// The places are attached first so the task saves them; the task opens its
						// own DAO on a worker thread.
						new SaveLastRoutePointsTask(RoutePlanningMainActivity.this, routeInfo).execute();

					if(mState == STATE_NEW_TRIP){
						NewTripFragment ntf = (NewTripFragment) getSupportFragmentManager().findFragmentByTag(NEW_TRIP_FRAG_TAG);
						// For the last trip, a recalculated result clears the unsaved-changes
						// flag, so back from the editor won't prompt.
						if(ntf != null && ntf.isLastRoute()){
							// if trip was recalulated/optimized revert changes check
							ntf.setWaypointsChanged(false);
						}
					}
					// Fires only while started, since the receiver is unregistered in onStop.
					addCalculatedTripFragment(routeInfo);

				}
				else{
					//display error dialog
					stopRouteCalculation();
					// commitAllowingStateLoss lets the dialog be added even after the state was
					// saved, which can happen before onStop unregisters the receiver.
					SupportErrorDialogFragment frag = SupportErrorDialogFragment.newInstance(getString(R.string.RR_CANNOT_CALCULATE_ROUTE), false, false);
					getSupportFragmentManager().beginTransaction().add(frag, ERROR_DIALOG_FRAG_TAG).commitAllowingStateLoss();
				}
			}
		}

	};

	/**
	 * Writes one point per place with its list index as order, e.g. places A, B, C become points
	 * 0, 1, 2 of routeId.
	 */
	private static void updateRoutePoints(long routeId, RouteInfo routeInfo, ViagoDAOManager viagoDAOManager){
		ArrayList<Place> placeList = routeInfo.getPlaces();
		for(int index = 0; index < placeList.size(); index++){
			RoutePoint routePoint = new RoutePoint(routeId, placeList.get(index), index);
			viagoDAOManager.saveRoutePoint(routePoint);
		}
	}

	public static void saveLastTrip(RouteInfo routeInfo, ViagoDAOManager viagoDAOManager){

		// With saved routes, the last route's points are cleared and rewritten, so repeated
		// calculations overwrite one last-trip row. Otherwise a new route named lastTripText is
		// created and its returned id is used.
		if(viagoDAOManager.hasSavedRoutes()){
			//update last trip

			Route lastRoute = viagoDAOManager.getLastRoute();
			viagoDAOManager.clearRoutePoints(lastRoute.getId());

			updateRoutePoints(lastRoute.getId(), routeInfo, viagoDAOManager);
		}else{
			//create a new row in the routes table
			Route lastRoute = new Route();
			lastRoute.setName(lastTripText);
			long routeId = viagoDAOManager.saveLastRoute(lastRoute);

			updateRoutePoints(routeId, routeInfo, viagoDAOManager);
		}
	}


	@Override
	public void saveTripName(){
		NewTripFragment frag = (NewTripFragment) getSupportFragmentManager().findFragmentByTag(NEW_TRIP_FRAG_TAG);

		// When the editor is recalculating changes, the flag is cleared, the trip is recalculated
		// and the points are stored. Otherwise the answer just leaves the editor for the list.
		if(frag.isCalculatingTripChanges()){

			//do a triggerCalculate() and then call updateRoutePoints();
			frag.setWaypointsChanged(false);
			frag.triggerCalculate();
			frag.updateRoutePoints();
		}else{

			super.onBackPressed();

			mState = STATE_ROUTES_LIST;
			invalidateOptionsMenu();
		}

	}

	@Override
	public void cancelSaveTrip(){

		NewTripFragment frag = (NewTripFragment) getSupportFragmentManager().findFragmentByTag(NEW_TRIP_FRAG_TAG);

		// Declining keeps the changes flagged and recalculates; when nothing is recalculating, the
		// answer changes nothing.
		if(frag.isCalculatingTripChanges()){

			frag.setWaypointsChanged(true);
			frag.triggerCalculate();
		}
	}

	//saves the points of the calculated route as the last trip in the background
	static class SaveLastRoutePointsTask extends AsyncTask<Void, Void, Void> {
		private RouteInfo mRouteInfo;
		private Context mContext;

		/**
		 * The activity passes itself here; the context is only used in doInBackground to build a
		 * DAO.
		 */
		public SaveLastRoutePointsTask(Context applicationContext, RouteInfo routeInfo) {

			mRouteInfo = routeInfo;
			mContext = applicationContext;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread because saveLastTrip makes a series of DAO reads and
			// writes.
			saveLastTrip(mRouteInfo, new ViagoDAOManager(mContext));
			return null;
		}

		@Override
		protected void onPostExecute(Void nothing) {

		}
	}
}
