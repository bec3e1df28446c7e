/*
 * Shows the places of a calculated route in a list of non-clickable rows, and swaps the action bar
 * for a data-field bar showing the route's total distance and time. A RouteInfo and a Route travel
 * in the arguments bundle; onCreate builds the adapter from the RouteInfo, setupActionBar reads it
 * again, and onClick forwards both objects to RouteOverviewActivity. When detached, the fragment
 * asks a RoutePlanningMainActivity host to set its own action bar up again.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.view.DataFieldsView;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;

/**
 * Fragment that displays the waypoints of a calculated route.
 */
public class CalculatedTripFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys; only newInstance writes them.
     */
    private static final String EXTRA_ROUTE = "EXTRA_ROUTE";
    private static final String EXTRA_ROUTE_INFO = "EXTRA_ROUTE_INFO";
    
    private DataFieldsView mNavigationBar;
    private CalculatedRoutePointsAdapter mAdapter;

    /**
     * The Route is not used for display; it is only forwarded when the bottom text is clicked.
     */
    public static CalculatedTripFragment newInstance(RouteInfo routeInfo, Route route) {
        CalculatedTripFragment frag = new CalculatedTripFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ROUTE_INFO, routeInfo);
        args.putParcelable(EXTRA_ROUTE, route);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CalculatedTripFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        Bundle args = getArguments();
        // Without arguments mAdapter stays null, and onCreateView then sets a null adapter,
        // leaving the list empty.
        if (args != null) {
            RouteInfo info = args.getParcelable(EXTRA_ROUTE_INFO);
            // Places and the distance and time lists all come from this one RouteInfo, which keeps
            // them aligned by position in the adapter.
            ArrayList<Place> waypoints = info.getPlaces();
            mAdapter = new CalculatedRoutePointsAdapter(getActivity(), waypoints, info);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // No extra state is saved; everything needed lives in the arguments, which the fragment
        // manager restores on re-creation.
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rr_calculated_trip_layout, container, false);
        ListView lv = (ListView)root.findViewById(R.id.single_list);
        // mAdapter is built in onCreate, which runs before onCreateView.
        lv.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupBottomView(view);
        setupActionBar();
    }

    private void setupBottomView(View view) {
        TextView bottom = (TextView) view.findViewById(R.id.text);
        bottom.setText(getString(R.string.RR_ACCESSIBILITY_TRIP_PLANNER_MAP_SNAP_BACK_BUTTON_LABEL));
        bottom.setOnClickListener(this);
    }

    private void setupActionBar() {
        // The host must be an ActionBarActivity, or this cast throws.
        ActionBarActivity activity = (ActionBarActivity) getActivity();
        final ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        RouteInfo routeInfo = getArguments().getParcelable(EXTRA_ROUTE_INFO);
        
        actionBar.setCustomView(R.layout.navigation_top_bar);
        // The root of navigation_top_bar must be a DataFieldsView; initDataFields runs before the
        // totals are written into it.
        mNavigationBar = (DataFieldsView) actionBar.getCustomView();
        mNavigationBar.initDataFields();
        mNavigationBar.setClickable(false);
        mNavigationBar.updateNavigationInfoViews(routeInfo.getTotalDistance(), routeInfo.getTotalTime());
    }

    /**
     * Only a RoutePlanningMainActivity host gets its action bar rebuilt; any other host keeps this
     * fragment's custom bar.
     */
    private void restoreActionBar() {
        if (getActivity() instanceof RoutePlanningMainActivity) {
            ((RoutePlanningMainActivity) getActivity()).setupActionBar();
        }
    }

    @Override
    public void onDetach() {
        // Runs before super.onDetach(), while getActivity() still returns the host.
        restoreActionBar();
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Only the bottom text view is registered with this listener.
        switch (v.getId()) {
        case R.id.text:
            Intent intent = new Intent(getActivity(), com.garmin.android.apps.viago.hybrid.routeplanning.RouteOverviewActivity.class);
            // The cast picks the putExtra(String, Parcelable) overload for the generic result of
            // getParcelable.
            intent.putExtra(ViagoConstants.RoutePlanningConstants.ROUTE_INFO_EXTRA_KEY, (Parcelable)getArguments().getParcelable(EXTRA_ROUTE_INFO));
            intent.putExtra(ViagoConstants.RoutePlanningConstants.ROUTE_EXTRA_KEY, (Parcelable)getArguments().getParcelable(EXTRA_ROUTE));
            startActivity(intent);
            break;
        }
    }
}
