/*
 * Callbacks for editing search text, submitting it and choosing a sort type.
 */
package com.garmin.android.apps.viago.hybrid.searchbar;

public interface IOnQuickSearchListener {
	
	void onTextChanged(String text);
	
	void onTextSubmit(String query);

	void openSortAlertDialog(int sortType);	
}
