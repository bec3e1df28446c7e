package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;

/**
 * Hosts SelectLocationListFragment, the list of ways to pick a trip location. A place picked
 * elsewhere comes back through onNewIntent (CLEAR_TOP) and is returned to the caller (request
 * 3914).
 */
public class SelectLocationListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();
        ((TextView) navigationBar.findViewById(R.id.title)).setText(R.string.RR_SELECT_LOCATION);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SelectLocationListFragment()).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
