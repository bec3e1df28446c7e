/*
 * Shows a one-button message dialog whose text and behaviour come from the arguments bundle set by
 * newInstance. OK can finish the hosting activity, and whether a touch outside cancels the dialog
 * is read in onCreateDialog but applied in onCreateView, because DialogFragment builds the dialog
 * before it creates the view.
 */
package com.garmin.android.apps.viago.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.R;

/**
 * Message dialog to send status and/or warning messages to the user
 */
public class UserMessageDialogFragment extends DialogFragment {
    private static final String MESSAGE_ARG_KEY = "MESSAGE_ARG_KEY";
    private static final String MESSAGE_ARG_CLOSE_PARENT = "MESSAGE_ARG_CLOSE_PARENT";
    private static final String MESSAGE_ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "MESSAGE_ARG_CANCELABLE_ON_TOUCH_OUTSIDE";

    /**
     * Defaults to true so a dialog without arguments can still be dismissed by touching outside.
     */
    private boolean mIsCancelableOnTouchOutside = true;

    /**
     * Plain message: OK only closes the dialog, and outside touches cancel it.
     */
    public static UserMessageDialogFragment newInstance(String message) {
        return newInstance(message, false, true);
    }

    public static UserMessageDialogFragment newInstance(String message, boolean closeParentOnOk,
            boolean isCancelableOnTouchOutside) {
        UserMessageDialogFragment frag = new UserMessageDialogFragment();
        Bundle args = new Bundle();

        args.putString(MESSAGE_ARG_KEY, message);
        args.putBoolean(MESSAGE_ARG_CLOSE_PARENT, closeParentOnOk);
        args.putBoolean(MESSAGE_ARG_CANCELABLE_ON_TOUCH_OUTSIDE, isCancelableOnTouchOutside);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Bundle args = getArguments();
        // Without arguments the dialog is built with no message and no button.
        if (args != null) {
            String message = args.getString(MESSAGE_ARG_KEY);
            final boolean closeParentOnOk = args.getBoolean(MESSAGE_ARG_CLOSE_PARENT);
            mIsCancelableOnTouchOutside = args.getBoolean(MESSAGE_ARG_CANCELABLE_ON_TOUCH_OUTSIDE,
                    true);
            builder.setMessage(message)
                    .setPositiveButton(R.string.RR_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The fragment may already be detached by the time OK is pressed, so
                            // getActivity can be null.
                            if (closeParentOnOk && getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
        }
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is already set here because onCreateDialog has run; the flag is applied to the
        // Dialog itself, not to the builder.
        getDialog().setCanceledOnTouchOutside(mIsCancelableOnTouchOutside);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
