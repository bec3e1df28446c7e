package com.garmin.android.apps.viago.hybrid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;

public class ExitApplicationDialog extends DialogFragment {

    public interface ExitApplicationListener {

        public void onApplicationExit();

    }

    /*
     * The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks.
     */
    private ExitApplicationListener mListener;

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement ExitApplicationListener. Any other host fails here with
        // a ClassCastException, before the dialog is built.
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the ExitApplicationListener so we can send events to
            // the host
            mListener = (ExitApplicationListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement ExitApplicationListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.RR_EXIT_APP_DIALOG_MESSAGE)
                .setPositiveButton(R.string.RR_YES, new DialogInterface.OnClickListener() {

                    // The dialog only reports the choice; the host decides how to exit.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Send the positive button event back to the host activity
                        mListener.onApplicationExit();
                    }
                }).setNegativeButton(R.string.RR_NO, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Choosing No closes the dialog without notifying the host.
                        dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

}
