/*
 * Fills a table with one inflated row per maneuver of an itinerary item, replacing any rows from
 * an earlier call. Walking and automotive legs show a turn arrow and a rounded distance under a
 * full-width separator. Other legs show the maneuver text, a duration, and a line icon in the
 * transit line colour that marks the first and last stops. The last row is always left without a
 * separator. mContext, stored by the constructor, is used both for inflating rows and for
 * formatting values.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.FormatUtils;

/**
 * View displaying the drill down information for an itinerary item
 */
public class DrillDownInstructionsView extends TableLayout {

    /**
     * Constructor
     */
    public DrillDownInstructionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Populates the view based on provide itinerary item information
     */
    public final void setItineraryItem(OtaItineraryItemWrapper itineraryItem) {

        // Used to inflate the drill down step views
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Read once up front so each pass of the loop can tell whether it is on the last row.
        int guidancePointCount = itineraryItem.getManeuvers().size();

        // Clear all current views we are replacing them all
        removeAllViews();

        for (int i = 0; i < guidancePointCount; i++) {
            // With a null parent, the root layout params in the XML are not applied, so addView
            // gives the row default TableLayout params.
            TableRow drillDownStep = (TableRow) inflater
                    .inflate(R.layout.mm_itinerary_drill_down_view, null, false);

            View partialSeparator = drillDownStep
                    .findViewById(R.id.drill_down_separator_partial);
            View fullSeparator = drillDownStep.findViewById(R.id.drill_down_separator_full);
            ImageView maneuverView = (ImageView) drillDownStep
                    .findViewById(R.id.drill_down_maneuver_image);
            TextView drillDownText = (TextView) drillDownStep
                    .findViewById(R.id.drill_down_text);
            TextView drillDownPedestrianText = (TextView) drillDownStep
            		.findViewById(R.id.drill_down_text_pedestrian);
            TextView durationLabel = (TextView) drillDownStep
                    .findViewById(R.id.drill_down_duration);
            TextView distanceLabel = (TextView) drillDownStep
                    .findViewById(R.id.drill_down_maneuver_distance);
            TransitStopIconView lineIcon = (TransitStopIconView) drillDownStep
                    .findViewById(R.id.drill_down_image);


            OtaManeuverWrapper guidancePoint = itineraryItem.getManeuvers().get(
                    i);
            // Set for every mode; the transit branch hides this view again.
            drillDownPedestrianText.setText(itineraryItem.getItineraryManeuverText(i));
            OtaRouteWrapper.TransportationMode mode = OtaRouteWrapper.TransportationMode.valueOf(itineraryItem.getMode());
            // Walking and automotive maneuvers are laid out the same way.
            if (OtaRouteWrapper.TransportationMode.MODE_AUTOMOTIVE == mode || OtaRouteWrapper.TransportationMode.MODE_WALKING == mode) {
                // All pedestrian maneuvers use full line separator
                partialSeparator.setVisibility(GONE);
                fullSeparator.setVisibility(VISIBLE);
            	
            	durationLabel.setVisibility(GONE);
            	
                // Distances of 1 or less hide the label with INVISIBLE rather than GONE, so the
                // row keeps its space and stays aligned with the others.
                if (guidancePoint.getDistance() > 1) {
                    UnitSettings.UnitValueStrings distanceStrings = FormatUtils.toRoundedUnitValueDistance(guidancePoint.getDistance(), mContext);
                    distanceLabel.setText(distanceStrings.value + distanceStrings.units );
                    distanceLabel.setVisibility(VISIBLE);
                } else {
                    distanceLabel.setVisibility(INVISIBLE);
                }
               
                lineIcon.setVisibility(GONE);
                maneuverView.setImageResource(
                		MultimodalUtils.getTurnArrowId(guidancePoint));
                maneuverView.setVisibility(VISIBLE);
                // The arrow is tinted black only in day mode; at night the drawable keeps its own
                // colour.
                if (ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime()) {
                    maneuverView.setColorFilter(Color.BLACK );
                }
            }else if(OtaRouteWrapper.TransportationMode.MODE_WALKING != mode){

                // Transit rows use the partial separator and show the maneuver text in place of
                // the pedestrian text.
                partialSeparator.setVisibility(VISIBLE);
                fullSeparator.setVisibility(GONE);

            	distanceLabel.setVisibility(GONE);
                drillDownText.setText(itineraryItem.getItineraryManeuverText(i));
                drillDownText.setVisibility(VISIBLE);
                drillDownPedestrianText.setVisibility(GONE);
            	
            	// Show the duration text view except for departure
                if (i != 0) {
                	long ete = guidancePoint.getTime();
                    String duration = FormatUtils
                            .formatDurationFromSeconds(ete, mContext);
                    durationLabel.setText(duration);
                    durationLabel.setVisibility(VISIBLE);
                } else  {
                	durationLabel.setVisibility(GONE);
                }
                
                // For example, with 4 maneuvers row 0 is marked as the first stop, row 3 as the
                // last, and rows 1 and 2 get neither mark. With a single maneuver only
                // setFirstStop runs.
                if (i == 0) {
                	lineIcon.setFirstStop();
                } else if (i == guidancePointCount - 1) {
                	lineIcon.setLastStop();
                }
                // mDay is passed along with the line colour.
                lineIcon.setLineColor(itineraryItem.getTransitLineColor(), mDay);
                lineIcon.setVisibility(VISIBLE);
                
                drillDownText.setPadding(0, 0, 0, 0);
                // Caps the transit text at two lines, with no padding.
                drillDownText.setMaxLines(2);
                
            }  else {
                // Leaves only the arrow, text and separators as the inflated layout set them.
                distanceLabel.setVisibility(GONE);
            	durationLabel.setVisibility(GONE);
                lineIcon.setVisibility(GONE);
            }
            
            // Always turn off separator for last guidance point and arrive
            if (i == guidancePointCount - 1 ) {
                partialSeparator.setVisibility(GONE);
                fullSeparator.setVisibility(GONE);
            }
            
            // Rows are appended in maneuver order.
            addView(drillDownStep);
        }
    }

    private boolean mDay;
    private Context mContext;
}
