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
 * Run: mvn -q test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.activity=CLASS]
 * [-Dstart.press=OK,Accept,...]: the user's presses, each on the first visible view with that text.
 */
package com.garmin.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garmin.android.apps.viago.activity.SplashActivity;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.utils.GarminStorageSetupDelegate;
import com.garmin.android.host.foursquare.FoursquareStandIn;
import com.garmin.android.stubs.server.GcsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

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
public class StartLauncher {

    /** The activities started so far, the last one on top. */
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<String> printed = new ArrayList<>();
    private int screenNumber;
    public final List<String> presses = new ArrayList<>();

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
        for (String press : System.getProperty("start.press", "").split(",")) {
            if (!press.trim().isEmpty()) {
                presses.add(press.trim());
            }
        }
        launch(intent);
        run(Long.getLong("start.seconds", 20));
    }

    /**
     * A named activity is a try behind the licence check: it is opened as on a phone where the app
     * has run before. The splash screen's own first-run storage setup runs first, then its screens
     * are closed, and the country data is set up as SplashActivity does after a start that passed.
     */
    private void setUpStorage(Application app) throws Exception {
        if (!GarminStorageSetupDelegate.isGarminStorageSetupComplete(app)) {
            firstRun(app);
        }
        CountryManager.getInstance(app).setup(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void firstRun(Application app) throws Exception {
        launch(new Intent(app, SplashActivity.class).setAction(Intent.ACTION_MAIN));
        for (int i = 0; i < 50 && !GarminStorageSetupDelegate.isGarminStorageSetupComplete(app); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println(">>> storage set up: " + GarminStorageSetupDelegate.isGarminStorageSetupComplete(app));
        for (ActivityController<? extends Activity> controller : activities) {
            controller.pause().stop().destroy();
        }
        activities.clear();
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
        shadowOf(AccountManager.get(app)).addAccount(new Account("driver@example.com", "com.google"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(System.getProperty("start.lat", "38.8553")));
        fix.setLongitude(Double.parseDouble(System.getProperty("start.lon", "-94.7999")));
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // 8 GB free on every storage (4 KB blocks)
        ShadowStatFs.registerStats("/", 4000000, 2000000, 2000000);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        GcsStandIn.start(new File(System.getProperty("start.downloads", "target/gcs-downloads"))).pointClientAt(app);
        FoursquareStandIn.start();
        return app;
    }

    @SuppressWarnings("unchecked")
    public void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println(">>> start " + cls.getName() + (intent.getAction() != null ? " action=" + intent.getAction() : ""));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        activities.add(controller);
        // As on a phone, an activity that finishes in onCreate is not started.
        controller.create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
    }

    /** Runs the app for up to the given number of seconds, following what it starts. */
    public void run(long seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = followStarts();
            changed |= dropFinished();
            changed |= printScreen();
            if (!changed && !presses.isEmpty() && press(presses.get(0))) {
                presses.remove(0);
                changed = true;
            }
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
            if (started.getComponent() == null) {
                System.out.println(">>> activity intent outside the app: " + started);
                continue;
            }
            launch(started);
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println(">>> service intent outside the app: " + intent);
            return;
        }
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        System.out.println(">>> service " + cls.getSimpleName() + (intent.getAction() != null ? " action=" + intent.getAction() : ""));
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
                activities.remove(i);
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
                changed = true;
            }
        }
        return changed;
    }

    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Prints the top screen (or its dialog) when what it shows has changed; returns whether it did. */
    public boolean printScreen() throws Exception {
        Activity activity = top();
        if (activity == null) {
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
        collect(dialog != null && dialog.isShowing() ? root : activity.getWindow().getDecorView(), texts);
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

    /** Clicks the visible view of the top screen (its dialog first) whose text is the given one. */
    public boolean press(String text) {
        Activity activity = top();
        if (activity == null) {
            return false;
        }
        Dialog dialog = topDialog(activity);
        View view = find(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), text);
        if (view == null) {
            return false;
        }
        System.out.println(">>> press " + text);
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            if (clickable.getParent() instanceof AdapterView) {
                // a list row: the list's item click, as a tap on the row gives
                AdapterView<?> list = (AdapterView<?>) clickable.getParent();
                int position = list.getPositionForView(clickable);
                return list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
            }
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        return true;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String kind = view instanceof CompoundButton ? "[x] " : view instanceof Button ? "[button] " : "";
                String line = text.toString().replace('\n', ' ');
                out.add(kind + (line.length() > 160 ? line.substring(0, 160) + "…" : line));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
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
