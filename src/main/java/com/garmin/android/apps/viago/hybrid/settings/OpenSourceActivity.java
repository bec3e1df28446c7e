/*
 * Full-screen activity that shows the bundled open source license page in a WebView under a custom
 * action bar title. onCreate inflates the shared EULA layout, configures the action bar, then
 * loads the page from the app assets; the Up button closes the activity.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.utils.AssetFilesUtils;

public class OpenSourceActivity extends BaseActionBarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rr_eula_settings_layout);
        setupActionBar();
        initUI();
    }

    /**
     * Uses the support action bar with the custom title_top_bar view; skipped when no action bar
     * is present.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!= null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);
            View navigationBar = actionBar.getCustomView();
            TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(R.string.RR_OPEN_SOURCE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            // The Up arrow simply finishes this activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                consumed=true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    public void initUI() {
        WebView webInfo = (WebView)findViewById(R.id.wv_eula_content);
        // Overview mode and a wide viewport fit the page to the screen width, with pinch and
        // built-in zoom allowed.
        webInfo.getSettings().setLoadWithOverviewMode(true);
        webInfo.getSettings().setUseWideViewPort(true);
        webInfo.getSettings().setBuiltInZoomControls(true);
        webInfo.getSettings().setSupportZoom(true);
        String url= "html/html-en_US/AboutOpenSourceLicense.html";
        // The asset path is checked first; if the file is absent nothing is loaded and the WebView
        // stays empty.
        if (AssetFilesUtils.isFilePresent(this, url)) {
            webInfo.loadUrl("file:///android_asset/" + url);
        }
    }
}
