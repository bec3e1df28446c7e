/*
 * Declares the route-related setting descriptors, all scoped to SettingType.PROFILE. Some hold one
 * value each: lock-on, the prompt flags, the named trail id, the direct transition and the current
 * activity. Others are per-activity lists: calculation method, avoidances and recalculation mode.
 * The three nested Activity*Setting wrappers turn a RouteActivity into a list index by its
 * ordinal, so each activity keeps its own stored value. The defaults objects map that same index
 * back through RouteActivity.values(), so reordering or inserting RouteActivity constants shifts
 * which stored entry and which default each activity gets.
 */
package com.garmin.android.gal.settings;

import android.content.Context;

public class RouteSettings extends BaseSettingsManager 
{	
	public static final BooleanSetting 
		LockOnSetting = 
			new BooleanSetting( SettingType.PROFILE, "lock_on", false );
	
	public static final BooleanSetting 
		ActivityPromptedSetting = 
			new BooleanSetting( SettingType.PROFILE, "activity_prompted", false );
	
		/**
		 * Ordinals 0 to 9 in declaration order (DIRECT 0 through ATV_OFF_ROAD 9) are the list
		 * indexes used by every per-activity setting below.
		 */
		public enum RouteActivity
		{
			RTE_ACTIVITY_DIRECT		// Route as a crow flies
			,RTE_ACTIVITY_AUTOMOBILE
			,RTE_ACTIVITY_MOTORCYCLE
			,RTE_ACTIVITY_CYCLING
			,RTE_ACTIVITY_TOUR_CYCLING
			,RTE_ACTIVITY_MOUNTAIN_BIKING
			,RTE_ACTIVITY_PEDESTRIAN_WALKING
			,RTE_ACTIVITY_HIKING
			,RTE_ACTIVITY_MOUNTAINEERING
			,RTE_ACTIVITY_ATV_OFF_ROAD
			;
			public static final EnumSetting<RouteActivity> Setting = new EnumSetting<RouteActivity>(
					SettingType.PROFILE, 
					"route_activity", 
					RTE_ACTIVITY_DIRECT );
		}	
		
	public enum RouteCalcMethod
	{
		RTE_CALC_MTHD_FASTEST				// Calculate time optimal route
		,RTE_CALC_MTHD_SHORTEST				// Calculate distance optimal route
		,RTE_CALC_MTHD_LESS_FUEL			// Calculate fuel optimal route
		,RTE_CALC_MTHD_UNKNOWN				// Unknown calculation method
		,RTE_CALC_MTHD_OFF_ROAD				// Off road calc
		,RTE_CALC_MTHD_NOT_CALCULATED       // None
		,RTE_CALC_MTHD_MIN_ASCENT			// Min Climb method
		;

		/**
		 * Picks the default for each list index: index 7 is RTE_ACTIVITY_HIKING and yields
		 * RTE_CALC_MTHD_SHORTEST, while index 1 is RTE_ACTIVITY_AUTOMOBILE and yields
		 * RTE_CALC_MTHD_FASTEST. An index outside 0 to 9 throws ArrayIndexOutOfBoundsException
		 * before the switch is reached.
		 */
		private static final AbstractListDefaults<RouteCalcMethod> defaults= new AbstractListDefaults<RouteCalcMethod>() {
			public RouteCalcMethod getDefaultAtIndex(int i) {
				RouteActivity activity = RouteActivity.values()[i];
				switch ( activity ) {
				case RTE_ACTIVITY_ATV_OFF_ROAD:
				case RTE_ACTIVITY_HIKING:
				case RTE_ACTIVITY_MOUNTAINEERING:
				case RTE_ACTIVITY_MOUNTAIN_BIKING:
				case RTE_ACTIVITY_PEDESTRIAN_WALKING:
					return RTE_CALC_MTHD_SHORTEST;
				case RTE_ACTIVITY_AUTOMOBILE:
				case RTE_ACTIVITY_CYCLING:
				case RTE_ACTIVITY_DIRECT:
				case RTE_ACTIVITY_MOTORCYCLE:
				case RTE_ACTIVITY_TOUR_CYCLING:
				// Any activity not named in the cases above also falls back to the fastest method.
				default:
					return RTE_CALC_MTHD_FASTEST;
				}						
			}

		};
		public static final ActivityEnumSetting<RouteCalcMethod> Setting = new ActivityEnumSetting<RouteCalcMethod>(defaults);
		
	}
	
	public static final ActivityBooleanSetting CalcMethodPromptedSetting = 
		new ActivityBooleanSetting( "calc_method_prompted", false );
	
	public static final BooleanSetting
		CalcMethodBasedOnActivitySetting = 
			new BooleanSetting( SettingType.PROFILE, "calc_methd_based_on_activity", false );
		
	/**
	 * Holds a calculation method as its ordinal, so the default is 0 (RTE_CALC_MTHD_FASTEST), and
	 * reordering RouteCalcMethod changes the meaning of values already saved.
	 */
	public static final IntSetting
		ActivityPromptedCalcMethodSetting =
			new IntSetting( SettingType.PROFILE, 
					"ActivityPromptedCalcMethodSetting", 
					RouteCalcMethod.RTE_CALC_MTHD_FASTEST.ordinal() );
	
	/**
	 * Each value is a bit flag, so several avoidances combine with OR into one int:
	 * AVOID_FIELD_U_TURN | AVOID_FIELD_TOLLROADS gives 0x05, and AVOID_FIELD_DEFAULTS is 0 with no
	 * bits set. Declaration order does not follow bit order (MAJOR_HIGHWAYS 0x08 comes before
	 * TOLLROADS 0x04), so build masks with getValue(), not ordinal().
	 */
	public enum AvoidanceFieldType
	{
		AVOID_FIELD_DEFAULTS		(0)
		,AVOID_FIELD_U_TURN 		(0x01)
		,AVOID_FIELD_HIGHWAYS		(0x02)
		,AVOID_FIELD_MAJOR_HIGHWAYS	(0x08)
		,AVOID_FIELD_TOLLROADS		(0x04)
		,AVOID_FIELD_TRAFFIC		(0x10)
		,AVOID_FIELD_FERRIES		(0x20)
		,AVOID_FIELD_CARPOOL_LANES	(0x40)
		,AVOID_FIELD_UNPAVED_ROADS	(0x80)
		,AVOID_FIELD_CLIMBING		(0x100)
		,AVOID_FIELD_NARROW_PATHS	(0x200)
		,AVOID_FIELD_ENVIRONMENTAL_ZONE (0x400)	
		;
		
		private static final AbstractListDefaults<Integer> defaults= new AbstractListDefaults<Integer>()
		{
			@Override
			public Integer getDefaultAtIndex(int i)
			{
				// The index must name an activity; every activity defaults to no avoidances
				RouteActivity activity = RouteActivity.values()[i];
				return 0;
			}					
		};
		
		/**
		 * Stores the combined mask for each activity under "AvoidanceField", indexed by
		 * RouteActivity ordinal.
		 */
		public final static ActivityIntSetting Setting = new ActivityIntSetting("AvoidanceField", defaults);

        private AvoidanceFieldType(int value)
        {
            this.value = value;
        }
        
        public int getValue()
        {
            return value;
        }
        int value;
	}
	
	public enum RouteRecalcMode
	{
		RTE_RECALC_PROMPTED	// Prompt user with option to recalculate
		,RTE_RECALC_AUTO	// Automatically recalculate (Default)
		,RTE_RECALC_OFF		// Neither prompt nor recalculate
		;
		
		/**
		 * Built from the single value RTE_RECALC_AUTO instead of an index-based defaults object
		 * like the ones RouteCalcMethod and AvoidanceFieldType use.
		 */
		public final static ActivityEnumSetting<RouteRecalcMode> Setting = 
			new ActivityEnumSetting<RouteRecalcMode>(RouteRecalcMode.RTE_RECALC_AUTO);
	}
	
	public static final IntSetting 
		NamedTrailIdSetting = 
			new IntSetting( SettingType.PROFILE, "NamedTrailIdSetting", 0);

	public enum RouteDirectTransition
	{
		RTE_TRANSITION_AUTO			// Automatically go to next point
		,RTE_TRANSITION_MANUAL		// User generates the transition event
		,RTE_TRANSITION_DISTANCE	// User entered distance from waypoint
		;
		public static final EnumSetting<RouteDirectTransition> Setting 
		= new EnumSetting<RouteDirectTransition>(SettingType.PROFILE,
									"route_direct_transition",
									RTE_TRANSITION_AUTO);
	}	
			
	/**
	 * The constructor is package-private, so only code in this package creates these;
	 * getForActivity and setForActivity pass activity.ordinal() as the list index.
	 */
	static public class ActivityBooleanSetting extends BooleanListSetting
	{
		ActivityBooleanSetting(String sSetting, boolean oDefault) {
			super(SettingType.PROFILE,
					sSetting,
					oDefault);			
		}
		public  boolean getForActivity(Context context, RouteActivity activity )
		{
			return getAtIndex( context, activity.ordinal() );
		}
		public  void setForActivity(Context context, RouteActivity activity, boolean oVal)
		{
			setAtIndex(context, activity.ordinal(), oVal);
		}
	}
	
	/**
	 * Both constructors fix the scope to PROFILE: one takes a single default value, the other an
	 * index-based defaults object such as RouteCalcMethod's.
	 */
	static public class ActivityEnumSetting<T extends Enum<T>> extends EnumListSetting<T>
	{
		ActivityEnumSetting(T defaultVal) {
			super(SettingType.PROFILE, defaultVal );
		}
		
		ActivityEnumSetting(AbstractListDefaults<T> defaults) {
			super(SettingType.PROFILE, defaults);
		}
		public T getForActivity(Context context, RouteActivity activity )
		{
			return getAtIndex( context, activity.ordinal() );
		}
		public void setForActivity(Context context, RouteActivity activity, T oVal)
		{
			setAtIndex(context, activity.ordinal(), oVal);
		}
	}
	
	/**
	 * Requires an index-based defaults object; AvoidanceFieldType.Setting passes one that returns
	 * 0 for every activity.
	 */
	static public class ActivityIntSetting extends IntListSetting
	{
		ActivityIntSetting(String sSetting, AbstractListDefaults<Integer> defaults) {
			super(SettingType.PROFILE,
					sSetting,
					defaults);			
		}
		
		public  int getForActivity(Context context, RouteActivity activity )
		{
			return getAtIndex( context, activity.ordinal() );
		}
		public  void setForActivity(Context context, RouteActivity activity, int oVal)
		{
			setAtIndex(context, activity.ordinal(), oVal);
		}
	}
}
