/*
 * Parallel startup step that checks for map updates at most once a day unless a check is forced.
 * It acts only when content is installed and the map update status is done. It then stores the
 * check time and loads content, and it marks an update available from startup when the content
 * manager lists items to upgrade. The latch is counted down at the end.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.content.ContentDownLoader;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class MapUpdateStartupTask extends ParallelStartupTask {

    private Context mContext;

    /**
     * 24 hours in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000. A last check 25 hours ago gives
     * 90,000,000, which exceeds it.
     */
    private static final long MAP_UPDATE_CHECK_INTERVAL = 1000 * 60 * 60 * 24;

    public MapUpdateStartupTask(Context context, CountDownLatch latch) {
        super(latch);
        this.mContext = context;
    }

    @Override
    public void run() {

        ViagoDAOManager daoManager = new ViagoDAOManager(mContext);
        List<ContentItem> daoItems = null;

        // Locking the ViagoDAOManager class object serializes this read with other code that locks
        // the same object.
        synchronized (ViagoDAOManager.class) {
            daoItems = daoManager.getAllContent();
        }

        // Check for content update only if already installed maps are in Viago
        if (!daoItems.isEmpty() && ViagoPrefsManager.getMapUpdateStatus(mContext) == ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_DONE) {

            if (SettingsManager.isForceMapUpdateCheckOnStartup(mContext)
                    || (System.currentTimeMillis()
                    - ViagoPrefsManager.getLastMapUpdateCheckDate(mContext) > MAP_UPDATE_CHECK_INTERVAL)) {

                // The check time is saved before the load, so another startup within the interval
                // skips the check however the load ended.
                ViagoPrefsManager.setLastMapUpdateCheckDate(mContext, System.currentTimeMillis());
                ContentDownLoader contentDownLoader = new ContentDownLoader(mContext);
                contentDownLoader.loadInBackground();

                List<ContentItem> itemsToUpgrade = ViagoSingleton.getInstance()
                        .getContentManager().getItemsToUpgrade();
                // The status changes only when upgrades exist. Otherwise it stays done.
                if (!itemsToUpgrade.isEmpty()) {
                    ViagoPrefsManager.setMapUpdateStatus(mContext, ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_AVAILABLE_FROM_STARTUP);
                }
            }
        }
        startupTaskComplete();
    }
}
