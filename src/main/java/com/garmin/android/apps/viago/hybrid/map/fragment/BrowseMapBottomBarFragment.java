/*
 * Provides the bottom bar for browse-map mode, with three buttons that forward to the hosting
 * MapActivity: show the entire route, toggle between 2D and 3D, and return to the current
 * position. The 3D state lives in a static flag that updateMapOrientation flips. It also sends the
 * matching MapOrientation to the activity and relabels the toggle button. A separate instance flag
 * records when showing the entire route forced the map out of 3D, so leaving route overview can
 * restore it. Both flags are saved to and restored from the instance state bundle.
 */
package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.MapOrientation;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;

public class BrowseMapBottomBarFragment extends Fragment implements View.OnClickListener {

    private final static String MAP_ORIENTATION_FORCED_KEY = "MAP_ORIENTATION_FORCED_KEY";
    private final static String MAP_ORIENTATION_3D_KEY = "MAP_ORIENTATION_3D_KEY";


    /**
     * True only after show-entire-route flipped the map from 3D to north-up. onExitRouteOverview
     * reads it to flip back once and then clears it.
     */
    private boolean mIs2DOrientationForced;

    /**
     * Static, so the value is shared by every instance of this fragment. onCreateView resets it to
     * false when there is no saved state, so a fresh fragment starts in 2D.
     */
    private static boolean isOrientation3D = false;

    private TextView mTextView2DAnd3D;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            mIs2DOrientationForced = savedInstanceState.getBoolean(MAP_ORIENTATION_FORCED_KEY);
            isOrientation3D = savedInstanceState.getBoolean(MAP_ORIENTATION_3D_KEY);
        } else {
            isOrientation3D = false;
        }

        View view = inflater.inflate(R.layout.browse_map_bottom_bar, container, false);
        initViews(view);
        // Must run after initViews so the toggle button exists; otherwise switch2D3DIcon finds a
        // null view and leaves the label unset.
        getOrientation3DImage();
        return view;
    }

    private void getOrientation3DImage() {
        switch2D3DIcon(isOrientation3D);
    }

    /**
     * Set 3D orientation for map
     * @param is3D
     */
    public void setOrientation3D(boolean is3D) {
        // Only stores the flag: the button label and the map orientation are not updated here.
        isOrientation3D = is3D;
    }

    @Override
    public void onClick(View v) {
        if (getActivity() instanceof MapActivity) {
            MapActivity activity = (MapActivity) getActivity();
            switch (v.getId()) {
                case R.id.show_entire_route:
                    activity.showEntireRoute();
                    // Route overview is shown north-up. From 3D the map is toggled and the change
                    // is remembered so it can be undone later; from 2D nothing is recorded.
                    if (isOrientation3D) {
                        updateMapOrientation(activity);
                        mIs2DOrientationForced = true;
                    }
                    break;
                case R.id.switch_2d_3d:
                    updateMapOrientation(activity);
                    // Clearing the flag before onExitRouteOverview stops that method from toggling
                    // a second time and cancelling the user's explicit switch.
                    mIs2DOrientationForced = false;
                    onExitRouteOverview(activity, true);
                    break;
                case R.id.back_to_current_pos:
                    activity.backToCurrentPosition();
                    onExitRouteOverview(activity, false);
                    break;
                default:
                    //do nothing
            }
        }
    }

    /**
     * Set 2D or 3D icon on button.
     * @param isTiltTo3D, {@code true} Set 2D icon on button,
     *                    {@code false} Set 3D icon on button.
     */
    public void switch2D3DIcon(boolean isTiltTo3D) {
        if (mTextView2DAnd3D != null) {
            // The label names the mode the button switches to, so while in 3D it reads 2D.
            if (isTiltTo3D) {
                mTextView2DAnd3D.setText("2D");
            } else {
                mTextView2DAnd3D.setText("3D");
            }
        }
    }

    private void updateLayoutParams() {
        // The cast assumes the button's parent is a RelativeLayout. Aligning it to the parent's
        // left edge repositions it once the route button is gone.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextView2DAnd3D.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mTextView2DAnd3D.setLayoutParams(params);
    }

    private void initViews(View root) {
        mTextView2DAnd3D = (TextView) root.findViewById(R.id.switch_2d_3d);
        mTextView2DAnd3D.setOnClickListener(this);

        View backToCurrentPos = root.findViewById(R.id.back_to_current_pos);
        backToCurrentPos.setOnClickListener(this);

        View showEntireRoute = root.findViewById(R.id.show_entire_route);
        Activity activity = getActivity();
        // The route button is wired only while the host MapActivity is navigating. Otherwise it is
        // removed from the layout and the toggle button is moved left.
        if (activity != null &&
                activity instanceof MapActivity &&
                ((MapActivity) activity).isNavigating()) {
            showEntireRoute.setOnClickListener(this);
        } else {
            showEntireRoute.setVisibility(View.GONE);
            updateLayoutParams();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(MAP_ORIENTATION_FORCED_KEY, mIs2DOrientationForced);
        outState.putBoolean(MAP_ORIENTATION_3D_KEY, isOrientation3D);
    }

    private void updateMapOrientation(MapActivity activity) {
        // Example: false becomes true, MAP_3D is sent and the label reads 2D; true becomes false,
        // MAP_NORTH_UP is sent and the label reads 3D.
        isOrientation3D = !isOrientation3D;
        activity.setOrientationChange(isOrientation3D
                ? MapOrientation.MAP_3D : MapOrientation.MAP_NORTH_UP);
        switch2D3DIcon(isOrientation3D);
    }

    /**
     * The fragment has to clean up before hide, there are several different cases: <br>
     * 1. MapMode changed, forced change back to north up if needed <br>
     */
    public void onExitBrowseMapMode() {
        if (getActivity() instanceof MapActivity) {
            onExitRouteOverview((MapActivity) getActivity(), false);
        }
    }

    /**
     * isBackToCCP is passed straight to the activity. It is true from the 2D/3D toggle and false
     * from back-to-position and onExitBrowseMapMode.
     */
    private void onExitRouteOverview(MapActivity activity, boolean isBackToCCP) {
        if (mIs2DOrientationForced) {
            updateMapOrientation(activity);
            mIs2DOrientationForced = false;
        }
        activity.exitRouteOverview(isBackToCCP);
    }
}
