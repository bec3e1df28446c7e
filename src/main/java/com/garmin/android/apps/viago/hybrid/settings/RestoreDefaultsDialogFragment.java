/*
 * Shows a yes/no dialog asking whether to restore defaults and restart, and passes a "yes" to the
 * hosting activity through RestoreDefaultsListener. onAttach stores the activity as the listener
 * before the dialog is built, so the positive button can reach it later. Both buttons dismiss the
 * dialog; only the positive one calls the listener.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;

public class RestoreDefaultsDialogFragment extends DialogFragment{
    
    private RestoreDefaultsListener listener;

    public static RestoreDefaultsDialogFragment newInstance() {
        RestoreDefaultsDialogFragment fragment = new RestoreDefaultsDialogFragment();
        return fragment;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement RestoreDefaultsListener; the cast fails at attach
            // time, and the rethrown exception names the offending activity.
            listener = (RestoreDefaultsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                + " must implement RestoreDefaultsListener");
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Joins the two strings with a space and then turns each newline into a space, so "A\nB"
        // and "C" become "A B C" on one line.
        String message = (getString(R.string.RR_MASTER_RESTORE) + " " 
            + getString(R.string.RR_NEED_TO_RESTART_APP_MSG)).replaceAll("[\\n]", " ");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
            .setPositiveButton(R.string.RR_YES, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener was set in onAttach and is called before the dialog is
                    // dismissed.
                    listener.onRestoreDefaults();
                    RestoreDefaultsDialogFragment.this.dismiss();
                    
                }
            })
            .setNegativeButton(R.string.RR_NO, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RestoreDefaultsDialogFragment.this.dismiss();
                }
            });
        
        return builder.create();
    }

    public interface RestoreDefaultsListener {
        void onRestoreDefaults();
    }

}
