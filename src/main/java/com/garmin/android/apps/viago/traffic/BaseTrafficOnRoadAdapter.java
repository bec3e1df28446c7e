/*
 * Adapts a list of TrafficOnRoad groups to an expandable list. Each group is a road, and its row
 * shows a severity icon and the road name followed by an event count. Each child is one
 * TrafficDetail of that road, shown with its delay, a sign icon, a label and a distance/bearing
 * view that follows the device location. updateEvents replaces the backing data and notifies the
 * list. A child tap builds a details intent that carries the whole road and the tapped index.
 * Subclasses can change the details screen through getDetailsIntent and can read the context, a
 * road or the onboard flag through the protected getters.
 */
package com.garmin.android.apps.viago.traffic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.apps.viago.views.widget.DistanceBearingView;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.apps.traffic.TrafficConverter;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoad;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic class for TrafficOnRoad list adapters
 */
public class BaseTrafficOnRoadAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Adapter-owned list of roads. It is created as a copy on the first updateEvents call and
     * refilled in place afterwards, so it is never the caller's list object.
     */
    private List<TrafficOnRoad> mTrafficEvents;
    /**
     * Taken from the first road on each non-empty update. An empty update leaves the previous
     * value in place.
     */
    private boolean mIsOnboard;
    /**
     * Read once at construction. It selects which sign icon table getChildView indexes.
     */
    private boolean mIsUsIcon;

    public BaseTrafficOnRoadAdapter(Context context, List<TrafficOnRoad> events) {
        // Runs before mContext is assigned, which is fine because updateEvents only touches the
        // list and the onboard flag.
        updateEvents(events);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mIsUsIcon = com.garmin.android.obn.client.mpm.vector.label.TrafficUtil.isUsStyleIcons();
    }

    @Override
    public TrafficDetail getChild(int groupPosition, int childPosition) {
        // Children are looked up in the road's detail list, so childPosition must be below that
        // list's size.
        return getGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is zero. hasStableIds returns false, so the list does not rely on these ids.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the road's own counter, not from the size of the list that getGroup
        // returns.
        return mTrafficEvents.get(groupPosition).getCountOnRoad();
    }

    public ArrayList<TrafficDetail> getGroup(int groupPosition) {
        return mTrafficEvents.get(groupPosition).getTrafficDetails();
    }

    public void setGroup(int groupPosition, ArrayList<TrafficDetail> details) {
        mTrafficEvents.get(groupPosition).updateTrafficDetails(details);
    }

    public void onChildSelected(int groupPosition, int childPosition) {
        showTrafficDetails(groupPosition, childPosition);
    }

    @Override
    public int getGroupCount() {
        return mTrafficEvents.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout root's own layout parameters are not applied.
            convertView = mInflater.inflate(R.layout.rr_expadable_group_row, null);
            holder = new GroupViewHolder();
            holder.mSeverity = convertView.findViewById(R.id.rr_traffic_severity);
            holder.mGroupName = (TextView) convertView.findViewById(R.id.rr_expabable_group_name);
            // The holder stored in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        TrafficConverter.TrafficOnRoadSeverity sev = mTrafficEvents.get(groupPosition).getSeverity();
        int resId = TrafficUtil.getTrafficOnRoadSeverityIcon(sev);
        holder.mSeverity.setBackgroundResource(resId);
        holder.mGroupName.setText(getGroupName(groupPosition));
        return convertView;
    }

    /**
     * Joins the road name and the count text with a space. For example, road "A1" with three
     * events gives "A1 " followed by the RR_EVENTS string formatted with 3.
     */
    private String getGroupName(int groupPosition) {
        StringBuilder groupName = new StringBuilder(mTrafficEvents.get(groupPosition).getRoadName());
        int childrenNumber = getChildrenCount(groupPosition);
        String eventTextNumber = getEventsNumberText(childrenNumber);
        groupName.append(' ').append(eventTextNumber);
        return groupName.toString();
    }

    private String getEventsNumberText(int eventsNo) {
        // A count above one uses the plural string with the number filled in. A count of one or
        // zero uses the singular string, which has no number.
        return eventsNo > 1 ? mContext.getString(R.string.RR_EVENTS, eventsNo) : mContext.getString(R.string.RR_EVENT);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        TrafficDetail trafficDetail = getChild(groupPosition, childPosition);

        ChildViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.rr_traffic_list_item, parent, false);
            viewHolder = new ChildViewHolder();

            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.rr_traffic_title);
            viewHolder.mSeverity = convertView.findViewById(R.id.rr_traffic_severityLevel);
            viewHolder.mDistanceBearing = (DistanceBearingView) convertView.findViewById(R.id.rr_traffic_distanceBearing);

            viewHolder.mSignText = (TextView) convertView.findViewById(R.id.rr_traffic_sign_text);
            viewHolder.mSignImage = (ImageView) convertView.findViewById(R.id.rr_traffic_sign_icon);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        TrafficDetail.Severity severity = trafficDetail.getSeverity();
        // The severity icon is set only when the detail has a severity.
        if (severity != null) {
            int resId = TrafficUtil.getTrafficDetailSeverityIcon(trafficDetail);
            viewHolder.mSeverity.setBackgroundResource(resId);
        }

        // A positive delay is formatted as a duration from seconds. Otherwise the text is set to
        // GONE, so it takes no space in the row.
        if (trafficDetail.getDelay() > 0) {
            viewHolder.mSignText.setVisibility(View.VISIBLE);
            viewHolder.mSignText.setText(FormatUtils.formatDurationFromSeconds(trafficDetail.getDelay(), mContext));
        } else {
            viewHolder.mSignText.setVisibility(View.GONE);
        }
        if (trafficDetail.getEventSymbol() != null) {
            // The event symbol's enum ordinal indexes the sign table. The US-style table is used
            // when mIsUsIcon is set.
            viewHolder.mSignImage.setImageDrawable(mContext.getResources().getDrawable(
                    TrafficUtil.getTrafficOnRouteSigns(mIsUsIcon)[trafficDetail.getEventSymbol().ordinal()]));
        }
        if (trafficDetail.getTrafficLabel() != null) {
            viewHolder.mTitle.setText(TrafficUtil.getTrafficLineLabel(trafficDetail.getTrafficLabel()));
        }

        if (trafficDetail.getStart() != null) {
            // The view measures distance and bearing to the event's start point and follows
            // location updates from the shared propagator helper. Nothing is set when the detail
            // has no start point.
            viewHolder.mDistanceBearing.setDestinationLocation(trafficDetail.getStart().toLocation());
            viewHolder.mDistanceBearing
                    .enableLocationUpdates(ViagoSingleton.getInstance().getLocationPropagatorHelper());
        }
        return convertView;
    }

    /**
     * The first call copies the given list. Later calls clear and refill the same list, and every
     * call ends by telling the list view to redraw.
     */
    public void updateEvents(List<TrafficOnRoad> onRoadEvents) {
        if (mTrafficEvents == null) {
            mTrafficEvents = new ArrayList<>(onRoadEvents);
        } else {
            mTrafficEvents.clear();
            mTrafficEvents.addAll(onRoadEvents);
        }
        if (mTrafficEvents.size() > 0) {
            mIsOnboard = mTrafficEvents.get(0).isOnboard();
        }
        notifyDataSetChanged();
    }

    protected Context getContext() {
        return mContext;
    }

    protected TrafficOnRoad getTrafficOnRoad(int groupPosition) {
        return mTrafficEvents.get(groupPosition);
    }

    private void showTrafficDetails(int groupPosition, int childPosition) {
        Intent intent = getDetailsIntent();
        // The whole road and the tapped child's index travel as extras, so the details screen can
        // open on that event.
        intent.putExtra("ActivityIntentKeys.EXTRA_TRAFFIC_ON_ROAD", mTrafficEvents.get(groupPosition));
        intent.putExtra("ActivityIntentKeys.EXTA_TRAFFIC_DETAILS_INDEX", childPosition);
        mContext.startActivity(intent);
    }

    protected boolean isOnboard() {
        return mIsOnboard;
    }

    /**
     * Overridable target screen. The base version opens TrafficDetailsSwipeActivity.
     */
    protected Intent getDetailsIntent() {
        return new Intent(mContext, TrafficDetailsSwipeActivity.class);
    }

    private static class ChildViewHolder {
        private TextView mTitle;
        private View mSeverity;
        private DistanceBearingView mDistanceBearing;
        private TextView mSignText;
        private ImageView mSignImage;
    }

    private static class GroupViewHolder {
        private View mSeverity;
        private TextView mGroupName;
    }
}
