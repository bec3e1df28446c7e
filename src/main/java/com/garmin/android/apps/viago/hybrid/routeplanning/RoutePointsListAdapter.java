/*
 * Shows each route point as a list row with a name line, an optional second line and a reorder
 * handle. The base editable adapter asks createViewHolder to find the row's views once and then
 * calls populate to fill them for each item. The texts come from PlaceLabelUtil for the point's
 * place, and the handle is shown only while the adapter is in edit mode. getItemId gives each row
 * an id from the stored point id, or from the point's hash when that id is not positive.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.AbstractEditableListAdapter;
import com.garmin.android.apps.viago.adapter.AbstractListAdapter;
import com.garmin.android.apps.viago.util.PlaceLabelUtil;
import com.garmin.android.framework.util.location.Place;

public class RoutePointsListAdapter extends AbstractEditableListAdapter<RoutePoint> {

    Context mContext;

    public RoutePointsListAdapter(Context context, ListView listView) {
        super(context, R.layout.route_points_list_item, R.layout.rr_add_btn_layout, listView);
        mContext = context;
    }

    @Override
    protected AbstractListAdapter.ViewHolderBase createViewHolder(View convertView, int position) {
        RoutePointViewHolder holder = new RoutePointViewHolder();
        holder.mReorder = (ImageView) convertView.findViewById(R.id.iv_reorder);
        holder.mName = (TextView) convertView.findViewById(R.id.line_1);
        holder.mCity = (TextView) convertView.findViewById(R.id.line_2);
        return holder;
    }

    @Override
    protected void populate(AbstractListAdapter.ViewHolderBase holderBase, int position, RoutePoint item) {
        RoutePointViewHolder holder = (RoutePointViewHolder)holderBase;

        Place place = item.getPlace();

        //update both fields with the place information
        setPlaceInfo(holder, place);

        //The reorder icon should not be displayed when not in edit mode.
        if(isInEditMode()) {
            holder.mReorder.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so outside edit mode the handle takes no room in the
            // row.
            holder.mReorder.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int pos) {
        RoutePoint p = getItem(pos);
        // A null item gives -1 and a positive stored id is used as is. Otherwise the hash is used:
        // a point still at the default id of -1 gets its hash, which is built from place, routeId
        // and id, so two unsaved points with the same place and route get the same row id.
        return p != null ? (p.getId() > 0 ? p.getId() : p.hashCode()) : -1;
    }

    private void setPlaceInfo(RoutePointViewHolder holder, Place place) {
        // Index 0 is always shown as the name and index 1 is optional, so the returned array must
        // hold at least two entries.
        String[] displayInfo = PlaceLabelUtil.getRoutePointText(place, mContext);

        holder.mName.setText(displayInfo[0]);

        // An empty or null second line hides the city view, so the row shrinks to a single line
        // instead of showing a blank one.
        if (!TextUtils.isEmpty(displayInfo[1])) {
            holder.mCity.setText(displayInfo[1]);
            holder.mCity.setVisibility(View.VISIBLE);
        } else {
            holder.mCity.setVisibility(View.GONE);
        }
    }

    // ------------------------------------------------------ VIEW HOLDER -- //

    private static class RoutePointViewHolder extends AbstractListAdapter.ViewHolderBase {
            /**
             * Cached by createViewHolder so populate does not need to call findViewById again for
             * a reused row view.
             */
            private TextView mName;
            private TextView mCity;
            private ImageView mReorder;
        }
}
