package com.garmin.android.apps.viago.hybrid.utils;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.io.IOAssistant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded zip archives (vehicle icons).
 */
public class ZipUtils {

    /**
     * Extracts every file of the archive into destDir, keeping the entries' relative paths.
     *
     * @return the extracted files; empty when the archive cannot be read
     */
    public static List<File> unZip(String zipPath, String destDir) {
        List<File> files = new ArrayList<File>();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(new File(destDir).getCanonicalPath() + File.separator)) {
                    Log.e("ZipUtils", "Skipping entry outside destination: " + entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    IOAssistant.copy(zis, out);
                }
                files.add(file);
            }
        } catch (IOException e) {
            Log.e("ZipUtils", "Unable to unzip " + zipPath, e);
            files.clear();
        }
        return files;
    }
}
