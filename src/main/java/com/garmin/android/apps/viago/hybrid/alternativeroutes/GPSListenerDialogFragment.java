/*
 * Shows a "finding current location" dialog that waits for one location fix. The location listener
 * handed to the base class acts only on a location change: it stops updates, tells the host
 * activity through GPSSignalListener and closes the dialog. The Cancel button stops updates and
 * closes the dialog without telling the host. The host activity must implement GPSSignalListener,
 * and onAttach checks this.
 */
package com.garmin.android.apps.viago.hybrid.alternativeroutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.fragment.AbstractGPSListenerDialogFragment;

public class GPSListenerDialogFragment extends AbstractGPSListenerDialogFragment {

    /**
     * Returns the abstract base type, so callers depend only on AbstractGPSListenerDialogFragment.
     */
    public static AbstractGPSListenerDialogFragment newInstance() {
        AbstractGPSListenerDialogFragment dialog = new GPSListenerDialogFragment();
        return dialog;
    }

    public interface GPSSignalListener {
        public void onGpsSignalReceived();
    }

    /**
     * Set to the host activity in onAttach. It is null before attach, which is why
     * onLocationChanged checks it.
     */
    private GPSSignalListener mListener;

    @Override
    public void onAttach(Activity activity) {
        // A host that does not implement the interface fails here, at attach time, instead of when
        // the first fix arrives.
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the GPSSignalListener so we can send events to the host
            mListener = (GPSSignalListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement DemoNavigationListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
        .setMessage(R.string.RR_FINDING_CURRENT_LOCATION)
        .setNegativeButton(R.string.RR_CANCEL, new DialogInterface.OnClickListener() {
            // Cancel stops updates the same way a fix does, but the host is never told a signal
            // was found.
            public void onClick(DialogInterface dialog, int id) {
                stopListeningToLocationUpdates();
                GPSListenerDialogFragment.this.dismiss();
            }
        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Only onLocationChanged acts. Status and provider changes are ignored, so a disabled provider
     * leaves the dialog open until a fix arrives or the user cancels.
     */
    public LocationListener locationListener = new LocationListener() {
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
        public void onLocationChanged(final Location location) {
            // Updates are stopped before the host callback runs and before dismissal.
            stopListeningToLocationUpdates();
            if (mListener != null) {
                mListener.onGpsSignalReceived();
            }
            dismiss();
        }
    };

    /**
     * The base class gets this listener through this hook.
     */
    @Override
    protected LocationListener getLocationListener() {
        return locationListener;
    }
}
