package com.garmin.android.gal.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.objs.Event.Type;
import com.garmin.android.gal.objs.EventHandler;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.NavState;

import java.util.ArrayList;
import java.util.List;

/**
 * Used for maintaining navigation status while navigation is running.
 */
public class NavigationService extends Service
{
  /**
   * Broadcast intent that may be registered for to receive updates about
   * navigation status.
   */
  public static final String ACTION_NAV_STATE_UPDATE = "com.garmin.roadrunner.NAV_STATE_UPDATE";
  /**
   * Service action that stops navigation.
   */
  public static final String ACTION_STOP_NAVIGATION = "com.garmin.roadrunner.STOP_NAV";
  private static final int NOTIFICATION      = 2000;
  // Update rate for checking navigation status
  private static final int NAV_UPDATE_RATE_MS = 1000;

  // Instance
  private static EventHandler sEventHandler;
  /**
   * Set in onCreate and cleared in onDestroy, so it is non-null only while the service is alive;
   * the update loop checks it before each tick.
   */
  private static NavigationService sInstance = null;

  //
  // Route dialog
  //
  private static boolean dialogShown = false;

  private static void showDialog()
  {
  }

  private static void routeCalcDone(int result)
  {
  }

  private static void routeBkgdCalcDone(int result)
  {
  }

  /**
   * Registers for five event types, but sHandler acts only on init-done and state-change; the
   * other types fall to the default branch.
   */
  public static void initialize(Context context)
  {
    List<Type> events = new ArrayList<Type>(3);
    events.add(Type.TYPE_GAL_INIT_DONE);
    events.add(Type.TYPE_NAV_STATE_CHANGE);
    events.add(Type.TYPE_NAV_RTE_CALC_STARTED);
    events.add(Type.TYPE_NAV_RTE_IS_NAVIGATING);
    events.add(Type.TYPE_NAV_OFF_ROUTE);
    sEventHandler = new EventHandler(sHandler, events);
    GalEventManager.registerHandler(sEventHandler);
  }
  
  /**
   * Any nonzero nav state starts the service and zero stops it. Starting a service that is already
   * running only delivers another onStartCommand, so repeated state changes do not create a second
   * instance.
   */
  private static void updateServiceBasedOnState(Context context, int navState)
  {
     Intent intent = new Intent(context, NavigationService.class);
     if (navState != NavState.STATE_INACTIVE)
     {
        context.startService(intent);
     }
     else
     {
        context.stopService(intent);
     }
  }

  /**
   * Call to start the navigation service.
   * @param parent - Parent context from which to start the service.
   */
  public static void startNavigation(Context parent)
  {
     Intent intent = new Intent(parent, NavigationService.class);
     parent.startService(intent);
  }

  /**
   * Call to stop the navigation service.
   * @param parent - Parent context from which to stop the service.
   */
   public static void stopNavigation(Context parent)
   {
      Intent intent = new Intent(parent,NavigationService.class);
      parent.stopService(intent);
   }

  /** Manager for navigation WakeLock so that navigation can continue when the screen
   * is off */
  private PowerManager.WakeLock mWakeLock;
  private android.os.PowerManager.WakeLock mExternalPowerWakeLock;
  private BroadcastReceiver mExternalPowerReceiver = new BroadcastReceiver()
  {
    @SuppressLint("Wakelock")
    @Override
    public void onReceive(Context context, Intent intent)
    {
      if(intent.getAction().equals(Intent.ACTION_POWER_CONNECTED))
      {
         updateExternalPowerWakelock(true);
      }
      else if(intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED))
      {
         // unlock the CPU if the device is unplugged so it can go to sleep
         updateExternalPowerWakelock(false);
      }
    }
  };
  private RemoteViews mRemoteViews;

  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
     // The intent is null when the system restarts the service after killing it, because of
     // START_STICKY below.
     if (intent != null && ACTION_STOP_NAVIGATION.equals(intent.getAction()))
     {
        stop();
     }
     return Service.START_STICKY;
  }

  @Override
  public void onCreate()
  {
    sInstance = this;
    PowerManager powerMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
    // A partial wake lock keeps the CPU running with the screen off for the service's whole
    // lifetime; onDestroy releases it.
    mWakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Navigation");
    mWakeLock.acquire();

    // get the state of the device so we don't allow it to sleep
    Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    // Registering a null receiver returns the sticky battery intent. A missing extra gives -1, and
    // anything other than AC or USB, including -1, counts as no external power.
    int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    boolean externalPower = (chargePlug == BatteryManager.BATTERY_PLUGGED_AC)
          || (chargePlug == BatteryManager.BATTERY_PLUGGED_USB);

    // Sets the initial lock state, since connect and disconnect broadcasts arrive only on later
    // changes.
    updateExternalPowerWakelock(externalPower);

    // setup listeners for power events
    IntentFilter broadIntent = new IntentFilter();
    broadIntent.addAction(Intent.ACTION_POWER_CONNECTED);
    broadIntent.addAction(Intent.ACTION_POWER_DISCONNECTED);
    registerReceiver(mExternalPowerReceiver, broadIntent);

    updateNotification();

    // Starts the one-second update loop; each tick schedules the next one.
    sNavUpdateHandler.sendEmptyMessageDelayed(0, NAV_UPDATE_RATE_MS);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    mWakeLock.release();
    stopForeground(true); // Call stopForeground on leaving service.
    unregisterReceiver(mExternalPowerReceiver);
    if(null != mExternalPowerWakeLock)
    {
      mExternalPowerWakeLock.release();
    }
    // Drops any pending tick. Clearing sInstance below also ends the loop, because a tick
    // reschedules only while it is set.
    sNavUpdateHandler.removeCallbacksAndMessages(null);
    sInstance = null;
  }

  /**
   * Used to register listener for broadcast events related to navigation status.
   * @param context - The context to register with (typically an application context)
   * @param receiver - The receiver that will receive broadcast intents.
   */
  public static void registerForBroadcasts(Context context, BroadcastReceiver receiver)
  {
    IntentFilter filter = new IntentFilter(ACTION_NAV_STATE_UPDATE);
    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
  }

  /**
   * Used to unregister the receiver that had previously been set using
   * {@link #registerForBroadcasts(Context, BroadcastReceiver)}.
   * @param context - The context to unregister with (typically an application context)
   * @param receiver - The receiver that will stop receiving broadcast intents.
   */
  public static void unregisterForBroadcasts(Context context, BroadcastReceiver receiver)
  {
    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
  }

  private void sendStatusChange()
  {
    Intent intent = new Intent(ACTION_NAV_STATE_UPDATE);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  private static final Handler sHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
       // Maps the message code back to the event type it was registered for.
       Type type = GalEventManager.getEvent(msg.what);
       switch(type)
       {
       case TYPE_GAL_INIT_DONE:
       case TYPE_NAV_STATE_CHANGE:
          try
          {
             // If no service is set, getService throws and the running state stays unchanged.
             updateServiceBasedOnState(NavigationApplication.getAppContext(),ServiceManager.getService().getNavState());
          }
          catch(RemoteException e)
          {
             e.printStackTrace();
          }
          catch(GarminServiceException e)
          {
             e.printStackTrace();
          }
          break;
       default:
          break;
       }
    }
  };

  // Update navigation status every second when navigating
  private static Handler sNavUpdateHandler = new Handler()
  {
     @Override
     public void handleMessage(Message msg)
     {
        if (sInstance != null)
        {
           sInstance.updateNotification();
           sInstance.sendStatusChange();

           sendEmptyMessageDelayed(0, NAV_UPDATE_RATE_MS);
        }
     }
  };

  /**
   * This does not stop the service itself; that is left to updateServiceBasedOnState once a zero
   * nav state is reported.
   */
  private void stop()
  {
     try
     {
        NavigationManager.stopNavigating();
        sendStatusChange();
     }
     catch(GarminServiceException e)
     {
        e.printStackTrace();
     }
  }

  private void updateNotification()
  {
  }

  @SuppressLint("Wakelock")
  private void updateExternalPowerWakelock(boolean enable)
  {
    // Any existing lock is released before a new one is acquired, so repeated connect events never
    // hold more than one full wake lock.
    if (enable)
    {
      if(mExternalPowerWakeLock != null)
      {
        mExternalPowerWakeLock.release();
        mExternalPowerWakeLock = null;
      }
      PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
      mExternalPowerWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "NavExternalPower");
      mExternalPowerWakeLock.acquire();
    }
    else
    {
      // This is a no-op when no lock is held, so a disconnect without an earlier connect is
      // harmless.
      if(mExternalPowerWakeLock != null)
      {
        mExternalPowerWakeLock.release();
        mExternalPowerWakeLock = null;
      }
    }
  }
}
