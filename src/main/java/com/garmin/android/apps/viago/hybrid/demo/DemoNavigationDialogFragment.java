/*
 * Shows a dialog while the app waits for a GPS fix, and reports the outcome to the hosting
 * activity, which must implement DemoNavigationListener. The first location update delivered to
 * the listener returned by getLocationListener stops updates, closes the dialog and calls
 * onGpsSignalAvailable. In debug builds a button lets the user skip the wait and call
 * onStartDemoNavigation. Cancel stops updates and only closes the dialog.
 */
package com.garmin.android.apps.viago.hybrid.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.fragment.AbstractGPSListenerDialogFragment;
import com.garmin.android.gal.app.NavigationApplication;

public class DemoNavigationDialogFragment extends AbstractGPSListenerDialogFragment  {

    public static AbstractGPSListenerDialogFragment newInstance() {
        AbstractGPSListenerDialogFragment dialog = new DemoNavigationDialogFragment();
        return dialog;
    }

    /**
     * Check if the activity has subscribed for the callback
     * @param activity Activity that will be parent of the dialog fragment
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the interface fails here, when attached, rather than
            // later in a callback; the rethrown exception names the activity.
            mListener = (DemoNavigationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " " +
                    "must implement DemoNavigationListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.RR_DEMO_NAVIGATION_DIALOG_MESSAGE);
        // The demo button is added only for debug builds; other builds show only the cancel
        // button.
        if(NavigationApplication.isDebugVersion(getActivity())) {
            builder.setPositiveButton(R.string.RR_DEMO_NAVIGATION_DIALOG_DEMO_BUTTON,
                    new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Updates are stopped before the callback so that a later location cannot also
                    // trigger onGpsSignalAvailable. The AlertDialog button closes the dialog
                    // itself.
                    stopListeningToLocationUpdates();
                    mListener.onStartDemoNavigation();
                }
            });
        }

        builder.setNegativeButton(R.string.RR_CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User has clicked cancel. Stop updating and dismiss the dialog
                stopListeningToLocationUpdates();
                dismiss();
            }
        });

        return builder.create();
    }

    @Override
    protected LocationListener getLocationListener() {
        return locationListener;
    }

    /**
     * Only onLocationChanged acts. The status and provider callbacks are left empty, so disabling
     * GPS does not close the dialog.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // We are receiving location updates now. So let's stop the provider,
            // dismiss this dialog immediately and notify the listener
            stopListeningToLocationUpdates();
            dismiss();
            mListener.onGpsSignalAvailable();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Set in onAttach and used by both the button handlers and the location callback, which all
     * assume attach has already run.
     */
    private DemoNavigationListener mListener;

    public interface DemoNavigationListener {
        public void onStartDemoNavigation();
        public void onGpsSignalAvailable();
    }
}
