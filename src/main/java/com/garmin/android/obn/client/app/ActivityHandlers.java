package com.garmin.android.obn.client.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AbsListView;

import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.garminonline.subscription.RestrictedDialogActivity;
import com.garmin.android.obn.client.garminonline.subscription.SubscriptionManager;
import com.garmin.android.obn.client.settings.SettingsConstants;
import com.garmin.android.obn.client.settings.SettingsHelper;

import java.util.ArrayList;

/**
 * Lifecycle helper owned by one activity, which forwards its callbacks here and usually passes
 * itself as both the Activity and the CommonHandler.
 */
public class ActivityHandlers {

    private static final String TAG = "DayNightAct";

    // This intent extra string is used by day/night switching to pass a list state.
    private static final String LIST_STATE = "daynightactivity.liststate"; //$NON-NLS-1$

    // This intent extra string is used by day/night switching to pass the state of the activity.
    private static final String ACTIVITY_STATE = "daynightactivity.state"; //$NON-NLS-1$

    // Subscription type required by the activity, or -1 if none
    private int mSubType = -1;

    private boolean mDayNightEnabled = true;

    private PowerManager.WakeLock mWakeLock;

    // This intent extra string is used to tell an activity to look in the non-config
    // instance storage.
    public static final String DAY_NIGHT_CHANGE = "daynightactivity.DAYNIGHTCHANGE"; //$NON-NLS-1$

    private final Activity mActivity;

    private final CommonHandler mHandler;

    private int mCurrentTheme;

    public interface CommonHandler {
        void retainNonConfigurationInstance();
        Bundle saveInstanceState();
        void onVoiceSearchComplete(String results);
    }

    public ActivityHandlers(Activity activity, CommonHandler handler) {
        mActivity = activity;
        mHandler = handler;
    }

    /**
     * Call from Activity.onCreate
     *
     * @param savedInstanceState State from onCreate
     * @return A bundle that should be used instead.
     */
    public Bundle onCreate(Bundle savedInstanceState) {

        // -1 means no requirement. Any other value is checked on every onCreate, and a missing
        // subscription launches the restricted dialog, which also finishes this activity; a bundle
        // is still returned.
        if(mSubType != -1) {
            SubscriptionManager subMan = SubscriptionManager.getInstance(mActivity);
            if (!subMan.hasSubscription(mSubType)) {
                RestrictedDialogActivity.launchRestrictedDialogAndFinish(mActivity, mSubType);
            }
        }

        // If we were passed a saved state in an intent, use it
        Bundle bundle = mActivity.getIntent().getBundleExtra(ACTIVITY_STATE);
        // A state bundle carried in the launching intent takes precedence over the framework-saved
        // state, so a relaunch can hand its own saved state across.
        if(bundle != null) {
            return bundle;
        } else {
            return savedInstanceState;
        }
    }

    /**
     * Check if this activity should switch to the other day/night mode
     */
    public boolean needDayNightSwitch() {
        // Always false here, so no day/night switch is ever requested by this class.
        return false;
    }

    /**
     * Call from Activity.onResume
     */
    public void onResume() {

        // Runs on every resume, not only the first, since the list state extra stays in the
        // intent.
        restoreListState();

        // The always-on setting keeps the screen bright while this activity is resumed; any other value,
        // including the default 1, leaves the lock alone. The lock is created once and reused, and
        // acquired only when not held, so each resume pairs with one release in onPause.
        int backlight =  SettingsHelper.getIntSetting(mActivity, "backlight", 1);
        if (backlight == SettingsConstants.BACKLIGHT_ALWAYS_ON) {
            if (mWakeLock == null) {
                PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
            }
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        }
    }

    public void onPause() {
        // Releases only a held lock, so a pause without a matching acquire does nothing.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /*
     * The following methods are used to save and restore the state of lists across
     * day/night transitions.
     */

    /**
     * Save a view's list state
     *
     * @param view The list whose state should be saved
     * @param intent The intent to save the state to
     */
    public void saveListState(View view, Intent intent) {
        // A null or non-list view is ignored and the intent gets no list state extra.
        if (view != null && view instanceof AbsListView) {
            intent.putExtra(LIST_STATE, ((AbsListView)view).onSaveInstanceState());
        }
    }

    /**
     * Restore a list state previously stored by saveListState. Requires that a list with id
     * android.R.id.list exist in the layout.
     */
    public void restoreListState() {
        Parcelable state = mActivity.getIntent().getParcelableExtra(LIST_STATE);
        if (state != null) {
            // Only the view with id android.R.id.list is restored; if it is missing or not an
            // AbsListView the saved state is dropped.
            View list = mActivity.findViewById(android.R.id.list);
            if (list != null && list instanceof AbsListView) {
                AbsListView lv = (AbsListView)list;
                lv.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * @return true if Day mode is enabled (applies to activities subject to day/night mode only)
     */
    public boolean isDayMode() {
        return mCurrentTheme == R.style.Day;
    }

    /**
     * Set the subscription type for the activity
     * If the user lacks a subscription of this type, a dialog is invoked during onCreate
     * @param subType subscription type
     */
    public void setSubscriptionType(int subType) {
        mSubType = subType;
    }

    /**
     * Disable or enable day/night mode for a specific activity.
     * @param enable false to disable
     */
    public void enableDayNightMode(boolean enable) {
        mDayNightEnabled = enable;
    }

    public boolean isDayNightModeEnabled() {
        return mDayNightEnabled;
    }

    public void setupVoiceSearch(View button, View.OnClickListener clickListener) {
        // The button is hidden when no activity can handle speech recognition, and the listener is
        // attached only when it is shown.
        if (VoiceSearchHelper.isVoiceSearchEnabled(mActivity)) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(clickListener);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    public void voiceSearch() {
        VoiceSearchHelper.voiceSearch(mActivity);
    }

    /**
     * Pass to onCreateDialog from activity
     * @param id dialog id
     * @return dialog (if it is a id handled by this function)
     */
    public Dialog onCreateDialog(int id) {
        // Any other id gives null so the caller can fall back to its own dialog handling.
        return id == VoiceSearchHelper.DIALOG_VOICE_DATA_WARNING ?
                VoiceSearchHelper.createDataUseWarningDialog(mActivity) :
                null;
    }

    /**
     * Pass to the actrvity's onActivityResult
     * @param requestCode request code
     * @param resultCode result code
     * @param data intent
     * @return true if handled
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = false;
        switch (requestCode) {
        // Only the first match is passed on; a cancelled or empty recognition reports null, but
        // the handler is still called and the request counts as handled.
        case VoiceSearchHelper.VOICE_SEARCH_REQUEST:
            String results = null;
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (matches != null && matches.size() > 0) {
                    results = matches.get(0);
                }
            }
            mHandler.onVoiceSearchComplete(results);
            result = true;
            break;
        default:
            break;
        }
        return result;
    }
}
