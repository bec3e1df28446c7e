/*
 * Closes drawers by gravity, by view or all at once, then reports through DrawerClosedListener.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.view.View;

public interface DrawerDispatcher {
	public void closeDrawer(final int gravity, final DrawerClosedListener callback);
	public void closeDrawer(final View drawer, final DrawerClosedListener callback);
	public void closeDrawers(final DrawerClosedListener callback);
}
