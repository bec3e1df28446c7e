/*
 * Holds the profile-scoped settings for coordinate display and turns a position into display
 * strings through the navigation service. The chosen format is persisted as an enum setting, and
 * its ordinal is the number handed to positionToStringArray. The service's string array is wrapped
 * in FormattedCoordinates. Both formatCoordinates variants log and swallow RemoteException and
 * GarminServiceException and return null in that case. The user grid, user datum and Loran TD
 * values are only declared here as independent settings, each with a literal default.
 */
package com.garmin.android.gal.settings;

import android.content.Context;
import android.location.Location;
import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.service.ServiceManager;

public class CoordinateSettings extends BaseSettingsManager {
    
    /**
     * Each of the coordinate formats that can be displayed
     */
    public static enum CoordinateFormatType {
        /**
         * Declaration order fixes each constant's ordinal, and formatCoordinates sends that
         * ordinal to the service as the format number (GEO_DEG is 0, GEO_DM is 1, GEO_DMS is 2),
         * so inserting or reordering constants changes the number sent for every later constant.
         */
        GEO_DEG,
        GEO_DM,
        GEO_DMS,
        GEO_BNG,
        GEO_GK,
        GEO_IG,
        GEO_IEL,
        GEO_IIL,
        GEO_ISL,
        GEO_IN0,
        GEO_I1A,
        GEO_I1B,
        GEO_I2A,
        GEO_I2B,
        GEO_I3A,
        GEO_I3B,
        GEO_I4A,
        GEO_I4B,
        GEO_LON,
        GEO_MDH,
        GEO_MGRS,
        GEO_NZ,
        GEO_RT90,
        GEO_SUI,
        GEO_T67,
        GEO_TD,
        GEO_UTM,
        GEO_USR_GRID,
        GEO_WMR,
        GEO_DUT,
        GEO_QNG,
        GEO_KJ27,
        GEO_MODRT90,
        GEO_EOV,
        GEO_SA,
        GEO_USNG,
        GEO_ISN93,
        GEO_ITM,
        GEO_NZTM,
        GEO_BMN,
        GEO_LAT,
        GEO_BOR,
        GEO_SW99,
        GEO_EST97,
        GEO_LKS,
        GEO_GBW,
        GEO_GBE,
        GEO_RGF,
        GEO_NTF,
        GEO_INVALID;
        
        /**
         * Profile-scoped format choice, falling back to GEO_DEG when nothing is stored;
         * formatCoordinates(Context, SemiCirclePosition) reads it again on every call, so a change
         * takes effect on the next formatting request.
         */
        public static final EnumSetting<CoordinateFormatType> Setting = new EnumSetting<CoordinateFormatType>(
                SettingType.PROFILE, "coordinate_format_type", GEO_DEG);
    }
    
    /**
     * The methods supported by the USER GRID coordinate format (Categories)
     */
    public static enum UserGridCategory {
        GEO_USR_UTM,
        GEO_USR_LAM,
        GEO_USR_OM,
        GEO_USR_STER;
    }
    
    /**
     * The methods supported by the USER GRID coordinate format (SubCategories)
     */
    public static enum UserGridSubCategory {
        GEO_NO_SUB, 
        GEO_PAR1, 
        GEO_PAR2, 
        GEO_PT_AZM, 
        GEO_TWO_PT,
        GEO_N_POLE, 
        GEO_S_POLE, 
        GEO_OBLQ, 
        GEO_EQUTL 
    }

    
    /**
     * The Loran TD parameters are independent profile settings; the two station indices default to
     * different values, 1 and 3, while both offsets start at zero.
     */
    public static final IntSetting LoranTdChainIndex = new IntSetting(
            SettingType.PROFILE,
            "loran_td_chain",
            0);

    public static final IntSetting LoranTdStationOne = new IntSetting(
            SettingType.PROFILE,
            "loran_td_station_one",
            1);
    
    public static final IntSetting LoranTdStationTwo = new IntSetting(
            SettingType.PROFILE,
            "loran_td_station_two",
            3);
    
    public static final FloatSetting LoranTdOffsetOne = new FloatSetting(
            SettingType.PROFILE,
            "loran_td_offset_one",
            0.0f);
    
    public static final FloatSetting LoranTdOffsetTwo = new FloatSetting(
            SettingType.PROFILE,
            "loran_td_offset_two",
            0.0f);
    
    /**
     * The category and subcategory are stored as plain ints rather than as enum settings, so
     * nothing here ties their values to the constants of UserGridCategory or UserGridSubCategory.
     */
    public static final IntSetting UserGridCategoryIndex = new IntSetting (
            SettingType.PROFILE,
            "user_grid_category",
            0);

    public static final IntSetting UserGridSubCategoryIndex = new IntSetting (
            SettingType.PROFILE,
            "user_grid_subcategory",
            0);

    /**
     * Easting, northing, scale and azimuth are doubles, while the origin, parallel and point
     * coordinates below are ints; every user grid value defaults to zero, including the scale.
     */
    public static final DoubleSetting UserGridFalseEasting = new DoubleSetting (
            SettingType.PROFILE,
            "user_grid_false_easting",
            0.0);

    public static final DoubleSetting UserGridFalseNorthing = new DoubleSetting (
            SettingType.PROFILE,
            "user_grid_false_northing",
            0.0);

    public static final DoubleSetting UserGridScale = new DoubleSetting (
            SettingType.PROFILE,
            "user_grid_scale",
            0.0);

    public static final DoubleSetting UserGridAzimuthOfCenterLine = new DoubleSetting (
            SettingType.PROFILE,
            "user_grid_azimuth_of_center_line",
            0.0);

    public static final IntSetting UserGridLatitudeOfOrigin = new IntSetting (
            SettingType.PROFILE,
            "user_grid_latitude_of_origin",
            0);

    public static final IntSetting UserGridLongitudeOfOrigin = new IntSetting (
            SettingType.PROFILE,
            "user_grid_longitude_of_origin",
            0);

    public static final IntSetting UserGridLatitudeOfParallelOne = new IntSetting (
            SettingType.PROFILE,
            "user_grid_latitude_of_parallel_one",
            0);

    public static final IntSetting UserGridLatitudeOfParallelTwo = new IntSetting (
            SettingType.PROFILE,
            "user_grid_latitude_of_parallel_two",
            0);

    public static final IntSetting UserGridLatitudeOfCentralPoint = new IntSetting (
            SettingType.PROFILE,
            "user_grid_latitude_of_central_point",
            0);

    public static final IntSetting UserGridLongitudeOfCentralPoint = new IntSetting (
            SettingType.PROFILE,
            "user_grid_longitude_of_central_point",
            0);

    public static final IntSetting UserGridLatitudeOfPointOne = new IntSetting (
            SettingType.PROFILE,
            "user_grid_latitude_of_point_one",
            0);

    public static final IntSetting UserGridLongitudeOfPointOne = new IntSetting (
            SettingType.PROFILE,
            "user_grid_longitude_of_point_one",
            0);

    public static final IntSetting UserGridLatitudeOfPointTwo = new IntSetting (
            SettingType.PROFILE,
            "user_grid_latitude_of_point_two",
            0);

    public static final IntSetting UserGridLongitudeOfPointTwo = new IntSetting (
            SettingType.PROFILE,
            "user_grid_longitude_of_point_two",
            0);

    /**
     * The datum shifts and the spheroid axis difference are floats, but the spheroid flattening
     * difference below is a double.
     */
    public static final FloatSetting UserDatumDx = new FloatSetting (
            SettingType.PROFILE,
            "user_datum_dx",
            0.0f);
    
    public static final FloatSetting UserDatumDy = new FloatSetting (
            SettingType.PROFILE,
            "user_datum_dy",
            0.0f);
    
    public static final FloatSetting UserDatumDz = new FloatSetting (
            SettingType.PROFILE,
            "user_datum_dz",
            0.0f);
    
    public static final FloatSetting UserSpheroidDa = new FloatSetting (
            SettingType.PROFILE,
            "user_datum_da", // Note that the setting "name" is user_datum, even though this value is applicable to the spheroid
            0.0f);
    
    public static final DoubleSetting UserSpheroidDf = new DoubleSetting (
            SettingType.PROFILE,
            "user_datum_df", // Note that the setting "name" is user_datum, even though this value is applicable to the spheroid
            0.0);
    
    public static enum LoranTdChain {
        GRI_5543,
        GRI_5930,
        GRI_5980,
        GRI_5990,
        GRI_6042,
        GRI_6731,
        GRI_6780,
        GRI_7001,
        GRI_7030,
        GRI_7270,
        GRI_7430,
        GRI_7499,
        GRI_7950,
        GRI_7960,
        GRI_7970,
        GRI_7980,
        GRI_7990,
        GRI_8000,
        GRI_8290,
        GRI_8390,
        GRI_8830,
        GRI_8930,
        GRI_8970,
        GRI_9007,
        GRI_9610,
        GRI_9930,
        GRI_9940,
        GRI_9960,
        GRI_9980,
        GRI_9990;
    }
    
    /**
     * Six display strings produced by the service for one position, split into top and bottom
     * lines: hemisphere, coordinate characters and label for each.
     */
    public static class FormattedCoordinates {
        public String topHemisphere;
        public String bottomHemisphere;
        public String topCharacters;
        public String bottomCharacters;
        public String topLabel;
        public String bottomLabel;
        
        /**
         * Expects the service's array in the fixed order top hemisphere, bottom hemisphere, top
         * characters, bottom characters, top label, bottom label; a shorter array throws
         * ArrayIndexOutOfBoundsException, and a null array or a null entry at index 2 or 3 throws
         * NullPointerException.
         */
        public FormattedCoordinates(String[] array) {
            this.topHemisphere = array[0];
            this.bottomHemisphere = array[1];
            this.topCharacters = array[2];
            this.bottomCharacters = array[3];
            this.topLabel = array[4];
            this.bottomLabel = array[5];
            // Replace the service's private-use degree glyph with a standard degree sign
            this.topCharacters = this.topCharacters.replace("\uE0B0", "°");
            this.bottomCharacters = this.bottomCharacters.replace("\uE0B0", "°");
        }
    }
    
    /**
     * Converts the platform Location to a SemiCirclePosition and formats it with the stored format
     * setting; the result is null if the service call fails.
     */
    public static FormattedCoordinates formatCoordinates(Context appContext, Location location) {
        return formatCoordinates(appContext, new SemiCirclePosition(location));
    }
    
    public static FormattedCoordinates formatCoordinates(Context appContext, SemiCirclePosition position) {
        CoordinateFormatType type = CoordinateFormatType.Setting.get(appContext);
        FormattedCoordinates out = null;
        try {
            // Either checked exception from obtaining or calling the service leaves out as null,
            // because the wrapper is built only after a successful call.
            String[] temp = ServiceManager.getService().positionToStringArray(position, type.ordinal());
            out = new FormattedCoordinates(temp);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        
        // Callers must handle null, which signals that the service lookup or the conversion
        // failed.
        return out;
    }

    /**
     * Formats with a caller-chosen type instead of the stored setting and never reads or changes
     * that setting; a null type throws NullPointerException at ordinal(), which neither catch
     * handles.
     */
    public static FormattedCoordinates formatCoordinates(SemiCirclePosition position, CoordinateFormatType type) {
        FormattedCoordinates out = null;
        try {
            String[] temp = ServiceManager.getService().positionToStringArray(position, type.ordinal());
            out = new FormattedCoordinates(temp);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        
        return out;
    }
}
