/*
 * Sets up entry of Maidenhead locator coordinates with the format type fixed to GEO_MDH.
 * createView builds all three fields itself from its own layout. The fields and the rest of the
 * editing behavior come from the generic superclass.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.apps.viago.views.widget.CoordinatesEditText;
import com.garmin.android.apps.viago.views.widget.MaskedTextWatcher;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Replaces the superclass view setup entirely and keeps the superclass handling of the three
 * fields that createView assigns.
 */
public class MaidenheadFormat extends CoordinateFormatGeneric {

    /**
     * Constructor.
     * 
     * @param changeListener
     */
    public MaidenheadFormat(CoordinateFormat.CoordinateChangeListener changeListener) {
        super(CoordinateSettings.CoordinateFormatType.GEO_MDH, changeListener, true);
    }

    @Override
    public String getCoordinateLabel() {
        return "MH";
    }

    @Override
    public void createView(Context context, ViewGroup contentArea) {
        // super.createView is not called, so this method must assign every field and register
        // every listener that the superclass methods later use.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.coordinate_format_maidenhead,
                contentArea);

        mFirstField = (CoordinatesEditText) view
                .findViewById(R.id.first_field);
        mSecondField = (CoordinatesEditText) view
                .findViewById(R.id.second_field);
        mThirdField = (CoordinatesEditText) view
                .findViewById(R.id.third_field);

        // Without these registrations, edits would not reach this object's text-change and
        // validation callbacks.
        mFirstField.addTextChangedListener(this);
        mSecondField.addTextChangedListener(this);
        mThirdField.addTextChangedListener(this);

        mFirstField.setListener(this);
        mSecondField.setListener(this);
        mThirdField.setListener(this);

        // Every field takes exactly two characters.
        mFirstField.setMask("##");
        mSecondField.setMask("##");
        mThirdField.setMask("##");

        // The first and third fields take letters and the second takes digits. The null lists mean
        // no characters are excluded.
        mFirstField.setValidCharacters(MaskedTextWatcher.ALPHA_TYPE, null);
        mSecondField.setValidCharacters(MaskedTextWatcher.NUMERIC_TYPE, null);
        mThirdField.setValidCharacters(MaskedTextWatcher.ALPHA_TYPE, null);
    }
}
