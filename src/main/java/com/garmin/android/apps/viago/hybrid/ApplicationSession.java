/*
 * Holds app-wide session state: flags for a requested restart, a cancelled initial voice download
 * and startup completion, plus a registry that hands out numeric priorities for class names.
 * initialize must run before any of these broadcasts are heard; it hooks one receiver both to a
 * permission-guarded broadcast for restarts and to a local broadcast for startup completion.
 * publishRestartSystem sets the reset flag and then sends the restart broadcast, which the
 * receiver acts on by killing the current process. A static helper reports whether an active
 * network is connected.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.hybrid.startup.StartupResult;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;

import java.util.Iterator;
import java.util.TreeMap;

/*
 * Common class for keeping applications information
 */
public class ApplicationSession {
    private Context mContext;
    private boolean mStartupServiceCompleted = false;
    private boolean mInitialVoiceDownloadCancelled = false;
    private boolean resetFlag;

    /**
     * Next candidate priority; starts at 1, moves past taken keys in addPriority and is reset by
     * removePriority.
     */
    private short priorityFlag = 1;
    /**
     * Maps each handed-out priority to its class name, kept sorted so lastKey is the highest
     * priority still in use.
     */
    TreeMap<Short,String> prioritiesMap = new TreeMap<Short,String>();

    public ApplicationSession(Context context) {
        mContext = context;
    }

    void initialize() {
        // The restart action only reaches this receiver from senders holding the session broadcast
        // permission, while the startup action arrives through the app-local broadcast manager.
        IntentFilter intentFilter = new IntentFilter("com.garmin.android.apps.viago.Actions.RESTART_REQUIRED_ACTION");
        mContext.registerReceiver(sessionAppReceiver, intentFilter, "com.garmin.android.apps.viago.permission.SESSION_BROADCAST", null);

        IntentFilter appIntentFilter = new IntentFilter("ActivityIntentKeys.STARTUP_COMPLETED_ACTION");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(sessionAppReceiver,appIntentFilter);
    }

    public void setInitialVoiceDownloadCancelled() {
        mInitialVoiceDownloadCancelled = true;
    }

    public boolean isInitialVoiceDownloadCancelled() {
        return mInitialVoiceDownloadCancelled;
    }

    public boolean isResetFlag() {
        return resetFlag;
    }

    public void setResetFlag() {
        this.resetFlag = true;
    }

    /**
     * Duplicate class names get separate keys. Example: adding A then B returns 1 and 2; removing
     * A leaves {2:B} and sets the flag to 2, so adding C skips the taken 2 and returns 3.
     */
    public int addPriority(String prioritizedClass){
        //Counts up priority and avoids duplicates
        while(prioritiesMap.containsKey(priorityFlag)) {
            priorityFlag++;
        };

        //Add the priority to the map
        prioritiesMap.put(priorityFlag,prioritizedClass);
        return (int)priorityFlag;
    }

    /**
     * Returns the value the next addPriority will start counting from: 1 once the map is empty,
     * otherwise the highest key still in use. An unknown class name removes nothing but still
     * recomputes the flag.
     */
    public int removePriority(String prioritizedClass){
        Short prio = findPrioForActivity(prioritizedClass);

        // Remove the priority from the map
        if (prio > Short.MIN_VALUE) {
            prioritiesMap.remove(prio);
        }

        // Set priorityFlag
        if (prioritiesMap.isEmpty()) {
            priorityFlag = 1;
        } else {
            priorityFlag = prioritiesMap.lastKey();
        }
        return priorityFlag;
    }

    /**
     * Walks keys in ascending order, so for a class added more than once the lowest priority is
     * returned; Short.MIN_VALUE signals that the name was not found.
     */
    private Short findPrioForActivity(String activityClassName){
        Short prio = null;
        Iterator<Short> iterator = prioritiesMap.keySet().iterator();

        while (iterator.hasNext()) {
            prio = iterator.next();
            if (prioritiesMap.get(prio).equals(activityClassName)) {
                return prio;
            }
        }

        //Not found case return min value
        prio = Short.MIN_VALUE;
        return prio;
    }

    public boolean isStartupServiceCompleted() {
        return mStartupServiceCompleted;
    }

    public void publishRestartSystem(){
        publishRestartSystem(ViagoConstants.ActivityIntentKeys.RESTART_REASON_DEFAULT);
    }

    public void publishRestartSystem(int reason){
        // The flag must be set before sending, because the receiver ignores the restart action
        // while resetFlag is false.
        setResetFlag();
        Intent intentRestart = new Intent("com.garmin.android.apps.viago.Actions.RESTART_REQUIRED_ACTION");
        intentRestart.putExtra("ActivityIntentKey.EXTRA_RESTART_REASON", reason);
        mContext.sendOrderedBroadcast(intentRestart, null);
    }
    private BroadcastReceiver sessionAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One receiver serves both registrations, so the action decides which branch runs.
            // The restart only proceeds when this session requested it through publishRestartSystem.
            if("com.garmin.android.apps.viago.Actions.RESTART_REQUIRED_ACTION".equals(intent.getAction()) && resetFlag)
            {
                Log.d("RRAppSession", "Request to restart in: " + "ApplicationSession");
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if ("ActivityIntentKeys.STARTUP_COMPLETED_ACTION".equals(intent.getAction())) {
                Log.d("RRAppSession", "STARTUP_COMPLETED_ACTION");
                StartupResult result = intent.getParcelableExtra("ActivityIntentKeys.STARTUP_RESULT_EXTRA_KEY");
                // The completion flag takes the result's succeded value, so a failed startup
                // leaves it false.
                mStartupServiceCompleted = result.succeded();
            }
        }
    };

    public static boolean internetAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network counts as unavailable, as does one that exists but is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
