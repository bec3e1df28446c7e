/*
 * Turns six latitude and longitude text fields into a FormattedCoordinate in one of three layouts:
 * degrees-minutes-seconds, degrees with decimal minutes, or decimal degrees. convertCoordinates
 * dispatches on a format type, but the three converters share one body. The layout is chosen by
 * which fields are non-empty, and the numbers must then pass the matching range check. If no
 * layout matches, a value fails parsing or the range check, or the type is unknown, the result is
 * null.
 */
package com.garmin.android.apps.viago.whereto;

import android.text.TextUtils;

import com.garmin.android.apps.viago.whereto.CoordsDrawerAdapter.CoordinatesListDrawer;
import com.garmin.android.framework.garminonline.Log;

public class CoordinatesValidation {

    /**
     * formatType is compared with CoordinatesListDrawer's constants, and any other value returns
     * null. Every converter runs the same tests, so with the DD type, six valid filled fields
     * still yield a degrees-minutes-seconds coordinate.
     */
    public FormattedCoordinate convertCoordinates(int formatType, String latDegreesInput, String latMinutesInput, String latSecondsInput,
                                     String longDegreesInput, String longMinutesInput, String longSecondsInput) {

        FormattedCoordinate coordsValues = null;
        switch (formatType) {
            case CoordinatesListDrawer.COORDS_FORMAT_DD_MM_SS:
                coordsValues = convertDDMMSSFormat(latDegreesInput,latMinutesInput,latSecondsInput,longDegreesInput,
                        longMinutesInput,longSecondsInput);
                break;
            case CoordinatesListDrawer.COORDS_FORMAT_DD_MM:
                coordsValues = convertDDMMFormat(latDegreesInput,latMinutesInput,latSecondsInput,longDegreesInput,
                        longMinutesInput,longSecondsInput);
                break;
            case CoordinatesListDrawer.COORDS_FORMAT_DD:
                coordsValues = convertDDFormat(latDegreesInput,latMinutesInput,latSecondsInput,longDegreesInput,
                        longMinutesInput,longSecondsInput);
                break;
            default:
                break;
        }
        return coordsValues;
    }

    public FormattedCoordinate convertDDMMSSFormat(String latDegreesInput, String latMinutesInput, String latSecondsInput,
                                                   String longDegreesInput, String longMinutesInput, String longSecondsInput) {
        FormattedCoordinate coordsValues = null;
        // The layouts are tried in order, first all six fields filled with integer degrees and
        // minutes and decimal seconds. For example, "45","30","15.5","122","10","0" gives
        // 45°30'15.5" and 122°10'0". If the seconds are filled but validation fails, as with
        // minutes "30.5", the result is null, because the later tests require empty seconds.
        if(isDDMMSSFormatFilled(latDegreesInput, latMinutesInput, latSecondsInput, longDegreesInput, longMinutesInput,
                longSecondsInput) && isValidDDMMSSFormat(latDegreesInput, latMinutesInput, latSecondsInput,
                longDegreesInput, longMinutesInput, longSecondsInput)) {
            coordsValues = new FormattedCoordinate(Integer.parseInt(latDegreesInput), Integer.parseInt(latMinutesInput),
                    Double.parseDouble(latSecondsInput), Integer.parseInt(longDegreesInput),
                    Integer.parseInt(longMinutesInput), Double.parseDouble(longSecondsInput));
            
        }  else if(isDDMMFormatFilled(latDegreesInput, latMinutesInput, latSecondsInput, longDegreesInput, longMinutesInput,
                longSecondsInput) && isValidDDMMFormat(latDegreesInput,latMinutesInput,longDegreesInput,
                longMinutesInput)) {
            coordsValues = new FormattedCoordinate(Integer.parseInt(latDegreesInput), Double.parseDouble(latMinutesInput),
                    Integer.parseInt(longDegreesInput), Double.parseDouble(longMinutesInput));
        } else if(isDDFormatFilled(latDegreesInput, latMinutesInput, latSecondsInput, longDegreesInput, longMinutesInput,
                longSecondsInput) && isValidDDFormat(latDegreesInput,longDegreesInput)) {
            coordsValues = new FormattedCoordinate(Double.parseDouble(latDegreesInput),Double.parseDouble(longDegreesInput));
        }
        // Mixed layouts, such as latitude seconds filled but longitude seconds empty, match no
        // test and return null.
        return coordsValues;
    }

    /**
     * Uses the same selection as convertDDMMSSFormat: the layout comes from the filled fields, not
     * from this method's name.
     */
    public FormattedCoordinate convertDDMMFormat(String latDegreesInput, String latMinutesInput, String latSecondsInput,
                                                 String longDegreesInput, String longMinutesInput, String longSecondsInput) {
        FormattedCoordinate coordsValues = null;
        if(isDDMMSSFormatFilled(latDegreesInput, latMinutesInput, latSecondsInput, longDegreesInput, longMinutesInput,
                longSecondsInput) && isValidDDMMSSFormat(latDegreesInput, latMinutesInput, latSecondsInput,
                longDegreesInput, longMinutesInput, longSecondsInput)) {
            coordsValues = new FormattedCoordinate(Integer.parseInt(latDegreesInput), Integer.parseInt(latMinutesInput),
                    Double.parseDouble(latSecondsInput), Integer.parseInt(longDegreesInput),
                    Integer.parseInt(longMinutesInput), Double.parseDouble(longSecondsInput));

        }  else if(isDDMMFormatFilled(latDegreesInput, latMinutesInput, latSecondsInput, longDegreesInput, longMinutesInput,
                longSecondsInput) && isValidDDMMFormat(latDegreesInput,latMinutesInput,longDegreesInput,
                longMinutesInput)) {
            coordsValues = new FormattedCoordinate(Integer.parseInt(latDegreesInput), Double.parseDouble(latMinutesInput),
                    Integer.parseInt(longDegreesInput), Double.parseDouble(longMinutesInput));
        } else if(isDDFormatFilled(latDegreesInput, latMinutesInput, latSecondsInput, longDegreesInput, longMinutesInput,
                longSecondsInput) && isValidDDFormat(latDegreesInput,longDegreesInput)) {
            coordsValues = new FormattedCoordinate(Double.parseDouble(latDegreesInput),Double.parseDouble(longDegreesInput));
        }
        return coordsValues;
    }

    /**
     * Uses the same selection again, so a degrees-only request with minutes filled still yields a
     * minutes-based coordinate when those values validate.
     */
    public FormattedCoordinate convertDDFormat(String latDegreesInput, String latMinutesInput, String latSecondsInput,
                                               String longDegreesInput, String longMinutesInput, String longSecondsInput) {
        FormattedCoordinate coordsValues = null;
        if(isDDMMSSFormatFilled(latDegreesInput, latMinutesInput, latSecondsInput, longDegreesInput, longMinutesInput,
                longSecondsInput) && isValidDDMMSSFormat(latDegreesInput, latMinutesInput, latSecondsInput,
                longDegreesInput,longMinutesInput, longSecondsInput)) {
            coordsValues = new FormattedCoordinate(Integer.parseInt(latDegreesInput), Integer.parseInt(latMinutesInput),
                    Double.parseDouble(latSecondsInput), Integer.parseInt(longDegreesInput),
                    Integer.parseInt(longMinutesInput), Double.parseDouble(longSecondsInput));
        }  else if(isDDMMFormatFilled(latDegreesInput, latMinutesInput, latSecondsInput, longDegreesInput, longMinutesInput,
                longSecondsInput) && isValidDDMMFormat(latDegreesInput,latMinutesInput,longDegreesInput,
                longMinutesInput)) {
            coordsValues = new FormattedCoordinate(Integer.parseInt(latDegreesInput), Double.parseDouble(latMinutesInput),
                    Integer.parseInt(longDegreesInput), Double.parseDouble(longMinutesInput));
        } else if(isDDFormatFilled(latDegreesInput, latMinutesInput, latSecondsInput, longDegreesInput, longMinutesInput,
                longSecondsInput)&& isValidDDFormat(latDegreesInput,longDegreesInput)) {
            coordsValues = new FormattedCoordinate(Double.parseDouble(latDegreesInput),Double.parseDouble(longDegreesInput));
        }
        return coordsValues;
    }

    /**
     * Only upper bounds are tested: degrees up to 90 and 180 inclusive, and minutes and seconds
     * below 60, so negative numbers pass. For example, 90/59/59.9 passes, while 91 degrees or 60
     * minutes fails. Degrees and minutes go through parseInt, so "45.0" throws; every parse
     * failure, including a null field, is caught, logged and gives false.
     */
    public boolean isValidDDMMSSFormat(String mLatDegrees, String mLatMins, String mLatSecs,
            String mLongDegrees, String mLongMins, String mLongSecs) {
        boolean valid = false;
        try {
            if (Integer.parseInt(mLatDegrees) <= 90 && Integer.parseInt(mLongDegrees) <= 180
                    && Integer.parseInt(mLatMins) < 60 && Integer.parseInt(mLongMins) < 60
                    && !(Double.parseDouble(mLatSecs) >= 60) && !(Double.parseDouble(mLongSecs) >= 60)) {
                valid = true;
            }
        } catch (Exception e) {
            Log.e("Invalid data entry", "Invalid data entry");
        }
        return valid;
    }
    
    /**
     * Degrees must be integers no greater than 90 and 180; minutes may be decimal but must stay
     * under 60, e.g. "59.99" passes and "60" fails.
     */
    public boolean isValidDDMMFormat(String mLatDegrees, String mLatMins, String mLongDegrees, String mLongMins) {
        boolean valid = false;
        try {
            if (Integer.parseInt(mLatDegrees) <= 90 && Integer.parseInt(mLongDegrees) <= 180
            &&!(Double.parseDouble(mLatMins) >= 60) && !(Double.parseDouble(mLongMins) >= 60)) {
                valid = true;
            }
        } catch (Exception e) {
            Log.e("Invalid data entry", "Invalid data entry");
        }
        return valid;
    }

    /**
     * Both values are parsed as decimals, e.g. latitude "90.0" passes and "90.1" fails. As with
     * the other checks, no lower bound is tested.
     */
    public boolean isValidDDFormat(String mLatDegrees, String mLongDegrees) {
        boolean valid = false;
        try {
            if (!(Double.parseDouble(mLatDegrees) > 90) && !(Double.parseDouble(mLongDegrees) > 180 )) {
                valid = true;
            }
        } catch (Exception e) {
            Log.e("Invalid data entry", "Invalid data entry");
        }
        return valid;
    }

    /**
     * TextUtils.isEmpty treats null and "" as empty, so a field holding only spaces counts as
     * filled and then fails parsing.
     */
    public boolean isDDMMSSFormatFilled(String latDegreesInput, String latMinutesInput, String latSecondsInput,
                                          String longDegreesInput, String longMinutesInput, String longSecondsInput) {
        return !TextUtils.isEmpty(latDegreesInput) && !TextUtils.isEmpty(latMinutesInput) &&
               !TextUtils.isEmpty(latSecondsInput) && !TextUtils.isEmpty(longDegreesInput) &&
               !TextUtils.isEmpty(longMinutesInput) && !TextUtils.isEmpty(longSecondsInput);
    }

    /**
     * Requires degrees and minutes filled and both seconds empty, so it can never be true together
     * with isDDMMSSFormatFilled.
     */
    public boolean isDDMMFormatFilled(String latDegreesInput, String latMinutesInput, String latSecondsInput,
                                        String longDegreesInput, String longMinutesInput, String longSecondsInput) {
        return !TextUtils.isEmpty(latDegreesInput) && !TextUtils.isEmpty(latMinutesInput) && TextUtils.isEmpty(latSecondsInput)
                && !TextUtils.isEmpty(longDegreesInput) && !TextUtils.isEmpty(longMinutesInput)
                && TextUtils.isEmpty(longSecondsInput);
    }

    /**
     * Requires only the two degree fields filled. Minutes must be empty here and filled in the
     * other two tests, so the three Filled tests are mutually exclusive.
     */
    public boolean isDDFormatFilled(String latDegreesInput, String latMinutesInput, String latSecondsInput,
                                      String longDegreesInput, String longMinutesInput, String longSecondsInput) {
        return !TextUtils.isEmpty(latDegreesInput)&&TextUtils.isEmpty(latMinutesInput)&&TextUtils.isEmpty(latSecondsInput)
                && !TextUtils.isEmpty(longDegreesInput)&&TextUtils.isEmpty(longMinutesInput)
                &&TextUtils.isEmpty(longSecondsInput);
    }

}
