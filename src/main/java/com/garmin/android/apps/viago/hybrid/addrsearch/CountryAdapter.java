/*
 * List adapter for countries with a letter index and a word-prefix filter. The index letters are
 * the distinct first letters of the country names, upper-cased and sorted. An item matches the
 * filter when any space-separated word of its name starts with the typed text, ignoring case. Row
 * ids are country ids.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.IndexableBaseAdapter;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class CountryAdapter extends IndexableBaseAdapter<Country> {

    public CountryAdapter(List<Country> countryList, Context context) {
        super(context, countryList);
    }

    @Override
    protected List<String> getPrefixLetters() {
        // The TreeSet removes duplicates and sorts, e.g. Austria, Albania and Belgium give [A, B].
        TreeSet<String> countrySet = new TreeSet<String>();
        for (Country c : dataItems) {
            countrySet.add(c.getCountryName().substring(0, 1).toUpperCase(Locale.ENGLISH));
        }
        return new ArrayList<String>(countrySet);
    }

    @Override
    protected boolean matchFilterConstraint(Country dataItem, String constraint) {
        // Each word is tested alone, e.g. "ze" matches "New Zealand" through its second word, but
        // "new z" matches nothing.
        String[] countryNameTokens = dataItem.getCountryName().toLowerCase(Locale.ENGLISH).split(" ");
        for (String token : countryNameTokens) {
            token = token.toLowerCase(Locale.ENGLISH);
            if (token.startsWith(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        return getAdapterItem(position).getCountryId();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.country_selector_element;
    }

    @Override
    protected int getTextViewId() {
        return R.id.rr_country_selector_txt;
    }

    @Override
    protected void onViewUpdated(Country dataItem, TextView txtItem) {
        Resources res = context.getResources();
        DisplayUtil.updateCountryTextView(dataItem, txtItem, res);
    }

    @Override
    protected String getIndexableItemPrefix(Country dataItem) {
        // Unlike getPrefixLetters, this keeps the first letter's original case.
        return dataItem.getCountryName().substring(0, 1);
    }

}
