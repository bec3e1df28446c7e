/*
 * Stores and removes notifications in the local database through a new DAO for each call,
 * downloads notification files with a server query, and decides whether a notification should be
 * shown. The singleton keeps its context in a static field, which the static
 * shouldDisplayNotification also reads, so getInstance must run before that method is used.
 * shouldFetchNewNotifications reads the timestamp that updateLastCheckDate writes to shared
 * preferences. Fetches are therefore limited to one per calendar day when the timestamp is updated
 * after each fetch.
 */
package com.garmin.android.apps.viago.hybrid.notifications;

import android.content.Context;
import android.text.format.DateUtils;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.gcs.delegate.NotificationsManagerDelegate;
import com.garmin.android.apps.viago.gcs.query.NotificationsQuery;
import com.garmin.android.apps.viago.gcs.util.RegistrationUtils;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;
import com.garmin.android.apps.viago.hybrid.shop.Package;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.proto.generated.MyGarminMessagesProto;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Notifications manager. Handles non-compulsory notifications.
 *
 */
public class NotificationsManager {

    /**
     * Max speed at which notifications are allowed
     */
    public static final float NOTIFICATIONS_MAX_SPEED_ALLOWED = 1.38889f;
    /**
     * Preference key in "generic_prefs" holding the time of the last check in epoch milliseconds.
     */
    public static final String LAST_NOTIFICATIONS_CHECK_DATE = "LAST_NOTIFICATIONS_CHECK_DATE";
    
    /**
     * Overwritten by each constructor call and shared by the instance methods and the static
     * display check.
     */
    private static Context mContext;
    private static NotificationsManager _instance = null;
    private static final String LOG_TAG = NotificationsManager.class
            .getSimpleName();

    /**
     * Creates/Gets the instance to this singleton
     * 
     * @param context
     * @return
     */
    public static NotificationsManager getInstance(Context context) {
        // The constructor stores itself in _instance, so only the first call creates an instance;
        // later calls return it and ignore their context argument.
        return (_instance == null ? new NotificationsManager(context)
                : _instance);
    }

    /**
     * Private constructor to de-couple instance
     * 
     * @param context
     */
    private NotificationsManager(Context context) {
        mContext = context;
        _instance = this;
    }

    /**
     * Insert/update a notification
     * 
     * @param notif
     * @return
     */
    public long insertUpdateNotification(Notification notif) {
        // Returns whatever the DAO reports for the insert or update.
        return new ViagoDAOManager(mContext).insertUpdateNotification(notif);
    }

    /**
     * Returns all notifications from the database and performs an expiration
     * check.
     * 
     * @return
     */
    public List<Notification> getAllNotifications() {

        List<Notification> result = new ViagoDAOManager(mContext)
                .getAllNotifications();

        // Check if notifications should be deleted.
        Iterator<Notification> iterator = result.iterator();
        // Expired notifications are dropped from the returned list and deleted from the database.
        // Iterator.remove avoids a ConcurrentModificationException while the list is being walked.
        while (iterator.hasNext()) {
            Notification notif = iterator.next();
            if (notif.isExpired()) {
                iterator.remove();
                removeNotification(notif);
            }
        }

        return result;
    }

    /**
     * Removes non-compulsory notification from database.
     * 
     * @param notif
     * @return
     */
    public int removeNotification(Notification notif) {
        return new ViagoDAOManager(mContext).removeNotification(notif);
    }

    /**
     * Gets notifications from server.
     * 
     * @return
     */
    public MyGarminMessagesProto.GenericFileDownloadResponse getNewNotificationFromServer() {
        NotificationsManagerDelegate delegate = new NotificationsManagerDelegate(
                mContext);
        NotificationsQuery query = new NotificationsQuery(mContext, delegate);

        MyGarminMessagesProto.GenericFileDownloadResponse response = null;
        try {
            // On QueryException the response stays null, and null is returned, so callers must
            // handle a null response.
            response = query.performQuery();
        } catch (QueryException e) {
            Log.e(LOG_TAG, "QueryException", e);
        }

        Log.d(LOG_TAG, "getNewNotificationFromServer:"
                + (response == null ? "Null response"
                        : "status[" + response.status + "]-name["
                                + response.name + "]"));
        return response;
    }

    /**
     * Indicates if notification should be displayed (showed to the user)
     * 
     * @param notif
     * @return
     */
    @SuppressWarnings("deprecation")
	public static boolean shouldDisplayNotification(Notification notif) {

        // Null notification
        if (notif == null) {
            Log.d(LOG_TAG, "shouldDisplayNotification(): expired");
            return false;
        }

        // Check expiration first (local check)
        if (notif.isExpired()) {
            Log.d(LOG_TAG, "shouldDisplayNotification(): expired");

            return false;
        }

        // Check if it was already displayed
        if (new ViagoDAOManager(mContext).notificationExists(notif)) {
            Log.d(LOG_TAG, "shouldDisplayNotification(): already displayed:"
                    + notif.getTitle());
            return false;
        } 
        
        // Get restrictions
        List<Restriction> restrictions = notif.getRestrictions();
        // A notification with no restrictions is shown as soon as it passes the expiration and
        // already-displayed checks.
        if(restrictions == null || restrictions.size() == 0){
            Log.d(LOG_TAG, "shouldDisplayNotification(): no restrictions");
            return true;
        }
        
        // By default, should display it.
        boolean displayNotification = true;
        
        // Get basic app restrictions data
        FeatureUnlockManager fum = ViagoSingleton.getInstance().getFeatureUnlockManager();
        // Package unlock state and the home region are read once and reused for every restriction.
        int homeRegionCode = RegistrationUtils.getHomeRegion(mContext);
        
        // Iterate all restrictions
        for(Restriction r: restrictions){
            // Restrictions with no items are skipped. An INVALID type matches no case below, so it
            // is ignored as well.
            if(r.getItems() == null || r.getItems().size() == 0){
                continue;
            }else{
                
                
                // Each case can only clear the flag, apart from HOMEREGION, which keeps the
                // current value only when the region matches. The notification is therefore shown
                // only if every restriction passes.
                switch(r.getRestrictionType()){
                case APP_VERSION:
                    // The installed version string must appear exactly among the items.
                    String version = ViagoApplication.getViagoProxy().getApplicationVersionString(NavigationApplication.isDebugVersion(mContext));
                    
                    if(!r.getItems().contains(version)){
                        displayNotification = false;
                    }
                    break;
                case HOMEREGION:
                    boolean homeRegionIncluded = false;
                   
                    // Items that are not integers are skipped. With home region 3 and items "1",
                    // "x", "3", the "x" is ignored and "3" matches.
                    for(String hr: r.getItems()){
                        try{
                            int regionParsed = Integer.parseInt(hr);
                            if(homeRegionCode == regionParsed){
                                homeRegionIncluded = true;
                                break;
                            }else{
                                continue;
                            }
                            
                        }catch(NumberFormatException ex){
                            continue;
                        }
                    }
                    
                    // Keeps false from an earlier restriction, and otherwise becomes false when
                    // the region is not listed.
                    if(!displayNotification || !homeRegionIncluded){
                        displayNotification = false;
                    }else{
                        displayNotification = true;
                    }
                    
                    
                    break;
                case PURCHASED:
                    Package pack;
                    // Hides the notification if any listed package that resolves is still locked.
                    // Names that resolve to no package are ignored, so a list of only unknown
                    // names hides nothing.
                    for(String hr: r.getItems()){
                        pack = Package.getPackageFromPartialName(hr);
                        if(pack != null && !fum.isPackageUnlocked(pack)){
                            displayNotification = false;
                            break;
                        }else{
                            continue;
                        }
                    }
                    
                    break;
                case UNPURCHASED:
                    // The reverse rule: any listed package that resolves and is already unlocked
                    // hides the notification.
                    for(String hr: r.getItems()){
                        pack = Package.getPackageFromPartialName(hr);
                        if(pack != null && fum.isPackageUnlocked(pack)){
                            displayNotification = false;
                            break;
                        }else{
                            continue;
                        }
                    }
                    break;
                }
            }
        }
      
        Log.d(LOG_TAG, "shouldDisplayNotification():"+displayNotification);
        return displayNotification;
 
    }

    /**
     * Used to determine if new notifications should be retrieved from server.
     * 
     * @return
     */
    public boolean shouldFetchNewNotifications() {

        // The default of 0 stands for the epoch, so before any check has been stored the method
        // returns true.
        long lastCheck = ViagoPrefsManager.readLongSharedValue(mContext, "generic_prefs", LAST_NOTIFICATIONS_CHECK_DATE, 0L);
        Date dateLastCheck = new Date(lastCheck);
        // Fetching is allowed only when the last check was not today and does not lie in the
        // future. A check stored yesterday allows a fetch, while one stored earlier today or one
        // dated after now (for example after the device clock was set back) blocks it.
        return !DateUtils.isToday(lastCheck) && !dateLastCheck.after(new Date());
    }

    /**
     * Stores the current time as the last notifications check date.
     */
    public void updateLastCheckDate() {
        // Stores the current time, which makes shouldFetchNewNotifications return false for the
        // rest of today.
        ViagoPrefsManager.writeLongSharedValue(mContext, "generic_prefs", LAST_NOTIFICATIONS_CHECK_DATE, new Date().getTime());
    }
}
