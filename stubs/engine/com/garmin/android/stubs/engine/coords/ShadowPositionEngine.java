package com.garmin.android.stubs.engine.coords;

// Stand-in for the engine's position conversions (test-side only): the answers of the natives
// behind positionToString / stringToPosition / validateCharacter and the datum and spheroid lists,
// given at the service binder that forwards to them. It writes and reads the degree formats
// (GEO_DEG, GEO_DM, GEO_DMS, and the one-axis GEO_LAT / GEO_LON) in the fixed layout the
// CoordinateFormatParser tables split, e.g. "N 52°31'12.0\"E013°24'00.0\"" for DMS; other formats
// answer null like the no-op natives. Datum and spheroid indices are kept as set. It shadows
// GarminOsService.LocalBinder, so it sits beside the engine shadow of GarminOsService; a test
// installs it with @Config(shadows = ShadowPositionEngine.class).

import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.service.GarminOsService;
import com.garmin.android.gal.settings.CoordinateSettings.CoordinateFormatType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(GarminOsService.LocalBinder.class)
public class ShadowPositionEngine {
    private static final int GEO_DEG = CoordinateFormatType.GEO_DEG.ordinal(), GEO_DM = CoordinateFormatType.GEO_DM.ordinal(), GEO_DMS = CoordinateFormatType.GEO_DMS.ordinal();
    private static final int GEO_LAT = CoordinateFormatType.GEO_LAT.ordinal(), GEO_LON = CoordinateFormatType.GEO_LON.ordinal();
    private static final Pattern POSITION = Pattern.compile("([NS])([^EW]*)([EW])(.*)");
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    public static int sDatumIndex, sSpheroidIndex;

    @Implementation public String positionToString(SemiCirclePosition p, int format) {
        if (p == null) return null;
        double lat = p.getLatitude() * 180.0 / 2147483648.0, lon = p.getLongitude() * 180.0 / 2147483648.0;
        // the one-axis formats (LatLonPreference) are degrees and minutes: "N 45°30.000'", "E013°24.000'"
        if (format == GEO_LAT) return (lat < 0 ? "S " : "N ") + axis(Math.abs(lat), 2, GEO_DM);
        if (format == GEO_LON) return (lon < 0 ? "W" : "E") + axis(Math.abs(lon), 3, GEO_DM);
        if (format > GEO_DMS) return null;
        return (lat < 0 ? "S " : "N ") + axis(Math.abs(lat), 2, format) + (lon < 0 ? "W" : "E") + axis(Math.abs(lon), 3, format);
    }

    private static String axis(double v, int width, int format) {
        if (format == GEO_DEG) return String.format(Locale.US, "%0" + (width + 6) + ".5f\u00B0", v);
        int d = (int) v;
        double m = (v - d) * 60;
        if (format == GEO_DM) return String.format(Locale.US, "%0" + width + "d\u00B0%06.3f'", d, m);
        long t = Math.round(v * 36000); // tenths of a second: a second rounded up to 60 carries into the minutes
        return String.format(Locale.US, "%0" + width + "d\u00B0%02d'%04.1f\"", t / 36000, t / 600 % 60, t % 600 / 10.0);
    }

    @Implementation public SemiCirclePosition stringToPosition(String s, int format) {
        if (s != null && (format == GEO_LAT || format == GEO_LON) && s.length() > 1) {
            double v = degrees(s.substring(1)) * (s.charAt(0) == 'S' || s.charAt(0) == 'W' ? -1 : 1);
            return format == GEO_LAT ? new SemiCirclePosition(v, 0.0) : new SemiCirclePosition(0.0, v);
        }
        Matcher m = s == null || format > GEO_DMS ? null : POSITION.matcher(s);
        if (m == null || !m.matches()) return null;
        double lat = degrees(m.group(2)), lon = degrees(m.group(4));
        return new SemiCirclePosition(m.group(1).equals("S") ? -lat : lat, m.group(3).equals("W") ? -lon : lon);
    }

    private static double degrees(String s) {
        Matcher n = NUMBER.matcher(s);
        double v = 0, scale = 1;
        for (int i = 0; i < 3 && n.find(); i++, scale *= 60) v += Double.parseDouble(n.group()) / scale;
        return v;
    }

    @Implementation public String validateCharacter(int cursorPos, String coords, int format) { return coords; }
    @Implementation public String[] getMapDatumStrings() { return new String[] {"WGS 84", "NAD27 CONUS", "European 1950", "None", "User"}; }
    @Implementation public String[] getMapSpheroidStrings() { return new String[] {"WGS 84", "Clarke 1866", "International 1924", "User Spheroid"}; }
    @Implementation public boolean isMapDatumConfigurable(int format) { return true; }
    @Implementation public boolean isMapSpheroidConfigurable(int format) { return true; }
    @Implementation public void setMapDatumIndex(int format, int index) { sDatumIndex = index; }
    @Implementation public void setMapSpheroidIndex(int format, int index) { sSpheroidIndex = index; }
    @Implementation public int getMapDatumIndex() { return sDatumIndex; }
    @Implementation public int getMapSpheroidIndex() { return sSpheroidIndex; }
}
