/*
 * Makes the hardware menu key toggle a DrawerLayout drawer, using the right-side drawer unless a
 * gravity is given. handleMenuKeyEvent acts only on KEYCODE_MENU: it closes the drawer if it is
 * open and otherwise opens it. toggleNavigationDrawer does the same toggle without checking any
 * key.
 */
package com.garmin.android.apps.viago.utils;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

/**
 * This class is a collection of utility methods for managing the behavior
 * of the MenuButton.
 * 
 *
 */
public final class MenuButtonUtils
{
    public static boolean handleMenuKeyEvent(final DrawerLayout drawerLayout, final int keyCode)
    {
        return MenuButtonUtils.handleMenuKeyEvent(drawerLayout, keyCode, Gravity.RIGHT);
    }

    /**
     *  Handling KEY_MENU events,
     * @param drawerLayout
     * @param keyCode
     * @param gravity
     * @return true if this event was consumed
     */
    public static boolean handleMenuKeyEvent(final DrawerLayout drawerLayout, final int keyCode, final int gravity)
    {
        boolean retValue = false;
        if (MenuButtonUtils.isMenuKey(keyCode))
        {
            // closeDrawer returns true only when it found the drawer open and closed it, so false
            // means the drawer should be opened.
            if (!MenuButtonUtils.closeDrawer(drawerLayout,gravity))
            {
                MenuButtonUtils.openDrawerFromMenuButton(drawerLayout, gravity);
            }
            // The menu key is reported as consumed whether the drawer opened or closed; any other
            // key returns false and leaves the drawer as it is.
            retValue = true;
        }
        return retValue;
    }

    public static boolean isMenuKey(final int keyCode)
    {
        return (keyCode == KeyEvent.KEYCODE_MENU);
    }

    public static boolean closeDrawer(final DrawerLayout drawerLayout) {
        return closeDrawer(drawerLayout, Gravity.RIGHT);
    }

    public static boolean closeDrawer(final DrawerLayout drawerLayout, final int gravity) {
        
        boolean retValue = false;

        // The return value tells callers whether a close actually happened, which
        // handleMenuKeyEvent uses to decide whether to open instead.
        if (drawerLayout.isDrawerOpen(gravity))
        {
            closeDrawerLayout(drawerLayout, gravity);
            retValue = true;
        } 
        
        return retValue;
    }
    
    
    public static void closeDrawerLayout(DrawerLayout drawerLayout, int gravity) {
        drawerLayout.closeDrawer(gravity);
    }

    public static void openDrawerFromMenuButton(DrawerLayout drawerLayout, int gravity) {
        drawerLayout.openDrawer(gravity);
    }

    // -------------------------------------------------------------------------
    //
    // Private, no-op constructor.
    //
    private MenuButtonUtils()
    {
        // No-op.
    }

	/**
	 * Uses the caller's gravity directly, with no key check and no right-side default.
	 */
	public static void toggleNavigationDrawer(DrawerLayout drawerLayout, int gravityAnchor) {
		if (drawerLayout.isDrawerOpen(gravityAnchor))
        {
			drawerLayout.closeDrawer(gravityAnchor);
        } else {
        	drawerLayout.openDrawer(gravityAnchor);
        }
	}
}
