package com.garmin.android.apps.viago.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.routeplanning.Route;
import com.garmin.android.apps.viago.hybrid.routeplanning.RoutePoint;
import com.garmin.android.apps.viago.utils.ViagoConstants;

import java.util.ArrayList;

/**
 * This class is responsible for showing rename dialog. 
 * Sets the Name of the Route to be edited as the initial text and 
 * allows user to modify edit text box to enter a new name.
 * Provides a dialog with title edit route name
 *
 */

public class EditRouteNameDialog extends DialogFragment {

    private Route mRoute;
    static final String ROUTE_ARGS_KEY = "ROUTE_ARGS_KEY";
    static final String HINT_ARGS_KEY = "HINT_ARGS_KEY";

    private EditText mEditName;

    /**
     * Creates a new EditRouteNameDialog with route passed in as argument
     */
    public static EditRouteNameDialog newInstance(Route route) {

        EditRouteNameDialog frag = new EditRouteNameDialog();
        Bundle args = new Bundle();
        args.putParcelable(ROUTE_ARGS_KEY, route);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The route must have been supplied through newInstance; onCreateDialog reads it from the
        // arguments on every creation.
        mRoute = (Route) getArguments().getParcelable(ROUTE_ARGS_KEY);

        String hint = null;
        // After recreation, show the text the user had typed rather than the stored route name.
        if (savedInstanceState != null && savedInstanceState.containsKey(HINT_ARGS_KEY)) {
            hint = savedInstanceState.getString(HINT_ARGS_KEY);
        } else {
            hint = mRoute.getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.RR_EDIT_NAME_POPUP_TITLE);
        builder.setPositiveButton(R.string.RR_SAVE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = mEditName.getText().toString();

                ViagoDAOManager rrDaoManager = new ViagoDAOManager(getActivity());

                // An empty name only shows a toast, and the button still closes the dialog with
                // nothing saved.
                if (TextUtils.isEmpty(newName)) {
                    // no name received
                    Toast.makeText(getActivity(), R.string.RR_PLEASE_ENTER_A_NAME, Toast.LENGTH_LONG).show();
                } else if (mRoute.getListingOrder() == 0) {
                    // A route with listing order 0 is not renamed in place. Its points are copied
                    // into a newly saved route with the new name.
                    ArrayList<RoutePoint> routeInfo = (ArrayList<RoutePoint>) rrDaoManager.getAllRoutePoints(mRoute.getId());

                    mRoute = new Route();
                    mRoute.setName(newName);
                    long routeId = rrDaoManager.saveRoute(mRoute);

                    // The copied points are numbered from 0 in the order getAllRoutePoints
                    // returned them.
                    for (int i = 0; i < routeInfo.size(); ++i) {
                        RoutePoint pointToAdd = new RoutePoint(routeId, routeInfo.get(i).getPlace(), i);
                        rrDaoManager.saveRoutePoint(pointToAdd);
                    }
                    // the route has been saved with a new name, broadcast the action to trigger
                    // updating the list
                    Intent intent = new Intent(ViagoConstants.RoutePlanningConstants.ROUTE_RENAMED_ACTION);
                    // Listeners refresh the route list on this action in both branches.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } else {
                    // rename the route in the database
                    mRoute.setName(newName);
                    rrDaoManager.updateRoute(mRoute);
                    // the route has been saved with a new name, broadcast the action to trigger
                    // updating the list
                    Intent intent = new Intent(ViagoConstants.RoutePlanningConstants.ROUTE_RENAMED_ACTION);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        });
        builder.setNegativeButton(R.string.RR_CANCEL, null);

        // set the view for the dialog
        mEditName = new EditText(getActivity());
        mEditName.setText(hint);
        builder.setView(mEditName);

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save value of edit text
        outState.putString(HINT_ARGS_KEY, mEditName.getText().toString());
    }

}
