/*
 * Lets the user turn floating car data on or off with two tappable rows, one showing a check mark.
 * onCreate sets the layout and the action bar title, wires the two rows, then reads the stored
 * setting and shows the matching mark. Each tap updates isEnabled and the marks, stores the value
 * through SettingsManager and then calls SettingsManager.toggleTrafficProbe.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.settings.SettingsManager;

public class FloatingCarDataSettingsActivity extends BaseActionBarActivity implements View.OnClickListener {

    private ImageView checkYes;
    private ImageView checkNo;
    /**
     * Mirrors the stored setting; setupIsEnabled shows exactly one of the two check views based on
     * it.
     */
    private boolean isEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fcd_settings_layout);
        setupActionBar();
        setupUI();
        // Must run after setupUI, because setupIsEnabled dereferences the check views found there.
        populatePreference();
    }

    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);
            /* Add and setup our custom view. */
            View view = actionBar.getCustomView();
            TextView mTitle = (TextView) view.findViewById(R.id.title);
            mTitle.setText(R.string.RR_FLOATING_CAR_DATA);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /* Inflate the menu; this adds items to the action bar if it is present. */
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.select_vehicle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item, not only Up, is handled as Back, and then the superclass result is
        // returned.
        menuItem.getItemId();
        onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }

    private void populatePreference() {
        isEnabled = SettingsManager.isFloatingCarDataEnabled(this);
        setupIsEnabled();
    }

    public void setupUI() {
        checkYes = (ImageView) findViewById(R.id.check_yes);
        checkNo = (ImageView) findViewById(R.id.check_no);
        RelativeLayout mClickYesLayout = (RelativeLayout) findViewById(R.id.layout_click_yes);
        RelativeLayout mClickNoLayout = (RelativeLayout) findViewById(R.id.layout_click_no);
        mClickYesLayout.setOnClickListener(this);
        mClickNoLayout.setOnClickListener(this);
    }

    /**
     * call this function to set desire view.
     */
    public void setupIsEnabled() {
        if (isEnabled) {
            checkYes.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the hidden mark takes no layout space.
            checkNo.setVisibility(View.GONE);
        } else {
            checkNo.setVisibility(View.VISIBLE);
            checkYes.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A click from any other view keeps the current value but still stores it and toggles the
        // probe.
        if (v.getId() == R.id.layout_click_yes) {
            isEnabled = true;
        } else if (v.getId() == R.id.layout_click_no) {
            isEnabled = false;
        }
        setupIsEnabled();
        SettingsManager.setFloatingCarDataEnabled(this, isEnabled);
        // Runs after the value is stored, on every tap, even when the choice did not change.
        SettingsManager.toggleTrafficProbe(this);
    }
}
