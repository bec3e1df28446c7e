package com.garmin.android.gal.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.garmin.android.gal.internal.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Static helpers for storage locations, device identifiers and the client token. Most of them read
 * sAppContext, so they need onCreate to have run first.
 */
public class NavigationApplication extends Application {
	
	/**
	 * Integer preference for the Garmin directory.
	 */
	private final static String GARMIN_DIRECTORY_PREF_KEY = "com.garmin.android.gal.garmin_dir";
	
	/**
	 * Default state. Preference value for when neither Garmin directory is set as the preference.
	 */
	public final static int GARMIN_DIRECTORY_UNKNOWN = 0;
	
	/**
	 * Option for the primary Garmin directory.
	 */
	public final static int GARMIN_DIRECTORY_PRIMARY = 1;
	
	/**
	 * Option for the secondary Garmin directory.
	 */
	public final static int GARMIN_DIRECTORY_SECONDARY = 2;
	
	/**
	 * Name of the Garmin storage directory.
	 */
	public static final String GARMIN_DIR     = "Garmin";
	static final String        ANDROID_DIR    = "Android";
	static final String        DATA_DIR       = "data";
	static final String        FILES_DIR      = "files";
	
	/**
	 * Set by initExternalGarminDirectory. It stays null until that runs, or when neither storage
	 * location exists.
	 */
	private static String sExternalGarminDirectory = null;
	
	protected static boolean sGarminOsAvailable    = false;
	protected static Context sAppContext           = null;
	
	private static final String CLIENT_TOKEN = "client_generated_token";
	private static String sClientToken = null;
	
	public static boolean isGarminOsAvailable() {
		return sGarminOsAvailable;
	}
	
	public static Context getAppContext() {
		return sAppContext;
	}

	/**
	 * Determine if the application is debuggable.
	 * 
	 * @param context Application context.
	 *                
	 * @return <code>true</code> if the application is debuggable; False otherwise.
	 * 
	 * @see <a href="https://developer.android.com/reference/android/content/pm/ApplicationInfo.html">https://developer.android.com/reference/android/content/pm/ApplicationInfo.html</a>
	 */
	public static boolean isDebugVersion(Context context) {
		 // Tests the FLAG_DEBUGGABLE bit. Debuggable builds use public storage paths instead of
		 // app-specific ones.
		 return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}
	
	/**
	 * Return the primary storage directory: {@link Context#getExternalFilesDir(String)} for release builds;
	 * {@link Environment#getExternalStoragePublicDirectory(String)} for debuggable builds.
	 * 
	 * @return The primary storage directory (ending without slash symbol) or <code>null</code> if getting the directory isn't possible.
	 * 
	 * @see #GARMIN_DIR
	 * @see #isDebugVersion(Context)
	 */
	public static String getPrimaryStorageDirectory() {
		
		String primaryStorage = null;
		
		// Debuggable builds use the public "Garmin" directory and create it here. The release
		// branch relies on getExternalFilesDir, which creates its own directory and returns null
		// when storage is unavailable.
		if (isDebugVersion(sAppContext)) {
			File primaryStorageDirectory = Environment.getExternalStoragePublicDirectory(GARMIN_DIR);
			
			if (primaryStorageDirectory != null) {
				primaryStorageDirectory.mkdirs();
				
				// mkdirs() returns false when the directory already exists, so the result is
				// checked with isDirectory() instead.
				if (primaryStorageDirectory.isDirectory()) {
					primaryStorage = primaryStorageDirectory.getAbsolutePath();
				}
			}
		} else {
			
			File primaryStorageDirectory = sAppContext.getExternalFilesDir(GARMIN_DIR);
			
			if (primaryStorageDirectory != null) {
				primaryStorage = primaryStorageDirectory.getAbsolutePath();
			}
		}
		
		return primaryStorage;
	}
	
	/**
	 * Return the secondary (non-USB) storage directory, taken from the SECONDARY_STORAGE or
	 * EXTERNAL_STORAGE2 environment variables, or another possible external storage place otherwise.
	 * 
	 * @return The secondary storage directory (ending without slash symbol) if found, or the result of
	 *         {@link StorageHelper#checkForPossibleExternalStoragePlaces(Context)} otherwise.
	 * 
	 * @see #GARMIN_DIR
	 * @see #getPrimaryStorageDirectory()
	 */
	public static String getSecondaryStorageDirectory() {
	
		String rawSecondaryStorageString;
		String secondaryStorage;
		
		rawSecondaryStorageString = System.getenv("SECONDARY_STORAGE");
		
		// SECONDARY_STORAGE takes precedence. EXTERNAL_STORAGE2 is read only when the first is
		// unset or empty.
		if (TextUtils.isEmpty(rawSecondaryStorageString)) {
			rawSecondaryStorageString = System.getenv("EXTERNAL_STORAGE2");
		}
		
		if (TextUtils.isEmpty(rawSecondaryStorageString) == false) {
			// The variable may list several roots. For example,
			// "/storage/sdcard1:/storage/usbdisk" gives two entries, and the second is skipped
			// below.
			final String[] rawSecondaryStorageDirs = rawSecondaryStorageString.split(File.pathSeparator);
			
			for (final String dir : rawSecondaryStorageDirs) {
				
				// Entries containing "USB" in any case are ignored. The first remaining entry that
				// yields a directory wins.
				if (dir.toUpperCase().contains("USB") == false) {
					
					if (isDebugVersion(sAppContext)) {
						// mkdir() creates one level only, so this succeeds only if the root itself
						// exists and is writable.
						secondaryStorage = dir + File.separator + GARMIN_DIR;
						
						File secondaryDir = new File(secondaryStorage);
						secondaryDir.mkdir();
						
						if (secondaryDir.isDirectory()) {
							return secondaryStorage;
						}
						
					}
					
					StringBuffer buff = new StringBuffer(dir);
					
					buff.append(File.separator).append(ANDROID_DIR);
					buff.append(File.separator).append(DATA_DIR);
					buff.append(File.separator).append(sAppContext.getPackageName());
					buff.append(File.separator).append(FILES_DIR);
					buff.append(File.separator).append(GARMIN_DIR);
					// For example, "/storage/sdcard1/Android/data/<package>/files/Garmin", the
					// app-specific layout on that root.
					secondaryStorage = buff.toString();
					
					// Attempt to make it. mkdirs() could actually return false, but it created, so check ultimate truth.
					File secondaryDir = new File(secondaryStorage);
					secondaryDir.mkdirs();
					
					/**
					 * This doesn't actually check if we have write-permissions, but it seems to be fine for querying right now.
					 */
					if (secondaryDir.isDirectory())
						return secondaryStorage;
				}
			}
		}
		
		// Fall back to other possible external storage places.
		secondaryStorage = StorageHelper.checkForPossibleExternalStoragePlaces(sAppContext);
		
		return secondaryStorage;
	}
	
	/**
	 * Get free space for the partition that directory with the given path is located in.
	 * 
	 * @param path Path for which the partition we want the space for.
	 * 
	 * @return Free space for the partition directory located in or 0 if there was an error.
	 */
	public static long getFreeSpace(String path) {
		long availableFreeSpace = 0;
		
		if (path != null) {
			try {
				StatFs stat = new StatFs(path);
				// Both factors are widened before multiplying. For example, 1,000,000 blocks times
				// 4096 bytes is 4,096,000,000, which would overflow an int.
				availableFreeSpace = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
			} catch (Exception e) {
				// Any error while calculating will result in free space being reported at 0.
			}
		}
		
		return availableFreeSpace;
	}
	
	/**
	 * Return the shared preference that points to the proper directory for storing garmin files such as charts and databases.
	 */
	public static int getGarminDirectoryPreference() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(sAppContext);
		// Returns GARMIN_DIRECTORY_UNKNOWN when nothing has been stored yet.
		int result = prefs.getInt(GARMIN_DIRECTORY_PREF_KEY, GARMIN_DIRECTORY_UNKNOWN);

		return result;
	}
	
	/**
	 * Set the shared preference that points to the proper directory for storing garmin files such as charts and databases.
	 * 
	 * @param dirIndex
	 */
	public static void setGarminDirectoryPreference(int dirIndex) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(sAppContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(GARMIN_DIRECTORY_PREF_KEY, dirIndex);
		// commit() writes synchronously, so a read right after this call sees the new value.
		editor.commit();
	}
	
	/**
	 * Choose the external Garmin directory from the primary and secondary storage locations,
	 * using the stored preference or, if none is set, the location with a token or more free space.
	 */
	protected static void initExternalGarminDirectory() {
		String primary = NavigationApplication.getPrimaryStorageDirectory();
		String secondary = NavigationApplication.getSecondaryStorageDirectory();
		
		// Ensure that at least one external storage location is available.
		if ((primary == null) && (secondary == null)) {
			sExternalGarminDirectory = null;
		} else {
			int prefValue = NavigationApplication.getGarminDirectoryPreference();
			
			// No preference was set.
			if (prefValue == GARMIN_DIRECTORY_UNKNOWN) {
				// Primary location has a token, make it the default.
				if (NavigationApplication.isDebugVersion(sAppContext) && new File(primary + File.separator + CLIENT_TOKEN).exists()) {
					// A token file already present in the debug primary directory keeps that
					// directory in use.
					prefValue = GARMIN_DIRECTORY_PRIMARY;
				}
				else if (NavigationApplication.getFreeSpace(secondary) > NavigationApplication.getFreeSpace(primary)) {
					prefValue = GARMIN_DIRECTORY_SECONDARY;
				} 
				else {
					// Use the primary location as default.
					prefValue = GARMIN_DIRECTORY_PRIMARY;
				}
			}
			
			// Any value other than PRIMARY selects secondary. The value derived from free space is
			// not stored, so it is recomputed on each call while no preference is set.
			sExternalGarminDirectory = (prefValue == GARMIN_DIRECTORY_PRIMARY) ? primary : secondary;
		}
	}
	
	public static String getInternalGarminFolder() {
		return sAppContext.getApplicationInfo().dataDir;
	}
	
	public static String getExternalGarminFolder() {
		return sExternalGarminDirectory;
	}
	
	/**
	 * Get the client id for this device so it can be sent to the server. Synchronized so that
	 * concurrent callers don't end up with different client ids.
	 * 
	 * @return the secure ANDROID_ID, else the build serial, else "NoClientId".
	 */
	public static synchronized String getDeviceIdentifier() {
		// Fallback order: secure ANDROID_ID, then the build serial, then the literal "NoClientId".
		String androidId = getAndroidSecureId();
		if(androidId == null || androidId.isEmpty()) {
			androidId = getBuildSerial();
			if(androidId == null || androidId.isEmpty())  {
				Log.e("Garmin", "Defaulting to no client id!");
				androidId = new String("NoClientId");
			}
		}
		return androidId;
	}
	
	/**
	 * @return A 32-bit representation of a UUID identifying the client/device.
	 */
	public static synchronized String getClientGeneratedToken() {
		// The token is cached after the first successful read. On failure it stays null, so the
		// next call tries the files again.
		if (sClientToken == null) {
			String id = null;

			File tokenInternalFile = new File(getInternalGarminFolder(), CLIENT_TOKEN);
			File tokenExternalFile = new File(getExternalGarminFolder(), CLIENT_TOKEN);

			try {
				// Whichever file exists is copied to the missing one. If neither exists, a fresh
				// UUID is written to both.
				if (tokenInternalFile.exists() == false && tokenExternalFile.exists() == false) {
					id = UUID.randomUUID().toString();
					writeTokenFile(tokenInternalFile, id);
					writeTokenFile(tokenExternalFile, id);
				} else if (tokenInternalFile.exists() == false && tokenExternalFile.exists() == true) {
					id =  readTokenFile(tokenExternalFile);
					writeTokenFile(tokenInternalFile, id);
				} else if (tokenInternalFile.exists() == true && tokenExternalFile.exists() == false) {
					id =  readTokenFile(tokenInternalFile);
					writeTokenFile(tokenExternalFile, id);
				}

				String tmpTokenFromInternalFile = readTokenFile(tokenInternalFile);
				String tmpTokenFromExternalFile = readTokenFile(tokenExternalFile);

				// On disagreement the internal file wins and the external copy is overwritten.
				if(tmpTokenFromInternalFile.equals(tmpTokenFromExternalFile) == false) {
					writeTokenFile(tokenExternalFile, tmpTokenFromInternalFile);
				}

				sClientToken = tmpTokenFromInternalFile;
			} catch (Exception ex) {
				Log.e("Garmin", "Exception occoured while retrieving the client key from file", ex);
				// Returns "0" without caching, so callers see a fixed value until a later call
				// succeeds.
				return Integer.toString(0);
			}
		}
		
		// The reported id is the decimal string of the token's hash, not the token itself.
		int clientHash = Math.abs(sClientToken.hashCode());
		while (clientHash > Integer.MAX_VALUE){
			clientHash -=100;
		}
		return Integer.toString(clientHash);
	}
	
	/**
	 * @return The secure app context Settings.Secure.ANDROID_ID, null if unable to find it.
	 */
	private static String getAndroidSecureId() {
		try {
			String androidId = Settings.Secure.getString(NavigationApplication.getAppContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);

			if(androidId == null || androidId.isEmpty()) {
				Log.w("Garmin", "Failed to retrieve the secure ANDROID_ID!");
				return null;
			}

			return androidId;
		} catch(Exception ex) {
			Log.w("Garmin", "Exception occoured while trying to retrieve the secure ANDROID_ID", ex);
		}
		return null;
	}
	
	private static String getBuildSerial() {
		try {
			String serial = null;
			// SDK is a string field. A parse failure is caught below, and SERIAL is read only on
			// API level 9 and above.
			if(Integer.parseInt(Build.VERSION.SDK) >= 9) {
				serial = Build.SERIAL;
			}
			
			if(serial == null || serial.isEmpty()) {
				Log.e("Garmin", "Failed to retrieve build Serial!");
				return null;
			}
			
			return serial;
		} catch(Exception ex) {
			Log.w("Garmin", "Exception occoured while trying to retrieve the build Serial", ex);
		}
		return null;
	}
	
	private static String readTokenFile(File installation) throws IOException {
		RandomAccessFile f = null;
		try {
			f = new RandomAccessFile(installation, "r");
			// Reads the whole file. The bytes are decoded with the platform default charset,
			// matching writeTokenFile.
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			return new String(bytes);
		} finally {
			if(f != null) {
				f.close();
			}
		}
	}
	
	private static void writeTokenFile(File installation, String id) throws IOException {
		FileOutputStream out = null;
		try {
			// Truncates any existing content, so the file holds only the new id.
			out = new FileOutputStream(installation);
			out.write(id.getBytes()); 
			out.flush();
		} finally {
			if(out != null) {
				out.close();
			}
		}
	}
	
	
	@Override
	public void onCreate() {
		// Every static helper in this class depends on this context.
		sAppContext = getApplicationContext();
	}
}
