package com.garmin.android.apps.viago.hybrid.notifications;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;

import java.util.Date;

/**
 * Shows a server notification once: showing it stores it with its display date. Its dismissal is
 * handed on to the activity when it listens for it.
 */
public class NotificationDialogFragment extends DialogFragment {

    private static final String NOTIFICATION_KEY = "notification";

    public static NotificationDialogFragment newInstance(Notification notification) {
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(NOTIFICATION_KEY, notification);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Notification notification = getArguments().getParcelable(NOTIFICATION_KEY);
        if (savedInstanceState == null) {
            notification.setDateOfDisplay(new Date());
            NotificationsManager.getInstance(getActivity()).insertUpdateNotification(notification);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(notification.getTitle())
                .setMessage(notification.getText())
                .setPositiveButton(R.string.RR_OK, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }
}
