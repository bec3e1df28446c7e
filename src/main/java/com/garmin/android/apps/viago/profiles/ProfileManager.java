/*
 * Keeps device profiles in a SQLite table, caches them in a list sorted by name, and stores the
 * active profile's name in the default shared preferences. One shared instance comes from
 * instance(), which rebinds a weakly held context on every call; init reads the active name,
 * creates the database helper and fills the cache through loadProfiles, and every lookup then
 * searches that cache. Methods that change profiles write the table, reload the cache and send
 * broadcast intents. setCurrentProfile also saves the name, refreshes the notification and applies
 * the profile's wallpaper. Bitmap wallpapers are private files named "wallpaper_<id>", keyed by
 * row id.
 */
package com.garmin.android.apps.viago.profiles;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.settings.profile.IProfileManager;
import com.garmin.android.gal.settings.profile.Profile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class ProfileManager implements IProfileManager {
	/** Name of the shared preferences key holding the active profile. */
	public final static String ACTIVE_PROFILE = "active_profile";

	/**
	 * Sent by setCurrentProfile for live wallpapers, with the flattened component string in the
	 * "ComponentName" extra; this class does not set a live wallpaper itself.
	 */
	public final static String SET_LIVE_WALLPAPER_ACTION = "com.garmin.android.SET_LIVE_WALLPAPER";

	/**
	 * Also used as the database file name, so restoreProfiles deletes the file by this name.
	 */
	public final static String DEVICE_PROFILES = "device_profiles";

	/** Name of the Database file. */
	public final static String DATABASE_NAME = DEVICE_PROFILES;

	/** Version of the database. */
	public final static int DATABASE_VERSION = 2;

	/** Name of the profiles table. */
	public final static String PROFILE_TABLE_NAME = "profiles";

	/**
	 * Integer primary key; the row id becomes the Profile id and the suffix of the profile's
	 * wallpaper file.
	 */
	public final static String PROFILE_ID_COLUMN = "_id";

	public final static String PROFILE_NAME_COLUMN = "name";

	/**
	 * Holds the basis as a lowercase word such as "marine", written by getBasisString and parsed
	 * back by getBasis.
	 */
	public final static String PROFILE_RES_COLUMN = "resource";

	/**
	 * Holds one of the Profile.WALLPAPER_TYPE_* values, which decides how setCurrentProfile reads
	 * the meta data column.
	 */
	public final static String PROFILE_WALLPAPER_TYPE_COLUMN = "wallpaper_type";

	/**
	 * Holds a file name under the files dir for bitmaps, a drawable name for resources, or a
	 * flattened component name for live wallpapers.
	 */
	public final static String PROFILE_WALLPAPER_META_DATA_COLUMN = "wallpaper_data";
	
	/** Name of the Intent that gets broadcast each time a profile is added. */
	public final static String PROFILE_ADDED_ACTION = "com.garmin.android.PROFILE_ADDED";

	/**
	 * Extra keys used in the intents that this class broadcasts.
	 */
	public final static String PROFILE_NAME = "profile_name";

	public final static String PROFILE_ID = "profile_id";

	public final static String PROFILE_RES = "profile_res";

	/**
	 * Extra in PROFILE_ADDED_ACTION carrying the id of the active profile that the new profile
	 * copies from.
	 */
	public static final String COPYFROM_PROFILE_ID = "from_profile_id";

	/** Name of the Intent that gets broadcast each time a profile is removed. */
	public final static String PROFILE_REMOVED_ACTION = "com.garmin.android.PROFILE_REMOVED";
	
	/** Name of the Intent that gets broadcast each time the active profile changes. */
	public final static String ACTIVE_PROFILE_CHANGED_ACTION = "com.garmin.android.ACTIVE_PROFILE_CHANGED";

	/** Name of the Intent that gets broadcast each time the profiles changes and the profile manager needs to be re-loaded. */
	public final static String RELOAD_PROFILES_ACTION = "com.garmin.android.RELOAD_PROFILES";

	/** Name of the Intent that gets broadcast each time the profiles are restore to default. */
	public final static String RESTORE_DEFAULT_PROFILES_ACTION = "com.garmin.android.RESTORE_DEFAULT_PROFILES";

	/**
	 * Created on the first instance() call and kept for the life of the process.
	 */
	private static ProfileManager mInstance;

	/**
	 * Held weakly, so methods that need a context first check get() for null and skip their work
	 * when it has been cleared.
	 */
	private WeakReference<Context> mContextRef;

	private DatabaseHelper mDbHelper;

	/**
	 * Filled only by loadProfiles, in ascending name order; all lookups read this list, not the
	 * database.
	 */
	private List<Profile> mProfiles;

	/**
	 * The active profile is stored by name, not id, and is compared case-insensitively.
	 */
	private String mActiveProfile;

	private String[] mProjection = new String[] { PROFILE_ID_COLUMN,
			PROFILE_NAME_COLUMN, PROFILE_WALLPAPER_TYPE_COLUMN,
			PROFILE_WALLPAPER_META_DATA_COLUMN, PROFILE_RES_COLUMN, };

	/**
	 * setContext must run before init, because the helper's onCreate reads mContextRef when
	 * loadProfiles first opens a new database.
	 */
	private ProfileManager(Context context) {
		setContext(context);
		init(context);
	}

	/**
	 * Each call stores the caller's context, so broadcasts and file paths use the most recent one.
	 */
	static public ProfileManager instance(Context context) {
		if (mInstance == null) {
			mInstance = new ProfileManager(context);
		}
		mInstance.setContext(context);
		return mInstance;
	}

	private void init(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// With no saved preference, the first entry of default_profiles becomes active, which
		// matches the profile that onCreate seeds first.
		mActiveProfile = prefs.getString(ACTIVE_PROFILE, context.getResources().getStringArray(R.array.default_profiles)[0]);
		mProfiles = new ArrayList<Profile>();
		mDbHelper = new DatabaseHelper(context);
		loadProfiles();
	}

	@Override
	public void setContext(Context context) {
		mContextRef = new WeakReference<Context>(context);
	}

	/**
	 * The match is case-sensitive: "fitness" gives Fitness, but "Fitness", null or any unknown
	 * word gives Recreation.
	 */
	private Profile.Basis getBasis(String location) {
		Profile.Basis basis = Profile.Basis.Recreation;
		if (location == null) {
			basis = Profile.Basis.Recreation;
		} else if (location.equals("recreation")) {
			basis = Profile.Basis.Recreation;
		} else if (location.equals("geocaching")) {
			basis = Profile.Basis.GeoCaching;
		} else if (location.equals("automotive")) {
			basis = Profile.Basis.Automotive;
		} else if (location.equals("marine")) {
			basis = Profile.Basis.Marine;
		} else if (location.equals("fitness")) {
			basis = Profile.Basis.Fitness;
		} else if (location.equals("camera")) {
			basis = Profile.Basis.Camera;
		} else if (location.equals("classic")) {
			basis = Profile.Basis.Classic;
		} else if (location.equals("motorcycle")) {
			basis = Profile.Basis.Motorcycle;
		}
		return basis;
	}

	/**
	 * Inverse of getBasis, so a basis written by setProfileBasis reads back the same after
	 * loadProfiles.
	 */
	private String getBasisString(Profile.Basis b) {
		String basis = Profile.Basis.Recreation.name().toLowerCase();
		switch (b) {
		case Recreation:
			basis = "recreation";
			break;
		case Fitness:
			basis = "fitness";
			break;
		case Classic:
			basis = "classic";
			break;
		case Camera:
			basis = "camera";
			break;
		case Marine:
			basis = "marine";
			break;
		case GeoCaching:
			basis = "geocaching";
			break;
		case Automotive:
			basis = "automotive";
			break;
		case Motorcycle:
			basis = "motorcycle";
			break;
		}
		return basis;
	}

	/**
	 * Case-insensitive comparison; compare must not be null.
	 */
	public boolean isActiveProfile(String compare) {
		return compare.equalsIgnoreCase(mActiveProfile);
	}

	public String getActiveProfileName() {
		return mActiveProfile;
	}

	/**
	 * Returns -1 when no cached profile matches the active name.
	 */
	@Override
	public long getActiveProfileId() {
		long ret = -1;
		Profile p = getProfileByName(mActiveProfile);
		if (p != null) {
			ret = p.getId();
		}
		return ret;
	}

	@Override
	public Profile getActiveProfile() {
		return getProfileByName(mActiveProfile);
	}

	/**
	 * Case-insensitive, so "Car" counts as existing when "car" is stored.
	 */
	public boolean exists(String compare) {
		return (getProfileByName(compare) != null);
	}

	/**
	 * Names come out in cache order, which is ascending by name from the query in loadProfiles.
	 */
	public List<String> getProfiles() {
		List<String> profileNames = new ArrayList<String>(mProfiles.size());
		Profile profile;
		for (int i = 0; i < mProfiles.size(); i++) {
			profile = mProfiles.get(i);
			profileNames.add(profile.getName());
		}
		return profileNames;
	}

	/**
	 * A linear scan that returns the first case-insensitive match; name must not be null.
	 */
	public Profile getProfileByName(String name) {
		Profile profile;
		for (int i = 0; i < mProfiles.size(); i++) {
			profile = mProfiles.get(i);
			if (name.equalsIgnoreCase(profile.getName())) {
				return profile;
			}
		}
		return null;
	}

	public Profile getProfileById(long profileId) {
		Profile profile;
		for (int i = 0; i < mProfiles.size(); i++) {
			profile = mProfiles.get(i);
			if (profileId == profile.getId()) {
				return profile;
			}
		}
		return null;
	}

	/**
	 * Does nothing when the name already exists or the insert returns -1. Otherwise it broadcasts
	 * the new id, then copies the active profile's basis, wallpaper and settings onto the new row,
	 * and reloads the cache last, so the cache does not hold the new profile until then.
	 */
	public void addProfile(String profile) {
		if (!exists(profile)) {
			long id = addProfileToDb(profile);
			if (id != -1) {
				Context ctx = mContextRef.get();
				if (ctx != null) {
					Intent action = new Intent(PROFILE_ADDED_ACTION);
					action.putExtra(PROFILE_NAME, profile);
					action.putExtra(PROFILE_ID, id);
					// Receivers get the source id, so they can copy their own per-profile data
					// from it.
					action.putExtra(COPYFROM_PROFILE_ID, getActiveProfileId());
					ctx.sendBroadcast(action);
				}
				// copy the current basis and wallpaper setting
				Profile p = getActiveProfile();
				setProfileBasis(id, p.getBasis());
				int wallpaperType = p.getWallpaperType();
				// A WALLPAPER_TYPE_BITMAP wallpaper is a private file "wallpaper_<id>", so it is
				// copied under the new id. If the source is missing or the copy fails, the new row's
				// wallpaper columns stay unset.
				if (wallpaperType == Profile.WALLPAPER_TYPE_BITMAP) {
					// The source file follows the active id: with active id 3 and new id 7,
					// files/wallpaper_3 is copied to files/wallpaper_7.
					File copyfrom = new File(ctx.getFilesDir() + "/wallpaper_" + getActiveProfileId());
					File copyto = new File(ctx.getFilesDir() + "/wallpaper_" + id);
					if (copyfrom.exists()) {
						FileChannel source = null;
						FileChannel dest = null;
			            try {
			                source = new FileInputStream(copyfrom).getChannel();
			                dest = new FileOutputStream(copyto).getChannel();
			                dest.transferFrom(source, 0, source.size());
							// The wallpaper columns are written only after the transfer returns
							// without an exception.
							setProfileWallpaper(id, Profile.WALLPAPER_TYPE_BITMAP, "wallpaper_" + id);
			            } catch (FileNotFoundException fnfe) {
			            } catch (IOException e) {
			            } finally {
			                if (source != null) {
			                    try {
									source.close();
								} catch (IOException e) {
								}
			                }
			                if (dest != null) {
			                    try {
									dest.close();
								} catch (IOException e) {
								}
			                }
			            }
					}
				} else {
					// Resource and live wallpapers are copied by value, since their meta data is a
					// name and not a per-profile file.
					setProfileWallpaper(id, p.getWallpaperType(), p.getWallpaperMetaData());
				}
				SettingsManager.copySettingsToProfile(ctx, getActiveProfileId(), id);
				// The cache is reloaded so the basis and wallpaper written above show in the new
				// Profile object.
				loadProfiles();
			}
		}
	}

	public boolean renameProfile(String oldProfile, String newProfile) {
		boolean ret = false;
		// Both checks are case-insensitive, so renaming "car" to "Car" is refused because "Car"
		// already counts as existing.
		if (exists(oldProfile) && !exists(newProfile)) {
			Profile p = getProfileByName(oldProfile);
			if (p != null) {
				if (renameProfileInDb(p, newProfile)) {
					p.setName(newProfile);
					// Keeps the saved active name in step with the rename, so getActiveProfile
					// still finds the profile.
					if (mActiveProfile.equalsIgnoreCase(oldProfile)) {
						mActiveProfile = newProfile;
						saveCurrentProfile();
					}
					loadProfiles();
				}
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * The row delete, cache reload and removal broadcast happen together only when the delete
	 * succeeds. The wallpaper file and per-profile settings are cleared whenever the profile was
	 * cached and the context is still alive.
	 */
	public void removeProfile(String profile) {
		Profile p = getProfileByName(profile);
		if (p != null) {
			// remove it from the db
			Context ctx = mContextRef.get();
			if (removeProfileFromDb(p)) {
				loadProfiles();
				if (ctx != null) {
					Intent action = new Intent(PROFILE_REMOVED_ACTION);
					action.putExtra(PROFILE_NAME, profile);
					action.putExtra(PROFILE_ID, p.getId());
					ctx.sendBroadcast(action);
				}
			}
			// now delete the files
			if (ctx != null) {
				File f = new File(ctx.getFilesDir(), "wallpaper_" + p.getId());
				if (f.exists()) {
					f.delete();
				}
			}
			if (ctx != null) {
				SettingsManager.clearPreferences(ctx, p.getId());
			}
		}
	}

	public boolean setProfileWallpaper(long profileId, int type, String metaData) {
		boolean ret = false;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(PROFILE_WALLPAPER_TYPE_COLUMN, type);
		values.put(PROFILE_WALLPAPER_META_DATA_COLUMN, metaData);
		// The where clause is built from the numeric id, and the method returns true when at least
		// one row matched.
		int rows = db.update(PROFILE_TABLE_NAME, values, PROFILE_ID_COLUMN+" = "+profileId, null);
		if (rows > 0) {
			ret = true;
		}
		return ret;
	}

	public boolean setProfileBasis(long profileId, Profile.Basis basis) {
		boolean ret = false;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(PROFILE_RES_COLUMN, getBasisString(basis));
		int rows = db.update(PROFILE_TABLE_NAME, values, PROFILE_ID_COLUMN+" = "+profileId, null);
		if (rows > 0) {
			ret = true;
		}
		return ret;
	}

	/**
	 * commit writes synchronously, and the method returns true whenever the context is still
	 * alive.
	 */
	public boolean saveCurrentProfile() {
		Context context = mContextRef.get();
		if (context == null) {
			return false;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(ACTIVE_PROFILE, mActiveProfile);
		editor.commit();
		return true;
	}

	/**
	 * Resolves the name case-insensitively and then delegates to the id version.
	 */
	public boolean setCurrentProfile(String profile) {
		Profile p = getProfileByName(profile);
		if (p == null) {
			return false;
		}
		return setCurrentProfile(p.getId());
	}
	
	/**
	 * Saves the new name, then announces it twice. The sticky broadcast reaches receivers
	 * registered later, and the local one reaches in-process listeners; the profile notification,
	 * if the user keeps it on, is refreshed. After that the profile's wallpaper is applied.
	 */
	public boolean setCurrentProfile(long profileId) {
		boolean ret = false;
		Context context = mContextRef.get();		
		if (context != null) {
			Profile p = getProfileById(profileId);
			if (p != null) {
				// Takes the name from the cached profile, so the stored spelling is saved whatever
				// case the caller used.
				mActiveProfile = p.getName();
				saveCurrentProfile();

				Intent action = new Intent(ACTIVE_PROFILE_CHANGED_ACTION);
				action.putExtra(PROFILE_NAME, p.getName());
				action.putExtra(PROFILE_ID, p.getId());
				context.sendStickyBroadcast(action);
				LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
				lbm.sendBroadcast(action);
				// The ongoing notification names the active profile.
				if (SettingsManager.getShowProfileNotification(context)) {
					showNotification();
				}

				// Unknown wallpaper types leave the wallpaper as it is, but the method still
				// returns true.
				switch (p.getWallpaperType()) {
				case Profile.WALLPAPER_TYPE_BITMAP:
					// Bitmap meta data is a file name relative to the app's files dir, for example
					// "wallpaper_7".
					setWallpaperBitmap(context.getFilesDir() + "/" + p.getWallpaperMetaData());
					break;
				case Profile.WALLPAPER_TYPE_RESOURCE:
					try {
						setWallpaperResource(p.getWallpaperMetaData());
					} catch (NumberFormatException e) {
					}
					break;
				case Profile.WALLPAPER_TYPE_LIVE:
					String scn = p.getWallpaperMetaData();
					Intent broadcast = new Intent(SET_LIVE_WALLPAPER_ACTION);
					broadcast.putExtra("ComponentName", scn);
					context.sendBroadcast(broadcast);
					break;
				default:
					break;
				}
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Decodes the file, hands the bitmap to WallpaperManager and recycles it afterwards; a file
	 * that fails to decode is only logged.
	 */
	private void setWallpaperBitmap(String filename) {
		Log.d("ProfileManager", "setWallpaperBitmap");
		Context c = mContextRef.get();
		if (c != null) {
			Bitmap b = BitmapFactory.decodeFile(filename);
			if (b != null) {
				WallpaperManager wm = WallpaperManager.getInstance(c);
				try {
					wm.setBitmap(b);
					Log.d("ProfileManager", "wallpaper set");
				} catch (IOException e) {
					Log.d("ProfileManager", "Failed to set wallpaper");
				}
				b.recycle();
			} else {
				Log.d("ProfileManager", "Unable to decode file "+filename);
			}
		}
    }

	
	private void setWallpaperResource(String resId) {
		Context c = mContextRef.get();
		if (c != null) {
			WallpaperManager wm = WallpaperManager.getInstance(c);
			try {
				Resources res = c.getResources();
				// getIdentifier returns 0 when no drawable has this name, and then no wallpaper is
				// set.
				int id = res.getIdentifier(resId, "drawable", c.getPackageName());
				if (id != 0) {
					try {
						wm.setResource(id);
					} catch (Resources.NotFoundException e) {
						Log.d("ProfileManager", "Failed to set wallpaper");
					}
				}
				Log.d("ProfileManager", "wallpaper set");
			} catch (IOException e) {
				Log.d("ProfileManager", "Failed to set wallpaper");
			}
		}
    }

	/**
	 * Deleting the file means the next open of the helper runs onCreate, which seeds the default
	 * profiles again.
	 */
	public void restoreProfiles(Context context) {
		context.deleteDatabase(DATABASE_NAME);
		resetProfiles(context);
	}

	public void resetProfiles(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		String[] profiles = context.getResources().getStringArray(R.array.default_profiles);
		String active = "";
		if (profiles.length > 0) {
			active = profiles[0];
			// setCurrentProfile searches the cache as it stands before init reloads it at the end
			// of this method.
			setCurrentProfile(active);
		}
		editor.putString(ACTIVE_PROFILE, active);
		editor.commit();
		init(context);
	}

	private void loadProfiles() {
		// The cache is cleared first, so a failed query leaves it empty rather than stale.
		mProfiles.clear();
		// On first use this open creates the database through DatabaseHelper.onCreate, which seeds
		// the defaults.
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
	    Cursor c = db.query(PROFILE_TABLE_NAME, mProjection, null, null, null, null, PROFILE_NAME_COLUMN + " ASC");
	    if (c != null) {
		    for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
		    	Profile p = new Profile(
		    		c.getInt(c.getColumnIndexOrThrow(PROFILE_ID_COLUMN)),
		    		c.getString(c.getColumnIndexOrThrow(PROFILE_NAME_COLUMN)),
		    		c.getInt(c.getColumnIndexOrThrow(PROFILE_WALLPAPER_TYPE_COLUMN)),
		    		c.getString(c.getColumnIndexOrThrow(PROFILE_WALLPAPER_META_DATA_COLUMN)),
		    		getBasis(c.getString(c.getColumnIndexOrThrow(PROFILE_RES_COLUMN)))
		    	);
		    	mProfiles.add(p);
		    }
		    c.close();
	    }
	    db.close();
	}

	/**
	 * Only the name is inserted, leaving basis and wallpaper null until addProfile sets them;
	 * insert returns -1 on failure.
	 */
	private long addProfileToDb(String profile) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(PROFILE_NAME_COLUMN, profile);
		long rowId = db.insert(PROFILE_TABLE_NAME, null, values);
		db.close();
		return rowId;
	}

	private boolean renameProfileInDb(Profile p, String newName) {
		boolean ret = false;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(PROFILE_NAME_COLUMN, newName);
		int rows = db.update(PROFILE_TABLE_NAME, values, PROFILE_ID_COLUMN+" = "+p.getId(), null);
		if (rows > 0) {
			ret = true;
		}
		db.close();
		return ret;
	}

	private boolean removeProfileFromDb(Profile p) {
		boolean ret = false;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		int rows = db.delete(PROFILE_TABLE_NAME, PROFILE_ID_COLUMN+" = "+p.getId(), null);
		if (rows > 0) {
			ret = true;
		}
		db.close();
		return ret;
	}

	/**
	 * onCreate builds the table and seeds one row for each default_profiles entry, reading
	 * default_profiles_res and default_profiles_wallpaper at the same index, so those arrays must
	 * be at least as long.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(
				"CREATE TABLE " + PROFILE_TABLE_NAME + "(" +
				PROFILE_ID_COLUMN + " INTEGER PRIMARY KEY," +
				PROFILE_NAME_COLUMN + " TEXT," +
				PROFILE_RES_COLUMN + " TEXT," +
				PROFILE_WALLPAPER_TYPE_COLUMN + " INTEGER," +
				PROFILE_WALLPAPER_META_DATA_COLUMN + " TEXT" +
				");"
			);
			Context context = mContextRef.get();
			if (context != null) {
				Resources res = context.getResources();
				String[] defaults = res.getStringArray(R.array.default_profiles);
				String[] resfiles = res.getStringArray(R.array.default_profiles_res);
				String[] wallfiles = res.getStringArray(R.array.default_profiles_wallpaper);
				ContentValues values = new ContentValues();
				for (int i = 0; i < defaults.length; i++) {
					values.put(PROFILE_NAME_COLUMN, defaults[i]);
					values.put(PROFILE_RES_COLUMN, resfiles[i]);
					values.put(PROFILE_WALLPAPER_TYPE_COLUMN, Profile.WALLPAPER_TYPE_RESOURCE);
					values.put(PROFILE_WALLPAPER_META_DATA_COLUMN, wallfiles[i]);
					// values is reused across rows, but every key is overwritten on each pass, so
					// no data carries over.
					long rowId = db.insert(PROFILE_TABLE_NAME, null, values);
					Intent action = new Intent(PROFILE_ADDED_ACTION);
					action.putExtra(PROFILE_NAME, defaults[i]);
					action.putExtra(PROFILE_ID, rowId);
					action.putExtra(PROFILE_RES, resfiles[i]);
					context.sendBroadcast(action);
					// Only the first default is announced as active, which matches the fallback
					// that init reads from the preferences.
					if (i == 0) {
						Intent active = new Intent(ACTIVE_PROFILE_CHANGED_ACTION);
						active.putExtra(PROFILE_ID, rowId);
						context.sendStickyBroadcast(active);
					}
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// An upgrade drops the table and reseeds it, so user-added profiles and wallpaper
			// choices are lost.
			db.execSQL("DROP TABLE IF EXISTS " + PROFILE_TABLE_NAME);
			onCreate(db);
		}
	}

	/**
	 * Posts an ongoing notification titled with the active profile name; tapping it opens
	 * ProfileSettingsActivity in switch mode. The tag and id 1 match hideNotification, so each
	 * call replaces or cancels the same entry.
	 */
	public void showNotification() {
		Context ctx = mContextRef.get();
		if (ctx != null) {
			Notification.Builder builder = new Notification.Builder(ctx);
			builder.setContentTitle(getActiveProfileName());
			builder.setContentText(ctx.getString(R.string.RR_CURRENT_PROFILE_SUBTEXT));
			builder.setOngoing(true);
			builder.setSmallIcon(R.drawable.notification_profile);
			Intent intent = new Intent(ctx, ProfileSettingsActivity.class);
			intent.putExtra("display_mode", ProfileSettingsFragment.MODE_SWITCH);
			// FLAG_UPDATE_CURRENT with request code 1 keeps one PendingIntent and updates its
			// extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = builder.getNotification();
			nm.notify("com.garmin.android.apps.viago.profile", 1, n);
		}
	}

	public void hideNotification() {
		Context ctx = mContextRef.get();
		if (ctx != null) {
			NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel("com.garmin.android.apps.viago.profile", 1);
		}
	}

	/**
	 * Records the current system wallpaper on the active profile. With no live wallpaper, a bitmap
	 * drawable is saved as a PNG to wallpaper_<active id> and typed as a bitmap; with a live
	 * wallpaper, its flattened component is stored. Both the row and the cached Profile are
	 * updated, so no reload is needed, and a drawable that is not a bitmap records nothing.
	 */
	public void updateProfileWallpaper(Context context) {
		WallpaperManager manager = WallpaperManager.getInstance(context);
		WallpaperInfo info = manager.getWallpaperInfo();
		ProfileManager pm = ProfileManager.instance(context);
		Profile p = pm.getActiveProfile();
		if (info == null) {
			Drawable d = manager.getDrawable();
	        if (d instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable) d).getBitmap();
				try {
					String filename = "wallpaper_" + pm.getActiveProfileId();
					FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// The PNG is compressed into memory first and then written to the private file
					// in one call.
					b.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, bytes);
					fos.write(bytes.toByteArray());					
					fos.close();
					pm.setProfileWallpaper(p.getId(), Profile.WALLPAPER_TYPE_BITMAP, filename);
					p.setWallpaperType(Profile.WALLPAPER_TYPE_BITMAP);
					p.setWallpaperMetaData(filename);
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
	        }
		} else {
			ComponentName cn = info.getComponent();
			String scn = cn.flattenToString();
			pm.setProfileWallpaper(p.getId(), Profile.WALLPAPER_TYPE_LIVE, scn);		
			p.setWallpaperType(Profile.WALLPAPER_TYPE_LIVE);
			p.setWallpaperMetaData(scn);
		}
	}
}
