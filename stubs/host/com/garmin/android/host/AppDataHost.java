/* Host stand-in for the phone's app storage kept between runs (no app code): see the class comment. */
package com.garmin.android.host;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Host stand-in for the phone's storage of the app (no app code): Robolectric gives each run a new
 * temporary data folder and external storage, so each start is a new phone. The start launcher
 * (only it: its own @Config, never a test's) keeps them under target/app-data instead, as a phone
 * keeps an app's databases, preferences and files when the app is started again: the app's data
 * folder in data/, its external storage in external/. Deleting the folder gives a new phone.
 */
public class AppDataHost {
    static final File ROOT = new File(System.getProperty("start.appdata", "target/app-data")).getAbsoluteFile();

    private static File folder(File dir) {
        dir.mkdirs();
        return dir;
    }

    /** The app's data folder (databases, shared_prefs, files, cache). */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class DataFolder extends ShadowContextImpl {
        @Implementation
        protected File getDataDir() {
            return folder(new File(ROOT, "data"));
        }
    }

    /** The external storage (the app's external files folders lie in it), mounted before the app starts, as on a phone. */
    @Implements(Environment.class)
    public static class Storage extends ShadowEnvironment {
        @Implementation
        protected static String getExternalStorageState() {
            // This always reports mounted, whereas a phone can report its external storage as
            // removed, unmounted or shared.
            return Environment.MEDIA_MOUNTED;
        }

        @Implementation
        protected static File getExternalStorageDirectory() {
            return folder(new File(ROOT, "external"));
        }

        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // This creates the folder, which Android's own call leaves to the caller.
            return folder(type == null ? new File(ROOT, "external") : new File(new File(ROOT, "external"), type));
        }
    }
}
