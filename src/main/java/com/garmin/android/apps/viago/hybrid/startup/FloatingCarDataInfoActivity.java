package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsManager;

/**
 * Startup screen between the EULA and the disclaimer: tells about floating car data, stores the
 * user's choice and marks the screen as shown, then goes on to the disclaimer.
 */
public class FloatingCarDataInfoActivity extends ActionBarActivity implements View.OnClickListener {

    private CheckBox checkEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fcd_info_screen);
        setupActionBar();
        checkEnabled = (CheckBox) findViewById(R.id.checkbox_fcd_enabled);
        checkEnabled.setChecked(SettingsManager.isFloatingCarDataEnabled(this));
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.title_top_bar);
        TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.title);
        title.setText(R.string.RR_FLOATING_CAR_DATA);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            SettingsManager.setFloatingCarDataEnabled(this, checkEnabled.isChecked());
            ViagoPrefsManager.writeBooleanSharedValue(this, "generic_prefs",
                    "generic_prefs.PREF_KEY_SHOW_FCD_INFO", false);
            startActivity(new Intent(this, DisclaimerActivity.class));
            finish();
        }
    }
}
