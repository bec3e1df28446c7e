package com.garmin.android.obn.client.util.media;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/*
 * Holds the values for one image cropping option. Each option corresponds to an app or other
 * external intent that handles image cropping.
 */
public class CropOption {
    /* Text to display */
    public CharSequence title;

    /* Icon tied to the intent */
    public Drawable icon;

    /* Intent holding values to handle the cropping activity */
    public Intent appIntent;
}
