/*
 * Asks the user for a trip name. On Save with a non-empty name, it sets that name on the route and
 * passes the route to the host activity's TripNameSaver. The route comes from saved state after
 * recreation, otherwise from the arguments, otherwise it is a new empty Route. onSaveInstanceState
 * copies the typed text into the route before saving it, so a partly typed name survives rotation.
 * Cancel only closes the dialog. The host must implement TripNameSaver or onAttach throws.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;

/**
 * Utility to help build an AlertDialog which requires a text input and 2 buttons: SAVE, CANCEL
 */
public class SaveTripDialogBuilder extends DialogFragment {

	/**
	 * Set in onCreateDialog; null until the dialog has been created.
	 */
	TextView mTxtTitle;
	EditText mEditTrip;

	public interface TripNameSaver {
		/**
		 * Save the trip name entered by the user
		 *
		 * @param route the route with the updated name
		 */
        public void saveTripName(Route route);
    }

	private Route mRoute;
	private TripNameSaver mTripNameSaver;

	private static final String ROUTE_TRIP_KEY = "ROUTE_TRIP_KEY";


	// Creates an instance of this fragment with the params.
	public static SaveTripDialogBuilder newInstance(Route route) {
		SaveTripDialogBuilder fragment = new SaveTripDialogBuilder();

		// With a null route no arguments are set, so onCreate falls back to a new Route.
		if (route != null) {
			Bundle args = new Bundle();
			args.putParcelable(ROUTE_TRIP_KEY, route);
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

		// Saved state is checked first so the name typed before recreation wins over the route
		// first passed in.
		if (savedInstanceState != null && savedInstanceState.containsKey(ROUTE_TRIP_KEY)) {
			mRoute = savedInstanceState.getParcelable(ROUTE_TRIP_KEY);
		} else if (getArguments() != null && getArguments().containsKey(ROUTE_TRIP_KEY)) {
			mRoute = getArguments().getParcelable(ROUTE_TRIP_KEY);
		} else {
			mRoute = new Route();
		}
	}

	@Override
	/**
	 * Creates a two buttons alertdialog with custom title.
	 */
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		//positive button
		alertDialogBuilder.setPositiveButton(R.string.RR_SAVE,
				new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    	String tripName = mEditTrip.getText().toString();
                    	// An empty name shows a toast and saves nothing; AlertDialog buttons close
                    	// the dialog after any click, so this case closes it as well.
                    	if (TextUtils.isEmpty(tripName)) {
                    		Toast.makeText(getActivity(), R.string.RR_PLEASE_ENTER_A_NAME, Toast.LENGTH_LONG).show();
                    	} else {
                    		mRoute.setName(tripName);
                    		mTripNameSaver.saveTripName(mRoute);
                    	}
                    }
                }
        )
        .setNegativeButton(R.string.RR_CANCEL,
        		new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                       dialog.cancel();
                    }
                }
        );

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.rr_save_trip_alert_dialog, null);
        mTxtTitle = (TextView) view.findViewById(R.id.lblSaveTripTitle);
        mEditTrip = (EditText) view.findViewById(R.id.editTripName);
        mTxtTitle.setText(R.string.RR_SAVE_TRIP);

        // No name shows only the hint. A route at listing order 0 with any non-empty name is
        // prefilled with the new-trip string instead of its own name. Every other route shows its
        // current name.
        if (TextUtils.isEmpty(mRoute.getName())) {
            mEditTrip.setHint(R.string.RR_NAME_YOUR_TRIP_HINT);
        } else if(mRoute.getListingOrder() == 0) {
            mEditTrip.setText(getResources().getString(R.string.RR_NEW_TRIP));
        } else {
            mEditTrip.setText(mRoute.getName());
        }

        alertDialogBuilder.setView(view);

        AlertDialog alertDialog = alertDialogBuilder.create();
        // The buttons exist only after show(), which the lookups below rely on.
        alertDialog.show();

        //has to be called after show() is called
        Button cancel_button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button positive_button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        if (cancel_button != null) {
        	cancel_button.setTextColor(getActivity().getResources().getColor(R.color.rr_blue));
        }
        if (positive_button != null) {
        	positive_button.setTextColor(getActivity().getResources().getColor(R.color.rr_blue));
        }

        //show the keyboard
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return alertDialog;
	}

    /**
     *  Save the data entered in the EditText after the user rotates the device, presses the Home button, etc
     *  @param outState A Bundle to contain the saved instance variables
     */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Reads mEditTrip, which onCreateDialog must already have set; the typed text replaces the
		// route's name before the route is put in the bundle.
		mRoute.setName(mEditTrip.getText().toString());

		outState.putParcelable(ROUTE_TRIP_KEY, mRoute);
	}
}
