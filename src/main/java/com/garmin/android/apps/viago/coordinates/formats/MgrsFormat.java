/*
 * Sets up entry of MGRS or USNG coordinates in a five-field layout of its own, outside the generic
 * three-field class. createView inflates the layout, gives each field a mask and a character
 * class, and registers this object for text changes and field callbacks. onValidate builds the
 * full coordinate string from the parts and sends the changed character's index to the service.
 * When the service returns a corrected string, the code splits it back into parts and refills all
 * five fields while keeping each cursor position. Finishing a field moves focus to the next one,
 * and after the fifth it wraps back to the first.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatParser;
import com.garmin.android.apps.viago.views.widget.CoordinatesEditText;
import com.garmin.android.apps.viago.views.widget.MaskedTextWatcher;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.gal.settings.CoordinateSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the MGRS format.
 */
public class MgrsFormat extends CoordinateFormat {
    /**
     * All five fields are editable and each holds its own validity flag, which isValid checks.
     */
    protected CoordinatesEditText mFirstField;
    protected CoordinatesEditText mSecondField;
    protected CoordinatesEditText mThirdField;
    protected CoordinatesEditText mFourthField;
    protected CoordinatesEditText mFifthField;

    /**
     * Constructor.
     * 
     * @param changeListener
     */
    public MgrsFormat(CoordinateSettings.CoordinateFormatType format,
            CoordinateFormat.CoordinateChangeListener changeListener) {
        super(format, changeListener);
    }

    @Override
    public String getCoordinateLabel() {
        switch (mFormat) {
        case GEO_MGRS:
            return "MGR";
        case GEO_USNG:
            return "USN";
        default:
            return "";
        }
    }

    /**
     * Must run before initWithParts, getCoordinateParts or onValidate, because those methods use
     * the fields assigned here.
     */
    @Override
    public void createView(Context context, ViewGroup contentArea) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.coordinate_format_mgrs, contentArea);

        mFirstField = (CoordinatesEditText) view.findViewById(R.id.first_field);
        mSecondField = (CoordinatesEditText) view.findViewById(R.id.second_field);
        mThirdField = (CoordinatesEditText) view.findViewById(R.id.third_field);
        mFourthField = (CoordinatesEditText) view.findViewById(R.id.fourth_field);
        mFifthField = (CoordinatesEditText) view.findViewById(R.id.fifth_field);

        // Registering this object on every field routes each edit and entry-completion event to
        // the methods below.
        mFirstField.addTextChangedListener(this);
        mSecondField.addTextChangedListener(this);
        mThirdField.addTextChangedListener(this);
        mFourthField.addTextChangedListener(this);
        mFifthField.addTextChangedListener(this);

        mFirstField.setListener(this);
        mSecondField.setListener(this);
        mThirdField.setListener(this);
        mFourthField.setListener(this);
        mFifthField.setListener(this);

        // The field lengths are 2, 1, 2, 5 and 5 characters.
        mFirstField.setMask("##");
        mSecondField.setMask("#");
        mThirdField.setMask("##");
        mFourthField.setMask("#####");
        mFifthField.setMask("#####");

        List<Integer> secondFieldException = new ArrayList<Integer>(2);
        secondFieldException.add((int) 'I');
        secondFieldException.add((int) 'O');
        
        List<Integer> thirdFieldException = new ArrayList<Integer>(1);
        thirdFieldException.add((int) 'I');

        // The first, fourth and fifth fields take digits; the second and third take letters minus
        // their exception lists.
        mFirstField.setValidCharacters(MaskedTextWatcher.NUMERIC_TYPE, null);
        mSecondField.setValidCharacters(MaskedTextWatcher.ALPHA_TYPE, secondFieldException);
        mThirdField.setValidCharacters(MaskedTextWatcher.ALPHA_TYPE, thirdFieldException);
        mFourthField.setValidCharacters(MaskedTextWatcher.NUMERIC_TYPE, null);
        mFifthField.setValidCharacters(MaskedTextWatcher.NUMERIC_TYPE, null);
    }

    @Override
    public void initWithParts(String[] parts) {
        // The parts array must have a slot at each FIRST through FIFTH index; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        mFirstField.setText(parts[CoordinateFormatParser.FIRST_GRID_PART]);
        mSecondField.setText(parts[CoordinateFormatParser.SECOND_GRID_PART]);
        mThirdField.setText(parts[CoordinateFormatParser.THIRD_GRID_PART]);
        mFourthField.setText(parts[CoordinateFormatParser.FOURTH_GRID_PART]);
        mFifthField.setText(parts[CoordinateFormatParser.FIFTH_GRID_PART]);
    }

    @Override
    public String[] getCoordinateParts() {
        // Each part is the field's masked text, and the order matches what initWithParts and
        // CoordinateFormatParser use.
        String[] parts = new String[5];
        parts[CoordinateFormatParser.FIRST_GRID_PART] = mFirstField.getMaskedText();
        parts[CoordinateFormatParser.SECOND_GRID_PART] = mSecondField.getMaskedText();
        parts[CoordinateFormatParser.THIRD_GRID_PART] = mThirdField.getMaskedText();
        parts[CoordinateFormatParser.FOURTH_GRID_PART] = mFourthField.getMaskedText();
        parts[CoordinateFormatParser.FIFTH_GRID_PART] = mFifthField.getMaskedText();
        return parts;
    }

    @Override
    public void onEntryComplete(EditText field) {
        // Focus moves forward one field at a time, and finishing the fifth field wraps back to the
        // first.
        if (field.equals(mFirstField)) {
            mSecondField.requestFocus();
        } else if (field.equals(mSecondField)) {
            mThirdField.requestFocus();
        } else if (field.equals(mThirdField)) {
            mFourthField.requestFocus();
        } else if (field.equals(mFourthField)) {
            mFifthField.requestFocus();
        } else if (field.equals(mFifthField)) {
            mFirstField.requestFocus();
        }
    }

    @Override
    public boolean isValid() {
        // A single invalid field makes the whole coordinate invalid.
        return mFirstField.isValid() && mSecondField.isValid()
                && mThirdField.isValid() && mFourthField.isValid()
                && mFifthField.isValid();
    }

    @Override
    public boolean onValidate(EditText field, int position) {
        // The whole coordinate is rebuilt so the service checks the character in context, not just
        // the one field.
        String coordinates = CoordinateFormatParser.formatCoordinates(
                getCoordinateParts(), mFormat);
        boolean isValid = false;
        int[] partIndexes = CoordinateFormatParser
                .getCoordinatePartIndexes(mFormat);
        // Stays -1 when the field is not one of the five. In that case the service is not called
        // and the field is marked invalid.
        int validateIndex = -1;

        // The index is the part's start offset in the formatted string plus the position within
        // the field. For example, if the third part starts at offset 3 and position is 1, offset 4
        // is checked.
        if (mFirstField.equals(field)) {
            validateIndex = partIndexes[CoordinateFormatParser.FIRST_GRID_PART] + position;
        } else if (mSecondField.equals(field)) {
            validateIndex = partIndexes[CoordinateFormatParser.SECOND_GRID_PART] + position;
        } else if (mThirdField.equals(field)) {
            validateIndex = partIndexes[CoordinateFormatParser.THIRD_GRID_PART] + position;
        } else if (mFourthField.equals(field)) {
            validateIndex = partIndexes[CoordinateFormatParser.FOURTH_GRID_PART] + position;
        } else if (mFifthField.equals(field)) {
            validateIndex = partIndexes[CoordinateFormatParser.FIFTH_GRID_PART] + position;
        }

        if (validateIndex >= 0) {
            try {
                // A null reply means the character was rejected. A non-null reply is the
                // coordinate string, possibly corrected, and the format type is passed as its
                // ordinal.
                String validatedCoords = ServiceManager.getService()
                        .validateCharacter(validateIndex, coordinates, mFormat.ordinal());

                if (validatedCoords != null) {
                    if (!coordinates.equals(validatedCoords)) {
                        // All five cursor positions are saved, because refilling the fields with
                        // setText can move each cursor.
                        int firstSelStart = mFirstField.getSelectionStart();
                        int secondSelStart = mSecondField.getSelectionStart();
                        int thirdSelStart = mThirdField.getSelectionStart();
                        int fourthSelStart = mFourthField.getSelectionStart();
                        int fifthSelStart = mFifthField.getSelectionStart();

                        String[] parts = CoordinateFormatParser
                                .getCoordinateParts(validatedCoords, mFormat);
                        // This rewrites every field, not just the edited one, because a correction
                        // can change characters in other parts.
                        initWithParts(parts);
                        mFirstField.setSelection(firstSelStart);
                        mSecondField.setSelection(secondSelStart);
                        mThirdField.setSelection(thirdSelStart);
                        mFourthField.setSelection(fourthSelStart);
                        mFifthField.setSelection(fifthSelStart);
                    }
                    // Any non-null reply counts as valid, even when the string had to be
                    // corrected.
                    isValid = true;
                }
            } catch (RemoteException e) {
                // On a remote or service failure, isValid stays false.
                e.printStackTrace();
            } catch (GarminServiceException e) {
                e.printStackTrace();
            }
        }
        ((CoordinatesEditText) field).setValid(isValid);
        return isValid;
    }
}
