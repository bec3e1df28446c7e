/*
 * Backs a list of POI search results, keeping the places in two lists: one in display order and
 * one in arrival order. A sort can then be undone by copying the arrival order back. Each row
 * shows the place's name, its street or its coordinates, and a distance-and-bearing widget. The
 * distance is measured from a fixed reference location or, when none was given, from live updates
 * through the stored LocationPropagator. Adding, replacing and clearing data always touch both
 * lists, so they hold the same places at the same size.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.apps.viago.views.widget.DistanceBearingView;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.LocationPropagator;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.location.PlaceExtensionsAttribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiResultsAdapter extends BaseAdapter {
    private Location refLocation;
    private Context context;
    private List<Place> places;
    /**
     * Arrival order of the same places. sortResults copies it back into places when no comparator
     * applies, which Collections.copy only allows while both lists have equal size.
     */
    private List<Place> unsortedPlaces;
    private LocationPropagator mLocationPropagator;

    public PoiResultsAdapter(Context context, Location reference, List<Place> results) {
        this.context = context;
        refLocation = reference;
        places = new ArrayList<Place>(results);
        unsortedPlaces = new ArrayList<>(places);
        // Applies the saved sort preference without notifying, because no list view observes the
        // adapter yet. A stored 0 sorts by distance, 1 sorts by name, and the default 2 keeps
        // arrival order.
        checkToSort(context);
    }

    public PoiResultsAdapter(Context context, Location reference, Place result) {
        this.context = context;
        refLocation = reference;
        // Both lists start empty and then receive the single place, so no saved sort is applied
        // here. Later addData calls also append without sorting.
        places = new ArrayList<Place>();
        unsortedPlaces = new ArrayList<>(places);
        places.add(result);
        unsortedPlaces.add(result);
    }

    public void clear() {
        // Both lists are emptied together so their sizes still match for a later sortResults.
        if (places != null) {
            places.clear();
        }
        if (unsortedPlaces != null) {
            unsortedPlaces.clear();
        }
        notifyDataSetChanged();
    }

    private void checkToSort(Context context) {
        int sortType = ViagoPrefsManager.readIntegerSharedValue(context,
                "search_prefs", "SearchPrefs.POI_SEARCH_SORT_TYPE",
                2);
        sortResults(sortType, false);
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    static class ListHolder {
        TextView destName;
        TextView destAddress;
        DistanceBearingView distBearing;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        final Place place = getPlace(position);

        final ListHolder holder;

        if (null == view) {
            final LayoutInflater inflater = LayoutInflater.from(context);

            view = inflater.inflate(R.layout.place_results_list_detail, parent, false);

            holder = new ListHolder();

            holder.destName = (TextView) view.findViewById(R.id.dest_name);
            holder.destAddress = (TextView) view.findViewById(R.id.dest_address);
            holder.distBearing = (DistanceBearingView) view
                    .findViewById(R.id.distanceBearing);

            view.setTag(holder);
        } else {
            holder = (ListHolder) view.getTag();
        }

        view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

        // An unnamed place is given the coordinates label in the Place object itself. The name
        // therefore persists beyond this row and also feeds the name sort.
        if (TextUtils.isEmpty(place.getName())) {
            place.setName(context.getString(R.string.RR_COORDINATES));
        }

        final String name = place.getName();

        final Address address = AddressAttribute.getAddress(place);
        final String street = AddressFormatter
                .getDataFromAddress(address, AddressFormatter.FormatFields.Street);

        holder.destName.setText(name);
        // Falls back to formatted latitude and longitude when the address yields no street.
        if (!TextUtils.isEmpty(street)) {
            holder.destAddress.setText(street);
        } else {
            holder.destAddress.setText(FormatUtils.formatCoordinates(
                    context, place.getLat(), place.getLon()));
        }

        DistanceBearingView distanceBearing = holder.distBearing;
        Location dest = place.toLocation();

        if (null != dest) {
            distanceBearing.setDestinationLocation(dest);
        }

        // A fixed reference location gives a static distance. Without one, the widget follows live
        // updates from whatever propagator setLocationPropagator last stored.
        if (null != refLocation) {
            distanceBearing.setCurrentLocation(refLocation);
        } else {
            distanceBearing.enableLocationUpdates(mLocationPropagator);
        }

        return view;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlace(position);
    }

    @Override
    public long getItemId(int position) {
        // the id is NOT the position of the item in the list view in order to have
        // the reference to the current place being displayed even if list is sorted differently
        Place place = getPlace(position);
        // Example: a place carrying id 42 reports 42 wherever sorting moves it. A place without an
        // id reports its current position, which shifts after a sort.
        return PlaceExtensionsAttribute.placeHasId(place) ? (long) PlaceExtensionsAttribute.getPlaceId(place) : position;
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

    public void setData(List<Place> data) {
        this.places.clear();
        this.places.addAll(data);
        this.unsortedPlaces.clear();
        this.unsortedPlaces.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(Place result) {
        this.places.add(result);
        this.unsortedPlaces.add(result);
        notifyDataSetChanged();
    }

    /**
     * Public entry point that sorts and then notifies the list view so it redraws.
     */
    public void sortResuls(int sortType) {
        sortResults(sortType, true);
    }

    /**
     * A null comparator means restoring arrival order by copying unsortedPlaces over places
     * element by element.
     */
    private void sortResults(int sortType, boolean notifyChange) {
        Comparator<Place> comparator = getComparator(sortType);

        if (comparator != null) {
            Collections.sort(places, comparator);
        } else {
            Collections.copy(places, unsortedPlaces);
        }
        if (notifyChange) {
            notifyDataSetChanged();
        }
    }

    private Comparator<Place> getComparator(int sortType) {
        // Example: type 0 with a reference location gives distance order, and type 0 without one
        // gives null and so arrival order. Type 1 gives name order, and 2 or any other value gives
        // arrival order.
        return sortType == 0 ? (refLocation != null ? getDistanceComparator() : null) :
               sortType == 1 ? getNameComparator() : null;
    }

    private Comparator<Place> getDistanceComparator() {
        return new Comparator<Place>() {
            @Override
            public int compare(Place p1, Place p2) {
                float lDist = p1.toLocation().distanceTo(refLocation);
                float rDist = p2.toLocation().distanceTo(refLocation);
                // Nearer places come first; for example, 300 m against 1200 m returns -1.
                return lDist > rDist ? 1 : lDist < rDist ? -1 : 0;
            }
        };
    }

    private Comparator<Place> getNameComparator() {
        return new Comparator<Place>() {
            @Override
            public int compare(Place p1, Place p2) {
                String name1 = p1.getName();
                String name2 = p2.getName();
                // Null names sort before any name and two nulls compare equal. Other names compare
                // ignoring case, so "bank" and "Bank" tie.
                if (name1 == null) {
                    return name2 == null ? 0 : -1;
                }
                if (name2 == null) {
                    return 1;
                }
                return name1.compareToIgnoreCase(name2);
            }
        };
    }
}
