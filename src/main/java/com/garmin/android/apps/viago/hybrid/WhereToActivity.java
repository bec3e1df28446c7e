/*
 * Shows the "Where to" menu as one list of destination search options and opens the matching
 * search screen when a row is tapped. onCreate reads local search availability first, then builds
 * the action bar and the list. getListData uses that flag to decide whether the local search row
 * is present. The same listItems list backs the adapter and is indexed by onItemClick, so a tapped
 * position maps straight to a WhereToItem whose type picks the screen to start.
 */
package com.garmin.android.apps.viago.hybrid;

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
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearch;
import com.garmin.android.apps.viago.hybrid.addrsearch.citysearch.CitySearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.intersection.IntersectionSearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.local.LocalSearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.local.LocalSearchUtils;
import com.garmin.android.apps.viago.hybrid.foursquare.FoursquareCategoryMainActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategSelectionActivity;
import com.garmin.android.apps.viago.whereto.EditCoordinatesActivity;

import java.util.ArrayList;
import java.util.List;

public class WhereToActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener
{
    private static final String LOG_TAG = WhereToActivity.class.getSimpleName();

    private ListView whereToOptions;

    /**
     * Read once in onCreate and never refreshed here, so the list shows availability as it was
     * when the screen was created.
     */
    private boolean mLocalSearchAvailableInArea = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_list_layout);
        // Must run before setupUI, because getListData reads this flag to decide whether to add
        // the local search row.
        mLocalSearchAvailableInArea = LocalSearchUtils.isLocalSearchAvailable(getApplicationContext());
        setupActionBar();
        setupUI();
    }

    private void setupActionBar()
    {
        final ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden and the title is shown through a custom view instead, with
        // the home arrow still enabled.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.title_top_bar);
        // setCustomView inflates the layout, so the title TextView can be looked up inside it and
        // given its string.
        final View navigationBar = actionBar.getCustomView();

        final TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_WHERE_TO);
    }


    @Override
    public Intent getSupportParentActivityIntent()
    {
        // The parent for Up navigation is the map screen intent from ActivityLauncherUtils, not
        // the activity that opened this one.
        Intent result = ActivityLauncherUtils.getMapActivityIntent(this);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        final boolean handled;

        // The home arrow is handled as Back, so it returns to whatever screen lies beneath this
        // one instead of using the parent intent above.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Holds one row: a type constant that onItemClick switches on, a string resource id for the
     * label and a drawable resource id for the icon. The type constants are only compared for
     * equality.
     */
    static class WhereToItem
    {
        public static final int ITEM_ADDR_SEARCH = 1;
        public static final int ITEM_CITY_SEARCH = 2;
        public static final int ITEM_INTERSECTION_SEARCH = 3;
        public static final int ITEM_POI_SEARCH = 4;
        public static final int ITEM_4SQUARE = 5;
        public static final int ITEM_WIKIPEDIA = 6;
        public static final int ITEM_COORDINATES = 7;
        public static final int ITEM_PARKING = 8;
        public static final int ITEM_LOCAL = 9;

        private int itemType;
        private int itemLabel;
        private int image;

        public WhereToItem(int itemType, int itemLabel, int image)
        {
            this.itemType = itemType;
            this.itemLabel = itemLabel;
            this.image = image;
        }

        public int getItemType()
        {
            return itemType;
        }

        /**
         * Returns a string resource id, not text; the adapter passes it to TextView.setText(int).
         */
        public int getTitle()
        {
            return itemLabel;
        }

        public int getImage()
        {
            return image;
        }
    }

    /**
     * Shared by the adapter and onItemClick; a click position is used directly as an index into
     * it, so the list must not be replaced without also giving the adapter the new list.
     */
    private List<WhereToItem> listItems;

    private void setupUI()
    {
        whereToOptions = (ListView) findViewById(R.id.single_list);

        listItems = getListData();

        // The adapter receives this same list instance, which keeps the adapter's positions and
        // listItems in step.
        WhereToListAdapter mAdapter =
            new WhereToListAdapter(this, R.layout.simple_list_item_image_text, listItems);
        whereToOptions.setAdapter(mAdapter);
        whereToOptions.setOnItemClickListener(this);
    }

    private List<WhereToItem> getListData()
    {
        // The order of the adds is the display order. With local search available there are 7
        // rows: address, city, intersection, POI, local, Foursquare, coordinates. Without it there
        // are 6, and Foursquare moves from position 5 to 4.
        ArrayList<WhereToItem> data = new ArrayList<WhereToItem>();

        data.add(new WhereToItem(
            WhereToItem.ITEM_ADDR_SEARCH,
            R.string.RR_ADDRESS_SEARCH,
            R.drawable.rr_icns_whereto_addresssearch
            ));

        data.add(new WhereToItem(
            WhereToItem.ITEM_CITY_SEARCH,
            R.string.RR_CITY_SEARCH,
            R.drawable.rr_icns_whereto_cities
            ));

        data.add(new WhereToItem(
            WhereToItem.ITEM_INTERSECTION_SEARCH,
            R.string.RR_INTERSECTION_SEARCH,
            R.drawable.rr_icns_whereto_intersections
            ));

        data.add(new WhereToItem(
            WhereToItem.ITEM_POI_SEARCH,
            R.string.RR_POI_SEARCH,
            R.drawable.rr_icns_whereto_poi
            ));

        // Local search is inserted between POI and Foursquare, so every later row shifts by one
        // depending on this flag.
        if (mLocalSearchAvailableInArea) {
            data.add(new WhereToItem(
                WhereToItem.ITEM_LOCAL,
                R.string.RR_LOCAL_SEARCH,
                R.drawable.rr_icns_whereto_localsearch
            ));
        }

        data.add(new WhereToItem(
            WhereToItem.ITEM_4SQUARE,
            R.string.RR_FOURSQUARE,
            R.drawable.rr_icns_whereto_foursquare
            ));

        data.add(new WhereToItem(
            WhereToItem.ITEM_COORDINATES,
            R.string.RR_COORDINATES,
            R.drawable.rr_icns_whereto_coordinates
            ));

        return data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // No header views are added, so the ListView position indexes listItems directly. For
        // example, position 4 opens local search when it is available and Foursquare when it is
        // not.
        WhereToItem item = listItems.get(position);

        // inspect selected item
        switch (item.getItemType())
        {
            case WhereToItem.ITEM_ADDR_SEARCH:
                showAddressSearch();
                break;

            case WhereToItem.ITEM_CITY_SEARCH:
                showCitySearch();
                break;

            case WhereToItem.ITEM_INTERSECTION_SEARCH:
                showIntersectionSearch();
                break;

            case WhereToItem.ITEM_POI_SEARCH:
                showPoiSearch();
                break;

            case WhereToItem.ITEM_COORDINATES:
                showEditCoordinates();
                break;

            case WhereToItem.ITEM_4SQUARE:
                showFoursquareSearch();
                break;

            case WhereToItem.ITEM_LOCAL:
                showLocalSearch();
                break;
        }

    }

    private void showIntersectionSearch()
    {
        // This launch and the address, city and local launches set a literal action string that
        // marks the start as coming from this menu. Changing the text changes what the started
        // activity receives.
        Intent hybridAddressIntent = new Intent(this, IntersectionSearchActivity.class);

        hybridAddressIntent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_INTERSECTION_SRC_FROM_WHERE_TO");
        this.startActivity(hybridAddressIntent);
    }

    private void showCitySearch()
    {
        Intent hybridAddressIntent = new Intent(this, CitySearchActivity.class);

        hybridAddressIntent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_CITY_SRC_FROM_WHERE_TO");
        this.startActivity(hybridAddressIntent);
    }

    private void showAddressSearch()
    {
        Intent hybridAddressIntent = new Intent(this, AddressSearch.class);

        hybridAddressIntent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_ADDRESS_SRC_FROM_WHERE_TO");
        this.startActivity(hybridAddressIntent);
    }

    private void showEditCoordinates()
    {
        // The coordinates and POI screens are started with a plain explicit intent and no action.
        Intent coordsIntent = new Intent(this, EditCoordinatesActivity.class);

        this.startActivity(coordsIntent);
    }

    private void showPoiSearch()
    {
        Intent poiIntent = new Intent(this, PoiCategSelectionActivity.class);
        this.startActivity(poiIntent);
    }

    private void showLocalSearch()
    {
        Intent intent = new Intent(this, LocalSearchActivity.class);
        intent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_LOCAL_SRC_FROM_WHERE_TO");

        this.startActivity(intent);
    }

    private void showFoursquareSearch()
    {
        // Foursquare needs the network. Without a connection, a dialog with the no-network string
        // is shown and nothing is started.
        if (!internetConnAvailable()) {
            showUserMessage(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION));
        } else {
            Intent intent = new Intent(this, FoursquareCategoryMainActivity.class);
            this.startActivity(intent);
        }
    }
}
