/*
 * Holds the weather pressure plot's profile settings: which pressure is plotted, plus a time scale
 * and a pressure scale. Both scales are stored with negative infinity as their default and, while
 * still unset, are replaced on read by the default entry of the matching AltimeterSettings snap
 * table. The pressure default depends on the current pressure unit.
 */
package com.garmin.android.apps.viago.settings;

import android.content.Context;

import com.garmin.android.gal.settings.BaseSettingsManager;

/**
 * A subclass of Viago Settings manager used for the weather plots. 
 * Scale values and the plot type are stored here.
 */

public class WeatherSettings extends SettingsManager {
    
	/*
	 * ===========================================================================================
	 * Pressure Plot
	 * ===========================================================================================
	 */
	
	public enum PressurePlotType { 
		BAROMETRIC_PRESSURE, 
		AMBIENT_PRESSURE;
		
		/**
		 * Kept per profile under current_plot_type, with barometric pressure used when nothing is
		 * stored.
		 */
		public static final BaseSettingsManager.EnumSetting<PressurePlotType> Setting = new BaseSettingsManager.EnumSetting<PressurePlotType>(
				BaseSettingsManager.SettingType.PROFILE, "current_plot_type", BAROMETRIC_PRESSURE);
	}
	
	/**
	 * Stored default that the overridden getters below recognise as "no scale chosen yet" and
	 * replace.
	 */
	public static final Double DEFAULT_SCALE_VALUE = Double.NEGATIVE_INFINITY;
	
	public static class PressurePlot {
		
		public static final DoubleSetting TimeScaleSetting = new DoubleSetting(
				SettingType.PROFILE, 
				"weather_pressureplot_scale_time", 
				DEFAULT_SCALE_VALUE){

			@Override
			public Double get(Context context) {
				Double ret = super.get(context);
				
				// ret is unboxed for this comparison, so it matches by value rather than by Double
				// identity.
				if (ret == Double.NEGATIVE_INFINITY) {
					ret = AltimeterSettings.PressurePlot.SnapValuesTime[AltimeterSettings.PressurePlot.DEFAULT_INDEX];
				}
				
				return ret;
			}
		};
		
		public static final DoubleSetting PressureScaleSetting = new DoubleSetting(
				SettingType.PROFILE, 
				"weather_pressureplot_scale_pressure", 
				DEFAULT_SCALE_VALUE) {

			@Override
			public Double get(Context context) {
				Double ret = super.get(context);
				
				if (ret == Double.NEGATIVE_INFINITY) {
					// The fallback scale comes from the snap table of the current unit, e.g. the
					// inHg table when pressure is shown in InHg. A unit not listed leaves the
					// sentinel unchanged.
					switch(getPressureUnits(context)) {
						case MmHg:
							ret = AltimeterSettings.PressurePlot.SnapValuesMillimetersHg[AltimeterSettings.PressurePlot.DEFAULT_INDEX]; break;
						case InHg:
							ret = AltimeterSettings.PressurePlot.SnapValuesInchesHg[AltimeterSettings.PressurePlot.DEFAULT_INDEX]; break;
						case Millibars:
							ret = AltimeterSettings.PressurePlot.SnapValuesMillibars[AltimeterSettings.PressurePlot.DEFAULT_INDEX]; break;
						case Hectopascals:
							ret = AltimeterSettings.PressurePlot.SnapValuesHectopascals[AltimeterSettings.PressurePlot.DEFAULT_INDEX]; break;
					}
				}
				
				return ret;
			}
		};
	}
}
