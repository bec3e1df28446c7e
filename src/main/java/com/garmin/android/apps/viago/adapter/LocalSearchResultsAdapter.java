package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;

/**
 * An adapter that highlight the keyword in a search result of type {@link Place}
 *
 * The keyword will be highlighted in red
 *
 * @param <T> the {@link Place} object
 */
public class LocalSearchResultsAdapter<T extends Place> extends SearchResultAdapter<T> {

    public LocalSearchResultsAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void updateTitleValue(TextView textView, String titleValue) {
        // Without a query or a title this returns without touching the view.
        if (TextUtils.isEmpty(searchQuery) || TextUtils.isEmpty(titleValue)) return;
        decorateTitleValue(textView, titleValue);
    }

    /**
     * To change the color of the searched value on list
     * @param textView is the textview that shows the label
     * @param searchValue is label that need to be changed the color
     */

    private void decorateTitleValue(TextView textView, String searchValue) {
        Spannable wordtoSpan = new SpannableString(searchValue);
        // Matching ignores case and only the first match is coloured: "cafe" in "Blue Cafe"
        // colours characters 5 to 8.
        if (searchValue.toLowerCase().contains(searchQuery.toLowerCase())) {
            int startString = searchValue.toLowerCase().indexOf(searchQuery.toLowerCase());
            if (startString > -1)
                wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), startString, startString + searchQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(wordtoSpan);
        }
        else
            textView.setText(searchValue);
    }

    @Override
    public String getDetailValue(T object) {
        if (AddressAttribute.hasAddress(object)) {
            final Address addr = AddressAttribute.getAddress(object);

            // Detail order: street, then "postal code, locality", then "country, admin area", then
            // full state, else an empty string.
            if (!TextUtils.isEmpty(addr.getThoroughfare())) {
                return addr.getThoroughfare();
            } else if (!TextUtils.isEmpty(addr.getPostalCode()) && !TextUtils.isEmpty(addr.getLocality())) {
                return addr.getPostalCode() + ", " + addr.getLocality();
            } else if (!TextUtils.isEmpty(addr.getCountryName()) && !TextUtils.isEmpty(addr.getAdminArea())) {
                return addr.getCountryName() + ", " + addr.getAdminArea();
            }  else if (AddressAttribute.hasFullState(object)){
                return AddressAttribute.getFullState(object);
            }
        }
        return "";
    }
}
