/*
 * Asks the user to confirm stopping the active navigation and reports the confirmation to the
 * hosting activity, which must implement OnCancelNavigationListener. onAttach stores the activity
 * as the listener. Only the positive button calls the listener, while the negative button just
 * closes the dialog.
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
 * Dialog Fragment for canceling active navigation
 * 
 */
public class CancelNavigationDialogFragment extends DialogFragment {

    public interface OnCancelNavigationListener {
	public void onNavigationCancelled();
    }

    /**
     * This field is set in onAttach and stays null until the fragment is attached.
     */
    OnCancelNavigationListener mListener;

    public static CancelNavigationDialogFragment newInstance() {
	CancelNavigationDialogFragment dialog = new CancelNavigationDialogFragment();

	return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	try {
	    // A host that does not implement the interface fails here with a ClassCastException that
	    // names the activity.
	    mListener = (OnCancelNavigationListener) activity;
	} catch (ClassCastException e) {
	    throw new ClassCastException(activity.toString() + " must implement OnCancelNavigationListener");
	}
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	builder.setMessage(R.string.RR_CONFIRM_STOP_ACTIVE_NAVIGATION)
	.setPositiveButton(R.string.RR_OK, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int id) {
		if (mListener != null) {
		    mListener.onNavigationCancelled();
		}
	    }
	}).setNegativeButton(R.string.RR_CANCEL, new DialogInterface.OnClickListener() {
	    // This handler is empty, so pressing cancel only dismisses the dialog.
	    public void onClick(DialogInterface dialog, int id) {
	    }
	});
	// Create the AlertDialog object and return it
	return builder.create();
    }
}
