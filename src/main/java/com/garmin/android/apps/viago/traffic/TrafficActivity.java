/*
 * Shows the two traffic lists in a ViewPager and keeps it in step with two action bar tabs.
 * Selecting a tab moves the pager, and a page change selects the matching tab. onCreate sets up
 * the pager and its listener before adding the tabs, then opens page 1. Adapter positions and tab
 * positions are used as the same index, so both must keep the same order: 0 is All and 1 is On
 * Route.
 */
package com.garmin.android.apps.viago.traffic;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;

/**
 * Hosts the list fragments for Traffic on Route and All Traffic. This activity has a swipe interface accessible from the action bar.
 * 
 */
public class TrafficActivity extends BaseActionBarActivity implements ActionBar.TabListener, ViewPager.OnPageChangeListener {

    /**
     * Serves a fixed set of two pages. Their order must match the tab order in
     * setupActionBarNavigation, because onTabSelected passes the tab position straight to the
     * pager.
     */
    private static class TrafficPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Kept so page titles can be resolved from string resources when the pager asks for them.
         */
        private Resources res;

        public TrafficPagerAdapter(FragmentManager fm, Resources res) {
            super(fm);
            this.res = res;
        }

        @Override
        public int getCount() {
            // getItem and getPageTitle handle only positions 0 and 1, and return null for any
            // other value.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to the all-traffic list and position 1 to the on-route list. Both
            // are created fresh each time the state adapter asks.
            BaseTrafficOnRoadListFragment f = null;
            switch (position) {
            case 0:
                f = new TrafficAllListFragment();
                break;
            case 1:
                f = new TrafficOnRouteListFragment();
                break;
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int ndx) {
            String title = null;
            switch (ndx) {
            case 0:
                title = res.getString(R.string.RR_TRAFFIC_LIST_ALL);
                break;
            case 1:
                title = res.getString(R.string.RR_TRAFFIC_LIST_TRAFFIC_ON_ROUTE);
                break;
            }
            return title;
        }
    }

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Window features have to be requested before setContentView, so this call cannot move
        // below the next line.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.single_view_pager);
        viewPager = (ViewPager) findViewById(R.id.root_pager);
        TrafficPagerAdapter tpa = new TrafficPagerAdapter(getFragmentManager(), getResources());
        viewPager.setAdapter(tpa);
        // Registered before the tabs exist, so later page changes, including the setCurrentItem(1)
        // below, update the selected tab.
        viewPager.setOnPageChangeListener(this);
        // viewPager must already be assigned here, because in tab mode the action bar may select
        // the first added tab and call onTabSelected.
        setupActionBarNavigation();
        // Opens on the on-route list. Moving from page 0 to page 1 triggers onPageSelected, which
        // selects tab 1.
        viewPager.setCurrentItem(1);
    }

    private void setupActionBarNavigation() {

        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();
        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        // The default title is hidden above, so this custom view is the only title shown.
        mTitle.setText(R.string.RR_TRAFFIC);

        // Tabs are added in adapter order, so tab index equals page index.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.addTab(actionBar.newTab().setText(getResources().getString(R.string.RR_TRAFFIC_LIST_ALL)).setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText(getResources().getString(R.string.RR_TRAFFIC_LIST_TRAFFIC_ON_ROUTE)).setTabListener(this));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Not interested!
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Not interested!
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlighted tab matching the page after a swipe.
        getSupportActionBar().setSelectedNavigationItem(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rr_menu_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the two items handled here; only other items take the superclass result.
        boolean result = true; // Let's assume all menu items will be handled.
        final int id = item.getItemId();
        if (id == R.id.rr_menu_info) {
            final Intent settingsIntent = new Intent(this, TrafficLegendActivity.class);
            startActivity(settingsIntent);
        } else if (id == android.R.id.home) {
            // The home/up button behaves exactly like the back key.
            onBackPressed();
        } else {
            // Propagate other menu items to the super
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        // not interested
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The tab position is used directly as the page index, e.g. tab 0 shows the all-traffic
        // page.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        // not interested
    }

}
