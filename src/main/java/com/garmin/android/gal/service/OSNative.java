package com.garmin.android.gal.service;

/**
 * Static native entry points; the backing native library must be loaded before any call, or the
 * JVM throws UnsatisfiedLinkError.
 */
public class OSNative
{
  /**
   * Initialize Event Listeners
   *
   * @return
   * Returns success of the initialization
   */
  public native static int init();

  /**
   * Register for an event
   *
   * @param eventType
   * Event type
   */
  public native static void registerForEvent(int eventType);

  /**
   * Deregister for an event
   *
   * @param eventType
   * Event type
   */
  public native static void deregisterForEvent(int eventType);
}
