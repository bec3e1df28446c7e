/*
 * Backs a grid of address-search rows, one AddressField per SearchFieldType given at construction,
 * kept in mElements at the same index as fieldTypes. getView picks one of four layouts by field
 * type and binds a country label, a state label, a single input or a two-half city-or-zip input.
 * In the default mode, typing writes back into mElements and reports the whole list to the
 * AddressSearchTextUpdater, so the updater must be set before any edit. In the selection wizard
 * mode, chosen in initialise, taps and clears go to the AddressInputSelectionListener and no
 * updater call is made. updateAddressFields, setCountryState and clearAddressFields change the
 * model and then call notifyDataSetChanged, so the visible rows are rebound from it.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.apps.viago.util.DisplayUtil;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressGridViewAdapter extends BaseAdapter {

	/**
	 * View-type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
	 * 1, because the list widget uses them to index its pools of recycled views.
	 */
	private static final int TYPE_COUNTRY = 0;
	private static final int TYPE_ADRR_ENTRY = 1;
	private static final int TYPE_DBL_ADRR_ENTRY = 2;
	private static final int TYPE_STATE = 3;

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * One model entry per fieldTypes entry at the same index; the row watchers write into these
	 * objects, and getItem, getCurrentAddressFields and the updater hand out the same objects.
	 */
	private AddressField[] mElements;
	private AddressInputSelectionListener mInputSelectionListener;
	private Country mCountry;
	private CountryState mCountryState;
	/**
	 * True only when address validation is off and the country's navigation type is ONBOARD; it
	 * switches rows from typing-driven updates to tap routing through the listener.
	 */
	private boolean mIsSelectionWizzard;

	/**
	 * Kept alongside mElements so that view type and field type can be answered by position.
	 */
	private SearchFieldType[] fieldTypes;
	/**
	 * Receives the full field list after each text change that is not case-only, in default mode;
	 * set through setAddressSearchTextUpdater.
	 */
	private AddressSearchTextUpdater mAddressSearchTestUpdater;

	/**
	 * This and the following shorter constructors all delegate to the last one, supplying null for
	 * a missing state, an empty string for a missing saved city and false for a missing validation
	 * flag.
	 */
	public AddressGridViewAdapter(Context context, Country country, String savedCity,
			AddressInputSelectionListener aListener, SearchFieldType[] fieldTypes) {
		this(context, country, null, savedCity, aListener, fieldTypes, false);
	}

	public AddressGridViewAdapter(Context context, Country country, AddressInputSelectionListener aListener,
			SearchFieldType[] fieldTypes) {
		this(context, country, null, "", aListener, fieldTypes, false);
	}

	public AddressGridViewAdapter(Context context, Country country, AddressInputSelectionListener aListener,
			SearchFieldType[] fieldTypes, boolean addressValidation) {
		this(context, country, null, "", aListener, fieldTypes, addressValidation);
	}

	public AddressGridViewAdapter(Context context, Country country, CountryState countryState,
			AddressInputSelectionListener aListener, SearchFieldType[] fieldTypes) {
		this(context, country, countryState, "", aListener, fieldTypes, false);
	}

	public AddressGridViewAdapter(Context context, Country country, CountryState countryState,
			ArrayList<AddressField> addressFields, AddressInputSelectionListener aListener,
			SearchFieldType[] fieldTypes, boolean addressValidation) {
		this(context, country, countryState, "", aListener, fieldTypes, addressValidation);
		Log.d("RRAddressSearch", "AddressGridViewAdapter constructor ...");

	}

	/**
	 * Stores the collaborators before initialise builds mElements, so every later adapter call
	 * assumes fieldTypes was non-null; with a null country, input rows later get no model text and
	 * no listeners in getView.
	 */
	public AddressGridViewAdapter(Context context, Country country, CountryState countryState, String savedCity,
			AddressInputSelectionListener aListener, SearchFieldType[] fieldTypes, boolean addressValidation) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mInputSelectionListener = aListener;
		this.fieldTypes = fieldTypes;
		mCountryState = countryState;
		initialise(country, savedCity, fieldTypes, addressValidation);
		Log.d("RRAddressSearch", "AddressGridViewAdapter constructor ...");
	}

	/**
	 * One row per field type passed in; there are no extra header or footer rows.
	 */
	public int getCount() {
		return mElements.length;
	}

	public Object getItem(int position) {
		return mElements[position];
	}

	public long getItemId(int aPosition) {
		return aPosition;
	}

	/**
	 * Inflates a layout only when no recycled view is offered; the widget offers back only views
	 * of the same view type, so the reused layout matches vt. Every path then rebinds the row from
	 * the model, because a recycled view still shows its previous row's content.
	 */
	public View getView(final int position, View aConvertView, ViewGroup parent) {

		View v = aConvertView;
		int vt = getItemViewType(position);
		if (v == null) {
			if (vt == TYPE_COUNTRY) {
				v = mInflater.inflate(R.layout.country_selector_element, parent, false);
			} else if (vt == TYPE_STATE) {
				v = mInflater.inflate(R.layout.state_view_selector, parent, false);
			} else if (vt == TYPE_DBL_ADRR_ENTRY) {
				v = mInflater.inflate(R.layout.rr_address_double_input_field, parent, false);
			} else {
				v = mInflater.inflate(R.layout.rr_address_input_field, parent, false);
			}
		}

		// The country and state layouts are cast to TextView directly, so their root views must be
		// TextViews.
		if (vt == TYPE_COUNTRY) {
			TextView tv = (TextView) v;
			DisplayUtil.updateCountryTextView(mCountry, tv, mContext.getResources());
		} else if (vt == TYPE_STATE) {
			TextView tv = (TextView) v;
			tv.setText(mCountryState.getStateName());
		} else if (vt == TYPE_DBL_ADRR_ENTRY) {

			ImageView img1 = (ImageView) v.findViewById(R.id.rr_address_image_1);
			EditText editText1 = (EditText) v.findViewById(R.id.rr_address_input_edittext_1);
			ImageView cancel1 = (ImageView) v.findViewById(R.id.rr_address_input_cancel_button_1);
			final ViewGroup container1 = (ViewGroup) v.findViewById(R.id.rr_field1_container);

			ImageView img2 = (ImageView) v.findViewById(R.id.rr_address_image_2);
			EditText editText2 = (EditText) v.findViewById(R.id.rr_address_input_edittext_2);
			ImageView cancel2 = (ImageView) v.findViewById(R.id.rr_address_input_cancel_button_2);
			final ViewGroup container2 = (ViewGroup) v.findViewById(R.id.rr_field2_container);

			// Both halves and their containers are passed together because focusing or clearing
			// one half shows or hides the other half's container.
			setupDoubleInputField(img1, editText1, cancel1, container1, img2, editText2, cancel2, container2, position);
		} else {
			ImageView img = (ImageView) v.findViewById(R.id.rr_address_image);
			EditText editText = (EditText) v.findViewById(R.id.rr_address_input_edittext);
			ImageView cancelButton = (ImageView) v.findViewById(R.id.rr_address_input_cancel_button);
			setupInputField(img, editText, cancelButton, position);

		}

		return v;
	}

	/**
	 * Binds a city-or-zip row: both halves share one AddressField, whose active type decides which
	 * half stays visible and whose single mText holds the visible half's text. Example: if the
	 * active type equals the secondary type, container1 is gone and editText2 shows mText.
	 */
	private void setupDoubleInputField(ImageView img1, final EditText editText1, final ImageView cancel1,
			final ViewGroup container1, ImageView img2, final EditText editText2, final ImageView cancel2,
			final ViewGroup container2, final int position) {
		final AddressField f = mElements[position];

		// If either edit text is missing from the layout or the element is null, the row is left
		// as inflated.
		if (editText1 != null && editText2 != null && f != null) {

			DisplayUtil.updateAddressInputView(img1, editText1, mContext.getResources(), f.getPrimaryFieldType());
			DisplayUtil.updateAddressInputView(img2, editText2, mContext.getResources(), f.getSecondaryFieldType());

			// Without a country, both halves are shown but disabled, and no listeners are
			// attached.
			if (mCountry == null) {
				editText1.setFocusable(false);
				editText1.setEnabled(false);
				editText2.setFocusable(false);
				editText2.setEnabled(false);
				return;
			}

			// When the active type matches neither half, both containers keep their current
			// visibility and neither edit text is filled.
			if (f.getActiveFieldType() == f.getPrimaryFieldType()) {
				// Hide field -2
				container2.setVisibility(View.GONE);
				editText1.setText(f.mText);
				if (!TextUtils.isEmpty(f.mText)) {
					editText1.setSelection(f.mText.length());
					cancel1.setVisibility(View.VISIBLE);
				}

			} else if (f.getActiveFieldType() == f.getSecondaryFieldType()) {
				// Hide field -1
				container1.setVisibility(View.GONE);
				editText2.setText(f.mText);
				if (!TextUtils.isEmpty(f.mText)) {
					editText2.setSelection(f.mText.length());
					cancel2.setVisibility(View.VISIBLE);
				}

			}

			// Listeners are attached only outside wizard mode, so a wizard double row gets no
			// write-back, focus or cancel handling.
			if (!mIsSelectionWizzard) {

				editText1.setFocusable(true);
				editText2.setFocusable(true);

				// Focusing a half commits to it: the other container is hidden and the active type
				// is recorded, so a later rebind keeps showing this half.
				editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							container2.setVisibility(View.GONE);
							f.setActiveFieldType(f.getPrimaryFieldType());
							cancel1.setVisibility(View.VISIBLE);
						}
					}
				});

				editText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							container1.setVisibility(View.GONE);
							f.setActiveFieldType(f.getSecondaryFieldType());
							cancel2.setVisibility(View.VISIBLE);
						}
					}
				});

				editText1.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence aS, int aStart, int aBefore, int aCount) {
					}

					@Override
					public void beforeTextChanged(CharSequence aS, int aStart, int aCount, int aAfter) {
					}

					@Override
					public void afterTextChanged(Editable aSe) {
						// Save the user value from the UI into the model value
						String oldValue = mElements[position].mText;
						String newValue = aSe.toString();
						mElements[position].mText = newValue;
						// Case-only edits, such as "bern" to "Bern", update mText without
						// notifying the updater; a null old value never matches, so it always
						// notifies.
						if (!newValue.equalsIgnoreCase(oldValue)) {
							mAddressSearchTestUpdater.onAddressFieldsUpdate(Arrays.asList(mElements));
						}
					}
				});

				editText2.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence aS, int aStart, int aBefore, int aCount) {
					}

					@Override
					public void beforeTextChanged(CharSequence aS, int aStart, int aCount, int aAfter) {
					}

					@Override
					public void afterTextChanged(Editable aSe) {
						// Same write-back as the first half; both halves write the same mText of
						// the row's AddressField.
						String oldValue = mElements[position].mText;
						String newValue = aSe.toString();
						mElements[position].mText = newValue;
						if (!newValue.equalsIgnoreCase(oldValue)) {
							mAddressSearchTestUpdater.onAddressFieldsUpdate(Arrays.asList(mElements));
						}

					}
				});

				// Clearing a half empties it, which also empties mText through its watcher, and
				// shows the other container again so either half can be chosen.
				cancel1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						editText1.setText("");
						editText1.clearFocus();
						cancel1.setVisibility(View.INVISIBLE);
						container2.setVisibility(View.VISIBLE);
						f.setActiveFieldType(-1);
					}
				});

				cancel2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						editText2.setText("");
						editText2.clearFocus();
						cancel2.setVisibility(View.INVISIBLE);
						container1.setVisibility(View.VISIBLE);
						f.setActiveFieldType(-1);
					}
				});
			}

		}

	}

	/**
	 * Binds a single-input row: removes any watcher left from a previous binding, sets
	 * focusability from the listener, fills the text from the model, then attaches either wizard
	 * tap handling or a write-back watcher.
	 */
	private void setupInputField(ImageView img, final EditText editText, final ImageView cancelButton,
			final int position) {
		final AddressField f = mElements[position];

		// A recycled row still carries the watcher bound to its previous position; drop it first.
		Object oldWatcher = editText.getTag(R.id.rr_address_input_edittext);
		if (oldWatcher instanceof TextWatcher) {
			editText.removeTextChangedListener((TextWatcher) oldWatcher);
			editText.setTag(R.id.rr_address_input_edittext, null);
		}

		DisplayUtil.updateAddressInputView(img, editText, mContext.getResources(), f.mType);

		// Editability comes from the listener per type code, so the host decides which fields
		// accept typing.
		boolean addressFieldEditable = this.mInputSelectionListener.addressFieldEditable(f.mType);

		editText.setFocusable(addressFieldEditable);

		// Without a country the row shows no model text and gets no watcher; only its enabled
		// state follows editability.
		if (mCountry == null) {
			editText.setEnabled(addressFieldEditable);
			return;
		}

		// The text is filled after the old watcher is removed and before the new one is added, so
		// rebinding a row neither writes to the model nor calls the updater.
		editText.setText(f.mText);
		if (!TextUtils.isEmpty(f.mText)) {
			editText.setSelection(f.mText.length());
			cancelButton.setVisibility(View.VISIBLE);
		}

		if (mIsSelectionWizzard) {
			setupInputFieldSelectionWizzard(f, editText, cancelButton);
		} else {
			TextWatcher watcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence aS, int aStart, int aBefore, int aCount) {
				}

				@Override
				public void beforeTextChanged(CharSequence aS, int aStart, int aCount, int aAfter) {
				}

				@Override
				public void afterTextChanged(Editable aSe) {
					// Save the user value from the UI into the model value
					String oldValue = mElements[position].mText;
					String newValue = aSe.toString();
					mElements[position].mText = newValue;
					if (!newValue.equalsIgnoreCase(oldValue)) {
						mAddressSearchTestUpdater.onAddressFieldsUpdate(Arrays.asList(mElements));
					}

					// Unlike the double row, this watcher also toggles the cancel button so that
					// it tracks whether the field holds text.
					if (newValue.length() > 0) {
						cancelButton.setVisibility(View.VISIBLE);
					} else {
						cancelButton.setVisibility(View.INVISIBLE);
					}
				}
			};
			editText.addTextChangedListener(watcher);
			// Stored under a view tag so that the next binding of this recycled EditText can find
			// and remove it.
			editText.setTag(R.id.rr_address_input_edittext, watcher);

			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Setting empty text fires the watcher, which writes "" into mText and
					// notifies the updater when the field held text.
					editText.setText("");
					cancelButton.setVisibility(View.INVISIBLE);
				}
			});

		}

	}

	/**
	 * Sets the mode and builds one AddressField per field type. The validation flag forces default
	 * mode; otherwise a null country leaves mIsSelectionWizzard at its default false. Example:
	 * validation off and an ONBOARD country give wizard mode.
	 */
	private void initialise(Country country, String savedCity, SearchFieldType[] fieldTypes, boolean addressValidation) {

		mCountry = country;

		if (addressValidation) {
			mIsSelectionWizzard = false;
		} else {
			if (mCountry != null)
				mIsSelectionWizzard = mCountry.getNavigationType() == CountryManager.NavType.ONBOARD;
		}

		mElements = new AddressField[fieldTypes.length];
		for (int i = 0; i < fieldTypes.length; i++) {
			mElements[i] = getAddressField(fieldTypes[i], savedCity);
		}
	}

	/**
	 * Maps a field type to a new AddressField with its type code and starting text; only CITY,
	 * CITY_OPTIONAL and CITY_OR_ZIP start with the saved city. Every SearchFieldType constant has
	 * a case, so the result is non-null for any non-null type, while a null type throws in the
	 * switch.
	 */
	private AddressField getAddressField(SearchFieldType fieldType, String savedCity) {
		AddressField addressField = null;
		switch (fieldType) {
		case COUNTRY:
			// These type codes must agree with the cases in setupInputFieldSelectionWizzard.
			// For example, the CITY code is routed there to cityFieldSelected and
			// cityFieldCleared.
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_COUNTRY, "Country");
			break;
		case STATE:
			addressField = new AddressField(0, "");
			break;
		case STATE_OPTIONAL:
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_STATE_OPTIONAL, "");
			break;
		case CITY:
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY, savedCity);
			break;
		case CITY_OPTIONAL:
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL, savedCity);
			break;
		case ZIP:
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP, "");
			break;
		case ZIP_OPTIONAL:
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP_OPTIONAL, "");
			break;
		case CITY_ZIP:
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_ZIP, "");
			break;
		case CITY_OR_ZIP:
			// city is previously saved. Note initial active/ secondary field can be CITY or ZIP depending on previously
			// saved search city.
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OR_ZIP, savedCity, ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY, ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP);
			// Make city the active field when a city was saved.
			if (!TextUtils.isEmpty(savedCity)) {
				addressField.setActiveFieldType(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY);
				addressField.setPrimaryFieldType(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY);
			}
			break;
		case STREET:
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_STREET, "");
			break;
		case INTERSECTION_STREET_2:
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_2, "");
			break;
		case INTERSECTION_STREET_1:
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_1, "");
			break;
		case HOUSE_NO:
			addressField = new AddressField(ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE, "");
			break;
		}
		return addressField;
	}

	@Override
	public int getViewTypeCount() {
		// View types used:
		// Country
		// General Address Input Field
		// State Address Input Field
		// Double Address Input Field.
		return 4;
	}

	public SearchFieldType getFieldType(int position) {
		return fieldTypes[position];
	}

	public int getItemViewType(int position) {
		return getViewType(position);
	}

	/**
	 * Only COUNTRY, STATE and CITY_OR_ZIP get their own layouts; STATE_OPTIONAL and every other
	 * type use the single input row.
	 */
	private int getViewType(int position) {
		int vt;

		switch (fieldTypes[position]) {
		case COUNTRY:
			vt = TYPE_COUNTRY;
			break;
		case STATE:
			vt = TYPE_STATE;
			break;
		case CITY_OR_ZIP:
			vt = TYPE_DBL_ADRR_ENTRY;
			break;
		default:
			vt = TYPE_ADRR_ENTRY;
			break;
		}
		return vt;
	}

	/**
	 * Update the fields exposed to the user in the view based on accrued data in the model
	 * 
	 * @param fields
	 *            : List containing address field data.
	 */
	public void updateAddressFields(List<AddressField> fields) {

		// Each adapter element is compared with every model field, and elements absent from the
		// model are emptied. Example: with street and city elements and a model holding only city
		// "Bern", the city element takes "Bern" and its field types, and the street element
		// becomes "".
		for (AddressField addressField : mElements) {
			boolean isFieldSet = false;
			for (AddressField modelField : fields) {
				// Matching is by numeric type code, so elements that share a code (COUNTRY and
				// STATE both 0) receive the same model data. A later model field with the same code
				// overwrites an earlier one.
				if (addressField.mType == modelField.mType) {
					addressField.mText = modelField.mText;
					addressField.setPrimaryFieldType(modelField.getPrimaryFieldType());
					addressField.setSecondaryFieldType(modelField.getSecondaryFieldType());
					addressField.setActiveFieldType(modelField.getActiveFieldType());
					isFieldSet = true;
				}
			}
			// Mark field unset if not modified by model.
			if (!isFieldSet)
				addressField.mText = "";
		}

		// Rebinding is what pushes the new texts into the visible rows.
		notifyDataSetChanged();
	}

	/**
	 * Wizard binding: a tap on the field reports it to the listener as selected, and the cancel
	 * button clears the text and tells the listener which field was cleared.
	 */
	private void setupInputFieldSelectionWizzard(final AddressField f, final TextView tv, final ImageView cb) {

		final int fieldType = f.mType;

		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The country, city-or-zip and zip codes have no case, so tapping those fields does
				// nothing.
				switch (fieldType) {
				// CITY_ZIP, CITY and CITY_OPTIONAL all report cityFieldSelected, and
				// INTERSECTION_STREET_1 reports streetFieldSelected like STREET.
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_ZIP:
					mInputSelectionListener.cityFieldSelected();
					break;
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_STREET:
					mInputSelectionListener.streetFieldSelected();
					break;
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE:
					mInputSelectionListener.houseNumberIntersectionFieldSelected();
					break;
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY:
					mInputSelectionListener.cityFieldSelected();
					break;
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL:
					mInputSelectionListener.cityFieldSelected();
					break;
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP_OPTIONAL:
					mInputSelectionListener.optionalZipFieldSelected();
					break;
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_1:
					mInputSelectionListener.streetFieldSelected();
					break;
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_2:
					mInputSelectionListener.intersectionFieldSelected();
					break;
				}

			}
		});

		// Update domain model if necessary
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence aS, int aStart, int aBefore, int aCount) {
			}

			@Override
			public void beforeTextChanged(CharSequence aS, int aStart, int aCount, int aAfter) {
			}

			@Override
			public void afterTextChanged(Editable aSe) {
				// Unlike the default watcher, this one never calls the updater and writes to the
				// model only for fields the listener reports as editable; non-editable fields keep
				// their model text.
				String newValue = aSe.toString();

				if (newValue.length() > 0) {
					cb.setVisibility(View.VISIBLE);
				} else {
					cb.setVisibility(View.INVISIBLE);
				}

				if (mInputSelectionListener.addressFieldEditable(fieldType)) {
					// Save the user value from the UI into the model value
					f.mText = newValue;
				}
			}
		};
		tv.addTextChangedListener(watcher);
		// Stored under the same tag as the default watcher, so setupInputField removes it on the
		// next binding.
		tv.setTag(R.id.rr_address_input_edittext, watcher);

		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The model is cleared before setText, so even a non-editable field, whose watcher
				// skips the write, ends up empty.
				f.mText = "";
				tv.setText(f.mText);
				// Only the codes with a case below notify the listener; any other code just clears
				// the text.
				switch (f.mType) {
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_ZIP:
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY:
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL:
					mInputSelectionListener.cityFieldCleared();
					break;
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_STREET:
					mInputSelectionListener.streetFieldCleared();
					break;
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE:
					mInputSelectionListener.houseNumberIntersectionFieldCleared();
					break;
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP_OPTIONAL:
					mInputSelectionListener.optionalZipFieldCleared();
					break;
				case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_1:
					mInputSelectionListener.streetFieldCleared();
					break;
				}

			}
		});

	}

	/**
	 * Returns a new list of every element from index 1 on, sharing the same AddressField objects,
	 * so edits through the list change the adapter's model; a single-element adapter yields an
	 * empty list.
	 */
	public ArrayList<AddressField> getCurrentAddressFields() {

		ArrayList<AddressField> addressFieldsList = new ArrayList<AddressField>();

		// start with one skipping over the country element
		for (int i = 1; i < mElements.length; i++) {
			addressFieldsList.add(mElements[i]);
		}

		return addressFieldsList;

	}

	/**
	 * Must be set before the user types in default mode, since every text watcher calls it
	 * directly.
	 */
	public void setAddressSearchTextUpdater(AddressSearchTextUpdater aupdater) {
		this.mAddressSearchTestUpdater = aupdater;
	}

	/**
	 * Set the state and display this to the UI.
	 * 
	 * @param aCountryState
	 *            - state object set by the state picker activity.
	 */
	public void setCountryState(CountryState aCountryState) {

		// Rebinding makes the STATE row read the new state name in getView.
		mCountryState = aCountryState;

		notifyDataSetChanged();

	}

	public void clearAddressFields() {

		// Only texts are cleared; type codes and active types stay, so a CITY_OR_ZIP row keeps
		// showing its last chosen half.
		for (AddressField addressField : mElements) {
			addressField.mText = "";
		}
		notifyDataSetChanged();

	}

	/******************************* Inner Classes *******************************/

	public interface AddressSearchTextUpdater {
		/**
		 * Receives every element, index 0 included, as a list backed by mElements through
		 * Arrays.asList.
		 */
		public void onAddressFieldsUpdate(List<AddressField> modifiedFieldsList);
	}
	/**
	 * The order of these values in the array given to the adapter is the row order by position.
	 */
	public enum SearchFieldType {
		COUNTRY, STATE, STATE_OPTIONAL, CITY, CITY_OPTIONAL, ZIP, ZIP_OPTIONAL, CITY_OR_ZIP, CITY_ZIP, STREET, INTERSECTION_STREET_1, INTERSECTION_STREET_2, HOUSE_NO,
	}
}
