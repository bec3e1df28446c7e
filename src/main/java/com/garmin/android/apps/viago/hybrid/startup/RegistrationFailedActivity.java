/*
 * Shows the screen for a failed registration. onCreate sets the layout, swaps the default action
 * bar content for a custom title bar, then fills two text views from integer intent extras. Each
 * extra is read as a string resource id, and its view is hidden when no usable id arrives.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.utils.ViagoConstants;

public class RegistrationFailedActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_failed);
        setupActionBar();
        // setupUi looks views up in the inflated layout, so it has to run after setContentView.
        setupUi();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();
        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_INFORMATION);
    }

    private void setupUi() {
        TextView title = (TextView) findViewById(R.id.registration_failed_title);
        TextView detail = (TextView) findViewById(R.id.registration_failed_detail);

        // A missing extra yields -1, and any id of zero or below hides the view; for example, no
        // title extra gives -1, so the title is set GONE.
        int titleResId = getIntent().getIntExtra(ViagoConstants.ActivityIntentKeys.EXTRA_REGISTRATION_FAILED_TITLE, -1);
        if (titleResId > 0) {
            title.setText(titleResId);
        } else {
            title.setVisibility(View.GONE);
        }

        int detailResId = getIntent().getIntExtra(ViagoConstants.ActivityIntentKeys.EXTRA_REGISTRATION_FAILED_DETAIL, -1);
        if (detailResId > 0) {
            detail.setText(detailResId);
        } else {
            detail.setVisibility(View.GONE);
        }
    }
}
