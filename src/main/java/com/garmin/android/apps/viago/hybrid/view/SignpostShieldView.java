package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This class is responsible for displaying the shield that will be shown on a large signpost when the large signpost 
 * graphic is shown to the user on the map.  This is most commonly used for showing the interstate shield when 
 * travelling on an interstate shield, but can be used for any type of shield that should be printed on a sign.
 */
public class SignpostShieldView extends LinearLayout  {

	//--------------------------------------------------------------------
    // Member Variables
    private TextView textView;
    
    //--------------------------------------------------------------------
    // Constructor
    
    public SignpostShieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child is built from the same attributes, so text styling declared on this view in
        // XML also applies to the route code text.
        textView = new TextView(context, attrs);
        addView(textView);
    }
    
 
    //--------------------------------------------------------------------
    // Member methods
    
    /**
     * Display the SignpostShield view.
     */
    public void showSignpostShield() {
        // Changes visibility only when needed, so repeated calls do nothing.
        if (!isSignpostShieldVisible()) {
            this.setVisibility(VISIBLE);
        }
    }
    
    /**
     * Hides the SignpostShield view.
     */
    public void hideSignpostShield() {
        if (isSignpostShieldVisible()) {
            this.setVisibility(GONE);
        }
    }
    
    /**
     * Checks if the SignpostShield view is visible or not.
     * 
     * @return True if it is visible, otherwise false.
     */
    public boolean isSignpostShieldVisible() {
        boolean isVisible = false;
        
        if (getVisibility() == VISIBLE) {
            isVisible = true;
        }
        
        return isVisible;
    }
    
    /**
     * Update the shield and show it on the map.
     * 
     * @param shieldImage The resource ID for the background image of the shield.
     * @param textColor  The id for the text color to be used when displaying the shield.
     * @param routeCode The string containing the route number.
     */
    public void updateSignpostShield(int shieldImage, int textColor, String routeCode) {
       // The shield image is the container's background, and the route code text is drawn over it.
       // Visibility is not changed here.
       setBackgroundResource(shieldImage);
       // textColor is a colour resource id, resolved on every call.
       textView.setTextColor(getResources().getColor(textColor));
       textView.setText(routeCode);
    }
}
