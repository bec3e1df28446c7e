/*
 * Specializes the shared place-details screen for the where-am-I view. It sets a custom title bar,
 * a drawer holding a single Save option, two info fragments for the place, and a bottom row of
 * four buttons that open point-of-interest category searches. The inherited isPlaceSaved flag
 * drives the UI. While the flag is true, menu items are withheld and the Menu key is not passed to
 * the superclass. After a save, the options menu is rebuilt and the drawer is locked closed. The
 * flag is written to the instance-state bundle and read back in onCreate, so it survives activity
 * recreation.
 */
package com.garmin.android.apps.viago.hybrid.whereami;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategSelectionActivity;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategory;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategoryObject;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.apps.viago.whereto.PlaceDetailsActivity;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for where am I functionality.
 */
public class WhereAmIPlaceDetailsActivity extends PlaceDetailsActivity {

    /**
     * Fragment tag used to check whether the coordinates fragment is already attached before
     * adding another.
     */
    private static final String PLACE_ADVANCED_INFO_TAG = "PLACE_ADVANCED_INFO_TAG";

    private static final String PLACE_SAVE_AS_FAV_DIALOG_TAG = "PLACE_SAVE_AS_FAV_DIALOG_TAG";

    /**
     * Bundle key under which isPlaceSaved is persisted across recreation.
     */
    private static final String IS_PLACE_SAVED_KEY = "IS_PLACE_SAVED_KEY";

    /**
     * Extra key under which the chosen PoiCategoryObject is handed to PoiCategSelectionActivity.
     */
    private static final String CATEGORY_SEL_BUNDLE_KEY = "CATEGORY_SEL_BUNDLE_KEY";

    protected boolean useOnboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bundle is null on first launch, so the flag keeps its inherited value then; on
        // recreation the saved value replaces it.
        if (savedInstanceState != null) {
            isPlaceSaved = savedInstanceState.getBoolean(IS_PLACE_SAVED_KEY);
        }
    }

    @Override
    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // The custom view stands in for the hidden default title, and only its title TextView is
        // filled in.
        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();

        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_WHERE_AM_I);
    }

    @Override
    public void addMenuItems(Menu menu) {
        //If the place is saved then no menu items are added to the place details screen.
        if (isPlaceSaved == false){
            super.addMenuItems(menu);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When the place is saved, the Menu key is reported as unhandled and skips the superclass
        // handling; every other key, and Menu on an unsaved place, goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU && isPlaceSaved) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void setupNavDrawer() {
        //Get the navigation view drawer.
        drawerList = (ListView) findViewById(R.id.rr_place_details_drawer);

        //Add navigation drawer adapter details and add the drawer list items.
        drawerOptions = getDrawerOptions();
        // Item clicks go to this activity through its OnItemClickListener implementation, which is
        // not defined in this class.
        drawerAdapter = new ArrayAdapter<PlaceDetailsActivity.DrawerOption>(this, R.layout.rr_nav_drawer_layout_textview, drawerOptions);
        drawerList.setAdapter(drawerAdapter);

        //Set the listeners.
        drawerList.setOnItemClickListener(this);
    }
    /**
     * Shows additional information fragment about this place.
     * If the fragment is already added to the UI, then it will not
     * be added again.
     */
    @Override
    protected void showPlaceInfoFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // The tag lookup keeps repeated calls, including calls after a recreation that restored
        // the fragment, from stacking a second copy in the container.
        if (fm.findFragmentByTag(PLACE_ADVANCED_INFO_TAG) == null) {

            WhereAmICoordinatesFragment fragment = WhereAmICoordinatesFragment.newInstance(mPlace);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.address_info_container, fragment,
                    PLACE_ADVANCED_INFO_TAG);
            ft.commit();
        }
    }

    @Override
    protected void showPlaceAdditionalInfoFragment() {

        FragmentManager fm = getSupportFragmentManager();
        // Same guard as above, but the tag is an inline literal, so it must stay identical to the
        // literal passed to add below.
        if (fm.findFragmentByTag("PLACE_ADDITIONAL_INFO_TAG") == null) {

            WhereAmIPlaceInfoFragment fragment = WhereAmIPlaceInfoFragment.newInstance(mPlace);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.additional_info_container, fragment,
                    "PLACE_ADDITIONAL_INFO_TAG");
            ft.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass state is saved first, then the flag is added to the same bundle for
        // onCreate to restore.
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_PLACE_SAVED_KEY, isPlaceSaved);
    }

    @Override
    public void inflateBottomArea(ViewStub stub) {

        //Set the layout for the public safety areas.
        stub.setLayoutResource(R.layout.whereami_nav_buttons);

        //Call inflate to change the stub to inflated view.
        View inflated = stub.inflate();

        // Keeps the inflated row in the inherited bottomView field so other code can reach it.
        bottomView = inflated;

        // All four buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        inflated.findViewById(R.id.rr_img_hospital).setOnClickListener(this);
        inflated.findViewById(R.id.rr_img_police).setOnClickListener(this);
        inflated.findViewById(R.id.rr_img_fuel).setOnClickListener(this);
        inflated.findViewById(R.id.rr_img_carrepair).setOnClickListener(this);

    }

    /**
     * Returns the list of options for the drawer.
     */
    private List<PlaceDetailsActivity.DrawerOption> getDrawerOptions() {
        // Only one entry, of type TYPE_SAVE, so the drawer's sole action is saving the place.
        ArrayList<PlaceDetailsActivity.DrawerOption> drawerOpts = new ArrayList<PlaceDetailsActivity.DrawerOption>();
        drawerOpts.add(new PlaceDetailsActivity.DrawerOption(PlaceDetailsActivity.DrawerOption.TYPE_SAVE, getString(R.string.RR_SAVE)));
        return drawerOpts;
    }

    @Override
    public void onClick(View v) {
        // Each branch builds the same intent and action and differs only in category: hospital
        // sends HOSPITALS, police sends OTHERS, fuel sends FUEL and car repair sends
        // VEHICLE_SERVICES; any other view id does nothing.
        final int vId = v.getId();
        if (vId == R.id.rr_img_hospital) {            
            Intent intent = new Intent(WhereAmIPlaceDetailsActivity.this,
                    PoiCategSelectionActivity.class);
            intent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_SHOW_POI_RESULTS_LOCATION);
            intent.putExtra(CATEGORY_SEL_BUNDLE_KEY, new PoiCategoryObject(PoiCategory.HOSPITALS));
            startActivity(intent);
            
        }else if (vId == R.id.rr_img_police) {
            Intent intent = new Intent(WhereAmIPlaceDetailsActivity.this,
                    PoiCategSelectionActivity.class);
            intent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_SHOW_POI_RESULTS_LOCATION);
            intent.putExtra(CATEGORY_SEL_BUNDLE_KEY, new PoiCategoryObject(PoiCategory.OTHERS));
            startActivity(intent);
            
        }else if (vId == R.id.rr_img_fuel) {
            Intent intent = new Intent(WhereAmIPlaceDetailsActivity.this,
                    PoiCategSelectionActivity.class);
            intent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_SHOW_POI_RESULTS_LOCATION);
            intent.putExtra(CATEGORY_SEL_BUNDLE_KEY, new PoiCategoryObject(PoiCategory.FUEL));
            startActivity(intent);
            
        } else if (vId == R.id.rr_img_carrepair) {
            Intent intent = new Intent(WhereAmIPlaceDetailsActivity.this,
                    PoiCategSelectionActivity.class);
            intent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_SHOW_POI_RESULTS_LOCATION);
            intent.putExtra(CATEGORY_SEL_BUNDLE_KEY, new PoiCategoryObject(PoiCategory.VEHICLE_SERVICES));
            startActivity(intent);
        }
    }
    @Override
    public void saveDestinationName(Place place) {
        super.saveDestinationName(place);
        
        // The flag is read after the superclass save runs. If it is now true, the menu is rebuilt
        // so addMenuItems adds nothing, and the drawer is locked closed so Save can't be chosen
        // again.
        if(isPlaceSaved){
            invalidateOptionsMenu();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
}
