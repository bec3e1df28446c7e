/*
 * Static file helpers built on java.io streams and IOAssistant. Text is written and read as UTF-8,
 * so a string stored with writeStringToFile comes back unchanged from readFileAsString. Every
 * method opens and closes its own streams with try-with-resources, except copyFile, which leaves
 * the caller's streams open.
 */
package com.garmin.android.apps.viago.util;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.io.IOAssistant;
import com.garmin.android.gal.app.NavigationApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * File helpers for content, startup copies and the country-coverage file. Apart from copyFile,
 * errors are logged, never thrown.
 */
public class FileUtils {

    private static final String LOG_TAG = FileUtils.class.getSimpleName();
    /**
     * Fixed to UTF-8 so stored text does not depend on the device's default charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Copies the whole stream; neither stream is closed.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        IOAssistant.copy(in, out);
    }

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable directory, so the recursion
        // stops there and only the delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children are removed first because File.delete fails on a directory that is not empty; a
        // failed delete leaves the file in place with no report.
        file.delete();
    }

    public static void writeStringToFile(File file, String content) {
        // FileOutputStream truncates an existing file, so afterwards the file holds only content.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(UTF8));
        } catch (IOException e) {
            Log.e(LOG_TAG, "Unable to write " + file, e);
        }
    }

    /**
     * @return the file's text, or null if it cannot be read
     */
    public static String readFileAsString(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // The whole file is read into memory at once before decoding.
            return new String(IOAssistant.readByteArray(in), UTF8);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Unable to read " + file, e);
            return null;
        }
    }

    /**
     * @return the last segment of a path or URL, e.g. "a.img" for "maps/eu/a.img"
     */
    public static String extractFilename(String path) {
        // lastIndexOf gives -1 when there is no slash, so the whole string comes back; a trailing
        // slash gives an empty string.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * @return the free bytes on the storage holding dir, 0 if unknown
     */
    public static long getAvailableSize(String dir) {
        return NavigationApplication.getFreeSpace(dir);
    }

    /**
     * Writes src without its first count bytes to dst.
     */
    public static void removeStartBytes(File src, File dst, int count) {
        try (FileInputStream in = new FileInputStream(src);
                FileOutputStream out = new FileOutputStream(dst)) {
            // skip may move fewer bytes than asked, so it repeats until count bytes are passed; a
            // return of 0 or less stops the loop so it cannot spin forever. Example: count 512 on
            // a 2000-byte file leaves 1488 bytes in dst.
            long skipped = 0;
            while (skipped < count) {
                long n = in.skip(count - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            IOAssistant.copy(in, out);
        } catch (IOException e) {
            // dst is created when it is opened, so a later failure can leave it empty or partly
            // written.
            Log.e(LOG_TAG, "Unable to copy " + src + " to " + dst, e);
        }
    }
}
