/*
 * Adapts a list of trip destinations into list rows, adding one extra "add" row while editing and
 * while fewer than five places exist. getCount, getItem, getItemViewType and getView all treat the
 * position equal to the list size (or, with a null list, the only position) as that add row, so
 * the four must stay in agreement. The add row gets a green, taller, text-only style; destination
 * rows reset their backgrounds and show name and detail text.
 */
package com.garmin.android.obn.client.apps.tripplanner;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.location.PlaceType;
import com.garmin.android.obn.client.location.PlaceUtils;

import java.util.List;

public class TripDetailsListAdapter extends BaseAdapter {

    private static final int DARK_GREEN = 0xff005000;
    /**
     * Once five destinations exist, no add row is offered, even when editing.
     */
    private static final int MAX_PLACES = 5;

    private Context mContext;
    private List<SearchResult> mDestinations;
    private boolean mIsEditing;

    public TripDetailsListAdapter(Context context,
            List<SearchResult> destinations, boolean isEditing) {
        mContext = context;
        mDestinations = destinations;
        mIsEditing = isEditing;
    }

    @Override
    public int getCount() {
        // Examples: null list while editing gives 1; three places while editing gives 4; five
        // places while editing gives 5; three places not editing gives 3.
        int result = 0;
        if (null == mDestinations) {
            if (mIsEditing) {
                result = 1;
            }
        } else {
            int size = mDestinations.size();

            if (size < MAX_PLACES && mIsEditing) {
                result = size + 1;
            } else {
                result = size;
            }
        }

        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public SearchResult getItem(int position) {
        // position equal to size is the add row, which has no SearchResult behind it.
        if (mDestinations == null || position == mDestinations.size()) {
            return null;
        }

        return mDestinations.get(position);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a destination row and type 1 is the add row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The add row uses its own view type so its styled views are never reused for destinations.
        return (mIsEditing && (mDestinations == null || position == mDestinations.size())) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only hands back a recycled view of the same type, so a destination row never
        // inherits the add row's height, margins or hidden detail text.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.place_list_item, parent,
                    false);
        }
        // NameText View in place_list_item.xml
        TextView nameView = (TextView) convertView
                .findViewById(R.id.place_name_text);
        // detailText View in place_list_item.xml
        TextView detailView = (TextView) convertView
                .findViewById(R.id.place_details_text);

        // Same test as getItemViewType; changing one without the other mixes up recycled styles.
        if (mIsEditing
                && (mDestinations == null || position == mDestinations.size())) {
            // The last one is an "Add Destination" button.
            if (position == 0) {
                // Position 0 here means no destinations yet, so the first row asks for a start
                // location instead of a destination.
                nameView.setText(mContext
                        .getString(R.string.add_start_location));
            } else {
                nameView.setText(mContext.getString(R.string.add_destination));

            }
            convertView.setBackgroundColor(mContext.getResources().getColor(
                    R.color.background_day));
            // White text on DARK_GREEN; setHeight and the margins are in pixels, not dp.
            nameView.setTextColor(0xffffffff);
            nameView.setBackgroundColor(DARK_GREEN);
            detailView.setVisibility(View.GONE);
            nameView.setHeight(80);
            nameView.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 10, 0, 0);
            nameView.setLayoutParams(lp);
        } else {
            // Only reached with a non-null list: with a null list getCount is 0 unless editing,
            // and when editing every row is the add row.
            SearchResult dest = mDestinations.get(position);

            // Color 0 is fully transparent, clearing any background left on the view.
            convertView.setBackgroundColor(0);
            nameView.setBackgroundColor(0);

            nameView.setText(dest.getName());

            // Set the optional detail text
            if (PlaceUtils.placeHasType(dest)
                    && PlaceUtils.getPlaceType(dest) == PlaceType.COORDINATE) {
                detailView.setText(dest.toString());
            } else {
                detailView.setText(dest.toString());
            }
        }

        return convertView;
    }

}
