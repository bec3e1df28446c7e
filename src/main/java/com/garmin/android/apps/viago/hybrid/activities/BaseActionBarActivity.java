/*
 * Base for action-bar screens. It picks a day or night theme, keeps the screen on, and forwards
 * each lifecycle callback to a BaseActivityDelegate, which does the shared session, GPS and
 * broadcast work. The String form of showUserMessage builds a UserMessageDialogFragment and shows
 * it directly. The fragment forms go through the delegate, which can replace or reuse a dialog
 * already shown under the same tag. onShowRestartRequired is a hook the delegate calls before
 * showing its exit dialog.
 */
package com.garmin.android.apps.viago.hybrid.activities;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.app.UserMessageDialogFragment;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.framework.garminonline.Log;

public class BaseActionBarActivity extends ActionBarActivity
{
    protected BaseActivityDelegate mActivityDelegate;
    private int intTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is read once at creation. A later day/night switch makes the delegate recreate
        // the activity, which runs this choice again.
        intTheme = ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime() ? R.style.DayLightFunction : R.style.NightFunction;
        setTheme(intTheme);
        // Created here and used by every later callback, so onResume, onPause, onSaveInstanceState
        // and onDestroy depend on onCreate having run.
        mActivityDelegate = new BaseActivityDelegate(this);
        mActivityDelegate.onActivityCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d("BaseLocationActivity", ".onResume(): ");
        mActivityDelegate.onActivityResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d("BaseLocationActivity", ".onPause(): ");
        mActivityDelegate.onActivityPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mActivityDelegate.onActivitySaveInstance(outState);
    }

    @Override
    protected void onDestroy()
    {
        Log.d("BaseLocationActivity", ".onDestroy(): ");
        // Runs before super.onDestroy, so the delegate removes its listener and receiver before
        // the platform's own teardown.
        mActivityDelegate.onActivityDestroy();
        super.onDestroy();
    }

    public boolean internetConnAvailable() {
        return ApplicationSession.internetAvailable(this);
    }

    protected void showUserMessage(String userMessage) {
        // Defaults: no tag, OK does not close this activity, and the dialog can be dismissed by an
        // outside touch or by Back.
        showUserMessage(userMessage, null, false, true, true);
    }

    protected void showUserMessage(String userMessage, String tag, boolean closeParentOnOk, boolean cancelableOnTouchOutside, boolean cancelableOnBackPress) {
        // This path does not go through the delegate, so an existing dialog under the same tag is
        // not looked up or replaced.
        UserMessageDialogFragment dialog = UserMessageDialogFragment.newInstance(userMessage, closeParentOnOk, cancelableOnTouchOutside);
        dialog.setCancelable(cancelableOnBackPress);
        dialog.show(BaseActionBarActivity.this.getFragmentManager(), tag);
    }

    protected void showUserMessage(DialogFragment frag, String tag) {
        // The overloads without the flag pass true, so a previous dialog with the same tag is
        // dismissed and the new one shown.
        showUserMessage(frag,tag,true);
    }

    protected void showUserMessage(android.support.v4.app.FragmentManager fm, android.support.v4.app.DialogFragment frag, String tag) {
        showUserMessage(fm, frag, tag, true);
    }

    protected void showUserMessage(DialogFragment frag, String tag, boolean dismissPreviousFragmentMarkedByTag) {
        mActivityDelegate.showUserMessage(frag, tag, dismissPreviousFragmentMarkedByTag);
    }

    protected void showUserMessage(android.support.v4.app.FragmentManager fm, android.support.v4.app.DialogFragment frag, String tag, boolean dismissPreviousFragmentMarkedByTag) {
        mActivityDelegate.showUserMessage(fm,frag, tag, dismissPreviousFragmentMarkedByTag);
    }

    /**
     * Called by the delegate just before it shows the exit dialog; subclasses can override it to
     * react to the restart reason.
     */
    public void onShowRestartRequired(int reason) {
        // NOOP
    }
}
