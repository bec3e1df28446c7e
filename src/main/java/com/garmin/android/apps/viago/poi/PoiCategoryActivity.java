/*
 * Hosts PoiCategoryFragment for one POI category and, when the user picks a sub-category or the
 * fragment reports that none exist, launches PoiSearchActivity with the category, the optional
 * sub-category, the search-near options and this activity's own intent action. The action decides
 * the flow: ACTION_PICK and the choose-position action start the search for a result and pass a
 * RESULT_OK back to this activity's caller, while any other action just opens the search.
 */
package com.garmin.android.apps.viago.poi;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;
import com.garmin.android.apps.viago.activity.SearchNearHelper;
import com.garmin.android.apps.viago.resources.ResourceManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.jni.SearchManager;

/**
 * List of POI sub-categories. If the category has no sub-categories, show the search screen.
 */
public class PoiCategoryActivity extends AbstractFragmentActivity
        implements PoiCategoryFragment.PoiCategoryFragmentListener {

    /**
     * Request code for pick mode; onActivityResult does not compare it, so it only tags the
     * launch.
     */
    private static final int REQ_CODE_POI_SEARCH = 1;
    private String mAction;
    private SearchManager.SearchCategory mCategory;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are set only when this check passes; otherwise mCategory and mAction stay null.
        if (ViagoApplication.ensureGarminOsAvailable(this)) {
            Intent data = getIntent();
            // The category travels as an enum ordinal; with no extra the food category's ordinal
            // is used.
            mCategory = SearchManager.SearchCategory.values()[data.getIntExtra("category",
                    SearchManager.SearchCategory.SRCH_CAT_FOOD.ordinal())];
            setTitle(ResourceManager.getCategoryLabel(mCategory, getResources()));
            int icon = ResourceManager.getCategoryIcon(mCategory);
            // An icon id of 0 means the category has no icon, so the action bar keeps its default.
            if(icon != 0) {
                getActionBar().setIcon(icon);
            }
            getActionBar().setDisplayHomeAsUpEnabled(true);
            mAction = data.getAction();
        }
    }

    @Override
    protected Fragment createFragment() {
        final PoiCategoryFragment fragment = new PoiCategoryFragment();
        // All intent extras become the fragment's arguments, so it sees the category,
        // supportedFilter and search-near options sent to this activity.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public void noSubCategoriesExist(SearchManager.SearchCategory category, SearchNearHelper searchNear) {
        final Intent intent = new Intent(PoiCategoryActivity.this, PoiSearchActivity.class);
        // Sends the category this activity was opened with.
        intent.putExtra("category", mCategory.ordinal());
        searchNear.attachSearchNearOptionsToIntent(intent);
        intent.setAction(mAction);
        if(Intent.ACTION_PICK.equals(mAction)) {
            startActivityForResult(intent, REQ_CODE_POI_SEARCH);
        } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase(mAction)) {
            startActivityForResult(intent, ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE);
        } else {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onSubCategorySelected(SearchManager.SearchCategory category, SearchManager.SubCategory subCategory,
            SearchNearHelper searchNear) {
        final Intent intent = new Intent(PoiCategoryActivity.this, PoiSearchActivity.class);
        intent.putExtra("category", category.ordinal());
        intent.putExtra("subcategory", subCategory.ordinal());
        searchNear.attachSearchNearOptionsToIntent(intent);
        intent.setAction(mAction);
        if (Intent.ACTION_PICK.equals(mAction)) {
            startActivityForResult(intent, REQ_CODE_POI_SEARCH);
        } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase(mAction)) {
            startActivityForResult(intent, ViagoConstants.AddressSearchConstants.CHOOSE_POSITION_REQUEST_CODE);
        } else {
            // This activity stays open, so Back returns to the sub-category list.
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For either result-returning mode, a RESULT_OK from the search is passed straight to this
        // activity's caller whatever the request code; other results leave this screen showing.
        if ((mAction.equals(Intent.ACTION_PICK) && resultCode == RESULT_OK)
                || ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase(mAction)
                        && resultCode == RESULT_OK)) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
