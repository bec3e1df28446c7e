/*
 * Shows a list preference dialog whose rows are drawn by GcsModeListAdapter, and keeps the chosen
 * row in its own field until OK applies it. The field outlives a single dialog, so reopening shows
 * the last row picked rather than the saved value.
 */
package com.garmin.android.apps.viago.hybrid.pref;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.garmin.android.apps.viago.R;

public class GcsModeListPreference extends ListPreference {
    /**
     * -1 means no row has been chosen yet; the first dialog preparation fills it from the saved
     * value.
     */
    private int mSelectedDialogEntryIndex = -1;

    public GcsModeListPreference(Context context) {
        super(context);
    }

    public GcsModeListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

        // findIndexOfValue gives -1 when the saved value is not among the entry values, which
        // leaves no row checked.
        if (mSelectedDialogEntryIndex == -1) {
            mSelectedDialogEntryIndex = this.findIndexOfValue(this.getValue());
        }

        final GcsModeListAdapter listAdapter = new GcsModeListAdapter(getContext(), R.layout.listitem, getEntries(), mSelectedDialogEntryIndex);
        builder.setAdapter(listAdapter, this);

        super.onPrepareDialogBuilder(builder);

        builder.setSingleChoiceItems(getEntries(), mSelectedDialogEntryIndex, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // A row click only moves the index and redraws the adapter; nothing is saved until
                // OK.
                mSelectedDialogEntryIndex = which;

                listAdapter.setIndex(mSelectedDialogEntryIndex);
                listAdapter.notifyDataSetChanged();

            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // With no row chosen, OK saves nothing but still closes the dialog.
                if (mSelectedDialogEntryIndex >= 0) {
                    setValueIndex(mSelectedDialogEntryIndex);
                }

                // Reports a positive click to the base class so that closing the dialog counts as
                // a positive result.
                GcsModeListPreference.this.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();

            }
        });

    }

    public int getClickedDialogEntryIndex() {
        return mSelectedDialogEntryIndex;
    }

}
