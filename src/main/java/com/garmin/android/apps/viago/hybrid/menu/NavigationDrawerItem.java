package com.garmin.android.apps.viago.hybrid.menu;

/**
 * Interface for navigation drawer items.
 */
public interface NavigationDrawerItem {
    /**
     * Drawable and string resource ids used to draw one drawer row.
     */
    public int getIconId();
    public int getTextId();
}
