/*
 * Declares the track-recording setting descriptors: whether the active track is shown and
 * recorded, its color, the record method, three interval values, the archive mode and two
 * accumulated times. All are PROFILE-scoped except the two LongSetting times, which use
 * SettingType.SYSTEM.
 */
package com.garmin.android.gal.settings;

import com.garmin.android.gal.objs.Track;

public class TrackSettings extends BaseSettingsManager
{	
	public static final BooleanSetting
		ShowActiveTrackOnMapSetting =
			new BooleanSetting(SettingType.PROFILE, "active_track_show_on_map", true);

	public static final BooleanSetting
		RecordActiveTrackSetting =
			new BooleanSetting(SettingType.PROFILE, "active_track_record", true);

	/**
	 * Stores the color as a Track.TrackColor ordinal, so reordering that enum changes which color
	 * saved values refer to.
	 */
	public static final IntSetting
		ActiveTrackColorSetting =
			new IntSetting(SettingType.PROFILE, "active_track_color",
							Track.TrackColor.CYAN.ordinal());

    public enum RecordMethod
    {
        TRACK_RECORD_METHOD_DISTANCE
        ,TRACK_RECORD_METHOD_TIME
        ,TRACK_RECORD_METHOD_AUTO
        ;
        public static final EnumSetting<RecordMethod> Setting =
        	new EnumSetting<RecordMethod>(SettingType.PROFILE, "track_record_method", 
        			TRACK_RECORD_METHOD_AUTO);
    }

    /**
     * Five preset values for the auto interval, rising from 7.5 to 50.0. Only NORMAL (25.0) is
     * used here, as the default of TrackRecordAutoIntervalSetting.
     */
    public static final float TRACK_RECORD_AUTO_INTERVAL_MOST_OFTEN = 7.5f;
    public static final float TRACK_RECORD_AUTO_INTERVAL_MORE_OFTEN = 15.0f;
    public static final float TRACK_RECORD_AUTO_INTERVAL_NORMAL = 25.0f;
    public static final float TRACK_RECORD_AUTO_INTERVAL_LESS_OFTEN = 35.0f;
    public static final float TRACK_RECORD_AUTO_INTERVAL_LEAST_OFTEN = 50.0f;
    public static final FloatSetting TrackRecordAutoIntervalSetting =
    	new FloatSetting(SettingType.PROFILE, "track_auto_interval",
    			TRACK_RECORD_AUTO_INTERVAL_NORMAL);

    public static final float TRACK_RECORD_DISTANCE_INTERVAL_DEFAULT = 100.0f;
    /**
     * Distance and time intervals are separate settings with their own defaults (100.0 and 30.0),
     * so changing one leaves the other as it was.
     */
    public static final FloatSetting TrackRecordDistanceIntervalSetting =
    	new FloatSetting(SettingType.PROFILE, "track_distance_interval",
    			TRACK_RECORD_DISTANCE_INTERVAL_DEFAULT);

    public static final float TRACK_RECORD_TIME_INTERVAL_DEFAULT = 30.0f;
    public static final FloatSetting TrackRecordTimeIntervalSetting =
    		new FloatSetting(SettingType.PROFILE, "track_time_interval",
    			TRACK_RECORD_TIME_INTERVAL_DEFAULT);

	/**
	 * Both times start at 0L and use SettingType.SYSTEM, unlike the PROFILE-scoped settings around
	 * them.
	 */
	public static final LongSetting
		ActiveTrackTotalTime =
			new LongSetting(SettingType.SYSTEM, "active_track_total_time", 0L);

	public static final LongSetting
		ActiveTrackPauseTime =
			new LongSetting(SettingType.SYSTEM, "active_track_pause_time", 0L);

    public enum ArchiveMode
    {
        TRACK_ARCHIVE_WHEN_FULL
        ,TRACK_ARCHIVE_DAILY
        ,TRACK_ARCHIVE_WEEKLY
        ;
        public static final EnumSetting<ArchiveMode> Setting =
        	new EnumSetting<ArchiveMode>(SettingType.PROFILE, "track_archive_mode", 
    				TRACK_ARCHIVE_WHEN_FULL);
    }
}
