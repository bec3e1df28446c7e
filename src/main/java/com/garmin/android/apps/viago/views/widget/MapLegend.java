/*
 * Draws a map scale bar: a horizontal line with an upward tick at each end, plus a text label such
 * as "500 m" whose baseline sits at half the view height. Both the lines and the text are drawn
 * twice, first with a thick white stroke and then with thin black paint on top, so they stay
 * readable over any map. The bar's pixel length comes from one row of five static tables: the
 * table is chosen by the user's distance setting, the row by the zoom ordinal, and the row's
 * distance in meters is divided by the meters per pixel. setMapZoom updates the zoom and scale,
 * redraws, and copies both values into static fields so legends created later start from them.
 */
package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.settings.UnitSettings.Units;
import com.garmin.android.apps.viago.util.Convert;
import com.garmin.android.gal.objs.MapState.MapZoom;
import com.garmin.android.gal.settings.BaseUnitSettings;

/**
 * Map legend view.
 */
public class MapLegend extends View {

    /**
     * Inset in pixels of the bar from the left edge and from the bottom of the view.
     */
    private static final int LEGEND_LINE_PADDING = 5;
    private static final int LEGEND_THICKNESS_BACKGROUND = 3;
    private static final int LEGEND_THICKNESS_FOREGROUND = 1;
    /**
     * Ticks run from height - 9 to height - 5, so they rise 4 pixels above the bar.
     */
    private static final int LEGEND_TOOTH_HEIGHT = 9;
    private static final int LEGEND_TEXT_SIZE = 12;
    private static final int HALO_EFFECT_SIZE = 2;
    /**
     * Unit suffixes, appended to a label after a single space.
     */
    private static final String UNITS_MILES = "mi";
    private static final String UNITS_KM = "km";
    private static final String UNITS_NM = "nm";
    private static final String UNITS_YARDS = "yd";
    private static final String UNITS_METERS = "m";
    private static final String UNITS_FEET = "ft";

    /**
     * One table row: the label text and the same distance converted to meters, which is what gets
     * divided by meters per pixel.
     */
    private static class ScalePair {
	public float mDistance;
	public String mScale = "";
	public ScalePair(double value, Units format) {
	    boolean k_postfix = false;

	    // Yard values of 1000 or more are shortened for the label, so 12000 becomes "12k yd",
	    // while the distance is still computed from the full value.
	    if (Units.Yards == format && value >= 1000) {
		value /= 1000;
		k_postfix = true;
	    }
	    // Whole numbers print without a fraction: 50.0 gives "50" but 0.2 gives "0.2".
	    if (value - (int)value == 0) {
		mScale += (int)value;
	    } else {
		mScale += value;
	    }
	    // Multiplying back by 1000 restores yards before conversion, so mDistance reflects 12000
	    // yd and not 12.
	    if (k_postfix) {
		mScale += "k";
		value *= 1000;
	    }
	    // Converts the value to meters and appends the unit; an unlisted unit leaves mDistance at
	    // 0 and the label without a unit.
	    switch (format)
	    {
	case Feet:
	mDistance = Convert.feetToMeters((float)value);
	mScale += " "+UNITS_FEET;
	break;
	case Miles:
	mDistance = Convert.milesToMeters((float)value);
	mScale += " "+UNITS_MILES;
	break;
	case Meters:
	mDistance = (float)value;
	mScale += " "+UNITS_METERS;
	break;
	case Kilometers:
	mDistance = Convert.kmToMeters((float)value);
	mScale += " "+UNITS_KM;
	break;
	case NauticalMiles:
	mDistance = Convert.nauticalMilesToMeters((float)value);
	mScale += " "+UNITS_NM;
	break;
	case Yards:
	mDistance = Convert.yardsToMeters((float)value);
	mScale += " "+UNITS_YARDS;
	break;
	default:
	break;
	    }
	}
    };

    // The zoom tables below are indexed by the ordinal of the map zoom.
    private static final ScalePair[] statuteZoomInfo = new ScalePair[] {
	new ScalePair(0.0, Units.Feet),
	new ScalePair(0.0, Units.Feet),
	new ScalePair(50., Units.Feet),
	new ScalePair(80., Units.Feet),
	new ScalePair(120., Units.Feet),
	new ScalePair(200., Units.Feet),
	new ScalePair(300., Units.Feet),
	new ScalePair(500., Units.Feet),
	new ScalePair(800., Units.Feet),
	new ScalePair(0.2, Units.Miles),
	new ScalePair(0.3, Units.Miles),
	new ScalePair(0.5, Units.Miles),
	new ScalePair(0.8, Units.Miles),
	new ScalePair(1.2, Units.Miles),
	new ScalePair(2, Units.Miles),
	new ScalePair(3., Units.Miles),
	new ScalePair(5., Units.Miles),
	new ScalePair(8., Units.Miles),
	new ScalePair(12., Units.Miles),
	new ScalePair(20, Units.Miles),
	new ScalePair(30, Units.Miles),
	new ScalePair(50, Units.Miles),
	new ScalePair(80, Units.Miles),
	new ScalePair(120, Units.Miles),
	new ScalePair(200, Units.Miles),
	new ScalePair(300, Units.Miles),
	new ScalePair(500, Units.Miles),
	new ScalePair(800, Units.Miles),
	new ScalePair(1200., Units.Miles),
    };

    /**
     * Each of the five tables has 29 rows, and the first two are zero, giving a zero-length bar
     * labelled "0 m" or "0 ft" at those zooms. This table switches from meters to kilometers at
     * row 12.
     */
    private static final ScalePair[] metricZoomInfo = new ScalePair[] {
	new ScalePair(0, Units.Meters),
	new ScalePair(0, Units.Meters),
	new ScalePair(15., Units.Meters),
	new ScalePair(22., Units.Meters),
	new ScalePair(30, Units.Meters),
	new ScalePair(50., Units.Meters),
	new ScalePair(80., Units.Meters),
	new ScalePair(120., Units.Meters),
	new ScalePair(200., Units.Meters),
	new ScalePair(300., Units.Meters),
	new ScalePair(500., Units.Meters),
	new ScalePair(800., Units.Meters),
	new ScalePair(1.2, Units.Kilometers),
	new ScalePair(2., Units.Kilometers),
	new ScalePair(3., Units.Kilometers),
	new ScalePair(5., Units.Kilometers),
	new ScalePair(8., Units.Kilometers),
	new ScalePair(12., Units.Kilometers),
	new ScalePair(20., Units.Kilometers),
	new ScalePair(30., Units.Kilometers),
	new ScalePair(50., Units.Kilometers),
	new ScalePair(80., Units.Kilometers),
	new ScalePair(120, Units.Kilometers),
	new ScalePair(200, Units.Kilometers),
	new ScalePair(300, Units.Kilometers),
	new ScalePair(500, Units.Kilometers),
	new ScalePair(800, Units.Kilometers),
	new ScalePair(1200., Units.Kilometers),
	new ScalePair(2000., Units.Kilometers),
    };

    /**
     * Feet for the closest zooms, then nautical miles from row 9 onward.
     */
    private static final ScalePair[] nauticalImperialZoomInfo = new ScalePair[] {
	new ScalePair(0.0, Units.Feet),
	new ScalePair(0.0, Units.Feet),
	new ScalePair(50., Units.Feet),
	new ScalePair(80., Units.Feet),
	new ScalePair(120., Units.Feet),
	new ScalePair(200., Units.Feet),
	new ScalePair(300., Units.Feet),
	new ScalePair(500., Units.Feet),
	new ScalePair(800., Units.Feet),
	new ScalePair(0.2, Units.NauticalMiles),
	new ScalePair(0.3, Units.NauticalMiles),
	new ScalePair(0.5, Units.NauticalMiles),
	new ScalePair(0.8, Units.NauticalMiles),
	new ScalePair(1.2, Units.NauticalMiles),
	new ScalePair(2., Units.NauticalMiles),
	new ScalePair(3., Units.NauticalMiles),
	new ScalePair(5., Units.NauticalMiles),
	new ScalePair(8., Units.NauticalMiles),
	new ScalePair(12., Units.NauticalMiles),
	new ScalePair(20., Units.NauticalMiles),
	new ScalePair(30., Units.NauticalMiles),
	new ScalePair(50., Units.NauticalMiles),
	new ScalePair(80., Units.NauticalMiles),
	new ScalePair(120., Units.NauticalMiles),
	new ScalePair(200., Units.NauticalMiles),
	new ScalePair(300., Units.NauticalMiles),
	new ScalePair(500., Units.NauticalMiles),
	new ScalePair(800., Units.NauticalMiles),
	new ScalePair(1200., Units.NauticalMiles),
    };

    /**
     * Meters for the closest zooms, then nautical miles from row 12 onward, starting at 0.8 nm.
     */
    private static final ScalePair[] nauticalMetricZoomInfo = new ScalePair[] {
	new ScalePair(0., Units.Meters),
	new ScalePair(0., Units.Meters),
	new ScalePair(15., Units.Meters),
	new ScalePair(22., Units.Meters),
	new ScalePair(30., Units.Meters),
	new ScalePair(50., Units.Meters),
	new ScalePair(80., Units.Meters),
	new ScalePair(120., Units.Meters),
	new ScalePair(200., Units.Meters),
	new ScalePair(300., Units.Meters),
	new ScalePair(500, Units.Meters),
	new ScalePair(800, Units.Meters),
	new ScalePair(0.8, Units.NauticalMiles),
	new ScalePair(1.2, Units.NauticalMiles),
	new ScalePair(2., Units.NauticalMiles),
	new ScalePair(3., Units.NauticalMiles),
	new ScalePair(5., Units.NauticalMiles),
	new ScalePair(8., Units.NauticalMiles),
	new ScalePair(12., Units.NauticalMiles),
	new ScalePair(20., Units.NauticalMiles),
	new ScalePair(30., Units.NauticalMiles),
	new ScalePair(50., Units.NauticalMiles),
	new ScalePair(80., Units.NauticalMiles),
	new ScalePair(120., Units.NauticalMiles),
	new ScalePair(200., Units.NauticalMiles),
	new ScalePair(300., Units.NauticalMiles),
	new ScalePair(500., Units.NauticalMiles),
	new ScalePair(800., Units.NauticalMiles),
	new ScalePair(1200., Units.NauticalMiles),
    };

    /**
     * All rows are in yards; ScalePair shortens values of 1000 or more in the label, so 1200000
     * becomes "1200k yd".
     */
    private static final ScalePair[] yardsZoomInfo = new ScalePair[] {
	new ScalePair(0, Units.Yards),
	new ScalePair(0, Units.Yards),
	new ScalePair(15, Units.Yards),
	new ScalePair(25, Units.Yards),
	new ScalePair(40, Units.Yards),
	new ScalePair(65, Units.Yards),
	new ScalePair(100, Units.Yards),
	new ScalePair(120, Units.Yards),
	new ScalePair(200, Units.Yards),
	new ScalePair(300, Units.Yards),
	new ScalePair(500, Units.Yards),
	new ScalePair(800, Units.Yards),
	new ScalePair(1200, Units.Yards),
	new ScalePair(2000, Units.Yards),
	new ScalePair(3000, Units.Yards),
	new ScalePair(5000, Units.Yards),
	new ScalePair(8000, Units.Yards),
	new ScalePair(12000, Units.Yards),
	new ScalePair(20000, Units.Yards),
	new ScalePair(30000, Units.Yards),
	new ScalePair(50000, Units.Yards),
	new ScalePair(80000, Units.Yards),
	new ScalePair(120000, Units.Yards),
	new ScalePair(200000, Units.Yards),
	new ScalePair(300000, Units.Yards),
	new ScalePair(500000, Units.Yards),
	new ScalePair(800000, Units.Yards),
	new ScalePair(1200000, Units.Yards),
	new ScalePair(2000000, Units.Yards),
    };

    /**
     * Static and shared by all instances: setMapZoom writes these, and the constructor copies them
     * so a newly inflated legend matches the last shown scale.
     */
    private static MapZoom sLastZoom = MapZoom.MAP_INV_ZOOM_IDX; // zoom picked up by new legends

    private static float sLastMeterPerPixel = 1.0f;
    /**
     * Used as an index into the zoom tables through its ordinal.
     */
    private MapZoom mZoom = MapZoom.MAP_INV_ZOOM_IDX; // current map zoom
    private float mMeterPerPixel = 1.0f;

    private Paint mForegroundPaint;
    private Paint mBackgroundPaint;
    /**
     * Kept so the distance setting can be read each time a table is chosen.
     */
    private Context mContext = null;

    public MapLegend(Context context) {
	this(context, null);
    }

    public MapLegend(Context context, AttributeSet attr) {
	// Takes its look from the theme's mapLegendStyle attribute unless the caller gives another
	// style.
	this(context, attr, R.attr.mapLegendStyle);
    }

    public MapLegend(Context context, AttributeSet attr, int defStyle) {
	super(context, attr, defStyle);

	mContext = context;
	mZoom = sLastZoom;
	mMeterPerPixel = sLastMeterPerPixel;

	mForegroundPaint = getPaint(false);
	mBackgroundPaint = getPaint(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);

	int height = canvas.getHeight();
	int width = canvas.getWidth();
	// Bar length in pixels, before it is fitted to the view width.
	int legendLength = getLegendLength();

	// Clamps the bar so its right end stays inside the view: with width 200 and a length of 250,
	// the length becomes 195 and the right tick lands at x = 200.
	if ((legendLength + LEGEND_LINE_PADDING) > width) {
	    legendLength = width - LEGEND_LINE_PADDING;
	}

	// drawLines reads four floats per segment: the left tick, the horizontal bar, and the right
	// tick.
	float[] paths = new float[] {
	    LEGEND_LINE_PADDING, height - LEGEND_TOOTH_HEIGHT,
	    LEGEND_LINE_PADDING, height - LEGEND_LINE_PADDING,
		LEGEND_LINE_PADDING, height - LEGEND_LINE_PADDING, LEGEND_LINE_PADDING + legendLength, height
		- LEGEND_LINE_PADDING,
		LEGEND_LINE_PADDING + legendLength, height - LEGEND_LINE_PADDING,
		LEGEND_LINE_PADDING + legendLength, height - LEGEND_TOOTH_HEIGHT

	};

	String scale = getLegendString();
	// Order matters: the white background stroke goes first, so the thin black line lands on top
	// of it; the other way round the white would cover the black.
	canvas.drawLines(paths, mBackgroundPaint);
	canvas.drawLines(paths, mForegroundPaint);

	// The background paint uses STROKE style, so the text gets a white outline of width 3, and the
	// foreground then fills the glyphs in black.
	canvas.drawText(scale, LEGEND_LINE_PADDING, height / 2,
		mBackgroundPaint);
	canvas.drawText(scale, LEGEND_LINE_PADDING, height / 2,
		mForegroundPaint);
    }

    /**
     * Builds the shared text and line settings, then makes either the white three-pixel stroke or
     * the black one-pixel fill.
     */
    private Paint getPaint(boolean background) {
	Paint paint = new Paint();

	paint.setAntiAlias(true);
	paint.setStrokeJoin(Join.ROUND);
	paint.setStrokeCap(Cap.ROUND);
	paint.setTextSize(LEGEND_TEXT_SIZE);
	paint.setTypeface(Typeface.DEFAULT_BOLD);

	if (background) {
	    paint.setColor(Color.rgb(255, 255, 255));
	    paint.setStrokeWidth(LEGEND_THICKNESS_BACKGROUND);
	    paint.setTypeface(Typeface.DEFAULT_BOLD);
	    paint.setStyle(Style.STROKE);
	} else {
	    paint.setColor(Color.rgb(0, 0, 0));
	    paint.setStrokeWidth(LEGEND_THICKNESS_FOREGROUND);
	    paint.setStyle(Style.FILL);
	}

	return (paint);
    }

    /**
     * An invalid zoom is ignored and keeps the previous zoom and scale. invalidate schedules a
     * redraw, and the static copies let legends created later start at this zoom.
     */
    public void setMapZoom(MapZoom zoom, float mt_per_pix) {
	if (zoom != MapZoom.MAP_INV_ZOOM_IDX) {
	    mZoom = zoom;
	    mMeterPerPixel = mt_per_pix;
	    this.invalidate();
	    sLastZoom = mZoom;
	    sLastMeterPerPixel = mMeterPerPixel;
	}
    }

    /**
     * Reads the distance setting on every call, so a change of units shows on the next draw
     * without a new setMapZoom; unmatched settings fall back to the metric table.
     */
    private ScalePair[] getTable() {
	ScalePair[] zoomInfo;

	switch (BaseUnitSettings.Distance.Setting.get(mContext)) {
	case Statute:
	    zoomInfo = statuteZoomInfo;
	    break;
	case Metric:
	    zoomInfo = metricZoomInfo;
	    break;
	case NauticalImperial:
	    zoomInfo = nauticalImperialZoomInfo;
	    break;
	case NauticalMetric:
	    zoomInfo = nauticalMetricZoomInfo;
	    break;
	case Yards:
	    zoomInfo = yardsZoomInfo;
	    break;
	default:
	    zoomInfo = metricZoomInfo;
	    break;
	}
	return zoomInfo;
    }

    private int getLegendLength() {
	ScalePair[] zoomInfo = getTable();

	// Row distance in meters divided by meters per pixel, truncated: the 800 m metric row at 3
	// meters per pixel gives 266.67, so 266 pixels.
	int pixelLength = (int) (zoomInfo[mZoom.ordinal()].mDistance / mMeterPerPixel);

	return (pixelLength);
    }

    private String getLegendString() {
	ScalePair[] zoomInfo = getTable();

	String legendString = "";

	// The label is the row's precomputed text, such as "1.2 km", and it is not shortened when
	// onDraw clamps the bar.
	String numberValue = zoomInfo[mZoom.ordinal()].mScale;
	legendString += numberValue;

	return (legendString);
    }
}
