/*
 * Hosts a CitySearchFragment built from the launching intent's extras and handles a clicked result
 * according to the intent action. ACTION_PICK returns the result attached to an intent, and a
 * literal choose-position action returns it as an extra. Any other action opens the place review.
 * The search key is routed to the fragment's own search.
 */
package com.garmin.android.apps.viago.whereto;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.apps.viago.review.LocationReviewManager;
import com.garmin.android.gal.objs.SearchResult;

@Deprecated
public class CitySearchActivity extends AbstractFragmentActivity implements
        SearchResultFragment.OnSearchResultSelectedListener<SearchResult> {

    private String mAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAction = getIntent().getAction();        
    }

    @Override
    protected Fragment createFragment() {
        CitySearchFragment fragment = new CitySearchFragment();
        // The whole extras bundle becomes the fragment's arguments, which CitySearchFragment reads
        // through SearchNearHelper.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public boolean onSearchRequested() {
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.container);
        // Returns false after running the fragment's search, and true only when the container
        // holds some other fragment.
        if (currentFragment instanceof CitySearchFragment) {
            ((CitySearchFragment) currentFragment).startSearch();
            return false;
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    public void itemClicked(SearchResult item) {
        if (Intent.ACTION_PICK.equals(mAction)) {
        	Intent data = new Intent();
            item.attachToIntent(data);
            setResult(RESULT_OK, data);
            finish();
        } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(mAction)) {
    		Intent data = new Intent();
    		data.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", item);
    		setResult(RESULT_OK, data);
    		finish();
    	} else {
            LocationReviewManager.showPlace(this, item);
        }
    }
}
