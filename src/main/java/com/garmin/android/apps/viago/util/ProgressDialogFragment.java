package com.garmin.android.apps.viago.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

/**
 * A progress dialog fragment which broadcasts its cancel events.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with that manager in this
     * process get it.
     */
    public static final String ACTION_DIALOG_CANCELED =
            "com.garmin.android.apps.viago.util.ProgressDialogFragment.ACTION_DIALOG_CANCELED";

    public static final String BUNDLE_KEY_DIALOG_MESSAGE = "dialog_msg";

    public ProgressDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Static factory method that returns an instance of this fragment.
     *
     * @param message       The message to show in the progress dialog.
     * @param isCancelable  True if the dialog can be canceled. False not to.
     * @return  An instance of this fragment.
     */
    public static ProgressDialogFragment newInstance(String message, boolean isCancelable) {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_DIALOG_MESSAGE, message);

        // Cancelability is set on the fragment itself, not stored in the arguments bundle.
        frag.setCancelable(isCancelable);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // No progress value is ever set. The dialog only spins until it is dismissed.
        dialog.setIndeterminate(true);

        Bundle args = getArguments();
        if (args != null && args.containsKey(BUNDLE_KEY_DIALOG_MESSAGE)) {
            String message = args.getString(BUNDLE_KEY_DIALOG_MESSAGE);
            dialog.setMessage(message);
        }

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel runs for back press or touch outside, but not for dismiss(), so dismissing the
        // dialog in code broadcasts nothing.
        Intent intent = new Intent(ACTION_DIALOG_CANCELED);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

}
