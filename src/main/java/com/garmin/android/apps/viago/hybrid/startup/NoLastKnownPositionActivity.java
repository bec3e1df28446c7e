/*
 * Screen shown while no last known location exists; it waits until one appears. When resumed, it
 * starts the location propagation and the GPS check, then listens to both the GPS and network
 * providers. On each update it rereads the last known location through LocationHelper. Once that
 * value is non-null it hands it to GarminOsLocationManager, stops listening, returns RESULT_OK and
 * finishes. Pausing removes the listener, so updates arrive only while the screen is in the
 * foreground.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.GPSManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.gal.jni.GarminOsLocationManager;

public class NoLastKnownPositionActivity extends ActionBarActivity {

    /**
     * Updates are requested every 5000 ms with a minimum distance of 0, so an update does not
     * require any movement.
     */
    private static final long LOCATION_UPDATE_INTERVAL = 5000;
    private static final float LOCATION_UPDATE_DISTANCE = 0;

    private LocationManager mLocationManager;

    private LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            // The delivered location is not used; the helper's last known location decides. An
            // update after which LocationHelper still returns null keeps the screen open.
            Location lastKnown = LocationHelper.getLastKnownLocation(NoLastKnownPositionActivity.this);
            if (lastKnown != null) {
                GarminOsLocationManager.instance().setCurrentLocation(lastKnown);
                stopListeningToLocationUpdates();

                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.no_gps_reception_screen);
        setupActionBar();
        setupUi();
    }

    @Override
    public void onResume() {
        super.onResume();

        ViagoSingleton.getInstance().getLocationPropagatorHelper().onActivityResume();
        GPSManager.getInstance().checkGPSStartRequired();

        startListeningToLocationUpdates();
    }

    @Override
    public void onPause() {
        stopListeningToLocationUpdates();

        super.onPause();
    }

    private void startListeningToLocationUpdates() {
        // mLocationManager is assigned here, and onResume always comes before onPause, so
        // stopListeningToLocationUpdates finds it set.
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                LOCATION_UPDATE_INTERVAL, LOCATION_UPDATE_DISTANCE, mLocationListener);
        // The same listener is registered for both providers, so one removeUpdates call stops
        // both.
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                LOCATION_UPDATE_INTERVAL, LOCATION_UPDATE_DISTANCE, mLocationListener);
    }

    private void stopListeningToLocationUpdates() {
        mLocationManager.removeUpdates(mLocationListener);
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

    }
}
