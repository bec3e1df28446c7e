/*
 * Shows a legal information page from a startup asset in a web view under a custom title bar, with
 * a checkbox and a confirm button. setContentView must run before setupUi, because setupUi looks
 * up the button, checkbox and web view in that layout. Pressing confirm stores the checkbox state
 * as the hide-legal preference, restarts SplashActivity with the startup-flow action and finishes
 * this screen, which hands control back to the startup sequence.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.activity.SplashActivity;
import com.garmin.android.apps.viago.hybrid.utils.AssetFilesUtils;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;

public class DisclaimerActivity extends ActionBarActivity implements View.OnClickListener {

    private WebView webInfo;
    private CheckBox checkDoNotShow;
    /**
     * Percentage points taken off the web view's text zoom, so a default zoom of 100 renders the
     * page at 80.
     */
    private int zoomValueFix = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.disclaimer_screen);
        setupActionBar();
        setupUi();
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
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
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        checkDoNotShow = (CheckBox) findViewById(R.id.checkbox_hide_legal);
        webInfo = (WebView) findViewById(R.id.wv_privacy_content);
        WebSettings settings = webInfo.getSettings();
        settings.setTextZoom(settings.getTextZoom() - zoomValueFix);

        webInfo.loadUrl(AssetFilesUtils.assetFilePathAtStartup(this, "Garmin_ISPI.htm"));
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button has a listener here, so any other view id falls through with no
        // effect.
        switch (view.getId()) {
            case R.id.btn_confirm:
                // write preferences to save startup flow state
                ViagoPrefsManager.writeBooleanSharedValue(this, "generic_prefs",
                        "generic_prefs.PREF_KEY_HIDE_LEGAL", checkDoNotShow.isChecked());
                // return to startup flow on confirm
                Intent intent = new Intent(DisclaimerActivity.this, SplashActivity.class);
                intent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_STARTUP_FLOW);
                startActivity(intent);
                // finish removes this screen from the back stack, so pressing back from the splash
                // screen does not return here.
                finish();
                break;
        }
    }
}
