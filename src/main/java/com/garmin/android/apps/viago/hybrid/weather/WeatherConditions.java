/*
 * Maps numeric weather icon codes to drawable resources and bundles one current-weather record
 * with a list of daily forecasts so the whole set can travel in a Parcel. The icon tables are
 * static and filled once at class load. The day-or-night choice for the current-weather icon is
 * also read once at that point. Forecast entries look up their icons through getIcon, which always
 * uses the day table. The public constructor converts protobuf messages, while the private Parcel
 * constructor and CREATOR rebuild an instance from what writeToParcel wrote, in the same order.
 */
package com.garmin.android.apps.viago.hybrid.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.proto.generated.WeatherProto;

import java.util.ArrayList;
import java.util.HashMap;

public class WeatherConditions implements Parcelable {
    private static HashMap<Integer, Integer> sWeatherIconsDay = new HashMap<Integer, Integer>();
    private static HashMap<Integer, Integer> sWeatherIconsNight = new HashMap<Integer, Integer>();
    /**
     * Read a single time, when the class is initialized, so later day or night switches do not
     * change which table getIconCurrentWeather uses.
     */
    private static boolean mIsDayTime = ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime();

    /**
     * The code must have an entry in the table, and codes 9, 10 and anything above 22 have none;
     * the stored Integer is unboxed to int on return.
     */
    public static int getIcon(int iconDesc) {
        return sWeatherIconsDay.get(iconDesc);
    }

    public static int getIconCurrentWeather(int iconDesc) {
        return mIsDayTime ? sWeatherIconsDay.get(iconDesc) : sWeatherIconsNight.get(iconDesc);
    }

    static {
        // Both tables are filled here after the field initializers above have created the maps,
        // since static initializers run in source order. Codes 0, 1, 2, 13 and 14 get night
        // variants, and every other code maps to the same drawable in both tables.
        sWeatherIconsDay.put(0, R.drawable.rr_icns_wther_sunny);
        sWeatherIconsDay.put(1, R.drawable.rr_icns_wther_partlycloudy);
        sWeatherIconsDay.put(2, R.drawable.rr_icns_wther_cloudy);
        sWeatherIconsDay.put(3, R.drawable.rr_icns_wther_rain_medium);
        sWeatherIconsDay.put(4, R.drawable.rr_icns_wther_snow_medium);
        sWeatherIconsDay.put(5, R.drawable.rr_icns_wther_windy);
        sWeatherIconsDay.put(6, R.drawable.rr_icns_wther_tstorms);
        sWeatherIconsDay.put(7, R.drawable.rr_icns_wther_wintermix_medium);
        sWeatherIconsDay.put(8, R.drawable.rr_icns_wther_fog);
        sWeatherIconsDay.put(11, R.drawable.rr_icns_wther_smog);
        sWeatherIconsDay.put(12, R.drawable.rr_icns_wther_hail);
        sWeatherIconsDay.put(13, R.drawable.rr_icns_wther_scatteredshowers);
        sWeatherIconsDay.put(14, R.drawable.rr_icns_wther_scatteredtstorms);
        sWeatherIconsDay.put(15, R.drawable.ic_action_help);
        sWeatherIconsDay.put(16, R.drawable.rr_icns_wther_rain_light);
        sWeatherIconsDay.put(17, R.drawable.rr_icns_wther_rain_heavy);
        sWeatherIconsDay.put(18, R.drawable.rr_icns_wther_snow_light);
        sWeatherIconsDay.put(19, R.drawable.rr_icns_wther_snow_heavy);
        sWeatherIconsDay.put(20, R.drawable.rr_icns_wther_wintermix_light);
        sWeatherIconsDay.put(21, R.drawable.rr_icns_wther_wintermix_heavy);
        sWeatherIconsDay.put(22, R.drawable.rr_icns_wther_cloudy2);

        sWeatherIconsNight.put(0, R.drawable.rr_icns_wther_moon);
        sWeatherIconsNight.put(1, R.drawable.rr_icns_wther_partlycloudynite);
        sWeatherIconsNight.put(2, R.drawable.rr_icns_wther_cloudynite);
        sWeatherIconsNight.put(3, R.drawable.rr_icns_wther_rain_medium);
        sWeatherIconsNight.put(4, R.drawable.rr_icns_wther_snow_medium);
        sWeatherIconsNight.put(5, R.drawable.rr_icns_wther_windy);
        sWeatherIconsNight.put(6, R.drawable.rr_icns_wther_tstorms);
        sWeatherIconsNight.put(7, R.drawable.rr_icns_wther_wintermix_medium);
        sWeatherIconsNight.put(8, R.drawable.rr_icns_wther_fog);
        sWeatherIconsNight.put(11, R.drawable.rr_icns_wther_smog);
        sWeatherIconsNight.put(12, R.drawable.rr_icns_wther_hail);
        sWeatherIconsNight.put(13, R.drawable.rr_icns_wther_scatteredshowersnite);
        sWeatherIconsNight.put(14, R.drawable.rr_icns_wther_scatteredtstormsnite);
        sWeatherIconsNight.put(15, R.drawable.ic_action_help);
        sWeatherIconsNight.put(16, R.drawable.rr_icns_wther_rain_light);
        sWeatherIconsNight.put(17, R.drawable.rr_icns_wther_rain_heavy);
        sWeatherIconsNight.put(18, R.drawable.rr_icns_wther_snow_light);
        sWeatherIconsNight.put(19, R.drawable.rr_icns_wther_snow_heavy);
        sWeatherIconsNight.put(20, R.drawable.rr_icns_wther_wintermix_light);
        sWeatherIconsNight.put(21, R.drawable.rr_icns_wther_wintermix_heavy);
        sWeatherIconsNight.put(22, R.drawable.rr_icns_wther_cloudy2);
    }

    private CurrentWeatherInfo mCurrentWeather;
    private ArrayList<WeatherForecast> mForecast = new ArrayList<WeatherForecast>();

    public WeatherConditions(WeatherProto.ConditionsResponse.CurrentWeather currentWeather,
                             WeatherProto.ConditionsResponse.ForecastWeather[] forecast) {
        // The current-weather message goes straight to CurrentWeatherInfo. Only the forecast array
        // is checked for null, and a null array leaves the forecast list empty.
        mCurrentWeather = new CurrentWeatherInfo(currentWeather);

        if (forecast != null) {
            for (WeatherProto.ConditionsResponse.ForecastWeather forecastWeather : forecast) {
                mForecast.add(new WeatherForecast(forecastWeather));
            }
        }
    }

    private WeatherConditions(Parcel in) {
        // Fields are read in the order writeToParcel writes them: the current weather first, then
        // the forecast list. Changing one side without the other breaks the read.
        mCurrentWeather = in.readParcelable(CurrentWeatherInfo.class.getClassLoader());

        in.readTypedList(mForecast, WeatherForecast.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCurrentWeather, 0);
        dest.writeTypedList(mForecast);
    }

    public static final Creator<WeatherConditions> CREATOR = new Creator<WeatherConditions>() {
        @Override
        public WeatherConditions createFromParcel(Parcel in) {
            return new WeatherConditions(in);
        }

        @Override
        public WeatherConditions[] newArray(int size) {
            return new WeatherConditions[size];
        }
    };

    public CurrentWeatherInfo getCurrentWeather() {
        return mCurrentWeather;
    }

    /**
     * Returns the instance's own list, so a caller's changes are seen by this object and by a
     * later writeToParcel.
     */
    public ArrayList<WeatherForecast> getForecast() {
        return mForecast;
    }
}
