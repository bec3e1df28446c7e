/*
 * Shows the saved routes. It loads them with RoutesListLoader through the support LoaderManager
 * and hands a tapped route to the host activity, which must implement OnRouteSelectedListener.
 * Local broadcasts for renamed or deleted routes restart the loader. Drag-and-drop reordering
 * rewrites each route's listing order and saves all routes through the DAO. The first row, the
 * route with listing order 0, holds a new trip: drops to or from it are ignored and it is taken
 * out of the delete set. mItems, mAdapter and mListView are inherited from
 * AbstractEditableListFragment.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.fragment.AbstractEditableListFragment;
import com.garmin.android.apps.viago.fragment.DeleteRoutesConfirmationDialog;
import com.garmin.android.apps.viago.fragment.EditRouteNameDialog;
import com.garmin.android.apps.viago.utils.ViagoConstants;

import java.util.List;

public class RoutesListFragment extends AbstractEditableListFragment<Route>
        implements LoaderManager.LoaderCallbacks<List<Route>> {

    /**
     * The one loader this fragment uses; restarting it under this id drops any earlier load and
     * runs a new query.
     */
    private static final int ROUTES_LOADER_ID = 0;
    private ViagoDAOManager mDaoManager;
    private OnRouteSelectedListener mListener;

    public static RoutesListFragment newInstance(String headerTitle) {
        RoutesListFragment fragment = new RoutesListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", headerTitle);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void refresh() {
        // restartLoader rather than initLoader, so a fresh query runs even when the loader already
        // holds data.
        getLoaderManager().restartLoader(ROUTES_LOADER_ID, null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so broadcasts still arrive while the view
        // is destroyed; refresh then only restarts the loader.
        registerReceiver();

        mDaoManager = new ViagoDAOManager(mParentActivity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mListener = (OnRouteSelectedListener) activity;
        } catch (ClassCastException e) {
            // The cast failure is rethrown with a message naming the host activity.
            throw new ClassCastException("Activity " + activity.getLocalClassName() + " must implement OnRouteSelectedListener!");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment holds no reference to the detached activity.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mParentActivity).unregisterReceiver(mLocalReceiver);
    }

    @Override
    public void onDestroyView() {
        // Nulling the adapter makes the next setListAdapter build a fresh one bound to the new
        // list view.
        mAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that mListView exists when the load finishes; each newly created
        // view triggers a new load.
        getLoaderManager().restartLoader(ROUTES_LOADER_ID, null, this);
    }

    /**
     * Outside action mode a tap only forwards the route at that position to the host activity.
     */
    @Override
    protected void onNonActionModeListItemClick(int position, long id) {
        //propagate the click - this should be handled by the parent activity
        mListener.onRouteSelected(mAdapter.getItem(position));
    }


    // ---------------------------------------- ABSTRACT EDIT BEHAVIOR ---- //

    @Override
    protected void onActionEdit(Route route) {
        EditRouteNameDialog dialog = EditRouteNameDialog.newInstance(route);
        dialog.show(getFragmentManager(), null);
    }

    @Override
    protected void onActionDelete() {
        //remove the first entry which is the "New trip" field. This column should not be deleted
        for (Route r : mItemsToDelete) {
            // Only the first route with listing order 0 is removed. Breaking right after the
            // removal ends the for-each loop before its iterator touches the changed collection
            // again.
            if (r.getListingOrder() == 0) {
                mItemsToDelete.remove(r);
                break;
            }
        }
        DeleteRoutesConfirmationDialog dialog = DeleteRoutesConfirmationDialog.newInstance(mItemsToDelete);
        dialog.show(getFragmentManager(), null);
    }

    // ---------------------------------------- LOADER INTERFACE METHODS ---- //

    @Override
    public Loader<List<Route>> onCreateLoader(int id, Bundle args) {
        return new RoutesListLoader(mParentActivity);
    }

    @Override
    public void onLoadFinished(Loader<List<Route>> loader, List<Route> items) {
        // A null result leaves both the current items and the adapter as they were.
        if (items != null) {
            mItems = items;
            // The adapter must hold the new items before updateSelection runs.
            setListAdapter();
            updateSelection();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Route>> loader) {
        // The list is cleared in place and, if an adapter still exists, pushed to it, so the view
        // stops showing rows from the reset loader.
        if (mItems != null) {
            mItems.clear();
            if (mAdapter != null) {
                mAdapter.set(mItems);
            }
        }
    }

    // --------------------------------- HELPER METHODS USED FOR LIST MANAGEMENT ---- //

    private void setListAdapter() {
        // The adapter is created once per view; later loads only swap its items.
        if (mAdapter == null) {
            mAdapter = new RoutesListAdapter(mParentActivity, mListView);
            mListView.setAdapter(mAdapter);
        }

        if (mItems != null) {
            mAdapter.set(mItems);
        }
    }

    // --------------------------------------- RECEIVING BROADCASTS ---- //

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(ViagoConstants.RoutePlanningConstants.ROUTE_RENAMED_ACTION);
        filter.addAction(ViagoConstants.RoutePlanningConstants.ROUTES_DELETED_ACTION);
        LocalBroadcastManager.getInstance(mParentActivity).registerReceiver(mLocalReceiver, filter);
    }

    private BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The filter already limits the actions; the case-insensitive check also accepts an
            // action string with different letter case.
            if (ViagoConstants.RoutePlanningConstants.ROUTE_RENAMED_ACTION.equalsIgnoreCase(action)
                    || ViagoConstants.RoutePlanningConstants.ROUTES_DELETED_ACTION.equalsIgnoreCase(action)) {
                refresh();
            }
        }
    };

    // -------------------------------------------- REORDERING ITEMS ---- //

    /*
     * the super call will modify mItems. We only need to update the routes DAO
     */
    @Override
    public void drop(int from, int to) {
        // Example: dragging row 3 onto row 0, or row 0 anywhere, does nothing, so the new-trip row
        // always stays first.
        if (from == 0 || to == 0) {
            //Dont do anything in this case since the first item is the place holder for the new trip
            return;
        }
        // updateRoutesOrder has to run after super.drop so that the new positions are the ones
        // saved.
        super.drop(from, to);
        updateRoutesOrder();
    }

    /**
     * Updates the listing order of each entry in mItems and than presist them to the DB
     */
    private void updateRoutesOrder() {
        // Each route's listing order becomes its index. Example: after moving row 3 to row 1, the
        // routes at rows 1, 2 and 3 get orders 1, 2 and 3, and the first row keeps 0.
        for (int i = 0; i < mItems.size(); i++) {
            Route r = mItems.get(i);
            r.setListingOrder(i);
        }

        // The whole list is saved, not just the routes that moved.
        mDaoManager.updateRoutes(mItems);
    }

    // ------------------------------------------ ROUTE SELECTION ---- //

    public interface OnRouteSelectedListener {
        public void onRouteSelected(Route route);
    }
}
