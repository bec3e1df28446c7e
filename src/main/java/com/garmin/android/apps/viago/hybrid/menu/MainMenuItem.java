/*
 * Lists the main drawer's entries, each pairing an icon resource id with a text resource id
 * through NavigationDrawerItem. getMainMenuItems builds the entries to show from the current
 * navigation state. getItemAtPosition maps a list position back to an entry through a fixed array
 * in declaration order.
 */
package com.garmin.android.apps.viago.hybrid.menu;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public enum MainMenuItem implements NavigationDrawerItem {
    WHERE_TO(R.drawable.rr_icns_mainmenu_whereto, R.string.RR_WHERE_TO),
    GO_HOME(R.drawable.rr_icns_mainmenu_home, R.string.RR_GO_HOME),
    MY_DESTINATIONS(R.drawable.rr_icns_mainmenu_mydestinations, R.string.RR_MY_DESTINATIONS),
    CONTACTS(R.drawable.rr_icns_mainmenu_contacts, R.string.RR_CONTACTS),
    TOOLS(R.drawable.rr_icns_mainmenu_tools, R.string.RR_TOOLS),
    SHOP(R.drawable.rr_icns_mainmenu_shop, R.string.RR_SHOP),
    SETTINGS(R.drawable.rr_icns_mainmenu_settings, R.string.RR_SETTINGS),
    STOP_NAVIGATION(R.drawable.rr_icns_mainmenu_stop, R.string.RR_STOP_NAVIGATING);

    /**
     * Resource ids returned by getIconId and getTextId.
     */
    private final int mIconId;
    private final int mTextId;

    MainMenuItem() {
        mIconId = 0;
        mTextId = 0;
    }

    MainMenuItem(int icon, int text) {
        mIconId = icon;
        mTextId = text;
    }

    @Override
    public int getIconId() {
        return mIconId;
    }

    @Override
    public int getTextId() {
        return mTextId;
    }

    /**
     * Returns the main menu items; the stop item is only included while navigating.
     * The onBoardMap flag is currently not used.
     */
    public static List<MainMenuItem> getMainMenuItems(boolean onBoardMap) {
        ArrayList<MainMenuItem> result = new ArrayList<>();
        // Both branches add the same seven items in the same order, and only the navigating branch
        // adds STOP_NAVIGATION last, so the shared items keep the same positions either way.
        if (NavigationUtils.isNavigating() || NavigationUtils.isMultimodalNavigating()) {
            result.add(MainMenuItem.WHERE_TO);
            result.add(MainMenuItem.GO_HOME);
            result.add(MainMenuItem.MY_DESTINATIONS);
            result.add(MainMenuItem.CONTACTS);
            result.add(MainMenuItem.TOOLS);
            result.add(MainMenuItem.SHOP);
            result.add(MainMenuItem.SETTINGS);
            result.add(MainMenuItem.STOP_NAVIGATION);
        } else {
            result.add(MainMenuItem.WHERE_TO);
            result.add(MainMenuItem.GO_HOME);
            result.add(MainMenuItem.MY_DESTINATIONS);
            result.add(MainMenuItem.CONTACTS);
            result.add(MainMenuItem.TOOLS);
            result.add(MainMenuItem.SHOP);
            result.add(MainMenuItem.SETTINGS);
        }
        return result;
    }

    /**
     * Ordered like the lists above, so an adapter position maps back to the item shown there, with
     * STOP_NAVIGATION at index 7.
     */
    private static NavigationDrawerItem[] MAIN_MENU_ITEMS =
            {
                MainMenuItem.WHERE_TO,
                MainMenuItem.GO_HOME,
                MainMenuItem.MY_DESTINATIONS,
                MainMenuItem.CONTACTS,
                MainMenuItem.TOOLS,
                MainMenuItem.SHOP,
                MainMenuItem.SETTINGS,
                MainMenuItem.STOP_NAVIGATION
            };

    public static MainMenuItem getItemAtPosition(int position) {

        // For example, position 0 gives WHERE_TO, 7 gives STOP_NAVIGATION and 8 gives null; a
        // negative position is not checked and makes the array access throw.
        return (position < MAIN_MENU_ITEMS.length) ? (MainMenuItem) MAIN_MENU_ITEMS[position] : null;
    }
}
