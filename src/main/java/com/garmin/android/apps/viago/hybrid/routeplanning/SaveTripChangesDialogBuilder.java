/*
 * Asks with Yes and No buttons whether to save the current trip changes and reports the answer to
 * the host activity through TripNameSaver. The message shown in the custom view is read from the
 * arguments on first creation and from saved state after recreation, and onSaveInstanceState
 * writes it back. onAttach throws if the host does not implement TripNameSaver, and onDetach drops
 * the reference.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

/**
 * Utility to help build an AlertDialog which asks the user whether or not to save the current trip changes.
 */
public class SaveTripChangesDialogBuilder extends DialogFragment {

	public interface TripNameSaver {
		/**
		 * Save the current trip
		 */
        public void saveTripName();
        /**
         * Cancel, do not save the changes
         */
        public void cancelSaveTrip();
    }

	/**
	 * Same key for the creation arguments and the saved state.
	 */
	private static final String TITLE_KEY = "TITLE_KEY";
	private TripNameSaver mTripNameSaver;

	private String dialogMsg;

	public static SaveTripChangesDialogBuilder newInstance(String title) {
		SaveTripChangesDialogBuilder fragment = new SaveTripChangesDialogBuilder();

		// With a null title no arguments are set and dialogMsg stays null.
		if (title != null) {
			Bundle args = new Bundle();
			args.putString(TITLE_KEY, title);
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof TripNameSaver)) {
			throw new ClassCastException("Parent class must implement TripNameSaver");
		}
		mTripNameSaver = (TripNameSaver) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mTripNameSaver = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state wins over the arguments, so a recreated dialog keeps the message it was
		// showing.
		if (savedInstanceState != null && savedInstanceState.containsKey(TITLE_KEY)) {
			dialogMsg = savedInstanceState.getString(TITLE_KEY);
		} else if (getArguments() != null && getArguments().containsKey(TITLE_KEY)){
			dialogMsg = getArguments().getString(TITLE_KEY);
		}
	}

	@Override
	/**
	 * Creates a two buttons alertdialog with custom message.
	 */
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		// positive button
		alertDialogBuilder.setPositiveButton(R.string.RR_YES, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The host is told first and the dialog is closed afterwards; No does the same
				// with cancelSaveTrip.
				mTripNameSaver.saveTripName();

				dialog.cancel();
            }
        })
		// negative button
        .setNegativeButton(R.string.RR_NO,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    	mTripNameSaver.cancelSaveTrip();
                        dialog.cancel();
                    }
            });

        LayoutInflater inflater = getActivity().getLayoutInflater();

        //set the custom title to the top of the dialog
        View view = inflater.inflate(R.layout.text_list_item, null);
        TextView text = (TextView) view.findViewById(R.id.label);

        text.setText(dialogMsg);

        alertDialogBuilder.setView(view);

        AlertDialog alertDialog = alertDialogBuilder.create();

        // AlertDialog creates its buttons only when shown, so getButton would return null before
        // this call.
        alertDialog.show();

        Button cancel_button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button positive_button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // Each button is recolored only if getButton returned it.
        if (cancel_button != null) {
        	cancel_button.setTextColor(getActivity().getResources().getColor(R.color.rr_blue));
        }
        if (positive_button != null) {
        	positive_button.setTextColor(getActivity().getResources().getColor(R.color.rr_blue));
        }

        return alertDialog;
	}

    /**
     * Called when the Fragment's state is saved at the end of its lifecycle.
     */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Keeps the message across recreation; onCreate reads it back under the same key.
		outState.putString(TITLE_KEY, dialogMsg);
	}
}
