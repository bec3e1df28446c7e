package com.garmin.android.apps.viago.coordinates;

import android.content.Context;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.views.widget.MaskedTextWatcher;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.gal.settings.CoordinateSettings;
import com.garmin.android.gal.settings.CoordinateSettings.CoordinateFormatType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * <p>
 * Base class for other coordinate format views. This handles getting/setting
 * values to the different fields and other common tasks, such as handling the
 * validation that passes between each view.
 * </p>
 * <br>
 * <p>
 * Each child must create a view and handle the validation and initialization of
 * that view.
 * </p>
 * <br>
 * {@link #createView(Context, ViewGroup)}
 * <br>
 * {@link #onValidate(EditText, int)}
 * <br>
 * {@link #initWithParts(String[])}
 * <p>
 * They must notify the user when there is a change of value. Using the
 * {@link #mListener} field and calling
 * {@link CoordinateChangeListener#onCoordinateValueChanged()}
 * whenever the value changes.
 * </p>
 * <br>
 * <p>
 * Children must also be able to give the user a way to verify if the
 * coordinates are actually a valid location. They do this by overriding
 * {@link #isValid()}. This usually involves checking each of the fields to
 * ensure they can be passed to the service.
 * </p>
 */
public abstract class CoordinateFormat implements TextWatcher,
        AdapterView.OnItemSelectedListener,
        MaskedTextWatcher.DataEntryEventListener {
    /**
     * Key strings for the latitude and longitude coordinate parts.
     */
    public final static String COORDINATE_LATITUDE = "latitude";
    public final static String COORDINATE_LONGITUDE = "longitude";

    /**
     * All of the coordinate format types, keyed by their string representations.
     */
    public static Map<String, CoordinateSettings.CoordinateFormatType> mCoordinateTypes;

    protected CoordinateFormatType mFormat;
    protected CoordinateChangeListener mListener;
    /**
     * Length of the last string the service produced in setLocation. It stays 0 until a position
     * has been converted, and it is set even when that string then fails to parse.
     */
    protected int mCoordinateStringLen = 0;

    /**
     * Interface to notify the main view that a value has changed.
     */
    public interface CoordinateChangeListener {
        public void onCoordinateValueChanged();
    }

    public CoordinateFormat(CoordinateSettings.CoordinateFormatType format,
            CoordinateChangeListener listener) {
        mListener = listener;
        mFormat = format;
    }

    /**
     * Creates the layout used by the format.
     *
     * @param context
     * @param container
     * the view group to create the layout in
     */
    public abstract void createView(Context context, ViewGroup container);

    /**
     * Populates the views with the individual coordinate parts.
     *
     * @param parts
     */
    public abstract void initWithParts(String[] parts);

    /**
     * Method to get the coordinate parts depending on what widget is being
     * used.
     *
     * @return
     */
    public abstract String[] getCoordinateParts();

    /**
     * Gets the characters from the position parameter that represent the
     * coordinates and then populates the views with the different parts
     * depending on where they are located in the coordinate string.
     *
     * @param pos
     */
    public void setLocation(SemiCirclePosition pos) {
        String coordString;
        // A null position leaves the fields as they are.
        if (pos == null) {
            return;
        }

        try {
            // The enum ordinal is sent as the service's format code, so reordering
            // CoordinateFormatType constants changes what the service is asked for.
            coordString = ServiceManager.getService().positionToString(pos, mFormat.ordinal());
        } catch (RemoteException e) {
            coordString = null;
        } catch (GarminServiceException e) {
            coordString = null;
        }

        if (coordString == null) {
            return;
        }

        mCoordinateStringLen = coordString.length();

        String[] parts = CoordinateFormatParser.getCoordinateParts(coordString, mFormat);
        // A string the parser cannot split leaves the views unchanged.
        if (parts == null) {
            return;
        }

        // Subclasses fill their fields here. Where that calls setText on watched fields,
        // afterTextChanged fires, so loading a position also notifies the listener.
        initWithParts(parts);
    }

    /**
     * Extracts the coordinate values from the widgets depending on the format
     * type that is currently used.
     *
     * @return the extracted coordinate values
     */
    public SemiCirclePosition getLocation() {
        String[] parts = getCoordinateParts();
        // Built from the parts currently in the widgets, valid or not.
        String coords = CoordinateFormatParser.formatCoordinates(parts, mFormat);

        SemiCirclePosition pos = null;
        try {
            // Returns null when the service rejects the string or fails, so callers must handle a
            // null position.
            pos = ServiceManager.getService().stringToPosition(coords, mFormat.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }

        return pos;
    }

    /**
     * Method to determine if the coordinates are valid.
     *
     * @return true if the values are valid, false otherwise.
     */
    public abstract boolean isValid();

    /**
     * TextWatcher callback
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing.
    }

    /**
     * TextWatcher callback
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing.
    }

    /**
     * TextWatcher callback
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The listener is optional. Every text edit counts as a change, including text set by
        // code.
        if (mListener != null) {
            mListener.onCoordinateValueChanged();
        }
    }

    /**
     * OnItemSelectedListener callback. Sends message that the value has changed.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (mListener != null) {
            mListener.onCoordinateValueChanged();
        }
    }

    /**
     * OnItemSelectedListener callback. Sends message that the value has changed.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // Losing the selection is also reported as a change.
        if (mListener != null) {
            mListener.onCoordinateValueChanged();
        }
    }

    /**
     * Callback for DataEntryEventListener. Ignored.
     */
    @Override
    public void onInvalidCharacterEntered(EditText field, char invalidCharacter) {
        // Do nothing.
    }

    /**
     * Gets the coordinate label associated with the current coordinate format.
     *
     * @return the coordinate label
     */
    public abstract String getCoordinateLabel();

    /**
     * Returns the coordinate format type for the given string representation.
     *
     * @param context
     * @param format string representation of the coordinate format
     * @return the coordinate format type
     */
    public static CoordinateFormatType getCoordinateType(Context context, String format) {
        // The map is built once, on first use, from the strings of the first context passed. Later
        // calls reuse it, even with another context.
        if (mCoordinateTypes == null) {
            initCoordinateTypeMap(context);
        }

        // An unknown or null label maps to GEO_INVALID instead of null.
        if (mCoordinateTypes.containsKey(format)) {
            return mCoordinateTypes.get(format);
        } else {
            return CoordinateFormatType.GEO_INVALID;
        }
    }

    /**
     * Get all of the coordinate string representations.
     *
     * @param context
     * @return a set of all of the supported coordinate formats as Strings
     */
    public static Set<String> getCoordinateStrings(Context context) {
        if (mCoordinateTypes == null) {
            initCoordinateTypeMap(context);
        }

        // This is the map's own key view, so it iterates in the insertion order used in
        // initCoordinateTypeMap.
        return mCoordinateTypes.keySet();
    }

    /**
     * Gets the string representation of the coordinate format type.
     *
     * @param context
     * @param type the coordinate format type to get the string representation for
     * @return the string value of the coordinate format type.
     * @see #initCoordinateTypeMap(Context)
     */
    public static String getCoordinateStringForType(Context context, CoordinateFormatType type) {
        if (mCoordinateTypes == null) {
            initCoordinateTypeMap(context);
        }

        // Linear reverse lookup. If two labels map to the same type, the first inserted wins.
        for (Entry<String, CoordinateFormatType> entry : mCoordinateTypes.entrySet()) {
            if (entry.getValue() == type) {
                return entry.getKey();
            }
        }

        // Types with no entry, such as GEO_LAT, GEO_LON and GEO_INVALID, fall back to the degrees
        // label.
        return context.getString(R.string.geo_deg);
    }

    /**
     * Initializes the map that will store the format types and their
     * corresponding string values.
     *
     * @param context
     */
    private static void initCoordinateTypeMap(Context context) {
        // LinkedHashMap keeps the order of the puts below, and that order is what
        // getCoordinateStrings returns. If two resource strings were equal, the later put would
        // replace the earlier type under the same key.
        mCoordinateTypes = new LinkedHashMap<String, CoordinateFormatType>();

        mCoordinateTypes.put(context.getString(R.string.geo_deg), CoordinateFormatType.GEO_DEG);
        mCoordinateTypes.put(context.getString(R.string.geo_dm), CoordinateFormatType.GEO_DM);
        mCoordinateTypes.put(context.getString(R.string.geo_dms), CoordinateFormatType.GEO_DMS);
        mCoordinateTypes.put(context.getString(R.string.geo_bmn), CoordinateFormatType.GEO_BMN);
        mCoordinateTypes.put(context.getString(R.string.geo_bor), CoordinateFormatType.GEO_BOR);
        mCoordinateTypes.put(context.getString(R.string.geo_bng), CoordinateFormatType.GEO_BNG);
        mCoordinateTypes.put(context.getString(R.string.geo_dut), CoordinateFormatType.GEO_DUT);
        mCoordinateTypes.put(context.getString(R.string.geo_est97),
                CoordinateFormatType.GEO_EST97);
        mCoordinateTypes.put(context.getString(R.string.geo_kj27), CoordinateFormatType.GEO_KJ27);
        mCoordinateTypes.put(context.getString(R.string.geo_gk), CoordinateFormatType.GEO_GK);
        mCoordinateTypes.put(context.getString(R.string.geo_gbe), CoordinateFormatType.GEO_GBE);
        mCoordinateTypes.put(context.getString(R.string.geo_gbw), CoordinateFormatType.GEO_GBW);
        mCoordinateTypes.put(context.getString(R.string.geo_eov), CoordinateFormatType.GEO_EOV);
        mCoordinateTypes.put(context.getString(R.string.geo_isn93),
                CoordinateFormatType.GEO_ISN93);
        mCoordinateTypes.put(context.getString(R.string.geo_itm), CoordinateFormatType.GEO_ITM);
        mCoordinateTypes.put(context.getString(R.string.geo_ig), CoordinateFormatType.GEO_IG);
        mCoordinateTypes.put(context.getString(R.string.geo_iel), CoordinateFormatType.GEO_IEL);
        mCoordinateTypes.put(context.getString(R.string.geo_iil), CoordinateFormatType.GEO_IIL);
        mCoordinateTypes.put(context.getString(R.string.geo_isl), CoordinateFormatType.GEO_ISL);
        mCoordinateTypes.put(context.getString(R.string.geo_in0), CoordinateFormatType.GEO_IN0);
        mCoordinateTypes.put(context.getString(R.string.geo_i1a), CoordinateFormatType.GEO_I1A);
        mCoordinateTypes.put(context.getString(R.string.geo_i1b), CoordinateFormatType.GEO_I1B);
        mCoordinateTypes.put(context.getString(R.string.geo_i2a), CoordinateFormatType.GEO_I2A);
        mCoordinateTypes.put(context.getString(R.string.geo_i2b), CoordinateFormatType.GEO_I2B);
        mCoordinateTypes.put(context.getString(R.string.geo_i3a), CoordinateFormatType.GEO_I3A);
        mCoordinateTypes.put(context.getString(R.string.geo_i3b), CoordinateFormatType.GEO_I3B);
        mCoordinateTypes.put(context.getString(R.string.geo_i4a), CoordinateFormatType.GEO_I4A);
        mCoordinateTypes.put(context.getString(R.string.geo_i4b), CoordinateFormatType.GEO_I4B);
        mCoordinateTypes.put(context.getString(R.string.geo_lks), CoordinateFormatType.GEO_LKS);
        mCoordinateTypes.put(context.getString(R.string.geo_td), CoordinateFormatType.GEO_TD);
        mCoordinateTypes.put(context.getString(R.string.geo_mdh), CoordinateFormatType.GEO_MDH);
        mCoordinateTypes.put(context.getString(R.string.geo_mgrs), CoordinateFormatType.GEO_MGRS);
        mCoordinateTypes.put(context.getString(R.string.geo_modrt90),
                CoordinateFormatType.GEO_MODRT90);
        mCoordinateTypes.put(context.getString(R.string.geo_nz), CoordinateFormatType.GEO_NZ);
        mCoordinateTypes.put(context.getString(R.string.geo_nztm), CoordinateFormatType.GEO_NZTM);
        mCoordinateTypes.put(context.getString(R.string.geo_ntf), CoordinateFormatType.GEO_NTF);
        mCoordinateTypes.put(context.getString(R.string.geo_qng), CoordinateFormatType.GEO_QNG);
        mCoordinateTypes.put(context.getString(R.string.geo_rgf), CoordinateFormatType.GEO_RGF);
        mCoordinateTypes.put(context.getString(R.string.geo_rt90), CoordinateFormatType.GEO_RT90);
        mCoordinateTypes.put(context.getString(R.string.geo_sa), CoordinateFormatType.GEO_SA);
        mCoordinateTypes.put(context.getString(R.string.geo_sui), CoordinateFormatType.GEO_SUI);
        mCoordinateTypes.put(context.getString(R.string.geo_sw99), CoordinateFormatType.GEO_SW99);
        mCoordinateTypes.put(context.getString(R.string.geo_t67), CoordinateFormatType.GEO_T67);
        mCoordinateTypes.put(context.getString(R.string.geo_usng), CoordinateFormatType.GEO_USNG);
        mCoordinateTypes.put(context.getString(R.string.geo_utm), CoordinateFormatType.GEO_UTM);
        mCoordinateTypes.put(context.getString(R.string.geo_wmr), CoordinateFormatType.GEO_WMR);
        mCoordinateTypes.put(context.getString(R.string.geo_usr_grid),
                CoordinateFormatType.GEO_USR_GRID);
    }
}
