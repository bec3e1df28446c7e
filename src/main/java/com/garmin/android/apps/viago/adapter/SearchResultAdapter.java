/*
 * Keeps search-result places in two lists and builds the list rows for them. The full list holds
 * every item received, and a filtered list holds only the items that pass allowedByFilter, which
 * are the ones shown. add places each new item into both lists according to the current sort type:
 * it appends, inserts in name order, or inserts in order of distance from the reference location,
 * and then notifies the view. filterResults rebuilds the shown list from the full one and
 * recomputes whether every row reserves an image slot. Because setSortType and
 * setReferenceLocation only store values, they affect items added afterwards and never re-sort
 * existing ones.
 */
package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.ViagoAbstractSearchResultAdapter;
import com.garmin.android.apps.viago.util.PlaceLabelUtil;
import com.garmin.android.apps.viago.views.widget.DistanceBearingView;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.LocationPropagator;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.GeocacheInfoAttribute;
import com.garmin.android.gal.objs.IconsAttribute;
import com.garmin.android.gal.objs.ImageAttribute;
import com.garmin.android.gal.objs.UdbDataAttribute;
import com.garmin.android.gal.settings.BaseGeocacheSettings;
import com.garmin.android.location.attributes.MediaStoreImageAttribute;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter<T extends Place>
        extends ViagoAbstractSearchResultAdapter<T>
{
    /**
     * Decides how mIndentAll is set, and with it whether rows without an image keep an empty image
     * slot.
     */
    public enum IndentType
    {
        ALL, // All entries will have a blank indent for image views
        ALL_AS_NEEDED, // All entries will have a blank indent if any entries have images
        AS_NEEDED, // entries indented only when necessary
    }

    protected final Context mContext;
    /**
     * When true, each row's image view is made INVISIBLE so it still takes space. When false, it
     * is made GONE.
     */
    protected boolean mIndentAll = false;
    protected IndentType mIndentType;
    protected final List<T> mItems; // Non-filtered items
    protected List<T> mFilteredItems; // The filtered list of items used for display
    protected String searchQuery;
    protected BaseGeocacheSettings.DisplayStyle mGeocacheDisplayStyle;
    /**
     * Read on every add to choose where the new item is inserted.
     */
    protected ViagoAbstractSearchResultAdapter.SortType mSortType = ViagoAbstractSearchResultAdapter.SortType.RELEVANCE;
    /**
     * Origin for distance ordering and for the distance shown in rows. When null, rows fall back
     * to live updates from mLocationPropagator.
     */
    protected Location mReferenceLocation;
    private LocationPropagator mLocationPropagator;

    public SearchResultAdapter(final Context ctx)
    {
        // The cast is needed because a bare null would match both the List and the IndentType
        // two-argument constructors, which would be an ambiguous call.
        this(ctx, (List<T>) null);
    }

    public SearchResultAdapter(final Context ctx, final IndentType indent)
    {
        this(ctx, null, indent);
    }

    public SearchResultAdapter(final Context ctx, IndentType indent, BaseGeocacheSettings.DisplayStyle geocacheStyle)
    {
        this(ctx, null, indent, geocacheStyle);
    }

    public SearchResultAdapter(final Context ctx, final List<T> items)
    {
        this(ctx, items, IndentType.ALL_AS_NEEDED);
    }

    public SearchResultAdapter(final Context ctx, final List<T> items, IndentType indent)
    {
        this(ctx, items, indent, null);
    }

    public SearchResultAdapter(final Context ctx, final List<T> items, IndentType indent,
            final BaseGeocacheSettings.DisplayStyle geocacheStyle)
    {
        if (items != null)
        {
            // The copy keeps later changes to the caller's list from reaching the adapter.
            mItems = new ArrayList<T>(items);
        }
        else
        {
            mItems = new ArrayList<T>();
        }
        mFilteredItems = new ArrayList<T>();

        mContext = ctx;
        mGeocacheDisplayStyle = geocacheStyle;
        mIndentType = indent;

        // Fills mFilteredItems and mIndentAll from the initial items. Without this call, items
        // passed in here would never be shown.
        filterResults();
    }

    /**
     * A type icon counts only together with a UDB waypoint index. An image from the media store or
     * an image filename counts on its own.
     */
    protected boolean hasIndentedContent(T item)
    {
        return MediaStoreImageAttribute.isMediaStoreImage(item) ||
                ImageAttribute.hasImageFilename(item) || (IconsAttribute.hasTypeIcon(item) &&
                UdbDataAttribute.hasUdbWptIdx(item));
    }


    /**
     * Appends to both lists as given, without the filter check, sort placement or indent update
     * that add performs.
     */
    @Override
    public void addAll(ArrayList<T> listItems)
    {
        mFilteredItems.addAll(listItems);
        mItems.addAll(listItems);
        notifyDataSetChanged();
    }

    @Override
    public synchronized void add(T item)
    {
        // Determine if we want to indent all listings
        if (mIndentType == IndentType.ALL_AS_NEEDED && !mIndentAll)
        {
            // Once this becomes true it stays true for later adds until filterResults resets it.
            // Only an item that will actually be shown can switch it on.
            mIndentAll = hasIndentedContent(item) && allowedByFilter(item);
        }

        switch (mSortType)
        {
            case NONE:
            case RELEVANCE:
                mItems.add(item);
                if (allowedByFilter(item))
                {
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

        notifyDataSetChanged();
    }

    /**
     * Inserts before the first item whose name sorts after the new name, using case-sensitive
     * String.compareTo, so equal names go after existing ones. For example, with [Apple, Cherry],
     * adding Banana fails against Apple, succeeds against Cherry, and lands at index 1. The
     * filtered list is scanned on its own because its indices differ from mItems.
     */
    private void addByName(T item)
    {
        final String itemName = item.getName();
        int i = 0;
        for ( ; i < mItems.size(); ++i)
        {

            final String compare = mItems.get(i).getName();
            if (itemName.compareTo(compare) < 0)
            {
                mItems.add(i, item);
                if (allowedByFilter(item))
                {
                    boolean inserted = false;
                    for (int j = 0; j < mFilteredItems.size(); ++j)
                    {
                        final String filtered = mFilteredItems.get(j).getName();
                        if (itemName.compareTo(filtered) < 0)
                        {
                            mFilteredItems.add(j, item);
                            inserted = true;
                            break;
                        }
                    }
                    if (!inserted)
                    {
                        mFilteredItems.add(item);
                    }
                }
                break;
            }
        }
        // After an insertion the list has grown and the break leaves i below the size, so this
        // branch is reached only when no later name was found. In that case the item goes at the
        // end.
        if ( !(i < mItems.size()) )
        {
            mItems.add(item);
            if (allowedByFilter(item))
            {
                mFilteredItems.add(item);
            }
        }
    }

    /**
     * Orders by straight-line distance in metres from mReferenceLocation, nearest first. Ties go
     * after existing items. With items at 100 m and 500 m, a new item at 300 m is inserted at
     * index 1.
     */
    private void addByDistance(T item)
    {
        final Location itemLocation = item.toLocation();
        // Without both locations no distance can be computed, so the item is simply appended.
        if (itemLocation == null || mReferenceLocation == null)
        {
            mItems.add(item);
            if (allowedByFilter(item))
            {
                mFilteredItems.add(item);
            }
        }
        else
        {
            final float itemDist = itemLocation.distanceTo(mReferenceLocation);
            int i = 0;
            for ( ; i < mItems.size(); ++i)
            {

                // Items without a location count as farther than any located item.
                final Location location = mItems.get(i).toLocation();
                if (location == null || itemDist < location.distanceTo(mReferenceLocation))
                {
                    mItems.add(i, item);
                    if (allowedByFilter(item))
                    {
                        int j = 0;
                        for ( ; j < mFilteredItems.size(); ++j)
                        {
                            final Location flocation = mFilteredItems.get(j).toLocation();
                            if (flocation == null
                                    || itemDist < flocation.distanceTo(mReferenceLocation))
                            {
                                mFilteredItems.add(j, item);
                                break;
                            }
                        }
                        // As in the outer loop, j reaches the size only when no farther or
                        // unlocated item was found.
                        if ( !(j < mFilteredItems.size()) )
                        {
                            mFilteredItems.add(item);
                        }
                    }
                    break;
                }
            }
            if ( !(i < mItems.size()) )
            {
                mItems.add(item);
                if (allowedByFilter(item))
                {
                    mFilteredItems.add(item);
                }
            }
        }
    }

    @Override
    public void clear()
    {
        mItems.clear();
        mFilteredItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // Counts only the shown items, so positions from the list view index mFilteredItems.
        return mFilteredItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, so it does not stay attached to an item when the lists
        // change.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        final T object = (T) getItem(position);
        return getSearchListItemView(view, parent, object, R.layout.search_result_list_item);
    }

    public String getTitleValue(final T object)
    {
        return PlaceLabelUtil.getLabelForPlace(mContext, object);
    }

    /**
     * Tries these in order: the geocache code; then "postal code, locality" when both are
     * non-empty; then "country, admin area" when both are non-empty; then the full state when the
     * address has extras. With postal code P and locality L, the result is "P, L". An empty string
     * means the detail line is hidden.
     */
    public String getDetailValue(final T object)
    {
        String detailValue = "";
        if (GeocacheInfoAttribute.hasGCCode(object))
        {
            detailValue = GeocacheInfoAttribute.getGCCode(object);
        }
        else if (AddressAttribute.hasAddress(object))
        {
            final Address addr = AddressAttribute.getAddress(object);

            if (addr.getPostalCode() != null &&
                    !TextUtils.isEmpty(addr.getPostalCode()) &&
                    addr.getLocality() != null &&
                    !TextUtils.isEmpty(addr.getLocality()))
            {
                detailValue = addr.getPostalCode() + ", " + addr.getLocality();
            }
            else if (addr.getCountryName() != null &&
                    !TextUtils.isEmpty(addr.getCountryName()) &&
                    addr.getAdminArea() != null &&
                    !TextUtils.isEmpty(addr.getAdminArea()))
            {
                detailValue = addr.getCountryName() + ", " + addr.getAdminArea();
            }
            else if (addr.getExtras() != null && AddressAttribute.hasFullState(object))
            {
                detailValue = AddressAttribute.getFullState(object);
            }
        }
        return detailValue;
    }

    /**
     * Called after the slot's visibility has been set, so a subclass can show an image here.
     * Otherwise the slot stays hidden or blank.
     */
    protected void updateImageIcon(final ImageView mImage, final Place object)
    {
        // Empty implementation for sub classes
    }

    protected void updateTitleValue(final TextView textView, final String titleValue)
    {
        textView.setText(titleValue);
    }

    /**
     * Resolves the theme's preferred list item height and converts it to pixels with the display
     * metrics. The 48 fallback is used as pixels, not density-independent units.
     */
    private float getListItemPreferredHeight()
    {
        float px = 48; // default value if theme does not define (or we can't read theme)
        TypedValue value = new TypedValue();
        if (mContext.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true))
        {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            px = value.getDimension(metrics);
        }
        return px;
    }

    /**
     * Gives the destination for the row's distance/bearing view. A null result leaves the
     * destination unset for that bind.
     */
    public Location getLocation(final T object)
    {
        return object.toLocation();
    }

    /**
     * Affects only later adds and later row binds. Items already in the lists are not reordered.
     */
    @Override
    public void setReferenceLocation(Location mReferenceLocation)
    {
        this.mReferenceLocation = mReferenceLocation;
    }

    public Location getReferenceLocation()
    {
        return mReferenceLocation;
    }

    /**
     * Used by rows only while no reference location is set.
     */
    public void setLocationPropagator(LocationPropagator propagator)
    {
        mLocationPropagator = propagator;
    }

    public LocationPropagator getLocationPropagator()
    {
        return mLocationPropagator;
    }

    /**
     * Reuses convertView when given one, so it must be a view inflated from this same layout. Only
     * the text1 field is bound.
     */
    public View getSimpleListItem1View(final View convertView, final ViewGroup parent,
            final T object)
    {
        View view = convertView;
        if (view == null)
        {
            final LayoutInflater vi = (LayoutInflater)mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.result_list_item_1, parent, false);
        }

        final TextView textView = (TextView)view.findViewById(android.R.id.text1);
        textView.setText(getTitleValue(object));
        return view;
    }

    public View getSearchListItemView(View view, final ViewGroup parent, final T object)
    {
        return getSearchListItemView(view, parent, object, R.layout.search_result_list_item);
    }

    public View getFoursquareListItemView(View view, final ViewGroup parent, final T object)
    {
        return getSearchListItemView(view, parent, object, R.layout.foursquare_result_list_item);
    }

    /**
     * A new row gets a holder stored in its tag. A recycled row must have been built by this
     * method, because its tag is cast straight back to SearchListItemHolder.
     */
    public View getSearchListItemView(View view, final ViewGroup parent, final T object,
            final int listItemLayout)
    {
        SearchListItemHolder holder;
        if (view == null)
        {
            final LayoutInflater vi = (LayoutInflater)mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(listItemLayout, parent, false);

            holder = new SearchListItemHolder();
            holder.mImage = (ImageView)view.findViewById(R.id.image);
            holder.mTitle = (TextView)view.findViewById(R.id.text);
            holder.mDistanceBearing = (DistanceBearingView)view.findViewById(R.id.distanceBearing);
            holder.mDetail = (TextView)view.findViewById(R.id.detail);

            view.setTag(holder);
        }
        else
        {
            holder = (SearchListItemHolder) view.getTag();
        }

        // Keep the image slot reserved when all entries are indented
        if (mIndentAll)
        {
            holder.mImage.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.mImage.setVisibility(View.GONE);
        }

        // Visibility is reset before this call so a recycled row does not keep an image state from
        // the item it showed before.
        updateImageIcon(holder.mImage, object);
        updateTitleValue(holder.mTitle, getTitleValue(object));

        final String detailValue = getDetailValue(object);
        if (!TextUtils.isEmpty(detailValue))
        {
            holder.mDetail.setText(detailValue);
            holder.mDetail.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mDetail.setVisibility(View.GONE);
        }

        final DistanceBearingView distanceBearing = holder.mDistanceBearing;
        final Location location = getLocation(object);
        // Only located places get a destination.
        if (location != null)
        {
            distanceBearing.setDestinationLocation(location);
        }

        // Set references to show current distance || otherwise current bearing
        if (mReferenceLocation != null)
        {
            distanceBearing.setCurrentLocation(mReferenceLocation);
        }
        else
        {
            distanceBearing.enableLocationUpdates(mLocationPropagator);
        }

        return view;
    }

    public void setSearchQuery(String searchQuery)
    {
        this.searchQuery = searchQuery;
    }

    @Override
    public void setSortType(final ViagoAbstractSearchResultAdapter.SortType type)
    {
        // Takes effect on later add calls. Nothing is re-sorted here.
        mSortType = type;
    }


    /**
     * Caches the row's child views so rebinding a recycled row does not repeat the findViewById
     * lookups.
     */
    public static class SearchListItemHolder
    {
        public ImageView mImage;
        public DistanceBearingView mDistanceBearing;
        public TextView mDetail;
        public TextView mTitle;
    }

    /**
     * The base class accepts every item. Subclasses narrow what is shown by overriding this, and
     * it is consulted by each add path and by filterResults.
     */
    public boolean allowedByFilter(final T item)
    {
        return true;
    }

    /**
     * Clears the shown list and refills it from mItems in order. It does not notify the view, so
     * callers outside the constructor must call notifyDataSetChanged themselves.
     */
    public void filterResults()
    {
        synchronized (mItems) {
            mFilteredItems.clear();
            // ALL turns indenting on at once. ALL_AS_NEEDED starts off and switches on at the
            // first shown item with an image. AS_NEEDED keeps it off.
            mIndentAll = mIndentType == IndentType.ALL;
            for (int i = 0; i < mItems.size(); i++) {
                final T item = mItems.get(i);
                if (allowedByFilter(item)) {
                    if (mIndentType == IndentType.ALL_AS_NEEDED && !mIndentAll) {
                        mIndentAll = hasIndentedContent(item);
                    }
                    mFilteredItems.add(item);
                }
            }
        }
    }

    public List<T> getNonFilteredItems()
    {
        // A copy, so callers cannot change the adapter's internal list.
        return new ArrayList<T>(mItems);
    }

    /**
     * Used to set style on geocache entries.
     *
     * @param displayStyle the DisplayStyle for Geocaches
     */
    public void setGeocacheDisplayStyle(BaseGeocacheSettings.DisplayStyle displayStyle) {
        this.mGeocacheDisplayStyle = displayStyle;
    }
    @Override
    public boolean isEmpty() {
        // Checks the full list, so this can return false while getCount is 0 because the filter
        // hides every item.
        return mItems.isEmpty();
    }


}
