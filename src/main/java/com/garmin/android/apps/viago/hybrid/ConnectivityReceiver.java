/*
 * Reacts to system connectivity changes by sending start commands to ContentDownloadService. When
 * internet is reachable it first sends a resume action; then, if the active network is not Wi-Fi,
 * it sends a pause action, so on a mobile connection both arrive, resume before pause. With no
 * connection neither command is sent.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garmin.android.apps.viago.hybrid.download.ContentDownloadService;
import com.garmin.android.framework.garminonline.Log;

public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //Only react to connectivity changes
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean isPresent;
            isPresent = ApplicationSession.internetAvailable(context);
            publishConnectivityPresent(context, isPresent);

            //Only forces the pause if not on Wifi and internet connectivity is present
            if (!isCurrentOverWiFi(context) && ApplicationSession.internetAvailable(context)) {
                publishPauseDownloads(context);
            }
        }
    }

    private boolean isCurrentOverWiFi(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return ((networkInfo!=null) && ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI)));
    }

    private void publishPauseDownloads(Context context){
        Intent pauseIntent = new Intent(context, ContentDownloadService.class);
        pauseIntent.setAction("com.garmin.android.apps.viago.Actions.DOWNLOAD_PAUSE_ACTION");
        context.startService(pauseIntent);
    }

    /**
     * When connectivity is absent this only logs.
     */
    private void publishConnectivityPresent(Context context, boolean isPresent){
        String tAG =  "ConnectivityReceiver";
        Log.d(tAG, "ConnectivityPresent: " + isPresent);
        //Publishes a resume if the connectivity has been detected
        if(isPresent) {
            triggerDownloadsResume(context);
        }
    }

    private void triggerDownloadsResume(Context context){
        Intent resumeIntent = new Intent(context,ContentDownloadService.class);
        resumeIntent.setAction("com.garmin.android.apps.viago.Actions.DOWNLOAD_RESUME_ACTION");
        context.startService(resumeIntent);
    }
}
