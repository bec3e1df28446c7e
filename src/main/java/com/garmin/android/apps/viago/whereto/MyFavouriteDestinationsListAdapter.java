/*
 * Reuses the recent-destinations row logic with a layout that has a name line. It writes the place
 * name there and rewrites the address line after the base class has filled it. Row ids come from
 * the place's waypoint index where one is valid.
 */
package com.garmin.android.apps.viago.whereto;

import android.app.Activity;
import android.location.Address;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.UdbDataAttribute;

import java.util.List;

public class MyFavouriteDestinationsListAdapter extends MyRecentDestinationsListAdapter {

    public MyFavouriteDestinationsListAdapter(Activity activity, ListView listView, List<Place> datas) {
        super(activity, listView, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.place_results_list_detail;
    }

    @Override
    protected void updateHolder(ListHolder holder, Place place, String fullAddress, Address address) {
        String zipCode = address.getPostalCode();
        holder.destName.setText(place.getName());

        if (fullAddress.contains(place.getName())) {
            // Removes the name line, e.g. "Cafe\n1 Main St" becomes "1 Main St"; a name that
            // appears without a following newline is left in place.
            String addUpdated = fullAddress.replace(place.getName() + "\n", "");
            formatAddressWithNoCountry(holder, addUpdated, address, zipCode);

        } else {

            formatAddressWithNoCountry(holder, fullAddress, address, zipCode);

        }

    }

    @Override
    protected ListHolder getNewListHolder(View base) {
        ListHolder holder = super.getNewListHolder(base);
        holder.destName = (TextView) base.findViewById(R.id.dest_name);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        Place place = getPlace(position);
        // Without a valid waypoint index, falls back to the base id, which is the place id or the
        // position.
        return UdbDataAttribute.hasValidUdbWptIdx(place) ? UdbDataAttribute.getUdbWptIdx(place) : super
                .getItemId(position);
    }

    /**
     * The country line is dropped only when a postal code is present and the country name is
     * non-empty; e.g. "1 Main St\n75001 Paris\nFrance" loses "\nFrance".
     */
    private void formatAddressWithNoCountry(ListHolder holder, String addUpdated, Address address, String zipCode) {
        if (!TextUtils.isEmpty(zipCode)) {
            if (!TextUtils.isEmpty(address.getCountryName())) {
                addUpdated = addUpdated.replace("\n" + address.getCountryName(), "");
            }

            holder.destAddress.setText(addUpdated);
        } else {
            holder.destAddress.setText(addUpdated);
        }
    }
}
