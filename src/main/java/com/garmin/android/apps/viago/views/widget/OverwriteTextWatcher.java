package com.garmin.android.apps.viago.views.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Gives overwrite behaviour to an editable text: after a character is typed, the character
 * following the cursor is removed. Deletions are left untouched.
 */
public class OverwriteTextWatcher implements TextWatcher {
	// internal variables
	protected boolean mSelfChange = false;
	protected boolean mCharDeleted = false;
	private int mInsertedCount = 0;
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    	// A change that leaves no more characters than it replaces is a deletion or a
    	// same-length replacement, so afterTextChanged removes nothing.
    	if (!mSelfChange) {
    		mInsertedCount = after - count;
    	}
    	if (!mSelfChange && after <= count) {
    		// deleting character
    		mCharDeleted = true;
    	}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// don't do anything in this method
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mSelfChange) {
			return;
		} else if (mCharDeleted) {
			mCharDeleted = false;
		} else {
			final int cursor = Selection.getSelectionEnd(s);
			// Only when text follows the cursor; at the end of the text the typed character is
			// just appended.
			if( cursor != -1 && s.length() > cursor ) {
				// remove the overwritten characters that follow the cursor
				mSelfChange = true;
				// Set around the replace so the callbacks it triggers on this watcher return
				// early.
				s.replace(cursor, Math.min(cursor + mInsertedCount, s.length()), "");
				mSelfChange = false;
			}
		}
	}
}
