/*
 * Bottom bar of the alternative-routes screen: two toggle buttons choose fastest or shortest, and
 * a third starts navigation. Each choice is reported to the host activity through
 * OnAlternativeRouteBottomListener. The host is captured in onAttach and dropped in onDetach, so
 * listener calls depend on the fragment being attached. The selected kind and whether only one
 * route exists are saved and re-applied when the view is rebuilt; the host switches the bar to
 * single-route mode with initSingleRoute.
 */
package com.garmin.android.apps.viago.hybrid.alternativeroutes;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

public class AlternativeRoutesBottomFragment extends Fragment {

    /**
     * Host activity; set in onAttach and null after onDetach.
     */
    private OnAlternativeRouteBottomListener mBottomBarListener;
    private TextView mShortestRouteBtn;
    private TextView mFastestRouteBtn;
    private TextView mUpdateRouteTitle;
    private ImageView mStartRouteBtn;
    private boolean isFastest = true;
    private boolean isSingleRoute;
    private static String IS_FASTEST_KEY = "IS_FASTEST_KEY";
    private static String IS_SINGLE_ROUTE_KEY = "IS_SINGLE_ROUTE_KEY";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alternative_routes_bottom_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view, savedInstanceState);
    }

    private void initViews(View root, Bundle savedInstanceState) {
        mFastestRouteBtn = (TextView)root.findViewById(R.id.fastest_route);
        mShortestRouteBtn = (TextView)root.findViewById(R.id.shortest_route);
        mStartRouteBtn = (ImageView)root.findViewById(R.id.navigate_to_route);
        mUpdateRouteTitle = (TextView)root.findViewById(R.id.alternative_routes_updated_title);
        // Each toggle updates the field, swaps the button styling and notifies the host, which
        // re-renders the preview.
        mShortestRouteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFastest = false;
                initShortest();
            }
        });
        mFastestRouteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFastest = true;
                initFastest();
            }
        });
        mStartRouteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomBarListener.startNavigation();
            }
        });

        // On recreation the visual state is rebuilt from the saved flags; restoring a two-route
        // choice also calls the host's select method again, while single-route mode does not call
        // the host.
        if (savedInstanceState != null) {
            isSingleRoute = savedInstanceState.getBoolean(IS_SINGLE_ROUTE_KEY, false);
            isFastest = savedInstanceState.getBoolean(IS_FASTEST_KEY, false);
            if (isSingleRoute) {
                initSingleRoute(isFastest);
            }
            else if (isFastest) {
                initFastest();
            }
            else {
                initShortest();
            }
        }
    }

    /**
     * Gives the shortest button the first drawable and the fastest button the other; initFastest
     * does the reverse.
     */
    private void initShortest() {
        mShortestRouteBtn.setBackgroundResource(R.drawable.rr_icns_map_route_1);
        mFastestRouteBtn.setBackgroundResource(R.drawable.rr_icns_map_route_3);
        mUpdateRouteTitle.setText(R.string.RR_SHORTEST_ROUTE);
        mBottomBarListener.selectShortestRoute();
    }

    private void initFastest() {
        mFastestRouteBtn.setBackgroundResource(R.drawable.rr_icns_map_route_1);
        mShortestRouteBtn.setBackgroundResource(R.drawable.rr_icns_map_route_3);
        mUpdateRouteTitle.setText(R.string.RR_FASTEST_ROUTE);
        mBottomBarListener.selectFastestRoute();
    }

    /**
     * Called by the host when only one route exists: it hides both toggles so no switch is offered
     * and shows the title for the route's own kind. Unlike the toggle methods, it does not call
     * back into the host. It must run after onViewCreated, since it uses the views set there.
     */
    public void initSingleRoute(boolean isFastest) {
        this.isFastest = isFastest;
        isSingleRoute = true;
        mShortestRouteBtn.setVisibility(View.GONE);
        mFastestRouteBtn.setVisibility(View.GONE);
        mUpdateRouteTitle.setText(isFastest ? R.string.RR_FASTEST_ROUTE : R.string.RR_SHORTEST_ROUTE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the listener; any other host fails here rather than at the first
        // click.
        if (activity instanceof OnAlternativeRouteBottomListener) {
            mBottomBarListener = (OnAlternativeRouteBottomListener)activity;
        }
        else {
            throw new ClassCastException("Parent class must implement OnAlternativeRouteBottomListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBottomBarListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_FASTEST_KEY, isFastest);
        outState.putBoolean(IS_SINGLE_ROUTE_KEY, isSingleRoute);
    }

    public interface OnAlternativeRouteBottomListener {
        public void selectFastestRoute();
        public void selectShortestRoute();
        public void startNavigation();
    }
}
