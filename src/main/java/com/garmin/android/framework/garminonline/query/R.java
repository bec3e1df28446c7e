package com.garmin.android.framework.garminonline.query;

/**
 * Auto-generated stub for R.java
 */
public final class R {

	public static final class xml {
        public static final int country_address_format = 0x7f050006;
    }

    public static final class string {
    	public static final int app_name = 0x7f0a001a;
    	
    	public static final int days_remaining = 0x7f0a002a;
    	public static final int hours_remaining = 0x7f0a002b;
    	public static final int minutes_remaining = 0x7f0a002c;
    	public static final int seconds_remaining = 0x7f0a002d;
    	public static final int unknown = 0x7f0a002e;
    	public static final int direction_n = 0x7f0a002f;
    	public static final int direction_s = 0x7f0a0030;
    	public static final int direction_e = 0x7f0a0031;
    	public static final int direction_w = 0x7f0a0032;
    	public static final int direction_ne = 0x7f0a0033;
    	public static final int direction_se = 0x7f0a0034;
    	public static final int direction_sw = 0x7f0a0035;
    	public static final int direction_nw = 0x7f0a0036;
    	public static final int mi = 0x7f0a0037;
    	public static final int ft = 0x7f0a0038;
    	public static final int km = 0x7f0a0039;
    	public static final int m = 0x7f0a003a;
    	public static final int mph = 0x7f0a003c;
    	public static final int kph = 0x7f0a003b;
    	public static final int miles = 0x7f0a003d;
    	public static final int kilometers = 0x7f0a003e;
    	public static final int meters = 0x7f0a003f;
    	public static final int feet = 0x7f0a0040;
    	public static final int hemisphere_northern = 0x7f0a0041;
    	public static final int hemisphere_southern = 0x7f0a0042;
    	public static final int hemisphere_eastern = 0x7f0a0043;
    	public static final int hemisphere_western = 0x7f0a0044;
	}

}
