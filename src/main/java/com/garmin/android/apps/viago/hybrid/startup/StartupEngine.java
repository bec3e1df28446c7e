/*
 * Runs the app's startup sequence and reduces it to one StartupResult. ignite first records
 * whether this installed version is running for the first time. It then runs an ordered list of
 * blocking tasks and stops at the first failure. Only if all of them succeed does it start twelve
 * tasks on a thread pool and wait on a shared CountDownLatch until each has counted down.
 * Afterwards it reloads the voice list and turns success into NO_VOICE when no voice is available.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.content.ContentUtils;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.traffic.TrafficPollingService;
import com.garmin.android.apps.viago.util.BuildInfo;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.proto.generated.PositionInfoProto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StartupEngine {

    private static final String LOGTAG = StartupEngine.class.getSimpleName();

    /**
     * Created lazily by getInstance, so the context from that first call is kept in a static field
     * and context arguments on later calls are ignored.
     */
    private static StartupEngine singleInstance;
    private Context appContext;
    String assetName = ViagoApplication.getViagoProxy().getDefaultVoiceName();
    /**
     * Set at the start of each ignite call; read by the voice task and by isFirstRun().
     */
    private boolean isFirstRun;

    public static StartupEngine getInstance(Context context) {
        if (singleInstance == null) {
            singleInstance = new StartupEngine(context);
        }
        return singleInstance;
    }

    private StartupEngine(Context context) {
        appContext = context;
    }

    public StartupResult ignite(boolean skipGpsCheck) {
        // Must run before the serial list is built, because getVoiceInitializerTask passes this
        // value to the voice task. checkFirstRun also stores the current version, so a second call
        // within the same version returns false.
        isFirstRun = checkFirstRun();

        StartupResult startupResult = runSerialTasks(skipGpsCheck);
        Log.d(LOGTAG, "Finish serial tasks");
        // The parallel phase and the voice check are reached only when every serial task
        // succeeded; a failure result is returned unchanged.
        if (startupResult.succeded()) {
            runParallelTasks();

            try {
                // If reloading or checking voices throws GarminServiceException, the exception is
                // logged and the result from the serial phase is kept.
                VoiceManager.reloadVoiceList();
                if (!ContentUtils.isVoiceAvailable()) {
                    // A run that otherwise succeeded is reported as NO_VOICE, so succeded() on the
                    // returned result is false.
                    startupResult = StartupResult.createStartupResult(StartupResult.NO_VOICE);
                }
            } catch (GarminServiceException e) {
                Log.d(LOGTAG, "Finish serial tasks", e);
            }
        }
        return startupResult;
    }

    private StartupResult runSerialTasks(boolean skipGpsCheck) {
        Log.d(LOGTAG, "runSerialTasks");
        StartupResult result;

        // Tasks run in list order on the calling thread, and each must return before the next
        // starts.
        for (SerialStartupTask task : getSerialStartupTasks(skipGpsCheck)) {
            result = task.run();

            // The first failing result is returned as is and the remaining tasks never run; for
            // example, NO_ACCOUNT from the account check skips the license, copy and init steps.
            if (!result.succeded()) {
                Log.d(LOGTAG, "error: " + result.getReturnCode());
                return result;
            }
        }

        Log.d(LOGTAG, "Finish serial tasks 1");

        // A new success result is returned instead of the last task's own result, so anything set
        // on that task result is dropped.
        return StartupResult.createSuccessStartupResult();
    }

    private void runParallelTasks() {
        Log.d(LOGTAG, "runParallelTasks");
        // The latch and the pool are both sized by this count, so every task gets its own thread
        // and await returns only after each task has counted down once.
        int reqSize = getParallelStartupTasksCount();

        CountDownLatch latch = new CountDownLatch(reqSize);
        List<ParallelStartupTask> startups = getStartupTasks(latch);
        // Keeps the task list and the count in step; with fewer tasks than the count, the latch
        // would never reach zero and await would block.
        if (startups.size() != reqSize) {
            throw new IllegalStateException("The number of tasks must be equal to " + reqSize);
        }

        // One thread per task, so no task waits in the queue behind another.
        final ExecutorService exec = Executors.newFixedThreadPool(reqSize);

        for (final ParallelStartupTask task : startups) {
            exec.execute(task);
        }

        try {
            // Blocks the calling thread until all twelve tasks have counted down; a task that
            // never counts down keeps this call waiting.
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt the wait is abandoned and shutdownNow follows, even though tasks may
            // still be running.
            Log.e("StartupEngine", null, e);
        }

        // shutdownNow interrupts any worker thread still busy and discards anything still queued.
        exec.shutdownNow();
        Log.d(LOGTAG, "finish running ParallelTasks");
    }

    private List<SerialStartupTask> getSerialStartupTasks(boolean skipGpsCheck) {
        List<SerialStartupTask> startups = new ArrayList<SerialStartupTask>();
        Log.d(LOGTAG, "Check Google Account");
        // The account check comes first, so without an account no other step runs.
        startups.add(getAccountCheckTask());

        // Added only for non-debug builds whose proxy asks for a license check.
        if (!ViagoApplication.isDebugVersion(appContext) && ViagoApplication.getViagoProxy().requiresLicenseCheck()) {
            Log.d(LOGTAG, "License Check");
            startups.add(new LicenseCheckStartupTask(appContext));
        }
        Log.d(LOGTAG, "Copy map resources");
        startups.add(new CopyMapResourcesStartupTask(appContext));
        Log.d(LOGTAG, "Init libs");
        startups.add(new InitLibsStartupTask(appContext));
        Log.d(LOGTAG, "Start Voices/Locale Service");
        startups.add(getVoiceInitializerTask());
        // StartupService reads skipGpsCheck from an intent extra, so callers can leave out this
        // step.
        if (!skipGpsCheck) {
            Log.d(LOGTAG, "GPS check");
            startups.add(new GpsCheckStartupTask(appContext));
        }
        Log.d(LOGTAG, "Auth & Registration");
        startups.add(new AuthAndRegisterStatupTask(appContext));
        Log.d(LOGTAG, "Set Home Location");
        startups.add(new GetHomeLocationStartupTask(appContext));
        Log.d(LOGTAG, "Unlock Features");
        startups.add(new UnlockFeaturesStartupTask(appContext));
        Log.d(LOGTAG, "Start Traffic Service");
        // Starting traffic polling comes last, after auth, home location and feature unlocking
        // have all succeeded.
        startups.add(getStartTrafficServiceTask());
        return startups;
    }

    private static final int getParallelStartupTasksCount() {
        // Must equal the number of tasks getStartupTasks adds, which is twelve; runParallelTasks
        // throws IllegalStateException otherwise.
        return 12;
    }

    /**
     * Builds the tasks run in parallel; their count must match getParallelStartupTasksCount().
     */
    private List<ParallelStartupTask> getStartupTasks(CountDownLatch signal) {
        // Every task gets the same latch; list order is only the submission order, since the tasks
        // run concurrently.
        List<ParallelStartupTask> startups = new ArrayList<ParallelStartupTask>();

        startups.add(getBuildInfoTask(signal));
        startups.add(getVehicleInitializerTask(signal));
        startups.add(getMapThemeCopyTask(signal));
        startups.add(getMapStopNavigationTask(signal));
        startups.add(getHudInitializerTask(signal));
        startups.add(getCoreLanguagesInitializerTask(signal));
        startups.add(getFontArabicRegularInitializerTask(signal));
        startups.add(getFontArabicBoldInitializerTask(signal));
        startups.add(new GetVoiceListStartupTask(appContext, signal));
        startups.add(getMapMDBLanguageQuerySatrtupTask(signal));
        startups.add(getCurrentOffboardStateTask(signal));
        startups.add(new MapUpdateStartupTask(appContext, signal));

        return startups;
    }

    private SerialStartupTask getVoiceInitializerTask() {
        // Reads isFirstRun when the serial list is built, after ignite has just set it.
        VoiceInitializationStartupTask voiceInitializationStartupTask = new VoiceInitializationStartupTask(appContext, isFirstRun);
        return voiceInitializationStartupTask;
    }

    private SerialStartupTask getAccountCheckTask() {
        return new SerialStartupTask() {
            @Override
            public StartupResult run() {
                // The account type comes from the app proxy; a missing account yields NO_ACCOUNT
                // with the proxy's message string as the reason, which ends the serial phase.
                boolean isUserAccountSetup = GcsHelper.checkUserAccount(appContext, ViagoApplication.getViagoProxy().getAccountType());
                return (!isUserAccountSetup) ?
                        StartupResult.createStartupResult(StartupResult.NO_ACCOUNT, appContext.getString(ViagoApplication.getViagoProxy().getNoAccountErrorMessage())) :
                        StartupResult.createSuccessStartupResult();
            }
        };
    }

    private SerialStartupTask getStartTrafficServiceTask() {
        return new SerialStartupTask() {
            @Override
            public StartupResult run() {
                // The task reports success as soon as the service start is requested and does not
                // wait for the service.
                Intent intent = new Intent(appContext, TrafficPollingService.class);
                intent.setAction("com.garmin.android.apps.viago.Actions.ACTION_START_TRAFFIC_SERVICE");
                appContext.startService(intent);
                return StartupResult.createSuccessStartupResult();
            }
        };
    }

    private ParallelStartupTask getCountryLoaderTask(CountDownLatch signal) {
        ParallelStartupTask countryLoaderTask = new ParallelStartupTask(signal) {
            @Override
            public void run() {
                CountryManager.getInstance(appContext).setup(this);
            }
        };
        return countryLoaderTask;
    }

    private ParallelStartupTask getBuildInfoTask(CountDownLatch latch) {
        // Counts the shared latch down directly rather than through startupTaskComplete(), as the
        // other anonymous tasks do.
        ParallelStartupTask buildInfoTask = new ParallelStartupTask(latch) {
            @Override
            public void run() {
                BuildInfo.initialize(appContext).buildData();
                latch.countDown();
            }
        };
        return buildInfoTask;
    }

    private ParallelStartupTask getVehicleInitializerTask(CountDownLatch signal) {
        String assetName = "rr_arrow.srf";
        String garminPath = ViagoConstants.FilePathConstants.VEHICLE_DIR;
        SimpleCopyStartupTask vehicleInitializerTask = new SimpleCopyStartupTask(signal, appContext, assetName, garminPath);
        return vehicleInitializerTask;
    }

    private ParallelStartupTask getCoreLanguagesInitializerTask(CountDownLatch signal) {
        CopyDirectoryStartupTask coreLanguagesInitializationStartupTask = new CopyDirectoryStartupTask(signal, appContext, "Text", ViagoConstants.FilePathConstants.TEXT_DIR);
        return coreLanguagesInitializationStartupTask;
    }

    private ParallelStartupTask getMapThemeCopyTask(CountDownLatch signal) {

        CopyDirectoryStartupTask coreThemeFilesInitializationStartupTask = new CopyDirectoryStartupTask(signal, appContext, "Themes", ViagoConstants.FilePathConstants.THEMES_DIR);
        return coreThemeFilesInitializationStartupTask;
    }

    private ParallelStartupTask getFontArabicRegularInitializerTask(CountDownLatch signal) {
        String assetName = "006-D4511-05.bin";
        String garminPath = ViagoConstants.FilePathConstants.FONTS_DIR;
        SimpleCopyStartupTask fontArabicRegularInitializerTask = new SimpleCopyStartupTask(signal, appContext, assetName, garminPath);
        return fontArabicRegularInitializerTask;
    }

    private ParallelStartupTask getFontArabicBoldInitializerTask(CountDownLatch signal) {
        // Both font tasks copy into FONTS_DIR and differ only in the source file name.
        String assetName = "006-D4511-06.bin";
        String garminPath = ViagoConstants.FilePathConstants.FONTS_DIR;
        SimpleCopyStartupTask fontArabicBoldInitializerTask = new SimpleCopyStartupTask(signal, appContext, assetName, garminPath);
        return fontArabicBoldInitializerTask;
    }

    private ParallelStartupTask getMapStopNavigationTask(CountDownLatch signal) {
        return new ParallelStartupTask(signal) {

            @Override
            public void run() {
                try {
                    // The finally block calls startupTaskComplete() whether or not stopNavigating
                    // throws, so this task always reports completion.
                    NavigationManager.stopNavigating();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                } finally {
                    startupTaskComplete();
                }
            }
        };
    }

    private ParallelStartupTask getMapMDBLanguageQuerySatrtupTask(CountDownLatch signal) {
        return new ParallelStartupTask(signal) {

            @Override
            public void run() {
                // The returned value is not used here.
                ViagoSingleton.getInstance().getMapMDBLanguage();
                startupTaskComplete();
            }
        };
    }

    private ParallelStartupTask getHudInitializerTask(CountDownLatch signal) {
        return new ParallelStartupTask(signal) {
            @Override
            public void run() {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                String hudEnabledKey = appContext.getString(R.string.key_hud_enabled);
                // Defaults to false, so with no stored preference there is no HUD search.
                boolean isHudEnabled = prefs.getBoolean(hudEnabledKey, false);

                if (isHudEnabled) {
                    ViagoSingleton.getInstance().getHudManager().searchAndConnect();
                }
                // Reached whether or not the HUD is enabled.
                startupTaskComplete();
            }
        };
    }

    private ParallelStartupTask getCurrentOffboardStateTask(CountDownLatch signal) {
        return new ParallelStartupTask(signal) {
            @Override
            public void run() {
                Location loc = LocationHelper.getLastKnownLocation(appContext);

                // Without a known location there is no state to look up; the task must still complete
                if (loc != null) {
                    PositionInfoProto.StateFromLatLonResponse offboardState = LocationUtils.getOffboardStateFromCoordinates(appContext, loc.getLatitude(), loc.getLongitude());
                    // A null lookup response leaves any stored state as it was.
                    if (offboardState != null) {
                        String currentOffboardStateString = offboardState.state;
                        // Overwrites any selected state stored earlier under this key.
                        ViagoPrefsManager.writeStringSharedValue(appContext, "search_prefs",
                                "SearchRefs.CURRENT_SELECTED_STATE_KEY", currentOffboardStateString);
                    }
                }

                startupTaskComplete();
            }
        };
    }

    /**
     * Holds false until ignite has run at least once.
     */
    public boolean isFirstRun() {
        return isFirstRun;
    }

    private boolean checkFirstRun() {
        boolean isNewVersion = false;
        // When no version has been stored, the default "None" is read; it differs from any real
        // version name, so the run counts as a first run.
        String lastVersion = ViagoPrefsManager.readStringSharedValue(appContext, "generic_prefs",
                "generic_prefs.PREF_KEY_LAST_VERSION", "None");
        // Kept when the package lookup throws, and the comparison then runs against this fallback.
        String thisVersion = "Empty";

        try {
            thisVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            Log.e(LOGTAG, " Cannot get version name: " + ex.toString());
        }

        Log.d(LOGTAG, "Last version: " + lastVersion + ", this version: " + thisVersion);
        // The new version is stored right away, so only the first ignite after an install or
        // upgrade returns true.
        if (!thisVersion.equals(lastVersion)) {
            ViagoPrefsManager.writeStringSharedValue(appContext, "generic_prefs",
                    "generic_prefs.PREF_KEY_LAST_VERSION", thisVersion);
            isNewVersion = true;
        }

        return isNewVersion;
    }

}
