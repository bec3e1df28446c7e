package com.garmin.android.apps.viago.hybrid.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;

public class SortAddressSearchDialog extends DialogFragment {

	/**
	 * Rethrows with a message saying the caller must set itself as target fragment and implement
	 * the interface.
	 */
	private SortDialogCallbackListener getListener() {
		try {
			return (SortDialogCallbackListener)getTargetFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException(getTargetFragment().toString() +
					" must implement SortDialogCallbackListener, setTargetFragment(calling_fragment, REQ_CODE); must be set");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Stored code defaults to relevance and is used directly as the checked index, so codes must
		// match item positions in address_search_sort_options.
		int i = ViagoPrefsManager.readIntegerSharedValue(getActivity(),
				"search_prefs", "SearchPrefs.SEARCH_TYPE", ViagoConstants.AddressSearchConstants.ADDRESS_SORT_BY_RELEVANCE);

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		Dialog dialog = builder.setTitle(getString(R.string.RR_SORT))
				.setCancelable(true)
				.setSingleChoiceItems(R.array.address_search_sort_options, i,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Set result to prefs, then get listener and call selectionChosen
						String text = (String) ((AlertDialog)dialog).getListView().getAdapter().getItem(which);
						int sortCode;

						// Matched on displayed text: anything other than distance or name gives
						// relevance.
						if (getString(R.string.RR_SORT_TYPE_DISTANCE).equals(text)) {

							sortCode = ViagoConstants.AddressSearchConstants.ADDRESS_SORT_BY_DISTANCE;

						} else if (getString(R.string.RR_SORT_TYPE_NAME).equals(text)) {

							sortCode = ViagoConstants.AddressSearchConstants.ADDRESS_SORT_BY_NAME;

						} else {

							sortCode = ViagoConstants.AddressSearchConstants.ADDRESS_SORT_BY_RELEVANCE;

						}

						// Store result to prefs
						ViagoPrefsManager.writeIntegerSharedValue(getActivity(), "search_prefs", 
								"SearchPrefs.SEARCH_TYPE", sortCode);
						
						// The preference is written before the listener is told, so a listener
						// reading it sees the new code.
						getListener().selectionChosen(sortCode);
						dismiss();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					// Cancel does nothing beyond the dialog's own dismissal.
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();

		return dialog;
	}

	public interface SortDialogCallbackListener {
		public void selectionChosen(int selection);
	}
}
