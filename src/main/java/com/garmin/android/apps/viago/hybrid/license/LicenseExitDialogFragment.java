package com.garmin.android.apps.viago.hybrid.license;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garmin.android.apps.viago.R;

/**
 * Dialog with an exit button. The hosting activity must implement ExitApplicationListener,
 * otherwise attaching throws.
 */
public class LicenseExitDialogFragment extends DialogFragment {

    protected static final String MESSAGE_BUNDLE_KEY = "MESSAGE_KEY";

    public interface ExitApplicationListener {
        void onExitApplication();
    }

    private ExitApplicationListener listener;

    public LicenseExitDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     * 
     * @param messageResourceId the message to display
     * 
     * @return A new instance of fragment LicenseExitDialogFragment.
     */
    public static LicenseExitDialogFragment newInstance(int messageResourceId) {
        LicenseExitDialogFragment fragment = new LicenseExitDialogFragment();

        // A freshly built fragment has no arguments, so a new Bundle is created. Storing the
        // message id in the arguments lets it survive the fragment being recreated.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }

        args.putInt(MESSAGE_BUNDLE_KEY, messageResourceId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Make sure that container activity implement the
        // required listener interface (in this case,
        // ExitApplicationListener)
        try {
            // The cast failure is rethrown with the activity's name so the error points at the
            // host that lacks the interface.
            listener = (ExitApplicationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ExitApplicationListener");
        }
    }

    /**
     * Creates the dialog based upon the message to display. The base implementation adds a
     * negative button allowing the user to exit the application. Sub-classes may override this to
     * add additional buttons to the dialog.
     * 
     * @param messageResourceId the id string resource of the message to display to the user
     * @return An <code>AlertDialog.Builder</code> object to use to build the dialog.
     */
    protected AlertDialog.Builder buildDialog(int messageResourceId) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder
                .setMessage(messageResourceId)
                .setNegativeButton(R.string.RR_BY_EXIT, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The host is told to exit first, then the dialog closes.
                        listener.onExitApplication();
                        LicenseExitDialogFragment.this.dismiss();
                    }
                });

        return builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Create instances through newInstance. With the bare constructor there are no arguments,
        // and getArguments() returns null here.
        return buildDialog(getArguments().getInt(MESSAGE_BUNDLE_KEY)).create();
    }

}
