/*
 * Asks whether to navigate to the trip's first destination and reports the answer to the host
 * activity through TripStartListener. onAttach requires the host to implement that interface, and
 * the dialog's two buttons call its methods.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Button;

import com.garmin.android.apps.viago.R;

/**
 * Displays a simple dialog prompting the user if they want to use the first destination in their
 * trip as the starting point.
 */
public class TripStartDialogFragment extends DialogFragment {

    /**
     * Defines the interface implemented by Activities that host {@link TripStartDialogFragment}.
     */
    public interface TripStartListener {
        /**
         * Called when the user taps the RR_YES button.
         */
        public void onNavigateToFirstDestination();

        /**
         * Called when the user taps the RR_NO button.
         */
        public void onSkipFirstDestination();
    }

    /**
     * Set in onAttach, which runs before onCreateDialog, so the button handlers can always use it.
     */
    private TripStartListener mListener;

    /**
     * Creates a new instance of {@link TripStartDialogFragment}.
     * @return A new instance of {@link TripStartDialogFragment}.
     */
    public static TripStartDialogFragment newInstance() {
        TripStartDialogFragment fragment = new TripStartDialogFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (TripStartListener) activity;
        } catch (ClassCastException e) {
            // Replaces the bare cast failure with a message naming the host that lacks the
            // interface.
            throw new ClassCastException(activity.toString()
                    + " must implement TripStartListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.RR_NAVIGATE_TO_START)
               .setPositiveButton(R.string.RR_NO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onSkipFirstDestination();
                    }
                })
               .setNegativeButton(R.string.RR_YES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onNavigateToFirstDestination();
                    }
                });
        final AlertDialog dialog = builder.create();
        // The dialog is shown before getButton is called, because the button views may not exist
        // until then.
        dialog.show();

        final Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        final Button oKButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The null checks keep the colour step from failing if a button is missing.
        if (cancelButton != null) {
            cancelButton.setTextColor(getActivity().getResources().getColor(R.color.rr_blue));
        }
        if (oKButton != null) {
            oKButton.setTextColor(getActivity().getResources().getColor(R.color.rr_blue));
        }
        return dialog;
    }
}
