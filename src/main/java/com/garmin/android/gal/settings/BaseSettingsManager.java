/*
 * Stores app settings in Android SharedPreferences: one shared system file, plus one file per
 * profile named with the profile id. Each read falls back from the stored value to a defaults
 * object loaded from an XML resource chosen by the profile's basis, then to a code-level default.
 * The static helpers and the typed Setting and ListSetting objects all go through prefs,
 * systemPrefs and prefsDefaults. Those read the shared mProfileManager, so init (or
 * setUpProfileManager, then initListeners) must run before any profile-scoped call. initListeners
 * keeps a change handler and any registered listeners on the active profile's file, moves them on
 * a profile-change broadcast, and forwards each change to the background service as a key and a
 * string value.
 */
package com.garmin.android.gal.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.RemoteException;
import android.util.SparseArray;

import com.garmin.android.gal.R;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.gal.settings.profile.IProfileManager;
import com.garmin.android.gal.settings.profile.Profile;
import com.garmin.android.gal.settings.profile.Profile.Basis;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * All state and helpers are static, so every caller in the process shares one active-profile file,
 * one set of listeners and one defaults cache.
 */
@SuppressWarnings("unused")
/**
 * provides settings functions common throughout OutdoorSettings
 */
public class BaseSettingsManager
{
	private static final String TAG = "SettingsManager";
    /**
     * Points at the profile file that was active when initListeners last ran or when the
     * profile-change receiver last fired. It stays null until initListeners runs, so
     * registerSettingsChangeListener depends on that call having happened.
     */
    protected static SharedPreferences mCurrentProfilePrefs;
    /**
     * Built on the first systemPrefsDefaults call and then kept for the life of the process.
     */
    protected static SharedPreferencesDefaults mSystemPrefsDefaults = null;
    /**
     * Keyed by XML resource id rather than by profile, so every profile with the same basis shares
     * one defaults object; for example, two Marine profiles both use the entry under
     * R.xml.marine_defaults.
     */
    protected static SparseArray<SharedPreferencesDefaults> mProfilePrefsDefaults = new SparseArray<SharedPreferencesDefaults>();
    /**
     * The system file uses this name alone, and each profile file appends an underscore and the
     * profile id; for example, id 3 gives OutdoorSettings_3.
     */
    private static final String PREFS_FILE = "OutdoorSettings";

    // used by LAL to set current locale
    public static final StringSetting CurrentLocaleSetting	= new StringSetting(SettingType.SYSTEM, "CurrentLocaleSetting", "");

    /**
     * Resolved on every call rather than cached, so reads and writes follow the active profile as
     * soon as the manager reports a new id. This needs mProfileManager to be set.
     */
    protected static SharedPreferences prefs(Context  ctx)
    {
        // Get the profile manager
        IProfileManager pman = mProfileManager;

        // Return the preferences for the active profile
        return prefsForProfile(ctx, pman.getActiveProfileId());
    }

    /**
     * The file name embeds the id, so clearPreferences and copySettingsToProfile can reach any
     * profile, not just the active one.
     */
    protected static SharedPreferences prefsForProfile(Context ctx, long id)
    {
        return ctx.getSharedPreferences(PREFS_FILE + "_" + id, Context.MODE_PRIVATE);
    }

    protected static SharedPreferences systemPrefs(Context ctx)
    {
    	return ctx.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }
    
    /**
     * Loads R.xml.system_defaults on the first call, using the context passed at that time; later
     * calls return the same object whatever context they pass.
     */
    protected static SharedPreferencesDefaults systemPrefsDefaults(Context ctx)
    {
    	if(mSystemPrefsDefaults == null)
    		mSystemPrefsDefaults = new SharedPreferencesDefaults(ctx, R.xml.system_defaults);
    	return mSystemPrefsDefaults;
    }
    
    /**
     * Chooses the defaults object for the active profile's basis and falls back to the recreation
     * set when no profile is active. Each resource is loaded at most once and then served from
     * mProfilePrefsDefaults.
     */
    protected static SharedPreferencesDefaults prefsDefaults(Context ctx)
    {
        // Get the profile manager and the active profile
        IProfileManager pman = mProfileManager;
        Profile prof = pman.getActiveProfile();
        
        Basis basis = null;
        if(prof != null)
        	basis = prof.getBasis();
        
        int defaultResource = resourceIdForBasis(basis);
        
        SharedPreferencesDefaults defaults = mProfilePrefsDefaults.get(defaultResource);
    	
	    // Load and cache the defaults for this basis on first use
    	if(defaults == null)
    	{
	    	defaults = new SharedPreferencesDefaults(ctx, defaultResource);
	    	mProfilePrefsDefaults.put(defaultResource, defaults);
    	}
    	
    	return defaults;
	}
    
	/**
	 * Maps a basis to its XML defaults resource. For example, Motorcycle gives
	 * motorcycle_defaults, while null or any basis not listed in the switch gives
	 * recreation_defaults.
	 */
	protected static int resourceIdForBasis(Basis basis)
	{
		int resource_id;
		
	    if(basis == null)
	    {
	    	resource_id = R.xml.recreation_defaults;
	    }
	    else
	    {
	    	switch(basis)
	    	{
		    	case Camera:
		    		resource_id = R.xml.camera_defaults;
		    		break;
		    	case Automotive:
		    		resource_id = R.xml.automotive_defaults;
		    		break;
		    	case Classic:
		    		resource_id = R.xml.classic_defaults;
		    		break;
		    	case Fitness:
		    		resource_id = R.xml.fitness_defaults;
		    		break;
		    	case GeoCaching:
		    		resource_id = R.xml.geocaching_defaults;
		    		break;
		    	case Marine:
		    		resource_id = R.xml.marine_defaults;
		    		break;
		    	case Motorcycle:
		    		resource_id = R.xml.motorcycle_defaults;
		    		break;
		    	default:
		    		resource_id = R.xml.recreation_defaults;
		    		break;		    		
	    	}
	    }
        return resource_id;
	}

	/**
	 * Needs mProfileManager set first, because it calls prefs straight away. Each call registers
	 * one more broadcast receiver and adds the handler again.
	 */
	public static void initListeners(Context ctx)
	{
        // Fetch the current preference instance and set up a listener
        mCurrentProfilePrefs = prefs(ctx);
        mCurrentProfilePrefs.registerOnSharedPreferenceChangeListener(mSettingsChangeHandler);
        // (set before the receiver below, which a sticky profile change reaches at once)

        // Move the listeners over when the active profile changes
        ctx.registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // unregister from the old profiles pref
            	mCurrentProfilePrefs.unregisterOnSharedPreferenceChangeListener(mSettingsChangeHandler);
                // Shares the lock with the register and unregister methods, so the listener map
                // and mCurrentProfilePrefs do not change while this loop walks or swaps them.
                synchronized (mCurrentProfileListenerLock)
                {
                	for(SharedPreferences.OnSharedPreferenceChangeListener listener: mCurrentProfileListeners.keySet())
                	{
                		mCurrentProfilePrefs.unregisterOnSharedPreferenceChangeListener(listener);
                	}
                	
                    // The new file is whichever profile mProfileManager reports as active at the
                    // moment the broadcast is handled.
                    mCurrentProfilePrefs = prefs(context);                    	
                }

                // register on the new profiles pref
                mCurrentProfilePrefs.registerOnSharedPreferenceChangeListener(mSettingsChangeHandler);
                synchronized (mCurrentProfileListenerLock)
                {
                	// Only listeners still present in the weak map are reattached; any that were
                	// garbage-collected have already left the map's keys.
                	for(SharedPreferences.OnSharedPreferenceChangeListener listener: mCurrentProfileListeners.keySet())
                	{
                		mCurrentProfilePrefs.registerOnSharedPreferenceChangeListener(listener);
                	}
                }
            }
        }, new IntentFilter("com.garmin.android.ACTIVE_PROFILE_CHANGED"));

        // Set up a listener for the system settings
        systemPrefs(ctx).registerOnSharedPreferenceChangeListener(mSettingsChangeHandler);
        
	}

    // Handles changes to the current profile's and the system settings
    private static final OnSharedPreferenceChangeListener mSettingsChangeHandler = new
            OnSharedPreferenceChangeListener()
    {
        /**
         * Reports the changed setting, as a string, to the background service.
         * The value's type is unknown, so each getter is tried until one fits.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
        {
        	// Starts as null so the loop runs. Each typed getter throws ClassCastException when
        	// the stored value has another type, which leaves value null for the next attempt.
        	String value = null;
        	// The whole chain is retried until one getter succeeds.
        	while(value == null)
        	{
	        	try
	        	{
	        		// Catches stored strings and also keys that were removed, since a missing key
	        		// returns the empty default; a removed key is therefore reported as an empty
	        		// string.
	        		value = sharedPreferences.getString(key, "");
        		}
	        	catch(ClassCastException cce) { /* ignore */ }
	        	if(value == null)
	        	try
	        	{
	        		// Integers are reported as decimal text; for example, a stored 5 is sent as
	        		// "5".
	        		value = Integer.valueOf(sharedPreferences.getInt(key, 0)).toString();
        		}
	        	catch(ClassCastException cce) { /* ignore */ }
	        	if(value == null)
	        	try
	        	{
	        		// Booleans are sent as "true" or "false".
	        		value = Boolean.valueOf(sharedPreferences.getBoolean(key, false)).toString();
	        	}
	        	catch(ClassCastException cce) { /* ignore */ }
	        	if(value == null)
	        	try
	        	{
	        		// Floats use Float.toString; for example, 1.5f is sent as "1.5".
	        		value = Float.valueOf(sharedPreferences.getFloat(key, 0.0f)).toString();
	        	}
	        	catch(ClassCastException cce) { /* ignore */ }
	        	if(value == null)
	        	try
	        	{
	        		value = Long.valueOf(sharedPreferences.getLong(key, 0)).toString();
	        	}
	        	catch(ClassCastException cce) { /* ignore */ }
	        	if(value == null)
	        	try
	        	{
	        		// A string set is sent in its bracketed toString form; for example, a set
	        		// holding a and b gives "[a, b]" or "[b, a]", because HashSet order is not
	        		// fixed.
	        		value = sharedPreferences.getStringSet(key, new HashSet<String>()).toString();
	        	}
	        	catch(ClassCastException cce) { /* ignore */ }
        	}
        		    	
        	// Errors from reaching the service are swallowed, so they never propagate back into
        	// the preferences change callback.
        	try
        	{
	        	// tell the background service
	        	ServiceManager.getService().notifySettingChange(key, value);
        	}
        	catch(RemoteException e)
        	{ /* ignore */ }
        	catch(GarminServiceException e)
        	{ /* ignore */ }
        }
    };
    
    /**
     * Guards mCurrentProfileListeners together with the swap of mCurrentProfilePrefs.
     */
    protected final static Object mCurrentProfileListenerLock = new Object ();    	
    /**
     * A shared placeholder value: only the map's keys matter, so the map acts as a weak set of
     * listeners.
     */
    protected final static Object mListenerObject = new Object();
    /**
     * Weak keys let a listener that nothing else holds drop out of the set without an explicit
     * unregister call.
     */
    protected final static WeakHashMap<OnSharedPreferenceChangeListener, Object> mCurrentProfileListeners = new WeakHashMap<OnSharedPreferenceChangeListener, Object>();

    /**
     * Registers the listener on the system file and on the current profile file, and records it so
     * the profile-change receiver moves it to the next active profile.
     */
    public static void registerSettingsChangeListener(Context context, OnSharedPreferenceChangeListener listener)
    {
        systemPrefs(context).registerOnSharedPreferenceChangeListener(listener);

        synchronized (mCurrentProfileListenerLock)
        {
        	mCurrentProfileListeners.put(listener, mListenerObject);
        	mCurrentProfilePrefs.registerOnSharedPreferenceChangeListener(listener);
        }
    }    

    /**
     * Undoes registerSettingsChangeListener on both files; removing a listener that was never
     * added leaves the map unchanged.
     */
    public static void unregisterSettingsChangeListener(Context context, OnSharedPreferenceChangeListener listener)
    {
        systemPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);

        synchronized (mCurrentProfileListenerLock)
        {
        	mCurrentProfileListeners.remove(listener);
            mCurrentProfilePrefs.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }
    
    /**
     * The system getters read only the shared file and skip the XML defaults, so defValue alone
     * covers a missing key.
     */
    protected static int getIntSystemPreference(Context ctx, String prefName, int defValue)
    {
    	return systemPrefs(ctx).getInt(prefName, defValue);
    }
    
    protected static String getStringSystemPreference(Context ctx, String prefName, String defValue)
    {
    	return systemPrefs(ctx).getString(prefName, defValue);
    }
    
    protected static boolean getBooleanSystemPreference(Context ctx, String prefName, boolean defValue)
    {
    	return systemPrefs(ctx).getBoolean(prefName, defValue);
    }
    
    /**
     * commit writes synchronously before returning; its boolean result is ignored, as in every
     * setter here.
     */
    protected static void setSystemPreference(Context ctx, String prefName, int value)
    {
    	Editor editor = systemPrefs(ctx).edit();
    	editor.putInt(prefName, value);
    	editor.commit();
    }
    
    protected static void setSystemPreference(Context ctx, String prefName, String value)
    {
    	Editor editor = systemPrefs(ctx).edit();
    	editor.putString(prefName, value);
    	editor.commit();
    }
    
    protected static void setSystemPreference(Context ctx, String prefName, boolean value)
    {
    	Editor editor = systemPrefs(ctx).edit();
    	editor.putBoolean(prefName, value);
    	editor.commit();
    }

    protected static void removeSystemPreference(Context ctx, String prefName)
    {
    	Editor editor = systemPrefs(ctx).edit();
    	editor.remove(prefName);
    	editor.commit();
    }
    
    /**
     * Nested fallback: the basis defaults object is asked first, with defValue as its own
     * fallback, and its answer becomes the fallback for the stored profile value.
     */
    protected static int getIntPreference(Context ctx, String prefName, int defValue)
    {
    	return prefs(ctx).getInt(prefName, prefsDefaults(ctx).getInt(prefName, defValue));
    }

    protected static String getStringPreference(Context ctx, String prefName, String defValue)
    {
    	return prefs(ctx).getString(prefName, prefsDefaults(ctx).getString(prefName, defValue));
    }

    protected static boolean getBooleanPreference(Context ctx, String prefName, boolean defValue)
    {
    	return prefs(ctx).getBoolean(prefName, prefsDefaults(ctx).getBoolean(prefName, defValue));
    }

    /**
     * Stores an enum as its ordinal, under the simple name of the enum's class. EnumSet.allOf
     * lists constants in ordinal order, so indexing its array recovers the constant; for example,
     * ordinal 2 of GuidanceTextOptions gives ALWAYS.
     */
    protected static <T extends Enum<T>> T getEnumPreference(Context ctx, T defValue)
    {
    	Enum<T> retVal;
    	String tmp = defValue.getClass().getSimpleName();
    	try
    	{
    		int val = getIntPreference(ctx, tmp, defValue.ordinal());
	    	retVal = (Enum<T>) EnumSet.allOf(defValue.getClass()).toArray()[val];
    	}
    	catch(ArrayIndexOutOfBoundsException e)
    	{
    		// An ordinal past the last constant throws ArrayIndexOutOfBoundsException; the stored
    		// value is then deleted so that the retry uses the basis default or defValue's
    		// ordinal.
    		removePreference(ctx, tmp);
    		// If the defaults also yield an out-of-range ordinal, this second read throws out of
    		// the method.
    		int val = getIntPreference(ctx, tmp, defValue.ordinal());
	    	retVal = (Enum<T>) EnumSet.allOf(defValue.getClass()).toArray()[val];
    	}
    	return (T)retVal;
    }
    
    protected static void setPreference(Context ctx, String prefName, int value)
    {
    	Editor editor = prefs(ctx).edit();
    	editor.putInt(prefName, value);
    	editor.commit();
    }
    
    protected static void setPreference(Context ctx, String prefName, String value)
    {
    	Editor editor = prefs(ctx).edit();
    	editor.putString(prefName, value);
    	editor.commit();
    }
    
    protected static void setPreference(Context ctx, String prefName, boolean value)
    {
    	Editor editor = prefs(ctx).edit();
    	editor.putBoolean(prefName, value);
    	editor.commit();
    }
    
    /**
     * The key is the enum's simple class name, matching getEnumPreference, so one value is kept
     * per enum type per profile.
     */
    protected static <T extends Enum<T>> void setPreference(Context ctx, T setting)
    {
    	setPreference(ctx, setting.getClass().getSimpleName(), setting.ordinal());
    }

    protected static void removePreference(Context ctx, String prefName)
    {
    	Editor editor = prefs(ctx).edit();
    	editor.remove(prefName);
    	editor.commit();
    }

    /**
     * Empties the given profile's file whether or not that profile is active.
     */
    public static void clearPreferences(Context ctx, long profileId)
    {
        Editor editor = prefsForProfile(ctx, profileId).edit();
        editor.clear();
        editor.commit();
    }
    
    /*
     * copies all settings of one profile into another profile,
     * replacing whatever the target profile had stored
     */
    public static void copySettingsToProfile(Context ctx, long fromId, long toId)
    {
    	SharedPreferences fromPrefs = prefsForProfile(ctx, fromId);
    	SharedPreferences toPrefs = prefsForProfile(ctx, toId);

    	// A single editor both clears and fills. Android applies clear before any puts when it
    	// commits, so the copied values survive even though clear comes first.
    	Editor ed = toPrefs.edit();
    	
    	// clear out all settings first
    	ed.clear();
    	

    	// Each entry is restored with the put method matching its runtime type, so an int stays an
    	// int, a set stays a set, and so on.
    	Map<String,?> prefMap = fromPrefs.getAll();
    	
    	for(Map.Entry<String, ?> entry:prefMap.entrySet())
    	{
    	    String key 		= entry.getKey();
    	    Object value 	= entry.getValue();
    	    if(value instanceof Boolean)
    	    	ed.putBoolean(key, ((Boolean) value).booleanValue());
    	    else if(value instanceof Float)
    	    	ed.putFloat(key, ((Float) value).floatValue());
    	    else if(value instanceof Integer)
    	    	ed.putInt(key, ((Integer) value).intValue());
    	    else if(value instanceof Long)
    	    	ed.putLong(key, ((Long) value).longValue());
    	    else if(value instanceof String)
    	    	ed.putString(key, ((String) value));
    	    else if(value instanceof Set<?>)
    	    	ed.putStringSet(key, (Set<String>)value);
    	}
    	
    	// A single commit, so the target file moves from its old contents to the copy in one
    	// write.
    	ed.commit();
    }

	/**
	 * Kept in the system file, so it is shared by all profiles. It reads true until it is set.
	 */
	private static final  String SHOW_PROFILE_NOTIFICATION_PREF      = "show_profile_notification";

	public static void setShowProfileNotification(Context ctx, boolean enable)
	{
		setSystemPreference(ctx, SHOW_PROFILE_NOTIFICATION_PREF, enable);
	}
	
	public static boolean getShowProfileNotification(Context ctx)
	{
		return getBooleanSystemPreference(ctx, SHOW_PROFILE_NOTIFICATION_PREF, true);
	}

    /*
     * Trip Computer Panels
     *
     */

    private static final String TRIPCOMPUTER_PANEL_PREFIX     = "tripcomputer_panel";
    /**
     * Suffixed with the mode, giving one panel mode per mode.
     */
    private static final String TRIPCOMPUTER_PANEL_MODE       = "tripcomputer_panel_mode";
    /**
     * Unsuffixed, so a profile has one panel count shared across all modes.
     */
    private static final String TRIPCOMPUTER_NUM_PANELS       = "tripcomputer_num_panels";
    private static final String TRIPCOMPUTER_LOCK_PANELS       = "tripcomputer_lock_panels";

    /**
     * Writes one key per panel, built as itemPrefix + mode + "tripcomputer_panel" + index; for
     * example, prefix "a", mode 1 and index 0 give a1tripcomputer_panel0. Each panel commits
     * separately.
     */
    public static void setTripComputerPanels(Context ctx, int mode, String itemPrefix,  int[] tripComputerPanels)
    {
        for (int i = 0; i < tripComputerPanels.length; ++i)
        {
            setPreference(ctx, itemPrefix + mode + TRIPCOMPUTER_PANEL_PREFIX + i, tripComputerPanels[i]);
        }
    }

    /**
     * For example, mode 2 is stored under tripcomputer_panel_mode2 in the active profile's file.
     */
    public static void setTripComputerPanelMode(Context ctx, int mode, int panelMode)
    {
        setPreference(ctx, TRIPCOMPUTER_PANEL_MODE + mode, panelMode);
    }

    public static void setTripComputerNumPanels(Context ctx, int num)
    {
        setPreference(ctx, TRIPCOMPUTER_NUM_PANELS, num);        	
    }

    /**
     * 0 is only the last fallback, after the profile file and the basis defaults.
     */
    public static int getTripComputerNumPanels(Context ctx)
    {
    	return getIntPreference(ctx, TRIPCOMPUTER_NUM_PANELS, 0);
    }

    public static void setTripComputerLockPanels(Context ctx, boolean lock)
    {
    	setPreference(ctx, TRIPCOMPUTER_LOCK_PANELS, lock);
    }

    /**
     * false is only the last fallback, after the profile file and the basis defaults.
     */
    public static boolean getTripComputerLockPanels(Context ctx)
    {
    	return getBooleanPreference(ctx, TRIPCOMPUTER_LOCK_PANELS, false);
    }

    /**
     *  Dashboards
     */
    public enum DashboardType
    {
        /**
         * Stored by ordinal, so inserting or reordering constants changes the meaning of values
         * already saved.
         */
        NONE,
        ALTIMETER,
        AUTOMOTIVE,
        COMPASS,
        RECREATIONAL,
        OUTDOOR,
        STOPWATCH,
        SMALL_DATA,
        LARGE_DATA,
        STATUS,
        FAVORITES,
        SATELLITE,
        GEOCACHE,
        NUVI
    }

    public enum GuidanceTextOptions
    {
    	/**
    	 * Order matters in the same way whenever this enum is stored through the ordinal-based
    	 * helpers.
    	 */
    	NEVER,
    	WHEN_NAVIGATING,
    	ALWAYS
    }
    
    private static final String DASHBOARD_PREFIX = "dashboard_";

    /**
     * One dashboard per activeProfile string, stored as an ordinal under dashboard_ plus that
     * string in the active profile's file.
     */
    public static void setDashboardType(Context ctx, DashboardType dashboardType, String activeProfile)
    {
        setPreference(ctx, DASHBOARD_PREFIX + activeProfile, dashboardType.ordinal());
    }

    public static DashboardType getDashboardType(Context ctx, String activeProfile, DashboardType defaultDashboard)
    {
        int intVal = getIntPreference(ctx, DASHBOARD_PREFIX + activeProfile, defaultDashboard.ordinal());

        // Unlike getEnumPreference, an out-of-range stored ordinal is not recovered here and
        // throws ArrayIndexOutOfBoundsException.
        return DashboardType.values()[intVal];
    }

	/**
	 * Static and null until setUpProfileManager runs; every profile-scoped read and write
	 * dereferences it.
	 */
	protected static IProfileManager mProfileManager = null;
	
	public static void setUpProfileManager(IProfileManager profileManager)
	{
		mProfileManager = profileManager;
	}
	
	/**
	 * Order matters: initListeners calls prefs, which needs the manager set on the line above.
	 */
	public static void init(IProfileManager pman, Context ctx)
	{
		BaseSettingsManager.setUpProfileManager(pman);
		BaseSettingsManager.initListeners(ctx);
	}

	/**
	 * The value constructor wraps a fixed default; the other accepts any AbstractDefault, whose
	 * getDefault is called on every read. The other typed Setting classes below follow the same
	 * pattern.
	 */
	public static class BooleanSetting extends Setting<Boolean>
	{
		public BooleanSetting(SettingType type, String key, Boolean defValue)
		{
			super(type, key, new Default<Boolean>(defValue), new BooleanGetterSetter());
		}
		
		public BooleanSetting(SettingType type, String key, AbstractDefault<Boolean> def)
		{
			super(type, key, def, new BooleanGetterSetter());
		}
	}
	
	public static class IntSetting extends Setting<Integer>
	{
		public IntSetting(SettingType type, String key, Integer defValue)
		{
			super(type, key, new Default<Integer>(defValue), new IntGetterSetter());
		}
		
		public IntSetting(SettingType type, String key, AbstractDefault<Integer> def)
		{
			super(type, key, def, new IntGetterSetter());
		}
	}

	public static class FloatSetting extends Setting<Float>
	{
		public FloatSetting(SettingType type, String key, Float defValue)
		{
			super(type, key, new Default<Float>(defValue), new FloatGetterSetter());
		}
		
		public FloatSetting(SettingType type, String key, AbstractDefault<Float> def)
		{
			super(type, key, def, new FloatGetterSetter());
		}
	}

	/**
	 * Doubles go through DoubleGetterSetter, which stores them as strings.
	 */
	public static class DoubleSetting extends Setting<Double>
	{
		public DoubleSetting(SettingType type, String key, Double defValue)
		{
			super(type, key, new Default<Double>(defValue), new DoubleGetterSetter());
		}
		
		public DoubleSetting(SettingType type, String key, AbstractDefault<Double> def)
		{
			super(type, key, def, new DoubleGetterSetter());
		}
	}

	public static class LongSetting extends Setting<Long>
	{
		public LongSetting(SettingType type, String key, Long defValue)
		{
			super(type, key, new Default<Long>(defValue), new LongGetterSetter());
		}
		
		public LongSetting(SettingType type, String key, AbstractDefault<Long> def)
		{
			super(type, key, def, new LongGetterSetter());
		}
	}

	/**
	 * The ordinal is stored under the given key, not the class name, so several settings of one
	 * enum type can coexist.
	 */
	public static class EnumSetting<T extends Enum<T>> extends Setting<T>
	{
		public EnumSetting(SettingType type, String key, T defValue)
		{
			super(type, key, new Default<T>(defValue), new EnumGetterSetter<T>());
		}
		
		public EnumSetting(SettingType type, String key, AbstractDefault<T> def)
		{
			super(type, key, def, new EnumGetterSetter<T>());
		}
	}
	
	public static class StringSetting extends Setting<String>
	{
		public StringSetting(SettingType type, String key, String defValue)
		{
			super(type, key, new Default<String>(defValue), new StringGetterSetter());
		}
		
		public StringSetting(SettingType type, String key, AbstractDefault<String> def)
		{
			super(type, key, def, new StringGetterSetter());
		}
	}
	
	/**
	 * Binds a key to a scope and a typed accessor. SYSTEM uses the shared file and the system XML
	 * defaults; PROFILE uses the active profile's file and basis defaults. Both are resolved again
	 * on every get and set.
	 */
	public static class Setting<T>
	{
		protected SettingType mType;
		protected String mKey;
		protected AbstractDefault<T> mDefault;
		protected SettingGetterSetter<T> mSettingGetterSetter;
		
		public Setting(SettingType type, String key, AbstractDefault<T> def, SettingGetterSetter<T> sgs)
		{
			mType = type;
			mKey 	= key;
			mDefault = def;
			mSettingGetterSetter = sgs;
		}

		/**
		 * Fallback order: stored value, then the XML defaults object, then mDefault's value, which
		 * is recomputed on each call.
		 */
		public T get(Context ctx)
		{
			return mSettingGetterSetter.get(prefs(ctx), prefsDefaults(ctx), mKey, mDefault.getDefault());
		}
		
		public void set(Context ctx, T value)
		{
			mSettingGetterSetter.set(prefs(ctx), mKey, value);
		}
		
		/**
		 * This method shadows the outer static prefs inside the class, which is why the profile
		 * branch is qualified with BaseSettingsManager.
		 */
		protected SharedPreferences prefs(Context ctx)
		{
			return (mType.equals(SettingType.SYSTEM)?systemPrefs(ctx):BaseSettingsManager.prefs(ctx));			
		}

		protected SharedPreferencesDefaults prefsDefaults(Context ctx)
		{
			return (mType.equals(SettingType.SYSTEM)?systemPrefsDefaults(ctx):BaseSettingsManager.prefsDefaults(ctx));			
		}
		
		
		public String getKey()
		{
			return mKey;
		}
	}

	protected enum SettingType
	{
		SYSTEM,
		PROFILE;
	}

	/**
	 * Pairs a typed read with a typed write so Setting and ListSetting stay type-agnostic. get
	 * receives the defaults object so each type can look up its own XML default.
	 */
	protected static abstract class SettingGetterSetter<T>
	{
		public abstract T get(SharedPreferences prefs, SharedPreferencesDefaults defaults, String key, T defValue);
		public abstract void set(SharedPreferences prefs, String key, T value);
	}
	
	protected static class BooleanGetterSetter extends SettingGetterSetter<Boolean>
	{
		public Boolean get(SharedPreferences prefs, SharedPreferencesDefaults defaults, String key, Boolean defValue)
		{
			return Boolean.valueOf(prefs.getBoolean(key, defaults.getBoolean(key, defValue)));
		}
		
		public void set(SharedPreferences prefs, String key, Boolean value)
		{
	    	Editor editor = prefs.edit();
	    	editor.putBoolean(key, value);
	    	editor.commit();
		}
	}

	protected static class FloatGetterSetter extends SettingGetterSetter<Float>
	{
		public Float get(SharedPreferences prefs, SharedPreferencesDefaults defaults, String key, Float defValue)
		{
			return Float.valueOf(prefs.getFloat(key, defaults.getFloat(key, defValue)));
		}
		
		public void set(SharedPreferences prefs, String key, Float value)
		{
	    	Editor editor = prefs.edit();
	    	editor.putFloat(key, value);
	    	editor.commit();
		}
	}

	protected static class DoubleGetterSetter extends SettingGetterSetter<Double>
	{
		public Double get(SharedPreferences prefs, SharedPreferencesDefaults defaults, String key, Double defValue)
		{
			// doubles are stored as strings
			String tmp = prefs.getString(key, defaults.getString(key, defValue.toString()));
			// A stored string that is not a number makes parseDouble throw NumberFormatException.
			return Double.parseDouble(tmp);	    		
		}
		
		public void set(SharedPreferences prefs, String key, Double value)
		{
	    	Editor editor = prefs.edit();
	    	editor.putString(key, value.toString());
	    	editor.commit();
		}
	}
	
	protected static class IntGetterSetter extends SettingGetterSetter<Integer>
	{
		public Integer get(SharedPreferences prefs, SharedPreferencesDefaults defaults, String key, Integer defValue)
		{
			return Integer.valueOf(prefs.getInt(key, defaults.getInt(key, defValue)));
		}
		
		public void set(SharedPreferences prefs, String key, Integer value)
		{
	    	Editor editor = prefs.edit();
	    	editor.putInt(key, value);
	    	editor.commit();
		}
	}
	
	protected static class LongGetterSetter extends SettingGetterSetter<Long>
	{
		public Long get(SharedPreferences prefs, SharedPreferencesDefaults defaults, String key, Long defValue)
		{
			return Long.valueOf(prefs.getLong(key, defaults.getLong(key, defValue)));
		}
		
		public void set(SharedPreferences prefs, String key, Long value)
		{
	    	Editor editor = prefs.edit();
	    	editor.putLong(key, value);
	    	editor.commit();
		}
	}
	
	/**
	 * Same recovery as getEnumPreference: an out-of-range stored ordinal is removed and the read
	 * retried, so the XML default or defValue decides.
	 */
	protected static class EnumGetterSetter<T extends Enum<T>> extends SettingGetterSetter<T>
	{
		public T get(SharedPreferences prefs, SharedPreferencesDefaults defaults, String key, T defValue)
		{
			Enum<?> retVal;
			try
			{
				int ndx = prefs.getInt(key, defaults.getInt(key, defValue.ordinal()));
				retVal = (Enum<?>) EnumSet.allOf(defValue.getClass()).toArray()[ndx];			
			}
			catch(ArrayIndexOutOfBoundsException e)
			{
				// This removal commits, so change listeners on that file hear about the key,
				// including the service forwarder.
				prefs.edit().remove(key).commit();
				int ndx = prefs.getInt(key, defaults.getInt(key, defValue.ordinal()));
				retVal = (Enum<?>) EnumSet.allOf(defValue.getClass()).toArray()[ndx];			
			}
			return (T)retVal;
		}
		
		public void set(SharedPreferences prefs, String key, T value)
		{
			Editor editor = prefs.edit();
			editor.putInt(key,value.ordinal());
			editor.commit();
		}
	}
	
	protected static class StringGetterSetter extends SettingGetterSetter<String>
	{
		public String get(SharedPreferences prefs, SharedPreferencesDefaults defaults, String key, String defValue)
		{
			return prefs.getString(key, defaults.getString(key, defValue));
		}
		
		public void set(SharedPreferences prefs, String key, String value)
		{
	    	Editor editor = prefs.edit();
	    	editor.putString(key, value);
	    	editor.commit();
		}
	}

	/**
	 * getDefault is called on every read, so a subclass can compute its default at read time.
	 */
	protected static abstract class AbstractDefault<T> 
	{
		public abstract T getDefault();
	}
	
	protected static class Default<T> extends AbstractDefault<T>
	{
		T mDefaultValue;
		
		public Default(T defValue)
		{
			mDefaultValue = defValue;
		}
		
		public T getDefault()
		{
			return mDefaultValue;
		}
	}
	
    /*
     * this section deals with lists of settings, stored under "key##index"
     */
    protected static abstract class AbstractListDefaults<T>
    {
    	public abstract T getDefaultAtIndex(int ndx);
    }

	/**
	 * Gives a default per index. An index outside the list falls back to the first element; for
	 * example, defaults [a, b] at index 5 give a. An empty list throws NoSuchElementException from
	 * next.
	 */
	protected static class ListDefaults<T> extends AbstractListDefaults<T>
    {
    	List<T> mDefaultValues;
    	
    	public ListDefaults(T[] defValues)
    	{
    		// Arrays.asList wraps the array without copying, so later writes into the array show
    		// up here.
    		mDefaultValues = Arrays.asList(defValues);
    	}
    	
    	public ListDefaults(List<T> defValues)
    	{
    		mDefaultValues = defValues;
    	}
    	
    	public T getDefaultAtIndex(int ndx)
    	{
    		if(mDefaultValues != null && ndx >= 0 && ndx < mDefaultValues.size())
    		{
    			return mDefaultValues.get(ndx);
    		}
    		else
    		{
    			// since there wasn't a default found, just return the first item
    			return mDefaultValues.iterator().next();
    		}
    	}
    }
    
    /**
     * Returns the same default for every index.
     */
    protected static class SingleListDefaults<T> extends AbstractListDefaults<T>
    {
    	T mDefaultValue;
    	
    	public SingleListDefaults(T defValue)
    	{
    		mDefaultValue = defValue;
    	}
    	
    	public T getDefaultAtIndex(int ndx)
    	{
    		return mDefaultValue;
    	}
    }

	/**
	 * Each element is stored under its own key, mKey + "##" + index; for example, key route at
	 * index 2 becomes route##2. No length is stored, so callers track which indices exist.
	 */
	public static class ListSetting<T>
	{
		SettingType mType;
		String mKey;
		SettingGetterSetter<T> mSettingGetterSetter;
		AbstractListDefaults<T> mDefaults;
		
		public ListSetting(SettingType type, String key, AbstractListDefaults<T> defaults, SettingGetterSetter<T> sgs)
		{
			mType = type;
			mKey 	= key;
			mSettingGetterSetter = sgs;
			mDefaults = defaults;
		}

		public T getAtIndex(Context ctx, int ndx)
		{
			return mSettingGetterSetter.get(prefs(ctx), prefsDefaults(ctx), mKey + "##" + String.valueOf(ndx), mDefaults.getDefaultAtIndex(ndx));
		}
		
		public void setAtIndex(Context ctx, int ndx, T value)
		{
			mSettingGetterSetter.set(prefs(ctx), mKey + "##" + String.valueOf(ndx), value);
		}
		
		/**
		 * Removes only that one key. Other indices keep their positions, and reading the removed
		 * index returns its default again.
		 */
		public void removeAtIndex(Context ctx, int ndx)
		{
	    	Editor editor = prefs(ctx).edit();
	    	editor.remove(mKey + "##" + String.valueOf(ndx));
	    	editor.commit();
		}

		protected SharedPreferences prefs(Context ctx)
		{
			return (mType.equals(SettingType.SYSTEM)?systemPrefs(ctx):BaseSettingsManager.prefs(ctx));			
		}

		protected SharedPreferencesDefaults prefsDefaults(Context ctx)
		{
			return (mType.equals(SettingType.SYSTEM)?systemPrefsDefaults(ctx):BaseSettingsManager.prefsDefaults(ctx));			
		}

	}

	/**
	 * The key is the enum's simple class name, so two enum list settings of the same enum type in
	 * one scope read and write the same keys.
	 */
	public static class EnumListSetting<T extends Enum<T>> extends ListSetting<T>
	{
		public EnumListSetting(SettingType type, T defValue)
		{
			super(type, defValue.getClass().getSimpleName(), new SingleListDefaults<T>(defValue), new EnumGetterSetter<T>());
		}

		public EnumListSetting(SettingType type, AbstractListDefaults<T> defaults)
		{
			// Calls getDefaultAtIndex(0) during construction, so the defaults must produce an
			// element at index 0.
			super(type, defaults.getDefaultAtIndex(0).getClass().getSimpleName(), defaults, new EnumGetterSetter<T>());
		}
	}

	public static class BooleanListSetting extends ListSetting<Boolean>
	{
		public BooleanListSetting(SettingType type, String key, Boolean defValue)
		{
			super(type, key, new SingleListDefaults<Boolean>(defValue), new BooleanGetterSetter());
		}

		public BooleanListSetting(SettingType type, String key, AbstractListDefaults<Boolean> defaults)
		{
			super(type, key, defaults, new BooleanGetterSetter());
		}
	}

	public static class IntListSetting extends ListSetting<Integer>
	{
		public IntListSetting(SettingType type, String key, Integer defValue)
		{
			super(type, key, new SingleListDefaults<Integer>(defValue), new IntGetterSetter());
		}

		public IntListSetting(SettingType type, String key, AbstractListDefaults<Integer> defaults)
		{
			super(type, key, defaults, new IntGetterSetter());
		}
	}

	public static class StringListSetting extends ListSetting<String>
	{
		public StringListSetting(SettingType type, String key, String defValue)
		{
			super(type, key, new SingleListDefaults<String>(defValue), new StringGetterSetter());
		}

		public StringListSetting(SettingType type, String key, AbstractListDefaults<String> defaults)
		{
			super(type, key, defaults, new StringGetterSetter());
		}
	}
}
