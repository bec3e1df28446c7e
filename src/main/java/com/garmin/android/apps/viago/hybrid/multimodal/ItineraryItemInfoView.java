/*
 * Shows the summary header of one itinerary item: its instruction text, a transport icon and one
 * label. For walking or automotive items, the label shows the rounded distance and the stop-count
 * views are hidden. For other modes, it shows the ETE as a duration together with a stop count.
 * Icons are tinted white when the menu is not in day time. ItineraryItemView shows or hides the
 * divider through setDividerVisible and hideDivider.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.FormatUtils;

/**
 * Itinerary view displaying the cumulative information for an itinerary item
 */
public class ItineraryItemInfoView extends LinearLayout {

    public ItineraryItemInfoView(Context context) {
        this(context, null);
    }

    public ItineraryItemInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.mm_itinerary_item_info_view, this, true);

        setOrientation(LinearLayout.VERTICAL);

        mInstructionText = (TextView) findViewById(R.id.mm_instruction_text);
        mTransportationIcon = (ImageView) findViewById(R.id.mm_transportation_icon);
        mDistanceLabel = (TextView) findViewById(R.id.mm_itinerary_item_distance);
        mTransitInfoHolder = (RelativeLayout) findViewById(R.id.mm_itinerary_transit_info);
        mNumStops = (TextView) findViewById(R.id.mm_num_stop);
        mNumStopsIcon = (ImageView)findViewById(R.id.mm_stopdots);
        // The day/night state is read only once here, at construction, for the stop-dots icon.
        if (!ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime()) {
            mNumStopsIcon.setColorFilter(Color.WHITE);
        }
        mSeparator = findViewById(R.id.drill_down_separator);

        // The transit info holder starts hidden.
        findViewById(R.id.mm_itinerary_transit_info).setVisibility(GONE);
    }

    /**
     * Sets the information for this view based on provided itinerary item
     */
    public void setItineraryItem(OtaItineraryItemWrapper itineraryItem) {

        mInstructionText.setText(itineraryItem.getGuidanceText());

        // A transfer uses the pedestrian direct icon whatever its mode.
        if(itineraryItem.isTransfer()){
            mTransportationIcon.setImageResource(R.drawable.rr_icns_ped_sts_direct);
        }else{
            mTransportationIcon.setImageResource(
                    MultimodalUtils.getIconForTrasportationMode(
                            itineraryItem.getMode()));
        }

        // The white tint is applied only at night.
        if (!ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime()) {
            mTransportationIcon.setColorFilter(Color.WHITE);
        }

        // The label is made visible before its text is chosen.
        mDistanceLabel.setVisibility(VISIBLE);
        createDistanceLabel(itineraryItem);

    }

    /**
     * Creates the distance label for this item
     */
    private void createDistanceLabel(OtaItineraryItemWrapper itineraryItem) {

        Context context = this.getContext();
        OtaRouteWrapper.TransportationMode transportationMode = OtaRouteWrapper.TransportationMode.valueOf(itineraryItem
                .getMode());
        // Any mode other than walking or automotive is treated as transit.
        if (OtaRouteWrapper.TransportationMode.MODE_WALKING != transportationMode && OtaRouteWrapper.TransportationMode.MODE_AUTOMOTIVE != transportationMode) {
            long ete = itineraryItem.getETE();
            String duration = FormatUtils
                    .formatDurationFromSeconds(ete, context);
            mDistanceLabel.setText(duration);
            // The first maneuver is the departure, so it is not counted as a stop. For example, 5
            // maneuvers show "4", and an empty list would show "-1".
            int numStops = itineraryItem.getManeuvers().size() - 1;
            // Concatenating with "" turns the int into text, so the CharSequence overload of
            // setText is used rather than the resource id overload.
            mNumStops.setText("" + numStops);
            mNumStops.setVisibility(VISIBLE);
            mNumStopsIcon.setVisibility(VISIBLE);
        }else{
            UnitSettings.UnitValueStrings distanceStrings = FormatUtils.toRoundedUnitValueDistance(itineraryItem
                    .getDistance(), context);
            mDistanceLabel.setText(distanceStrings.value + distanceStrings.units);
            // The holder and both stop-count views are hidden for walking and automotive items.
            mTransitInfoHolder.setVisibility(GONE);
            mNumStops.setVisibility(GONE);
            mNumStopsIcon.setVisibility(GONE);
        }
    }

    /**
     * Called by the parent row when it expands.
     */
    public void setDividerVisible() {
        mSeparator.setVisibility(VISIBLE);
    }

    public void hideDivider() {
        mSeparator.setVisibility(GONE);
    }


    /**
     * These are assigned once, in the constructor, from the inflated layout.
     */
    private final TextView mInstructionText;
    private final ImageView mTransportationIcon;
    private final TextView mDistanceLabel;
    private final TextView mNumStops;
    private final RelativeLayout mTransitInfoHolder;

    private ImageView mNumStopsIcon;
    private View mSeparator;
}
