/*
 * Unboxes wrapper values, mapping a null Integer, Long or Short to 0 and a null Boolean to false,
 * so callers can skip their own null checks.
 */
package com.garmin.android.framework.util;

public class RefTypesUtil {

  static public int getRefIntegerValue(final Integer integer) {
    return integer == null ? 0 : integer.intValue();
  }

  static public long getRefLongValue(final Long longValue) {
    return longValue == null ? 0 : longValue.longValue();
  }

  static public boolean getRefBooleanValue(final Boolean booleanValue) {
    return booleanValue == null ? false : booleanValue.booleanValue();
  }

  static public short getRefShortValue(final Short shortValue) {
    return shortValue == null ? 0 : shortValue.shortValue();
  }

}
