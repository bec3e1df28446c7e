package com.garmin.android.apps.viago.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;

public class ExitDialogFragment extends DialogFragment {

    private static final String ARGS_KEY_EXIT_REASON = "ARGS_KEY_EXIT_REASON";

    /**
     * Cancelability is fixed here from the reason. Reasons 1 and 2 cannot be dismissed with back
     * or an outside touch.
     */
    public static ExitDialogFragment newInstance(int exitReason) {
        ExitDialogFragment frag = new ExitDialogFragment();

        Bundle args = new Bundle();
        args.putInt(ARGS_KEY_EXIT_REASON, exitReason);
        frag.setArguments(args);
        frag.setCancelable(isCancelable(exitReason));
        return frag;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Create the builder for our dialog window
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A missing argument gives RESTART_REASON_DEFAULT, which shows the generic restart message
        // with a Cancel button.
        final int exitReason = getArguments().getInt(ARGS_KEY_EXIT_REASON, ViagoConstants.ActivityIntentKeys.RESTART_REASON_DEFAULT);

        String message = getMessage(exitReason);

        // Set Prompt
        builder.setMessage(message)
               .setPositiveButton(R.string.RR_OK, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // OK always sends the force-close action to the map activity, whatever the
                       // reason.
                       resetToMapActivityAndQuit();
                   }
               });

        if (hasNegativeButton(exitReason)) {
            builder.setNegativeButton(R.string.RR_CANCEL, null);
        }

        return builder.create();
    }

    /**
     * Quit the app by sending the force-close action to the map activity.
     */
    void resetToMapActivityAndQuit() {
        Activity ownerActivity = getActivity();
        Intent mapExitIntent = ActivityLauncherUtils.getMapActivityIntent(ownerActivity, null,
                "com.garmin.android.apps.viago.Actions.CLOSE_FORCE_ACTION");

        ownerActivity.startActivity(mapExitIntent);
    }

    private String getMessage(int exitReason) {
        String message;
        // Only RESTART_REASON_CONTENT_UPDATED has its own text. RESTART_REASON_CONTENT_MOVED and all
        // others use the generic restart message.
        switch (exitReason) {
            case ViagoConstants.ActivityIntentKeys.RESTART_REASON_CONTENT_UPDATED:
                message = getString(R.string.RR_MAP_UPDATE_RESTART);
                break;
            default:
                message = getString(R.string.RR_RESTART_APP_MSG);
                break;
        }
        return message;
    }

    /**
     * Must match isCancelable. Otherwise a non-cancelable dialog could still offer Cancel, or a
     * cancelable one could lack it.
     */
    private boolean hasNegativeButton(int exitReason) {
        return ViagoConstants.ActivityIntentKeys.RESTART_REASON_CONTENT_UPDATED != exitReason &&
               ViagoConstants.ActivityIntentKeys.RESTART_REASON_CONTENT_MOVED != exitReason;
    }

    /**
     * Determines if the given exit reason can be cancelled.
     * 
     * @param exitReason the reason for exiting
     * @return true if the given reason can be cancelled.
     */
    public static boolean isCancelable(int exitReason) {
        return ViagoConstants.ActivityIntentKeys.RESTART_REASON_CONTENT_UPDATED != exitReason &&
               ViagoConstants.ActivityIntentKeys.RESTART_REASON_CONTENT_MOVED != exitReason;
    }
}
