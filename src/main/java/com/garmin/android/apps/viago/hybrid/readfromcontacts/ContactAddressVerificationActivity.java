/*
 * Hosts the contact address verification screen. It picks a starting country, puts a
 * ContactAddressVerificationFragment for that country in the container, and manages a search menu
 * item and an indeterminate progress spinner in the action bar. The country comes from the contact
 * address info in the launching intent when that has one, otherwise from the saved search
 * preference. Picking another country replaces the fragment with a new one for that country.
 * Search visibility and collapse requests can arrive before the menu exists, so both are kept in
 * fields and applied when the menu is created.
 */
package com.garmin.android.apps.viago.hybrid.readfromcontacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.addrsearch.citysearch.BaseAddressSearchActivity;
import com.garmin.android.apps.viago.hybrid.demo.DemoLocationSelectorActivity;
import com.garmin.android.apps.viago.hybrid.home.GoHomeActivity;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.hybrid.routeplanning.SelectLocationListActivity;
import com.garmin.android.apps.viago.hybrid.searchbar.ChoosePositionListActivity;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;

public class ContactAddressVerificationActivity extends BaseAddressSearchActivity {
    /**
     * Stays null until onCreateOptionsMenu runs; every method that touches it checks for null
     * first.
     */
    private MenuItem mMenuItemSearch;
    private boolean mSearchVisible;
    private boolean mSearchCollapsed;
    /**
     * Can stay null when neither the intent nor the preference gives a country, and is then passed
     * unchanged to newInstance.
     */
    private Country mCurrentCountry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content; this one enables
        // the spinner that toggleProgress shows and hides.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.fragment_activity);
        setupActionBar();
        // Must run before the fragment is created so that newInstance gets the chosen country.
        updateSelectedCountry();

        // On re-creation the fragment manager restores the earlier fragment, so adding one here as
        // well would put a second fragment in the container.
        if (savedInstanceState == null) {
            Fragment fragment = ContactAddressVerificationFragment.newInstance(mCurrentCountry);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, null).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d("RRSearchToggle", "AddressSearch #onCreateOptionsMenu searchVisible: " + mSearchVisible + "; collapsable: " + mSearchCollapsed);
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.contact_address_verification, menu);
        mMenuItemSearch = menu.findItem(R.id.rr_contact_address_search);
        mMenuItemSearch.setVisible(mSearchVisible);
        // Applies the stored collapsed state now that the menu item exists; setCollapsed writes
        // the same value back into mSearchCollapsed.
        setCollapsed(mSearchCollapsed);
        return true;
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        // The mask turns the built-in title on, but the next call turns it off again; the title
        // text is shown in the custom view set below.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();
        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_ADDRESS);
    }

    @Override
    public void onCountrySelected(Country country) {
        super.onCountrySelected(country);
        mCurrentCountry = country;
        resetAddressSearchForNewCountry(mCurrentCountry);
    }

    private void resetAddressSearchForNewCountry(Country newCountry) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, ContactAddressVerificationFragment.newInstance(newCountry), null);
        // commitAllowingStateLoss does not throw if a country arrives after the activity state is
        // saved, but the change can then be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * The intent's country comes first. A contact address with a country returns at once, and the
     * preference is read only when the extra is missing or its country is null.
     */
    private void updateSelectedCountry() {
        if (getIntent().hasExtra(ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO)) {
            ContactAddressInfo addressInfo = getIntent().getParcelableExtra(ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO);
            if (addressInfo.getCountry() != null) {
                mCurrentCountry = addressInfo.getCountry();
                return;
            }
        }
        final String currentCountryCode = ViagoPrefsManager.readStringSharedValue(this, "search_prefs",
                "SearchRefs.ADDR_COUNTRY_VALUE_KEY", null);
        if (currentCountryCode != null) {
            mCurrentCountry = CountryManager.getInstance().getCountryByCode(currentCountryCode, false);
        }
    }

    @Override
    public void setSearchActionView(boolean collapsed) {
        // Skips the work when the state already matches, so repeated calls do not swap the action
        // view again.
        if (mSearchCollapsed != collapsed) {
            setCollapsed(collapsed);
        }
    }

    @Override
    public void setSearchActionVisibility(boolean searchActionVisible) {
        // If the menu is not built yet, only the field changes, and onCreateOptionsMenu applies it
        // later.
        if (mSearchVisible != searchActionVisible) {
            Log.d("RRSearchToggle", "SearchAction #setSearchActionVisibility: " + searchActionVisible);
            mSearchVisible = searchActionVisible;
            if (mMenuItemSearch != null) {
                mMenuItemSearch.setVisible(searchActionVisible);
            }
        }
    }

    @Override
    public void toggleProgress(boolean active) {
        setSupportProgressBarIndeterminateVisibility(active);
    }

    /**
     * Collapsed means the search item shows the progress bar layout as an expanded action view.
     * The action view is set before it is expanded, and removed only after it is collapsed.
     */
    public void setCollapsed(boolean collapsed) {
        Log.d("RRSearchToggle", "SearchAction #setSearchActionActionView: " + collapsed);
        mSearchCollapsed = collapsed;
        if (mMenuItemSearch != null) {
            if (collapsed) {
                mMenuItemSearch.setActionView(com.garmin.android.apps.viago.R.layout.ab_collapse_progressbar);
                mMenuItemSearch.expandActionView();
            } else {
                mMenuItemSearch.collapseActionView();
                mMenuItemSearch.setActionView(null);
            }
        }
    }

    /**
     * Chooses the Up target from the launching intent's action; a missing or unmatched action
     * falls back to MapActivity.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        Intent targetIntent;
        Intent parentIntent = getIntent();

        final String intentAction = parentIntent.getAction();
        if (intentAction != null) {
            if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(intentAction)) {
                targetIntent =  new Intent(this, ChoosePositionListActivity.class);
                if (parentIntent.hasExtra("QUICK_SEARCH_KEY")) {
                    targetIntent.setAction(parentIntent.getStringExtra("QUICK_SEARCH_KEY"));
                }
                // If both extras are present, the POI action set here replaces the quick search
                // action.
                if (parentIntent.hasExtra("POI_SEARCH_KEY")) {
                    targetIntent.setAction(parentIntent.getStringExtra("POI_SEARCH_KEY"));
                }
                return targetIntent;
            } else if ("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equals(intentAction)) {
                return new Intent(this, GoHomeActivity.class);
            } else if ("com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.SELECT_SIMULATED_LOCATION".equals(intentAction)) {
                return new Intent(this, DemoLocationSelectorActivity.class);
            } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(intentAction)) {
                return new Intent(this, SelectLocationListActivity.class);
            } else if (ViagoConstants.ActivityIntentKeys.ACTION_PUBLIC_INTENT_VALIDATION.equalsIgnoreCase(intentAction)) {
                // in case of intent validation, just return immediately and finish this activity
                setResult(RESULT_CANCELED);
                finish();
                // Returning null supplies no parent intent, so the canceled result and finish
                // above are what close this screen.
                return null;
            }
        }

        targetIntent = new Intent(this, MapActivity.class);
        return targetIntent;
    }
}
