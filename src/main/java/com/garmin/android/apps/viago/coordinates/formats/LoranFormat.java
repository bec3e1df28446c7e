/*
 * Sets up entry of LORAN-C TD coordinates in a four-field layout of its own, outside the generic
 * three-field class. createView inflates the layout and registers this object as text watcher and
 * listener on the two editable fields. onValidate turns the current parts into one coordinate
 * string and sends the changed character's index to the service. When the service returns a
 * corrected string, the code splits it back into parts and refills the fields through
 * initWithParts. Focus moves back and forth between the two editable fields.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatParser;
import com.garmin.android.apps.viago.views.widget.CoordinatesEditText;
import com.garmin.android.apps.viago.views.widget.MaskedTextWatcher;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Implementation of the LORAN-C TD format.
 */
public class LoranFormat extends CoordinateFormat {
    /**
     * Plain TextView, so the user cannot type in it; it shows only the part set by initWithParts.
     */
    protected TextView mFirstField;
    protected CoordinatesEditText mSecondField;
    /**
     * Also a plain TextView filled only by initWithParts. Neither isValid nor onValidate checks
     * it.
     */
    protected TextView mThirdField;
    protected CoordinatesEditText mFourthField;

    /**
     * Constructor.
     * 
     * @param changeListener
     */
    public LoranFormat(CoordinateFormat.CoordinateChangeListener changeListener) {
        super(CoordinateSettings.CoordinateFormatType.GEO_TD, changeListener);
    }

    @Override
    public String getCoordinateLabel() {
        return "TD";
    }

    /**
     * Must run before initWithParts, getCoordinateParts or onValidate, because those methods use
     * the fields assigned here.
     */
    @Override
    public void createView(Context context, ViewGroup contentArea) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.coordinate_format_loran,
                contentArea);

        mFirstField = (TextView) view.findViewById(R.id.first_field);
        mSecondField = (CoordinatesEditText) view
                .findViewById(R.id.second_field);
        mThirdField = (TextView) view.findViewById(R.id.third_field);
        mFourthField = (CoordinatesEditText) view.findViewById(R.id.fourth_field);

        // This object watches text changes and receives the field's listener callbacks, such as
        // onEntryComplete and onValidate, so edits in either editable field are routed back here.
        mSecondField.addTextChangedListener(this);
        mFourthField.addTextChangedListener(this);

        mSecondField.setListener(this);
        mFourthField.setListener(this);

        // Both editable fields take five placeholders, a literal dot, and one more placeholder.
        mSecondField.setMask("#####.#");
        mFourthField.setMask("#####.#");

        // A null exception list means the full numeric set is allowed, with no characters removed.
        mSecondField.setValidCharacters(MaskedTextWatcher.NUMERIC_TYPE, null);
        mFourthField.setValidCharacters(MaskedTextWatcher.NUMERIC_TYPE, null);
    }

    @Override
    public void initWithParts(String[] parts) {
        // The parts array must have a slot at each FIRST through FOURTH index; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        mFirstField.setText(parts[CoordinateFormatParser.FIRST_GRID_PART]);
        mSecondField.setText(parts[CoordinateFormatParser.SECOND_GRID_PART]);
        mThirdField.setText(parts[CoordinateFormatParser.THIRD_GRID_PART]);
        mFourthField.setText(parts[CoordinateFormatParser.FOURTH_GRID_PART]);
    }

    /**
     * The read-only fields return their raw text, while the editable fields return masked text.
     * The result is in the same order that initWithParts expects.
     */
    @Override
    public String[] getCoordinateParts() {
        String[] parts = new String[4];
        parts[CoordinateFormatParser.FIRST_GRID_PART] = mFirstField.getText().toString();
        parts[CoordinateFormatParser.SECOND_GRID_PART] = mSecondField.getMaskedText();
        parts[CoordinateFormatParser.THIRD_GRID_PART] = mThirdField.getText().toString();
        parts[CoordinateFormatParser.FOURTH_GRID_PART] = mFourthField.getMaskedText();
        return parts;
    }

    @Override
    public void onEntryComplete(EditText field) {
        // The two editable fields pass focus back and forth: finishing the second moves focus to
        // the fourth, and finishing the fourth moves it back to the second.
        if (field.equals(mSecondField)) {
            mFourthField.requestFocus();
        } else if (field.equals(mFourthField)) {
            mSecondField.requestFocus();
        }
    }

    @Override
    public boolean isValid() {
        // Only the two editable fields carry a validity flag, so the read-only parts never make
        // the coordinate invalid.
        return mSecondField.isValid() && mFourthField.isValid();
    }

    @Override
    public boolean onValidate(EditText field, int position) {
        // The whole coordinate is rebuilt from the current parts so the service can check one
        // character in its full context.
        String coordinates = CoordinateFormatParser.formatCoordinates(
                getCoordinateParts(), mFormat);
        boolean isValid = false;
        int[] partIndexes = CoordinateFormatParser
                .getCoordinatePartIndexes(mFormat);
        // Stays -1 when the field is neither editable field. In that case the service is not
        // called and the field is marked invalid.
        int validateIndex = -1;

        if (mSecondField.equals(field)) {
            // The index is the part's start offset in the formatted string plus the position
            // within the field. For example, if the second part starts at offset 6 and position is
            // 2, offset 8 is checked.
            validateIndex = partIndexes[CoordinateFormatParser.SECOND_GRID_PART] + position;
        } else if (mFourthField.equals(field)) {
            validateIndex = partIndexes[CoordinateFormatParser.FOURTH_GRID_PART] + position;
        }

        if (validateIndex >= 0) {
            try {
                // The service returns a string, possibly corrected, when the character is
                // accepted, and null when it is rejected. The format type is passed as its enum
                // ordinal.
                String validatedCoords = ServiceManager.getService().validateCharacter(
                        validateIndex, coordinates, mFormat.ordinal());

                if (validatedCoords != null) {
                    if (!coordinates.equals(validatedCoords)) {
                        // Cursor positions are saved first, because setText in initWithParts can
                        // move the cursor while the user is typing.
                        int secondSelStart = mSecondField.getSelectionStart();
                        int fourthSelStart = mFourthField.getSelectionStart();

                        String[] parts = CoordinateFormatParser
                                .getCoordinateParts(validatedCoords, mFormat);
                        initWithParts(parts);
                        mSecondField.setSelection(secondSelStart);
                        mFourthField.setSelection(fourthSelStart);
                    }
                    // Any non-null reply counts as valid, whether or not the service changed the
                    // string.
                    isValid = true;
                }
            } catch (RemoteException e) {
                // On a remote or service failure, isValid stays false, so the field is marked
                // invalid.
                e.printStackTrace();
            } catch (GarminServiceException e) {
                e.printStackTrace();
            }
        }
        ((CoordinatesEditText) field).setValid(isValid);
        return isValid;
    }
}
