/*
 * Maps each CoordinateFormatType to the CoordinateFormat subclass that builds its entry view, so a
 * caller picks a format type and gets back an editor ready for createView. Types that share one
 * layout go to one subclass that is handed the exact type. Subclasses serving a single type take
 * only the listener. The listener is passed through untouched, so every returned editor reports
 * value changes to the same caller.
 */
package com.garmin.android.apps.viago.coordinates;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat.CoordinateChangeListener;
import com.garmin.android.apps.viago.coordinates.formats.AustrianFormat;
import com.garmin.android.apps.viago.coordinates.formats.BritishFormat;
import com.garmin.android.apps.viago.coordinates.formats.DegreesFormat;
import com.garmin.android.apps.viago.coordinates.formats.DutchFormat;
import com.garmin.android.apps.viago.coordinates.formats.EstonianFormat;
import com.garmin.android.apps.viago.coordinates.formats.FinnishFormat;
import com.garmin.android.apps.viago.coordinates.formats.FrenchFormat;
import com.garmin.android.apps.viago.coordinates.formats.GaussBoagaFormat;
import com.garmin.android.apps.viago.coordinates.formats.GermanFormat;
import com.garmin.android.apps.viago.coordinates.formats.HungarianFormat;
import com.garmin.android.apps.viago.coordinates.formats.IcelandicFormat;
import com.garmin.android.apps.viago.coordinates.formats.IndiaFormat;
import com.garmin.android.apps.viago.coordinates.formats.IndonesianFormat;
import com.garmin.android.apps.viago.coordinates.formats.IrishFormat;
import com.garmin.android.apps.viago.coordinates.formats.LatvianFormat;
import com.garmin.android.apps.viago.coordinates.formats.LoranFormat;
import com.garmin.android.apps.viago.coordinates.formats.MaidenheadFormat;
import com.garmin.android.apps.viago.coordinates.formats.MalayanFormat;
import com.garmin.android.apps.viago.coordinates.formats.MgrsFormat;
import com.garmin.android.apps.viago.coordinates.formats.NewZealandFormat;
import com.garmin.android.apps.viago.coordinates.formats.QatarFormat;
import com.garmin.android.apps.viago.coordinates.formats.SouthAfricanFormat;
import com.garmin.android.apps.viago.coordinates.formats.SwedishFormat;
import com.garmin.android.apps.viago.coordinates.formats.SwissFormat;
import com.garmin.android.apps.viago.coordinates.formats.TaiwanFormat;
import com.garmin.android.apps.viago.coordinates.formats.UserFormat;
import com.garmin.android.apps.viago.coordinates.formats.UtmUpsFormat;
import com.garmin.android.gal.settings.CoordinateSettings.CoordinateFormatType;

/**
 * Factory to create views for different types of coordinate
 * formats.
 */
public class CoordinateFormatFactory {
    /**
     * Returns a new instance of a <code>CoordinateFormat</code> pertaining to
     * the <code>format</code> coordinate type.
     *
     * @param format
     * @param listener this provides a mechanism for getting called back when the modified control
     * state changes.
     * @return an instance of a <code>CoordinateFormat</code>
     */
    public static CoordinateFormat getCoordinateFormat(CoordinateFormatType format,
            CoordinateChangeListener listener) {
        // Switching on an enum calls ordinal() on it, so a null format throws NullPointerException
        // here instead of reaching the default branch.
        switch (format) {
        // Single-type subclasses receive only the listener, so the format type they give the base
        // constructor is fixed inside their own code.
        case GEO_BNG:
            return new BritishFormat(listener);
        case GEO_GK:
            return new GermanFormat(listener);
        // Grouped cases fall through to one constructor. Passing format keeps the exact type,
        // which the base stores as mFormat and sends to the service by ordinal, so GEO_NZ and
        // GEO_NZTM stay distinct though they share a view class.
        case GEO_NZ:
        case GEO_NZTM:
            return new NewZealandFormat(format, listener);
        case GEO_MDH:
            return new MaidenheadFormat(listener);
        case GEO_MGRS:
        case GEO_USNG:
            return new MgrsFormat(format, listener);
        case GEO_UTM:
            return new UtmUpsFormat(listener);
        case GEO_WMR:
        case GEO_BOR:
            return new MalayanFormat(format, listener);
        case GEO_DUT:
            return new DutchFormat(listener);
        case GEO_RT90:
        case GEO_MODRT90:
        case GEO_SW99:
            return new SwedishFormat(format, listener);
        case GEO_SUI:
            return new SwissFormat(listener);
        case GEO_TD:
            return new LoranFormat(listener);
        case GEO_QNG:
            return new QatarFormat(listener);
        case GEO_T67:
            return new TaiwanFormat(listener);
        // GEO_LAT and GEO_LON also reach DegreesFormat here, although initCoordinateTypeMap lists
        // no string for them, so getCoordinateType can never return them.
        case GEO_DEG:
        case GEO_DM:
        case GEO_DMS:
        case GEO_LAT:
        case GEO_LON:
            return new DegreesFormat(format, listener);
        case GEO_ISL:
        case GEO_IEL:
        case GEO_IIL:
            return new IndonesianFormat(format, listener);
        case GEO_IG:
        case GEO_ITM:
            return new IrishFormat(format, listener);
        case GEO_IN0:
        case GEO_I1A:
        case GEO_I1B:
        case GEO_I2A:
        case GEO_I2B:
        case GEO_I3A:
        case GEO_I3B:
        case GEO_I4A:
        case GEO_I4B:
            return new IndiaFormat(format, listener);
        case GEO_RGF:
        case GEO_NTF:
            return new FrenchFormat(format, listener);
        case GEO_KJ27:
            return new FinnishFormat(listener);
        case GEO_EOV:
            return new HungarianFormat(listener);
        case GEO_SA:
            return new SouthAfricanFormat(listener);
        case GEO_ISN93:
            return new IcelandicFormat(listener);
        case GEO_BMN:
            return new AustrianFormat(listener);
        case GEO_EST97:
            return new EstonianFormat(listener);
        case GEO_LKS:
            return new LatvianFormat(listener);
        case GEO_GBW:
        case GEO_GBE:
            return new GaussBoagaFormat(format, listener);
        case GEO_USR_GRID:
            return new UserFormat(listener);
        // Reached by GEO_INVALID, which getCoordinateType returns for an unknown string, and by
        // any other unlisted type. The caller then gets null and must check for it before calling
        // createView.
        default:
            return null;
        }
    }
}
