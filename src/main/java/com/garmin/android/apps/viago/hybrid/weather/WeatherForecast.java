/*
 * Holds one day's forecast as display-ready values: an icon drawable id, high and low
 * temperatures, and a short localized weekday name. The public constructor reads a protobuf
 * forecast, replaces each null field with 0, and resolves the icon through the day table of
 * WeatherConditions. The Parcel path carries the already resolved values, so it does not use the
 * calendar or formatter.
 */
package com.garmin.android.apps.viago.hybrid.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.proto.generated.WeatherProto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WeatherForecast implements Parcelable {
    /**
     * These are per-instance fields. The locale is captured when each object is created.
     */
    private Locale calendarLocale = NavigationApplication.getAppContext().getResources()
                                                         .getConfiguration().locale;
    private Calendar mCalendar = Calendar.getInstance();

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("EEE", calendarLocale);

    private int mIcon;
    private int mHighTemp;
    private int mLowTemp;
    private String mDayOfWeek;

    public WeatherForecast(WeatherProto.ConditionsResponse.ForecastWeather forecastWeather) {
        // A missing icon becomes code 0, which has an entry in the day table. Forecasts always use
        // day icons, never the night table.
        mIcon = WeatherConditions.getIcon(forecastWeather.icon != null ? forecastWeather.icon : 0);
        mHighTemp = forecastWeather.highTemp != null ? forecastWeather.highTemp : 0;
        mLowTemp = forecastWeather.lowTemp != null ? forecastWeather.lowTemp : 0;

        int dayOfWeek = forecastWeather.dayOfWeek != null ? forecastWeather.dayOfWeek : 0;

        mDayOfWeek = getFormattedDayOfWeek(dayOfWeek);
    }

    private WeatherForecast(Parcel in) {
        // The read order must match writeToParcel: icon, high, low, then the weekday text.
        mIcon = in.readInt();
        mHighTemp = in.readInt();
        mLowTemp = in.readInt();
        mDayOfWeek = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIcon);
        dest.writeInt(mHighTemp);
        dest.writeInt(mLowTemp);
        dest.writeString(mDayOfWeek);
    }

    public static final Creator<WeatherForecast> CREATOR = new Creator<WeatherForecast>() {
        @Override
        public WeatherForecast createFromParcel(Parcel in) {
            return new WeatherForecast(in);
        }

        @Override
        public WeatherForecast[] newArray(int size) {
            return new WeatherForecast[size];
        }
    };

    /**
     * Sets the weekday on a Calendar holding the current time and formats it with the pattern EEE
     * in the app locale. For example, 2 (Calendar.MONDAY) gives Mon in an English locale. The week
     * stays the current one, so only the weekday name matters.
     */
    private String getFormattedDayOfWeek(int dayOfTheWeek) {
        mCalendar.set(Calendar.DAY_OF_WEEK, dayOfTheWeek);

        return mDateFormat.format(mCalendar.getTime());
    }

    public int getIcon() {
        return mIcon;
    }

    public int getHighTemp() {
        return mHighTemp;
    }

    public int getLowTemp() {
        return mLowTemp;
    }

    public String getDayOfWeek() {
        return mDayOfWeek;
    }
}
