/*
 * A layout item that shows a weather icon and one line of text, built from an inflated layout. One
 * of two init methods fills it. The first uses current conditions with a today label; the second
 * uses a forecast with its day and its high and low temperatures. In both, temperatures become
 * whole numbers through UnitSettings using the view's context.
 */
package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.weather.CurrentWeatherInfo;
import com.garmin.android.apps.viago.hybrid.weather.WeatherForecast;
import com.garmin.android.apps.viago.settings.UnitSettings;

public class WeatherItemView extends LinearLayout {
    private ImageView mIcon;
    private TextView mTemperatureInfo;

    public WeatherItemView(Context context) {
        // The shorter constructors pass -1 as the default style.
        this(context, null, -1);
    }

    public WeatherItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WeatherItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        // Passing true attaches the inflated children to this view, which lets findViewById below
        // find them.
        inflater.inflate(R.layout.weather_item_view, this, true);
        
        // In the layout editor the children are still inflated, but both fields stay null.
        if (!isInEditMode()) {
            mIcon = (ImageView)findViewById(R.id.icon);
            mTemperatureInfo = (TextView)findViewById(R.id.tv_day_and_temp);
        }


    }
    
    public void initAsCurrentWeatherView(CurrentWeatherInfo weather) {
    	final Context ctxt = getContext();
    	
    	mIcon.setImageResource(weather.getIcon());

    	final String tempInfo = ctxt.getResources().getString(R.string.rr_weather_info_now, UnitSettings.toIntTemperature(weather.getTemperature(), ctxt));
    	// The text is the today label, a space, then the formatted current temperature.
    	mTemperatureInfo.setText(ctxt.getResources().getString(R.string.RR_TODAY) + " " + tempInfo);        
    }

    public void initAsWeatherForecastView(WeatherForecast forecast) {
    	final Context ctxt = getContext();
    	
    	mIcon.setImageResource(forecast.getIcon());
    	
    	// The forecast format string takes its arguments in this order: day of week, high
    	// temperature, low temperature.
    	final String tempInfo = ctxt.getResources().getString(R.string.rr_weather_info_forecast, forecast.getDayOfWeek(),
    		    UnitSettings.toIntTemperature(forecast.getHighTemp(), ctxt),
    		    UnitSettings.toIntTemperature(forecast.getLowTemp(), ctxt));
    	mTemperatureInfo.setText(tempInfo);
    }
}
