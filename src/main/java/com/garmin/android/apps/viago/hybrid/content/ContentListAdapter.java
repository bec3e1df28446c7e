/*
 * Shows a list that mixes two kinds of label rows with content item rows, and a content row
 * switches to a progress layout while its item is downloading, interrupted or paused and has
 * progress data. getItemViewType turns each ContentRow into one of four view types. getView reuses
 * or inflates the layout for that type and then fills it, either with label text or through the
 * base class's content and progress updaters. getContentItems builds its list of items once and
 * then reuses it, and getDownloadingItems filters that list again on every call. Label rows are
 * reported as disabled, so only item rows can be clicked.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a ListView that will display content items that can be
 * downloaded, together with label rows and the download progress of each item.
 */
public class ContentListAdapter extends BaseContentAdapter {

    /**
     * These are ListView view type ids, so they must stay within 0..3 to match getViewTypeCount.
     * They differ from the ContentRow kinds: a grayed label row (kind 2) maps to TYPE_GRAY_LABEL
     * (3).
     */
    private static final int TYPE_LABEL = 0;
    private static final int TYPE_CONTENT_DATA = 1;
    private static final int TYPE_PROGRESS_DATA = 2;
    private static final int TYPE_GRAY_LABEL = 3;

    protected List<ContentRow> mContentRows;

    /**
     * A data structure to hold formated data to display.
     */
    protected static class ContentRow {

        /**
         * Row kinds as the caller builds them. Only getItemViewType turns them into view type ids.
         */
        public static final int ROW_DESC_LABEL = 0;
        public static final int ROW_CONTENT_ITEM = 1;
        public static final int ROW_GRAYED_LABEL = 2;

        protected String label;
        protected boolean isNew;
        protected ContentItem item;
        protected int type;

        public ContentRow(final int type, final ContentItem item, final String label) {
            this.type = type;
            this.item = item;
            this.label = label;
        }

        /**
         * The three-argument constructor leaves isNew false. The flag is only passed on to
         * updateNonProgressContent.
         */
        public ContentRow(final int type, final ContentItem item, final String label, final boolean isNew) {
            this(type, item, label);
            this.isNew = isNew;
        }
    }

    public ContentListAdapter(final AbsListView targetListView, final ContentAdapterListener listener,
                              final List<ContentRow> contentRows) {
        super(targetListView, listener);
        this.mContentRows = contentRows;
    }

    /**
     * @return the content items whose state is downloading
     */
    @Override
    public List<ContentItem> getDownloadingItems() {
        // The item list is cached, but the state is checked on every call, so an item that starts
        // or stops downloading is counted correctly.
        final List<ContentItem> allItems = getContentItems();
        final List<ContentItem> downloadingItems = new ArrayList<>();
        for (final ContentItem item: allItems) {
            if (item.getState() == ContentItem.STATE_DOWNLOADING) {
                downloadingItems.add(item);
            }
        }
        return downloadingItems;
    }

    protected List<ContentItem> mContentItems;

    @Override
    public List<ContentItem> getContentItems() {
        // Built on the first call only. Rows added to mContentRows after that do not appear while
        // the cache stays non-null.
        if (mContentItems == null) {
            mContentItems = new ArrayList<>();

            for (final ContentRow contentRow : mContentRows) {
                if (contentRow.type == ContentRow.ROW_CONTENT_ITEM) {
                    mContentItems.add(contentRow.item);
                }
            }
        }

        return mContentItems;
    }

    @Override
    public ContentItem getContentItem(final int position) {
        // A label row returns whatever item it was built with.
        return mContentRows.get(position).item;
    }

    @Override
    public int getCount() {
        return mContentRows.size();
    }

    @Override
    public Object getItem(final int position) {
        return mContentRows.get(position);
    }

    @Override
    public long getItemId(final int position) {
        final ContentRow contentRow = mContentRows.get(position);

        long id;
        // Label rows are keyed by their text and content rows by their core part number. Two
        // labels with the same text therefore share an id. Unknown kinds fall to the default
        // branch and need a non-null item.
        switch (contentRow.type) {
        case ContentRow.ROW_GRAYED_LABEL:
        case ContentRow.ROW_DESC_LABEL:
            id = contentRow.label.hashCode();
            break;
        case ContentRow.ROW_CONTENT_ITEM: //$FALL-THROUGH$
        default:
            id = contentRow.item.getPartNoCore().hashCode();
            break;
        }

        return id;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final int itemType = getItemViewType(position);
        final ContentRow contentRow = mContentRows.get(position);

        View result = convertView;
        // ListView only hands back a convert view of the same view type, so a layout is inflated
        // only when nothing can be reused.
        if (result == null) {
            result = getInflatedConvertView(itemType, parent);
        }

        if (itemType == TYPE_LABEL) {
            final TextView label = (TextView) result.findViewById(R.id.label);
            label.setText(contentRow.label);
        }
        else if (itemType == TYPE_GRAY_LABEL) {
            final TextView label = (TextView) result.findViewById(R.id.rr_dark_text_id);
            label.setText(contentRow.label);
        }
        else {
            // Both content rows and progress rows take this path.
            updateContentItemView(position, itemType, contentRow.item, result, contentRow.isNew);
        }

        return result;
    }

    private void updateContentItemView(final int position, final int itemType, final ContentItem item, final View view, final boolean isNew) {
        if (itemType == TYPE_CONTENT_DATA) {
            // Only plain content rows get selection decoration. Progress rows skip it.
            decorateSelections(view, position);
            updateNonProgressContent(position, view, item, isNew);
        } else {
            updateProgressContent(view, item);
        }
    }

    /**
     * Helper method to that will decide which layout to inflate in order to
     * display item.
     *
     * @param itemType
     *            the item type to display
     * @return the layout inflated with a standard view
     */
    @SuppressWarnings("WeakerAccess")
    protected View getInflatedConvertView(final int itemType, final ViewGroup parent) {
        View result;
        switch (itemType) {
        case TYPE_LABEL:
            result = mInflater.inflate(R.layout.standard_list_view, parent, false);
            break;
        case TYPE_GRAY_LABEL:
            result = mInflater.inflate(R.layout.rr_dark_header_label, parent, false);
            break;
        case TYPE_PROGRESS_DATA:
            result = mInflater.inflate(getProgressResId(), parent, false);
            break;
        case TYPE_CONTENT_DATA: //$FALL-THROUGH$
         default:
             result = mInflater.inflate(getNonProgressResId(), parent, false);
         break;
        }

        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants, or ListView may recycle views across the wrong
        // layouts.
        return 4;
    }

    @Override
    public int getItemViewType(final int position) {
        final ContentRow contentRow = mContentRows.get(position);
        int typeId;

        switch (contentRow.type) {
        case ContentRow.ROW_DESC_LABEL:
            typeId = TYPE_LABEL;
            break;
        case ContentRow.ROW_GRAYED_LABEL:
            typeId = TYPE_GRAY_LABEL;
            break;
        case ContentRow.ROW_CONTENT_ITEM: //$FALL-THROUGH$
         default:
             // Unknown row kinds are shown as content items.
             typeId = getContentItemViewType(contentRow.item);
         break;
        }

        return typeId;
    }

    /**
     * @param item the content item to display
     * @return the view type that matches this item
     */
    private int getContentItemViewType(final ContentItem item) {
        // A paused item with non-null progress gives TYPE_PROGRESS_DATA. A downloading item whose
        // progress is null still gives TYPE_CONTENT_DATA.
        int viewType = TYPE_CONTENT_DATA;
        // downloading, interrupted and paused items show a progress row when progress is available
        if ((item.getState() == ContentItem.STATE_DOWNLOADING
                || item.getState() == ContentItem.STATE_INTERRUPTED
                || item.getState() == ContentItem.STATE_PAUSED) && item.getProgress() != null) {
            viewType = TYPE_PROGRESS_DATA;
        }
        return viewType;
    }

    @Override
    public boolean isEnabled(final int position) {
        final int itemType = getItemViewType(position);

        // Both kinds of label rows are unclickable, so only content and progress rows react to
        // taps.
        return (itemType != TYPE_GRAY_LABEL && itemType != TYPE_LABEL);
    }
}
