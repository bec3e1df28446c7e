/*
 * Shows a list dialog with two options and forwards the user's choice to the hosting activity,
 * which must implement OnAddInterimListener. onAttach stores the activity as the listener. The
 * click handler then maps the index of the tapped row to one of the listener's two callbacks.
 */
package com.garmin.android.apps.viago.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garmin.android.apps.viago.R;

/**
 * A dialog fragment that shows 2 options to be performed:
 * one for starting a new navigation with the existing navigation
 * as the interim destination and the second is to cancel
 * the current navigation.
 *
 */
public class AddInterimDialogFragment extends DialogFragment {

    /**
     * Callbacks that the hosting activity implements, one for each option row.
     */
    public interface OnAddInterimListener {
        void onCancelCurrentNavigation();
        void onAddInterim();
    }
    
    private OnAddInterimListener mListener;
    
    /**
     * Takes no arguments, because the options come entirely from the array resource.
     */
    public static AddInterimDialogFragment newInstance() {
        AddInterimDialogFragment dialog = new AddInterimDialogFragment();
        
        return dialog;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement the interface, the cast fails and is rethrown
            // with a message naming the activity.
            mListener = (OnAddInterimListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement AddInterimListener");
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The order of entries in the array resource must match the switch below. Row 0 cancels
        // the current navigation and row 1 adds the interim destination.
        builder.setItems(R.array.add_interim_dialog_options, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any index other than 0 or 1 does nothing.
                switch(which) {
                case 0:
                    if (mListener != null) {
                        mListener.onCancelCurrentNavigation();
                    }
                    break;
                case 1:
                    if (mListener != null) {
                        mListener.onAddInterim();
                    }
                    break;
                }
            }
        });
        return builder.create();
    }
    
}
