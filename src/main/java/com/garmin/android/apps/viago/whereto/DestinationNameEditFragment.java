/*
 * Prompts for a custom name for a place and hands the renamed place to the hosting activity.
 * newInstance stores the place, the dialog title and an optional address label in the arguments,
 * and onCreate restores them. onCreateDialog builds an alert containing a name field and the
 * label. On Save, a non-blank name is written into the place and passed to the
 * DestinationNameSaver that the activity must implement. onAttach enforces that contract, and
 * onDetach drops the reference.
 */
package com.garmin.android.apps.viago.whereto;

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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.framework.util.location.Place;

/**
 * The pop up that appears when user wants to give a name to an custom destination(coordinates)
 * saved as Favorite or Recently Found Destination.
 */
public class DestinationNameEditFragment extends DialogFragment {

    private static final String PLACE_ARG_KEY = "PLACE_ARG_KEY";
    private static final String TITLE_ARG_KEY = "TITLE_ARG_KEY";
    private static final String LABEL_ARG_KEY = "LABEL_ARG_KEY";

    private Place mPlace;
    private String mLabel;
    private String mTitle;

    private TextView mLblPlaceAddress;
    private EditText mTxtPlaceName;

    private DestinationNameSaver mDestNameSaver;

    public static DestinationNameEditFragment newInstance(final Place place, final String title, final String label) {
        final DestinationNameEditFragment fragment = new DestinationNameEditFragment();

        final Bundle args = new Bundle();
        args.putParcelable(PLACE_ARG_KEY, place);
        args.putString(TITLE_ARG_KEY, title);
        args.putString(LABEL_ARG_KEY, label);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the callback fails here at attach time instead of later,
        // when Save is tapped.
        if (activity instanceof DestinationNameSaver) {
            mDestNameSaver = (DestinationNameSaver) activity;
        } else {
            throw new ClassCastException("Parent class must implement DestinationNameSaver");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment keeps no reference to a detached activity.
        mDestNameSaver = null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        mPlace = args.getParcelable(PLACE_ARG_KEY);
        mTitle = args.getString(TITLE_ARG_KEY);
        mLabel = args.getString(LABEL_ARG_KEY);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mTitle);

        builder.setPositiveButton(R.string.RR_SAVE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final String destName = mTxtPlaceName.getText().toString();
                // Whitespace-only input counts as empty: "  " trims to "" and shows the toast. The
                // dialog still closes, because an AlertDialog button dismisses it by default.
                if (TextUtils.isEmpty(destName.trim())) {
                    Toast.makeText(getActivity(), R.string.RR_PLEASE_ENTER_A_NAME, Toast.LENGTH_LONG).show();
                } else {
                    // The untrimmed text is stored; the trimmed value is used only for the
                    // emptiness check.
                    mPlace.setName(destName);
                    mDestNameSaver.saveDestinationName(mPlace);
                }
            }
        });
        builder.setNegativeButton(R.string.RR_CANCEL, null);

        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.rr_destination_edit_name, null);

        mTxtPlaceName = (EditText) view.findViewById(R.id.txtDestinationName);
        // The field starts empty here; the current name is filled in only by onViewCreated.
        mTxtPlaceName.setText("");

        mLblPlaceAddress = (TextView) view.findViewById(R.id.lblPlaceAddress);
        // A null or empty label hides the address line. DestinationsActivity passes null, so the
        // line is hidden there.
        if (TextUtils.isEmpty(mLabel)) {
            mLblPlaceAddress.setVisibility(View.GONE);
        } else {
            mLblPlaceAddress.setVisibility(View.VISIBLE);
            mLblPlaceAddress.setText(mLabel);
        }

        builder.setView(view);

        // Create the AlertDialog object and return it
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Keeps the soft keyboard open so that the name can be typed right away.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return alertDialog;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTxtPlaceName = (EditText) view.findViewById(R.id.txtDestinationName);
        // Prefills the field with the place's current name.
        mTxtPlaceName.setText(mPlace.getName());
    }

    /**
     * Interface for saving the edited destination name, implemented by the parent activity.
     */
    public interface DestinationNameSaver {

        void saveDestinationName(final Place place);
    }

}
