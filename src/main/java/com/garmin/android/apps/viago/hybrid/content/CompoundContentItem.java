package com.garmin.android.apps.viago.hybrid.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.download.ItemDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Class that represents a collection of content items.
 */
public class CompoundContentItem extends ContentItem {

    /** The Constant CREATOR. */
    public static Parcelable.Creator<CompoundContentItem> CREATOR = new Parcelable.Creator<CompoundContentItem>() {

        @Override
        public CompoundContentItem[] newArray(final int size) {
            return new CompoundContentItem[size];
        }

        @Override
        public CompoundContentItem createFromParcel(final Parcel source) {
            return new CompoundContentItem(source);
        }
    };

    /** The items. */
    private ArrayList<ContentItem> items;

    /**
     * Constructs a new CompoundContentItem by aggregating a list of ContentItems.
     * 
     * @param items
     *            a ContentItem list which will the children of the CompoundContentItem
     */
    public CompoundContentItem(final List<ContentItem> items) {
        // The list is copied, so later changes to the caller's list do not reach this item. A null
        // list fails here.
        this.items = new ArrayList<ContentItem>(items);
        // The derived fields are computed once at construction. init() adds to sizeInBytes, so
        // running it again would count the sizes twice.
        init();
    }

    /**
     * Constructs a new CompoundContentItem from a Parcel.
     * 
     * @param source
     *            the Parcel from which will build the object
     */
    @SuppressWarnings("unchecked")
    protected CompoundContentItem(final Parcel source) {
        this.items = new ArrayList<ContentItem>();
        // Only the children and the name come from the parcel. The URLs, partNoCore and size are
        // rebuilt from the children by init().
        readParcel(source);
        init();
    }

    /** The method computes the properties of the CompoundContentItem: fullURLs, partNoCore and sizeInBytes. */
    private void init() {

        final StringBuilder partNoCompound = new StringBuilder();
        for (ContentItem item : items) {
            addFullURLs(item.getFullURLs());
            partNoCompound.append(item.getPartNoCore());

            // Use the size of the base map only if it's not already installed.
            if (isContentItemAlreadyDownloadedByOthers(item)) {
                // A child that is already installed on its own keeps its URLs and part number, but
                // adds nothing to sizeInBytes. Later children are still counted.
                continue;
            }

            this.sizeInBytes += item.getSizeInBytes();
        }
        // The compound part number is the children's part numbers joined in list order, with no
        // separator.
        this.partNoCore = partNoCompound.toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order (children, then name) must match the read order in readParcel.
        dest.writeTypedList(items);
        dest.writeString(name);
    }

    /**
     * Reads values into the object from a Parcel instance.
     * 
     * @param source
     *            the Parcel instance from which to read the values
     */
    @SuppressWarnings("unchecked")
    private void readParcel(final Parcel source) {
        // This must read in the same order that writeToParcel writes.
        source.readTypedList(items, ContentItem.CREATOR);
        name = source.readString();
    }

    @Override
    public boolean isBaseContent() {
        return true;
    }

    @Override
    public void clear() {
        for (ContentItem item : items) {
            item.clear();
        }
    }

    @Override
    public void updateContentItemData(final List<ContentItem> data) {
        for (ContentItem dataItem : this.items) {

            // Update the full urls from the items need to be present.
            dataItem.updateContentItemData(data);
            // Each child is refreshed before its URLs are merged, so the merge sees the child's
            // new ids. A key that already exists takes the child's value.
            updateFullUrls(dataItem);
        }
    }

    /**
     * Updates the full urls of this class with the one from the given ContentItem.
     * 
     * @param dataItem
     *            the provided ContentItem
     */
    private void updateFullUrls(final ContentItem dataItem) {
        for (Map.Entry<String, Long> entry : dataItem.getFullURLs().entrySet()) {
            getFullURLs().put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public boolean fileExists(final File garminDir, final boolean considerTotalExpected) {
        for (ContentItem item : items) {
            if (!item.fileExists(garminDir, considerTotalExpected)) {
                return false;
            }
        }
        // An empty compound counts as present.
        return true;
    }

    @Override
    public void setStatusAndProgress(final List<ItemDownload> downloadItems) {
        int updated = 0;
        boolean isItemDownloading = false;
        boolean isItemInterrupted = false;
        boolean isItemPaused = false;
        long bytesDownloaded = 0L;
        long estimatedFinishTimestamp = 0L;
        long now = System.currentTimeMillis();
        long expectedSize = 0L;
        // The label lets a matched child skip the remaining downloads and URLs.
        children: for (ContentItem child : items) {

            // If content is already installed it's not counted among the downloaded files.
            if (isContentItemAlreadyDownloadedByOthers(child)) {
                // A shared child already installed elsewhere still counts as updated, so it does
                // not block the all-updated check below.
                updated++;
                continue;
            }

            expectedSize += child.getSizeInBytes();
            Collection<Long> itemDownloadIds = child.fullURLs.values();
            for (ItemDownload itemDownload : downloadItems) {
                for (Long downloadId : itemDownloadIds) {
                    if ((downloadId != null) && (downloadId == itemDownload.getDownloadId())) {
                        child.setStatusAndProgress(itemDownload);

                        isItemDownloading |= (child.getState() == STATE_DOWNLOADING);
                        isItemInterrupted |= (child.getState() == STATE_INTERRUPTED);
                        isItemPaused |= (child.getState() == STATE_PAUSED);

                        bytesDownloaded += itemDownload.getBytesDownloaded();
                        // Only the last matched download's timestamp is kept.
                        estimatedFinishTimestamp = itemDownload.getTimestamp();

                        updated++;
                        continue children;
                    }
                }
            }
        }
        // The compound state changes only when every child was either skipped or matched a
        // download, and at least one is active. Paused outranks downloading, which outranks
        // interrupted. Example: a child downloading at 30 bytes and one paused at 10, sized 100
        // and 50, give the paused state with progress 40 of 150.
        if ((updated == items.size()) && (isItemDownloading || isItemInterrupted || isItemPaused)) {
            final long estimatedTimeFinish = now - estimatedFinishTimestamp;
            final ContentItemProgress progressInfo = new ContentItemProgress(bytesDownloaded, expectedSize,
                    estimatedTimeFinish);
            final int state = isItemPaused ? STATE_PAUSED : isItemDownloading ? STATE_DOWNLOADING : STATE_INTERRUPTED;
            setState(state, progressInfo);
        }
    }

    @Override
    public List<ContentItem> exposeContentItems() {
        // This returns the internal list itself, so changes made by the caller change this
        // compound.
        return this.items;
    }

    @Override
    public String toString() {
        return "Size: " + items.size() + "; items: " + items;
    }

    @Override
    public boolean isCompound() {
        return true;
    }

    /**
     * Returns true if the contentId belongs to one of this item's children.
     */
    @Override
    public boolean contentIdIsMine(final long contentId) {

        for (ContentItem child : items) {
            if (child.contentIdIsMine(contentId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setState(final long contentId, final int state, final ContentItemProgress progress) {
        boolean hasChanged = false;
        final int oldState = this.getState();
        boolean isItemDownloading = false;
        boolean isItemInterrupted = false;
        boolean isItemPaused = false;
        long bytesDownloaded = 0L;
        long now = System.currentTimeMillis();
        long estimatedTimeFinishMillis = progress.getEstimatedFinishMillis();
        long expectedSize = 0L;
        for (ContentItem item : items) {

            // Base map was already downloaded so it's not part of the compound anymore.
            if (isContentItemAlreadyDownloadedByOthers(item)) {
                // As in init(), this child is skipped, but later children still add size and
                // progress.
                continue;
            }
            expectedSize += item.getSizeInBytes();
            // Children are matched by their DAO id. Only the matched child takes the new state.
            // The others add only the bytes they have already reported.
            if (item.getItemDaoId() == contentId) {
                item.setState(contentId, state, progress);
                bytesDownloaded += progress.getDownloaded();
                isItemDownloading |= (state == STATE_DOWNLOADING);
                isItemInterrupted |= (state == STATE_INTERRUPTED);
                isItemPaused |= (state == STATE_PAUSED);
            } else {
                final ContentItemProgress currentProgress = item.getProgress();
                if (currentProgress != null) {
                    bytesDownloaded += currentProgress.getDownloaded();
                    // The finish estimate is the latest one among the children, so the compound
                    // ends when its slowest child does.
                    estimatedTimeFinishMillis = Math.max(estimatedTimeFinishMillis,
                            currentProgress.getEstimatedFinishMillis());
                }
            }
        }
        if (isItemDownloading || isItemInterrupted || isItemPaused) {
            final long estimatedTimeFinish = now - estimatedTimeFinishMillis;
            final ContentItemProgress progressInfo = new ContentItemProgress(bytesDownloaded, expectedSize,
                    estimatedTimeFinish);
            progressInfo.setEstimatedFinishMillis(estimatedTimeFinishMillis);
            final int compoundState = isItemPaused ? STATE_PAUSED : isItemDownloading ? STATE_DOWNLOADING : STATE_INTERRUPTED;
            setState(compoundState, progressInfo);
            // If no child is active, the state is left unchanged and the method returns false.
            hasChanged = (compoundState != oldState);
        }

        return hasChanged;
    }

    @Override
    public boolean onContentCompleted(final ContentItem contentItem) {

        for (ContentItem item : items) {
            if (item.onContentCompleted(contentItem)) {
                // The search stops at the first child that accepts the completion.
                recomputeState();
                return true;
            }
        }
        return false;
    }

    /**
     * Re-computes the state and parameters of a compound item, based on the children items.
     */
    private void recomputeState() {

        boolean isItemDownloading = false;
        boolean isItemInterrupted = false;
        boolean isItemPaused = false;
        // This stays true when there are no children, or when every child not already installed
        // elsewhere is installed, so either case marks the compound installed.
        boolean allInstalled = true;
        long bytesDownloaded = 0L;
        long estimatedTimeFinishMillis = 0L;
        long expectedSize = 0L;
        for (ContentItem item : items) {

            // Base map was already downloaded so it was not part of the compound anymore.
            if (isContentItemAlreadyDownloadedByOthers(item)) {
                continue;
            }

            expectedSize += item.getSizeInBytes();
            final ContentItemProgress currentProgress = item.getProgress();

            final int itemState = item.getState();
            if (itemState == STATE_DOWNLOADED) {
                bytesDownloaded += item.getSizeInBytes();
                continue;
            }

            allInstalled = false;
            if (currentProgress != null) {
                bytesDownloaded += currentProgress.getDownloaded();
                estimatedTimeFinishMillis = Math.max(estimatedTimeFinishMillis,
                        currentProgress.getEstimatedFinishMillis());
            } else {
                // A child with no progress is counted as fully downloaded.
                bytesDownloaded += item.getSizeInBytes();
            }

            isItemDownloading |= (itemState == STATE_DOWNLOADING);
            isItemInterrupted |= (itemState == STATE_INTERRUPTED);
            isItemPaused |= (itemState == STATE_PAUSED);
        }

        // When the children are neither all installed nor active, the previous compound state is
        // kept.
        if (allInstalled) {
            // all files are installed
            int compoundState = STATE_DOWNLOADED;
            final ContentItemProgress progressInfo = null;
            setState(compoundState, progressInfo);
        } else if (isItemDownloading || isItemInterrupted || isItemPaused) {
            final long estimatedTimeFinishTimestamp = 200000L;
            final ContentItemProgress progressInfo = new ContentItemProgress(bytesDownloaded, expectedSize,
                    estimatedTimeFinishTimestamp);
            progressInfo.setEstimatedFinishMillis(estimatedTimeFinishMillis);
            final int compoundState = isItemPaused ? STATE_PAUSED : isItemDownloading ? STATE_DOWNLOADING : STATE_INTERRUPTED;
            setState(compoundState, progressInfo);
        }
    }

    @Override
    public ContentItemProgress getProgress() {
        // Each call recalculates and may change the state from the current children.
        recomputeState();
        return super.getProgress();
    }

    /**
     * Checks if the given item is the base map or time zone and if it has been already installed by another
     * separate content item.
     *
     * @param item
     *            the ContentItem to check
     *
     * @return <code>True</code> if it's a base map or time zone and it's also installed as separate item otherwise
     *         <code>False</code>
     */
    private boolean isContentItemAlreadyDownloadedByOthers(final ContentItem item) {
        // A child is skipped only when its part number matches and the content manager reports
        // that content as already downloaded.
        return ("F0057".equals(item.partNoCore) && ViagoSingleton.getInstance()
                .getContentManager().isBaseMapDownloaded())
                || ("D1074".equals(item.partNoCore) && ViagoSingleton.getInstance()
                        .getContentManager().isTimeZoneDownloaded());
    }
}
