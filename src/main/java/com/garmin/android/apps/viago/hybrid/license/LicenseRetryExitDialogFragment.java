package com.garmin.android.apps.viago.hybrid.license;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;

/**
 * Adds a retry button to the exit dialog. The host must implement both RetryLicenseCheckListener
 * and ExitApplicationListener, since super.onAttach still casts to the latter.
 */
public class LicenseRetryExitDialogFragment extends LicenseExitDialogFragment {

    public interface RetryLicenseCheckListener {
        void onRetryLicenseCheck();
    }

    /**
     * Holds the same activity as the parent's private listener, seen through a different
     * interface.
     */
    private RetryLicenseCheckListener listener;

    public LicenseRetryExitDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @param messageResourceId the message to display
     *
     * @return A new instance of fragment LicenseRetryExitDialogFragment.
     */
    public static LicenseRetryExitDialogFragment newInstance(int messageResourceId) {
        // Uses the same argument key as the parent, so the inherited onCreateDialog finds the
        // message id.
        LicenseRetryExitDialogFragment fragment = new LicenseRetryExitDialogFragment();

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
        // RetryLicenseCheckListener)
        try {
            listener = (RetryLicenseCheckListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement "
                    + RetryLicenseCheckListener.class.getName());
        }
    }

    @Override
    protected AlertDialog.Builder buildDialog(int messageResourceId) {
        AlertDialog.Builder builder = super.buildDialog(messageResourceId);

        // Retry goes on the positive button. The inherited negative button still exits.
        builder.setPositiveButton(R.string.RR_RETRY, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                listener.onRetryLicenseCheck();
                LicenseRetryExitDialogFragment.this.dismiss();
            }
        });

        return builder;
    }
}
