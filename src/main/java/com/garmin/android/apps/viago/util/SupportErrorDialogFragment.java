package com.garmin.android.apps.viago.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.R;

/**
 * Error dialog with either an OK button or Retry and Cancel buttons. It can optionally finish the
 * host activity on exit. Retry reaches the host only if the host implements OnRetryListener.
 */
public class SupportErrorDialogFragment extends DialogFragment {
    private static final String BUNDLE_KEY_ERROR_MESSAGE = "error_message";
    private static final String BUNDLE_KEY_CLOSE_PARENT_ACTIVITY = "close_parent_activity";
    private static final String BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE = "is_cancelable__touch_outside";
    private static final String BUNDLE_KEY_HAS_RETRY = "has_retry";

    /**
     * Read from the arguments in onCreateDialog and applied in onCreateView, which runs after the
     * dialog exists.
     */
    private boolean mIsCancelableOnTouchOutside = true; // default to true

    public interface OnRetryListener {
        /**
         * Interface definition for retry on Error
         */
        public void onRetry();
    }

    public SupportErrorDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Static factory method that returns an instance of this fragment.
     *
     * @param errorMessage              An error message to display in the dialog
     * @param closeParentActivityOnExit True for close activity on exit dialog, false to not.
     * @param isCancelableOnTouchOutside True for dialog can be canceled when touched outside, false to not.
     * @return An instance of this fragment
     */
    public static SupportErrorDialogFragment newInstance(String errorMessage, boolean closeParentActivityOnExit,
            boolean isCancelableOnTouchOutside) {
        return newInstance(errorMessage, false, closeParentActivityOnExit, isCancelableOnTouchOutside);
    }

    /**
     * Same as {@link #newInstance(String, boolean, boolean)} with the dialog cancelable when touched outside.
     */
    public static SupportErrorDialogFragment newInstance(String errorMessage, boolean closeParentActivityOnExit) {
        return newInstance(errorMessage, false, closeParentActivityOnExit, true);
    }

    /**
     * Use this to create an error message with a retry button displayed
     * @param errorMessage Message to show in the dialog
     * @param hasRetry True to display 2 buttons, a Retry button and a Cancel button,
     *                 false to display one Ok button
     * @param closeParentActivityOnExit see {@link #newInstance(String, boolean)}
     * @param isCancelableOnTouchOutside see {@link #newInstance(String, boolean, boolean)}
     * @return An instance of this fragment
     */
    public static SupportErrorDialogFragment newInstance(String errorMessage,
                                                         boolean hasRetry,
                                                         boolean closeParentActivityOnExit,
                                                         boolean isCancelableOnTouchOutside){
        SupportErrorDialogFragment frag = new SupportErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_ERROR_MESSAGE, errorMessage);
        args.putBoolean(BUNDLE_KEY_CLOSE_PARENT_ACTIVITY, closeParentActivityOnExit);
        args.putBoolean(BUNDLE_KEY_HAS_RETRY, hasRetry);
        args.putBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, isCancelableOnTouchOutside);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Bundle args = getArguments();
        // Without a message argument, no buttons or key handling are set up.
        if (args != null && args.containsKey(BUNDLE_KEY_ERROR_MESSAGE)) {
            String message = args.getString(BUNDLE_KEY_ERROR_MESSAGE);
            boolean closeParentActivity = args.getBoolean(BUNDLE_KEY_CLOSE_PARENT_ACTIVITY, false);
            boolean hasRetry = args.getBoolean(BUNDLE_KEY_HAS_RETRY, false);
            mIsCancelableOnTouchOutside = args.getBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, true);

            if(hasRetry) {
                builder.setMessage(message)
                        .setPositiveButton(R.string.RR_RETRY, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // The activity is looked up at click time. Hosts that do not
                                // implement OnRetryListener get no callback, but the dialog still
                                // closes.
                                Activity activity = getActivity();
                                if (activity != null && activity instanceof OnRetryListener) {
                                    ((OnRetryListener) activity).onRetry();
                                }
                            }
                        });

                // Cancel, like OK, finishes the host only when closeParentActivity is set. Either
                // button dismisses the dialog.
                builder.setMessage(message)
                        .setNegativeButton(R.string.RR_CANCEL,
                                new CloseDialogListener(getActivity(), closeParentActivity));
            }
            else {
                builder.setMessage(message)
                        .setPositiveButton(R.string.RR_OK,
                                new CloseDialogListener(getActivity(), closeParentActivity));
            }

            if (closeParentActivity) {
                // Back is consumed here and the host is finished directly. Returning true stops
                // the dialog's own back handling, so onCancel does not run for this key.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                        boolean isHandled = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                            // Back pressed while the dialog is open: close the parent activity here.
                            Activity parentActivity = getActivity();
                            if (parentActivity != null) {
                                parentActivity.finish();
                            }

                            isHandled = true;
                        }

                        return isHandled;
                    }
                });
            }
        }
        return builder.create();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This sets whether the dialog can be canceled when touched outside the window's bounds.
        getDialog().setCanceledOnTouchOutside(mIsCancelableOnTouchOutside);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A touch outside, when allowed, also finishes the host if requested. Every factory sets
        // arguments, so getArguments() is read directly.
        if (getActivity() != null && getArguments().getBoolean(BUNDLE_KEY_CLOSE_PARENT_ACTIVITY, false)) {
            getActivity().finish();
        }
    }

    // Dismisses the dialog and, if requested, also closes the parent activity
    private static class CloseDialogListener implements DialogInterface.OnClickListener {

        /**
         * This is the activity captured when the dialog was built, not one looked up at click time
         * as the retry path does.
         */
        private Activity mActivity;
        private boolean isCloseParent;

        public CloseDialogListener(Activity activity, boolean isCloseParent) {
            this.mActivity = activity;
            this.isCloseParent = isCloseParent;
        }

        @Override
        public void onClick(final DialogInterface dialogInterface, final int i) {
            if (isCloseParent && mActivity != null) {
                mActivity.finish();
            }
        }
    }

}
