package com.garmin.android.apps.viago.hybrid.whereami;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.activity.SearchNearHelper;
import com.garmin.android.apps.viago.poi.PoiCategoryActivity;
import com.garmin.android.apps.viago.poi.PoiSearchActivity;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.internal.GalAsyncTask;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SemiCirclePosition;

/**
 * Host Activity for the Where Am I feature.
 *
 */
public class WhereAmIActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The buttons are kept so onClick can match the clicked view by reference.
     */
    private Button mHospitalsBtn;
    private Button mPoliceStationsBtn;
    private Button mFuelBtn;
    private Button mAutoServicesBtn;

    private LinearLayout screenContainer;

    private SearchNearHelper mSearchNearHelper;

    /**
     * Starts true and is set false only by searchError. It gates both the button searches and the
     * fragment.
     */
    private boolean mOnboard = true;

    /**
     * Set in onDestroy so a lookup callback arriving after destruction skips fragment and view
     * work.
     */
    private boolean mDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_where_am_i);

        screenContainer = (LinearLayout) findViewById(R.id.where_am_i_container);

        mHospitalsBtn = (Button) findViewById(R.id.emergency_services_hospital);
        mHospitalsBtn.setOnClickListener(this);

        mPoliceStationsBtn = (Button) findViewById(R.id.emergency_services_police);
        mPoliceStationsBtn.setOnClickListener(this);

        mFuelBtn = (Button) findViewById(R.id.emergency_services_fuel);
        mFuelBtn.setOnClickListener(this);

        mAutoServicesBtn = (Button) findViewById(R.id.emergency_services_auto);
        mAutoServicesBtn.setOnClickListener(this);

        // Holds the incoming extras so the search-near options can be copied onto every search
        // intent.
        mSearchNearHelper = new SearchNearHelper(getIntent().getExtras());

        // The region lookup runs at the last known location; its listener callbacks decide when
        // the screen is shown.
        GalAsyncTask<CSC> asyncTask =
                SearchManager.findDefaultRegionTask(new SemiCirclePosition(LocationHelper
                        .getLastKnownLocation(this)), mSearchListener);

        asyncTask.execute();
    }

    @Override
    public void onClick(View v) {
        // Each button maps to a search category. Only auto services passes a subcategory, which
        // routes it to PoiCategoryActivity instead of PoiSearchActivity.
        if (v == mHospitalsBtn) {
            if (mOnboard) {
                launchPoiSearch(SearchManager.SearchCategory.SRCH_CAT_HOSPITAL, null);
            }
        } else if (v == mFuelBtn) {
            if (mOnboard) {
                launchPoiSearch(SearchManager.SearchCategory.SRCH_CAT_FUEL, null);
            }
        } else if (v == mAutoServicesBtn) {
            if (mOnboard) {
                launchPoiSearch(SearchManager.SearchCategory.SRCH_CAT_AUTO_SERVICES,
                        SearchManager.SubCategory.SRCH_AUTO_SRVC_SUBCAT_ALL);
            }
        } else if (v == mPoliceStationsBtn) {
            if (mOnboard) {
                launchPoiSearch(SearchManager.SearchCategory.SRCH_CAT_POLICE, null);
            }
        }
    }

    /**
     * A non-null subcategory selects PoiCategoryActivity; null selects PoiSearchActivity. Both
     * branches attach the search-near options and apply the same choose-position handling.
     */
    private void launchPoiSearch(SearchManager.SearchCategory category, SearchManager.SubCategory subcategory) {
        Intent intent = null;
        if (subcategory != null) {
            intent = new Intent(this, PoiCategoryActivity.class);
            // Enum ordinals are sent as ints, so the receiver decodes them by declaration order;
            // reordering the enum constants changes their meaning.
            intent.putExtra("category", category.ordinal());
            intent.putExtra("subcategory", subcategory.ordinal());
            mSearchNearHelper.attachSearchNearOptionsToIntent(intent);

            String action = getIntent().getAction();
            // In choose-position mode the action is forwarded and a result is awaited; a null
            // action compares unequal and takes the view branch.
            if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase(action)) {
                intent.setAction(action);
                startActivityForResult(intent, ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE);
            }else{
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        } else {
            // Category-only search. Like the branch above, it forwards the choose-position action
            // with a request code, or otherwise uses ACTION_VIEW.
            intent = new Intent(this, PoiSearchActivity.class);
            intent.putExtra("category", category.ordinal());
            mSearchNearHelper.attachSearchNearOptionsToIntent(intent);

            String action = getIntent().getAction();
            if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase(action)) {
                intent.setAction(action);
                startActivityForResult(intent, ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE);
            }else{
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        }
    }

    private void displayScreenContent() {

        // Stops a lookup callback that arrives after onDestroy from committing a transaction or
        // touching views.
        if (mDestroyed) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment fr = null;
        // The slot is checked first so a repeated callback, or a recreated activity whose fragment
        // was restored, does not add a second copy.
        if (mOnboard && fm.findFragmentById(R.id.near_address_intersection_content) == null) {
            fr = new NearestForCoordsFragment();
        }

        if (fr != null) {
            // Commits even if state has already been saved, since the callback timing is not tied
            // to the lifecycle; such a commit can be lost on restore.
            fm.beginTransaction().add(R.id.near_address_intersection_content, fr).commitAllowingStateLoss();
        }

        // The screen is revealed even when mOnboard is false and no fragment was added.
        findViewById(R.id.progress).setVisibility(View.GONE);
        // might as well go ahead and make everything VISIBLE now
        screenContainer.setVisibility(View.VISIBLE);
    }

    /**
     * ISearchResultListener implementation
     */
    private ISearchResultListener<CSC> mSearchListener = new ISearchResultListener<CSC>() {

        @Override
        public void newResult(CSC result) {
            // A null result leaves mOnboard unchanged.
            if (result != null) {
                mOnboard = true;
            }
        }

        @Override
        public void searchCancelled() {
            displayScreenContent();
        }

        @Override
        public void searchComplete() {
            displayScreenContent();
        }

        @Override
        public void searchError() {
            // On error, the button searches are disabled and the fragment is not added, but the
            // screen is still shown.
            mOnboard = false;
            displayScreenContent();
        }

        @Override
        public void searchCancelRequested() {
        }

    };

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so any later callback sees it.
        mDestroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Only a successful choose-position result with data is passed back to this
            // activity's caller, which then finishes; any other result leaves this screen open.
            if (requestCode == ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE && resultCode == RESULT_OK) {
                if (data != null) {
                    setResult(resultCode, data);
                    finish();
                }
            }
    }

}
