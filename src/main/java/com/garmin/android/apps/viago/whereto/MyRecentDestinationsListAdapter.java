/*
 * A list adapter that shows each Place as a row with an address line and a distance-and-bearing
 * view. getView recycles rows through a ListHolder stored as the view tag. It chooses the address
 * text from the formatted address, the address extras or the raw coordinates, then calls the
 * getLayoutId, getNewListHolder and updateHolder hooks that subclasses override. Row ids come from
 * the place id when there is one, and in multiple-choice mode those ids decide which rows are
 * highlighted. The propagator set through setLocationPropagator is handed to every bound row;
 * until it is set, rows receive null.
 */
package com.garmin.android.apps.viago.whereto;

import android.app.Activity;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.apps.viago.views.widget.DistanceBearingView;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.LocationPropagator;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.location.PlaceExtensionsAttribute;

import java.util.List;

public class MyRecentDestinationsListAdapter extends BaseAdapter {
	protected List<Place> places;
	protected Activity activity;
	protected LocationPropagator mLocationPropagator;
    protected ListView mListView;

	/**
	 * Caches the row's views; destName is filled only by subclasses whose getNewListHolder looks
	 * it up.
	 */
	protected static class ListHolder {
		TextView destName;
		TextView destAddress;
        DistanceBearingView distBearing;
	}

	public MyRecentDestinationsListAdapter(Activity context, ListView listView, List<Place> datas) {
		super();
		this.activity = context;
		places = datas;
        mListView = listView;

	}

	@Override
	public View getView(int pos, View base, ViewGroup parent) {
		ListHolder holder;
		Place place = getPlace(pos);
		String fullAddress;

		// A new row is inflated only when there is none to recycle, and its holder is kept in the
		// tag for later reuse.
		if (base == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			base = inflater.inflate(getLayoutId(), parent, false);

			holder = getNewListHolder(base);
			base.setTag(holder);
		} else {
			holder = (ListHolder) base.getTag();
		}

        // The background is set on every bind because a recycled row may still carry the highlight
        // of another place.
        if (isCheckedId(pos)) {
            base.setBackgroundColor(activity.getResources().getColor(R.color.rr_light_blue));
        } else {
            base.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        }

        String placeName = place.getName();
        fullAddress = AddressFormatter.getFormattedFullAddress(place);

        Address address = AddressAttribute.getAddress(place);
        Bundle fsqExtra = address.getExtras();
        String zipCode = address.getPostalCode();


        // Falls back when there is no formatted address or the place is a bare coordinate point.
        // The address extras are tried first, then the coordinates if the extras format to
        // nothing.
        if (TextUtils.isEmpty(fullAddress) || placeName.equals(activity.getString(R.string.RR_COORDINATES))) {
            if (fsqExtra != null) {
                fullAddress = FormatUtils.formatFoursquareAddressFields(fsqExtra, zipCode, null);
                if (!TextUtils.isEmpty(fullAddress)) {
                    holder.destAddress.setText(fullAddress);
                } else {
                    fullAddress = FormatUtils.formatCoordinates(activity, place.getLat(), place.getLon());
                    holder.destAddress.setText(fullAddress);
                }
            } else {
                fullAddress = FormatUtils.formatCoordinates(activity, place.getLat(), place.getLon());
                holder.destAddress.setText(fullAddress);
            }
        } else if (fullAddress.contains(placeName)) {
            // An address that is only the name and country code, e.g. "Cafe\nFR", carries no
            // street data, so the coordinates are shown instead.
            if (fullAddress.equals(placeName + "\n" + AddressFormatter.getCountryCode(place))) {
                fullAddress = FormatUtils.formatCoordinates(activity, place.getLat(), place.getLon());
                holder.destAddress.setText(fullAddress);
            } else {
                if (!TextUtils.isEmpty(zipCode)) {
                    // With a postal code the country line is dropped, e.g. "Cafe\n1 Main
                    // St\n75001\nFrance" loses "\nFrance"; replace removes every occurrence.
                    String addUpdated = fullAddress.replace("\n" + address.getCountryName(), "");
                    holder.destAddress.setText(addUpdated);
                } else {
                    holder.destAddress.setText(fullAddress);
                }
            }
        } else {
            // Here the address lacks the name, so the name is prepended as the first line.
            if (!TextUtils.isEmpty(zipCode)) {
                String addUpdated = fullAddress.replace("\n" + address.getCountryName(), "");
                holder.destAddress.setText(placeName + "\n" + addUpdated);
            } else {
                holder.destAddress.setText(placeName + "\n" + fullAddress);
            }
        }

        // The fullAddress passed on reflects any replacement with coordinates or extras text, but
        // not the country removal.
        updateHolder(holder, place, fullAddress, address);

        DistanceBearingView view = holder.distBearing;
        view.setDestinationLocation(place);
        // Each bind hands the current propagator to the row's view, which is null if none has been
        // set.
        view.enableLocationUpdates(mLocationPropagator);

        return base;
	}

    protected int getLayoutId() {
        return R.layout.recent_dest_list;
    }

    protected void updateHolder(ListHolder holder, Place place, String formatAddress, Address address) {
        // Nothing needed in base, children may need to override this
    }

    protected ListHolder getNewListHolder(View base) {
        ListHolder holder = new ListHolder();
        holder.destAddress = (TextView) base.findViewById(R.id.dest_address);
        holder.distBearing = (DistanceBearingView) base.findViewById(R.id.distanceBearing);
        return holder;
    }

    protected boolean isCheckedId(int pos) {
        // Highlighting happens only in multiple-choice mode. The ids go through getItemId, so a
        // subclass's ids must match those the ListView recorded.
        if (mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            long id = getItemId(pos);
            for (long checkedId : mListView.getCheckedItemIds()) {
                if (checkedId == id) {
                    return true;
                }
            }
        }

        return false;
    }

	@Override
	public int getCount() {
		return places.size();
	}

	@Override
	public Object getItem(int pos) {
		return getPlace(pos);
	}

	@Override
	public long getItemId(int position) {
        Place place = getPlace(position);

        // Without a place id, the row's position is used as its id.
        return PlaceExtensionsAttribute.placeHasId(place) ? PlaceExtensionsAttribute.getPlaceId(place) : position;
    }

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public Place getPlace(int position) {
		return places.get(position);
	}

    public void setLocationPropagator(LocationPropagator locationPropagator) {
        mLocationPropagator = locationPropagator;
    }

	public LocationPropagator getLocationPropagator() {
		return mLocationPropagator;
	}

	/**
	 * Replaces the list reference and redraws; the caller's list is held by reference.
	 */
	public void setData(List<Place> list) {
		places = list;
		notifyDataSetChanged();
	}
}
