package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatParser;
import com.garmin.android.apps.viago.views.widget.CoordinatesEditText;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.gal.settings.CoordinateSettings;

import java.lang.ref.WeakReference;

/**
 * Handles the entry view for the degrees format and all of its variations
 */
public class DegreesFormat extends CoordinateFormat {
	/** the latitude edit field */
	private CoordinatesEditText mLatitude;

	/** the longitude edit field */
	private CoordinatesEditText mLongitude;

	/** Spinner for the latitude hemisphere selection (north/south) */
	private Spinner mLatitudeSpinner;

	/** Spinner for the longitude hemisphere selection (east/west) */
	private Spinner mLongitudeSpinner;

	/** the context for the view (used to look up the direction strings) */
	private WeakReference<Context> mContext;

	public DegreesFormat(CoordinateSettings.CoordinateFormatType format, CoordinateFormat.CoordinateChangeListener listener) {
		super(format, listener);
	}

	@Override
	public String getCoordinateLabel() {
		// The label is empty because the degree symbols and hemisphere spinners identify the
		// values.
		return "";
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The context is held weakly so this format does not keep it alive. initWithParts skips
		// the spinner updates once it is gone.
		mContext = new WeakReference<Context>(context);

		// inflate the layout
		View view = inflater.inflate(R.layout.coordinate_format_degrees, root);

		mLatitude = (CoordinatesEditText) view.findViewById(R.id.latitude_degrees);
		mLongitude = (CoordinatesEditText) view.findViewById(R.id.longitude_degrees);
		mLatitudeSpinner = (Spinner) view.findViewById(R.id.latitude_hem);
		mLongitudeSpinner = (Spinner) view.findViewById(R.id.longitude_hem);

		// set up text fields based on the format type
		switch (mFormat) {
			case GEO_DEG:
				// Latitude masks start with a space where longitude has a third degree digit.
				// initWithParts turns spaces in the incoming parts into zeros.
				mLatitude.setMask(" ##.#####\u00B0");
				mLongitude.setMask("###.#####\u00B0");
			break;
	
			case GEO_DM:
				mLatitude.setMask(" ##\u00B0##.###'");
				mLongitude.setMask("###\u00B0##.###'");
			break;
	
			case GEO_DMS:
				mLatitude.setMask(" ##\u00B0##'##.#\"");
				mLongitude.setMask("###\u00B0##'##.#\"");
			break;
	
			// The latitude-only and longitude-only formats use the degrees-minutes mask and hide
			// the widgets for the other axis.
			case GEO_LAT:
				mLatitude.setMask(" ##\u00B0##.###'");
				mLongitudeSpinner.setVisibility(View.GONE);
				mLongitude.setVisibility(View.GONE);
			break;
	
			case GEO_LON:
				mLatitudeSpinner.setVisibility(View.GONE);
				mLatitude.setVisibility(View.GONE);
				mLongitude.setMask("###\u00B0##.###'");
			break;
	
			default:
				// Only the five degree variants are supported, so any other format type fails
				// while the view is being built.
				throw new IllegalArgumentException("Invalid format type specified");
		}
	
		// add the listeners
		mLatitude.addTextChangedListener(this);
		mLongitude.addTextChangedListener(this);
		mLatitude.setListener(this);
		mLongitude.setListener(this);
		mLatitudeSpinner.setOnItemSelectedListener(this);
		mLongitudeSpinner.setOnItemSelectedListener(this);

		// create the latitude hemisphere adapter
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Position 0 must be the north string and position 1 south. initWithParts selects by index
		// based on this order.
		String[] hems = context.getResources().getStringArray(R.array.northern_southern_hemispheres);
		arrayAdapter.addAll(hems);
		mLatitudeSpinner.setAdapter(arrayAdapter);

		// create the longitude hemisphere adapter
		arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Position 0 must be the east string and position 1 west, for the same reason.
		hems = context.getResources().getStringArray(R.array.eastern_western_hemispheres);
		arrayAdapter.addAll(hems);
		mLongitudeSpinner.setAdapter(arrayAdapter);
	}
	/**
	 * Initializes the view with the coordinates in the given parts
	 * 
	 * @param parts the coordinate (usually from the coordinate parser) to construct the view with
	 */
	@Override
	public void initWithParts(String[] parts) {
		// This may be null if the context has been collected. In that case only the text fields
		// are refreshed.
		Context context = mContext.get();

		switch (mFormat) {
			case GEO_DEG:
			case GEO_DM:
			case GEO_DMS:
				// Blank positions from the parser are shown as zeros. For example, " 7.50000"
				// becomes "07.50000".
				mLatitude.setText(parts[CoordinateFormatParser.SECOND_GRID_PART].replace(" ", "0"));
				mLongitude.setText(parts[CoordinateFormatParser.FOURTH_GRID_PART].replace(" ", "0"));

				// make sure the context is still valid
				if ( context != null ) {
					if (parts[CoordinateFormatParser.FIRST_GRID_PART].equals(context.getString(R.string.RR_DIRECTION_NORTH))) {
						mLatitudeSpinner.setSelection(0);
					} else {
						// Any direction string other than north selects the second entry.
						mLatitudeSpinner.setSelection(1);
					}
	
					if (parts[CoordinateFormatParser.THIRD_GRID_PART].equals(context.getString(R.string.RR_DIRECTION_EAST))) {
						mLongitudeSpinner.setSelection(0);
					} else {
						mLongitudeSpinner.setSelection(1);
					}
				}
			break;

			case GEO_LAT:
				mLatitude.setText(parts[CoordinateFormatParser.SECOND_GRID_PART].replace(" ", "0"));

				if ( context != null ) {
					if (parts[CoordinateFormatParser.FIRST_GRID_PART].equals(context.getString(R.string.RR_DIRECTION_NORTH))) {
						mLatitudeSpinner.setSelection(0);
					} else {
						mLatitudeSpinner.setSelection(1);
					}
				}
			break;

			case GEO_LON:
				// Single-axis formats keep the value in SECOND_GRID_PART and the direction in
				// FIRST_GRID_PART.
				mLongitude.setText(parts[CoordinateFormatParser.SECOND_GRID_PART].replace(" ", "0"));

				if ( context != null ) {
					if (parts[CoordinateFormatParser.FIRST_GRID_PART].equals(context.getString(R.string.RR_DIRECTION_EAST))) {
						mLongitudeSpinner.setSelection(0);
					} else {
						mLongitudeSpinner.setSelection(1);
					}
				}
			break;

			default:
			break;
		}
	}

	/**
	 * Get the coordinate parts from the currently set coordinate
	 * 
	 * @return a String array containing the coordinate parts
	 */
	@Override
	public String[] getCoordinateParts() {
		// The result stays null for unsupported format types.
		String[] parts = null;

		switch (mFormat) {
			case GEO_DEG:
			case GEO_DM:
			case GEO_DMS:
				// The layout is: latitude hemisphere, latitude text, longitude hemisphere,
				// longitude text. onValidate passes this array to formatCoordinates, so the order
				// must match the parser indexes.
				parts = new String[4];
				parts[CoordinateFormatParser.FIRST_GRID_PART] = (String) mLatitudeSpinner.getSelectedItem();
				parts[CoordinateFormatParser.SECOND_GRID_PART] = mLatitude.getMaskedText();
			
				parts[CoordinateFormatParser.THIRD_GRID_PART] = (String) mLongitudeSpinner.getSelectedItem();
				parts[CoordinateFormatParser.FOURTH_GRID_PART] = mLongitude.getMaskedText();
			break;

			case GEO_LAT:
				parts = new String[2];
				parts[CoordinateFormatParser.FIRST_GRID_PART] = (String) mLatitudeSpinner.getSelectedItem();
				parts[CoordinateFormatParser.SECOND_GRID_PART] = mLatitude.getMaskedText();
			break;

			case GEO_LON:
				parts = new String[2];
				parts[CoordinateFormatParser.FIRST_GRID_PART] = (String) mLongitudeSpinner.getSelectedItem();
				parts[CoordinateFormatParser.SECOND_GRID_PART] = mLongitude.getMaskedText();
			break;

			default:
			break;
		}

		return parts;
	}

	/**
	 * Handle the auto advancing of the edit fields when the entry is complete
	 */
	@Override
	public void onEntryComplete(EditText edit) {
		// Finishing the latitude moves focus to the longitude unless the format is latitude-only.
		// Otherwise focus returns to the latitude unless the format is longitude-only.
		if ( edit.equals(mLatitude) && mFormat != CoordinateSettings.CoordinateFormatType.GEO_LAT ) {
			mLongitude.requestFocus();
		} else if ( mFormat != CoordinateSettings.CoordinateFormatType.GEO_LON ) {
			mLatitude.requestFocus();
		}
	}

	/**
	 * Check if all the fields are valid
	 */
	@Override
	public boolean isValid() {
		// latitude-only and longitude-only formats only need their shown field to be valid
		return (mFormat == CoordinateSettings.CoordinateFormatType.GEO_LAT && mLatitude.isValid() ) ||
				(mFormat == CoordinateSettings.CoordinateFormatType.GEO_LON && mLongitude.isValid() ) ||
				( mLatitude.isValid() && mLongitude.isValid() );
	}

	/**
	  * Handle coordinate validation
	  * 
	  * @param edit the edit text field that needs to be validated
	  * @param charIndex the index in the field that is being validated
	*/
	@Override
	public boolean onValidate(EditText edit, int charIndex) {
		// get the current coordinate and create the parts for the service call
		String coordinate = CoordinateFormatParser.formatCoordinates(getCoordinateParts(), mFormat);

		// get the start indexes of the parts within the formatted coordinate
		int[] indexes = CoordinateFormatParser.getCoordinatePartIndexes(mFormat);

		// An index of -1 means the edit is neither coordinate field. Validation is then skipped
		// and the field is marked invalid.
		int index = -1;
		boolean valid = false;

		if ( mLatitude.equals(edit) ) {
			// This converts a position in the field into a position in the full formatted string.
			// For example, a part starting at 2 with charIndex 3 gives index 5.
			index = indexes[CoordinateFormatParser.SECOND_GRID_PART] + charIndex;
		} else if ( mLongitude.equals(edit) ){
			// In the longitude-only format, the longitude text is the second part.
			index = indexes[mFormat == CoordinateSettings.CoordinateFormatType.GEO_LON ? CoordinateFormatParser.SECOND_GRID_PART :
				CoordinateFormatParser.FOURTH_GRID_PART] + charIndex;
		}

		// if index was set properly
		if ( index >= 0 ) {
			// do validation
			try {
				// A null result rejects the character. A non-null result is the accepted
				// coordinate, possibly adjusted.
				String result = ServiceManager.getService().validateCharacter(index, coordinate, mFormat.ordinal());
				if ( result != null ) {
					// validation success
					valid = true;

					// apply the result if it differs from the original
					if ( !coordinate.equals(result) ) {
						// save the selection positions
						int latSel = mLatitude.getSelectionStart();
						// The cursor positions are saved because initWithParts replaces both
						// fields' text.
						int lonSel = mLongitude.getSelectionStart();

						// apply changes to the fields
						String[] parts = CoordinateFormatParser.getCoordinateParts(result, mFormat);
						initWithParts(parts);

						// set the selection positions
						mLatitude.setSelection(latSel);
						mLongitude.setSelection(lonSel);
					}
				}
			} catch (RemoteException e) {
				// Service errors leave valid false, so the edited field is marked invalid.
				e.printStackTrace();
			} catch (GarminServiceException e) {
				e.printStackTrace();
			}
		}

		// set the newly edited field as valid/invalid
		((CoordinatesEditText)edit).setValid(valid);

		return valid;
	}
}
