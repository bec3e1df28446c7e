/*
 * Hosts the city search screen. onCreate takes the starting country from the saved search
 * preference, or else from the registered home region, and adds a city search fragment matching
 * that country's navigation type under MAIN_FRAGMENT_TAG. Choosing another country stores its
 * code, clears the saved offboard city and replaces that main fragment. Suggestion fragments are
 * pushed onto the back stack and popped again when a city is chosen or the user cancels, and the
 * chosen city is then passed to the main fragment. Two flags for the search item's visibility and
 * collapsed state survive recreation through the saved instance state.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.citysearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.gcs.util.RegistrationUtils;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.addrsearch.suggestions.SuggestionFragmentFactory;
import com.garmin.android.apps.viago.hybrid.routeplanning.SelectLocationListActivity;
import com.garmin.android.apps.viago.hybrid.searchbar.ChoosePositionListActivity;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;

import java.util.List;

/**
 * Class representing the city search activity. Host for a {@link BaseCitySearchFragment} as well as the suggestion
 * fragments used for filling out the city field.
 * 
 * 
 * 
 */
public class CitySearchActivity extends BaseAddressSearchActivity{

    private static final String LOG_TAG = CitySearchActivity.class.getSimpleName();


    /**
     * True while the search item shows the progress bar layout as its action view;
     * onCreateOptionsMenu applies it again each time the menu is built.
     */
    private boolean mSearchCollapsed;

    private static final String MAIN_FRAGMENT_TAG = "MAIN_FRAGMENT_TAG";

    /**
     * Matches the argument key that BaseCitySearchFragment.newInstanceCitySearch uses for the
     * target country.
     */
    protected static final String TARGET_COUNTRY_KEY = "TARGET_COUNTRY_KEY";

    private static final String SEARCH_VISIBILITY_INSTANCE_KEY = "SEARCH_VISIBILITY_INSTANCE_KEY";

    private static final String SEARCH_COLLAPSE_INSTANCE_KEY = "SEARCH_COLLAPSE_INSTANCE_KEY";

    /**
     * Tag for suggestion fragments added by pushFragment, kept separate from MAIN_FRAGMENT_TAG.
     */
    private static final String FRAGMENT_TAG = "FRAGMENTTAG";

    /**
     * Stays null when there is no saved country code and no home region code.
     */
    private Country mCurrentCountry;

    /**
     * Kept as a field so a visibility request that arrives before the menu exists can be applied
     * once onCreateOptionsMenu runs.
     */
    private boolean mSearchVisible;

    /**
     * Null until onCreateOptionsMenu runs, so every method that touches it checks for null first.
     */
    private MenuItem mMenuItemSearch;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putBoolean(SEARCH_VISIBILITY_INSTANCE_KEY, mSearchVisible);
        outState.putBoolean(SEARCH_COLLAPSE_INSTANCE_KEY, mSearchCollapsed);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d("RRSearchToggle", "AddressSearch #onCreateOptionsMenu searchVisible: " + mSearchVisible
                + "; collapsable: " + mSearchCollapsed);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.address_search, menu);
        mMenuItemSearch = menu.findItem(R.id.rr_ab_addr_search);
        mMenuItemSearch.setVisible(mSearchVisible);
        // Fragments may ask for visibility or collapse before the menu exists, so the stored flags
        // are applied to the new item here.
        setCollapsed(mSearchCollapsed);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
        case android.R.id.home:
            // Up behaves like Back: a pushed suggestion fragment is popped first, and otherwise
            // the activity finishes.
            super.onBackPressed();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to come before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.fragment_activity);
        setupActionBar();

        // The country has to be known before the fragment is created below, because its navigation
        // type decides which fragment class is used.
        updateSelectedCountry();

        // On recreation the fragment manager restores the existing fragments itself, so only the
        // menu flags are read back; adding the fragment again would place a second main fragment
        // in the container.
        if (savedInstanceState == null) {
            Fragment fragment = BaseCitySearchFragment.newInstanceCitySearch(mCurrentCountry);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, MAIN_FRAGMENT_TAG).commit();
        } else {
            mSearchVisible = savedInstanceState.getBoolean( SEARCH_VISIBILITY_INSTANCE_KEY);
            mSearchCollapsed = savedInstanceState.getBoolean( SEARCH_COLLAPSE_INSTANCE_KEY);
        }

    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
        // The default title is hidden, and the TextView in the custom view shows the city search
        // title instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();
        TextView mTitle = ((TextView) navigationBar.findViewById(R.id.title));
        mTitle.setText(R.string.RR_CITY_SEARCH);
    }

    private void resetAddressSearchForNewCountry(Country newCountry) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, BaseCitySearchFragment.newInstanceCitySearch(newCountry), MAIN_FRAGMENT_TAG);
        // Lets the replacement go ahead even after the instance state has been saved, though in
        // that case the change may be lost if the activity is recreated.
        ft.commitAllowingStateLoss();

    }

    /**
     * Returns the parent activity intent depending on the action this activity was started with
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();

        // An unknown action or a missing one falls through to the default parent intent at the
        // end.
        if (action != null) {
            if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(action)) {
                return new Intent(this, SelectLocationListActivity.class);

            } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(action)) {

                // if search action was passed forward search term to be
                // processed by Search list box
                Intent parentIntent = new Intent(this, ChoosePositionListActivity.class);

                if (intent.hasExtra("QUICK_SEARCH_KEY")) {
                    parentIntent.setAction(intent.getStringExtra("QUICK_SEARCH_KEY"));
                }

                if (intent.hasExtra("POI_SEARCH_KEY")) {
                    // When both extras are present, the POI extra is applied second and becomes
                    // the parent's action.
                    parentIntent.setAction(intent.getStringExtra("POI_SEARCH_KEY"));
                }

                return parentIntent;
            }
        }

        return super.getSupportParentActivityIntent();
    }

    private void updateSelectedCountry() {
        // read country last selected
        String currentCountryCode = ViagoPrefsManager.readStringSharedValue(this, "search_prefs",
                "SearchRefs.ADDR_COUNTRY_VALUE_KEY", null);
        // A saved code takes precedence; the home region code is used only when nothing was saved,
        // and an empty one is ignored so the country stays unset.
        if (currentCountryCode == null) {
            String iso3FromHomeRegion = RegistrationUtils.getCurrentCountryCode(getApplicationContext());
            if (!TextUtils.isEmpty(iso3FromHomeRegion)) {
                currentCountryCode = iso3FromHomeRegion;
            }
        }
        if (currentCountryCode != null) {
            mCurrentCountry = CountryManager.getInstance().getCountryByCode(currentCountryCode, false);
        }
    }

    /**
     * Implement updating of country; resetting fragment
     * 
     * @param selected
     */
    @Override
    public void onCountrySelected(Country selected) {
        // Saving the code makes the next launch start with this country, and the state selection
        // index is reset to 0 because it referred to the previous country.
        ViagoPrefsManager.writeStringSharedValue(this, "search_prefs", "SearchRefs.ADDR_COUNTRY_VALUE_KEY", selected.getCountryCode());
        ViagoPrefsManager.writeIntegerSharedValue(this, "search_prefs", "SearchRefs.ADDR_SELECTED_STATE_KEY", 0);
        clearSavedInput();
        resetAddressSearchForNewCountry(selected);
        // The new fragment is built from the selected argument, so the field is updated only after
        // the replace.
        mCurrentCountry = selected;
    }

    private void clearSavedInput() {
        // An empty string clears the value and matches the empty default that
        // OffboardCitySearchFragment reads when prefilling its city field.
        ViagoPrefsManager.writeStringSharedValue(this, "search_prefs", "SearchPrefs.ADDR_OFFB_CITY_KEY", "");
    }

    @Override
    public void setSearchActionVisibility(boolean visible) {
        // Repeated values are ignored; when the menu does not exist yet, only the flag changes and
        // onCreateOptionsMenu applies it later.
        if (mSearchVisible != visible) {
            mSearchVisible = visible;
            if (mMenuItemSearch != null) {
                mMenuItemSearch.setVisible(visible);
            }

        }
    }

    @Override
    public void setSearchActionView(boolean collapse) {

        // Called by fragments, so setCollapsed only runs when the state actually changes;
        // onCreateOptionsMenu calls setCollapsed directly to reapply the stored state.
        if (mSearchCollapsed != collapse) {
            setCollapsed(collapse);
        }
    }

    public void setCollapsed(boolean collapse) {
        Log.d("RRSearchToggle", "SearchAction #setSearchActionActionView: " + collapse);
        mSearchCollapsed = collapse;
        if (mMenuItemSearch != null) {
            // Collapsing puts a progress bar layout into the search item and expands it; releasing
            // collapses the item, removes that view and also hides the window progress indicator.
            if (collapse) {
                mMenuItemSearch.setActionView(R.layout.ab_collapse_progressbar);
                mMenuItemSearch.expandActionView();
            } else {
                mMenuItemSearch.collapseActionView();
                mMenuItemSearch.setActionView(null);
                setProgressBarIndeterminateVisibility(false);
            }
        }
    }

    /**
     * Convenience method which will pop the current fragment from the back stack
     */
    protected void popCurrentFragment() {
        // The pop is queued and runs asynchronously, not before this method returns.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCitySelected(CSC city) {
        Log.i(LOG_TAG, ".onCitySelected(): " + city.getName());
        // The suggestion fragment is popped so the main fragment comes back, and the boolean
        // returned by updateCityComponent decides whether the search action is shown.
        popCurrentFragment();
        boolean searchPossible = getAddressSearchOnboardFragment().updateCityComponent("EXTRA_CITY", city);
        setSearchActionVisibility(searchPossible);

    }

    /**
     * Returns the main fragment as OnboardCitySearchFragment
     * 
     * @return
     */
    private OnboardCitySearchFragment<SearchResult> getAddressSearchOnboardFragment() {
        // The cast assumes the main fragment is an OnboardCitySearchFragment, which
        // newInstanceCitySearch creates only for onboard countries.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MAIN_FRAGMENT_TAG);
        OnboardCitySearchFragment<SearchResult> addressFragment = (OnboardCitySearchFragment<SearchResult>) fragment ;
            return addressFragment;
    }

    @Override
    public void createCitySearchWizard(Country country, boolean isPostalCodeActive) {
        Log.i(LOG_TAG, ".createCitySearchWizard()");
        // A null country ignores the request; otherwise the suggestions are scoped by the first
        // CSC entry of the current country, and the search action stays hidden while they are
        // shown.
        if ( country != null) {
            List<CSC> countries = CountryManager.getInstance().getCountryCSC(mCurrentCountry);
            Fragment fragment = SuggestionFragmentFactory.createCitySuggestionFragment(country, countries.get(0),
                    isPostalCodeActive);
            setSearchActionVisibility(false);
            pushFragment(fragment);
        }
    }



    protected void pushFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, FRAGMENT_TAG);
        // Putting the transaction on the back stack is what lets popCurrentFragment and Back
        // return to the main fragment.
        transaction.addToBackStack(null);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }


    @Override
    public void onCancelSelected() {
        Log.i(LOG_TAG, ".onCancelSelected(): ");
        popCurrentFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE:
            // Only a successful choose position result is passed back to the caller and ends this
            // activity; any other result leaves the user on the search screen.
            if (resultCode == RESULT_OK) {

                setResult(resultCode, data);
                finish();
            }
            break;
        default:
            break;
        }
    }

}
