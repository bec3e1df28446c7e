/*
 * Shows a bundled privacy document in a WebView under the same custom title bar the registration
 * activity uses. onCreate sets up the action bar and then the content view. The Up button behaves
 * like the back button; other menu items go to the base activity.
 */
package com.garmin.android.apps.viago.hybrid.shop.register;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.utils.AssetFilesUtils;

public class ShopRegistrationEulaActivity extends BaseActionBarActivity {

    private WebView webInfo;
    
    // Amount subtracted from the web view's default text zoom.
    private int zoomValueFix = 20;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();
        setupUi();
    }

    /* Configure the action bar. */
    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.title_top_bar);

        final View navigationBar = actionBar.getCustomView();

        final TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_REGISTER);
    }

    private void setupUi() {
        setContentView(R.layout.rr_shop_registration_eula_layout);

        webInfo = (WebView) findViewById(R.id.wv_eula_content);
        final WebSettings settings = webInfo.getSettings();
        final float startZoomValue = settings.getTextZoom();
        // Lowers the WebView's current text zoom by zoomValueFix; at the default of 100 percent
        // the page renders at 80 percent.
        settings.setTextZoom((int) startZoomValue - zoomValueFix);
        // The page URL comes from AssetFilesUtils for the named asset file.
        webInfo.loadUrl(AssetFilesUtils.assetFilePathAtStartup(this, "Viago_Privacy.htm"));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up is handled as a back press and consumed with true; any other item is left to the base
        // class.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
