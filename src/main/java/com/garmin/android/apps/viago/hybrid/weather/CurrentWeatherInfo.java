/*
 * Turns a protobuf current-weather reading into an icon resource and a temperature, and carries
 * the pair between Android components as a Parcelable. The public constructor maps the proto's
 * icon code through WeatherConditions. CREATOR rebuilds an instance through the private Parcel
 * constructor, so the object holds only the two ints and never the proto.
 */
package com.garmin.android.apps.viago.hybrid.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.proto.generated.WeatherProto;

/**
 * The current weather at a place: icon drawable and temperature in degrees Celsius.
 */
public class CurrentWeatherInfo implements Parcelable {
    private int mIcon;
    private int mTemperature;

    public CurrentWeatherInfo(WeatherProto.ConditionsResponse.CurrentWeather currentWeather) {
        // A missing icon falls back to code 0, as in WeatherForecast.
        mIcon = WeatherConditions.getIconCurrentWeather(currentWeather.icon != null ? currentWeather.icon : 0);
        // A missing temperature reads as 0, the same value as a real reading of zero degrees.
        mTemperature = currentWeather.temperature != null ? currentWeather.temperature : 0;
    }

    /**
     * The read order must match writeToParcel: icon, temperature.
     */
    private CurrentWeatherInfo(Parcel in) {
        mIcon = in.readInt();
        mTemperature = in.readInt();
    }

    @Override
    public int describeContents() {
        // Only plain ints are written and no file descriptors, so there are no content flags to
        // report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIcon);
        dest.writeInt(mTemperature);
    }

    /**
     * Android's unparceling finds this static field by its name, so it must stay public, static
     * and called CREATOR; newArray lets the platform build typed arrays.
     */
    public static final Creator<CurrentWeatherInfo> CREATOR = new Creator<CurrentWeatherInfo>() {
        @Override
        public CurrentWeatherInfo createFromParcel(Parcel in) {
            return new CurrentWeatherInfo(in);
        }

        @Override
        public CurrentWeatherInfo[] newArray(int size) {
            return new CurrentWeatherInfo[size];
        }
    };

    public int getIcon() {
        return mIcon;
    }

    public int getTemperature() {
        return mTemperature;
    }
}
