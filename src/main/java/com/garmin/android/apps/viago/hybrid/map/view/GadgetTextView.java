/*
 * A TextView that shows a value in a large text style with an optional unit appended in a small
 * style, and keeps both strings for getValue and getUnit.
 */
package com.garmin.android.apps.viago.hybrid.map.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

public class GadgetTextView extends TextView {
	/**
	 * The last plain strings passed to setText, without spans.
	 */
	protected String mValue;
	protected String mUnit;

	public GadgetTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String value, String unit) {
		mValue = value;
		mUnit = unit;
				
		//Value is shown in the large text appearance.
		Spannable valueSpannable = new SpannableString(mValue);
		valueSpannable.setSpan(
				new TextAppearanceSpan(getContext(), R.style.TextAppearance_RoadRunner_Gadget_Large_DataFields), 
				0, valueSpannable.length(), 
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Spannable is not a String, so this call and append use TextView's CharSequence overloads
		// rather than these methods; setText replaces all the text, so it must come before the
		// unit is appended.
		setText(valueSpannable);

		//Unit is appended in the small text appearance.
		Spannable unitSpannable = new SpannableString(mUnit);
		unitSpannable.setSpan(
				new TextAppearanceSpan(getContext(), R.style.TextAppearance_RoadRunner_Gadget_Small), 
				0, unitSpannable.length(), 
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		append(unitSpannable);	
	}

	/**
	 * Value-only form: mUnit keeps its previous value, and the centred gravity also stays for
	 * later two-argument calls.
	 */
	public void setText(String value) {
		mValue = value;	
		Spannable valueSpannable = new SpannableString(mValue);
		valueSpannable.setSpan(
				new TextAppearanceSpan(getContext(), R.style.TextAppearance_RoadRunner_Gadget_Large_DataFields), 
				0, valueSpannable.length(), 
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setGravity(Gravity.CENTER);
		setText(valueSpannable);
	}

	public String getValue() {
		return mValue;
	}

	public String getUnit() {
		return mUnit;
	}
}
