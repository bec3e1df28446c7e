package com.garmin.android.apps.viago.hybrid.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.util.BuildInfo;
import com.garmin.android.gal.objs.MapInfo;
import com.garmin.android.gal.objs.MapInfoResultList;
import com.garmin.android.gal.service.IGarminOsService;
import com.garmin.android.gal.service.ServiceManager;

import java.util.ArrayList;
import java.util.Calendar;

public class HybridAboutActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {
    private AboutSettingsArrayAdapter mArrayAdapter;
    private ArrayList<AboutItem> mItems;
    private ListView lvAbout;
    /**
     * Row kinds stored in each AboutItem and passed to the adapter with it; the click handler
     * ignores them and keys on the label instead.
     */
    private static final int TYPE_INFO1 = 0;
    private static final int TYPE_INFO2 = 1;
    private static final int TYPE_MORE = 2;
    private static final int TYPE_CATEGORY = 3;

    /**
     * Row record holding a kind constant, a string resource id used both as label and as click
     * key, and preformatted value text.
     */
    static class AboutItem {
        private int itemType;
        private int itemLabel;
        private String itemValue;

        public AboutItem(int iType, int iLabel, String iValue) {
            super();
            itemType = iType;
            itemLabel = iLabel;
            itemValue = iValue;
        }

        public int getItemType() {
            return itemType;
        }

        public int getItemTitle() {
            return itemLabel;
        }

        public String getItemValue() {
            return itemValue;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        lvAbout = (ListView) findViewById(R.id.lv_about);
        initAboutList();
        setupActionBar();
    }

    /**
     * Sets up customized actionbar
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);
            View view = actionBar.getCustomView();
            TextView mTitle = (TextView) view.findViewById(R.id.title);
            mTitle.setText(R.string.RR_ABOUT);
        }
    }

    /**
     * Inits Items to be shown into the ListView
     */
    private void initAboutList() {
        mItems = new ArrayList<AboutItem>();
        // information about app version and differents device information
        BuildInfo info = BuildInfo.getInstance();
        AboutItem item = new AboutItem(TYPE_CATEGORY, R.string.rr_garmin_viago_tm, "");
        mItems.add(item);
        if (info != null) {
            // Version information
            item = new AboutItem(TYPE_INFO2, R.string.RR_VERSION_LABEL, info
                    .getVersionNumber()
                    + " ("
                    + info.getVersionName()
                    + "."
                    + info.getRancoreBuild() + ")");
            // The value reads number (name.build); for example, number 3.1, name R and build 42
            // give "3.1 (R.42)".
            mItems.add(item);
            // Device ID
            item = new AboutItem(TYPE_INFO2, R.string.rr_device_id, info
                    .getDeviceId());
            mItems.add(item);
        }
        // Copyright
        int year = Calendar.getInstance().get(Calendar.YEAR);
        item = new AboutItem(TYPE_INFO1, R.string.RR_COPYRIGHT_GARMIN, getResources()
                .getString(R.string.RR_COPYRIGHT_GARMIN, year));
        mItems.add(item);
        // EULA
        item = new AboutItem(TYPE_MORE, R.string.RR_EULA, "");
        mItems.add(item);
        // Open Source
        item = new AboutItem(TYPE_MORE, R.string.RR_OPEN_SOURCE, "");
        mItems.add(item);
        boolean hasMaps = false;
        if (hasMaps) {
            // Maps
            item = new AboutItem(TYPE_CATEGORY, R.string.RR_MAP, "");
            mItems.add(item);
        }
        // The adapter is built over mItems itself, and onItemClick indexes the same list, so
        // positions line up with the rows added here.
        mArrayAdapter = new AboutSettingsArrayAdapter(this, mItems);
        lvAbout.setAdapter(mArrayAdapter);
        lvAbout.setOnItemClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn = false;
        switch (item.getItemId()) {
            // The up arrow enabled in setupActionBar closes this screen; other items go to the
            // base class.
            case android.R.id.home:
                finish();
                toReturn = true;
                break;
            default:
                toReturn = super.onOptionsItemSelected(item);
                break;
        }
        return toReturn;
    }

    /**
     * Gets information about maps
     */
    public void getMapInfo() {
        // Any service failure is printed and swallowed, and a null or empty result adds no rows.
        try {
            IGarminOsService mapService = ServiceManager.getService();
            MapInfoResultList mapResultList = mapService.getMapInfo();
            if (mapResultList == null || mapResultList.size() == 0) {
            } else {
                addMapsInfo(mapResultList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add list of maps to list of About items
     */
    public void addMapsInfo(MapInfoResultList mapResultList) {
        // Maps- It comes from service
        // Map products
        AboutItem item = new AboutItem(TYPE_CATEGORY, R.string.RR_MAP_PRODUCTS_DOWNLAD_HINT, "");
        mItems.add(item);
        // After one header, adds one row per map in service order, each labelled with the header
        // string.
        for (int i = 0; i < mapResultList.size(); i++) {
            MapInfo mItem = mapResultList.get(i);
            String shopcopyright = mItem.getCopyright();
            // Replacements run in order on the result of the one before; for example,
            // "<big>Maps</big>Data<br/>Roads" becomes "Maps\n\nData\nRoads".
            shopcopyright = shopcopyright.replace("<big>", "");
            shopcopyright = shopcopyright.replace("</big>", "\n\n");
            shopcopyright = shopcopyright.replace("<br/>", "\n");
            shopcopyright = shopcopyright.replace("<br/>", ",");
            shopcopyright = shopcopyright.replace("<hr>", "");
            shopcopyright = shopcopyright.replace("&copyright;", getResources().getString(R.string.copyright_sign) + " ");
            shopcopyright = shopcopyright.replace(" (c)", "");
            item = new AboutItem(TYPE_INFO1, R.string.RR_MAP_PRODUCTS_DOWNLAD_HINT, shopcopyright);
            mItems.add(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AboutItem item = mItems.get(position);
        int itemTitle = item.getItemTitle();
        // Dispatch is by label resource id, not position, so reordering rows keeps taps working;
        // all other rows do nothing.
        if (itemTitle ==  R.string.RR_EULA) {
            Intent intent = new Intent(this, EulaSettingsActivity.class);
            startActivity(intent);
        } else if (itemTitle ==  R.string.RR_OPEN_SOURCE) {
            Intent intent = new Intent(this, OpenSourceActivity.class);
            startActivity(intent);
        }
    } // onItemClick

}
