/*
 * Builds the header-based settings screen from resources and, in debug builds only, appends a
 * developer settings header. When headers are shown, the action bar gets a custom title layout
 * with a home button. As the RestoreDefaultsListener host, a "yes" in the restore dialog clears
 * the application data and then sends the map activity a force-close action.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.activities.BasePrefferenceActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.utils.ApplicationDataUtils;

import java.util.List;

public class SettingsActivity extends BasePrefferenceActivity 
        implements RestoreDefaultsDialogFragment.RestoreDefaultsListener {

    
    @Override
    public void onBuildHeaders(List<PreferenceActivity.Header> target) {
        super.onBuildHeaders(target);
      
        loadHeadersFromResource(R.xml.settings_headers, target);
        // Added after the resource headers, so the developer entry is always last.
        if (ViagoApplication.isDebugVersion(getApplicationContext())) {
            target.add(getDevelopmentSettingsHeader());
        }
    }
    
    private PreferenceActivity.Header getDevelopmentSettingsHeader() {
        PreferenceActivity.Header header = new PreferenceActivity.Header();
        header.titleRes = R.string.rr_development_settings;
        header.iconRes = R.drawable.ic_settings_small;
        header.fragment = DeveloperSettingsFragment.class.getName();
        return header;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ActionBar actionBar = getActionBar();
        
        // The custom title applies only when headers are visible; when they are hidden, the action
        // bar is left as it is.
        if (actionBar != null && !onIsHidingHeaders()) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            
            actionBar.setCustomView(R.layout.title_top_bar);
            View navigationBar = actionBar.getCustomView();
            TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(R.string.RR_SETTINGS);
 
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button behaves like back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreDefaults() {
        // Data is cleared first, and only then is the restart started.
        ApplicationDataUtils.clearApplicationData(getApplicationContext());
        restartApplication();
    }
    
    private void restartApplication() {
        // The map activity intent carries a close-force action instead of opening the map
        // normally.
        Intent mapExitIntent = ActivityLauncherUtils.getMapActivityIntent(this, null, 
            "com.garmin.android.apps.viago.Actions.CLOSE_FORCE_ACTION");
        startActivity(mapExitIntent);
    }

}
