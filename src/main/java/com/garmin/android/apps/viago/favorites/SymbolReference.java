package com.garmin.android.apps.viago.favorites;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.garmin.android.gal.objs.BmpSymbol.BitmapHandleType;

/**
 * Data structure containing a reference to symbol image for use in spinner and
 * list
 */
public class SymbolReference {

    private BitmapHandleType mType;

    private String mLabel;

    /**
     * Constructor for SymbolReference.
     * 
     * @param type BitmapHandleType
     * @param label String
     */
    public SymbolReference(BitmapHandleType type, String label) {
        mType = type;
        mLabel = label;
    }

    @Override
    public String toString() {
        // The label is what spinners and lists display for this entry.
        return mLabel;
    }

    /**
     * Obtains a reference to an image asset that displays the symbol.
     * 
     * @param context Context
     * @return reference to image
     */
    public Drawable getImageDrawable(Context context) {
        // Types with no mapped icon show the blue flag.
        int iconId = FavoriteSymbol.getImageResource(mType);
        return context.getResources().getDrawable(iconId);
    }

}
