/*
 * Draws the bottom bar with up to three route option buttons and a start button for the host
 * activity. Clicking an option that is not already selected swaps the button backgrounds to
 * highlight it and forwards the choice through OnMultimodalAlternativesBottomListener; the start
 * button calls startNavigation. The host must implement that interface or onAttach throws. Single
 * or dual route mode hides the extra buttons and is recorded even before the views exist, so
 * initViews applies it later; the mode and the selected index are saved for recreation.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

public class MultimodalAlternativesBottomFragment extends Fragment {

    private static String ALTERNATIVE_NO = "ALTERNATIVE_NO";
    private static String IS_SINGLE_ROUTE_KEY = "IS_SINGLE_ROUTE_KEY";
    private static String IS_DUAL_ROUTE_KEY = "IS_DUAL_ROUTE_KEY";

    /**
     * Once set these flags are never cleared; single takes priority over dual when both are true.
     */
    private boolean isSingleRoute;
    private boolean isDualRoute;
    /**
     * Selected option, 0 to 2; clicking the button of the current option does nothing.
     */
    private int mAlternativeNo;

    /**
     * Implemented by the host activity; the three select calls match indexes 0, 1 and 2.
     */
    public interface OnMultimodalAlternativesBottomListener {
        public void selectAlternativeOne();
        public void selectAlternativeTwo();
        public void selectAlternativeThree();
        public void startNavigation();
    }

    private TextView mAlternativeOneBtn;
    private TextView mAlternativeTwoBtn;
    private TextView mAlternativeThreeBtn;
    private ImageView mStartRouteBtn;

    private OnMultimodalAlternativesBottomListener mBottomBarListener;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        View view = inflater.inflate(R.layout.multimodal_alternatives_bottom_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        initViews(view, savedInstanceState);
    }

    private void initViews ( View root, Bundle savedInstanceState ) {
        mAlternativeOneBtn = (TextView) root.findViewById(R.id.alternative_1);
        mAlternativeTwoBtn = (TextView) root.findViewById(R.id.alternative_2);
        mAlternativeThreeBtn = (TextView) root.findViewById(R.id.alternative_3);
        mStartRouteBtn = (ImageView) root.findViewById(R.id.navigate_to_route);

        mAlternativeOneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                // The guard skips the reload when the shown option is clicked again.
                if (mAlternativeNo != 0 ) {
                    mAlternativeNo = 0;
                    initAlternativeOne(true);
                }

            }
        });

        mAlternativeTwoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                if (mAlternativeNo != 1 ) {
                    mAlternativeNo = 1;
                    initAlternativeTwo(true);
                }

            }
        });

        mAlternativeThreeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View v) {
                if (mAlternativeNo != 2) {
                    mAlternativeNo = 2;
                    initAlternativeThree(true);
                }

            }
        });

        mStartRouteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                // The listener is set from onAttach and stays non-null until onDetach.
                mBottomBarListener.startNavigation();
            }
        });

        // Restores the mode and highlight without calling the listener, since the activity
        // restores its own selection.
        if (savedInstanceState != null) {
            isSingleRoute = savedInstanceState.getBoolean(IS_SINGLE_ROUTE_KEY, false);
            isDualRoute = savedInstanceState.getBoolean(IS_DUAL_ROUTE_KEY, false);
            mAlternativeNo = savedInstanceState.getInt(ALTERNATIVE_NO, 0);

            if (isSingleRoute) {
                initSingleRoute();
            } else if (isDualRoute) {
                initDualRoute();
            }

            switch (mAlternativeNo) {
                case 0: initAlternativeOne(false); break;
                case 1: initAlternativeTwo(false); break;
                case 2: initAlternativeThree(false); break;
            }

        } else if (isSingleRoute) {
            initSingleRoute();
        } else if (isDualRoute) {
            initDualRoute();
        }

    }



    private void initAlternativeOne( boolean selectRoute ) {
        mAlternativeOneBtn.setBackgroundResource(R.drawable.rr_icns_map_route_1);
        mAlternativeTwoBtn.setBackgroundResource(R.drawable.rr_icns_map_route_3);
        mAlternativeThreeBtn.setBackgroundResource(R.drawable.rr_icns_map_route_3);

        // Only a click passes true, so restoring the highlight never triggers a new route review.
        if (selectRoute) {
            mBottomBarListener.selectAlternativeOne();
        }
    }

    private void initAlternativeTwo( boolean selectRoute ) {
        mAlternativeOneBtn.setBackgroundResource(R.drawable.rr_icns_map_route_3);
        mAlternativeTwoBtn.setBackgroundResource(R.drawable.rr_icns_map_route_1);
        mAlternativeThreeBtn.setBackgroundResource(R.drawable.rr_icns_map_route_3);

        if (selectRoute) {
            mBottomBarListener.selectAlternativeTwo();
        }
    }

    private void initAlternativeThree( boolean selectRoute ) {
        mAlternativeOneBtn.setBackgroundResource(R.drawable.rr_icns_map_route_3);
        mAlternativeTwoBtn.setBackgroundResource(R.drawable.rr_icns_map_route_3);
        mAlternativeThreeBtn.setBackgroundResource(R.drawable.rr_icns_map_route_1);

        if (selectRoute) {
            mBottomBarListener.selectAlternativeThree();
        }
    }

    /**
     * The flag is kept even when the views do not exist yet, so initViews can apply it once they
     * do.
     */
    public void initSingleRoute() {
        isSingleRoute = true;

        if (mAlternativeOneBtn != null && mAlternativeTwoBtn != null && mAlternativeThreeBtn != null) {
            mAlternativeOneBtn.setVisibility(View.GONE);
            mAlternativeTwoBtn.setVisibility(View.GONE);
            mAlternativeThreeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first two buttons and hides the third when only two routes exist.
     */
    public void initDualRoute() {
        isDualRoute = true;

        if (mAlternativeOneBtn != null && mAlternativeTwoBtn != null && mAlternativeThreeBtn != null) {
            mAlternativeOneBtn.setVisibility(View.VISIBLE);
            mAlternativeTwoBtn.setVisibility(View.VISIBLE);
            mAlternativeThreeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach( Activity activity ) {
        super.onAttach(activity);

        // A host that does not implement the listener fails at attach time rather than on the
        // first click.
        if (activity instanceof OnMultimodalAlternativesBottomListener) {
            mBottomBarListener = (OnMultimodalAlternativesBottomListener) activity;
        } else {
            throw new ClassCastException("Parent class must implement OnAlternativeRouteBottomListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener after detach keeps the fragment from calling a detached activity.
        mBottomBarListener = null;
    }

    /**
     * Saves the selection and mode read back in initViews.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ALTERNATIVE_NO, mAlternativeNo);
        outState.putBoolean(IS_SINGLE_ROUTE_KEY, isSingleRoute);
        outState.putBoolean(IS_DUAL_ROUTE_KEY, isDualRoute);
    }


}
