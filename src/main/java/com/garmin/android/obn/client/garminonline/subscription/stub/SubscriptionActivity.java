package com.garmin.android.obn.client.garminonline.subscription.stub;

import android.os.Bundle;

import com.garmin.android.obn.client.GarminActivity;

/**
 * Subscription activity used with the subscription manager stub. It sets its
 * result and finishes immediately.
 */
public class SubscriptionActivity extends GarminActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows no UI. Result code 1 goes back to the caller at once, and the activity closes
        // before it is drawn.
        setResult(1);
        finish();
    }
}
