package com.garmin.android.framework.util;

public final class R {
 

  public static final class xml
  {
    public static final int country_address_format = 2131034118;
  }

  public static final class string
  {
    public static final int feet = 2131361856;
    public static final int ft = 2131361848;
    public static final int kilometers = 2131361854;
    public static final int km = 2131361849;
    public static final int kph = 2131361851;
    public static final int m = 2131361850;
    public static final int meters = 2131361855;
    public static final int mi = 2131361847;
    public static final int miles = 2131361853;
    public static final int mph = 2131361852;
    public static final int direction_w = 2131361842;
    public static final int direction_sw = 2131361845;
    public static final int direction_se = 2131361844;
    public static final int direction_s = 2131361840;
    public static final int direction_nw = 2131361846;
    public static final int direction_ne = 2131361843;
    public static final int direction_n = 2131361839;
    public static final int direction_e = 2131361841;

    public static final int hemisphere_northern = 2131361857;
    public static final int hemisphere_southern = 2131361858;
    public static final int hemisphere_eastern = 2131361859;
    public static final int hemisphere_western = 2131361860;

    public static final int seconds_remaining = 2131361837;
    public static final int minutes_remaining = 2131361836;
    public static final int hours_remaining = 2131361835;
    public static final int days_remaining = 2131361834;
    public static final int unknown = 2131361838;
  }
}
