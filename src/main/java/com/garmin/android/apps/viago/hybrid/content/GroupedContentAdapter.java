/*
 * Builds a flat list of rows for a grouped content download screen and serves it to an
 * AbsListView: section headings, a premium-maps row, category rows and uncategorized content
 * items. The constructor calls fillRowMapper once, which walks the ContentDownload's grouped
 * content in order and fills the actual list. Every adapter method then reads rows from that list
 * by position. The view type is worked out on each call from the row's stored type and, for items,
 * their current download state, so the same item row can switch between progress and non-progress
 * layouts. Clicking a category opens an item list activity; clicking the maps row either opens map
 * content or posts a map-update dialog message to GroupedContentDownloadActivity's handler.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.shop.Package;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupedContentAdapter extends BaseContentAdapter {

    /**
     * The four TYPE_ values 0 to 3 double as Android view types, so they must stay within the
     * range set by getViewTypeCount.
     */
    private static final int TYPE_LABEL = 0;

    private static final int TYPE_CATEGORY = 1;

    private static final int TYPE_NON_PROGRESS_ITEM = 2;

    /**
     * Never stored in a RowData; getItemViewType returns it for item rows that currently have
     * known progress.
     */
    private static final int TYPE_PROGRESS_ITEM = 3;

    private ContentDownload contentDownload;

    /**
     * Rows in display order, built once by fillRowMapper; a position passed to any adapter method
     * indexes straight into this list.
     */
    private List<RowData> actual;

    private Package mRecentlyBoughtPackage;

    /**
     * Rows are built here and never rebuilt, so a changed ContentDownload needs a new adapter;
     * fillRowMapper reads mContext, which the super constructor must already have set.
     */
    public GroupedContentAdapter(AbsListView targetListView, ContentAdapterListener adapterListener,
            ContentDownload contentDownload, boolean isUpdateAvailable, Package recentlyBoughtPackage) {
        super(targetListView, adapterListener);
        this.contentDownload = contentDownload;
        mIsMapUpdateAvailable = isUpdateAvailable;
        this.actual = new ArrayList<RowData>();
        mRecentlyBoughtPackage = recentlyBoughtPackage;
        fillRowMapper(contentDownload);
    }

    @Override
    public List<ContentItem> getDownloadingItems() {
        return getContentItems(true);
    }

    @Override
    public List<ContentItem> getContentItems() {
        return getContentItems(false);
    }

    /**
     * Only rows stored as TYPE_NON_PROGRESS_ITEM count, which are the uncategorized items; items
     * inside categories are not listed. Rows that currently draw as progress rows still match,
     * because the stored type never changes.
     */
    private List<ContentItem> getContentItems(boolean onlyDownloadingItems) {
        List<ContentItem> result = new ArrayList<ContentItem>();
        ContentItem item = null;
        for (RowData data : actual) {
            if (data.type == TYPE_NON_PROGRESS_ITEM) {
                item = (ContentItem) data.actualData;
                if (onlyDownloadingItems) {
                    if (item.getState() == ContentItem.STATE_DOWNLOADING)
                        result.add(item);
                } else
                    result.add(item);

            }
        }
        return result;
    }

    @Override
    public ContentItem getContentItem(int position) {
        ContentItem result = null;
        RowData data = getRowData(position);
        // Headings, categories and the maps row give null.
        if (data.type == TYPE_NON_PROGRESS_ITEM)
            return (ContentItem) data.actualData;
        return result;
    }

    /**
     * Order of rows: the maps heading and maps row (only if map content is not empty), then each
     * grouped entry in the map's iteration order.
     */
    private void fillRowMapper(ContentDownload contentDownload) {

        // add map content
        if (!contentDownload.getMapContent().isEmpty()) {
            actual.add(new RowData(TYPE_LABEL, getGroupString(ContentCategory.TYPE_MAP)));
            String label = mContext.getString(R.string.RR_PREMIUM_MAPS);
            actual.add(new RowData(RowData.ROW_MAP_CONTENT, null, label, Package.isPackageOfType(mRecentlyBoughtPackage, 0)));
        }

        //fill regular lists
        LinkedHashMap<ContentCategory, List<ContentItem>> inputData = contentDownload.getGroupedContent();
        List<ContentItem> items;

        String label;
        int currentGroupType = -1;
        // Makes sure the "other" heading is added at most once, before the first uncategorized or
        // vehicle-icon entry.
        boolean otherCategoryAdded = false;

        for (Map.Entry<ContentCategory, List<ContentItem>> entry : inputData.entrySet()) {
            final ContentCategory category = entry.getKey();

            // uncategorized items and Garmin Garage categories go under the "other" label
            if (category == null || category.getGroupType() == ContentCategory.TYPE_GARMIN_GARAGE) {
                if (!otherCategoryAdded) {
                    otherCategoryAdded = true;
                    actual.add(new RowData(TYPE_LABEL, getGroupString(ContentCategory.TYPE_OTHER)));
                }

                // A null key holds loose items, which are sorted and listed one row each; each is
                // marked new when the recently bought package contains its core part number.
                if (category == null) {
                    items = entry.getValue();
                    Collections.sort(items, getItemNameAndDescriptionComparator());
                    for (ContentItem item : items) {
                        this.actual.add(new RowData(TYPE_NON_PROGRESS_ITEM, item, Package.doesPackageContainsPartName(mRecentlyBoughtPackage, item.getPartNoCore())));
                    }
                } else {
                    label = category.getCategoryName();
                    this.actual.add(new RowData(TYPE_CATEGORY, category, label));
                }
            } else {
                final int catGroup = category.getGroupType();
                // A heading is added only when the group type differs from the previous regular
                // category's, so consecutive categories of one group share a heading and a group
                // type that reappears after another gets a second heading. Categories under
                // "other" do not change currentGroupType.
                if (catGroup != currentGroupType) {
                    currentGroupType = catGroup;
                    label = getGroupString(currentGroupType);
                    actual.add(new RowData(TYPE_LABEL, label));
                }

                boolean isNew = category.getGroupType() == 1
                        && (Package.isPackageOfType(mRecentlyBoughtPackage, 1)
                                || Package.isPackageOfType(mRecentlyBoughtPackage, 6)
                                || Package.isPackageOfType(mRecentlyBoughtPackage, 3));

                label = category.getCategoryName();
                this.actual.add(new RowData(TYPE_CATEGORY, category, label, isNew));
            }
        }
    }

    /**
     * Orders by name, and by description when names are equal: ("A","y") and ("A","x") compare on
     * description, so ("A","x") comes first.
     */
    private Comparator<ContentItem> getItemNameAndDescriptionComparator() {
        return new Comparator<ContentItem>() {
            @Override
            public int compare(ContentItem lhs, ContentItem rhs) {
                return lhs.getName().equals(rhs.getName()) ? lhs.getDescription().compareTo(rhs.getDescription()) : lhs.getName().compareTo(rhs.getName());
            }
        };
    }

    /**
     * Any group type other than TYPE_MAP, TYPE_AUDIO or TYPE_GARMIN_GARAGE gives the features
     * string, e.g. TYPE_OTHER for the "other" heading.
     */
    private String getGroupString(int groupType) {
        return groupType == ContentCategory.TYPE_MAP ? mContext.getString(R.string.RR_MAP_PRODUCTS_DOWNLAD_HINT)
                : groupType == ContentCategory.TYPE_AUDIO ? mContext.getString(R.string.RR_LANGUAGES_AND_VOICES)
                        : groupType == ContentCategory.TYPE_GARMIN_GARAGE ? mContext.getString(R.string.RR_VEHICLE_ICONS)
                                : mContext.getString(R.string.RR_FEATURES);
    }

    @Override
    public int getCount() {
        return actual.size();
    }

    @Override
    public long getItemId(int position) {
        final RowData data = getRowData(position);
        long itemId;
        switch (data.type) {
            case TYPE_LABEL:
                // Heading rows hash their text, category rows the category, item rows the core
                // part number, and the maps row its label.
                itemId = data.actualData.toString().hashCode();
                break;
            case TYPE_CATEGORY:
                final ContentCategory category = (ContentCategory) data.actualData;
                itemId = category.hashCode();
                break;
            case TYPE_NON_PROGRESS_ITEM:
                final ContentItem item = (ContentItem) data.actualData;
                itemId = item.getPartNoCore().hashCode();
                break;
            case RowData.ROW_MAP_CONTENT:
                itemId = data.label.hashCode();
                break;
            default:
                itemId = data.actualData.toString().hashCode();
                break;
        }
        return itemId;
    }

    @Override
    public Object getItem(int position) {
        return getRowData(position);
    }

    @Override
    public int getItemViewType(int position) {

        final RowData data = getRowData(position);

        int viewType;

        switch (data.type) {
            case TYPE_LABEL:
                viewType = TYPE_LABEL;
                break;
            case TYPE_CATEGORY:
            // The maps row reuses the category layout; its actualData is null, so it must not
            // reach the default branch, which casts to ContentItem.
            case RowData.ROW_MAP_CONTENT:
                viewType = TYPE_CATEGORY;
                break;
            default:
                final ContentItem item = (ContentItem) data.actualData;

                // downloading, interrupted and paused items show a progress row when progress is known
                if ((item.getState() == ContentItem.STATE_DOWNLOADING || item.getState() == ContentItem.STATE_INTERRUPTED || item.getState() == ContentItem.STATE_PAUSED) && item.getProgress() != null)
                    viewType = TYPE_PROGRESS_ITEM;
                else
                    viewType = TYPE_NON_PROGRESS_ITEM;
                break;
        }

        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (0 to 3).
        return 4;
    }

    private RowData getRowData(int position) {
        return actual.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int itemViewType = getItemViewType(position);

        // Create a new row view
        if (convertView == null) {

            switch (itemViewType) {
                case TYPE_CATEGORY:
                    convertView = mInflater.inflate(R.layout.grouped_text_list_item, parent, false);
                    break;
                case TYPE_LABEL:
                    convertView = mInflater.inflate(R.layout.rr_dark_header_label, parent, false);
                    break;
                case TYPE_PROGRESS_ITEM:
                    convertView = mInflater.inflate(getProgressResId(), parent, false);
                    break;
                default:
                    convertView = mInflater.inflate(getNonProgressResId(), parent, false);
                    break;
            }
        }

        updateContent(position, convertView);

        return convertView;
    }

    /**
     * Recomputes the view type so the fill step matches the layout chosen in getView; selection
     * decoration is applied to non-progress item rows only.
     */
    private void updateContent(int position, View view) {

        // Get the row data for this position
        final RowData data = getRowData(position);

        // Set the content for the new row
        switch (getItemViewType(position)) {
            case TYPE_LABEL:
                String label = data.actualData.toString();
                ((TextView) view.findViewById(R.id.rr_dark_text_id)).setText(label);
                break;
            case TYPE_CATEGORY:
                updateCategoryContent(view, data);
                break;
            case TYPE_NON_PROGRESS_ITEM:
                decorateSelections(view, position);
                final ContentItem item = (ContentItem) data.actualData;
                updateNonProgressContent(position, view, item, data.isNew);
                break;
            case TYPE_PROGRESS_ITEM:
                final ContentItem progressItem = (ContentItem) data.actualData;
                updateProgressContent(view, progressItem);
                break;
        }
    }

    /**
     * Serves both category rows and the maps row; the label comes from data.label, not from
     * actualData.
     */
    private void updateCategoryContent(View view, RowData data) {
        // handle map content category type separately
        TextView labelView = ((TextView) view.findViewById(R.id.label));
        labelView.setText(data.label);

        view.findViewById(R.id.lbl_new).setVisibility(data.isNew ? View.VISIBLE : View.GONE);

        // Any other type here is the maps row, whose click goes through the map update checks.
        if (data.type == TYPE_CATEGORY) {
            final ContentCategory category = (ContentCategory) data.actualData;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContentItemListActivity(category);
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // map update triggered: nothing to do
                    if (ViagoPrefsManager.getMapUpdateStatus(mContext) != ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_TRIGGERED) {
                        if (mIsMapUpdateAvailable) {
                            if (!ApplicationSession.internetAvailable(mContext))
                                GroupedContentDownloadActivity.sHandler.sendEmptyMessage(MapUpdateDialogHandler.ID_SHOW_NO_INTERNET);
                            else
                                GroupedContentDownloadActivity.sHandler.sendEmptyMessage(MapUpdateDialogHandler.ID_SHOW_ON_USER_CLICK);
                        } else
                            openMapContent();
                    }
                }
            });
        }
    }

    /**
     * Looks up the category's items by key, so it depends on ContentCategory equality; a category
     * missing from the map gives null, and the ArrayList copy then throws NullPointerException.
     */
    void showContentItemListActivity(ContentCategory category) {
        final ArrayList<ContentItem> items = new ArrayList<ContentItem>(contentDownload.getGroupedContent().get(category));
        openItemsListActivity(items);
    }

    private void openItemsListActivity(ArrayList<ContentItem> items) {
        Intent intent = ActivityLauncherUtils.getContentItemListActivity(mContext, items, mRecentlyBoughtPackage);
        mContext.startActivity(intent);
    }

    void openMapContent() {
        final MapContent mapContent = contentDownload.getMapContent();
        final Intent intent = new Intent(mContext, MapContentActivity.class);
        intent.putExtra("ActivityIntentKey.DOWNLOAD_MAP_ITEMS_KEY", mapContent);

        // The SKU extra is sent only when a package was recently bought.
        if (mRecentlyBoughtPackage != null) {
            intent.putExtra("ActivityIntentKey.EXTRA_RECENTLY_BOUGHT_PACKAGE_SKU", Package.getSkuForPackage(mRecentlyBoughtPackage));
        }
        mContext.startActivity(intent);
    }

    @Override
    public int getIndexForItem(ContentItem item) {
        if (item != null) {
            for (int i = 0; i < actual.size(); i++) {
                Object rowItem = actual.get(i).actualData;
                if (item.equals(rowItem))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Holds one list row. actualData is the heading string, a ContentCategory, a ContentItem, or
     * null for the maps row; label is set for category and maps rows; isNew drives the "new"
     * marker on category-layout rows.
     */
    static class RowData {
        /**
         * These values are numerically the same as the adapter's TYPE_ constants, so the two sets
         * can be mixed in type checks.
         */
        public static final int ROW_LABEL = 0;
        public static final int ROW_CATEGORY = 1;
        public static final int ROW_CONTENT_ITEM = 2;
        public static final int ROW_MAP_CONTENT = 3;

        int type;
        Object actualData;
        String label;
        boolean isNew = false;

        public RowData(int type, Object actualData) {
            super();
            this.type = type;
            this.actualData = actualData;
        }

        public RowData(int type, Object actualData, boolean isNew) {
            this(type, actualData);
            this.isNew = isNew;
        }

        public RowData(int type, Object actualData, String label) {
            this(type, actualData);
            this.label = label;
        }

        public RowData(int type, Object actualData, String label, boolean isNew) {
            this(type, actualData, label);
            this.isNew = isNew;
        }

    }
}
