/*
 * Lets the user pick a gender in a dialog with a scrolling picker and reports the confirmed choice
 * to another fragment. newInstance stores the title resource, the selected gender's ordinal and
 * the listener fragment's tag in the arguments. onCreate finds the listener by that tag and takes
 * the start value from saved state or the arguments. onCreateDialog builds the picker and the
 * alert dialog, and onSaveInstanceState keeps the picker's current value across recreation.
 */
package com.garmin.android.apps.viago.hybrid.shop.register;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.NumberPicker;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.shop.register.GenderUtils.Gender;

public class GenderPickerDialogFragment extends DialogFragment {

    /**
     * Argument keys used by newInstance; GENDER_PICKER_INSTANCE_KEY is only written to and read
     * from saved instance state.
     */
    private static final String SELECTED_GENDER_BUNDLE_KEY = "SELECTED_GENDER_BUNDLE_KEY";
    private static final String TITLE_RESOURCE_BUNDLE_KEY = "TITLE_RESOURCE_BUNDLE_KEY";
    private static final String LISTENER_FRAGMENT_BUNDLE_KEY = "LISTENER_FRAGMENT_BUNDLE_KEY";
    private static final String GENDER_PICKER_INSTANCE_KEY = "GENDER_PICKER_INSTANCE_KEY";

    /**
     * Implemented by the fragment whose tag is passed to newInstance; it is called only when the
     * Select button is pressed, never on Cancel.
     */
    public interface GenderChangedListener {
        void onGenderChanged(Gender newGender);
    }

    /**
     * Picker value as a Gender ordinal, because the picker's range is the enum's ordinals.
     */
    private int mGenderValue;
    private GenderChangedListener listener;
    private NumberPicker genderPicker;

    /**
     * selectedGender is stored via ordinal(), so a null gender throws here; fragemntTag must name
     * a fragment in the activity's support fragment manager that implements GenderChangedListener.
     */
    public static GenderPickerDialogFragment newInstance(final int titleResourceId,
            final Gender selectedGender,
            final String fragemntTag) {
        final GenderPickerDialogFragment f = new GenderPickerDialogFragment();

        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
        }

        args.putInt(TITLE_RESOURCE_BUNDLE_KEY, titleResourceId);
        args.putInt(SELECTED_GENDER_BUNDLE_KEY, selectedGender.ordinal());
        args.putString(LISTENER_FRAGMENT_BUNDLE_KEY, fragemntTag);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tag lookup result is cast, so a fragment that does not implement
        // GenderChangedListener throws ClassCastException.
        listener = (GenderChangedListener) getActivity().getSupportFragmentManager().findFragmentByTag(getArguments().getString(LISTENER_FRAGMENT_BUNDLE_KEY));

        // Saved state wins over the arguments, so after rotation the picker shows the value the
        // user last scrolled to, even if it was never confirmed.
        if (savedInstanceState != null) {
            mGenderValue = savedInstanceState.getInt(GENDER_PICKER_INSTANCE_KEY);
        } else {
            mGenderValue = getArguments().getInt(SELECTED_GENDER_BUNDLE_KEY);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        genderPicker = new NumberPicker(getActivity());
        final Gender[] genderValues = Gender.values();
        // Min and max are the first and last ordinals, 0 and 1 for MALE and FEMALE; the
        // displayed-values array must hold max minus min plus one strings, and
        // getGenderDisplayValues returns exactly one per constant in the same order.
        genderPicker.setMinValue(genderValues[0].ordinal());
        genderPicker.setMaxValue(genderValues[genderValues.length - 1].ordinal());
        genderPicker.setDisplayedValues(GenderUtils.getGenderDisplayValues(getActivity()));
        genderPicker.setValue(mGenderValue);
        // Keeps the picker's inner text field from taking focus, so the value changes only by
        // scrolling.
        genderPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments().getInt(TITLE_RESOURCE_BUNDLE_KEY))
                .setView(genderPicker)
                .setPositiveButton(R.string.RR_SELECT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The picker value is used directly as an index into values(); for example
                        // value 1 gives FEMALE.
                        final Gender genderEnum = Gender.values()[genderPicker.getValue()];
                        listener.onGenderChanged(genderEnum);
                        mGenderValue = genderPicker.getValue();
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.RR_CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dismiss();
                    }
                });

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current picker value, confirmed or not, for onCreate to restore.
        outState.putInt(GENDER_PICKER_INSTANCE_KEY, genderPicker.getValue());
    }
}
