/*
 * Callback that receives the drawer view once it has closed.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.view.View;

public interface DrawerClosedListener {
	public void drawerClosed(final View drawer);
}
