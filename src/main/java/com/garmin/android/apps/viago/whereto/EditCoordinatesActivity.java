/*
 * Lets the user type a latitude and longitude in one of three formats (degrees-minutes-seconds,
 * degrees and decimal minutes, or decimal degrees) and look up the place at that point. The format
 * is picked from a side drawer, stored through SettingsManager, and drives which input fields are
 * shown, their widths, length limits, keyboard types and IME actions. The fields hold unsigned
 * magnitudes, and the two toggle buttons carry the sign. A search click validates the fields
 * through CoordinatesValidation, signs the result and restarts a loader that yields a Place. The
 * isLoaderInit flag makes onLoadFinished act only on results that follow a click, and the result
 * is then routed by the action of the starting intent.
 */
package com.garmin.android.apps.viago.whereto;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.routeplanning.SelectLocationListActivity;
import com.garmin.android.apps.viago.hybrid.searchbar.ChoosePositionListActivity;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.utils.MenuButtonUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.apps.viago.whereto.CoordsDrawerAdapter.CoordinatesListDrawer;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 
 * Activity for inserting coordinates to search for place.
 * 
 *
 */
public class EditCoordinatesActivity extends BaseActionBarActivity implements
        AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Place>,
        View.OnClickListener {

    /**
     * Bundle key under which onClick stores the signed [latitude, longitude] array and
     * onCreateLoader reads it back.
     */
    private static final String COORDS_LOADER_ARGS = "COORDS_LOADER_ARGS";

    /**
     * Minutes field length in the decimal-minutes format, enough for values such as "20.736" (six
     * characters).
     */
    private static final int CUSTOM_LENGHT_MINUTES = 6;

    /**
     * Latitude field length in decimal degrees, matching the "##.######" pattern: two digits, a
     * point and six decimals make nine characters.
     */
    private static final int CUSTOM_LENGHT_LAT_DEGREES = 9;

    /**
     * Longitude field length in decimal degrees, matching "###.######": three digits, a point and
     * six decimals make ten characters.
     */
    private static final int CUSTOM_LENGHT_LONG_DEGREES = 10;

    /**
     * Whole longitude degrees, up to three digits such as 180.
     */
    private static final int DEFAULT_LENGHT_LONG_DEGREES = 3;

    /**
     * Whole latitude degrees, up to two digits such as 90.
     */
    private static final int DEFAULT_LENGHT_LAT_DEGREES = 2;

    /**
     * Whole minutes, 0 to 59, fit in two digits.
     */
    private static final int DEFAULT_LENGHT_MINUTES = 2;

    /**
     * Holds the format drawer; it is closed after most drawer actions and on back or menu key
     * presses.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * List inside the drawer, also the view passed to isDrawerOpen, openDrawer and closeDrawer.
     */
    private ListView mDrawerListView;

    /**
     * Seconds inputs are visible only in the degrees-minutes-seconds format.
     */
    private EditText mLatSecondsInput;

    private EditText mLongSecondsInput;

    /**
     * Seconds signs are shown and hidden together with the seconds inputs.
     */
    private View mLatSecondsSign;

    private View mLongSecondsSign;

    /**
     * Bottom borders whose ALIGN_RIGHT rule updateView re-anchors to the last visible sign of the
     * current format.
     */
    private View mLatSeparator;

    private View mLongSeparator;

    /**
     * Coordinates format type.
     */
    private int mCoordsFormatType = CoordinatesListDrawer.COORDS_FORMAT_DD_MM_SS;

    /**
     * Minutes inputs are visible in the two formats that have minutes and are hidden in decimal
     * degrees.
     */
    private EditText mLatMinutesInput;

    private EditText mLongMinutesInput;

    private View mLatMinutesSign;

    private View mLongMinutesSign;

    /**
     * Degree inputs are always visible; they take whole degrees, or decimal degrees in the
     * decimal-degrees format.
     */
    private EditText mLatDegreesInput;

    private EditText mLongDegreesInput;

    /**
     * Checked means the latitude is negated in getSignedInputValues; updateFieldsToCurrentLocation
     * checks it for a negative latitude.
     */
    private ToggleButton mLatitudeButton;

    /**
     * Checked means the longitude is negated, set the same way as the latitude toggle.
     */
    private ToggleButton mLongitudeButton;

    /**
     * US symbols keep '.' as the decimal separator in every formatted value, whatever the device
     * locale.
     */
    private DecimalFormatSymbols mSymbols;

    /**
     * Adapter of the drawer list; it maps positions to items and tracks the highlighted row.
     */
    private CoordsDrawerAdapter mCoordinatesAdapter;

    /**
     * Layout params of the inputs and borders, captured once in setupViews so updateView can
     * change widths and rules on the same objects.
     */
    RelativeLayout.LayoutParams degreesLatInput;

    RelativeLayout.LayoutParams degreesLongInput;

    RelativeLayout.LayoutParams separatorTopParams;

    RelativeLayout.LayoutParams separatorBottomParams;

    RelativeLayout.LayoutParams minutesLatInput;

    RelativeLayout.LayoutParams minutesLongInput;

    /**
     * Search button and progress bar are swapped by toggleSearchAction while a lookup runs.
     */
    private View mBtnSearchCoords;

    private View mPbarSearchCoords;

    /**
     * init must run first, because it finds the views and reads the stored format that the
     * following calls use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rr_coordinates_format);

        init();

        if (savedInstanceState != null) {
            // On recreation the framework restores the field text, so only layout, filters and
            // keyboard settings are re-applied for the stored format.
            updateVisibleFields(mCoordsFormatType);
        } else {
            // On a fresh start the fields are filled from the last known location.
            updateFieldsToCurrentLocation();
        }
        /*
         * Focus the latitude degrees input.
         */
        mLatDegreesInput.requestFocus(View.FOCUS_RIGHT);
        /*
         * Cursor at end of text.
         */
        mLatDegreesInput.setSelection(mLatDegreesInput.getText().length());

        // The bundle carries no coordinates, so onCreateLoader receives a null array for this
        // first loader.
        Bundle args = new Bundle();
        // Set before initLoader so that a result delivered for it is ignored by onLoadFinished;
        // only a search click clears the flag.
        isLoaderInit = true;
        getSupportLoaderManager().initLoader(LOADER_COORDS_ID, args, this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after super has restored the field text, and rewrites valid input in the canonical
        // form of the current format; invalid text is left as typed.
        FormattedCoordinate coords = getUserInputValues(mCoordsFormatType);
        if (coords != null) {
            fillVisibleViewsWithCoords(mCoordsFormatType, coords);
        }
    }

    /**
     * mSymbols is set before any field is filled, and setupViews must precede
     * setupNavCoordinatesDrawer because the drawer setup uses mDrawerListView.
     */
    private void init() {
        mSymbols = DecimalFormatSymbols.getInstance(Locale.US);
        setUpActionBar();
        setupViews();
        setupNavCoordinatesDrawer();
    }

    /**
     * Set up the action bar.
     */
    private void setUpActionBar() {
        // The default title is hidden and replaced by the title_top_bar custom view, whose text is
        // set below.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.title_top_bar);

        View navigationBar = actionBar.getCustomView();

        // Local view, despite its field-style name.
        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_COORDINATES);
    }

    private void setupViews() {

        mDrawerLayout = (DrawerLayout)findViewById(R.id.rr_more_coordinates_drawer_layout);
        mDrawerListView = (ListView)findViewById(R.id.rr_more_coordinates_drawer);

        mLatSecondsInput = (EditText)findViewById(R.id.latitude_seconds_input);
        mLongSecondsInput = (EditText)findViewById(R.id.longitude_seconds_input);

        mLatSecondsSign = findViewById(R.id.latitude_seconds_sign);
        mLongSecondsSign = findViewById(R.id.longitude_seconds_sign);
        mLatSeparator = findViewById(R.id.latitude_bottom_border);
        mLongSeparator = findViewById(R.id.longitude_bottom_border);

        mLatMinutesInput = (EditText)findViewById(R.id.latitude_minutes_input);
        mLongMinutesInput = (EditText)findViewById(R.id.longitude_minutes_input);

        mLatMinutesSign = findViewById(R.id.latitude_minutes_sign);
        mLongMinutesSign = findViewById(R.id.longitude_minutes_sign);

        mLatDegreesInput = (EditText)findViewById(R.id.latitude_degrees_input);
        mLongDegreesInput = (EditText)findViewById(R.id.longitude_degrees_input);

        mLatitudeButton = (ToggleButton)findViewById(R.id.north_south_button);
        mLongitudeButton = (ToggleButton)findViewById(R.id.east_west_button);

        // These are the objects updateView later mutates; they are not re-read from the views.
        separatorTopParams = (RelativeLayout.LayoutParams)mLatSeparator.getLayoutParams();
        separatorBottomParams = (RelativeLayout.LayoutParams)mLongSeparator.getLayoutParams();
        minutesLatInput = (RelativeLayout.LayoutParams)mLatMinutesInput.getLayoutParams();
        minutesLongInput = (RelativeLayout.LayoutParams)mLongMinutesInput.getLayoutParams();
        degreesLatInput = (RelativeLayout.LayoutParams)mLatDegreesInput.getLayoutParams();
        degreesLongInput = (RelativeLayout.LayoutParams)mLongDegreesInput.getLayoutParams();

        mBtnSearchCoords = findViewById(R.id.search_coordinates_btn);
        mPbarSearchCoords = findViewById(R.id.search_coords_pbar);

        // Only the search button routes clicks to onClick.
        mBtnSearchCoords.setOnClickListener(this);
    }

    private void setupNavCoordinatesDrawer() {
        // The format is stored as a string; Integer.parseInt throws NumberFormatException if the
        // stored value is not a decimal integer.
        String coordsFormatString = SettingsManager
                .getCoordinatesFormat(getApplicationContext());
        mCoordsFormatType = Integer.parseInt(coordsFormatString);
        // The current format is handed to the adapter as the initially selected item.
        mCoordinatesAdapter = new CoordsDrawerAdapter(this, getDrawerItems(), mCoordsFormatType);
        mDrawerListView.setAdapter(mCoordinatesAdapter);
        mDrawerListView.setOnItemClickListener(this);
    }

    /**
     * List item for drawer.
     * 
     * @return drawer items
     */
    public List<CoordinatesListDrawer> getDrawerItems() {
        // Each item gets the resources to build its own label.
        Resources res = getResources();
        List<CoordinatesListDrawer> items = new ArrayList<CoordsDrawerAdapter.CoordinatesListDrawer>();
        // Types in list order. The first is the current-location action, the second a separator,
        // and the rest are format types passed to updateVisibleFields.
        items.add(new CoordinatesListDrawer(CoordinatesListDrawer.COORD_MY_LOCATION, res));
        items.add(new CoordinatesListDrawer(CoordinatesListDrawer.COORD_SEPARATOR, res));
        items.add(new CoordinatesListDrawer(CoordinatesListDrawer.COORDS_FORMAT_DD_MM_SS,
                res));
        items.add(new CoordinatesListDrawer(CoordinatesListDrawer.COORDS_FORMAT_DD_MM, res));
        items.add(new CoordinatesListDrawer(CoordinatesListDrawer.COORDS_FORMAT_DD,
                res));
        return items;
    }

    /**
     * The place_details menu holds the item that toggles the drawer.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.place_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True marks the item as handled; other items fall through to super.
        boolean result = true;
        final int itemId = item.getItemId();
        // super.onBackPressed skips this class's onBackPressed override, so the up button leaves
        // even while the drawer is open.
        if (itemId == android.R.id.home) {
            super.onBackPressed();
        } else if (itemId == R.id.rr_ab_place_detail_open_drawer) {
            // The same menu item opens a closed drawer and closes an open one.
            if (mDrawerLayout.isDrawerOpen(mDrawerListView)) {
                mDrawerLayout.closeDrawer(mDrawerListView);
            } else {
                mDrawerLayout.openDrawer(mDrawerListView);
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions follow the order built in getDrawerItems.
        CoordinatesListDrawer item = mCoordinatesAdapter.getDrawerItem(position);
        int itemType = item.getType();

        // The current-location item is not a format. It refills the fields from the last known
        // location, in the current format.
        if (itemType == CoordinatesListDrawer.COORD_MY_LOCATION) {
            updateFieldsToCurrentLocation();
            mDrawerLayout.closeDrawers();
        } else if (mCoordsFormatType == itemType) {
            mDrawerLayout.closeDrawers();
        } else {
            // The highlight moves to the tapped row before the input is checked.
            mCoordinatesAdapter.setSelectedPosition(position);
            mCoordinatesAdapter.notifyDataSetChanged();

            // The current field text is validated and converted with the tapped format as
            // formatType; only a non-null result lets the switch go ahead.
            FormattedCoordinate coords = getUserInputValues(itemType);
            if (coords != null) {
                // The format field changes only on success, so a failed switch leaves the fields,
                // layout and stored setting as they were.
                mCoordsFormatType = itemType;
                updateVisibleFields(itemType);
                fillVisibleViewsWithCoords(itemType, coords);
                // Persisted so the next start of this screen opens in the same format.
                SettingsManager.setCoordinatesFormat(getApplicationContext(),
                        String.valueOf(itemType));
            } else {
                // Invalid input keeps the old format and shows a toast instead.
                mDrawerLayout.closeDrawers();
                Toast.makeText(this, R.string.TXT_INVALID_DATA, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Applies one format's layout: visibility and widths through updateView, then length limits,
     * IME actions and input types, and finally closes the drawer if it is open.
     */
    private void updateVisibleFields(int itemType) {
        switch (itemType) {
            case CoordinatesListDrawer.COORDS_FORMAT_DD_MM_SS: {
                // Minutes and seconds visible, borders aligned to the latitude seconds sign, and
                // degrees and minutes both given the standard edittext width.
                updateView(true, true, R.id.latitude_seconds_sign,
                        R.dimen.rr_coordinates_edittext_width,
                        R.dimen.rr_coordinates_edittext_width,
                        false,
                        true);
                /*
                 * Max length values lat degrees, long degrees, lat min, long min.
                 */
                updateMaxEntryLength(mLatDegreesInput, DEFAULT_LENGHT_LAT_DEGREES);
                // Whole-number limits: 2 digits for latitude degrees, 3 for longitude degrees and
                // 2 for minutes.
                updateMaxEntryLength(mLongDegreesInput, DEFAULT_LENGHT_LONG_DEGREES);
                updateMaxEntryLength(mLatMinutesInput, DEFAULT_LENGHT_MINUTES);
                updateMaxEntryLength(mLongMinutesInput, DEFAULT_LENGHT_MINUTES);

                /*
                 * ImeOptions fields lat degrees, long degrees, lat min
                 */
                updateImeOptions(mLatDegreesInput, EditorInfo.IME_ACTION_NEXT);
                // NEXT moves focus through the fields in order until the last one.
                updateImeOptions(mLongDegreesInput, EditorInfo.IME_ACTION_NEXT);
                updateImeOptions(mLatMinutesInput, EditorInfo.IME_ACTION_NEXT);
                /*
                 * ImeOptions fields long min, long sec
                 */
                updateImeOptions(mLongMinutesInput, EditorInfo.IME_ACTION_NEXT);
                updateImeOptions(mLongSecondsInput, EditorInfo.IME_ACTION_NEXT);
                /*
                 * ImeOptions fields for Lon Sec
                 */
                updateImeOptions(mLongSecondsInput, EditorInfo.IME_ACTION_DONE);
                
                /*
                 * Input Types for - lat degrees, Long degrees, latMinutes and longMinutes.
                 */
                updateInputType(mLatDegreesInput, InputType.TYPE_CLASS_NUMBER);
                // Plain integer keyboards, since degrees and minutes are whole numbers in this
                // format and only seconds may carry a decimal.
                updateInputType(mLongDegreesInput, InputType.TYPE_CLASS_NUMBER);
                updateInputType(mLatMinutesInput, InputType.TYPE_CLASS_NUMBER);
                updateInputType(mLongMinutesInput, InputType.TYPE_CLASS_NUMBER);
            }
                break;
            case CoordinatesListDrawer.COORDS_FORMAT_DD_MM: {
                // Minutes visible, seconds hidden, borders aligned to the latitude minutes sign;
                // degrees get the standard width and minutes the wider custom width.
                updateView(true,
                        false,
                        R.id.latitude_minutes_sign,
                        R.dimen.rr_coordinates_edittext_custom_min_width,
                        R.dimen.rr_coordinates_edittext_width,
                        true,
                        true);
                /*
                 * Max length values lat degrees, long degrees, lat min, long min.
                 */
                updateMaxEntryLength(mLatDegreesInput, DEFAULT_LENGHT_LAT_DEGREES);
                updateMaxEntryLength(mLongDegreesInput, DEFAULT_LENGHT_LONG_DEGREES);
                // Minutes may now hold decimals, so the six-character limit replaces the two-digit
                // one.
                updateMaxEntryLength(mLatMinutesInput, CUSTOM_LENGHT_MINUTES);
                updateMaxEntryLength(mLongMinutesInput, CUSTOM_LENGHT_MINUTES);
                /*
                 * ImeOptions fields lat degrees, long degrees, lat min
                 */
                updateImeOptions(mLatDegreesInput, EditorInfo.IME_ACTION_NEXT);
                updateImeOptions(mLongDegreesInput, EditorInfo.IME_ACTION_NEXT);
                updateImeOptions(mLatMinutesInput, EditorInfo.IME_ACTION_NEXT);
                /*
                 * ImeOptions fields Long min
                 */
                updateImeOptions(mLongMinutesInput, EditorInfo.IME_ACTION_DONE);
                /*
                 * Input Types for - lat degrees, Long degrees, latMinutes and longMinutes.
                 */
                updateInputType(mLatDegreesInput, InputType.TYPE_CLASS_NUMBER);
                updateInputType(mLongDegreesInput, InputType.TYPE_CLASS_NUMBER);
                // The decimal flag lets the keyboard enter a point for fractional minutes.
                updateInputType(mLatMinutesInput, InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                updateInputType(mLongMinutesInput, InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
                break;
            case CoordinatesListDrawer.COORDS_FORMAT_DD: {
                // Only degrees remain visible, the borders align to the latitude degrees sign and
                // the degrees fields get the custom degrees width; minutes widths stay untouched.
                updateView(false,
                        false,
                        R.id.latitude_degrees_sign,
                        R.dimen.rr_coordinates_edittext_custom_degrees_width,
                        R.dimen.rr_coordinates_edittext_width,
                        false,
                        false);
                /*
                 * Max length values lat degrees, long degrees,
                 */
                updateMaxEntryLength(mLatDegreesInput, CUSTOM_LENGHT_LAT_DEGREES);
                // Limits of nine and ten characters fit six decimals, as in "13.400000" and
                // "151.209900".
                updateMaxEntryLength(mLongDegreesInput, CUSTOM_LENGHT_LONG_DEGREES);
                /*
                 * ImeOptions fields (Lat /long degrees)
                 */
                updateImeOptions(mLatDegreesInput, EditorInfo.IME_ACTION_NEXT);
                // Longitude degrees is the last visible field, so its action finishes input.
                updateImeOptions(mLongDegreesInput, EditorInfo.IME_ACTION_DONE);
                /*
                 * Input Types for lat degrees, Long degrees.
                 */
                updateInputType(mLatDegreesInput, InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                updateInputType(mLongDegreesInput, InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
                break;
            // An unknown type changes nothing, but the drawer is still closed below.
            default:
                break;
        }
        // Closing here covers every format switch, including the one made at start-up.
        if (mDrawerLayout.isDrawerOpen(mDrawerListView)) {
            mDrawerLayout.closeDrawer(mDrawerListView);
        }
    }

    /**
     * secondViewVisible drives the minutes views, thirdViewVisible the seconds views, and anchor
     * is the view id the borders align to. Degrees get dimension's width unless both flags are
     * true, in which case they get dimensionForDegrees and minutes get dimension. If only
     * setDimensionForMinutes is true, minutes also get dimension; with neither flag, minutes keep
     * their width.
     */
    private void updateView(boolean secondViewVisible, boolean thirdViewVisible, int anchor,
            int dimension, int dimensionForDegrees, boolean setMinutesFormat,
            boolean setDimensionForMinutes) {
        mLatMinutesInput.setVisibility(secondViewVisible ? View.VISIBLE : View.GONE);
        mLongMinutesInput.setVisibility(secondViewVisible ? View.VISIBLE : View.GONE);
        mLatMinutesSign.setVisibility(secondViewVisible ? View.VISIBLE : View.GONE);
        mLongMinutesSign.setVisibility(secondViewVisible ? View.VISIBLE : View.GONE);

        mLatSecondsInput.setVisibility(thirdViewVisible ? View.VISIBLE : View.GONE);
        mLongSecondsInput.setVisibility(thirdViewVisible ? View.VISIBLE : View.GONE);
        mLatSecondsSign.setVisibility(thirdViewVisible ? View.VISIBLE : View.GONE);
        mLongSecondsSign.setVisibility(thirdViewVisible ? View.VISIBLE : View.GONE);
        // addRule stores one anchor per verb, so this replaces the anchor set by the previous
        // format.
        separatorTopParams.addRule(RelativeLayout.ALIGN_RIGHT, anchor);
        separatorBottomParams.addRule(RelativeLayout.ALIGN_RIGHT, anchor);

        // getDimension returns pixels as a float; the cast truncates the fraction.
        int width = (int)getResources().getDimension(dimension);
        int widthForDegrees = (int)getResources().getDimension(dimensionForDegrees);
        degreesLatInput.width = width;
        degreesLongInput.width = width;

        // Decimal-minutes case: the wider width goes to minutes and degrees use the standard one.
        if (setDimensionForMinutes && setMinutesFormat) {
            degreesLatInput.width = widthForDegrees;
            degreesLongInput.width = widthForDegrees;
            minutesLatInput.width = width;
            minutesLongInput.width = width;
        }
        // Seconds case: minutes share the same width as degrees.
        if (setDimensionForMinutes && !setMinutesFormat) {
            minutesLatInput.width = width;
            minutesLongInput.width = width;
        }
    }

    /**
     * Updates max length of the text box.
     * 
     * @param editText to set max length
     * @param maxLength that view can get.
     */
    public void updateMaxEntryLength(EditText editText, int maxLength) {
        // setFilters replaces the whole filter array, so only this length limit stays on the field
        // afterwards.
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(inputFilters);
    }

    /**
     * Update input type for the view.
     * 
     * @param editText to set the input type
     * @param inputType number or decimal and other types.
     */
    public void updateInputType(EditText editText, int inputType) {
        // Changing the input type also changes which keyboard the field shows.
        editText.setInputType(inputType);
    }

    /**
     * Updates IME options for the specified edit text.
     * 
     * @param editText to update the flag
     * @param imeOptions flags for the EditText
     */
    public void updateImeOptions(EditText editText, int imeOptions) {
        // The IME action sets the keyboard's enter key, either moving to the next field or
        // finishing.
        editText.setImeOptions(imeOptions);
    }

    /**
     * Get user input data.
     * 
     * @param formatType type of the format D/M/S, D/M/m,..etc
     * @return result
     */
    private FormattedCoordinate getUserInputValues(int formatType) {

        /*
         * Analysis field input and validate data
         */
        String latDegrees = mLatDegreesInput.getText().toString();
        // All six fields are read whatever the format, so hidden fields must be kept empty or
        // valid for the chosen format.
        String latMinutes = mLatMinutesInput.getText().toString();
        String latSeconds = mLatSecondsInput.getText().toString();

        String longDegrees = mLongDegreesInput.getText().toString();
        String longMinutes = mLongMinutesInput.getText().toString();
        String longSeconds = mLongSecondsInput.getText().toString();

        // A new validator per call; callers treat a null result as invalid input.
        CoordinatesValidation validation = new CoordinatesValidation();
        return validation.convertCoordinates(formatType, latDegrees,
                latMinutes,
                latSeconds,
                longDegrees,
                longMinutes,
                longSeconds);
    }

    /**
     * Get user signed input values validated converted and decimal.
     * 
     * @return values in double format, null if error occurs.
     */
    private double[] getSignedInputValues() {
        // Example: fields 13.4 and 2.3456 with only the latitude toggle checked give [-13.4,
        // 2.3456].
        double[] values;
        FormattedCoordinate coords = getUserInputValues(mCoordsFormatType);
        if (coords != null) {
            // The sign is applied here, after validation, because the fields themselves hold only
            // magnitudes.
            if (mLatitudeButton.isChecked()) {
                coords.setLatDegreesDecimal(-coords.getLatDegreesDecimal());
            }

            if (mLongitudeButton.isChecked()) {
                coords.setLongDegreesDecimal(-coords.getLongDegreesDecimal());
            }
            // Order is latitude then longitude, as onCreateLoader passes it on.
            values = new double[] {
                    coords.getLatDegreesDecimal(), coords.getLongDegreesDecimal()
            };
        } else {
            values = null;
        }
        return values;
    }

    /**
     * Writes coords into the fields of formatType and empties fields that format hides.
     */
    private void fillVisibleViewsWithCoords(int formatType, FormattedCoordinate coords) {
        switch (formatType) {
            case CoordinatesListDrawer.COORDS_FORMAT_DD_MM_SS: {
                // Seconds are shown to one decimal, so the value is rounded in tenths of a second
                // and a second rounded up to 60 carries into the minutes: 13.40 gives 13 24 0,
                // not 13 23 60.
                long lat = Math.round(coords.getLatDegreesDecimal() * 36000);
                // Example: longitude 2.3456 times 36000 rounds to 84442 tenths of a second, giving
                // 2 degrees, 84442 / 600 % 60 = 20 minutes and 442 / 10.0 = 44.2 seconds.
                long lon = Math.round(coords.getLongDegreesDecimal() * 36000);
                mLatDegreesInput.setText(String.valueOf(lat / 36000));
                // Integer division truncates, so minutes stay in 0 to 59 once the tenths have been
                // rounded.
                mLatMinutesInput.setText(String.valueOf(lat / 600 % 60));

                // "##.#" drops a trailing zero. For example, 12.0 gives "12" and 12.3 gives
                // "12.3". mSymbols keeps the separator as '.' on every device locale.
                mLatSecondsInput.setText(String.valueOf(new DecimalFormat("##.#", mSymbols)
                        .format(lat % 600 / 10.0)));

                mLongDegreesInput.setText(String.valueOf(lon / 36000));
                mLongMinutesInput.setText(String.valueOf(lon / 600 % 60));

                mLongSecondsInput.setText(String.valueOf(new DecimalFormat("##.#", mSymbols)
                        .format(lon % 600 / 10.0)));
            }
                break;
            case CoordinatesListDrawer.COORDS_FORMAT_DD_MM: {
                // Degree and minute parts come from FormattedCoordinate's own getters rather than
                // the tenths arithmetic above.
                mLatDegreesInput.setText(String.valueOf(coords.getLatDegrees()));

                // "##.###" keeps at most three decimals and drops trailing zeros, so 20.736 shows
                // as "20.736" and 24.0 as "24".
                mLatMinutesInput.setText(String.valueOf(new DecimalFormat("##.###", mSymbols)
                        .format(coords.getLatMinutesDecimal())));
                // The hidden seconds field is emptied so getUserInputValues, which reads every
                // field, finds no leftover text.
                mLatSecondsInput.setText("");

                mLongDegreesInput.setText(String.valueOf(coords.getLongDegrees()));

                mLongMinutesInput.setText(String.valueOf(new DecimalFormat("##.###", mSymbols)
                        .format(coords.getLongMinutesDecimal())));
                mLongSecondsInput.setText("");
            }
                break;
            case CoordinatesListDrawer.COORDS_FORMAT_DD: {
                // Six decimals at most, without trailing zeros: 13.4 shows as "13.4".
                mLatDegreesInput.setText(
                        String.valueOf(new DecimalFormat("##.######", mSymbols)
                                .format(coords.getLatDegreesDecimal())));
                // Minutes and seconds are hidden in this format and are emptied for the same
                // reason.
                mLatMinutesInput.setText("");
                mLatSecondsInput.setText("");

                // Three integer digits in the pattern cover longitudes up to 180.
                mLongDegreesInput.setText(String.valueOf(new DecimalFormat("###.######", mSymbols)
                        .format(coords.getLongDegreesDecimal())));
                mLongMinutesInput.setText("");
                mLongSecondsInput.setText("");
            }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the sign of the last known location into the toggles and writes the magnitudes in the
     * current format: latitude -33.86 checks the latitude toggle and fills 33.86.
     */
    private void updateFieldsToCurrentLocation() {
        Location loc = LocationHelper.getLastKnownLocation(getApplicationContext());
        double latitude = loc.getLatitude();
        double longitude = loc.getLongitude();

        if (latitude < 0.0) {
            mLatitudeButton.setChecked(true);
            latitude = latitude * (-1);
        } else {
            mLatitudeButton.setChecked(false);
        }

        if (longitude < 0.0) {
            mLongitudeButton.setChecked(true);
            longitude = longitude * (-1);
        } else {
            mLongitudeButton.setChecked(false);
        }
        // The layout is set before the fill so the fields written match the visible ones.
        updateVisibleFields(mCoordsFormatType);
        FormattedCoordinate coordsValues = new FormattedCoordinate(latitude, longitude);
        fillVisibleViewsWithCoords(mCoordsFormatType, coordsValues);
    }

    /**
     * Invalid input shows a toast; valid input starts a lookup with the signed pair and shows the
     * progress bar until the result arrives.
     */
    @Override
    public void onClick(View v) {
        double[] coords = getSignedInputValues();
        if (coords == null) {
            Toast.makeText(this, R.string.TXT_INVALID_DATA, Toast.LENGTH_LONG).show();
        } else {
            Bundle args = new Bundle();
            args.putDoubleArray(COORDS_LOADER_ARGS, coords);
            // Cleared so onLoadFinished handles the result of this search.
            isLoaderInit = false;
            // restartLoader drops the current loader and builds a new one through onCreateLoader
            // with these args.
            getSupportLoaderManager().restartLoader(LOADER_COORDS_ID, args, this);
            toggleSearchAction(true);
        }
    }

    /**
     * True shows the progress bar in place of the search button; false restores the button.
     */
    private void toggleSearchAction(boolean searchActive) {
        mPbarSearchCoords.setVisibility(searchActive ? View.VISIBLE : View.GONE);
        mBtnSearchCoords.setVisibility(searchActive ? View.GONE : View.VISIBLE);
    }

    @Override
    public Loader<Place> onCreateLoader(int id, Bundle args) {
        // Null when called for the loader started in onCreate, whose bundle has no coordinates.
        double[] coords = args.getDoubleArray(COORDS_LOADER_ARGS);
        return new UserCoordsLocationLoader(getApplicationContext(), coords);
    }

    /**
     * One loader id serves both initLoader in onCreate and restartLoader in onClick.
     */
    private static final int LOADER_COORDS_ID = 0;

    // To prevent crash activity lifecycle
    public boolean isLoaderInit = false;

    /**
     * Acts only while isLoaderInit is false, that is after a search click, and then sets it back
     * to true so a later delivery of the same result is not handled twice.
     */
    @Override
    public void onLoadFinished(Loader<Place> loader,
            com.garmin.android.framework.util.location.Place data) {

        // Logs each delivery with the flag, including the ones that are ignored.
        Log.d("RRSearchCrash", "#onLoadFinished: " + data + "; isLoaderInit: " + isLoaderInit);

        if (!isLoaderInit) {
            // The progress bar is hidden before routing, whether a place was found or not.
            toggleSearchAction(false);
            isLoaderInit = true;

            if (data != null) {
                // A found place is routed by the action that started this screen; a null result
                // only shows a toast.
                handleCoordinatesSearchResults(data, getIntent().getAction());
            } else {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.RR_PLACE_NOT_FOUND),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Handles the results from user entered coordinates.
     * 
     * @param data found place
     * @param intentAction action of the intent that started this activity
     */
    private void handleCoordinatesSearchResults(Place data, String intentAction) {
        // The choose-position action returns the place to the caller, select-location goes on to
        // route planning, and any other action, including none, opens the place overview.
        if (intentAction != null
                && "com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(intentAction)) {
            handleQuickSearchCoordinatesResults(data);
        } else if (intentAction != null
                && "com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(intentAction)) {
            handleRoutePlanningCoordinatesResults(data);
        } else {
            final Intent i = ActivityLauncherUtils.getPlaceOverviewIntent(this, data);
            // Marks coordinate search as the parent of the overview screen.
            i.putExtra("ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY",
                    ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_COORDINATES_SEARCH);
            startActivity(i);
        }
    }

    /**
     * Returns the data back to the search bar.
     * 
     * @param data found place
     */
    private void handleQuickSearchCoordinatesResults(Place data) {
        Intent intentData = new Intent();
        // The place goes back to the calling screen as the result extra, and this screen closes.
        intentData.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", data);
        setResult(Activity.RESULT_OK, intentData);
        finish();
    }

    /**
     * Starts the route planning activities with the choosen coordinates.
     * 
     * @param data found place
     */
    private void handleRoutePlanningCoordinatesResults(Place data) {
        // The place is sent on as the start location under the select-location action; this screen
        // stays open behind it.
        final Intent i = ActivityLauncherUtils.getStartLocation(this, data);
        i.putExtra("ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY",
                ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ROUTE_PLANNING);
        i.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION");
        startActivity(i);
    }

    /**
     * A reset loader cannot deliver, so the search button is shown again.
     */
    @Override
    public void onLoaderReset(Loader<Place> place) {
        toggleSearchAction(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the helper handles the key for the drawer, the event is consumed; otherwise normal
        // key handling runs.
        return MenuButtonUtils.handleMenuKeyEvent(mDrawerLayout, keyCode) ? true : super
                .onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The helper closes an open drawer first; back leaves the screen only when it reports
        // nothing was closed.
        if (!MenuButtonUtils.closeDrawer(mDrawerLayout)) {
            super.onBackPressed();
        }
    }

    /**
     * Up navigation goes back to the list screen of the starting flow, taken from the starting
     * intent's action.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        Intent supportParent;

        Intent currentActivityIntent = getIntent();
        String action = currentActivityIntent.getAction();
        if (action != null) {
            if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equals(action)) {
                supportParent = new Intent(this, ChoosePositionListActivity.class);
                // The parent's action is copied from the starting extras; if both keys are
                // present, POI_SEARCH_KEY wins because it is set last.
                if (currentActivityIntent.hasExtra("QUICK_SEARCH_KEY")) {
                    supportParent.setAction(currentActivityIntent
                            .getStringExtra("QUICK_SEARCH_KEY"));
                }
                if (currentActivityIntent.hasExtra("POI_SEARCH_KEY")) {
                    supportParent.setAction(currentActivityIntent
                            .getStringExtra("POI_SEARCH_KEY"));
                }
            } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(action)) {
                // The select-location flow returns to its location list.
                supportParent = new Intent(this, SelectLocationListActivity.class);
            } else {
                supportParent = super.getSupportParentActivityIntent();
            }
        } else {
            // With no action, the default parent from the base class is used.
            supportParent = super.getSupportParentActivityIntent();
        }
        return supportParent;
    }
}
