/*
 * Lets callers close drawers with a one-shot callback. Each close call queues its listener and
 * then starts the close on the DrawerLayout. When the toggle receives onDrawerClosed, it drains
 * the queue and passes the closed drawer view to each listener.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import java.util.LinkedList;

/**
 * Extends an ActionBarDrawerToggle to additionally report when the drawer has been fully closed
 */
public class PostActionBarDrawerToggle extends ActionBarDrawerToggle {

    /**
     * Listeners waiting for the next drawer-closed event.
     */
    private LinkedList<DrawerClosedListener> mDrawerClosedListeners = new LinkedList<>();
    private DrawerLayout mDrawerLayout;

    public PostActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {

        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        mDrawerLayout = drawerLayout;
    }

    public void closeDrawers(DrawerClosedListener listener) {
        registerCloseListener(listener);
        mDrawerLayout.closeDrawers();
    }

    public void closeDrawer(int gravity, DrawerClosedListener listener) {
        registerCloseListener(listener);
        mDrawerLayout.closeDrawer(gravity);
    }

    public void closeDrawer(View drawer, DrawerClosedListener listener) {
        registerCloseListener(listener);
        mDrawerLayout.closeDrawer(drawer);
    }

    private void registerCloseListener(DrawerClosedListener drawerClosedListener) {
        mDrawerClosedListeners.add(drawerClosedListener);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);

        DrawerClosedListener drawerClosedListener;
        // pollLast runs the most recently registered listener first and removes each one, so every
        // listener fires once, on the first closed event, whichever drawer closed.
        while ((drawerClosedListener = mDrawerClosedListeners.pollLast()) != null) {
            drawerClosedListener.drawerClosed(drawerView);
        }
    }

    /**
     * Unlike the close methods, toggling registers no listener.
     */
    public void toggleDrawer(int gravity) {
        if (mDrawerLayout.isDrawerOpen(gravity)) {
            mDrawerLayout.closeDrawer(gravity);
        } else {
            mDrawerLayout.openDrawer(gravity);
        }
    }
}
