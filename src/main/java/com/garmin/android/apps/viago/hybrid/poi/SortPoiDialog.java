/*
 * Shows a single-choice dialog for picking how POI search results are sorted, and saves the pick
 * as an integer in shared preferences. The host activity becomes the listener when the fragment
 * attaches and is released on detach, so a pick made while attached is both saved and reported to
 * it. The saved value is read back each time the dialog is built, to pre-check a row.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;

/**
 * SortPoiDialog is a dialog for selecting type of POI sort type.
 *
 */
public class SortPoiDialog extends DialogFragment {

    private SortPoiListener sortPoiListener;

    /**
     * Throws ClassCastException at attach time when the host does not implement SortPoiListener,
     * instead of failing at the first selection.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof SortPoiListener)) {
            throw new ClassCastException("Parent activity must implement " + SortPoiListener.class.getSimpleName());
        } else {
            sortPoiListener = (SortPoiListener) activity;
        }
    }

    /**
     * Drops the host reference, which the click handler needs, so it is only valid between attach
     * and detach.
     */
    @Override
    public void onDetach(){
        super.onDetach();
        sortPoiListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The saved sort value is also used as the pre-checked row index, so the options array
        // must list its rows in the same 0, 1, 2 order; with nothing saved, the default 2 checks
        // the third row.
        int checkedItem = ViagoPrefsManager.readIntegerSharedValue(getActivity(), "search_prefs",
                                    "SearchPrefs.POI_SEARCH_SORT_TYPE", 2);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        return builder.setTitle(getString(R.string.RR_SORT))
                .setCancelable(true)
                .setSingleChoiceItems(R.array.address_search_sort_options, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User selected from the items
                        String selectedSortType = (String)((AlertDialog)dialog).getListView().getAdapter().getItem(id);

                        // 0 = distance, 1 = name, 2 = relevance
                        int sortValue;
                        // Rows are matched by their label text, not their position: picking the
                        // row whose text equals the name-sort string gives 1.
                        if (getString(R.string.RR_SORT_TYPE_DISTANCE).equals(selectedSortType)) {
                            sortValue = 0;
                        } else if (getString(R.string.RR_SORT_TYPE_NAME).equals(selectedSortType)) {
                            sortValue = 1;
                        } else {
                            // Any label that matches neither the distance string nor the name
                            // string, the relevance one included, falls back to 2.
                            sortValue = 2;
                        }

                        // Update the shared preference
                        ViagoPrefsManager.writeIntegerSharedValue(getActivity(), "search_prefs",
                                "SearchPrefs.POI_SEARCH_SORT_TYPE", sortValue);

                        // Notify the parent
                        sortPoiListener.onSortTypeSelected(sortValue);

                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel button clicked
                    }
                })
                .create();
    }

    public interface SortPoiListener {
        public void onSortTypeSelected(int sortType);
    }
}
