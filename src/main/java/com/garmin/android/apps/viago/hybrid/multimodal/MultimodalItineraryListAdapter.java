/*
 * Backs the itinerary list with one ItineraryItemView per itinerary item, each expanded or
 * collapsed according to a boolean array indexed by position. Rows are reused when possible and
 * tagged with their position, and a click toggles that row's flag. Both routeUpdate and
 * setExpansionState must be called before the list draws, since getCount reads the itinerary and
 * getView reads the array.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class MultimodalItineraryListAdapter extends BaseAdapter implements View.OnClickListener {

    enum ListEntryViewTypes {
        TRIP_SUMMARY_VIEW_TYPE, ITINERARY_ITEM_VIEW_TYPE
    }

    /**
     * Held by reference, so toggles in onClick change the same array the caller passed in and
     * later saves.
     */
    private boolean[] mItemExpansionState; // item-->isExpanded
    private boolean mDay;
    private Context mContext;
    private List<OtaItineraryItemWrapper> mItinerary;
    private OtaRouteWrapper mRoute;
    // autoseq highlight data
    private int mCurrentItineraryItem;
    private int mCurrentDrillDownItemIndex;

    public MultimodalItineraryListAdapter(Context context, boolean isDay) {
        mContext = context;
        mDay = isDay;
    }

    public void routeUpdate(OtaRouteWrapper route) {
        mRoute = route;
        mItinerary = mRoute.getItinerary();
        notifyDataSetChanged();
    }

    public void setAutosequencingHighlight(int currentItineraryItem, int currentDrillDownItem) {
        mCurrentItineraryItem = currentItineraryItem;
        mCurrentDrillDownItemIndex = currentDrillDownItem;
    }

    @Override
    public int getCount() {
        return mItinerary.size();
    }

    @Override
    public int getViewTypeCount() {
        return ListEntryViewTypes.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItineraryItemView itemView;
        // New rows register this adapter as their click listener once; recycled rows already carry
        // it.
        if (convertView == null) {
            itemView = new ItineraryItemView(mContext, false);
            itemView.setOnClickListener(this);
        } else {
            itemView = (ItineraryItemView) convertView;
        }

        itemView.setExpansion(mItemExpansionState[position], false);
        itemView.setItineraryItem(mItinerary.get(position));
        // The tag carries the position, so onClick knows which flag to flip.
        itemView.setTag(position);

        return itemView;
    }

    public void setExpansionState(boolean[] state) {
        mItemExpansionState = state;
    }

    public boolean[] getExpansionState() {
        return mItemExpansionState;
    }

    @Override
    public OtaItineraryItemWrapper getItem(int position) {
        return mItinerary.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        // Flips the flag and applies it to the clicked row with the second argument true, unlike
        // getView's false. It then refreshes the list so the other rows rebind.
        mItemExpansionState[index] = !mItemExpansionState[index];
        ((ItineraryItemView) view).setExpansion(mItemExpansionState[index], true);
        notifyDataSetChanged();
    }

}
