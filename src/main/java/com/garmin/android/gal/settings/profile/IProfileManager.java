package com.garmin.android.gal.settings.profile;

import android.content.Context;

/**
 * Hands out the active profile; because ACTIVE_PROFILE_CHANGED_ACTION is broadcast when it
 * changes, a Profile or id read earlier may no longer be the active one.
 */
public interface IProfileManager {

	/**
	 * Intent that is broadcasted when the Active Profile changes.
	 */
	public final static String ACTIVE_PROFILE_CHANGED_ACTION = "com.garmin.android.ACTIVE_PROFILE_CHANGED";

	/**
	 * Allows the IProfileManager to access the Application Context when needed.<br>
	 * NOTE: See {@link android.app.Service#onCreate()}<br>
	 * Example code of how to implement:
	 * 
	 * <pre>
	 * {@code
	 *  
	 * @Override 
	 * public void onCreate() {
	 * 		ProfileManager.getInstance().setContext(this);
	 * }
	 * </pre>
	 * 
	 * 
	 * @param context
	 *            -- Service Application Context
	 */
	abstract void setContext(Context context);

	/**
	 * @return The ID of the currently active profile.
	 */
	abstract long getActiveProfileId();

	/**
	 * @return {@link Profile} that corresponds to the Active Profile.
	 */
	abstract Profile getActiveProfile();
}
