package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * This class is responsible for displaying the upcoming destination name that is printed on a signpost on the map.
 * This is used when there is a large road sign with a destination coming on the as the cam moves forward towards
 * the next turn.
 */
public class SignpostDestinationView extends TextView {
    
    //--------------------------------------------------------------------
    // Constructor
    
    public SignpostDestinationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
 
    //--------------------------------------------------------------------
    // Member methods
    
    /**
     * Display the SignpostDestination view.
     */
    public void showSignpostDestination() {
        // Changes visibility only when needed, so repeated calls do nothing.
        if (!isSignpostDestinationVisible()) {
            this.setVisibility(VISIBLE);
        }
    }
    
    /**
     * Hides the SignpostDestination view.
     */
    public void hideSignpostDestination() {
        if (isSignpostDestinationVisible()) {
            this.setVisibility(GONE);
        }
    }
    
    /**
     * Checks if the SignpostDestination view is visible or not.
     * 
     * @return True if it is visible, otherwise false.
     */
    public boolean isSignpostDestinationVisible() {
        boolean isVisible = false;
        
        if (getVisibility() == VISIBLE) {
            isVisible = true;
        }
        
        return isVisible;
    }
    
    /**
     * Update the destination text and show it on the map.
     * 
     * @param color  The id for the text color to be used when displaying the destination.
     * @param destinationText The destination name that should be inserted into a sign on the map.
     */
    public void updateSignpostDestination(int color, String destinationText) {
        // Only text and colour change here; visibility is left to showSignpostDestination.
        setText(destinationText);
        // color is a colour resource id, resolved on every call, not an ARGB value.
        setTextColor(getResources().getColor(color));
    }
}
