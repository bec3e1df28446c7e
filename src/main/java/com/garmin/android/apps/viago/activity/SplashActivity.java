/*
 * Shows a splash image and steers startup along one of four flows, chosen again on every onResume:
 * Garmin storage setup, the legal and info screens, launching StartupService, or resuming a
 * startup that has already completed. StartupService reports back through a local broadcast to
 * postStartupReceiver, which maps the return code to startupCompleted, a dialog or a child
 * activity. Dialog callbacks and onActivityResult then either relaunch startup or finish.
 * startupCompleted picks the map intent action and, after CountryManager setup, opens the map,
 * unless the notification dialog is showing, in which case onDismiss opens it. Flags record being
 * paused mid-splash or mid-completion so that resuming replays the right step, while server
 * notifications are checked once nav info reports a low speed.
 */
package com.garmin.android.apps.viago.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.fragment.EnableGPSDialogFragment;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.NavInfoManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.license.LicenseExitDialogFragment;
import com.garmin.android.apps.viago.hybrid.license.LicenseRetryExitDialogFragment;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.notifications.NewNotificationsChecker;
import com.garmin.android.apps.viago.hybrid.notifications.Notification;
import com.garmin.android.apps.viago.hybrid.notifications.NotificationDialogFragment;
import com.garmin.android.apps.viago.hybrid.notifications.NotificationsManager;
import com.garmin.android.apps.viago.hybrid.startup.DisclaimerActivity;
import com.garmin.android.apps.viago.hybrid.startup.EulaActivity;
import com.garmin.android.apps.viago.hybrid.startup.FloatingCarDataInfoActivity;
import com.garmin.android.apps.viago.hybrid.startup.NoLastKnownPositionActivity;
import com.garmin.android.apps.viago.hybrid.startup.StartupCompletedCallback;
import com.garmin.android.apps.viago.hybrid.startup.StartupResult;
import com.garmin.android.apps.viago.hybrid.startup.StartupService;
import com.garmin.android.apps.viago.hybrid.utils.VoiceUtils;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.apps.viago.utils.GarminStorageSetupDelegate;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.GCSLib;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.proto.roadrunner.TxnKeyManager;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.objs.Voice;

/**
 * Class responsible for displaying the initial splash screen
 * and launching the startup flow (i.e. launches {@link StartupService}).
 */
public class SplashActivity extends FragmentActivity implements SupportErrorDialogFragment.OnRetryListener,
        EnableGPSDialogFragment.OnStartGPSSettingsListener,
        LicenseExitDialogFragment.ExitApplicationListener,
        LicenseRetryExitDialogFragment.RetryLicenseCheckListener,
        NavInfoManager.NavInfoChageListener,
        DialogInterface.OnDismissListener,
        GarminStorageSetupDelegate.GarminStorageSetupListener {

    /**
     * Request codes for the three activities started for a result; onActivityResult branches on
     * them.
     */
    private static final int REQ_CODE_START_LOCATION_SETTINGS = 10;
    private static final int REQ_CODE_NO_LAST_KNOWN_LOCATION = 11;
    private static final int REQ_CODE_REGISTRATION_FAILED = 12;

    /**
     * Time to display the splash screen in milliseconds.
     */
    private static final long SPLASH_TIME = 1000;

    /**
     * Flow identifiers returned by determineTheAppropriateFlow and switched on in
     * startTheAppropriateFlow.
     */
    private static final int FLOW_SHOW_USER_INFO = 1;
    private static final int FLOW_CHOOSE_GARMIN_DIRECTORY = 2;
    private static final int FLOW_LAUNCH_STARTUP = 3;
    private static final int FLOW_STARTUP_COMPLETED = 4;
    /**
     * The GPS tag lets showEnableGpsDialog avoid adding a second GPS dialog. The notification tag
     * is looked up in the platform fragment manager, not the support one.
     */
    private static final String ENABLE_GPS_FRAGMENT_TAG = "ENABLE_GPS_FRAGMENT_TAG";
    private static final String NOTIFICATION_DIALOG_TAG = "NOTIFICATION_DIALOG_TAG";

    private View mProgressView;
    /**
     * Set when the splash timer fires while paused, so the next onResume replays
     * FLOW_SHOW_USER_INFO and posts a fresh timer.
     */
    private boolean isPutInBgrdDuringSplash;
    /**
     * Set when startup completes while paused; together with isVoiceDownloadRequired it lets
     * onResume replay startupCompleted with the same argument.
     */
    private boolean isPutInBgrdDuringStartupCompleted;
    private boolean isVoiceDownloadRequired;
    /**
     * Map launch action computed in startupCompleted; startShowMap may replace it with the
     * public-intent action.
     */
    private String mMapIntentAction;
    private boolean isInForeground;
    /**
     * Fallback destroyed flag used by activityWasDestroyed below API 17; onResume resets it.
     */
    private boolean mOnDestroyCalled = false;
    /**
     * Set once startupCompleted has begun map setup, so that onDismiss knows it may proceed to the
     * map.
     */
    private boolean isStartupCompleted = false;
    /**
     * Guard so the map is started, and the activity finished, at most once, whether from the
     * CountryManager callback or from onDismiss.
     */
    private boolean isShowMapStarted = false;

    /**
     * Registered by launchStartupFlow(boolean) just before the service starts.
     */
    private BroadcastReceiver postStartupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ActivityIntentKeys.STARTUP_COMPLETED_ACTION".equals(intent.getAction())) {
                // Unregisters on the first matching broadcast, so each retry depends on
                // launchStartupFlow(boolean) registering it again.
                LocalBroadcastManager.getInstance(SplashActivity.this).unregisterReceiver(postStartupReceiver);

                // Without the result extra nothing further happens, since the receiver is already
                // unregistered.
                if (intent.hasExtra("ActivityIntentKeys.STARTUP_RESULT_EXTRA_KEY")) {
                    StartupResult result = (StartupResult) intent.getParcelableExtra("ActivityIntentKeys.STARTUP_RESULT_EXTRA_KEY");

                    // Success opens the map without a voice download, while code 9 also completes
                    // but passes true so the download-base-content action is chosen. Every other
                    // listed code shows a dialog or starts an activity, and an unlisted code does
                    // nothing.
                    if (result.succeded()) {
                        startupCompleted(false);
                    } else if (9 == result.getReturnCode()) {
                        startupCompleted(true);
                    } else if (3 == result.getReturnCode()) {
                        showRetryLicenseCheckDialog();
                    } else if (4 == result.getReturnCode()) {
                        showErrorDialog();
                    } else if (5 == result.getReturnCode()) {
                        showNoLicenseFoundDialog();
                    } else if (7 == result.getReturnCode()) {
                        // The result arrives in onActivityResult, where RESULT_OK restarts startup
                        // and anything else finishes.
                        startActivityForResult(new Intent(SplashActivity.this,
                                NoLastKnownPositionActivity.class), REQ_CODE_NO_LAST_KNOWN_LOCATION);
                    } else if (6 == result.getReturnCode()) {
                        showEnableGpsDialog();
                    } else if (2 == result.getReturnCode()
                            || 13 == result.getReturnCode()) {
                        // Codes 2 and 13 share one path; the proxy builds the intent from the
                        // code, and any result from that activity finishes this one.
                        Intent regFailedIntent = ViagoApplication.getViagoProxy().getRegistrationFailedIntent(
                                result.getReturnCode(), getApplicationContext());
                        startActivityForResult(regFailedIntent, REQ_CODE_REGISTRATION_FAILED);
                    } else if (8 == result.getReturnCode()) {
                        showNoAccountDialog();
                    } else if (10 == result.getReturnCode()) {
                        showNoConnectionDialog();
                    } else if (11 == result.getReturnCode()){
                        showAppHashCheckFailedDialog();
                    } else if (12 == result.getReturnCode()){
                        showUnsupportedVersionDialog();
                    }
                }
            }
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Inflates the layout and fetches mProgressView, which every later visibility change
        // relies on.
        setupUI();
        // Persisting the launch URI in preferences keeps it available to startShowMap even if this
        // instance finishes first, for example after handing off to the legal screens.
        saveIntentData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setContentView replaces the view hierarchy, so mProgressView must be fetched again;
        // visibility set on the old view is not carried over.
        setupUI();
    }

    private void setupUI() {
        setContentView(R.layout.splash_screen);
        ((ImageView) findViewById(R.id.splash_img)).setImageResource(ViagoApplication.getViagoProxy().getSplashImgId());
        mProgressView = findViewById(R.id.progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read by the delayed splash runnable and by startupCompleted to decide whether to act now
        // or defer to the next resume.
        isInForeground = true;
        mOnDestroyCalled = false;
        // The flow is chosen again on every resume, including returns from dialogs and from
        // activities started for a result.
        startTheAppropriateFlow(false);
    }

    private void saveIntentData() {
        Uri data = getIntent().getData();
        // Only non-null data overwrites the stored value; a launch without data leaves any earlier
        // stored URI in place.
        if (data != null){
            ViagoPrefsManager.writeStringSharedValue(this, "generic_prefs",
                    "generic_prefs.PREF_KEY_PUBLIC_INTENT_DATA", data.toString());
        }
    }

    private Uri retrieveIntentData(){
        String uriString = ViagoPrefsManager.readStringSharedValue(this, "generic_prefs",
                "generic_prefs.PREF_KEY_PUBLIC_INTENT_DATA", null);
        // Returns null when nothing is stored.
        return uriString != null ? Uri.parse(uriString) : null;

    }

    private void clearIntentData(){
        ViagoPrefsManager.writeStringSharedValue(this, "generic_prefs",
                "generic_prefs.PREF_KEY_PUBLIC_INTENT_DATA", null);

    }

    /**
     * jumpOverGarminDirectorySetup is true only from onGarmingStorageSetupCompleted, so the
     * storage check cannot send the flow back to setup.
     */
    private void startTheAppropriateFlow(boolean jumpOverGarminDirectorySetup) {

        switch (determineTheAppropriateFlow(jumpOverGarminDirectorySetup)) {
            case FLOW_SHOW_USER_INFO:
                // Only the user-info and launch-startup flows register for nav info updates that
                // drive the notification check.
                setupServerNotifications();
                showUserInformationScreens();
                break;
            case FLOW_CHOOSE_GARMIN_DIRECTORY:
                chooseGraminDirectoryLocation();
                break;
            case FLOW_LAUNCH_STARTUP:
                setupServerNotifications();
                initialiseComponents();
                break;
            case FLOW_STARTUP_COMPLETED:
                startupCompleted(isVoiceDownloadRequired);
                break;
        }
    }

    /**
     * Precedence: incomplete storage setup that is not skipped wins, then a paused splash, then a
     * paused completion, then the intent action. For example, with storage set up, no flags and
     * action ACTION_STARTUP_FLOW the result is FLOW_LAUNCH_STARTUP; any other action gives
     * FLOW_SHOW_USER_INFO.
     */
    private int determineTheAppropriateFlow(boolean jumpOverGarminDirectorySetup) {
        int currentFlow = FLOW_SHOW_USER_INFO;

        if (!GarminStorageSetupDelegate.isGarminStorageSetupComplete(getApplicationContext())
                && !jumpOverGarminDirectorySetup) {
            currentFlow = FLOW_CHOOSE_GARMIN_DIRECTORY;
        } else {

            if (isPutInBgrdDuringSplash) {
                currentFlow = FLOW_SHOW_USER_INFO;
            } else if (isPutInBgrdDuringStartupCompleted) {
                currentFlow = FLOW_STARTUP_COMPLETED;
            } else {
                currentFlow = ViagoConstants.ActivityIntentKeys.ACTION_STARTUP_FLOW.equals(getIntent().getAction())
                        ? FLOW_LAUNCH_STARTUP : FLOW_SHOW_USER_INFO;
            }
        }
        return currentFlow;
    }

    private void initialiseComponents() {
        // The progress indicator stays visible while the service runs, and launchStartupFlow hides
        // it again when storage has no free space.
        mProgressView.setVisibility(View.VISIBLE);
        launchStartupFlow();
    }

    /**
     * Show the splash screen. After the particular amount of time we will proceed to next screen.
     */
    private void showUserInformationScreens() {

        // A launcher start that lands in a task where this is not the root just closes this
        // instance and leaves the existing task as it was.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && !isTaskRoot()) {
            finish();
        } else {
            mProgressView.setVisibility(View.GONE);

            // The runnable runs on the UI thread after SPLASH_TIME milliseconds.
            mProgressView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If paused, the work is deferred: the flag makes the next onResume pick
                    // FLOW_SHOW_USER_INFO and restart the timer.
                    if (!isInForeground) {

                        isPutInBgrdDuringSplash = true;
                    } else {
                        showinitialScreens();
                    }
                }
            }, SPLASH_TIME);
        }
    }

    /**
     * Lets the user set up the Garmin storage location.
     */
    private void chooseGraminDirectoryLocation() {
        // The delegate reports back through onGarmingStorageSetupCompleted or
        // onCancelStorageSetup, which this activity implements.
        GarminStorageSetupDelegate garminStorageSetupDelegate = new GarminStorageSetupDelegate();
        garminStorageSetupDelegate.setupGarminStorage(this, getSupportFragmentManager());
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInForeground = false;
    }

    /**
     * Launch the startup flow, or show an error dialog if there is no free space on the Garmin storage.
     */
    private void launchStartupFlow() {
        // The free-space check runs before every launch, including retries from onRetry,
        // onRetryLicenseCheck and the no-last-known-position result.
        if (!GarminStorageSetupDelegate.isFreeSpaceAvailableOnTheGarminStorage()) {
            findViewById(R.id.progress).setVisibility(View.GONE);
            showNoExternalStorageDialog();
        } else {
            launchStartupFlow(false);
        }
    }

    /**
     * Show the initial set of screens.
     */
    private void showinitialScreens() {
        // Applies the saved voice language before any legal screen is shown; a null id leaves the
        // locale unchanged.
        Voice.LanguageId languageId = SettingsManager.getCurrentVoiceLanguageId(this);
        if (languageId != null) {
            VoiceUtils.changeVoiceLocale(this, languageId);
        }

        boolean hideLegal = ViagoPrefsManager.readBooleanSharedValue(this, "generic_prefs",
                "generic_prefs.PREF_KEY_HIDE_LEGAL", false);

        boolean showFcdInfo = ViagoPrefsManager.readBooleanSharedValue(this, "generic_prefs",
                "generic_prefs.PREF_KEY_SHOW_FCD_INFO", true);

        // With hideLegal, startup runs directly in this activity. Otherwise exactly one screen is
        // opened, in order of precedence: the EULA if not accepted, then FCD info (default true),
        // then the disclaimer, and this activity finishes.
        if (hideLegal) {
            mProgressView.setVisibility(View.VISIBLE);
            launchStartupFlow();
        } else {
            boolean accpetedEula = ViagoPrefsManager.readBooleanSharedValue(this, "generic_prefs",
                    "generic_prefs.PREF_KEY_ACCEPTED_EULA", false);

            if (!accpetedEula) {
                startActivity(new Intent(this, EulaActivity.class));
            } else if (showFcdInfo){
                startActivity(new Intent(this, FloatingCarDataInfoActivity.class));
            } else {
                startActivity(new Intent(this, DisclaimerActivity.class));
            }

            finish();
        }
    }

    /**
     * Launch the startup flow.
     *
     * @param skipGpsCheck A flag that indicates whether to check if GPS is enabled or not.
     */
    private void launchStartupFlow(boolean skipGpsCheck) {
        // The receiver is registered before the service starts so that the completion broadcast
        // cannot be missed.
        registerStartupReceiver();

        // start the service
        Intent intent = new Intent(this, StartupService.class);
        // True after returning from location settings and from onContinueStartup, so startup
        // proceeds without GPS.
        intent.putExtra(ViagoConstants.ActivityIntentKeys.EXTRA_SKIP_GPS_CHECK, skipGpsCheck);
        startService(intent);
    }

    private void registerStartupReceiver() {
        // set up the receiver
        IntentFilter filter = new IntentFilter("ActivityIntentKeys.STARTUP_COMPLETED_ACTION");

        LocalBroadcastManager.getInstance(this).registerReceiver(postStartupReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        mOnDestroyCalled = true;
        // Covers destruction before the completion broadcast arrives.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(postStartupReceiver);
        // Also stops nav info callbacks that setupServerNotifications may have registered.
        ViagoSingleton.getInstance().getNavInfoManager().removeNavInfoChageListener(this);
        super.onDestroy();
    }

    /**
     * Proceed to the map once startup has completed; starts the base content download flow
     * when voice was found to be missing.
     */
    protected void startupCompleted(boolean voiceDownloadRequired) {
        if (!isFinishing()) {
            // While paused this only records the request; onResume replays it through
            // FLOW_STARTUP_COMPLETED with the stored voice flag.
            if (!isInForeground){
                isPutInBgrdDuringStartupCompleted = true;
                isVoiceDownloadRequired = voiceDownloadRequired;
            } else {
                // Precedence: the promo-code preference overrides the voice download, which
                // overrides the simple map. For example, voiceDownloadRequired true with the promo
                // flag set gives the promo action.
                mMapIntentAction = "com.garmin.android.apps.viago.Actions.SIMPLE_MAP_DISPLAY_ACTION";

                if (voiceDownloadRequired) {
                    mMapIntentAction = "com.garmin.android.apps.viago.Actions.DOWNLOAD_BASE_CONTENT_ACTION";
                }
                if (ViagoPrefsManager.readBooleanSharedValue(getApplicationContext(), "generic_prefs",
                        "generic_prefs.PREF_KEY_PROMO_CODE_DOWNLOAD_REQUIRED", false)) {
                    mMapIntentAction = "ActivityIntentKeys.ACTION_PROMO_CODE_DOWNLOAD_REQUIRED";
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The map waits for CountryManager setup. If the notification dialog is
                        // showing at that moment, the map is not started here, and onDismiss
                        // starts it later because isStartupCompleted is set.
                        CountryManager.getInstance(SplashActivity.this).setup(new StartupCompletedCallback() {
                            @Override
                            public void startupTaskComplete() {
                                if (!isFragmentVisible(NOTIFICATION_DIALOG_TAG)){
                                    startShowMap();
                                }
                            }
                        });
                    }
                });

                // Set right after posting, so the callback above may run after this flag is
                // already true.
                isStartupCompleted = true;
            }
        }
    }

    private void startShowMap() {
        if (!isShowMapStarted){
            isShowMapStarted = true;

            // A stored public-intent URI overrides the computed action and is cleared so it is
            // used for only one map launch.
            Uri data = retrieveIntentData();
            if (data != null) {
                mMapIntentAction = ViagoConstants.ActivityIntentKeys.ACTION_PUBLIC_INTENT;
                clearIntentData();
            }

            // Only the public-intent action passes the URI on to the map.
            if (ViagoConstants.ActivityIntentKeys.ACTION_PUBLIC_INTENT.equalsIgnoreCase(mMapIntentAction)) {
                ActivityLauncherUtils.startShowMap(this, null, mMapIntentAction, data);
            } else {
                ActivityLauncherUtils.startShowMap(this, null, mMapIntentAction);
            }

            finish();
        }
    }

    private boolean isFragmentVisible(String notificationDialogTag) {
        // Uses the platform fragment manager because checkForNewNotifications shows the dialog
        // with getFragmentManager; the support manager would not find it.
        DialogFragment notifFragment = (DialogFragment) getFragmentManager().findFragmentByTag(notificationDialogTag);
        // True only when the fragment exists and its dialog is currently showing.
        return notifFragment != null && notifFragment.getDialog() != null && notifFragment.getDialog().isShowing();
    }

    @Override
    public void onRetry() {
        // Goes through the free-space check again rather than straight to the service.
        launchStartupFlow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked here, so any return from location settings relaunches
        // startup with the GPS check skipped.
        if (REQ_CODE_START_LOCATION_SETTINGS == requestCode) {
           launchStartupFlow(true);
        } else if (REQ_CODE_NO_LAST_KNOWN_LOCATION == requestCode) {
            if (Activity.RESULT_OK == resultCode){
                launchStartupFlow();
            } else {
                finish();
            }
        } else if (REQ_CODE_REGISTRATION_FAILED == requestCode) {
            finish();
        }
    }

    @Override
    public void onStartGPSSettings(boolean isFirstStartup) {
        // Launch the location settings activity so the user can enable location services.
        // Use startActivityForResult() so we can re-launch the startup flow when the user returns to this activity.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_START_LOCATION_SETTINGS);
    }

    @Override
    public void onContinueStartup() {
        /* Start the startup flow again but don't check if GPS is enabled,
        so we continue without it */
        launchStartupFlow(true);
    }

    private void showNoLicenseFoundDialog() {
        // No licenses found
        if (!isFinishing()) {
            LicenseExitDialogFragment fragment = LicenseExitDialogFragment.newInstance(R.string.RR_LICENSE_DENIED_MESSAGE);
            // commitAllowingStateLoss does not throw if state was already saved, and
            // executePendingTransactions adds the dialog at once.
            getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void showRetryLicenseCheckDialog() {
        // Authorisation failed, ask the user to retry
        if (!isFinishing()) {
            LicenseRetryExitDialogFragment fragment = LicenseRetryExitDialogFragment.newInstance(R.string.RR_LICENSE_RETRY_MESSAGE);
            getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void showErrorDialog() {
        // error occurred
        if (!isFinishing()) {
            LicenseExitDialogFragment fragment = LicenseExitDialogFragment.newInstance(R.string.RR_LICENSE_ERROR_MESSAGE);
            getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void showEnableGpsDialog() {
        // GPS is disabled, ask the user to enable it
        if (!isFinishing()) {
            FragmentManager manager = getSupportFragmentManager();

            // When the same GPS result comes in again, the tag lookup keeps a second dialog from
            // stacking on top.
            if (manager.findFragmentByTag(ENABLE_GPS_FRAGMENT_TAG) == null) {
                EnableGPSDialogFragment df = EnableGPSDialogFragment.createEnableGPSDialogFragment();
                manager.beginTransaction().add(df, ENABLE_GPS_FRAGMENT_TAG).commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        }
    }

    private void showNoAccountDialog() {
        // No account found
        if (!isFinishing()) {
            SupportErrorDialogFragment df = SupportErrorDialogFragment.newInstance(
                    getString(ViagoApplication.getViagoProxy().getNoAccountErrorMessage()), true, false);
            getSupportFragmentManager().beginTransaction().add(df, null).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void onExitApplication() {
        // Exiting is delegated to onBackPressed.
        onBackPressed();
    }

    @Override
    public void onRetryLicenseCheck() {
        launchStartupFlow();
    }

    private void showNoConnectionDialog() {
        // No connection dialog.
        if (!isFinishing()) {
            SupportErrorDialogFragment df = SupportErrorDialogFragment.newInstance(
                    getString(R.string.RR_REMOVE_MAP_UNLOCKS_MESSAGE), true);
            // setCancelable(false) means back presses and outside touches do not dismiss the
            // dialog.
            df.setCancelable(false);
            getSupportFragmentManager().beginTransaction().add(df, null).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void showAppHashCheckFailedDialog() {
        if (!isFinishing()) {
            SupportErrorDialogFragment df = SupportErrorDialogFragment.newInstance(getString(R.string.RR_AUTH_SECURITY_CHECK_FAILED_MESSAGE), true);
            df.setCancelable(false);
            getSupportFragmentManager().beginTransaction().add(df, null).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void showUnsupportedVersionDialog() {
        if (!isFinishing()) {
            // The debug flag selects which version string the message shows.
            boolean isDebug = NavigationApplication.isDebugVersion(getApplicationContext());
            SupportErrorDialogFragment df = SupportErrorDialogFragment.newInstance(
                    getString(R.string.RR_AUTH_UNSUPPORTED_VERSION_MESAGE,
                            ViagoApplication.getViagoProxy().getApplicationVersionString(isDebug)), true);
            df.setCancelable(false);
            getSupportFragmentManager().beginTransaction().add(df, null).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void showNoExternalStorageDialog() {
        // No external storage dialog.
        if (!isFinishing()) {
            // The storage error dialog comes prebuilt from the delegate and is made non-cancelable
            // like the other error dialogs.
            SupportErrorDialogFragment df = GarminStorageSetupDelegate.getStorageErrorDialog(getApplicationContext());
            df.setCancelable(false);
            getSupportFragmentManager().beginTransaction().add(df, null).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void onNavInfoChanged(AbstractNavInfo navInfo) {
        Log.d(SplashActivity.class.getSimpleName(), "AbstractNavInfo received. Speed: " + navInfo.getCurrentSpeed());

        // Runs only once a client proxy and transaction key exist and speed is at or below
        // 1.38889. Until then the listener stays registered and later updates retry, and once the
        // check runs it unregisters, so one registration gives at most one check.
        if (GCSLib.getClientProxy() != null &&
                TxnKeyManager.getInstance(this).getTransactionKey() != null &&
                navInfo.getCurrentSpeed() <= 1.38889f){

            checkForNewNotifications();
            ViagoSingleton.getInstance().getNavInfoManager().removeNavInfoChageListener(this);
        }
    }

    private void setupServerNotifications() {
        // Registers only when the manager says a fetch is due and no notification dialog is
        // already showing.
        if (NotificationsManager.getInstance(this).shouldFetchNewNotifications() &&
                !isFragmentVisible(NOTIFICATION_DIALOG_TAG)){
            ViagoSingleton.getInstance().getNavInfoManager().addNavInfoChageListener(this);

        }
    }

    private void checkForNewNotifications() {
        // The checker runs asynchronously, so the callback may fire after the activity is gone;
        // activityWasDestroyed guards against showing the dialog then.
        new NewNotificationsChecker(this,  new NewNotificationsChecker.NotificationFoundListener() {
            @Override
            public void onNewNotificationFound(Notification notif) {
                if (!activityWasDestroyed() && !isFragmentVisible(NOTIFICATION_DIALOG_TAG) &&
                        NotificationsManager.shouldDisplayNotification(notif)){
                    NotificationDialogFragment dialog = NotificationDialogFragment.newInstance(notif);
                    dialog.show(getFragmentManager(), NOTIFICATION_DIALOG_TAG);
                }
            }
        }).execute();
    }

    /**
     * Tells whether the activity was destroyed, so that no fragment is displayed
     * after an async task has finished on a destroyed activity.
     */
    public boolean activityWasDestroyed() {
        // isDestroyed exists from API 17; older versions fall back to the flag set in onDestroy.
        if (Build.VERSION.SDK_INT >= 17) {
            return super.isDestroyed();
        } else {
            return mOnDestroyCalled;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After startup has completed, a reported dismissal proceeds to the map; isShowMapStarted
        // prevents a second launch if the CountryManager callback already did it.
        if (isStartupCompleted){
            startShowMap();
        }
    }

    @Override
    public void onGarmingStorageSetupCompleted() {
        ((ViagoApplication) getApplication()).igniteCores();
        startTheAppropriateFlow(true);
    }

    @Override
    public void onCancelStorageSetup() {
        // Cancelling storage setup ends the activity without starting startup.
        finish();
    }
}
