/*
 * Shows a GPS-disabled alert whose positive button asks the host activity to open GPS settings,
 * while the negative button and cancelling either finish the activity or let startup continue. The
 * choice depends on a first-startup flag that the factory methods store in the fragment arguments
 * and onCreateDialog copies into a field, which the button handlers and onCancel read later. The
 * listener is set in onAttach only when the activity implements the interface, so every callback
 * checks it for null.
 */
package com.garmin.android.apps.viago.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garmin.android.apps.viago.R;

/**
 * This class presents Dialog Fragment with 
 * options to cancel or go to settings menu to set GPS option.
 * Reports the selected option to its listener
 *
 */
public class EnableGPSDialogFragment extends DialogFragment {
    
    private static final String BUNDLE_KEY_IS_FIRST_STARTUP = "BUNDLE_KEY_IS_FIRST_STARTUP";
    
    private boolean isFirstStartup;

    /**
	 * Creates EnableGPSDialogFragment and initializes the BUNDLE_KEY_IS_FIRST_STARTUP property that determines
	 * the negative button's label and behaviour.
	 * @return EnableGPSDialogFragment instance
	 */

    public static EnableGPSDialogFragment createEnableGPSDialogFragment() {
        // Defaults to false, so the negative button reads cancel and continues startup instead of
        // exiting.
        return createEnableGPSDialogFragment(false);
    }
    
    public static EnableGPSDialogFragment createEnableGPSDialogFragment(boolean isFirstStartup) {
        EnableGPSDialogFragment dialog = new EnableGPSDialogFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments rather than only in the field so the flag survives the fragment
        // being recreated by the framework.
        bundle.putBoolean(BUNDLE_KEY_IS_FIRST_STARTUP, isFirstStartup);
        dialog.setArguments(bundle);
        return dialog;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        Bundle args = getArguments();
		// Missing arguments or a missing key both fall back to false.
		if (args != null && args.containsKey(BUNDLE_KEY_IS_FIRST_STARTUP)) {
			isFirstStartup = args.getBoolean(BUNDLE_KEY_IS_FIRST_STARTUP, false);
		} else {
			isFirstStartup = false;
		}
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.RR_GPS_ACCESS_DISABLED_MSG)
                .setPositiveButton(R.string.RR_SETTINGS,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if  (mListener != null) {
									mListener.onStartGPSSettings(isFirstStartup);
								}    
                            }
                        })
                .setNegativeButton(isFirstStartup ? R.string.RR_EXIT : R.string.RR_CANCEL, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // With the flag set the button is labelled exit and closes the whole
                        // activity; otherwise startup resumes through the listener.
                        if (isFirstStartup) {
                            getActivity().finish();
                        } else if (mListener != null) {
                            mListener.onContinueStartup();
                        }    
                    }
                    
                });
        return builder.create();
    }
    
    /** Coordinates this with the Activity. */
    public interface OnStartGPSSettingsListener {
        public void onStartGPSSettings(boolean isFirstStartup);
        public void onContinueStartup();
    }
    
    private OnStartGPSSettingsListener mListener;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the interface leaves mListener null, so all three
        // callbacks silently do nothing.
        if (activity != null && activity instanceof OnStartGPSSettingsListener) {
            mListener = (OnStartGPSSettingsListener) activity;
        }
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or touching outside follows the same path as the negative button, so
        // cancelling on first startup also exits.
        if (isFirstStartup) {
            getActivity().finish();
        } else if (mListener != null) {
            mListener.onContinueStartup();
        }
    }
}
