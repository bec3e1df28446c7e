/*
 * Shows an alert dialog holding a NumberPicker limited to a year range. It reports the confirmed
 * year to another fragment, which must implement YearChangedListener and is found by its tag in
 * the activity's support fragment manager. newInstance checks the inputs and stores them in the
 * arguments bundle. onCreate resolves the listener and takes the starting year from saved state or
 * from the arguments, and onCreateDialog builds the picker and buttons from those values.
 * onSaveInstanceState reads the picker that onCreateDialog built, so a year the user scrolled to
 * but never confirmed survives recreation.
 */
package com.garmin.android.apps.viago.hybrid.shop.register;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.NumberPicker;

import com.garmin.android.apps.viago.R;

/**
 * It's used to show a dialog with a NumberPicker as the main view.
 * In our case we use it to show the years.
 * 
 */
public class YearPickerDialogFragment extends DialogFragment {

    /**
     * A callback interface that the fragment registered under the given tag
     * should implement to get a possibility to be notified when the given year
     * in the picker is selected
     */
    public interface YearChangedListener {
        void onYearSelected(int year);
    }

    private static final String TITLE_RESOURCE_BUNDLE_KEY = "TITLE_RESOURCE_BUNDLE_KEY";
    private static final String MIN_YEAR_BUNDLE_KEY = "MIN_YEAR_BUNDLE_KEY";
    private static final String MAX_YEAR_BUNDLE_KEY = "MAX_YEAR_BUNDLE_KEY";
    private static final String SELECTED_YEAR_BUNDLE_KEY = "SELECTED_YEAR_BUNDLE_KEY";
    private static final String LISTENER_FRAGMENT_BUNDLE_KEY = "LISTENER_FRAGMENT_BUNDLE_KEY";
    private static final String YEAR_PICKER_INSTANCE_KEY = "YEAR_PICKER_INSTANCE_KEY";

    private YearChangedListener listener;
    private NumberPicker datePicker;
    private int mSelectedYear;

    public static YearPickerDialogFragment newInstance(int titleResourceId, int minYear, int maxYear, int selectedYear,
            String fragemntTag) {
        // Both bounds are inclusive: with minYear 1990 and maxYear 2020, a selectedYear of 2020
        // passes, while 2021 or 1989 throws before any fragment is created.
        if (minYear > selectedYear || maxYear < selectedYear) {
            throw new IllegalArgumentException("Selected year is not between min and max year values!");
        }
        YearPickerDialogFragment eventsListDlg = new YearPickerDialogFragment();
        // A freshly constructed fragment has no arguments yet, so this normally yields null and a
        // new bundle is created.
        Bundle args = eventsListDlg.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt(TITLE_RESOURCE_BUNDLE_KEY, titleResourceId);
        args.putInt(MIN_YEAR_BUNDLE_KEY, minYear);
        args.putInt(MAX_YEAR_BUNDLE_KEY, maxYear);
        args.putInt(SELECTED_YEAR_BUNDLE_KEY, selectedYear);
        args.putString(LISTENER_FRAGMENT_BUNDLE_KEY, fragemntTag);
        eventsListDlg.setArguments(args);
        return eventsListDlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag stored by newInstance locates the listener, and the cast throws
        // ClassCastException if the fragment under that tag does not implement
        // YearChangedListener.
        listener = (YearChangedListener) getActivity().getSupportFragmentManager()
                .findFragmentByTag(getArguments().getString(LISTENER_FRAGMENT_BUNDLE_KEY));
        // Saved state takes priority over the arguments, so a recreated dialog shows the last
        // scrolled value instead of the initial year.
        if (savedInstanceState != null) {
            mSelectedYear = savedInstanceState.getInt(YEAR_PICKER_INSTANCE_KEY);
        } else {
            mSelectedYear = getArguments().getInt(SELECTED_YEAR_BUNDLE_KEY);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        datePicker = new NumberPicker(getActivity());
        datePicker.setMinValue(getArguments().getInt(MIN_YEAR_BUNDLE_KEY));
        datePicker.setMaxValue(getArguments().getInt(MAX_YEAR_BUNDLE_KEY));
        datePicker.setValue(mSelectedYear);

        // Blocking descendant focus keeps the picker's text field from taking focus, so the
        // keyboard does not open and years are chosen by scrolling.
        datePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments().getInt(TITLE_RESOURCE_BUNDLE_KEY))
                .setView(datePicker)
                .setPositiveButton(R.string.RR_SELECT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onYearSelected(datePicker.getValue());
                        mSelectedYear = datePicker.getValue();
                        YearPickerDialogFragment.this.dismiss();
                    }
                })
                .setNegativeButton(R.string.RR_CANCEL, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        YearPickerDialogFragment.this.dismiss();
                    }
                });
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the live picker value rather than mSelectedYear, so an unconfirmed scroll
        // position is what onCreate restores.
        outState.putInt(YEAR_PICKER_INSTANCE_KEY, datePicker.getValue());
    }
}
