/*
 * Renders house-number results in a row with two text views. A Street shows its prefix in text1
 * and its label in text2. Any other result hides text1 and puts its street number in text2, or its
 * title when it has no number. Views are reused, so every path sets text1's visibility and text2's
 * text, and a recycled row keeps no stale content.
 */
package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.PlaceLabelUtil;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.Street;

public class HouseNumberAddapter<T extends SearchResult> extends SearchResultAdapter<T> {

    public HouseNumberAddapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = (T) getItem(position);
        // Inflates only when no recycled view is given. A reused row is fully reset by the
        // branches below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.result_list_item_3, parent, false);
        }

        final TextView title = (TextView) convertView.findViewById(android.R.id.text1);

        if (item instanceof Street) {
            handleStreet(convertView, (Street) item);
        } else {
            // Non-street results never use text1. It is hidden here because a recycled street row
            // may have left it visible.
            title.setVisibility(View.GONE);
            handleAddress(convertView, item);
        }


        return convertView;
    }

    private void handleStreet(View view, Street street) {
        final TextView title = (TextView) view.findViewById(android.R.id.text1);
        // When PlaceLabelUtil reports a matched prefix, text1 is hidden instead of showing the
        // prefix.
        if (PlaceLabelUtil.hasMatchedPrefix(street)) {
            title.setVisibility(View.GONE);
        } else {
            String prefix = PlaceLabelUtil.getPrefixesForStreetAsString(street);
            // An empty or null prefix also hides text1, so the row shows no blank first line.
            if (!TextUtils.isEmpty(prefix)) {
                title.setText(prefix);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
        }
        TextView detail = (TextView) view.findViewById(android.R.id.text2);
        detail.setText(street.getLabel());
    }

    private void handleAddress(View view, T object) {
        String number = AddressAttribute.getStreetNumber(object);
        TextView title = (TextView) view.findViewById(android.R.id.text2);

        // An empty or null street number falls back to getTitleValue, so text2 is still
        // overwritten.
        if (TextUtils.isEmpty(number)) {
            title.setText(getTitleValue(object));
        } else {
            title.setText(number);
        }
    }
}
