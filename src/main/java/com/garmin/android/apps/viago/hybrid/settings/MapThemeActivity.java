/*
 * Lets the user pick a map theme while a static map preview shows the result at the last known
 * location. Themes arrive asynchronously from MapThemesManager into mMapTheme, and when the search
 * completes the list is shown and the stored theme applied. The chosen position is kept as an
 * integer in the generic_prefs shared preferences and read back on every use. Onboard maps take
 * the theme at that index in mMapTheme, while offboard maps look up a file name by the same index
 * in MapThemesItems, with index 0 restoring the default theme. The map fragment is created before
 * the theme search starts so it exists when themes are applied.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.jni.MapThemesManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.MapTheme;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.mpm.opengl.MapTileRenderTask;

import java.io.File;
import java.util.ArrayList;

public class MapThemeActivity extends BaseActionBarActivity {

    /**
     * Filled by newResult in arrival order; list positions are the theme ids saved to preferences.
     */
    private ArrayList<MapTheme> mMapTheme = new ArrayList<MapTheme>();
    private AbstractMapFragment abstractMapFragment;
    private ListView mThemeList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rr_settings_map_theme_layout);
        // Must run before getThemeList, whose completion calls setCurrentTheme on
        // abstractMapFragment.
        setupMap();
        getThemeList();
        setupActionBar();
    }

    @Override
    protected void onResume() {
        // Compute Location where to display the map search result
        Location location = LocationHelper.getLastKnownLocation(this);

        // Each time the screen resumes, the static theme is applied again and the preview rebuilt,
        // using a fresh last known location.
        abstractMapFragment.setStaticMapTheme(location);
        abstractMapFragment.rebuildAll(true);
        super.onResume();
    }

    /**
     * @brief setup Map
     */
    private void setupMap() {
        Location location = LocationHelper.getLastKnownLocation(this);
        SearchResult place = new SearchResult();
        place.setLat(location.getLatitude());
        place.setLon(location.getLongitude());
        abstractMapFragment = AbstractMapFragment.getStaticMapFragment(place);
        getSupportFragmentManager().beginTransaction().replace(R.id.display_map_container, abstractMapFragment).commit();
        // commit only schedules the transaction; running it here attaches the fragment before
        // onResume and the theme callbacks use it.
        getSupportFragmentManager().executePendingTransactions();
    }

    private void setCurrentTheme() {
        // Chooses by where the map is rendered: onboard sets the theme by path through
        // MapThemesManager, offboard loads a theme file.
        if (abstractMapFragment.isOnboard()) {   // Onboard
            initializeMapThemeOnboard();
        } else {
            initializeMapThemeOffboard();
        }
    }

    /**
     * @brief Show list elements
     */
    private void showMapThemeListElements() {
        mThemeList = (ListView) findViewById(R.id.rr_theme_list);
        // The adapter receives the saved id so the stored theme shows as selected.
        final MapThemeAdapter themeAdapter = new MapThemeAdapter(this, mMapTheme, getCurrentMapThemeId());

        mThemeList.setAdapter(themeAdapter);
        ArrayList<String> mThemeStringList = new ArrayList<String>();

        for (MapTheme itemList : mMapTheme) {
            mThemeStringList.add(itemList.getTitle());
        }

        mThemeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved before setCurrentTheme, which reads it back from
                // preferences to pick the theme.
                ViagoPrefsManager.writeIntegerSharedValue(
                        MapThemeActivity.this, 
                        "generic_prefs",
                        "generic_prefs.PREF_KEY_MAP_THEME", position);
                themeAdapter.setSelectedPosition(position);
                themeAdapter.notifyDataSetChanged();
                setCurrentTheme();
            }
        });


        // Scrolls the list to the saved theme.
        mThemeList.setSelection(getCurrentMapThemeId());
    }

    private void initializeMapThemeOffboard() {
        // Set offboard map theme.
        File defaultTheme = new File(ViagoConstants.FilePathConstants.THEMES_DIR,
                getCurrentMapThemeName());

        // Id 0 restores the default renderer theme; any other id loads the file from THEMES_DIR
        // named by the enum, so for example id 2 maps to GIO and Gio.kmtf.
        if (getCurrentMapThemeId() == 0) {
            MapTileRenderTask.restoreDefaultTheme();
        } else if (abstractMapFragment != null) {
            ThemeHelper.loadTheme(defaultTheme.getAbsolutePath());
        }
        abstractMapFragment.refreshMapTheme();

    }

    /**
     * @brief Gets list of map themes
     */
    private void getThemeList() {
        // Only searchComplete acts, so after a cancel or an error the list is not built and no
        // theme is applied.
        MapThemesManager.getThemes(new ISearchResultListener<MapTheme>() {
            @Override
            public void searchCancelRequested() {
            }

            @Override
            public void searchCancelled() {
            }

            @Override
            public void searchError() {
            }

            @Override
            public void newResult(MapTheme themeItem) {
                mMapTheme.add(themeItem);
            }

            @Override
            public void searchComplete() {
                showMapThemeListElements();
                setCurrentTheme();
            }
        }).execute();
    }

    /**
     * @brief Setup Actionbar
     */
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
        mTitle.setText(R.string.RR_MAP_THEME);
    }

    private void initializeMapThemeOnboard() {
        try {
            // The stored id indexes mMapTheme, so it follows the order in which themes arrived; a
            // service error is printed and not passed on.
            MapThemesManager.setTheme(getCurrentMapTheme().getPath());
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
    }

    private MapTheme getCurrentMapTheme() {
        int mapThemeId = ViagoPrefsManager.readIntegerSharedValue(
                this, 
                "generic_prefs",
                "generic_prefs.PREF_KEY_MAP_THEME", 0);
        // A default of 0 selects the first theme when nothing has been stored yet.
        return mMapTheme.get(mapThemeId);
    }

    private String getCurrentMapThemeName() {
        int mapThemeId = ViagoPrefsManager.readIntegerSharedValue(this,
                "generic_prefs",
                "generic_prefs.PREF_KEY_MAP_THEME", 0);

        return MapThemesItems.values()[mapThemeId].getMapThemeName();
    }

    private int getCurrentMapThemeId() {
        return ViagoPrefsManager.readIntegerSharedValue(this,
                "generic_prefs",
                "generic_prefs.PREF_KEY_MAP_THEME", 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.rr_shop_registration_menu, menu);
        MenuItem mMenuItemSearch = menu.findItem(R.id.rr_shop_menu);
        mMenuItemSearch.setVisible(true);
        return true;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both the up arrow and the menu item made visible in onCreateOptionsMenu go back, and the
        // event still reaches the base class.
        if(menuItem.getItemId() == android.R.id.home || menuItem.getItemId() == R.id.rr_shop_menu) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
