/*
 * Edits a coordinate as one letter field followed by two numeric fields, or as just the two
 * numeric fields when the first is switched off at construction. Parts move between fields and
 * arrays in CoordinateFormatParser's grid order, shifted down one slot when the first field is
 * unused. Each typed character is checked by building the whole coordinate string, turning field
 * plus offset into a position, and asking the service; an altered reply refills the fields and
 * restores carets. createView must run before the other methods, since it sets the field
 * references.
 */
package com.garmin.android.apps.viago.coordinates;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.views.widget.CoordinatesEditText;
import com.garmin.android.apps.viago.views.widget.MaskedTextWatcher;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.gal.settings.CoordinateSettings.CoordinateFormatType;

/**
 * <p>
 * Generic format to handle different coordinate formats that vary only by text
 * labels and their restricted character sets.
 * </p>
 * <p>
 * The layout has an optional first field followed by two further fields. The
 * first field can be hidden, in which case only the second and third fields
 * make up the coordinate.
 * </p>
 */
public abstract class CoordinateFormatGeneric extends CoordinateFormat {
    /**
     * The three field references are set only by createView and are null before it runs.
     */
    protected CoordinatesEditText mFirstField;

    protected CoordinatesEditText mSecondField;

    protected CoordinatesEditText mThirdField;

    /**
     * When false, the first field is hidden and the coordinate has two parts: the second and third
     * fields then fill FIRST_GRID_PART and SECOND_GRID_PART.
     */
    private boolean mUsesFirstField = true;

    public CoordinateFormatGeneric(CoordinateFormatType format, CoordinateChangeListener listener,
            boolean usesFirstAlpha) {
        super(format, listener);

        mUsesFirstField = usesFirstAlpha;
    }
    
    @Override
    public void createView(Context context, ViewGroup parent) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with parent as root attaches the layout to parent and returns parent, so the
        // lookups below search the whole container.
        View view = inflater.inflate(R.layout.coordinate_format_generic, parent);

        mFirstField = (CoordinatesEditText) view.findViewById(R.id.first_field);
        mSecondField = (CoordinatesEditText) view.findViewById(R.id.second_field);
        mThirdField = (CoordinatesEditText) view.findViewById(R.id.third_field);

        // Each edit then reaches the base class afterTextChanged, which notifies mListener.
        mFirstField.addTextChangedListener(this);
        mSecondField.addTextChangedListener(this);
        mThirdField.addTextChangedListener(this);

        // Hooks each field's data-entry events, such as completion and per-character validation,
        // to this object's callbacks below.
        mFirstField.setListener(this);
        mSecondField.setListener(this);
        mThirdField.setListener(this);

        // Letters only in the first field, digits only in the other two, as defined by the
        // MaskedTextWatcher types.
        mFirstField.setValidCharacters(MaskedTextWatcher.ALPHA_TYPE, null);
        mSecondField.setValidCharacters(MaskedTextWatcher.NUMERIC_TYPE, null);
        mThirdField.setValidCharacters(MaskedTextWatcher.NUMERIC_TYPE, null);

        // GONE also removes the field's layout space; the rest of the class skips it whenever
        // mUsesFirstField is false.
        if (!mUsesFirstField) {
            mFirstField.setVisibility(View.GONE);
        }
    }

    @Override
    public void initWithParts(String[] parts) {
        // parts must have an entry at every index read here: three parts with the first field, two
        // without. A shorter array throws ArrayIndexOutOfBoundsException.
        if (mUsesFirstField) {
            mFirstField.setText(parts[CoordinateFormatParser.FIRST_GRID_PART]);
        }
        mSecondField.setText(parts[mUsesFirstField ? CoordinateFormatParser.SECOND_GRID_PART
                : CoordinateFormatParser.FIRST_GRID_PART]);
        mThirdField.setText(parts[mUsesFirstField ? CoordinateFormatParser.THIRD_GRID_PART
                : CoordinateFormatParser.SECOND_GRID_PART]);
    }

    @Override
    public String[] getCoordinateParts() {
        String[] parts;

        // The array length matches the visible fields, so formatCoordinates receives two parts or
        // three.
        if (!mUsesFirstField) {
            parts = new String[2];
            parts[CoordinateFormatParser.FIRST_GRID_PART] = mSecondField.getMaskedText();
            parts[CoordinateFormatParser.SECOND_GRID_PART] = mThirdField.getMaskedText();
        } else {
            parts = new String[3];
            parts[CoordinateFormatParser.FIRST_GRID_PART] = mFirstField.getMaskedText();
            parts[CoordinateFormatParser.SECOND_GRID_PART] = mSecondField.getMaskedText();
            parts[CoordinateFormatParser.THIRD_GRID_PART] = mThirdField.getMaskedText();
        }

        return parts;
    }
    
    @Override
    public void onEntryComplete(EditText field) {
        // Completing a field moves focus on, and the third wraps back to the first visible field,
        // so entry cycles within the group.
        if (field.equals(mFirstField)) {
            mSecondField.requestFocus();
        } else if (field.equals(mSecondField)) {
            mThirdField.requestFocus();
        } else if (field.equals(mThirdField)) {
            if (mUsesFirstField) {
                mFirstField.requestFocus();
            } else {
                mSecondField.requestFocus();
            }
        }
    }
    
    @Override
    public boolean isValid() {
        // A hidden first field is left out of the check.
        return (!mUsesFirstField || mFirstField.isValid()) && mSecondField.isValid()
                && mThirdField.isValid();
    }
    
    @Override
    public boolean onValidate(EditText field, int index) {
        // Rebuilds the full coordinate string from the current text so the service judges the
        // character in context.
        String coords = CoordinateFormatParser.formatCoordinates(getCoordinateParts(), mFormat);
        // coordIndexes gives where each part starts in that string, and adding the field-local
        // index yields the absolute position. If the second part starts at 4 and the edit is at
        // index 2 of that field, the service checks position 6.
        int[] coordIndexes = CoordinateFormatParser.getCoordinatePartIndexes(mFormat);

        // Stays -1 for an unrecognized field, which skips the service call and marks the field
        // invalid.
        int coordIndex = -1;
        if (mFirstField.equals(field)) {
            // first coordinate
            coordIndex = coordIndexes[CoordinateFormatParser.FIRST_GRID_PART] + index;
        } else if (mSecondField.equals(field)) {
            // second coordinate
            coordIndex =
                    coordIndexes[mUsesFirstField ? CoordinateFormatParser.SECOND_GRID_PART
                            : CoordinateFormatParser.FIRST_GRID_PART]
                            + index;
        } else if (mThirdField.equals(field)) {
            // third coordinate
            coordIndex =
                    coordIndexes[mUsesFirstField ? CoordinateFormatParser.THIRD_GRID_PART
                            : CoordinateFormatParser.SECOND_GRID_PART]
                            + index;
        }

        boolean isValid = false;
        if (coordIndex >= 0) {
            String modified;
            try {
                modified =
                        ServiceManager.getService().validateCharacter(coordIndex, coords,
                                mFormat.ordinal());
                // A null reply rejects the character; a non-null reply is the accepted string,
                // which the service may have altered.
                if (modified != null) {
                    isValid = true;

                    // When the reply differs, the fields are refilled from it. Caret offsets are
                    // saved first because setText resets the selection.
                    if (!coords.equals(modified)) {

                        int firstSourcePosition = -1;
                        if (mUsesFirstField) {
                            firstSourcePosition = mFirstField.getSelectionStart();
                        }
                        int secondSourcePosition = mSecondField.getSelectionStart();
                        int thirdSourcePosition = mThirdField.getSelectionStart();
                        String[] parts = CoordinateFormatParser.getCoordinateParts(modified,
                                mFormat);

                        // Each setText here fires afterTextChanged, so mListener is notified once
                        // per refilled field.
                        initWithParts(parts);

                        if (mUsesFirstField) {
                            // Each saved offset must fit within the refilled text, since
                            // setSelection throws IndexOutOfBoundsException past the end.
                            mFirstField.setSelection(firstSourcePosition);
                        }
                        mSecondField.setSelection(secondSourcePosition);
                        mThirdField.setSelection(thirdSourcePosition);

                    }
                }
            } catch (RemoteException e) {
                // A service failure leaves isValid false, so the field is marked invalid instead
                // of the error reaching the caller.
                e.printStackTrace();
            } catch (GarminServiceException e) {
                e.printStackTrace();
            }
        }

        ((CoordinatesEditText) field).setValid(isValid);
        return isValid;
    }
}
