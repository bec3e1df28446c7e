package com.garmin.android.apps.viago.hybrid.poi;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows the subcategory labels of one POI category, one text row each, in list order.
 */
public class PoiSubCategoryAdapter extends ArrayAdapter<String> {

    public PoiSubCategoryAdapter(Context context, List<String> subcategories) {
        super(context, android.R.layout.simple_list_item_1, subcategories);
    }
}
