/*
 * Draws a horizontal row of lane arrows, one ImageView per lane. The ImageViews are pooled in
 * lanesList, added as children and reused. The pool only grows, and unused lanes are set to GONE.
 * updateLaneGuidance does nothing while the view is not visible, so showLaneGuidance must come
 * first. All lanes share one color, applied as a MULTIPLY color filter from a resource id. Correct
 * lanes are fully opaque and the others are drawn at 0.35 alpha.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.LaneInfoWrapper;
import com.garmin.android.obn.client.service.nav.LaneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * View responsible of showing the active lanes. The active lane is set to full alpha, while each non active lane is set to a lower alpha value.
 * All lanes have the same color, which is provided by the client.
 */
public class LaneGuidanceView extends LinearLayout {

    /**
     * Kept in the same order as the child views. Entries beyond the current lane count stay GONE.
     */
    private List<ImageView> lanesList = new ArrayList<ImageView>();
    /**
     * updateLanes sets this before creating any lanes, so createLane uses the latest color.
     */
    private int currentColorResId = 0;

    private static final float ACTIVE_LANE_ALPHA = 1.0f;
    private static final float INACTIVE_LANE_ALPHA = 0.35f;

    public LaneGuidanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A resource id of 0 removes the background.
        this.setBackgroundResource(0);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
    }

    public void showLaneGuidance() {
        if (!isLaneGuidanceVisible()) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Lanes are also set to GONE, so after a later show the row stays empty until the next update.
     */
    public void hideLaneGuidance() {
        if (isLaneGuidanceVisible()) {
            setVisibility(GONE);
            //clean images settings
            for (ImageView lane : lanesList) {
                lane.setVisibility(GONE);
            }
        }
    }

    public boolean isLaneGuidanceVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void updateLaneGuidance(LaneInfoWrapper laneInfo, int colorResId) {
        if (getVisibility() == View.VISIBLE) {
            updateLanes(laneInfo, colorResId);
        }
    }

    private void updateLanes(LaneInfoWrapper laneInfo, int colorResId) {
        // The color has to be updated before addLanes, so new lanes and existing ones get the same
        // filter.
        if (currentColorResId != colorResId) {
            updateLanesColor(colorResId);
        }
        List<LaneInfo> laneInfoList = laneInfo.getLaneInfo();

        //if there are more lanes than the current lanes list holds, add the missing lanes
        if (laneInfoList.size() > lanesList.size()) {
            // For example, with 3 pooled views and 5 lanes, 2 new views are created and appended.
            addLanes(laneInfoList.size() - lanesList.size());
        }

        //finally add the appropriate images
        int i;
        for (i = 0; i < laneInfoList.size(); i++) {
            setupLane(laneInfoList.get(i), lanesList.get(i));
        }

        // For example, with 5 pooled views and 3 lanes, the views at indices 3 and 4 are hidden.
        for (i = laneInfoList.size(); i < lanesList.size(); i++) {
            ImageView lane = lanesList.get(i);
            if (lane.getVisibility() != View.GONE) {
                lane.setVisibility(View.GONE);
            }
        }
    }

    private void addLanes(int additionalLanesNumber) {
        for (int i = 0; i < additionalLanesNumber; i++) {
            ImageView lane = createLane();
            addView(lane);
            lanesList.add(lane);
        }
    }

    private ImageView createLane() {
        ImageView lane = new ImageView(getContext());
        int color = getResources().getColor(currentColorResId);
        // MULTIPLY tints the arrow drawable with the lane color.
        lane.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        lane.setBackgroundResource(0);
        lane.setVisibility(View.GONE);
        return lane;
    }

    private void setupLane(LaneInfo laneInfo, ImageView lane) {
        int imageResource = getLaneImageResource(laneInfo.getAngle());
        float alpha = getLaneAlpha(laneInfo.isCorrectLane());
        lane.setImageResource(imageResource);
        lane.setAlpha(alpha);
        lane.setVisibility(View.VISIBLE);
    }

    private float getLaneAlpha(boolean isCorrectLane) {
        return isCorrectLane ? ACTIVE_LANE_ALPHA : INACTIVE_LANE_ALPHA;
    }

    private void updateLanesColor(int newColorResId) {
        currentColorResId = newColorResId;
        int laneColor = getResources().getColor(newColorResId);
        for (ImageView lane : lanesList) {
            lane.setColorFilter(laneColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Each listed angle value selects its own arrow drawable. Any other value falls back to the
     * straight arrow.
     */
    private int getLaneImageResource(int laneAngle) {
        int resId;
        switch (laneAngle) {
            case 0:
                resId = R.drawable.rr_icns_trnarrw_lane_straight_nrml;
                break;
            case 32:
                resId = R.drawable.rr_icns_trnarrw_lane_45_r_nrml;
                break;
            case 64:
                resId = R.drawable.rr_icns_trnarrw_lane_90_r_nrml;
                break;
            case 224:
                resId = R.drawable.rr_icns_trnarrw_lane_45_l_nrml;
                break;
            case 192:
                resId = R.drawable.rr_icns_trnarrw_lane_90_l_nrml;
                break;
            default:
                resId = R.drawable.rr_icns_trnarrw_lane_straight_nrml;
                break;
        }
        return resId;
    }

}
