/*
 * A text view that shows a distance as a number followed by its units, each drawn with its own
 * text appearance. The constructor reads both appearances from attributes. setDistance asks
 * UnitSettings for the value and unit strings in the current unit style, then joins them into one
 * styled text.
 */
package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.settings.UnitSettings;

public class UnitValueView extends TextView {
	
	private UnitSettings.UnitStyle mUnitsStyle = UnitSettings.UnitStyle.AutoUnits;
	
	private TextAppearanceSpan mDistanceSpan;
	private TextAppearanceSpan mUnitsSpan;

	public UnitValueView(Context context) {
		this(context, null);
	}

	public UnitValueView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnitValueView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// In the layout editor the spans are not built and stay null.
		if (!isInEditMode()) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UnitValueView);
			// The number and the units both default to the same medium appearance.
			mDistanceSpan = new TextAppearanceSpan(context, a.getResourceId(R.styleable.UnitValueView_distanceAppearance, R.style.TextAppearance_RoadRunner_Medium));
			mUnitsSpan = new TextAppearanceSpan(context, a.getResourceId(R.styleable.UnitValueView_unitsAppearance, R.style.TextAppearance_RoadRunner_Medium));
			a.recycle();
		}
	}
	
	/**
	 * Only later setDistance calls use the new style; the text already shown is not rebuilt.
	 */
	public void setUnitsStyle(UnitSettings.UnitStyle style) {
		mUnitsStyle = style;
	}
	
	public UnitSettings.UnitStyle getUnitsStyle() {
		return mUnitsStyle;
	}
	
	public void setDistance(float meters) {
    	UnitSettings.UnitValueStrings ds = UnitSettings.getDistanceStrings(getContext(), meters, mUnitsStyle);
    	final int valLen = ds.value.length();
    	if (valLen > 0) {
    		// For value "12.5" and units "km" the text is "12.5km", with the distance span
    		// covering 0 to 4 and the units span covering 4 to 6.
    		SpannableString spannable = SpannableString.valueOf(ds.value + ds.units);
    		spannable.setSpan(mDistanceSpan, 0, valLen, 0);
    		spannable.setSpan(mUnitsSpan, valLen, spannable.length(), 0);
        	setText(spannable);
    	} else {
    		// An empty value clears the text, even if unit strings were returned.
    		setText("");
    	}
	}

}
