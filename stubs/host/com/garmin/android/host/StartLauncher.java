/*
 * The start launcher: the host's part of running the app, played by Robolectric (this is no app
 * code). Robolectric builds the app from the manifest; the launcher gives the host the state a
 * phone has (a Google account, a last-known GPS fix, the sticky battery intent), starts the
 * online-server and Foursquare stand-ins (bindService creates the app's own services as Android does: surefire's
 * -Drobolectric.bindRealServices=true), then
 * starts the manifest's launcher activity (or -Dstart.activity, with -Dstart.action and
 * -Dstart.data), runs the main looper, starts each activity and service the app starts, and
 * prints each screen (class, title, visible texts and buttons) and saves its PNG under target/.
 *
 * Like a phone it pauses and stops a covered screen and resumes it when uncovered, hands a finished
 * screen's result to the screen that asked for it, brings an intent to a running singleTop /
 * singleTask activity (or one under FLAG_ACTIVITY_CLEAR_TOP) through onNewIntent, and draws the top
 * window's frames. -Dstart.track plays a GPS receiver, -Dstart.hud a head-up display. The phone's
 * contacts are ContactsHost's, and a contacts pick is answered as the phone's contacts app does; the
 * app's data is kept between runs under target/app-data (AppDataHost, for this class's run only).
 *
 * Run: mvn -q test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.activity=CLASS]
 * [-Dstart.press=OK,Accept,...]: the user's presses (see the README's "Start" section).
 */
package com.garmin.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.ContentUris;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garmin.android.apps.viago.activity.SplashActivity;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.content.ContentUtils;
import com.garmin.android.apps.viago.hybrid.startup.LicenseCheckStartupTask;
import com.garmin.android.apps.viago.hybrid.startup.SerialStartupTask;
import com.garmin.android.apps.viago.hybrid.startup.StartupEngine;
import com.garmin.android.apps.viago.hybrid.startup.StartupResult;
import com.garmin.android.apps.viago.hybrid.startup.StartupService;
import com.garmin.android.apps.viago.utils.GarminStorageSetupDelegate;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.host.foursquare.FoursquareStandIn;
import com.garmin.android.stubs.hud.HudStandIn;
import com.garmin.android.stubs.server.GcsStandIn;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppDataHost.DataFolder.class, AppDataHost.Storage.class})
public class StartLauncher {

    /** The activities started so far, the last one on top. */
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<String> printed = new ArrayList<>();
    private int screenNumber;
    public final List<String> presses = new ArrayList<>();
    /** For each activity started for a result: who asked, with which intent and request code. */
    private final Map<ActivityController<? extends Activity>, Object> requests = new HashMap<>();
    private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> callers = new HashMap<>();
    /** Covered screens: paused, and stopped once the new one shows. */
    private final java.util.Set<ActivityController<? extends Activity>> paused = new java.util.HashSet<>();
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    /** The GPS track still to come, each fix as "lat,lon". */
    private final List<String> track = new ArrayList<>();
    private long nextFixAt;
    private HudStandIn hud;
    private int hudFramesPrinted;
    private Bitmap frame;
    private static GcsStandIn server;
    private int requestsPrinted;
    private List<String> notifications = new ArrayList<>();
    private android.widget.Toast lastToast;
    /** StartupService's part in a try while it runs, and its result. */
    private Thread startup;
    private StartupResult[] startupResult;
    /** The phone's contacts picker while it shows: the screen that asked, its request, and the listed rows (id, name). */
    private ActivityController<? extends Activity> pickFor;
    private Object pickRequest;
    private final List<String[]> pickRows = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = prepareHost();
        String activity = System.getProperty("start.activity", "");
        Intent intent;
        if (activity.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                intent = launcherIntent(app);
            }
        } else {
            setUpStorage(app);
            if (!activity.equals(SplashActivity.class.getName())) {
                afterLicence(app);
                // the country data, which the startup screen loads once startup has completed
                CountryManager.getInstance(app).setup(() -> { });
                shadowOf(Looper.getMainLooper()).idle();
                followStarts();
            }
            intent = new Intent().setClassName(app, activity);
        }
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        for (String press : System.getProperty("start.press", "").split(",(?! )")) {
            if (!press.trim().isEmpty()) {
                presses.add(press.trim());
            }
        }
        for (String fix : System.getProperty("start.track", "").split(";")) {
            if (!fix.trim().isEmpty()) {
                track.add(fix.trim());
            }
        }
        String hudAddress = System.getProperty("start.hud", "");
        if (!hudAddress.isEmpty()) {
            shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
            hud = HudStandIn.install(hudAddress);
            // Bluetooth is off until the user accepts the app's request to turn it on
            ((ShadowBluetoothAdapter) Shadow.extract(BluetoothAdapter.getDefaultAdapter())).setEnabled(false);
        }
        launch(intent);
        run(Long.getLong("start.seconds", 20));
        // the app's preferences written with apply() reach its data folder, as when a phone stops the app
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
    }

    /** A try begins behind the licence check: StartupService's part played, then the activity opens. */
    private void afterLicence(Application app) throws Exception {
        startup(app, false);
        while (!startupDone()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * StartupService's part in a try: the app's own serial startup tasks run in the app's order
     * without the licence task (on a worker thread, as StartupService runs them), then its parallel
     * tasks and its voice check. A try of the startup screen gets this when the screen starts
     * StartupService, and its screens run on meanwhile.
     */
    private void startup(Application app, boolean skipGpsCheck) throws Exception {
        StartupEngine engine = StartupEngine.getInstance(app);
        ReflectionHelpers.setField(engine, "isFirstRun", ReflectionHelpers.callInstanceMethod(engine, "checkFirstRun"));
        List<SerialStartupTask> tasks = ReflectionHelpers.callInstanceMethod(engine, "getSerialStartupTasks",
                ClassParameter.from(boolean.class, skipGpsCheck));
        StartupResult[] result = {StartupResult.createSuccessStartupResult()};
        startupResult = result;
        startup = new Thread(() -> {
            for (SerialStartupTask task : tasks) {
                if (!(task instanceof LicenseCheckStartupTask) && result[0].succeded()) {
                    System.out.println(">>> startup task " + task.getClass().getName().replaceAll(".*\\.", ""));
                    result[0] = task.run();
                }
            }
            if (result[0].succeded()) {
                ReflectionHelpers.callInstanceMethod(engine, "runParallelTasks");
                try {
                    VoiceManager.reloadVoiceList();
                    if (!ContentUtils.isVoiceAvailable()) {
                        result[0] = StartupResult.createStartupResult(StartupResult.NO_VOICE);
                    }
                } catch (GarminServiceException e) {
                    // as in the app's startup: the earlier result stands
                }
            }
        }, "StartupService");
        startup.start();
    }

    /** Once StartupService's part is done, its result goes to the app (the startup-completed broadcast). */
    private boolean startupDone() throws Exception {
        if (startup == null || startup.isAlive()) {
            return startup == null;
        }
        startup = null;
        System.out.println(">>> startup completed: result " + startupResult[0].getReturnCode());
        StartupService service = Robolectric.buildService(StartupService.class).create().get();
        ReflectionHelpers.callInstanceMethod(service, "publishStartupComplete", ClassParameter.from(StartupResult.class, startupResult[0]));
        return true;
    }

    /** A GPS fix at "lat,lon", now. */
    private static Location fix(String latLon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(latLon.split(",")[0].trim()));
        fix.setLongitude(Double.parseDouble(latLon.split(",")[1].trim()));
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /**
     * A named activity is a try behind the licence check: it is opened as on a phone where the app
     * has run before. The splash screen's own first-run storage setup runs first, then its screens
     * are closed.
     */
    private void setUpStorage(Application app) throws Exception {
        if (!GarminStorageSetupDelegate.isGarminStorageSetupComplete(app)) {
            firstRun(app);
        }
    }

    private void firstRun(Application app) throws Exception {
        launch(new Intent(app, SplashActivity.class).setAction(Intent.ACTION_MAIN));
        for (int i = 0; i < 50 && !GarminStorageSetupDelegate.isGarminStorageSetupComplete(app); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println(">>> storage set up: " + GarminStorageSetupDelegate.isGarminStorageSetupComplete(app));
        for (ActivityController<? extends Activity> controller : activities) {
            controller.get().finish();
        }
        dropFinished();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the first run's own next screens are not opened
        }
    }

    private static Intent launcherIntent(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            return main.setClassName(app, info.activityInfo.name);
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }

    /** Gives Robolectric's shadows the state a phone has and binds the engine service's binder. */
    public static Application prepareHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's clock shows today (Robolectric's own starts in 1970)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        shadowOf(AccountManager.get(app)).addAccount(new Account("driver@example.com", "com.google"));
        String first = System.getProperty("start.track", "").split(";")[0];
        Location fix = fix(first.contains(",") ? first
                : System.getProperty("start.lat", "38.8553") + "," + System.getProperty("start.lon", "-94.7999"));
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the phone's storage is mounted, with 8 GB free on every storage (4 KB blocks)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 4000000, 2000000, 2000000);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        Robolectric.setupContentProvider(ContactsHost.class, ContactsHost.AUTHORITY);
        server = GcsStandIn.start(new File(System.getProperty("start.downloads", "target/gcs-downloads")));
        server.pointClientAt(app);
        FoursquareStandIn.start();
        return app;
    }

    @SuppressWarnings("unchecked")
    public void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println(">>> start " + cls.getName() + (intent.getAction() != null ? " action=" + intent.getAction() : ""));
        if (bringToFront(cls, intent)) {
            return;
        }
        ActivityController<? extends Activity> caller = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        activities.add(controller);
        if (caller != null) {
            callers.put(controller, caller);
            caller.pause();
            paused.add(caller);
        }
        // As on a phone, an activity that finishes in onCreate is not started.
        controller.create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
            if (caller != null) {
                caller.stop();
                stopped.add(caller);
            }
        }
    }

    /**
     * An intent for a singleTop activity on top, or for a singleTask one (or under
     * FLAG_ACTIVITY_CLEAR_TOP) in the stack, finishes those above it and reaches the running one
     * through onNewIntent; a standard one under FLAG_ACTIVITY_CLEAR_TOP alone is finished and made anew.
     */
    private boolean bringToFront(Class<?> cls, Intent intent) throws Exception {
        int at = activities.size() - 1;
        while (at >= 0 && activities.get(at).get().getClass() != cls) {
            at--;
        }
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (at < 0 || !(clearTop || singleTop && at == activities.size() - 1)) {
            return false;
        }
        for (int i = activities.size() - 1; i > at; i--) {
            activities.get(i).get().finish();
        }
        dropFinished();
        ActivityController<? extends Activity> running = activities.get(at);
        if (!singleTop) {
            running.get().finish();
            dropFinished();
            return false;
        }
        System.out.println(">>> new intent to " + cls.getSimpleName());
        running.pause().newIntent(intent).resume();
        return true;
    }

    /** Runs the app for up to the given number of seconds, following what it starts. */
    public void run(long seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && (quiet < 40 || startup != null)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = followStarts();
            // a phone's startup takes seconds (the licence server's answer, the engine, the copies):
            // StartupService's result comes once its tasks are done and the screen has been still for two seconds
            changed |= startup != null && quiet >= 20 && startupDone();
            changed |= dropFinished();
            changed |= hudStep();
            printRequests();
            printNotifications();
            drawFrame();
            changed |= printScreen();
            // the hand presses once the screen has been still for half a second; a press that
            // finds nothing by the time the screen has been still for two seconds is dropped
            if (!changed && quiet >= 5 && !presses.isEmpty()) {
                if (press(presses.get(0))) {
                    presses.remove(0);
                    changed = true;
                } else if (quiet >= 20) {
                    System.out.println(">>> press " + presses.remove(0) + ": nothing found, dropped");
                    changed = true;
                }
            }
            changed |= nextFix();
            if (changed) {
                quiet = 0;
            } else {
                quiet++;
                Thread.sleep(50);
            }
        }
        printScreen();
        System.out.println(">>> end");
    }

    private boolean followStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = false;
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            startService(started);
            changed = true;
        }
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            changed = true;
            Object shadowInstrumentation = Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
            // who asked (a fragment's id, or none) and the request code, as the caller started it
            Object request = ReflectionHelpers.callInstanceMethod(shadowInstrumentation,
                    "getTargetAndRequestCodeForIntent", ClassParameter.from(Intent.class, started));
            int requestCode = ReflectionHelpers.getField(request, "requestCode");
            if (started.getComponent() == null) {
                System.out.println(">>> activity intent outside the app: " + started);
                if (Intent.ACTION_PICK.equals(started.getAction()) && started.getData() != null
                        && ContactsHost.AUTHORITY.equals(started.getData().getAuthority()) && top() != null) {
                    openPicker(started.getData(), request);
                }
                if (hud != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(started.getAction())) {
                    // the system's "turn Bluetooth on?" prompt, which the user accepts
                    ((ShadowBluetoothAdapter) Shadow.extract(BluetoothAdapter.getDefaultAdapter())).setEnabled(true);
                    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                            .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON)
                            .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF));
                }
                continue;
            }
            int before = activities.size();
            ActivityController<? extends Activity> caller = top() == null ? null : activities.get(before - 1);
            launch(started);
            if (requestCode >= 0 && activities.size() > before && callers.get(activities.get(before)) == caller) {
                requests.put(activities.get(before), request);
            }
        }
        return changed;
    }

    /**
     * The phone's contacts app answers a pick: it covers the asking screen and lists the rows of
     * the asked kind (name and address) as its screen; the next press names the one picked.
     */
    private void openPicker(Uri uri, Object request) {
        pickFor = activities.get(activities.size() - 1);
        pickRequest = request;
        pickFor.pause();
        StringBuilder screen = new StringBuilder("=== the phone's contacts: pick one");
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
                new String[] {"_id", "display_name", "data1"}, null, null, "display_name")) {
            while (rows.moveToNext()) {
                pickRows.add(new String[] {rows.getString(0), rows.getString(1)});
                screen.append("\n    ").append(rows.getString(1)).append(": ").append(rows.getString(2).replace("\n", ", "));
            }
        }
        System.out.println(screen);
    }

    /** A press on the contacts picker: a listed name is picked (its data URI is the result), BACK cancels. */
    private boolean pick(String text) {
        Intent data = null;
        for (String[] row : pickRows) {
            if (row[1].equalsIgnoreCase(text)) {
                data = new Intent().setData(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, Long.parseLong(row[0])));
            }
        }
        if (data == null && !text.equalsIgnoreCase("key:BACK")) {
            return false;
        }
        int code = data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        System.out.println(">>> press " + text + "\n>>> result " + code + (data != null ? " " + data.getData() : "")
                + " to " + pickFor.get().getClass().getSimpleName());
        shadowOf(pickFor.get()).internalCallDispatchActivityResult(ReflectionHelpers.getField(pickRequest, "target"),
                ReflectionHelpers.getField(pickRequest, "requestCode"), code, data);
        pickFor.resume();
        pickFor = null;
        pickRows.clear();
        return true;
    }

    /** The phone's status bar: each notification the app posts or changes; and each toast. */
    private void printNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> shown = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        if (!shown.equals(notifications)) {
            notifications = shown;
            System.out.println(">>> notifications: " + shown);
        }
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println(">>> toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Names the services of each request that reached the server stand-in. */
    private void printRequests() throws Exception {
        while (server != null && requestsPrinted < server.requests.size()) {
            StringBuilder names = new StringBuilder(">>> server asked:");
            for (Object request : server.requests.get(requestsPrinted++).serviceRequest) {
                names.append(requestNames(request));
            }
            System.out.println(names);
        }
    }

    /** The request messages set in a message, each with those it holds: " auth(registration)". */
    private static String requestNames(Object message) throws Exception {
        StringBuilder names = new StringBuilder();
        for (java.lang.reflect.Field field : message.getClass().getFields()) {
            Object value = java.lang.reflect.Modifier.isStatic(field.getModifiers()) ? null : field.get(message);
            if (value instanceof MessageNano && field.getName().endsWith("Request")) {
                String inner = requestNames(value).trim();
                names.append(' ').append(field.getName()).append(inner.isEmpty() ? "" : "(" + inner + ")");
            }
        }
        return names.toString();
    }

    /** A phone's GPS: the next fix of the track each second, once the hand's presses are done. */
    private boolean nextFix() {
        if (track.size() < 2 || !presses.isEmpty() || SystemClock.uptimeMillis() < nextFixAt) {
            return false;
        }
        Location last = fix(track.remove(0));
        Location fix = fix(track.get(0));
        fix.setSpeed(last.distanceTo(fix));
        fix.setBearing(last.bearingTo(fix));
        nextFixAt = SystemClock.uptimeMillis() + 1000;
        System.out.println(">>> gps " + fix.getLatitude() + "," + fix.getLongitude());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix);
        return true;
    }

    /** The HUD's Bluetooth: a discovery the app started finds it; each frame it receives is printed. */
    private boolean hudStep() {
        if (hud == null) {
            return false;
        }
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean changed = false;
        if (adapter.isDiscovering()) {
            BluetoothDevice device = adapter.getRemoteDevice(System.getProperty("start.hud"));
            System.out.println(">>> bluetooth discovery finds " + device.getAddress());
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            adapter.cancelDiscovery();
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            changed = true;
        }
        while (hudFramesPrinted < hud.received.size()) {
            StringBuilder hex = new StringBuilder(">>> hud frame:");
            for (byte b : hud.received.get(hudFramesPrinted++)) {
                hex.append(String.format(" %02x", b));
            }
            System.out.println(hex);
            changed = true;
        }
        return changed;
    }

    /** Draws the top window's frame, as a display does: scrolls and slides (a drawer) run on it. */
    private void drawFrame() {
        Activity activity = top();
        if (activity == null) {
            return;
        }
        Dialog dialog = topDialog(activity);
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            try {
                root.draw(new Canvas(frame));
            } catch (RuntimeException e) {
                // a frame the host cannot draw is skipped, as a dropped frame
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println(">>> service intent outside the app: " + intent);
            return;
        }
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        System.out.println(">>> service " + cls.getSimpleName() + (intent.getAction() != null ? " action=" + intent.getAction() : ""));
        if (cls == StartupService.class && !System.getProperty("start.activity", "").isEmpty()) {
            // a try of the startup screen: the launcher plays StartupService's part behind the licence check
            startup(RuntimeEnvironment.getApplication(), intent.getBooleanExtra(ViagoConstants.ActivityIntentKeys.EXTRA_SKIP_GPS_CHECK, false));
            return;
        }
        // Created once, as on a phone; an IntentService's work runs on its own worker thread.
        ServiceController<? extends Service> service = services.get(cls);
        if (service == null) {
            service = Robolectric.buildService(cls, intent).create();
            services.put(cls, service);
        } else {
            service.withIntent(intent);
        }
        service.startCommand(0, services.size());
    }

    private boolean dropFinished() {
        boolean changed = false;
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                boolean wasTop = i == activities.size() - 1;
                activities.remove(i);
                if (!controller.get().isDestroyed() && !paused.remove(controller)) {
                    controller.pause();
                }
                ActivityController<? extends Activity> caller = callers.remove(controller);
                Object request = requests.remove(controller);
                if (wasTop && !activities.isEmpty()) {
                    uncover(activities.get(activities.size() - 1), caller, request, controller.get());
                }
                if (!controller.get().isDestroyed()) {
                    if (!stopped.remove(controller)) {
                        controller.stop();
                    }
                    controller.destroy();
                }
                changed = true;
            }
        }
        return changed;
    }

    /** The screen below comes back: it gets the result it asked for, and is restarted and resumed. */
    private void uncover(ActivityController<? extends Activity> below, ActivityController<? extends Activity> caller,
            Object request, Activity finished) {
        if (!below.get().isFinishing()) {
            if (stopped.remove(below)) {
                below.restart();
            }
            if (caller == below && request != null) {
                ShadowActivity result = shadowOf(finished);
                System.out.println(">>> result " + result.getResultCode() + " to " + below.get().getClass().getSimpleName());
                shadowOf(below.get()).internalCallDispatchActivityResult(ReflectionHelpers.getField(request, "target"),
                        ReflectionHelpers.getField(request, "requestCode"), result.getResultCode(), result.getResultIntent());
            }
            below.resume();
            paused.remove(below);
        }
    }

    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Prints the top screen (or its dialog) when what it shows has changed; returns whether it did. */
    public boolean printScreen() throws Exception {
        Activity activity = top();
        if (activity == null || pickFor != null) {
            return false;
        }
        Dialog dialog = topDialog(activity);
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder();
        sb.append("=== ").append(activity.getClass().getName());
        if (dialog != null && dialog.isShowing()) {
            sb.append(" [dialog ").append(dialog.getClass().getSimpleName()).append(']');
        }
        sb.append("\n    title: ").append(activity.getTitle());
        List<String> texts = new ArrayList<>();
        collect(dialog != null && dialog.isShowing() ? root : activity.getWindow().getDecorView(), texts, new int[1]);
        for (String t : texts) {
            sb.append("\n    ").append(t);
        }
        String text = sb.toString();
        if (!printed.isEmpty() && printed.get(printed.size() - 1).equals(text)) {
            return false;
        }
        printed.add(text);
        System.out.println(text);
        System.out.println("    png: " + savePng(root, activity.getClass().getSimpleName()));
        return true;
    }

    /** The showing dialog of the given activity, if any. */
    private static Dialog topDialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity ? dialog : null;
    }

    /**
     * One press of the hand on the top screen (its dialog first): "key:MENU" or "key:BACK" presses
     * that key; "type:TEXT" types into the focused field (or the first one), "type:HINT=TEXT" into
     * the field with that hint, then presses the keyboard's action; anything else clicks the first
     * visible view with that text or content description.
     */
    public boolean press(String text) {
        if (pickFor != null) {
            return pick(text);
        }
        Activity activity = top();
        if (activity == null) {
            return false;
        }
        Dialog dialog = topDialog(activity);
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (text.startsWith("key:")) {
            System.out.println(">>> press " + text);
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + text.substring(4).toUpperCase());
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            return true;
        }
        if (text.startsWith("type:")) {
            String typed = text.substring(5);
            String hint = typed.contains("=") ? typed.substring(0, typed.indexOf('=')) : null;
            EditText field = hint == null && root.findFocus() instanceof EditText ? (EditText) root.findFocus() : findField(root, hint);
            if (field == null) {
                return false;
            }
            System.out.println(">>> type " + typed);
            field.requestFocus();
            field.setText(typed.substring(typed.indexOf('=') + 1));
            field.setSelection(field.length());
            int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
            return true;
        }
        if (text.startsWith("menu:")) {
            return menuItem(activity, text.substring(5));
        }
        if (text.startsWith("drag:")) {
            String[] by = text.substring(5).split(":");
            View on = by.length > 2 ? find(root, by[0]) : null;
            if (by.length > 2 && on == null) {
                return false;
            }
            System.out.println(">>> press " + text);
            drag(root, on, Float.parseFloat(by[by.length - 2]), Float.parseFloat(by[by.length - 1]));
            settle();
            return true;
        }
        boolean longPress = text.startsWith("long:");
        View view = find(root, longPress ? text.substring(5) : text);
        if (view == null) {
            return false;
        }
        System.out.println(">>> press " + text);
        if (longPress) {
            longPress(view);
            return true;
        }
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            if (clickable.getParent() instanceof AdapterView) {
                // a list row: the list's item click, as a tap on the row gives
                AdapterView<?> list = (AdapterView<?>) clickable.getParent();
                int position = list.getPositionForView(clickable);
                list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
                return true;
            }
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        return true;
    }

    /** A long press: the first view that takes one itself, else a list row's item long click (or its context menu). */
    private static boolean longPress(View view) {
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.isLongClickable()) {
                return row.performLongClick();
            }
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                return list.getOnItemLongClickListener() != null
                        ? list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position))
                        : list.showContextMenuForChild(row);
            }
        }
        return view.performLongClick();
    }

    /**
     * A finger put down on a view (without one, in the middle of the screen; on a list row, at the
     * row's right end, where a list keeps its rows' handles) and moved by dx, dy in ten steps.
     */
    private static void drag(View root, View on, float dx, float dy) {
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 2f;
        if (on != null) {
            int[] rootAt = new int[2];
            int[] at = new int[2];
            root.getLocationInWindow(rootAt);
            on.getLocationInWindow(at);
            x = at[0] - rootAt[0] + on.getWidth() / 2f;
            y = at[1] - rootAt[1] + on.getHeight() / 2f;
            for (View row = on; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (row.getParent() instanceof AdapterView) {
                    row.getLocationInWindow(at);
                    x = at[0] - rootAt[0] + row.getWidth() - 8;
                    break;
                }
            }
        }
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * After a drag, the main thread as on a phone, where time passes while it works: for two
     * seconds each task takes a millisecond, so what the finger set moving (a gallery's fling,
     * which posts itself again at once until its scroller's time is up) ends.
     */
    private static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + 2000;
        while (!looper.getNextScheduledTaskTime().isZero() && looper.getNextScheduledTaskTime().toMillis() < end) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    /** The options menu (the overflow, or the MENU key's panel) opened and its item with that title chosen. */
    private static boolean menuItem(Activity activity, String title) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.isEnabled() && title.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                System.out.println(">>> press menu:" + title);
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                return true;
            }
        }
        return false;
    }

    /**
     * The first visible text field, or the one named by its hint, by the label beside it, or by
     * its order on the screen ("#2").
     */
    private static EditText findField(View root, String name) {
        int[] order = {0};
        return (EditText) first(root, view -> view instanceof EditText && (name == null || name.equals("#" + ++order[0])
                || name.equalsIgnoreCase(String.valueOf(((EditText) view).getHint())) || name.equalsIgnoreCase(label(view))));
    }

    /** The label beside a field: the text of the visible view just before it in its parent, if that is no field. */
    private static String label(View field) {
        ViewGroup parent = (ViewGroup) field.getParent();
        for (int i = parent.indexOfChild(field) - 1; i >= 0; i--) {
            View before = parent.getChildAt(i);
            if (before.getVisibility() == View.VISIBLE && before instanceof TextView) {
                return before instanceof EditText ? null : String.valueOf(((TextView) before).getText());
            }
        }
        return null;
    }

    /** The first visible view (not a text field) with the given text or content description. */
    private static View find(View root, String text) {
        return first(root, view -> view instanceof TextView && !(view instanceof EditText)
                && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()))
                || text.equalsIgnoreCase(String.valueOf(view.getContentDescription())));
    }

    /** The first visible view, depth first, that is wanted. */
    private static View first(View view, java.util.function.Predicate<View> wanted) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts, buttons, icons and fields (an empty one by its hint; one without a hint by its order and label: "[field #2 E] 94.7"). */
    private static void collect(View view, List<String> out, int[] fields) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            fields[0]++;
            if (((EditText) view).getHint() == null) {
                String label = label(view);
                out.add("[field #" + fields[0] + (label != null ? " " + label : "") + "] " + ((EditText) view).getText());
                return;
            }
        }
        if (!(view instanceof TextView) && view.isClickable() && view.getContentDescription() != null) {
            out.add("[icon] " + view.getContentDescription());
        }
        if (view instanceof EditText && ((EditText) view).length() == 0 && ((EditText) view).getHint() != null) {
            out.add("[field] " + ((EditText) view).getHint());
        }
        if (view instanceof CompoundButton && ((CompoundButton) view).length() == 0) {
            out.add(((CompoundButton) view).isChecked() ? "[x]" : "[ ]");
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String kind = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : view instanceof Button ? "[button] " : "";
                String line = text.toString().replace('\n', ' ');
                out.add(kind + (line.length() > 160 ? line.substring(0, 160) + "…" : line));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, fields);
            }
        }
    }

    private String savePng(View root, String name) {
        try {
            int width = root.getWidth() > 0 ? root.getWidth() : 480;
            int height = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("start.out", "target/screens"));
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", ++screenNumber, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getPath();
        } catch (Exception | Error e) {
            return "not saved: " + e;
        }
    }
}
