/*
 * Hosts PoiSearchFragment, titles the action bar with the searched category, or an all-POIs title
 * when no category was given, and handles a tapped result according to the intent action. In pick
 * mode it opens a map picker and relays that picker's RESULT_OK to its own caller; in
 * choose-position mode it returns the tapped result directly; otherwise it shows the place's
 * details.
 */
package com.garmin.android.apps.viago.poi;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.apps.viago.map.MapActivitiesHelper;
import com.garmin.android.apps.viago.resources.ResourceManager;
import com.garmin.android.apps.viago.review.LocationReviewManager;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.SearchResult;

/**
 * Activity that shows the POI search UI and search result list.
 */
@Deprecated
public class PoiSearchActivity extends AbstractFragmentActivity
        implements SearchResultFragment.OnSearchResultSelectedListener<SearchResult> {

    private static final int REQ_CODE_POINT_PICK = 1;
    private String mAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ViagoApplication.ensureGarminOsAvailable(this)) {
            final Intent data = getIntent();
            final ActionBar actionBar = getActionBar();
            // -1 marks a missing category; that null category selects the all-POIs title branch
            // below.
            final int cat = data.getIntExtra("category", -1);
            final SearchManager.SearchCategory category;
            if (cat != -1) {
                category = SearchManager.SearchCategory.values()[cat];
            } else {
                category = null;
            }
            if(category != null) {
                // A sub-category is only looked at when a category is present.
                final int subCat = data.getIntExtra("subcategory", -1);
                final SearchManager.SubCategory subCategory;
                if (subCat != -1) {
                    subCategory = SearchManager.SubCategory.values()[subCat];
                } else {
                    subCategory = null;
                }

                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                // The platform title is hidden and the custom title_top_bar layout supplies the
                // TextView that shows the category label.
                actionBar.setCustomView(R.layout.title_top_bar);
                View navigationBar = actionBar.getCustomView();
                TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
                mTitle.setText(ResourceManager.getCategoryLabel(category, getResources()));

                final int icon = ResourceManager.getCategoryIcon(category);
                // An icon id of 0 means no category icon, so the default stays.
                if(icon != 0) {
                    actionBar.setIcon(icon);
                }
                if(subCategory != null) {
                    // A subtitle appears only when a sub-category was passed.
                    actionBar.setSubtitle(ResourceManager.getSubCategoryLabel(subCategory, getResources()));
                }
            } else {
                // Without a category, the generic all-POIs icon and label are used.
                actionBar.setIcon(R.drawable.icon_all_poi);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setCustomView(R.layout.title_top_bar);
                View navigationBar = actionBar.getCustomView();
                TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
                mTitle.setText(R.string.RR_ALL_POIS);
            }
            getActionBar().setDisplayHomeAsUpEnabled(true);
            // Stays null when the availability check fails.
            mAction = data.getAction();
        }
    }

    @Override
    protected Fragment createFragment() {
        final PoiSearchFragment searchList = new PoiSearchFragment();
        // Extras pass through so the fragment receives the category, sub-category, filter and
        // search-near options.
        searchList.setArguments(getIntent().getExtras());
        return searchList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only pick mode relays a result, and the request code is not checked.
        if(mAction.equals(Intent.ACTION_PICK) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void itemClicked(SearchResult item) {
        if (Intent.ACTION_PICK.equals(mAction)) {
            // The picker runs with request code 1; its RESULT_OK comes back through
            // onActivityResult and is forwarded to this activity's caller.
            MapActivitiesHelper.pickLocation(this, REQ_CODE_POINT_PICK, item);
        } else if("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase(mAction)) {
            final Intent data = new Intent();
            // The chosen result goes back under this string key and the activity closes, ending
            // the choose-position flow here.
            data.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", item);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Neither result-returning action applies, so the place details are shown and this
            // screen stays open.
            LocationReviewManager.showPlace(this, item);
        }
    }
}
