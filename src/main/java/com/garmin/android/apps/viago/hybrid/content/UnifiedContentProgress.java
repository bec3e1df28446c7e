/*
 * Combines the progress of several downloads into one total. Each download id maps to its latest
 * ContentItemProgress, and totalBytes and downloaded change by deltas as items are updated, paused
 * or removed; after each change updateValues recomputes the percentage and the latest finish
 * estimate. Ids that were recently removed are kept with their removal time, so an update that
 * arrives less than 3 seconds after a removal is dropped and does not bring the item back.
 * Mutators lock on the instance. The parcel carries the totals, the item map and the paused list,
 * but not the removal record.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.LongSparseArray;

import com.garmin.android.apps.viago.hybrid.download.ItemDownload;
import com.garmin.android.framework.garminonline.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * data class for keeping all progresses of downloading itemes.
 */
public class UnifiedContentProgress implements Parcelable {

    private static final String LOG_TAG = UnifiedContentProgress.class.getSimpleName();
    private static final int SECOND_IN_MILLISECONDS = 1000;

    /**
     * Initial capacity of the removal record. Once the record holds more than half of it (6 or
     * more entries), the record is emptied before the next append.
     */
    private static final int REMOVED_ITEMS_CAPACITY = 10;

    /**
     * Parcelable factory. It rebuilds an instance through the private Parcel constructor.
     */
    public static Parcelable.Creator<UnifiedContentProgress> CREATOR = new Creator<UnifiedContentProgress>() {
        @Override
        public UnifiedContentProgress[] newArray(int size) {
            return new UnifiedContentProgress[size];
        }

        @Override
        public UnifiedContentProgress createFromParcel(Parcel in) {
            return new UnifiedContentProgress(in);
        }
    };

    private int percentage;
    private long totalBytes;
    private long downloaded;

    /**
     * The largest finish estimate among items that are not in pausedItems. It is reset to 0 on
     * every recompute, so it stays 0 when no item is active.
     */
    private long estimatedFinishMillis;

    @SuppressLint("UseSparseArrays")
    private Map<Long, ContentItemProgress> downloadingItemsUnsyncronised = new HashMap<Long, ContentItemProgress>();
    private Map<Long, ContentItemProgress> downloadingItems = Collections.synchronizedMap(downloadingItemsUnsyncronised);

    private List<Long> pausedItemsUnsyncronised = new ArrayList<Long>();
    private List<Long> pausedItems = Collections.synchronizedList(pausedItemsUnsyncronised);
    
    /**
     * Maps a download id to the System.currentTimeMillis() of its removal. It is read and written
     * only from code that already holds the lock on this object.
     */
    private LongSparseArray<Long> removedItemsUnsyncronised = new LongSparseArray<Long>(REMOVED_ITEMS_CAPACITY);

    public UnifiedContentProgress() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: int, three longs, the map, then
     * the list. Changing either side alone shifts every later value. The item map is replaced by
     * the map read from the parcel.
     */
    private UnifiedContentProgress(Parcel source) {
        percentage = source.readInt();
        totalBytes = source.readLong();
        downloaded = source.readLong();
        estimatedFinishMillis = source.readLong();

        downloadingItems = source.readHashMap(ContentItemProgress.class.getClassLoader());
        source.readList(pausedItems, null);

    }

    public int getPercentage() {
        synchronized (this) {
            return percentage;
        }
    }

    public long getTotalBytes() {
        synchronized (this) {
            return totalBytes;
        }
    }

    public long getDownloaded() {
        synchronized (this) {
            return downloaded;
        }
    }

    public long getEstimatedFinishMillis() {
        synchronized (this) {
            return estimatedFinishMillis;
        }
    }

    /**
     * Subtracts the stored sizes of the item from both totals and then records the removal time.
     * Example: totals 1000/600 and an item with 400/250 leave 600/350, so the percentage becomes
     * 350*100/600 = 58. An unknown id only triggers the recompute.
     */
    public void removeContentProgress(long downloadId) {
        synchronized (this) {
            ContentItemProgress progress = downloadingItems.get(downloadId);
            if (progress != null) {
                downloadingItems.remove(Long.valueOf(downloadId));
                pausedItems.remove(Long.valueOf(downloadId));

                totalBytes -= progress.getTotalBytes();
                downloaded -= progress.getDownloaded();
                appendtoRemovedItemsStack(downloadId);
            }

            Log.d(LOG_TAG, " .removeContentProgress() removed: " + downloadId + " ::: " + downloadingItems);

            updateValues();
        }
    }

    /**
     * The lock covers only the addition to pausedItems. The size update afterwards goes through
     * updateContentProgress, which takes the lock again, so another thread can run in between.
     */
    public void pauseContentProgress(ItemDownload itemDownload) {
        synchronized (this) {
            long id = itemDownload.getDownloadId();

            pausedItems.add(Long.valueOf(id));
            Log.d(LOG_TAG, " .pauseContentProgress() : " + id + " ::: " + downloadingItems);
        }

        ContentItemProgress progress = new ContentItemProgress(itemDownload.getBytesDownloaded() /* current size*/,
                itemDownload.getTotalSizeBytes() /*total size*/, 0L);
        updateContentProgress(itemDownload.getDownloadId(), progress);
    }

    /**
     * A new id adds its full sizes to the totals, unless it was removed under 3 s ago. A known id adds only the difference: if 400
     * bytes were stored and 700 arrive, downloaded grows by 300.
     */
    public void updateContentProgress(long downloadId, ContentItemProgress contentItemProgress) {

        synchronized (this) {

            ContentItemProgress progress = downloadingItems.get(downloadId);
            if (progress == null) {
                // the item was not present
                Long lastRemoved = removedItemsUnsyncronised.get(downloadId);
                // Returning here leaves the totals untouched. It is the same 3 second window that
                // appendtoDownloadingItemsIfAlowed checks before storing.
                if (lastRemoved != null && System.currentTimeMillis() - lastRemoved < 3 * SECOND_IN_MILLISECONDS) {
                    return;
                }
                totalBytes += contentItemProgress.getTotalBytes();
                downloaded += contentItemProgress.getDownloaded();

            } else {
                // the item was already present and proceed now
                pausedItems.remove(Long.valueOf(downloadId));
                // Adds only the growth since the last stored value, so repeated reports are not
                // counted twice.
                downloaded += contentItemProgress.getDownloaded() - progress.getDownloaded();

                // A changed total size is applied as a difference. Example: a stored total of 1000
                // and a new total of 1200 add 200 to totalBytes.
                if (progress.getTotalBytes() != contentItemProgress.getTotalBytes()) {
                    totalBytes += -progress.getTotalBytes() + contentItemProgress.getTotalBytes();
                }
            }
            Log.d(LOG_TAG, " .pauseContentProgress() : putting " + downloadId + " ::: " + downloadingItems);

            appendtoDownloadingItemsIfAlowed(downloadId, contentItemProgress);
            Log.d(LOG_TAG, " .pauseContentProgress() : finished  " + downloadId + " ::: " + downloadingItems);

            updateValues();
        }
    }

    /**
     * Stores the last removal acctions to avoid adding again removed items from
     * the pausing progress.
     * 
     * @param downloadId
     */
    private void appendtoRemovedItemsStack(long downloadId) {

        // Emptying the whole record also drops timestamps that are still inside the 3 second
        // window. An id removed just before the clear can then be added again right away.
        // Appending an id that is already present replaces its timestamp.
        if (removedItemsUnsyncronised.size() > REMOVED_ITEMS_CAPACITY / 2) {
            removedItemsUnsyncronised.clear();
        }

        removedItemsUnsyncronised.append(downloadId, System.currentTimeMillis());
    }

    /**
     * Puts the sent data into the downloading list only if the last removing
     * operation is older than 3 seconds. Otherwise the new progress will not be
     * stored.
     * 
     * @param downloadId
     * @param contentItemProgress
     */
    private void appendtoDownloadingItemsIfAlowed(long downloadId, ContentItemProgress contentItemProgress) {

        // An id that was never removed is stored at once. A removed id is stored only once 3
        // seconds have passed since its removal.
        Long lastRemoved = removedItemsUnsyncronised.get(downloadId);

        if (lastRemoved == null) {
            downloadingItems.put(downloadId, contentItemProgress);
            return;
        }

        long now = System.currentTimeMillis();

        if (now - lastRemoved < 3 * SECOND_IN_MILLISECONDS) {
            return;
        }

        downloadingItems.put(downloadId, contentItemProgress);

    }

    /**
     * Called with the lock held after every change. The percentage uses long integer division, and
     * it is left unchanged when either total is 0 or below, so the last value stays until both
     * totals are positive again.
     */
    private void updateValues() {

        if (totalBytes > 0 && downloaded > 0) {
            percentage = (int) ((downloaded * 100) / totalBytes);
        }

        estimatedFinishMillis = 0;
        // Items in pausedItems are skipped, so their estimates never raise the combined finish
        // time.
        for (Long contentId : downloadingItems.keySet()) {

            if (!pausedItems.contains(contentId)) {

                ContentItemProgress contentItemProgress = downloadingItems.get(contentId);
                long estimatedFinishMillisForCurrentItem = contentItemProgress.getEstimatedFinishMillis();

                estimatedFinishMillis = Math.max(estimatedFinishMillis, estimatedFinishMillisForCurrentItem);
            }
        }
    }

    /**
     * Synchronized on the same instance lock as the synchronized blocks above.
     */
    public synchronized int getDownloadingItemsCount() {
        return downloadingItems.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order that the Parcel constructor reads. The removal record is not written, so
     * a copy built from a parcel starts without it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(percentage);
        dest.writeLong(totalBytes);
        dest.writeLong(downloaded);
        dest.writeLong(estimatedFinishMillis);

        dest.writeMap(downloadingItems);
        dest.writeList(pausedItems);

    }
}
