/*
 * Builds one itinerary row from mm_itinerary_item_view. The row holds an ItineraryItemInfoView
 * header, a DrillDownInstructionsView inside a collapsible holder, a stop-info button and an
 * expand arrow. setItineraryItem hands the same item to the header and to the drill-down and hides
 * the button. setExpansion shows or hides the holder, swaps the arrow icon and toggles the header
 * divider to match, so expanding or collapsing depends only on the holder's visibility.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garmin.android.apps.viago.R;

/**
 * Default view used to display both pedestrian and public transit itinerary items
 */
public class ItineraryItemView extends LinearLayout {

    /**
     * Constructor
     */
    public ItineraryItemView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mm_itinerary_item_view, this, true);

        // When expanded the row shows the up arrow, and when collapsed it shows the down arrow.
        mColapseArrow = R.drawable.rr_icns_map_menu_arrow_up;
        mExpandArrow = R.drawable.rr_icns_map_menu_arrow_down;

        mDrillHolder = (RelativeLayout) findViewById(R.id.mm_drill_down_holder);
        mDrillDownInstructions = (DrillDownInstructionsView) findViewById(R.id.mm_drill_down);
        mItineraryItemInfoView = (ItineraryItemInfoView) findViewById(R.id.mm_itinerary_info_view);
        mStopInfoButton = (Button) findViewById(R.id.mm_stop_info_button);
        mExpandArrowView = (ImageView) findViewById(R.id.expand_arrow);

        // Loaded once and reused every time an animated expansion runs.
        mExpandAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.push_down_in);
    }

    public ItineraryItemView(Context context, boolean collapsableOnDrillDownClick) {
        this(context);

        // findViewById returns null if the layout lacks this id, so the check avoids a
        // NullPointerException.
        if (mDrillDownInstructions != null) {
            if (!collapsableOnDrillDownClick) {
                // This clears any click listener on the drill-down, so tapping it does nothing.
                mDrillDownInstructions.setOnClickListener(null);
            }
        }
    }

    public void setItineraryItem(OtaItineraryItemWrapper itineraryItem) {

        mItineraryItemInfoView.setItineraryItem(itineraryItem);

        // The drill-down itself is always made visible; the holder's visibility, set by
        // setExpansion, decides whether it shows.
        mDrillDownInstructions.setVisibility(VISIBLE);
        mDrillDownInstructions.setItineraryItem(itineraryItem);

        mStopInfoButton.setVisibility(GONE);
        // The button is hidden and also left with no listener.
        mStopInfoButton.setOnClickListener(null);

    }


    /**
     * Shows or hides the drill down instructions, optionally animated
     */
    public void setExpansion(boolean showExpanded, boolean animate) {

        if (animate) {
            // Once set, the controller stays on the holder, even for later calls made with animate
            // false.
            mDrillHolder.setLayoutAnimation(new LayoutAnimationController(mExpandAnimation));
        }

        // The arrow is shown on every call, whether the row is expanding or collapsing.
        mExpandArrowView.setVisibility(VISIBLE);
        if (showExpanded) {
            mDrillHolder.setVisibility(VISIBLE);
            mExpandArrowView.setImageResource(mColapseArrow);
            mItineraryItemInfoView.setDividerVisible();
        } else {
            mDrillHolder.setVisibility(GONE);
            mExpandArrowView.setImageResource(mExpandArrow);
            mItineraryItemInfoView.hideDivider();
        }
    }


    private int mColapseArrow;
    private int mExpandArrow;

    private final RelativeLayout mDrillHolder;
    private final DrillDownInstructionsView mDrillDownInstructions;
    private final ItineraryItemInfoView mItineraryItemInfoView;
    private final Button mStopInfoButton;

    private ImageView mExpandArrowView;
    private final Animation mExpandAnimation;

}
