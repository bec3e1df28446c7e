/*
 * Confirms the deletion of route points and, when the user accepts, announces it with a local
 * broadcast.
 */
package com.garmin.android.apps.viago.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.hybrid.routeplanning.RoutePoint;
import com.garmin.android.apps.viago.utils.ViagoConstants;

import java.util.ArrayList;

/**
 * A dialog to show that user really wants to delete route point.
 * 
 */
public class DeleteRoutePointsConfirmationDialog extends AbsDeleteItemsConfirmationDialog<RoutePoint> {

    /**
     * Puts the list under the base class key and sets no custom message, so the dialog shows the
     * count-based default text.
     */
    public static DeleteRoutePointsConfirmationDialog newInstance(ArrayList<RoutePoint> items) {
        DeleteRoutePointsConfirmationDialog frag = new DeleteRoutePointsConfirmationDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(DELETE_ITEMS_ARGS_KEY, items);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void deleteSelectedItems(ArrayList<RoutePoint> itemsToDelete) {
        // The intent carries only the action and no extras, so the itemsToDelete list is not sent
        // with the broadcast.
        Intent intent = new Intent(ViagoConstants.RoutePlanningConstants.ROUTE_POINTS_DELETED_ACTION);
        // Uses the application context to get the local broadcast manager.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
    }
}
