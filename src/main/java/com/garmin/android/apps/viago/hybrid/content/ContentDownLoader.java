package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.gcs.delegate.GarageDownloadDelegate;
import com.garmin.android.apps.viago.gcs.delegate.MapDownloadDelegate;
import com.garmin.android.apps.viago.gcs.delegate.VoiceManagerDelegate;
import com.garmin.android.apps.viago.gcs.query.GarageDownloadQuery;
import com.garmin.android.apps.viago.gcs.query.MapDownloadQuery;
import com.garmin.android.apps.viago.gcs.query.VoiceManagerQuery;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.GarageProto;
import com.garmin.proto.generated.MapDownload;
import com.garmin.proto.generated.MyGarminMessagesProto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Content downloader class, which is used by the content loader framework.
 */
public class ContentDownLoader extends BaseContentListLoader<ContentDownload> {

    /** Dwonload details response from a Maps service */
    private MapDownload.DownloadDetailsResponse downloadDetailsResponse;
    /** Content update response, contains VoiceManager content, and other extra items */
    private MyGarminMessagesProto.ContentsUpdateResponse contentUpdateResponse;
    /** Garage details response for linked devices, if any */
    private GarageProto.GarageDetailsResponse garageDetailsResponse;

    public ContentDownLoader(Context context) {
        super(context);
    }

    /**
     * Returns null when the content update request gave no response. Otherwise the items that need
     * an upgrade are recorded first, then the result is decorated from the DB and finally from the
     * file system.
     */
    @Override
    public ContentDownload loadInBackground() {
        ContentDownload contentDownload = getContentDownloadParalelized();
        if (contentDownload != null) {
            rememberItemsWhichRequireUpdate(contentDownload);
            // decorate content items with information from our DB
            decorateFromDB(contentDownload);
            // then decorate these items with information from the filesystem
            decorateOnFileSystem(contentDownload);
        }
        return contentDownload;
    }

    /**
     * Iterate thru the download items, and check if there are any pre-installed items, but with different MD5
     * value.<br>
     * 1. This means that we can consider that as an update. <br>
     * 2. This also means that a new part has been added to an existing product, or items were added to the base map.
     * Whichever case, we should remember this item so we will offer an update.
     */
    private void rememberItemsWhichRequireUpdate(ContentDownload contentDownload) {
        ViagoDAOManager daoManager = new ViagoDAOManager(getContext());
        List<ContentItem> allContent;
        // Takes the same class-wide lock as decorateFromDB, so these DB reads do not interleave.
        synchronized (ViagoDAOManager.class) {
            allContent = daoManager.getAllContent();
        }

        // create a set of all parts referenced in the candidates
        Set<ContentItem> candiatesForUpgrade = new LinkedHashSet<ContentItem>();
        // The set relies on ContentItem equals and hashCode, so an item reachable from several
        // places is checked once, and insertion order is kept.
        candiatesForUpgrade.addAll(contentDownload.getMapContent().getMapData().keySet());
        // For map-attached items, lets roll one step deeper
        for (List<ContentItem> items : contentDownload.getMapContent().getMapData().values()) {
            for (ContentItem item : items) {
                candiatesForUpgrade.addAll(item.exposeContentItems());
            }
        }
        for (List<ContentItem> items : contentDownload.getGroupedContent().values()) {
            for (ContentItem item : items) {
                // Only items without a category or with the map group type
                if ((item.getContentCategory() == null) || (item.getContentCategory().getGroupType() == ContentCategory.TYPE_MAP)) {
                    candiatesForUpgrade.add(item);
                }
            }
        }

        // With fake map update enabled, every installed item that matches a candidate is saved as
        // upgradable, even when its MD5 is unchanged.
        boolean fakeMapUpdateEnabled = SettingsManager.isFakeMapUpdateEnabled(getContext());

        // Check if any of our installed items are present in the download
        for (ContentItem localItem : allContent) {
            // Matching uses equals, not MD5. The first equal candidate ends the inner loop, so
            // each installed item gives at most one upgrade record. The installed item's MD5 must
            // not be null.
            for (ContentItem downloadItem : candiatesForUpgrade) {
                if (localItem.equals(downloadItem)) {
                    if (!fakeMapUpdateEnabled && localItem.getMd5().equals(downloadItem.getMd5())) {
                        // Same MD5, no update, move on the next items
                        break;
                    }

                    // Otherwise lets add the item as pending update
                    // Taking the path as the first key from the map
                    Map<String, Long> urlMD5Size = downloadItem.getFullURLs();
                    // Stays null when the item has no URL. With several URLs, only the first key
                    // in the map's iteration order is kept.
                    String path = null;
                    if (urlMD5Size.keySet().iterator().hasNext()) {
                        path = urlMD5Size.keySet().iterator().next();
                    }

                    // Check if we get ref with different RGN format
                    // has to be replaced to img
                    if ("D1074".equalsIgnoreCase(downloadItem.partNoCore)) {
                        // The format change happens before saving, so the stored item already
                        // carries the img path.
                        ContentUtils.changeRgnFormatAndRelativePath(downloadItem, "img");
                    }

                    // Set the old GarminFolder relative path to it, used when upgrading old installed files
                    downloadItem.setOldGarminFolderSubPath(localItem.getGarminFolderSubPath());

                    // Reuse the download id of the installed item
                    long downloadId = ContentUtils.getDownloadIdForContentItem(localItem);
                    daoManager.saveUpgradableContentItem(downloadItem, downloadId, path);
                    Log.i("RRUpdateDownloadMGR", "Add item for upgrade: " + downloadItem + " // dw ID: " + downloadId
                            + " // " + path);
                    break;
                }
            }
        }
    }

    /**
     * Paral run of requests. Provide default implementation for Query call, and update the model. Few runnables that
     * support the logic
     */
    private ContentDownload getContentDownloadParalelized() {
        final Context context = getContext();
        ContentDownload contentDownload = new ContentDownload();

        // One count per request. Each RequestRunnable counts down in finally, so await returns
        // even when a request throws.
        final CountDownLatch doneSignal = new CountDownLatch(3);
        // One thread per request, so all three queries run at the same time.
        ExecutorService executor = Executors.newFixedThreadPool(3);
        executor.execute(getMapDownload(context, doneSignal, contentDownload));
        executor.execute(getContentUpdate(context, doneSignal, contentDownload));
        executor.execute(getGarageDownload(context, doneSignal, contentDownload));

        try {
            // The latch makes the response fields written by the worker threads visible to
            // parseResponseData. If interrupted, parsing goes on with whichever responses have
            // arrived.
            doneSignal.await();
        }
        catch (InterruptedException e) {
            Log.e("StartupEngine", null, e);
        }
        // Lets the pool threads end once idle; no new tasks are accepted.
        executor.shutdown();

        // Parse Paral requests output
        if (!parseResponseData(context, contentDownload)) {
            // Failure
            contentDownload = null;
        }
        else {
            // Puts the groups into ascending group type order, with a null category last.
            contentDownload.sortContent();
        }
        return contentDownload;
    }

    /**
     * Builds the model from the three responses. Only the content update response is required; the
     * garage and map responses may be null. Returns false only when the content update response is
     * missing.
     */
    private boolean parseResponseData(final Context context, ContentDownload cd) {
        boolean success = false;
        // The content update response is required
        if (contentUpdateResponse != null) {

            // 1. Add Language & Vocie Section
            // at this time we need to create a group category
            ContentCategory contentCathegory = new ContentCategory(context
                    .getString(R.string.RR_LANGUAGES_AND_VOICES), ContentCategory.TYPE_AUDIO, null);

            // Parse content update now
            ContentUpdateResponseData voiceDownload = ProtoConvertor.convertContentUpdate(context,
                    contentUpdateResponse.contentUpdate, false);

            // Let the voice helper update the voice items before they are added to the model
            List<ContentItem> voiceItems = new ArrayList<ContentItem>(voiceDownload.getVoiceItems());
            // Works on a new list, so adding or removing entries does not touch the list held by
            // voiceDownload.
            VoiceDownloadHelper.updateVoiceItems(getContext(), voiceItems);

            Log.d("RRDownloadMGR", "ContentUpdate voice size: " + voiceItems.size());
            cd.addGroupedContent(contentCathegory, voiceItems);

            // 2. Add Garmin Garage
            ContentCategory garmingGarageCath = ContentCategory.buildContentCategory(context, 2);
            List<ContentItem> garmingGarage = new ArrayList<ContentItem>();
            garmingGarage.addAll(ProtoConvertor.convertGarminGarage(context, garageDetailsResponse));
            Log.d("RRDownloadMGR", "GarminGarage items size: " + garmingGarage.size());
            // An empty garage list adds no group, so the garage category appears only when it has
            // items.
            if (!garmingGarage.isEmpty()) {
                cd.addGroupedContent(garmingGarageCath, garmingGarage);
            }

            // add Map update to the model if there is one
            if (downloadDetailsResponse != null) {
                // Base map and time zone items come from the content update, so the map section
                // depends on that response being parsed first.
                ContentItem baseMapItem = voiceDownload.getBaseMapItem();
                ContentItem timeZoneItem = voiceDownload.getTimeZoneItem();
                Map<ContentItem, List<ContentItem>> mapDownload = ProtoConvertor.decorateContentDownloadOnMapRequest(
                        context, downloadDetailsResponse, cd, baseMapItem, timeZoneItem);
                Log.d("RRDownloadMGR", "Map content items: " + ((mapDownload != null) ? mapDownload.size() : "NULL"));
                cd.getMapContent().addMapContent(mapDownload);
            }
            success = true;
        }
        return success;
    }

    /**
     * Downloads the map details from the map download service.
     */
    Runnable getMapDownload(final Context context, final CountDownLatch doneSignal, final ContentDownload cd) {
        return new RequestRunnable(context, doneSignal, cd) {

            @Override
            protected void downloadUpdate() {
                try {
                    MapDownloadDelegate mapDelegate = new MapDownloadDelegate(context);
                    MapDownloadQuery query = new MapDownloadQuery(context, mapDelegate);
                    downloadDetailsResponse = query.performQuery();
                }
                catch (QueryException e) {
                    Log.e("RRDownloadMGR", null, e);
                }
                catch (RuntimeException e) {
                    Log.e("RRDownloadMGR", null, e);
                }
            }
        };
    }

    /**
     * Download the content update
     */
    Runnable getContentUpdate(final Context context, final CountDownLatch doneSignal, final ContentDownload cd) {
        return new RequestRunnable(context, doneSignal, cd) {

            @Override
            protected void downloadUpdate() {
                VoiceManagerDelegate vmDelegate = new VoiceManagerDelegate(context);
                VoiceManagerQuery voiceQuery = new VoiceManagerQuery(context, vmDelegate);
                try {
                    contentUpdateResponse = voiceQuery.performQuery();
                }
                catch (QueryException e) {
                    Log.e("RRVoiceDownloadMGR", null, e);
                }
            }
        };
    }

    /**
     * Download the Garage detailes, if Garage feature is unlocked
     */
    Runnable getGarageDownload(final Context context, final CountDownLatch doneSignal, final ContentDownload cd) {
        return new RequestRunnable(context, doneSignal, cd) {

            @Override
            protected void downloadUpdate() {
                FeatureUnlockManager featureUnlockManager = ViagoSingleton.getInstance().getFeatureUnlockManager();
                if (featureUnlockManager.hasFeature(Feature.GARMIN_GARAGE)) {
                    // Pay feature check
                    GarageDownloadDelegate garageDelegate = new GarageDownloadDelegate(context);
                    GarageDownloadQuery garageQuery = new GarageDownloadQuery(context, garageDelegate);
                    try {
                        garageDetailsResponse = garageQuery.performQuery();
                    }
                    catch (QueryException e) {
                        Log.e("RRGarageDownloadMGR", null, e);
                    }
                }
            }
        };
    }

    /**
     * Decorates the given list with the information from our DB
     */
    private void decorateFromDB(ContentDownload contentDownload) {
        LinkedHashMap<ContentCategory, List<ContentItem>> serverContent = contentDownload.getGroupedContent();

        ViagoDAOManager daoManager = new ViagoDAOManager(getContext());
        LinkedHashMap<ContentCategory, List<ContentItem>> dbContent;
        synchronized (ViagoDAOManager.class) {
            dbContent = daoManager.getGroupedContent();
        }
        for (ContentCategory dbCategory : dbContent.keySet()) {
            List<ContentItem> serverContentItems = serverContent.get(dbCategory);
            if (serverContentItems != null) {
                List<ContentItem> dbContentItemList = dbContent.get(dbCategory);
                for (ContentItem serverCItem : serverContentItems) {
                    serverCItem.updateContentItemData(dbContentItemList);
                }
            }
        }
    }

    /**
     * Decorates the given list with the information found on the file system
     */
    private void decorateOnFileSystem(ContentDownload contentDownload) {
        // Only grouped content is flattened; items in the map content are not passed to the
        // file-system check.
        LinkedHashMap<ContentCategory, List<ContentItem>> groupedContent = contentDownload.getGroupedContent();

        // create one flat list of all content items
        ArrayList<ContentItem> contentItems = new ArrayList<ContentItem>();
        for (List<ContentItem> items : groupedContent.values()) {
            contentItems.addAll(items);
        }

        // Update status of files based on the data found on the file system
        ContentUtils.decorateOnFileSystemAndDM(getContext(), contentItems);
    }

    /**
     * Simple logic for Rquest runnable. <br>
     * We init with a shired data, and count down the latch when done.
     */
    abstract static class RequestRunnable implements Runnable {
        protected Context context;
        private CountDownLatch doneSignal;
        protected ContentDownload download;

        public RequestRunnable(Context context, CountDownLatch doneSignal, ContentDownload download) {
            super();
            this.context = context;
            this.doneSignal = doneSignal;
            this.download = download;
        }

        @Override
        public void run() {
            // countDown in finally guarantees the latch reaches zero even if downloadUpdate
            // throws; otherwise await would block forever.
            try {
                downloadUpdate();
            }
            finally {
                doneSignal.countDown();
            }
        }

        protected abstract void downloadUpdate();
    }
}
