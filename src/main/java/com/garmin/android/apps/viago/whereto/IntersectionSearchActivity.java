/*
 * Runs an intersection search for two streets in a region, all given as intent extras. The intent
 * action decides what a chosen result does. The extras are copied into fields, and createFragment
 * passes them on as fragment arguments. itemClicked then starts a map pick, returns the
 * intersection to the caller, or opens a place review. In ACTION_PICK mode, a successful result
 * from the map pick is passed back to the caller.
 */
package com.garmin.android.apps.viago.whereto;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;
import com.garmin.android.apps.viago.fragment.SearchResultFragment;
import com.garmin.android.apps.viago.map.MapActivitiesHelper;
import com.garmin.android.apps.viago.review.LocationReviewManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.Intersection;
import com.garmin.android.gal.objs.Street;

public class IntersectionSearchActivity extends AbstractFragmentActivity
        implements
        SearchResultFragment.OnSearchResultSelectedListener<Intersection> {

    private static final int REQ_CODE_REGION_PICK = 2;

    public static final String REGION_FIELD = "region";

    public static final String STREET1_FIELD = "street1";

    public static final String STREET2_FIELD = "street2";

    private static final int REQ_CODE_POINT_PICK = 1;

    private IntersectionSearchFragment mFragment;

    private String mAction;

    private CSC mRegion;

    private Street mStreet1;

    private Street mStreet2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are filled before super.onCreate because createFragment reads them.
        Intent i = getIntent();
        mRegion = i.getParcelableExtra(REGION_FIELD);
        mStreet1 = i.getParcelableExtra(STREET1_FIELD);
        mStreet2 = i.getParcelableExtra(STREET2_FIELD);

        super.onCreate(savedInstanceState);

        mAction = i.getAction();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment createFragment() {
        IntersectionSearchFragment fragment = new IntersectionSearchFragment();
        Bundle args = new Bundle();
        args.putParcelable(IntersectionSearchFragment.REGION_ARG, mRegion);
        args.putParcelable(IntersectionSearchFragment.STREET1_ARG, mStreet1);
        args.putParcelable(IntersectionSearchFragment.STREET2_ARG, mStreet2);
        // Both streets must be present here; the text takes the form "first, second", e.g. "Main
        // St, Oak Ave".
        args.putString("initSearch", mStreet1.getName() + ", " + mStreet2.getName());

        fragment.setArguments(args);
        fragment.setSearchDisplayType(SearchResultFragment.SearchDisplayType.NONE);
        fragment.setAutoSearch(true);
        mFragment = fragment;

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any successful result is forwarded while in pick mode; a
        // cancelled result leaves this activity open.
        if (Intent.ACTION_PICK.equals(mAction)) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void itemClicked(Intersection item) {
        if (Intent.ACTION_PICK.equals(mAction)) {
            MapActivitiesHelper.pickLocation(this, REQ_CODE_POINT_PICK, item);
        } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(mAction)) {
            Intent intent = new Intent();
            intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", item);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Any other action, including none, shows the place.
            LocationReviewManager.showPlace(this, item);
        }

    }

    @Override
    public void onBackPressed() {
        // Stops a running search before the activity leaves.
        if (mFragment != null) {
            mFragment.cancelSearch();
        }
        super.onBackPressed();
    }
}
