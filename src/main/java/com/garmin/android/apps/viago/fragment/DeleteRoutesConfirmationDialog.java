package com.garmin.android.apps.viago.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.routeplanning.Route;
import com.garmin.android.apps.viago.utils.ViagoConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class extends AbsDeleteItemsConfirmationDialog implementing the deleteSelectedItems function
 * to delete Routes selected by the user. 
 * 
 */

public class DeleteRoutesConfirmationDialog extends AbsDeleteItemsConfirmationDialog<Route>{

    /**
     * Creates a new DeleteRoutesConfirmationDialog with the routesToDelete passed in as arguments
     * stored with the key DELETE_ITEMS_ARGS_KEY
     */
    public static DeleteRoutesConfirmationDialog newInstance(ArrayList<Route> routesToDelete) {

        DeleteRoutesConfirmationDialog frag = new DeleteRoutesConfirmationDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("DELETE_ITEMS_ARGS_KEY", routesToDelete);
        frag.setArguments(args);

        return frag;
    }

    @Override
    protected void deleteSelectedItems(ArrayList<Route> items) {
        // The task keeps the activity context from here for both the database work and the
        // broadcast, so it can finish after the dialog has closed.
        DeleteRoutesTask task = new DeleteRoutesTask(getActivity(), items);
        task.execute();
    }

    /**
     * Deletes routes in the background and signals the list to update
     */
    private static class DeleteRoutesTask extends AsyncTask<Void, Void, Void> {
        private Context mContext;
        private List<Route> mRoutesToDelete;

        public DeleteRoutesTask(Context context, List<Route> itemsToDelete) {
            mContext = context;
            mRoutesToDelete = itemsToDelete;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // delete routes that were selected
            for (Route route : mRoutesToDelete) {
                // Routes with a listing order of 0 never trigger a delete call here.
                if (route.getListingOrder() != 0) {
                    ViagoDAOManager rrDaoManager = new ViagoDAOManager(mContext);
                    rrDaoManager.deleteRoutes(Collections.singletonList(route));
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // the routes were deleted, signal the list to update
            Intent intent = new Intent(ViagoConstants.RoutePlanningConstants.ROUTES_DELETED_ACTION);
            // Sent after every run, even when no route had a nonzero listing order.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

}
