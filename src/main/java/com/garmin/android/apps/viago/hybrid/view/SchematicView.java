package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garmin.android.apps.viago.resources.ResourceManager;
import com.garmin.android.gal.objs.NavInfo;

/**
 * This class is responsible for drawing the navigation / guidance schematics for a turn.
 */
public class SchematicView extends ImageView {
    //--------------------------------------------------------------------
    // Member Variables
    
    private int currentColorResId = 0;
    
    //--------------------------------------------------------------------
    // Constructor
    
    public SchematicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
 
    //--------------------------------------------------------------------
    // Member methods
    
    /**
     * Display the schematic view.
     */
    public void showSchematic() {
        // Changes visibility only when needed, so repeated calls cost nothing.
        if (!isSchematicVisible()) {
            this.setVisibility(VISIBLE);
        }
    }
    
    /**
     * Hides the schematic view.
     */
    public void hideSchematic() {
        if (isSchematicVisible()) {
            this.setVisibility(GONE);
        }
    }
    
    /**
     * Checks if the schematic view is visible or not.
     * 
     * @return True if it is visible, otherwise false.
     */
    public boolean isSchematicVisible() {
        boolean isVisible = false;
        
        if (getVisibility() == VISIBLE) {
            isVisible = true;
        }
        
        return isVisible;
    }
    
    /**
     * Update the schematic icon.
     * 
     * @param icon  The id for the arrow icon.  See the TurnArrowIconType for possible choices.  This value can be 
     * null.  
     * @param colorResId The identifier for the color that should be used for this schematic.
     */
    public void updateSchematic(NavInfo.TurnArrowIconType icon, int colorResId) {
        // A null icon keeps the current image, but the colour below is still applied.
        if (icon != null) {
            int arrowIconResId = ResourceManager.getArrowIconResId(icon);
            setImageResource(arrowIconResId);
        }
        
        // After setting the image, we want to color the set image with the specified color.
        if (currentColorResId != colorResId) {
            // The colour filter stays on the view when the image changes, so it is reapplied only
            // when the resource id differs. currentColorResId starts at 0, so the first non-zero
            // id always applies.
            updateSchematicColor(colorResId);
        }
    }
    
    
    private void updateSchematicColor(int colorResId) {
        currentColorResId = colorResId;
        int color = getResources().getColor(colorResId);
        
        // MULTIPLY scales each channel by the colour: white areas take the colour and black stays
        // black.
        setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}
