/*
 * Keeps Place search results for an Android list, split into a master list of every item and a
 * filtered list that backs the visible rows. New items go in by the current sort type: appended
 * for NONE or RELEVANCE, or placed in both lists at their spot by name or by distance from a
 * reference location. filterResults rebuilds the filtered list from the master list and recomputes
 * the shared indent flag. Rows are built from the filtered list through a view holder, with a
 * title from PlaceLabelUtil and an optional detail line.
 */
package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter;
import com.garmin.android.apps.viago.util.PlaceLabelUtil;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.GeocacheInfoAttribute;
import com.garmin.android.gal.objs.IconsAttribute;
import com.garmin.android.gal.objs.ImageAttribute;
import com.garmin.android.gal.objs.UdbDataAttribute;
import com.garmin.android.location.attributes.MediaStoreImageAttribute;

import java.util.ArrayList;
import java.util.List;

public class ViagoSearchResultsAdapter<T extends Place> extends ViagoAbstractSearchResultAdapter<T> {

    /**
     * ALL sets mIndentAll at every filterResults call; ALL_AS_NEEDED sets it once any filtered
     * item has indented content; AS_NEEDED never sets it here.
     */
    public enum IndentType {
        /**
         * All the rows are indented
         */
        ALL,
        /**
         * Indentation depends on T
         */
        ALL_AS_NEEDED,
        /**
         * Indentation depends on T
         */
        AS_NEEDED
    };
    
    /**
     * Master list of every added item, in sort order; the constructor always gives it a fresh
     * list, so the caller's list is never shared.
     */
    protected List<T> mItems;
    /**
     * Rows actually shown: the items of mItems that pass allowedByFilter, in the same relative
     * order.
     */
    protected List<T> mFilteredItems;
    protected Context mContext;
    protected IndentType mIndentType;
    protected String searchQuery;
    
    /**
     * Set true only by ALL, or by ALL_AS_NEEDED once a filtered item needs an indent; add never
     * clears it, only filterResults resets it.
     */
    protected boolean mIndentAll = false;
    
    /**
     * Origin for DISTANCE ordering; while null, addByDistance just appends.
     */
    protected Location mReferenceLocation;
    /**
     * Read only inside add, so changing it leaves items already in the lists in their old order.
     */
    protected SortType mSortType = SortType.RELEVANCE;
    
    /**
     * Cached in the row view's tag so a recycled row skips the findViewById lookups.
     */
    public static class SearchListItemHolder {
        public TextView mTitle;
        public TextView mDetail;
        public TextView mDetail2;
    }
    
    public ViagoSearchResultsAdapter(Context ctx) {
        this(ctx, (List<T>)null);
    }
    
    public ViagoSearchResultsAdapter(Context ctx, IndentType indent) {
        this(ctx, null, indent);
    }
    
    public ViagoSearchResultsAdapter(Context ctx, List<T> items) {
        this(ctx, items, IndentType.ALL_AS_NEEDED);
    }
    
    
    /**
     * filterResults runs last so the filtered list and indent flag match the copied items from the
     * start.
     */
    public ViagoSearchResultsAdapter(Context ctx, List<T> items, IndentType indent) {
        if (items != null) {
            mItems = new ArrayList<T>(items);
        }
        else {
            mItems = new ArrayList<T>();
        }
        mFilteredItems = new ArrayList<T>();
        mContext = ctx;
        mIndentType = indent;
        filterResults();
    }
    
    /**
     * Java's && binds tighter than ||, so a type icon counts only together with a UDB waypoint
     * index, while either image kind counts alone.
     */
    protected boolean hasIndentedContent(T item) {
    	// Return whether the current search item has content that needs an indent, that is:
        // - item has a media store image (thumbnail)
        // - item has an image filename (thumbnail)
        // - item has a type icon and a UDB waypoint index
        return MediaStoreImageAttribute.isMediaStoreImage(item)
                || ImageAttribute.hasImageFilename(item)
                || IconsAttribute.hasTypeIcon(item)
                && UdbDataAttribute.hasUdbWptIdx(item);
    }

    
    @Override
    public synchronized void add(T item) {
        
        // An item that fails the filter cannot switch on indenting, since it is never shown.
        if (mIndentType == IndentType.ALL_AS_NEEDED && !mIndentAll) {
            mIndentAll = hasIndentedContent(item)
                    && allowedByFilter(item);
        }
        
        // NAME and DISTANCE insert into both lists at the sorted spot; other types append.
        switch (mSortType) {
            case NONE:
            case RELEVANCE:
                mItems.add(item);
                if (allowedByFilter(item)) {
                    mFilteredItems.add(item);
                }
                break;
            case NAME:
                addByName(item);
                break;
            case DISTANCE:
                addByDistance(item);
                break;
        }
       
        // Sent after each insert so the list view redraws with the new count.
        notifyDataSetChanged();
    }
    
    /**
     * Inserts before the first master item whose name sorts after the new one, using
     * case-sensitive String.compareTo; with "Bar","Foo", adding "Cat" lands at index 1, and an
     * equal name goes after the existing one. The filtered list is scanned separately because its
     * indexes differ from the master list.
     */
    private void addByName(T item) {
        String itemName = item.getName();
        for (int i=0; i<mItems.size(); i++) {
            String compare = mItems.get(i).getName();
            if (itemName.compareTo(compare) < 0) {
                mItems.add(i, item);
                if (allowedByFilter(item)) {
                    boolean addedFiltered = false;
                    for (int j=0; j<mFilteredItems.size(); j++) {
                        String filtered = mFilteredItems.get(j).getName();
                        if (itemName.compareTo(filtered) < 0) {
                            mFilteredItems.add(j, item);
                            addedFiltered = true;
                            break;
                        }
                    }
                    if (!addedFiltered) {
                        mFilteredItems.add(item);
                    }
                }
                return;
            }
        }
        // Reached when no name sorts after the new one, so it belongs at the end.
        mItems.add(item);
        if (allowedByFilter(item)) {
            mFilteredItems.add(item);
        }
    }
    
    @Override
    public void addAll(ArrayList<T> listItem) {
    	mItems.addAll(listItem);
    	mFilteredItems.addAll(listItem);
    }

    /**
     * Same insertion scheme as addByName, keyed on metres from mReferenceLocation via
     * Location.distanceTo.
     */
    private void addByDistance(T item) {
        Location itemLocation = item.toLocation();
        // Without both locations there is no distance to compare, so the item is appended.
        if (itemLocation == null || mReferenceLocation == null) {
            mItems.add(item);
            if (allowedByFilter(item)) {
                mFilteredItems.add(item);
            }
            return;
        }
        
        float itemDist = itemLocation.distanceTo(mReferenceLocation);
        for (int i=0; i<mItems.size(); i++) {
            Location comparLoc = mItems.get(i).toLocation();
            // Items with no location count as Float.MAX_VALUE, so located items are placed ahead
            // of them.
            float dist = comparLoc == null ? Float.MAX_VALUE : comparLoc.distanceTo(mReferenceLocation);
            if (itemDist < dist) {
                mItems.add(i, item);
                if (allowedByFilter(item)) {
                    boolean addedFiltered = false;
                    for (int j=0; j<mFilteredItems.size(); j++) {
                        Location filtLoc = mFilteredItems.get(j).toLocation();
                        float fdist = filtLoc == null ? Float.MAX_VALUE : filtLoc.distanceTo(mReferenceLocation);
                        if (itemDist < fdist) {
                            mFilteredItems.add(j, item);
                            addedFiltered = true;
                            break;
                        }
                    }
                    if (!addedFiltered) {
                        mFilteredItems.add(item);
                    }
                }
                return;
            }
        }
        mItems.add(item);
        if (allowedByFilter(item)) {
            mFilteredItems.add(item);
        }
    }

    @Override
    public void clear() {
        mItems.clear();
        mFilteredItems.clear();
        notifyDataSetChanged();
    }

    /**
     * The view shows only filtered rows, so count and positions index mFilteredItems.
     */
    @Override
    public int getCount() {
        return mFilteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mFilteredItems.get(position);
    }

    /**
     * Ids are positions, so they change whenever items are inserted ahead.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        T object = (T) getItem(position);
        return getSearchListItemView(convertView, parent, object, R.layout.search_result_list_item);
    }

    public String getTitleValue(T object) {
        return PlaceLabelUtil.getLabelForPlace(mContext, object);
    }
    
    /**
     * A geocache code wins; otherwise "Locality, AdminArea" when both are non-empty, else the full
     * state name if present. An address with a locality but blank admin area falls to the state.
     */
    public String getDetailValue(T object) {
        if (GeocacheInfoAttribute.hasGCCode(object)) {
            return GeocacheInfoAttribute.getGCCode(object);
        }
        else if (AddressAttribute.hasAddress(object)) {
            Address addr = AddressAttribute.getAddress(object);
            if (addr.getLocality() != null && !addr.getLocality().equals("")
                    && addr.getAdminArea() != null && !addr.getAdminArea().equals("")) {
                return addr.getLocality() + ", " + addr.getAdminArea();
            }
            else if (AddressAttribute.hasFullState(object)) {
                return AddressAttribute.getFullState(object);
            }
        }
        // An empty result makes getSearchListItemView hide the detail line.
        return "";
    }
    
    /**
     * Resolve the size, from the theme, to use for the list items.  Defaults to 48 if not found.
     * @return float size
     */
    private float getListItemPreferredHeight() {
        float listItemPreferreHeight;
        Resources.Theme theme = mContext.getTheme();
        TypedValue typedValue = new TypedValue();
        // TypedValue.getDimension turns the theme value into pixels with the display metrics; the
        // 48 fallback below is used as-is, not converted.
        if (theme.resolveAttribute(android.R.attr.listPreferredItemHeight, typedValue, true)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            listItemPreferreHeight = typedValue.getDimension(displayMetrics);
        }
        else {
            listItemPreferreHeight = 48;
        }
        return listItemPreferreHeight;
    }

    public Location getLocation(T object) {
        return object.toLocation();
    }

    /**
     * Only affects later DISTANCE inserts; existing rows keep their order.
     */
    @Override
    public void setReferenceLocation(Location location) {
        mReferenceLocation = location;
    }
    
    public Location getReferenceLocation() {
        return mReferenceLocation;
    }

    public View getSearchListItemView(View convertView, ViewGroup parent, T object) {
        return getSearchListItemView(convertView, parent, object, R.layout.search_result_list_item);
    }
    
    /**
     * A recycled convertView must come from this method, since its tag is cast to
     * SearchListItemHolder.
     */
    public View getSearchListItemView(View convertView, ViewGroup parent, T object, int layoutid) {
        SearchListItemHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutid, parent, false);
            holder = new SearchListItemHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.text);
            holder.mDetail = (TextView) convertView.findViewById(R.id.detail);
            convertView.setTag(holder);
        }
        else {
            holder = (SearchListItemHolder) convertView.getTag();
        }
        String titleValue = getTitleValue(object);
        updateTitleValue(holder.mTitle, titleValue);
        
        String detailValue = getDetailValue(object);
        // GONE rather than INVISIBLE, so a row without detail takes no space for it, and a
        // recycled row that had detail loses it.
        if (!TextUtils.isEmpty(detailValue)) {
            holder.mDetail.setText(detailValue);
            holder.mDetail.setVisibility(View.VISIBLE);
        }
        else {
            holder.mDetail.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Uses the one-line layout with no holder; text1 is looked up on every call.
     */
    public View getSimpleListItem1View(View convertView, ViewGroup parent, T object) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.result_list_item_1, parent, false);
        }
        TextView text1 = (TextView)convertView.findViewById(android.R.id.text1);
        text1.setText(getTitleValue(object));
        return convertView;
    }

    protected void updateTitleValue(TextView textView, String titleValue) {
        textView.setText(titleValue);        
    }


    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }
    
    @Override
    public void setSortType(SortType type) {
        mSortType = type;
    }
    
    /**
     * Accepts everything here; overriding it is what makes the filtered list differ from the
     * master list.
     */
    public boolean allowedByFilter(T item) {
        return true;
    }
    
    /**
     * Holds the master list's monitor while rebuilding so the loop sees a steady list.
     */
    public void filterResults() {
        synchronized (mItems) {
            mFilteredItems.clear();
            // Resetting first lets a refilter drop indenting when no remaining row needs it.
            mIndentAll = mIndentType == IndentType.ALL;
            for (int i=0; i<mItems.size(); i++) {
                T item = mItems.get(i);
                if (allowedByFilter(item)) {
                    // Stops checking once one match has turned indenting on.
                    if (mIndentType == IndentType.ALL_AS_NEEDED && !mIndentAll) {
                        mIndentAll = hasIndentedContent(item);
                    }
                    mFilteredItems.add(item);
                }
            }
        }
    }
    
    /**
     * Returns a copy, so callers can't change the adapter's master list.
     */
    public List<T> getNonFilteredItems() {
        return new ArrayList<T>(mItems);
    }
    

	/**
	 * Tests the master list, so it can return false while getCount is 0 because the filter hid
	 * every item.
	 */
	@Override
	public boolean isEmpty()
    {
		return mItems.isEmpty();
    }
    
}
