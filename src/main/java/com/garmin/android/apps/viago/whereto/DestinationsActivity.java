/*
 * Hosts two swipeable pages of favorites and recently found destinations, tied to action-bar tabs,
 * and acts as the rename callback for both. Selecting a tab moves the pager, and swiping a page
 * selects the matching tab. Each change first sends a local broadcast so that the list fragments
 * can leave contextual action mode or reload. Rename requests open DestinationNameEditFragment,
 * and the saved name is written to the native favorites store and the recent-destination database,
 * followed by a save broadcast. Up navigation targets a screen chosen from the launching intent's
 * action.
 */
package com.garmin.android.apps.viago.whereto;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.favorites.FavoritesListFragment;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.home.GoHomeActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.routeplanning.SelectLocationListActivity;
import com.garmin.android.apps.viago.hybrid.searchbar.ChoosePositionListActivity;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.FavoritesManager;
import com.garmin.android.gal.objs.UdbDataAttribute;
import com.garmin.android.gal.objs.Waypoint;

public class DestinationsActivity extends BaseActionBarActivity implements ActionBar.TabListener, ViewPager.OnPageChangeListener,
        DestinameNameEditDelegate, DestinationNameEditFragment.DestinationNameSaver {
    private static final String EDIT_NAME_DIALOG_FRAGMENT_TAG = "EDIT_NAME_DIALOG_FRAGMENT_TAG";

    private ViewPager viewPager;

    @Override
    protected void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.single_view_pager);
        viewPager = (ViewPager) findViewById(R.id.root_pager);
        RecentsPagerAdapter pagerAdapter = new RecentsPagerAdapter(getSupportFragmentManager(), getResources());
        viewPager.setAdapter(pagerAdapter);
        // Swipes arrive in onPageSelected, which keeps the selected tab in step with the page.
        viewPager.setOnPageChangeListener(this);

        setupActionBar();

    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.title_top_bar);

        View navigationBar = actionBar.getCustomView();
        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_MY_DESTINATIONS);

        // Tab order must match RecentsPagerAdapter's page order, with Favorites at 0 and Recently
        // found at 1, because tab positions are used as page indexes.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.addTab(actionBar.newTab()
                .setText(getString(R.string.RR_LOC_FAVORITES))
                .setTabListener(this));
        // The true argument makes Recently found the initially selected tab, which calls
        // onTabSelected and moves the pager to page 1.
        actionBar.addTab(actionBar.newTab()
                .setText(getString(R.string.RR_RECENTLY_FOUND))
                .setTabListener(this), true);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // The parent is chosen from the launching action: go-home leads to GoHomeActivity,
        // choose-position to ChoosePositionListActivity and select-location to
        // SelectLocationListActivity. A missing or other action falls back to the map activity.
        final Intent intent = getIntent();
        final String action = intent.getAction();
        Intent actionIntent;
        if (action != null) {
            if ("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equals(action)) {
                return new Intent(this, GoHomeActivity.class);
            }
            if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(action)) {
                actionIntent = new Intent(this, ChoosePositionListActivity.class);
                if (intent.hasExtra("QUICK_SEARCH_KEY")) {
                    actionIntent.setAction(intent.getStringExtra("QUICK_SEARCH_KEY"));
                }
                // When both extras are present, the POI search value wins because it is applied
                // last.
                if (intent.hasExtra("POI_SEARCH_KEY")) {
                    actionIntent.setAction(intent.getStringExtra("POI_SEARCH_KEY"));
                }
                return actionIntent;
            }
            if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(action)) {
                return new Intent(this, SelectLocationListActivity.class);
            }
        }

        actionIntent = ActivityLauncherUtils.getMapActivityIntent(this);
        return actionIntent;
    }

    @Override
    public void onTabReselected(final ActionBar.Tab tab, final FragmentTransaction ft) {
    }

    /**
     * Callback that notifies when the selected tab changed. Currently if the CAB(contextual action bar) is
     * enabled in one fragment we disable it and put the CAB back into previous mode.
     */
    @Override
    public void onTabSelected(final ActionBar.Tab tab, final FragmentTransaction ft) {
        // The broadcast goes out before the pager switches pages.
        disableFragmentContextualModeTabs(tab);
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(final ActionBar.Tab tab, final FragmentTransaction ft) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        disableFragmentContextualMode();
        // Page index and tab position are the same number, so the swiped page selects its own tab.
        getSupportActionBar().setSelectedNavigationItem(position);
    }

    private void disableFragmentContextualMode() {
        final Intent intent = new Intent("ActivityIntentKeys.DESTINATION_CAB_CHANGE_ACTION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void disableFragmentContextualModeTabs(final ActionBar.Tab tab) {
        // Tabs are identified by comparing their text with string resources, so this text must
        // match the strings used in setupActionBar. Selecting Recently found sends the
        // contextual-mode change action, while selecting Favorites sends the save action instead.
        if (tab.getText().equals(getString(R.string.RR_RECENTLY_FOUND))) {
            final Intent intent = new Intent("ActivityIntentKeys.DESTINATION_CAB_CHANGE_ACTION");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else if (tab.getText().equals(getString(R.string.RR_LOC_FAVORITES))) {
            final Intent publishSaveIntent = new Intent("ActivityIntentKeys.DESTINATION_SAVE_ACTION");
            LocalBroadcastManager.getInstance(this).sendBroadcast(publishSaveIntent);
        }
    }

    @Override
    public void showDestinationEditName(final Place place) {
        // Passing a null label hides the address line in the dialog.
        final DestinationNameEditFragment dialog =
                DestinationNameEditFragment.newInstance(place, getString(R.string.RR_EDIT_NAME_POPUP_TITLE), null);
        dialog.show(getSupportFragmentManager(), EDIT_NAME_DIALOG_FRAGMENT_TAG);
    }

    @Override
    public void saveDestinationName(final Place place) {
        // The place is converted using its new name, and updateFavorite reports success as a
        // boolean.
        final Waypoint favorite = FavoritesManager.convertToWaypoint(place, place.getName());
        if (FavoritesManager.updateFavorite(favorite)) {
            // Writes the waypoint index back into the place, so that the recent-destination record
            // saved next points at the updated favorite.
            UdbDataAttribute.setUdbWptIdx(place, favorite.getIdx());

            final ViagoDAOManager daoManager = new ViagoDAOManager(this);
            daoManager.saveRecentDestinationRestrictFavorite(place);

            // Lets both list fragments reload with the new name.
            publishPlaceChange();
        } else {
            // On failure, neither the place index nor the database is touched.
            Toast.makeText(this, R.string.RR_FAILED_TO_SAVE_CHANGES, Toast.LENGTH_LONG).show();
        }
    }

    protected void publishPlaceChange() {
        final Intent publishSaveIntent = new Intent("ActivityIntentKeys.DESTINATION_SAVE_ACTION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(publishSaveIntent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes back through the back stack instead of launching
                // getSupportParentActivityIntent.
                super.onBackPressed();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Fragment Pager Adapter used to show Favorites or Recently found destinations
     */
    private static class RecentsPagerAdapter extends FragmentStatePagerAdapter {
        private Resources res;

        public RecentsPagerAdapter(final FragmentManager fm, final Resources res) {
            super(fm);

            this.res = res;
        }

        @Override
        public int getCount() {
            // Fixed at two pages to match the two tabs; getItem and getPageTitle return null for
            // any other position.
            return 2;
        }

        @Override
        public Fragment getItem(final int position) {
            // A new fragment is built on each call, since FragmentStatePagerAdapter calls getItem
            // whenever it needs a page that is not currently held.
            AbsDestinationListFragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new FavoritesListFragment();
                    break;

                case 1:
                    fragment = new RecentDestListFragment();
                    break;

                default:
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            String title = null;

            switch (position) {
                case 0:
                    title = res.getString(R.string.RR_LOC_FAVORITES);
                    break;

                case 1:
                    title = res.getString(R.string.RR_RECENTLY_FOUND);
                    break;

                default:
                    break;
            }

            return title;
        }
    }

}
