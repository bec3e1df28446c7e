package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatFactory;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatParser;
import com.garmin.android.gal.jni.PositioningManager;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.settings.CoordinateSettings.CoordinateFormatType;

public class LatLonPreference extends EditTextPreference {

    private CoordinateFormat mCoordinates = null;
    private CoordinatesEditText mCoordinateEditText = null;
    private CoordinateFormatType mFormat = null;
    private int mCurrentValue = 0;

    public LatLonPreference(Context context) {
        super(context);

        // Nothing is persisted; the value lives only in mCurrentValue and is reported through the
        // change listener.
        this.setPersistent(false);

        // Without xml attributes, default to latitude
        mFormat = CoordinateFormatType.GEO_LAT;

        this.setPositiveButtonText(android.R.string.ok);
        this.setNegativeButtonText(android.R.string.cancel);
    }

    public LatLonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setPersistent(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LatLonPreference);
        // A format value of 0 means latitude; any other value means longitude.
        mFormat =
                a.getInt(R.styleable.LatLonPreference_format, 0) == 0 ? CoordinateFormatType.GEO_LAT
                        : CoordinateFormatType.GEO_LON;
        a.recycle();

        this.setPositiveButtonText(android.R.string.ok);
        this.setNegativeButtonText(android.R.string.cancel);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version allows subclasses to
     * specify a base style.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     * @param defStyle
     *            The default style to apply to this view. If 0, no style will
     *            be applied (beyond what is included in the theme). This may
     *            either be an attribute resource, whose value will be retrieved
     *            from the current theme, or an explicit style resource.
     */
    public LatLonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setPersistent(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LatLonPreference);
        mFormat =
                a.getInt(R.styleable.LatLonPreference_format, 0) == 0 ? CoordinateFormatType.GEO_LAT
                        : CoordinateFormatType.GEO_LON;
        a.recycle();

        this.setPositiveButtonText(android.R.string.ok);
        this.setNegativeButtonText(android.R.string.cancel);
    }

    @Override
    public View onCreateDialogView() {
        LinearLayout llView = new LinearLayout(this.getContext());

        llView.setPadding(0, 0, 0, 10);
        WindowManager.LayoutParams theWindowParams = new WindowManager.LayoutParams();
        theWindowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

        llView.setLayoutParams(theWindowParams);

        // The editor is rebuilt each time the dialog opens and is seeded from mCurrentValue, in
        // SemiCirclePosition units; the other axis is set to 0.
        mCoordinates = CoordinateFormatFactory.getCoordinateFormat(mFormat, null);
        mCoordinates.createView(this.getContext(), llView);

        final int lat = (mFormat == CoordinateFormatType.GEO_LAT ? mCurrentValue : 0);
        final int lon = (mFormat == CoordinateFormatType.GEO_LON ? mCurrentValue : 0);

        mCoordinates.setLocation(new SemiCirclePosition(lat, lon));

        final int viewIdx =
                (mFormat == CoordinateFormatType.GEO_LAT ? R.id.latitude_degrees
                        : R.id.longitude_degrees);
        // This relies on the first child added by createView containing a CoordinatesEditText with
        // this id.
        mCoordinateEditText = (CoordinatesEditText) llView.getChildAt(0).findViewById(viewIdx);
        mCoordinateEditText.setEnabled(true);

        return llView;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // On OK, the entered parts are formatted to a string and parsed back into a position,
            // and only the axis named by mFormat is kept.
            String coordinateStr = CoordinateFormatParser.formatCoordinates(mCoordinates.getCoordinateParts(), mFormat);
            SemiCirclePosition position = PositioningManager.stringToPosition(coordinateStr, mFormat.ordinal());

            mCurrentValue =
                    (mFormat == CoordinateFormatType.GEO_LAT ? position.getLatitude() : position.getLongitude());

            // The listener receives the value as a decimal string. mCurrentValue is already
            // updated whatever the listener returns.
            this.callChangeListener(String.format("%d", mCurrentValue));
        }
    }

    /**
     * This does not notify listeners; it only seeds the next dialog.
     */
    public void setValue(int value) {
        mCurrentValue = value;
    }
}
