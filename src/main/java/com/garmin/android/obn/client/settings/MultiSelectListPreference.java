/*
 * Shows a multi-choice dialog and stores the selection as one integer string, the sum of the
 * numeric entry values of the checked rows. mCheckedIndexs holds the dialog's live state. setValue
 * maps a stored sum back onto the rows by bitwise AND, and closing with a positive result sums and
 * persists them. When the preference is not persistent, the sum is carried through instance state
 * with SavedState. Entry values are meant to be distinct single bits, since that is how setValue
 * decodes them.
 */
package com.garmin.android.obn.client.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;

public class MultiSelectListPreference extends DialogPreference {

    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    
    private boolean[] mCheckedIndexs;
    private boolean mPaidFeature;

    public MultiSelectListPreference(Context context) {
        this(context, null);
    }

    public MultiSelectListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of the result is entries and index 1 is entryValues, following the order of the
        // requested attribute array.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.entries, android.R.attr.entryValues});
        mEntries = a.getTextArray(0);
        mEntryValues = a.getTextArray(1);
        a.recycle();
        // Without entries, mCheckedIndexs stays null and getValue always returns "0".
        if (mEntries != null) {
            mCheckedIndexs = new boolean[mEntries.length];
        }
    }
    
    public boolean isPaidFeature() {
        return mPaidFeature;
    }

    public void setPaidFeature(boolean paidFeature) {
        this.mPaidFeature = paidFeature;
    }
    
    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();
        if (mPaidFeature) {
            boolean paidSub = SettingsHelper.isPaidSubsciption(getContext());
            this.setEnabled(paidSub);
        }
    }

    /**
     * Adds up the values of the checked rows. With values "1", "2" and "4" and rows 0 and 2
     * checked, it returns "5". Non-numeric values count as 0.
     */
    public String getValue() {
        String val;
        if (mCheckedIndexs == null || mEntryValues == null) {
            val = "0";
        } else {
            int value = 0;
            for (int i=0; i < mEntryValues.length; i++) {
                if (mCheckedIndexs[i]) {
                    String s = mEntryValues[i].toString();
                    try {
                        value += Integer.parseInt(s);
                    } catch (NumberFormatException e) {}
                }
            }
            val = String.valueOf(value);
        }
        return val;
    }
    
    /**
     * Each row is checked when its value shares a bit with the parsed number. "5" against 1, 2 and
     * 4 gives true, false, true. A non-numeric or null string parses as 0, which clears every row,
     * and a row whose value is 0 is never checked. The original string is persisted unchanged.
     */
    public void setValue(String value) {
        int val = 0;
        try {
            val += Integer.parseInt(value);
        } catch (NumberFormatException e) {}
        if (mCheckedIndexs != null) {
            for (int i=0; i < mCheckedIndexs.length; i++) {
                int v = 0;
                try {
                    v = Integer.parseInt(mEntryValues[i].toString());
                } catch (NumberFormatException e) {}
                if ((val & v) >= 1) {
                    mCheckedIndexs[i] = true;
                } else {
                    mCheckedIndexs[i] = false;
                }
            }
        }
        persistString(value);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        if (mEntries == null || mEntryValues == null) {
            throw new IllegalStateException(
                    "MultiSelectListPreference requires an entries array and an entryValues array.");
        }

        // The listener writes straight into mCheckedIndexs, the same array passed to
        // setMultiChoiceItems as the initial state, so the checkbox state in the field changes
        // while the dialog is still open.
        DialogInterface.OnMultiChoiceClickListener multiChoiceListener =
            new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which, boolean isChecked) {
                        mCheckedIndexs[which] = isChecked;
                    }
            };
            
        builder.setMultiChoiceItems(mEntries, mCheckedIndexs, multiChoiceListener);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        
        // The change listener can veto the new sum, and then nothing is persisted.
        if (positiveResult && mCheckedIndexs != null && mEntryValues != null) {
            int value = 0;
            for (int i=0; i < mEntryValues.length; i++) {
                if (mCheckedIndexs[i]) {
                    String s = mEntryValues[i].toString();
                    try {
                        value += Integer.parseInt(s);
                    } catch (NumberFormatException e) {}
                }
            }
            String val = String.valueOf(value);
            if (callChangeListener(val)) {
                persistString(val);
            }
        } else {
            // On cancel, the checkbox edits made in the dialog are undone by reloading the
            // persisted sum, with "0" when nothing is stored.
            setValue(getPersistedString("0"));
        }
    }
    
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // On restore the persisted sum is used, falling back to "0". Otherwise the XML default
        // string read by onGetDefaultValue is used.
        setValue(restoreValue ? getPersistedString("0") : (String) defaultValue);
    }
    
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A persistent value can be reloaded from storage, so only a non-persistent one has to be
        // saved in instance state.
        if (isPersistent()) {
            return superState;
        }

        SavedState myState = new SavedState(superState);
        myState.value = getValue();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other state class, or a null state, goes to the superclass unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setValue(myState.value);
    }

    private static class SavedState extends Preference.BaseSavedState {
        String value;

        public SavedState(Parcel source) {
            super(source);
            value = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(value);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Parcelable requires this public static CREATOR field to rebuild SavedState from a
         * parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = 
            new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
