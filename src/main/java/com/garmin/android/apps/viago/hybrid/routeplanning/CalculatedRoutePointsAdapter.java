/*
 * Adapter for the rows of a calculated route, one per Place, showing the point's label lines, a
 * flag icon chosen by position and the day/night menu mode, and a distance and ETA line. The
 * distance and time lists come from the same RouteInfo and are read by the same position as the
 * places. No row is enabled.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.AbstractListAdapter;
import com.garmin.android.apps.viago.hybrid.DayNightManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.apps.viago.util.PlaceLabelUtil;
import com.garmin.android.framework.util.location.Place;

import java.util.List;

public class CalculatedRoutePointsAdapter extends AbstractListAdapter<Place> {
    /**
     * Caches the four row views, found once in createViewHolder, for populate to reuse.
     */
    private static class ViewHolder extends AbstractListAdapter.ViewHolderBase {
        TextView mFirstLine;
        TextView mSecondLine;
        ImageView mFlag;
        TextView mInfo;
    }

    /**
     * Read by list position in getDistanceEtaInfo for every row except the last, so these lists
     * need an entry at each index up to getCount() - 2.
     */
    private List<Float> mDistances;
    private List<Long> mEtas;
    private Context mContext;

    public CalculatedRoutePointsAdapter(Context context, List<Place> items, RouteInfo routeInfo) {
        super(context, R.layout.route_calculated_waypoint, R.layout.rr_add_btn_layout);
        set(items);
        mDistances = routeInfo.getDistanceList();
        mEtas = routeInfo.getTimeList();
        mContext = context;
    }

    @Override
    protected AbstractListAdapter.ViewHolderBase createViewHolder(View convertView, int position) {
        ViewHolder holder = new ViewHolder();
        holder.mFlag = (ImageView) convertView.findViewById(R.id.ic_flag);
        holder.mFirstLine = (TextView) convertView.findViewById(R.id.line_1);
        holder.mSecondLine = (TextView) convertView.findViewById(R.id.line_2);
        holder.mInfo = (TextView) convertView.findViewById(R.id.tv_info);
        return holder;
    }

    @Override
    public boolean isEnabled(int position) {
        // False for every position, so no row is clickable or selectable.
        return false;
    }

    @Override
    protected void populate(AbstractListAdapter.ViewHolderBase holder, int position, Place item) {
        ViewHolder vh = (ViewHolder) holder;
        // getRoutePointText must return at least two entries: index 0 fills the first line and
        // index 1 the optional second line.
        String[] items = PlaceLabelUtil.getRoutePointText(item, mContext);
        vh.mFirstLine.setText(items[0]);
        String city = items[1];
        if (!TextUtils.isEmpty(city)) {
            vh.mSecondLine.setText(city);
            // Visibility is set in both branches because row views are reused for other positions.
            vh.mSecondLine.setVisibility(View.VISIBLE);
        } else {
            vh.mSecondLine.setVisibility(View.GONE);
        }

        DayNightManager dayNightManager = ViagoSingleton.getInstance().getDayNightManager();
        // The night-mode variant of each icon is the drawable with the _w suffix.
        boolean isMenuDayTime = dayNightManager.isMenuDayTime();
        if (getCount() != 0) {
            // The last row gets the destination icon and no info line. Position 0 gets the via
            // icon and the rest get the interim icon. With 3 places, rows 0 and 1 show distance
            // and ETA and row 2 shows none; with 1 place, row 0 is also the last row, so the
            // destination branch wins.
            if (position == getCount() - 1) {
                if (isMenuDayTime) {
                    vh.mFlag.setBackgroundResource(R.drawable.rr_icns_ped_sts_destination);
                } else {
                    vh.mFlag.setBackgroundResource(R.drawable.rr_icns_ped_sts_destination_w);
                }
                vh.mInfo.setVisibility(View.GONE);
            } else {
                if (position == 0) {
                    if (isMenuDayTime) {
                        vh.mFlag.setBackgroundResource(R.drawable.rr_icns_ped_sts_via);
                    } else {
                        vh.mFlag.setBackgroundResource(R.drawable.rr_icns_ped_sts_via_w);
                    }
                } else {
                    if (isMenuDayTime) {
                        vh.mFlag.setBackgroundResource(R.drawable.rr_icns_interimdestination);
                    } else {
                        vh.mFlag.setBackgroundResource(R.drawable.rr_icns_interimdestination_w);
                    }
                }
                vh.mInfo.setText(getDistanceEtaInfo(position));
                vh.mInfo.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Distance value and units are joined without a space, then " - " and the formatted time-list
     * entry. For example, "1.2" and "km" give "1.2km - " followed by the duration text.
     */
    private String getDistanceEtaInfo(int position) {
        UnitSettings.UnitValueStrings distance = UnitSettings.getDistanceStrings(mContext, mDistances.get(position), UnitSettings.UnitStyle.AutoUnits);
        return new String(distance.value + distance.units + " - " + FormatUtils.formatDurationFromSeconds(mEtas.get(position), mContext));
    }

    @Override
    public int getCount() {
        // Counts only mItems, the place list passed to set().
        return mItems.size();
    }
}
