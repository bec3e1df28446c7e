/*
 * Holds the lifecycle work shared by the base activities, each call coming from the matching
 * callback of the owning activity. On create it may start the splash flow, registers as a
 * day/night listener, takes or restores a priority index from the app session, and registers an
 * ordered receiver at that priority for restart and day/night broadcasts. Destroy undoes the
 * listener and the receiver, and drops the priority only when the activity is finishing. Resume
 * and pause drive location propagation, GPS and local foreground/background broadcasts. The
 * showUserMessage pairs show a dialog under a tag for support and framework fragment managers.
 */
package com.garmin.android.apps.viago.hybrid.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.activity.SplashActivity;
import com.garmin.android.apps.viago.app.ExitDialogFragment;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.DayNightManager;
import com.garmin.android.apps.viago.hybrid.GPSManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.settings.AudioSettings;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;

import java.util.List;

public class BaseActivityDelegate implements DayNightManager.DayNightMenuListener {
    /**
     * Bundle key for priorityIndex, so a recreated activity registers again at the same priority
     * instead of asking the session for a new one.
     */
    private static final String PRIORITY_BUNDLE_KEY = "roadrunner.hybrid.activities.BaseFragmentActivity#PRIORITY_BUNDLE_KEY";

    /**
     * Also used as the receiver priority. In an ordered broadcast, higher-priority receivers get
     * the intent first.
     */
    private int priorityIndex;

    private BroadcastReceiver sessionReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A restart is handled only while the session's reset flag is set. abortBroadcast
            // stops the ordered broadcast from reaching lower-priority receivers, so only the
            // first activity to receive it shows the exit dialog.
            if ("com.garmin.android.apps.viago.Actions.RESTART_REQUIRED_ACTION".equals(intent.getAction())
                    && ViagoSingleton.getInstance().getAppSession().isResetFlag())
            {
                Log.d("RRAppSession", "Showing restart message in: " + mRefActivity.getClass().getSimpleName());
                abortBroadcast();
                // Falls back to the default reason when the sender put no extra.
                int restartReason = intent.getIntExtra("ActivityIntentKey.EXTRA_RESTART_REASON", ViagoConstants.ActivityIntentKeys.RESTART_REASON_DEFAULT);
                showRestartRequired(restartReason);
            }
            else if ("com.garmin.android.apps.viago.Actions.DAY_NIGHT_UPDATE_ACTION".equals(intent.getAction()))
            {
                // The sunrise/sunset alarm: apply the automatic day/night modes, then set the next alarm.
                DayNightManager dayNightManager = ViagoSingleton.getInstance().getDayNightManager();
                dayNightManager.updateDayNight();
                dayNightManager.scheduleAlarmForDayNightChange();
            }

        }
    };

    protected Activity mRefActivity;

    public BaseActivityDelegate(Activity refActivity)
    {
        mRefActivity = refActivity;
    }

    public boolean isApplicationBroughtToBackground(Context context) {
        boolean result = false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent one. If the list is empty the result stays
        // false. For example, after Home is pressed the launcher is on top, its package differs
        // from this app's, and the result is true.
        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                result = true;
            }
        }
        com.garmin.android.framework.garminonline.Log.d("GPSManager", ".isApplicationBroughtToBackground(): " + result );
        return result;
    }

    protected void onActivityCreate(Bundle savedInstance)
    {
        // check if we have a valid country manager instance, if not relaunch splash screen
        if (CountryManager.getInstance() == null && mRefActivity != null)
        {
            // Starts the startup flow with CLEAR_TOP. This method does not return or finish here,
            // so the rest of the setup still runs.
            Intent intent = new Intent(mRefActivity, SplashActivity.class);
            intent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_STARTUP_FLOW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mRefActivity.startActivity(intent);
        }
        ViagoSingleton.getInstance().getDayNightManager().addDayNightMenuListener(this);

        // A fresh create asks the session for a new priority under the class's simple name. A
        // restored create reuses the saved index, so the name is not added twice.
        if(savedInstance == null)
        {
            priorityIndex = ViagoSingleton.getInstance().getAppSession().addPriority(mRefActivity.getClass().getSimpleName());
        }
        else
        {
            priorityIndex = savedInstance.getInt(PRIORITY_BUNDLE_KEY);
        }

        IntentFilter intentFilter = new IntentFilter("com.garmin.android.apps.viago.Actions.RESTART_REQUIRED_ACTION");
        intentFilter.addAction("com.garmin.android.apps.viago.Actions.DAY_NIGHT_UPDATE_ACTION");
        // The priority must be set before registering, because it decides the order in which
        // activities see the restart broadcast.
        intentFilter.setPriority(priorityIndex);
        Log.d("RRAppSession", "Activity Delegate registered with priority: " + priorityIndex + " in " + mRefActivity.getClass().getSimpleName());
        // Unregistered in onActivityDestroy; the two calls must stay paired. Only senders holding
        // the app's signature permission (the app itself and its day/night alarm) reach it.
        mRefActivity.registerReceiver(sessionReceiver, intentFilter, "com.garmin.android.apps.viago.permission.SESSION_BROADCAST", null);

        // Ensure that the correct audio stream is used.
        mRefActivity.setVolumeControlStream(AudioSettings.NAVIGATION_ADVICE_STREAM);
    }

    protected void onActivityDestroy()
    {
        ViagoSingleton.getInstance().getDayNightManager().removeDaynightMenuListener(this);
        // Mirrors the registration in onActivityCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        mRefActivity.unregisterReceiver(sessionReceiver);

        Log.d("RRAppSession", "#onDestroy: " + mRefActivity.getClass().getSimpleName());

        // A destroy caused by a configuration change keeps the session entry; the index then comes
        // back from the bundle in onActivityCreate.
        if(mRefActivity.isFinishing())
        {
            ViagoSingleton.getInstance().getAppSession().removePriority(
                    mRefActivity.getClass().getSimpleName());
        }
    }

    protected void onActivitySaveInstance(Bundle outState)
    {
        outState.putInt(PRIORITY_BUNDLE_KEY, priorityIndex);
    }

    protected void onActivityResume()
    {
        ViagoSingleton.getInstance().getLocationPropagatorHelper().onActivityResume();
        GPSManager.getInstance().checkGPSStartRequired();
        sendBroadcast("NavService.appInForeground");
    }

    protected void onActivityPause()
    {
        ViagoSingleton.getInstance().getLocationPropagatorHelper().onActivityPause();

        // GPS is stopped and "appInBackground" is sent only when another app is on top and no car
        // or pedestrian navigation is running. The HUD is cleared whenever the app is in the
        // background, even while navigating.
        if(isApplicationBroughtToBackground(mRefActivity.getApplicationContext()))
        {
            if (!NavigationUtils.isNavigating() && !NavigationUtils.isPedestrianNavigating())
            {
                GPSManager.getInstance().stopGPS();
                sendBroadcast("NavService.appInBackground");
            }
            ViagoSingleton.getInstance().getHudManager().clearHUD();
        }
    }

    @Override
    public void dayNightMenuSwitch(boolean isDay)
    {
        // Activity.recreate exists from API 11. Recreation runs onCreate again, which picks the
        // theme for the new day or night state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            postHCRestart();
        }
        // Nothing to do if not in honey comb yet.
    }

    private void postHCRestart()
    {
        Log.d("DayNightManager", "Recreating activity: " + mRefActivity.getLocalClassName());
        mRefActivity.recreate();
    }

    protected void showRestartRequired(int reason)
    {
        if(mRefActivity instanceof BaseActionBarActivity)
        ((BaseActionBarActivity) mRefActivity).onShowRestartRequired(reason);

        // Passes false, so an exit dialog already under this tag is shown again instead of being
        // replaced; repeated restart broadcasts do not stack dialogs.
        showUserMessage(ExitDialogFragment.newInstance(reason), "EXIT_APP_DIALOG_TAG", false);
    }

    private void sendBroadcast(String intentName)
    {
        Intent broadcast = new Intent(intentName);
        // Sent through LocalBroadcastManager, so only receivers registered with it inside this
        // process get the intent.
        LocalBroadcastManager.getInstance(mRefActivity).sendBroadcast(broadcast);
    }

    @Override
    public String toString() {
        return "Delegate for: " + mRefActivity;
    }

    /**
     * If dismissPreviousFragmentMarkedByTag is set to true and a fragment exists with the provided tag,
     * the old fragment is dismissed and the new fragment is shown.
     */
    public synchronized void showUserMessage(FragmentManager fm, DialogFragment frag, String tag, boolean dismissPreviousFragmentMarkedByTag) {
        // While the activity is finishing or changing configuration, the call is dropped and
        // nothing is shown.
        if (!mRefActivity.isFinishing() && !mRefActivity.isChangingConfigurations()) {
            DialogFragment currentFragment = (DialogFragment) fm.findFragmentByTag(tag);

            if (currentFragment != null) {
                if (dismissPreviousFragmentMarkedByTag) {
                    currentFragment.dismissAllowingStateLoss();
                    showFragment(fm, frag, tag);
                }
                else {
                    // The existing dialog is shown again and the new frag is not used.
                    showFragment(fm, currentFragment, tag);
                }
            }
            else {
                showFragment(fm, frag, tag);
            }
        }
    }

    private void showFragment(FragmentManager fm, DialogFragment frag, String tag) {
        // The add is skipped when the fragment is already added, and the show is skipped when it
        // is already visible. executePendingTransactions runs both at once, so a later
        // findFragmentByTag sees the fragment.
        if (!frag.isAdded()) {
            FragmentTransaction addTransaction = fm.beginTransaction();
            // commitAllowingStateLoss does not throw after state is saved, but the dialog may then
            // be missing after a restore.
            addTransaction.add(frag, tag).commitAllowingStateLoss();
        }

        if (!frag.isVisible()) {
            FragmentTransaction showTransaction = fm.beginTransaction();
            showTransaction.show(frag).commitAllowingStateLoss();
        }

        fm.executePendingTransactions();
    }

    /**
     * If dismissPreviousFragmentMarkedByTag is set to true and a fragment exists with the provided tag,
     * the old fragment is dismissed and the new fragment is shown.
     */
    public synchronized void showUserMessage(android.app.DialogFragment frag, String tag, boolean dismissPreviousFragmentMarkedByTag) {
        // Same rules as the support-library version, using the framework FragmentManager of the
        // owning activity.
        if (!mRefActivity.isFinishing() && !mRefActivity.isChangingConfigurations()) {
            android.app.FragmentManager fm = mRefActivity.getFragmentManager();
            android.app.DialogFragment currentFragment = (android.app.DialogFragment) fm.findFragmentByTag(tag);

            if (currentFragment != null) {
                if (dismissPreviousFragmentMarkedByTag) {
                    currentFragment.dismissAllowingStateLoss();
                    showFragment(frag, tag);
                }
                else {
                    showFragment(currentFragment, tag);
                }
            }
            else {
                showFragment(frag, tag);
            }
        }
    }

    /**
     * Mirrors the support-library showFragment for framework fragments, with the same add, show
     * and execute steps.
     */
    private void showFragment(android.app.DialogFragment frag, String tag) {
        if (!frag.isAdded()) {
            android.app.FragmentTransaction addTransaction = mRefActivity.getFragmentManager().beginTransaction();
            addTransaction.add(frag, tag).commitAllowingStateLoss();
        }

        if (!frag.isVisible()) {
            android.app.FragmentTransaction showTransaction = mRefActivity.getFragmentManager().beginTransaction();
            showTransaction.show(frag).commitAllowingStateLoss();
        }

        mRefActivity.getFragmentManager().executePendingTransactions();
    }
}
