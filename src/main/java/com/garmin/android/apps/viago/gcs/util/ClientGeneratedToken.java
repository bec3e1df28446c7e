/*
 * Gives each install a stable integer derived from a random UUID that is written once to a private
 * file in the app's files directory. The first call creates the file if it is missing and reads
 * its text into a static cache, and later calls reuse that cache without touching disk. The
 * synchronized static method keeps two threads from creating and reading the file at the same
 * time.
 */
package com.garmin.android.apps.viago.gcs.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class ClientGeneratedToken {

    private static final String CLIENT_TOKEN = "client_generated_token";
    /**
     * Cached token text; stays null until a read succeeds, so a failed attempt is retried on the
     * next call.
     */
    private static String mId = null;

    public synchronized static int value(Context context) {
        int value = 0;
        if (mId == null) {
            File installation = new File(context.getFilesDir(), CLIENT_TOKEN);
            try {
                if (!installation.exists()) {
                    writeTokenFile(installation);
                }

                mId = readTokenFile(installation);
            } catch (Exception e) {
                // Any failure to create or read the file yields 0 and leaves the cache unset.
                return value;
            }
        }

        // Derived from the hash of the stored UUID text, so the same file always yields the same
        // number.
        value = Math.abs(mId.hashCode());
        while (value > Integer.MAX_VALUE) {
            value -= 100;
        }
        return value;
    }

    private static String readTokenFile(File installation) throws IOException {
        RandomAccessFile f = null;
        String bytes;
        try {
            f = new RandomAccessFile(installation, "r");
            // Reads the whole file, sized by its length in bytes, and decodes it with the platform
            // default charset.
            byte[] data = new byte[(int) f.length()];
            f.readFully(data);
            bytes = new String(data);
        } finally {
            if (f != null) {
                f.close();
            }
        }

        return bytes;
    }

    private static void writeTokenFile(File installation) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(installation);
            String id = UUID.randomUUID().toString();
            byte[] bytes = id.getBytes();
            out.write(bytes);
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
