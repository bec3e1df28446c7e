package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;
import android.widget.AbsListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.shop.Package;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A content adapter for map data.  It uses content row structure to
 * show how the list items are structured.
 */
public class MapGroupedContentAdapter extends ContentListAdapter {
    /**
     * Common function that extracts content rows from HERE map data.
     * 
     * @param mapContent {@link MapContent} that describes the HERE maps.
     * @param context The context.
     * @param recentlyBought The recently bought package, used to mark new rows.
     * @return A list of {@link ContentRow}'s that describes the map content.
     */
    protected static List<ContentRow> getHereMapsContentRows(MapContent mapContent, Context context, Package recentlyBought) {
        // Only groups whose part number core is a key here get their own labelled section; every
        // other group goes under the "other regions" label at the end.
        final Map<String, Integer> regionPartNoCoreToRes = ContentUtils.getRegionDisplayName();
        final Map<String, Integer> displayNameToRes = ContentUtils.getMapDisplayName();
        
        ArrayList<ContentRow> result = new ArrayList<ContentRow>();
        
        final ContentRow descRow = new ContentRow(ContentRow.ROW_DESC_LABEL,
                                                  null,
                                                  context.getString(R.string.RR_MAP_DOWNLOAD_PAGE_TITLE));
        result.add(descRow);
        final Map<ContentItem, List<ContentItem>> groupedContent = mapContent.getMapData();
        final ArrayList<ContentRow> otherRegions = new ArrayList<ContentRow>();
        // We will create a results for a region which has at least 1 item.
        // This map(region->content) will be sorted and at the end of the process all the results will be merged together 
        final SortedMap<String, ArrayList<ContentRow>> sortedResults = new TreeMap<String, ArrayList<ContentRow>>();
        
        // Region sections are reordered by label through the TreeMap, so this iteration order
        // survives only in otherRegions.
        for (final ContentItem keyItem : groupedContent.keySet()) {
            final String partNoCore = keyItem.getPartNoCore();
            if (regionPartNoCoreToRes.containsKey(partNoCore)) {
                // Worked out once from the key item and given to the root row and every child row,
                // so a purchase marks the whole group as new.
                final boolean isNew = Package.doesPackageContainsPartName(recentlyBought, keyItem.getPartNoCore());
                final ArrayList<ContentRow> regionResult = new ArrayList<ContentRow>();
                final String label = context.getString(regionPartNoCoreToRes.get(partNoCore).intValue());
                // The label row is put first and the root row second; child rows are appended
                // after these two.
                regionResult.add(0, new ContentRow(ContentRow.ROW_GRAYED_LABEL, null, label));
                // setDisplayName renames the item itself, so this must run before sorting, which
                // compares the names.
                setDisplayName(keyItem, displayNameToRes, context);
                final ContentRow rootRow = new ContentRow(ContentRow.ROW_CONTENT_ITEM,
                                                          keyItem,
                                                          null,
                                                          isNew);
                regionResult.add(1, rootRow);
                // Rows are ordered by item name, and rows with equal names count as duplicates, so
                // only the first of them is kept.
                Set<ContentRow> countryResult = new TreeSet<ContentRow>(getCountryRowsComparator());
                for (final ContentItem item : groupedContent.get(keyItem)) {
                    setDisplayName(item, displayNameToRes, context);
                    final ContentRow row = new ContentRow(ContentRow.ROW_CONTENT_ITEM,
                                                          item,
                                                          null,
                                                          isNew);
                    // Items with included countries go after the plain items, sorted by name;
                    // plain items keep their source order.
                    if (item.getIncludedCountries().size() > 0) {
                        countryResult.add(row);
                    } else {
                        regionResult.add(row);
                    }
                }
                // If two regions resolve to the same label, the later put replaces the earlier
                // region's rows.
                regionResult.addAll(countryResult);
                // If a package has been bought for the current set of maps, the whole set will be highlighted
                sortedResults.put(label, regionResult);
            } else {
                // Rows here use the three-argument constructor, so they never carry the
                // new-purchase flag.
                setDisplayName(keyItem, displayNameToRes, context);
                final ContentRow rootRow = new ContentRow(ContentRow.ROW_CONTENT_ITEM, keyItem, null);
                otherRegions.add(rootRow);
                for (final ContentItem item : groupedContent.get(keyItem)) {
                    setDisplayName(item, displayNameToRes, context);
                    final ContentRow row = new ContentRow(ContentRow.ROW_CONTENT_ITEM, item, null);
                    otherRegions.add(row);
                }
            }
        }
        
        // Order of the final list: description row, then region sections in label order, then
        // other regions.
        sortResultsByRegion(result, sortedResults);
        
        // The "other regions" label is added only when at least one row falls outside the known
        // regions.
        if (!otherRegions.isEmpty()) {
            final String label = context.getString(R.string.RR_MAP_OTHER_REGIONS);
            result.add(new ContentRow(ContentRow.ROW_GRAYED_LABEL, null, label));
            result.addAll(otherRegions);
        }
        return result;
    }
    
    /**
     * Looks up the item's current name and replaces it with the localized string; names with no
     * entry stay unchanged.
     */
    private static void setDisplayName(ContentItem item, Map<String, Integer> displayNameToRes, Context context) {
        final Integer resId = displayNameToRes.get(item.getName());
        if (resId != null) {
            item.setName(context.getString(resId));
        }
    }

    /**
     * Appends the rows of every region to the results, in the order of the region labels.
     */
    public static void sortResultsByRegion(ArrayList<ContentRow> results,
                                    final SortedMap<String, ArrayList<ContentRow>> sortedResults) {
        // values() of a SortedMap comes in ascending key order.
        for (final ArrayList<ContentRow> region: sortedResults.values()) {
            results.addAll(region);
        }
    }

    /**
     * @return A comparator ordering rows by the name of their item.
     */
    public static Comparator<ContentRow> getCountryRowsComparator() {
        // Compares the names as they are at insertion time. A row with a null item or name throws
        // NullPointerException.
        return new Comparator<ContentRow>() {

            @Override
            public int compare(ContentRow lhs, ContentRow rhs) {
                final String lhsName = lhs.item.getName();
                final String rhsName = rhs.item.getName();
                // A result of 0 makes a TreeSet treat the two rows as one.
                return lhsName.compareTo(rhsName);
            }
            
        };
    }

    /**
     * Creates a {@link MapGroupedContentAdapter}.
     * 
     * @param targetListView {@link AbsListView} that items will be added to.
     * @param mapContent The list of map items.
     * @param listener Used for callbacks for item selection/deselecion. 
     */
    public MapGroupedContentAdapter(final AbsListView targetListView, 
                                    final BaseContentAdapter.ContentAdapterListener listener, 
                                    final MapContent mapContent,
                                    Package recentlyBought) {
        // Rows are built once here; later changes to mapContent are not reflected.
        super(targetListView, 
              listener,
              getHereMapsContentRows(mapContent, targetListView.getContext(), recentlyBought));
    }

}
