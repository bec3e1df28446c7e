/*
 * Hosts the all-traffic list fragment in the base fragment activity. It gives the screen a custom
 * action bar title and an info menu item that opens TrafficLegendActivity.
 */
package com.garmin.android.apps.viago.traffic;

import android.app.Fragment;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class TrafficListActivity extends AbstractFragmentActivity {

    @Override
    protected void onRequestWindowFeature() {
        // Android accepts window features only before content is set, so the request goes in this
        // dedicated hook.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    }

    @Override
    protected Fragment createFragment() {
        TextView mTitle;
        // Besides returning the fragment, this sets up the action bar: the built-in title is
        // hidden and the title_top_bar custom view shows the traffic title.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();
        mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_TRAFFIC);
        return new TrafficAllListFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rr_menu_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The info item from rr_menu_info opens the legend screen; every other item, such as
        // home/up, goes to the superclass.
        if (itemId == R.id.rr_menu_info) {
            Intent settingsIntent = new Intent(this, TrafficLegendActivity.class);
            startActivity(settingsIntent);
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }
}
