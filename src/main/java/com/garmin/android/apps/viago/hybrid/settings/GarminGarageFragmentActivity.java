package com.garmin.android.apps.viago.hybrid.settings;

import android.os.Bundle;
import android.view.Menu;
import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;

/**
 * Hosts the vehicle gallery (SelectVehicleFragment) opened from the display settings.
 */
public class GarminGarageFragmentActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_frame_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_layout, new SelectVehicleFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SelectVehicleFragment handles the save item this menu holds.
        getMenuInflater().inflate(R.menu.select_vehicle, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
