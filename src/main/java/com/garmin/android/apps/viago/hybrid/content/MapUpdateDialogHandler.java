/*
 * Turns integer messages into map-update dialogs and acts on the buttons pressed in them. Posting
 * a message to this handler picks a dialog in handleMessage, which shows it through the held
 * FragmentManager as long as cleanUp has not cleared it. The dialogs carry an id from the second
 * group of constants, and the static handleDialogClick maps that id and the pressed button to the
 * next step. For example, a positive click on the update-available dialog posts
 * ID_SHOW_CONFIRMATION_DIALOG back to the handler, which opens the confirmation dialog. A positive
 * click there marks the map update as triggered and removes the downloads of the items to upgrade.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ContentManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.apps.viago.util.SupportInfoDialogFragment;
import com.garmin.android.framework.garminonline.Log;

public class MapUpdateDialogHandler extends Handler {
    /**
     * Message codes read from Message.what in handleMessage; they are a separate number space from
     * the dialog ids below, so the shared values 0, 1 and 2 do not clash.
     */
    public static final int ID_SHOW_ON_STARTUP = 4;
    public static final int ID_SHOW_ON_USER_CLICK = 1;
    public static final int ID_SHOW_NO_INTERNET = 5;
    public static final int ID_SHOW_CONFIRMATION_DIALOG = 2;
    public static final int ID_SHOW_AFTER_LOAD_FINISHED = 0;
    
    /**
     * Dialog ids given to the dialog fragments and later passed back as dialogId to
     * handleDialogClick to tell which dialog was clicked.
     */
    public static final int UPDATE_AVAILABLE_DIALOG_ID = 0;
    public static final int CONFIRM_UPDATE_DIALOG_ID = 1;
    public static final int CONNECTIVITY_NOT_WIFI_DIALOG_ID = 2;
    public static final int CONNECTIVITY_NO_INTERNET = 3;
    
    private Context mContext;
    private FragmentManager mManager;
    /**
     * Static, so it is shared by every handler instance: once any instance has shown the
     * after-load dialog, a second ID_SHOW_AFTER_LOAD_FINISHED on any instance shows nothing until
     * cleanUp runs.
     */
    private static boolean sWasAlreadyShown = false;

    public MapUpdateDialogHandler(Context context, FragmentManager man) {
        mContext = context;
        mManager = man;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Unknown codes fall through the switch and are ignored; the startup and user-click codes
        // both open the same update-available dialog with no once-only check.
        switch (msg.what) {
            case ID_SHOW_ON_USER_CLICK:
                showDownloadAvailableDialog();
                break;
            case ID_SHOW_CONFIRMATION_DIALOG:
                showConfirmDownloadDialog();
                break;
            case ID_SHOW_AFTER_LOAD_FINISHED:
                // shown only once until cleanUp() resets the flag
                if (!sWasAlreadyShown) {
                    showDownloadAvailableDialog();
                    sWasAlreadyShown = true;
                }
                break;
            case ID_SHOW_ON_STARTUP:
                showDownloadAvailableDialog();
                break;
            case ID_SHOW_NO_INTERNET:
                showNoInternetDialog();
                break;
        }
    }
    
    /**
     * Resets the shared once-only flag and drops the FragmentManager; after this, every show
     * method returns without showing anything.
     */
    public void cleanUp() {
        sWasAlreadyShown = false;
        mManager = null;
    }
    
    private void showDownloadAvailableDialog() {
        if (mManager != null) {
            SupportInfoDialogFragment frag = SupportInfoDialogFragment.newInstance(-1, R.string.RR_MAP_UPDATE_INFO, R.string.RR_START_UPDATE, R.string.RR_LATER, UPDATE_AVAILABLE_DIALOG_ID);
            frag.show(mManager, null);
        }
    }
    
    private void showConfirmDownloadDialog() {
        if (mManager != null) {
            SupportInfoDialogFragment frag = SupportInfoDialogFragment.newInstance(-1, R.string.RR_MAP_UPDATE_RESTART_INFO, R.string.RR_START_UPDATE, R.string.RR_LATER, CONFIRM_UPDATE_DIALOG_ID);
            frag.show(mManager, null);
        }
    }
    
    private void showNoInternetDialog() {
        if (mManager != null) {
            SupportErrorDialogFragment frag = SupportErrorDialogFragment.newInstance(mContext.getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION), true, false);
            frag.show(mManager, MapUpdateDialogHandler.class.getSimpleName());
        }
    }
    
    /**
     * Runs without a handler instance, but needs the handler that should receive the follow-up
     * message. Only a positive click on the update-available dialog posts a message back to it;
     * the other branches act on preferences and the content manager directly.
     */
    public static void handleDialogClick(Context context, Handler handler, int which, final int dialogId) {
        switch (dialogId) {
            case UPDATE_AVAILABLE_DIALOG_ID:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    handler.sendEmptyMessage(ID_SHOW_CONFIRMATION_DIALOG);
                }
                break;
            case CONFIRM_UPDATE_DIALOG_ID:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Marks the update as triggered in preferences before removing the downloads
                    // of the items to upgrade.
                    SettingsManager.resetFakeMapUpdatePref(context);
                    ViagoPrefsManager.setMapUpdateStatus(context, ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_TRIGGERED);
                    ContentManager cf = ViagoSingleton.getInstance().getContentManager();
                    cf.removeDownloads(cf.getItemsToUpgrade(), true);
                    
                }
                break;
            case CONNECTIVITY_NOT_WIFI_DIALOG_ID:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    //start the download
                    ContentManager cf = ViagoSingleton.getInstance().getContentManager();
                    // Starts a download for each item to upgrade, with a callback that only logs
                    // each start. Then onUpdateCompleted closes the update in both branches,
                    // whether the user confirmed downloading without Wi-Fi or declined.
                    for (ContentItem ci: cf.getItemsToUpgrade()) {
                        cf.triggerDownload(ci, new ContentManager.DownloadStartedListener() {
                            @Override
                            public void onDownloadStarted(ContentItem item) {
                                com.garmin.android.framework.garminonline.Log.i("RRUpdateDownloadMGR", "start download for item: " + item);
                            }
                        });
                    }
                    cf.onUpdateCompleted();
                } else {
                    ViagoSingleton.getInstance().getContentManager().onUpdateCompleted();
                }
        }
    }
}
