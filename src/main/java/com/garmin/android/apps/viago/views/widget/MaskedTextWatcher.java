package com.garmin.android.apps.viago.views.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.util.SparseIntArray;
import android.widget.EditText;

import java.util.List;

/**
 * TextWatcher that is designed to apply a mask to data that is entered into an EditText field.
 *
 *
 * public void onCreate(Bundle savedInstanceState) {
 *
 *    EditText edit = (EditText)findViewById(R.id.edit);
 *    MaskedTextWatcher watcher = new MaskedTextWatcher(edit);
 *    String mask = "##:##:##";
 *    watcher.setMask(mask);
 *    edit.addTextChangedListener(watcher);
 *
 * }
 *
 */
public class MaskedTextWatcher extends OverwriteTextWatcher {
    /**
     * Selectors for setValidCharacters: ALPHA allows only uppercase A to Z (0x41 to 0x5A), NUMERIC
     * only the digits 0 to 9.
     */
    public static final int ALPHA_TYPE = 1;
    public static final int NUMERIC_TYPE = 2;

	protected EditText mEdit;
	protected String mMask;
	protected InputFilter.LengthFilter mLengthFilter;
	protected InputFilter[] mTempFilters;
	protected DataEntryEventListener mListener;
	protected boolean mDeletingChar = false;
	protected CharSequence mDeletedChar;
	protected int mDeletedCharIndex;
	protected boolean mAdjustCursorBack = false;
	protected SparseIntArray mValidCharacters;
	protected boolean mValidateCharacters;
	protected CharSequence mRestoreChar;
	protected int mRestoreCharIndex;

	public MaskedTextWatcher(EditText edit) {
	    mEdit = edit;
	    mMask = null;
	    // With no mask the reinsertion filter has a limit of 0, and LengthFilter then drops any
	    // text inserted under it; setMask replaces the limit with the mask length.
	    mLengthFilter = new InputFilter.LengthFilter(0);
	    mTempFilters = new InputFilter[1];
	    mTempFilters[0] = mLengthFilter;
	    mValidCharacters = new SparseIntArray();
	    mValidateCharacters = false;
	    mRestoreChar = null;
	}

    /**
     * Create a mask generator that can generate masks in the format specified
     * by the user.  In a mask "#" denotes a numeric field.
     *
     * @param mask The mask that should be used to enforce data formatting.
     */
    public MaskedTextWatcher(EditText edit, String mask) {
        mEdit = edit;
        mMask = mask;
        // The mask must not be null here; its length caps the text when characters are put back.
        mLengthFilter = new InputFilter.LengthFilter(mMask.length());
        mTempFilters = new InputFilter[1];
        mTempFilters[0] = mLengthFilter;
        mValidCharacters = new SparseIntArray();
        mValidateCharacters = false;
        mRestoreChar = null;
    }

    /**
     * Only the keys matter; the stored value 0 is unused. A type other than the two constants
     * leaves the set empty yet still turns validation on. Exception codes not in the set are
     * ignored.
     */
    public void setValidCharacters(int type, List<Integer> exceptions) {
	mValidCharacters.clear();
	if (type == ALPHA_TYPE) {
	    for (int i = 0x41; i <= 0x5a; i++) {
		mValidCharacters.put(i, 0);
	    }
	} else if (type == NUMERIC_TYPE) {
	    for (int i = 0x30; i <= 0x39; i++) {
		mValidCharacters.put(i, 0);
	    }
	}
	if (exceptions != null) {
	    for (int i = 0; i < exceptions.size(); i++) {
		Integer except = exceptions.get(i);
		if (mValidCharacters.indexOfKey(except) >= 0) {
		    mValidCharacters.removeAt(mValidCharacters.indexOfKey(except));
		}
	    }
	}
	mValidateCharacters = true;
    }

    /**
     * The given array is kept, not copied: the caller's later changes apply, and the other
     * overload's clear() empties the caller's array.
     */
    public void setValidCharacters(SparseIntArray valid) {
	mValidCharacters = valid;
	mValidateCharacters = true;
    }

    public void setListener(DataEntryEventListener listener) {
	mListener = listener;
    }

    /**
     * Setup the mask after creating the mask watcher.
     *
     * @param mask The mask that should be used to enforce data formatting.
     */
    public void setMask(String mask) {
	mMask = mask;
	// A null mask keeps the previous length filter.
	if (mMask != null) {
	    mLengthFilter = new InputFilter.LengthFilter(mMask.length());
	    mTempFilters[0] = mLengthFilter;
	}
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	    if (mSelfChange == false) {

		// after < count means a net removal. Only the first removed character is saved, to be put
		// back so mask separators and positions stay fixed.
		if (after < count) {
		    // Deleting a character, save the deleted character
		    String newText = s.toString();
		    mDeletingChar = true;
		    mDeletedChar = newText.substring(start, start + 1);
		    mDeletedCharIndex = start;
		} else {
		    // In overwrite mode the character about to be replaced is saved in case the entry is
		    // rejected.
		    mRestoreChar = start < s.length() ? s.toString().substring(start, start+1) : "";
		    mRestoreCharIndex = start;
		}

		super.beforeTextChanged(s, start, count, after);
	    }

	}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

	if (mSelfChange == false) {

	    super.onTextChanged(s, start, before, count);

	    // When character validation is enabled, a valid character keeps the overwritten character from being restored
	    if (mValidateCharacters && mValidCharacters != null) {
		int index = count > 0 ? mValidCharacters.indexOfKey(s.charAt(start)) : -1;
		if (index >= 0) {
		    // Valid character found, do nothing
		    mRestoreChar = null;
		}
	    }

	}

    }

    @Override
    public void afterTextChanged(Editable s) {

    	if (mSelfChange == false) {

    	    super.afterTextChanged(s);

    	    // cursor - 1 is the position of the character just typed, since the cursor sits right
    	    // after it.
    	    int cursor = Selection.getSelectionEnd(s);

    	    // Nothing to restore while deleting, without a listener, or when the listener accepts the entry.
    	    if (mDeletingChar || (mListener == null || mListener.onValidate(mEdit, cursor - 1))) {
    			mRestoreChar = null;
    	    }

    	    if (mDeletingChar) {
    			mDeletingChar = false;

    			// Insert the deleted character back, bypassing the installed filters.
    			mSelfChange = true;
    			// mSelfChange keeps this watcher from handling its own insert. The installed
    			// filters are swapped for mTempFilters so they cannot reject the restored
    			// character, then put back.
    			InputFilter[] filters = s.getFilters();
    			s.setFilters(mTempFilters);
    			s.insert(mDeletedCharIndex, mDeletedChar);
    			s.setFilters(filters);
    			mSelfChange = false;

    			// The reinsert leaves the cursor after the restored character; this flag makes
    			// updateSelection move it back to a '#' position.
    			mAdjustCursorBack = true;

    	    }

    	    // If invalid character was detected, restore it as long as we're not in the middle of a delete operation
			if (mRestoreChar != null) {
			    mSelfChange = true;
			    InputFilter[] filters = s.getFilters();
			    s.setFilters(mTempFilters);
			    s.replace(mRestoreCharIndex, mRestoreCharIndex+1, mRestoreChar);
			    s.setFilters(filters);
			    mRestoreChar = null;
			    mSelfChange = false;
			    mAdjustCursorBack = true;
			    // The cursor stays on the rejected position so the same field is typed again.
			    cursor--;
			}

			updateSelection(s, cursor);
			int newCursor = Selection.getSelectionEnd(s);

			// With mask "##:##:##", typing the sixth digit leaves the cursor at 8, past the last
			// '#' at 7. updateSelection wraps it to 0, and that wrap reports the entry complete.
			if (mListener != null) {
			    // Field is full
			    if (cursor >= lastNumericFieldIndex() && newCursor == firstNumericFieldIndex()) {
					mListener.onEntryComplete(mEdit);
			    }
			}
    	}
    }

    public void updateSelection(Editable editable, int cursor) {
		// With "##:##:##", a cursor at 8 wraps to 0, and a cursor on the ':' at 2 moves to 3.
		// After a restore, the cursor moves back to the nearest '#' at or before it.
		if (mSelfChange == false) {
		    // If the selection is outside the unmasked part of the fields visible characters, place the cursor at the start of the next editable field
		    if (cursor > lastNumericFieldIndex()) {
		    	mSelfChange = true;
		    	Selection.setSelection(editable, firstNumericFieldIndex());
		    	mSelfChange = false;
		    } else if (isNonNumeric(cursor) || mAdjustCursorBack) {

		    	mSelfChange = true;

		    	if (mAdjustCursorBack) {
		    	    mAdjustCursorBack = false;
		    	    Selection.setSelection(editable, previousNumericFieldIndex(cursor));
		    	} else {
		    	    Selection.setSelection(editable, nextNumericFieldIndex(cursor));
		    	}

		    	mSelfChange = false;

		    }
		}
    }

    /**
     * A null mask or one without '#' gives 0, as firstNumericFieldIndex does, so any cursor past 0
     * is moved back to 0.
     */
    private int lastNumericFieldIndex() {
	int index;

	if (mMask == null) {
	    index = 0;
	} else {
	    index = mMask.lastIndexOf("#");
	    if (index == -1) {
		index = 0;
	    }
	}

	return index;
    }

    private int firstNumericFieldIndex() {
	int index;

	if (mMask == null) {
	    index = 0;
	} else {
	    index = mMask.indexOf("#");
	    if (index == -1) {
		index = 0;
	    }
	}

	return index;
    }

    /**
     * updateSelection calls this only with the cursor at or before the last '#', which keeps
     * charAt inside the mask.
     */
    private boolean isNonNumeric(int index) {
	return (mMask == null || index < 0 || index > mMask.length() || mMask.charAt(index) != '#') ? true : false;
    }

    /**
     * The search includes index itself. With no '#' at or before it, the result is the first '#';
     * a null mask returns index unchanged.
     */
    private int previousNumericFieldIndex(int index) {
    	int previousIndex = index;

    	if (mMask != null) {

    	    // Walk backward from the specified index looking for numeric masked fields
    	    for (int ai = index; ai >= 0; ai--) {
    		if (mMask.charAt(ai) == '#') {
    		    // Found one
    		    previousIndex = ai;
    		    return previousIndex;
    		}
    	    }

    	    // Didn't find another field to the left, lay claim to the first numeric field and return that index
    	    previousIndex = firstNumericFieldIndex();

    	}

    	return previousIndex;
        }

    /**
     * The search starts after index. With no '#' to the right, the result is the last '#'; a null
     * mask returns index unchanged.
     */
    private int nextNumericFieldIndex(int index) {
	int nextIndex = index;

	if (mMask != null) {

	    // Walk forward from the specified index looking for mask fields
	    for (int ai = index + 1; ai < mMask.length(); ai++) {
		if (mMask.charAt(ai) == '#') {
		    // Found one
		    nextIndex = ai;
		    return nextIndex;
		}
	    }

	    // Didn't find another field to the right, lay claim to the last field and return that index
	    nextIndex = lastNumericFieldIndex();

	}

	return nextIndex;
    }

    /**
     * Event listener that alerts a registering object when data entry in the target text field is completed.
     *
     */
    public interface DataEntryEventListener {

	/**
	 * Called when an invalid data character is entered.
	 *
	 * @param text The EditText field that the invalid character was entered into.
	 * @param invalidChar The character that is invalid and was rejected by the watcher.
	 */
	public void onInvalidCharacterEntered(EditText text, char invalidChar);

	/**
	 * Called when data entry has been completed to inform the registering body that validation should occur
	 *
	 * @param text The field that just completed data entry
	 */
	public void onEntryComplete(EditText text);

	/**
	 * Called from afterTextChanged() to check the entered character; returning false restores the overwritten one.
	 *
	 * @param text The field being edited
	 * @param position The position of the entered character
	 */
	public boolean onValidate(EditText text, int position);

    }

}
