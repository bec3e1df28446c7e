/*
 * Shows and edits the ordered route points of one route: points are loaded through a loader, the
 * user can add places, delete rows and reorder them, and can start a route calculation. The points
 * live in mItems. A ROUTE_POINTS_DELETED_ACTION local broadcast runs refresh, which drops the
 * selected rows, renumbers the rest and marks the content changed, and onStop then writes the
 * changed rows to the database. The calculating flag decides the progress bar, the footer
 * Calculate view and the add button through toggleBottomView and toggleAddView. This flag and the
 * open save-changes dialog flag are kept in saved state across recreation.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.fragment.AbstractEditableListFragment;
import com.garmin.android.apps.viago.fragment.DeleteRoutePointsConfirmationDialog;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

public class NewTripFragment extends AbstractEditableListFragment<RoutePoint> implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<List<RoutePoint>> {
    static final String BUNDLE_KEY_ROUTE_ID = "BUNDLE_KEY_ROUTE_ID";
    static final String KEY_ROUTE_POINTS = "KEY_ROUTE_POINTS";
    static final String KEY_IS_LAST_ROUTE = "KEY_IS_LAST_ROUTE";
    private static final String KEY_CALCULATING = "KEY_CALCULATING";
    private static final String KEY_CHANGES_POPUP = "KEY_CHANGES_POPUP";
    /**
     * Loader id shared by onCreate and storeCalculatedRoute, so both restart the same points
     * loader.
     */
    private static final int ROUTE_POINTS_LOADER_ID = 0;

    /**
     * -1 means no stored route: loading, database writes and the save-changes prompt are all
     * skipped for it.
     */
    private long mRouteId = -1;
    private View mBottomView;
    private ProgressBar mProgressBar;
    private ImageButton addViewBtn;
    private MenuItem menuItem;
    /**
     * Static, so all instances share whichever DAO manager the latest onCreate built.
     */
    private static ViagoDAOManager mDaoManager;
    /**
     * Set by refresh and updateRoutePointsOrder, and cleared by onStop once it has written mItems.
     */
    private boolean mContentChanged;
    private boolean calculating = false; // is it calculating or nor
    /**
     * Read only through getWaypointsChanged, which also requires a stored route id.
     */
    private boolean waypointsChanged = false; // has waypoints list changed
    private boolean isLastRoute; // if route is last, dont save points , just show them
    /**
     * True from the moment onClick opens the save-changes dialog until triggerCalculate runs;
     * isCalculatingTripChanges reports it.
     */
    private boolean isChangesPopupVisible = false;

    /**
     * onCreate reads these arguments back; the title is put under a literal key rather than one of
     * the constants above.
     */
    public static NewTripFragment newInstance(String title, long routeId, boolean isLastRoute) {
        NewTripFragment frag = new NewTripFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", title);
        args.putLong(BUNDLE_KEY_ROUTE_ID, routeId);
        args.putBoolean(KEY_IS_LAST_ROUTE, isLastRoute);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the list and flags after recreation, which is why onCreate skips the loader
        // when a point list was saved.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_ROUTE_POINTS)) {
                mItems = savedInstanceState.getParcelableArrayList(KEY_ROUTE_POINTS);
            }

            if (savedInstanceState.containsKey(KEY_CHANGES_POPUP)) {
                isChangesPopupVisible = savedInstanceState.getBoolean(KEY_CHANGES_POPUP);
            }

            if (savedInstanceState.containsKey(KEY_CALCULATING)) {
                calculating = savedInstanceState.getBoolean(KEY_CALCULATING);
            }

            if (savedInstanceState.containsKey(KEY_IS_LAST_ROUTE)) {
                isLastRoute = savedInstanceState.getBoolean(KEY_IS_LAST_ROUTE);
            }

        }

        // Arguments are applied after saved state, so their isLastRoute wins, and waypointsChanged
        // is reset to false on every create, including recreation.
        Bundle args = getArguments();
        if (args != null && args.containsKey(BUNDLE_KEY_ROUTE_ID)) {
            mRouteId = args.getLong(BUNDLE_KEY_ROUTE_ID);
            waypointsChanged = false;
            isLastRoute = args.getBoolean(KEY_IS_LAST_ROUTE);
        }

        mDaoManager = new ViagoDAOManager(mParentActivity);
        IntentFilter filter = new IntentFilter(ViagoConstants.RoutePlanningConstants.ROUTE_POINTS_DELETED_ACTION);
        // Registered for the whole fragment lifetime and unregistered in onDestroy, so deletions
        // are still handled while the view is being recreated.
        LocalBroadcastManager.getInstance(mParentActivity).registerReceiver(mLocalReceiver, filter);

        // Stored points are loaded only when no list was restored from saved state.
        if (mRouteId != -1 && (savedInstanceState == null
                || !savedInstanceState.containsKey(KEY_ROUTE_POINTS))) {
            // The loaded list arrives in onLoadFinished, which replaces mItems and binds it to the
            // adapter.
            getLoaderManager().restartLoader(ROUTE_POINTS_LOADER_ID, null, this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewStub stub = (ViewStub)view.findViewById(R.id.bottom_view);
        mProgressBar = (ProgressBar)view.findViewById(R.id.calculation_progress);
        // The footer is inflated before the adapter is set; inflateBottomView reads mItems to
        // decide whether the footer starts hidden.
        inflateBottomView(stub);
        setListAdapter();

        // A calculation restored from saved state gets its progress UI back on the new view.
        if (calculating) {
            calculating();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing mAdapter makes setListAdapter build a fresh adapter for the next view, since
        // the old one belongs to the destroyed list view.
        calculating = false;
        mAdapter = null;
        super.onDestroyView();
    }

    @Override
    protected void refresh() {
        // mItemsToDelete holds the rows picked for deletion; if it is null, only the changed flag
        // is set.
        if (mItemsToDelete != null) {
            mItems.removeAll(mItemsToDelete);
            // onStop only updates the remaining rows, so the deleted ones leave the database here.
            if (mRouteId != -1) {
                mDaoManager.removeRoutePoints(mItemsToDelete);
            }
            mAdapter.set(mItems);
            // Renumbering closes the gap left by the removed rows: deleting B from [A,B,C] leaves
            // A at order 0 and moves C from 2 to 1.
            updateRoutePointsOrder();
            toggleBottomView();
        }
        // Cleared so a later broadcast cannot remove the same rows again.
        mItemsToDelete = null;

        mContentChanged = true;
    }

    @Override
    protected void onNonActionModeListItemClick(int position, long id) {
        // Do nothing
    }

    @Override
    protected void onActionEdit(RoutePoint mSelectedItem) {
    }

    /**
     * The dialog receives the pending rows; the actual removal happens in refresh once the
     * deletion broadcast arrives.
     */
    @Override
    protected void onActionDelete() {

        // Launch the delete route points confirmation dialog
        DeleteRoutePointsConfirmationDialog frag = DeleteRoutePointsConfirmationDialog.newInstance(mItemsToDelete);
        frag.show(getFragmentManager(), null);

    }

    /**
     * The footer's text view acts as the Calculate button, and its clicks reach onClick with id
     * R.id.text.
     */
    private void inflateBottomView(ViewStub stub) {
        stub.setLayoutResource(R.layout.route_planning_footer);
        mBottomView = stub.inflate();
        TextView bottom = (TextView)mBottomView.findViewById(R.id.text);
        bottom.setText(getString(R.string.RR_CALCULATE));
        bottom.setOnClickListener(this);

        //If there are fewer than two waypoints, hide "Calculate"  button (bottom view)
        if (mItems == null || mItems.size() < 2) {
            mBottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Footer Calculate either asks to save the changes first or calculates at once; last
        // routes always calculate at once because their points are not stored.
        if (viewId == R.id.text) {

            // Ask to save changes, if waypoints have changed previously
            if (getWaypointsChanged() && !isLastRoute) {

                // getWaypointsChanged only passes with a real route id, so the route lookup for
                // the dialog message has an id to use.
                isChangesPopupVisible = true;

                String msg = getResources().getString(R.string.RR_SAVE_CHANGES_TO_TRIP,
                        mDaoManager.getRoute(mRouteId).getName());
                SaveTripChangesDialogBuilder.newInstance(msg).show(getFragmentManager(), null);
            }

            else {
                triggerCalculate();
            }

        } else if (viewId == R.id.btn_add) {
            // The chosen place comes back in onActivityResult under SELECT_LOCATION_REQUEST_CODE.
            Intent intent = new Intent(mParentActivity, SelectLocationListActivity.class);
            startActivityForResult(intent, ViagoConstants.AddressSearchConstants.SELECT_LOCATION_REQUEST_CODE);
        }
    }

    /**
     * Appends the place with its order set to the current size; for example, with two points
     * present the new one gets order 2. Needs a live adapter. It sets neither change flag; the
     * caller sets waypointsChanged.
     */
    public void addWaypoint(Place place) {

        if(mItems == null) {
            mItems = new ArrayList<RoutePoint>();
        }

        RoutePoint point = new RoutePoint(mRouteId, place, mItems.size());
        mItems.add(point);
        mAdapter.set(mItems);

        // With the second point added, the footer becomes visible when nothing is being edited or
        // calculated.
        toggleBottomView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ViagoConstants.AddressSearchConstants.SELECT_LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The place is read under a literal extra key, and the result must carry it for
            // addWaypoint to get a place.
            Place place = data.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
            addWaypoint(place);
            waypointsChanged = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mItems != null)
            outState.putParcelableArrayList(KEY_ROUTE_POINTS, (ArrayList<? extends Parcelable>)mItems);
        outState.putBoolean(KEY_CHANGES_POPUP, isChangesPopupVisible);
        outState.putBoolean(KEY_CALCULATING, calculating);
    }

    /**
     * The adapter is created once per view and reused while mAdapter is set; the current list is
     * pushed into it and the selection is reapplied each time.
     */
    private void setListAdapter() {

        // Set up our adapter
        if (mAdapter == null) {
            mAdapter = new RoutePointsListAdapter(mParentActivity, mListView);
            mListView.setAdapter(mAdapter);
        }

        if (mItems != null) {
            mAdapter.set(mItems);
            updateSelection();
        }
    }

    /**
     * Callers set calculating to true first; that value makes both toggles hide the footer and
     * disable the add button, and it also gates hiding the menu item.
     */
    private void calculating() {
        mProgressBar.setVisibility(View.VISIBLE);
        toggleBottomView();
        toggleAddView();
        if (menuItem != null && calculating) {
            menuItem.setVisible(false);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false during a calculation stops a long press from starting selection, so rows
        // cannot be deleted mid-calculation.
        if (calculating)
            return false;
        return super.onItemLongClick(parent, view, position, id);
    }

    /**
     * Returns whether a calculation was running before the call, so the caller can tell a real
     * stop from a no-op. The footer reappears only with two or more points.
     */
    public boolean stopCalculating() {
        boolean restoreCalculating = calculating;
        calculating = false;
        mProgressBar.setVisibility(View.GONE);
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
        toggleBottomView();
        toggleAddView();
        return restoreCalculating;
    }

    /**
     * Sends the places to the route planner in list order and then shows the calculating UI.
     * Unlike triggerCalculate, it leaves the dialog flag as it is.
     */
    public void startCalculating() {
        List<Place> places = new ArrayList<Place>();
        for (RoutePoint point : mItems) {
            places.add(point.getPlace());
        }

        ViagoSingleton.getInstance().getRoutePlanningManager().calculateRoute(places);
        calculating = true;
        calculating();
    }

    /**
     * Reloads the stored points through the loader; onLoadFinished then replaces mItems with what
     * the database holds.
     */
    public void storeCalculatedRoute() {
        getLoaderManager().restartLoader(ROUTE_POINTS_LOADER_ID, null, this);
    }

    @Override
    protected boolean isEditSupported() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(mParentActivity).unregisterReceiver(mLocalReceiver);

    }

    @Override
    public void drop(int from, int to) {
        // After super.drop, each point's order is rewritten from its list position, and the list
        // is marked changed.
        super.drop(from, to);
        updateRoutePointsOrder();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Writes only when something changed and the route is stored; the flag is cleared so later
        // stops do not write again.
        if (mContentChanged && mRouteId != -1) {
            mDaoManager.updateRoutePoints(mItems);
            mContentChanged = false;
        }
    }

    private void updateRoutePointsOrder() {
        // Each point's order becomes its list index, which onStop writes.
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setOrderInRoute(i);
        }
        // waypointsChanged makes Calculate ask to save, and mContentChanged makes onStop write the
        // new orders.
        waypointsChanged = true;
        mContentChanged = true;
    }

    @Override
    public Loader<List<RoutePoint>> onCreateLoader(int id, Bundle args) {
        // Loads the points that belong to mRouteId.
        return new RoutePointsLoader(mParentActivity, mRouteId);
    }

    @Override
    public void onLoadFinished(Loader<List<RoutePoint>> loader, List<RoutePoint> data) {
        // A null result leaves the current list untouched.
        if (data != null) {
            mItems = data;
            setListAdapter();

            // A stored route (positive id) that loads with no points has its route record removed.
            if (mItems.isEmpty() && mRouteId > 0) {
                mDaoManager.removeRoute(mRouteId);
            }

            toggleBottomView();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<RoutePoint>> loader) {
        // The adapter may already be null after onDestroyView, hence the separate check.
        if (mItems != null) {
            mItems.clear();
            if (mAdapter != null) {
                mAdapter.set(mItems);
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        //hide the bottom view while in action mode
        mBottomView.setVisibility(View.GONE);

        return super.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

        // Once selection ends, the footer visibility is worked out again from the current state.
        super.onDestroyActionMode(mode);
        toggleBottomView();
    }

    /**
     * Footer rule: hidden while editing or calculating, otherwise shown only with at least two
     * points. With one point it is GONE, and with three points and no calculation it is VISIBLE.
     */
    private void toggleBottomView() {

        //set Bottom view as per visibility parameters
        if (isInEditMode() || calculating) {
            mBottomView.setVisibility(View.GONE);
        }
        else if (mItems != null && mItems.size() > 1) {
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * The add button lives outside this fragment; it is stored here and its enabled state is set
     * at once from the current calculating flag.
     */
    public void setAddView(ImageButton view) {
        addViewBtn = view;
        toggleAddView();
    }

    public void toggleAddView() {
        if (addViewBtn != null) {
            if (calculating) {
                addViewBtn.setEnabled(false);
            } else {
                addViewBtn.setEnabled(true);
            }
        }
    }

    /**
     * Stays false for an unstored route (id -1) even after edits, so such routes are never
     * prompted to save.
     */
    public boolean getWaypointsChanged() {
        return (waypointsChanged) && mRouteId != -1 ;
    }

    public void setWaypointsChanged(boolean val) {
        waypointsChanged = val;
    }

    public boolean isCalculating() {
        return calculating;
    }

    /**
     * Reports whether the save-changes dialog is open (not yet followed by triggerCalculate), not
     * whether a route is calculating.
     */
    public boolean isCalculatingTripChanges() {
        return isChangesPopupVisible;
    }

  //Task to update routepoints in the DB
    static class SaveRoutePointsTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * The caller's list is stored as passed, not copied.
         */
        private List<RoutePoint> mPointsToSave;
        private long mRouteId;
        private Context appContext;

        public SaveRoutePointsTask(Context applicationContext, List<RoutePoint> pointsToSave, long routeId) {
            mPointsToSave = pointsToSave;
            mRouteId = routeId;
            appContext = applicationContext;
        }

        @Override
        protected Void doInBackground(Void... params) {
            //clear existing values
            new ViagoDAOManager(appContext).clearRoutePoints(mRouteId);

            //insert new values
            updateRoutePoints(mRouteId, mPointsToSave, new ViagoDAOManager(appContext));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    };

    /**
     * Stamps each point with the route id and with its index as the order before saving it; for
     * example, the third point gets order 2.
     */
    private static void updateRoutePoints(long routeId, List<RoutePoint> places,
            ViagoDAOManager daoManager) {

        for (int i = 0; i < places.size(); i++) {
            RoutePoint point = places.get(i);
            point.setRouteId(routeId);
            point.setOrderInRoute(i);
            daoManager.saveRoutePoint(point);
        }

    }

    //update routepoints to DB
    public void updateRoutePoints() {

        // The flag is cleared even when nothing is written, that is, with fewer than two points or
        // a last route.
        waypointsChanged = false; // now the changes are saved.

        // No need to store routepoints if the route is last & unsaved
        if (mItems.size() > 1 && !isLastRoute) {
            // Needs an attached activity to get the application context the task uses.
            SaveRoutePointsTask saveTask = new SaveRoutePointsTask(getActivity().getApplicationContext(), mItems, mRouteId);
            saveTask.execute();
        }
    }

    /**
     * Clears the dialog flag so a recreated fragment no longer treats the dialog as open, then
     * sends the places in list order and shows the calculating UI.
     */
    public void triggerCalculate() {
        // start calculating the route
        calculating = true;
        isChangesPopupVisible = false;

        List<Place> places = new ArrayList<Place>();
        for (RoutePoint point : mItems) {
            places.add(point.getPlace());
        }
        ViagoSingleton.getInstance().getRoutePlanningManager().calculateRoute(places);
        calculating();
    }

    public boolean isLastRoute() {
        return isLastRoute;
    }

    private BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case; waypointsChanged is set for every intent this
            // receiver gets, and only the deletion action is registered for it.
            if (ViagoConstants.RoutePlanningConstants.ROUTE_POINTS_DELETED_ACTION.equalsIgnoreCase(intent.getAction())) {
                refresh();
            }

            // any addition / deletion registers a waypoint change
            waypointsChanged = true;
        }
    };
}
