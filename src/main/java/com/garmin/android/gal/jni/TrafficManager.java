package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.framework.util.AsyncTask;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.TrafficAlertInfo;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.gal.objs.TrafficIncident;
import com.garmin.android.gal.service.ServiceManager;

import java.util.concurrent.Callable;

/**
 * TrafficManager provides an interface into device traffic information.
 */
public class TrafficManager
{
   protected static final String TAG = TrafficManager.class.getName();
   private static final boolean DEBUG = false;

   // element index of traffic route
   public static final int UDB_TRAFFIC_RTE_IDX = 14;

   /**
    * Enum which defines the possible routes which can be tracked.
    */
   public enum TrafficTrackedRteId {
      /**
       * Constants are numbered by declaration order: ALTERNATE 0, ORIGINAL 1, AUTO_SWITCH 2. This
       * makes CNT's ordinal 3, equal to the number of constants before it. Adding a route id above
       * CNT keeps that relation.
       */
      TRF_TRACKED_RTE_ALTERNATE,
      TRF_TRACKED_RTE_ORIGINAL,
      TRF_TRACKED_RTE_AUTO_SWITCH,
      TRF_TRACKED_RTE_CNT,
      TRF_TRACKED_RTE_INVALID
   }

   /**
    * Enum which defines the possible traffic providers.
    */
   public enum TrafficProvider {

      /**
       * The ordinal is the number exchanged with the service. addTrafficEvents sends it, and
       * getTrafficProvider indexes values() with the returned number, so RDS is 1 and TEST is 4.
       * Reordering or inserting constants changes which provider a number means.
       */
      TRF_DATA_PROVIDER_SOURCE_XM,
      TRF_DATA_PROVIDER_SOURCE_RDS,
      TRF_DATA_PROVIDER_SOURCE_GO,
      TRF_DATA_PROVIDER_SOURCE_MSN_DIRECT,
      TRF_DATA_PROVIDER_SOURCE_TEST,
      TRF_DATA_PROVIDER_SOURCE_INVALID
   }

   /**
   * Enum which defines the possible traffic provider types.
   */
   public enum TrafficProviderType {
      /**
       * These ordinals are exchanged with the service in the same way as TrafficProvider, so
       * UNKNOWN is 0 and the order must not change.
       */
      TRF_PROVIDER_UNKNOWN,
      TRF_PROVIDER_NAVTEQ,
      TRF_PROVIDER_YANDEX,
      TRF_PROVIDER_SIRIUS,
      TRF_PROVIDER_NAVICOM,
      TRF_PROVIDER_CHINA,
      TRF_PROVIDER_TAIWAN
   }

   /**
    * Adds traffic event data to the traffic module. Empty or null data is
    * ignored.
    * @param aTrafficData Raw TMC traffic data.
    * @param aProvider Provider which the traffic data came from.
    * @param aProviderType
    * @param aExtras custom extra information query
    */
   public static AsyncTask<Void> addTrafficEvents(final byte[] aTrafficData,
                                                  final TrafficProvider aProvider,
                                                  final TrafficProviderType aProviderType,
                                                  final byte[] aExtras)
   {
      // call() declares RemoteException and GarminServiceException and lets them leave the
      // callable instead of catching them here. The same holds for the other callables in this
      // class.
      Callable<Void> callable = new Callable<Void>()
      {
         @Override
         public Void call() throws RemoteException, GarminServiceException
         {
            // Null or zero-length data returns without contacting the service, so nothing is added
            // and the task result is null. aExtras is not checked.
            if ((aTrafficData != null) && (aTrafficData.length > 0))
            {
               // aProvider and aProviderType are dereferenced only here. A null one therefore
               // fails only when there is data to send, as a NullPointerException from call().
               ServiceManager.getService().addTrafficEvents(aTrafficData,
                                                            aProvider.ordinal(),
                                                            aProviderType.ordinal(),
                                                            aExtras);
            }

            return null;
         }
      };

      return new AsyncTask<Void>(callable, null/*handler*/);
   }

   /**
    * A test method which calls into native to add traffic test events.
    */
   public static AsyncTask<Void> addTestTrafficEvents()
   {
      Callable<Void> callable = new Callable<Void>()
      {
         @Override
         public Void call() throws RemoteException, GarminServiceException
         {
            ServiceManager.getService().addTestTrafficEvents();

            return null;
         }
      };

      return new AsyncTask<Void>(callable, null/*handler*/);
   }

   /**
    * Requests the traffic alert data to show on the map.
    * @return task whose result is always null.
    */
   public static AsyncTask<TrafficAlertInfo> getTrafficAlertInfo()
   {
      Callable<TrafficAlertInfo> callable = new Callable<TrafficAlertInfo>()
      {
         @Override
         public TrafficAlertInfo call() throws RemoteException, GarminServiceException
         {
            ServiceManager.getService().getTrafficAlertInfo();

            return null;
         }
      };

      return new AsyncTask<TrafficAlertInfo>(callable, null/*handler*/);
   }

   /**
    * Gets an iterator to traffic events.
    * @param aMaxCount Maximum number of traffic events which should be
    * returned.
    * @param aPosn Semicircle center position to show traffic events around.
    * @return An iterator to traffic events.
    */
   public static GalIteratorAsyncTask<TrafficIncident>
      getTrafficEvents(final int aMaxCount,
                       final SemiCirclePosition aPosn,
                       ISearchResultListener<TrafficIncident> listener)
   {
      return new GalIteratorAsyncTask<TrafficIncident>(listener,
                                                       TrafficIncident.class)
      {
         @Override
         public ResultIterator getIterator()
         {
            // Any service failure is swallowed and leaves itr null, so getIterator returns null
            // and the cause is not logged.
            ResultIterator itr = null;
            try
            {
               // The service takes the position first and the count second, the reverse of this
               // method's parameter order.
               itr = ServiceManager.getService().getTrafficEvents(aPosn, aMaxCount);
            }
            catch (RemoteException ex)
            {
            }
            catch (GarminServiceException ex)
            {
            }

            return itr;
         }
      };
   }

   /**
    * Gets an iterator for each traffic detail along a road.
    * @param aRoadName Name of road this request is being issued for.
    * @return Iterator of the traffic details.
    */
   public static GalIteratorAsyncTask<TrafficDetail>
      getTrafficOnRoad(final String aRoadName,
                       ISearchResultListener<TrafficDetail> listener)
   {
      return new GalIteratorAsyncTask<TrafficDetail>(listener, TrafficDetail.class)
      {
         @Override
         public ResultIterator getIterator()
         {
            // As in getTrafficEvents, either exception leaves a null iterator.
            ResultIterator itr = null;
            try
            {
               itr = ServiceManager.getService().getTrafficOnRoad(aRoadName);
            }
            catch (RemoteException ex)
            {
            }
            catch (GarminServiceException ex)
            {
            }

            return itr;
         }
      };
   }

   /**
    * Gets an iterator for each traffic detail along the current route.
    * @return Iterator of the traffic details.
    */
   public static GalIteratorAsyncTask<TrafficDetail>
      getTrafficOnRoute(ISearchResultListener<TrafficDetail> listener)
   {
      return new GalIteratorAsyncTask<TrafficDetail>(listener, TrafficDetail.class)
      {
         @Override
         public ResultIterator getIterator()
         {
            // As in getTrafficEvents, either exception leaves a null iterator.
            ResultIterator itr = null;
            try
            {
               itr = ServiceManager.getService().getTrafficOnRoute();
            }
            catch (RemoteException ex)
            {
            }
            catch (GarminServiceException ex)
            {
            }

            return itr;
         }
      };
   }

   /**
    * Gets the traffic country idx by the position
    * @param aPosition Position used for searching
    * @return traffic country id
    */
   public static AsyncTask<Integer>
      getTrafficCountryId(final SemiCirclePosition aPosition)
   {
      Callable<Integer> callable = new Callable<Integer>()
      {
         @Override
         public Integer call() throws RemoteException, GarminServiceException
         {
            // The service's int is boxed and returned unchanged, with no mapping to an enum.
            return ServiceManager.getService().
               getTrafficCountryId(aPosition);
         }
      };

      return new AsyncTask<Integer>(callable, null/*handler*/);
   }

   /**
    * Tells the traffic manager to avoid the passed in traffic object.
    * @param aEventId Traffic event to avoid.
    */
   public static AsyncTask<Void> avoidTrafficDetail(final int aEventId)
   {
      Callable<Void> callable = new Callable<Void>()
      {
         @Override
         public Void call() throws RemoteException, GarminServiceException
         {
            ServiceManager.getService().avoidTrafficDetail(aEventId);

            return null;
         }
      };

      return new AsyncTask<Void>(callable, null/*handler*/);
   }

   /**
    * Gets the traffic provider.
    * @returns Traffic provider.
    */
   public static AsyncTask<TrafficProvider> getTrafficProvider()
   {
      Callable<TrafficProvider> callable = new Callable<TrafficProvider>()
      {
         @Override
         public TrafficProvider call() throws RemoteException, GarminServiceException
         {
            int value = ServiceManager.getService().getTrafficProvider();

            // A value outside 0..5 throws ArrayIndexOutOfBoundsException from call().
            return TrafficProvider.values()[value];
         }
      };

      return new AsyncTask<TrafficProvider>(callable, null/*handler*/);
   }

   /**
   * Gets the custom traffic extra data. This data is supplemental data.
   * @returns Custom traffic extra data.
   */
   public static AsyncTask<int[]> getTrafficExtras()
   {
      Callable<int[]> callable = new Callable<int[]>()
      {
         @Override
         public int[] call() throws RemoteException, GarminServiceException
         {
            return ServiceManager.getService().getTrafficExtras();
         }
      };

      return new AsyncTask<int[]>(callable, null/*handler*/);
   }

   /**
    * Gets whether or not the traffic data is currently available.
    * @returns Whether traffic data is available or not.
    */
   public static AsyncTask<Boolean> isTrafficDataAvailable()
   {
      Callable<Boolean> callable = new Callable<Boolean>()
      {
         @Override
         public Boolean call() throws RemoteException, GarminServiceException
         {
            return ServiceManager.getService().isTrafficDataAvailable();
         }
      };

      return new AsyncTask<Boolean>(callable, null/*handler*/);
   }

   /**
    * Clears the traffic list.
    */
   public static AsyncTask<Void> clearTrafficList()
   {
      Callable<Void> callable = new Callable<Void>()
      {
         @Override
         public Void call() throws RemoteException, GarminServiceException
         {
            ServiceManager.getService().clearTrafficList();
            return null;
         }
      };

      return new AsyncTask<Void>(callable, null/*handler*/);
   }

   /**
    * Gets the traffic provider type.
    * @returns Traffic provider type.
    */
   public static AsyncTask<TrafficProviderType> getTrafficProviderType()
   {
      Callable<TrafficProviderType> callable = new Callable<TrafficProviderType>()
      {
         @Override
         public TrafficProviderType call() throws RemoteException, GarminServiceException
         {
            int value = ServiceManager.getService().getTrafficProviderType();
            // A value outside 0..6 throws ArrayIndexOutOfBoundsException from call().
            return TrafficProviderType.values()[value];
         }
      };

      return new AsyncTask<TrafficProviderType>(callable, null/*handler*/);
   }

   /**
   * Indicates whether traffic has provided an alternate route.
   */
   public static AsyncTask<Boolean> isAlternateRouteAvailable()
   {
      Callable<Boolean> callable = new Callable<Boolean>()
      {
         @Override
         public Boolean call() throws RemoteException, GarminServiceException
         {
            return ServiceManager.getService().isAlternateRouteAvailable();
         }
      };

      return new AsyncTask<Boolean>(callable, null/*handler*/);
   }

   /**
    * Sets whether the application should suppress any traffic output other
    * than flow data (construction, accidents, etc)
    */
   public static AsyncTask<Void> setTrafficFlowOnly(final boolean flowOnly)
   {
      Callable<Void> callable = new Callable<Void>()
      {
         @Override
         public Void call() throws RemoteException, GarminServiceException
         {
            ServiceManager.getService().setTrafficFlowOnly(flowOnly);

            return null;
         }
      };

      return new AsyncTask<Void> (callable, null/*handler*/);
   }

   /**
    * Locks or unlocks the traffic data in its current state.
    * @param lockTraffic: 'true' to lock the traffic and 'false' to unlock
    */
   public static void lockTraffic(boolean lockTraffic)
   {
      try {
         // This call is synchronous. Failures are printed and dropped, so the caller gets no sign
         // that the lock state did not change.
         ServiceManager.getService().lockTraffic(lockTraffic);
      }
      catch (RemoteException  e) { e.printStackTrace(); }
      catch (GarminServiceException e) { e.printStackTrace(); }
   }

   /**
    * Returns whether the traffic alternate route is faster than the current route
    */
   public static boolean isTrafficAlternateRouteFaster()
   {
      // false is also the result on failure, so a failed call reads the same as "not faster".
      boolean returnval = false;
      try {
         returnval = ServiceManager.getService().isTrafficAlternateRouteFaster();
      }
      catch (RemoteException e) { e.printStackTrace(); }
      catch (GarminServiceException e) { e.printStackTrace(); }

      return returnval;
   }

   /**
    * Returns the time saved by traffic when selecting the alternate route
    * @return the time saved, or 0 if it could not be retrieved
    */
   public static int getTrafficAlternateRouteTimeSaved()
   {
      // 0 is also the result on failure, so it cannot be told apart from no time saved.
      int returnval = 0;
      try {
         returnval = ServiceManager.getService().getTrafficAlternateRouteTimeSaved();
      }
      catch (RemoteException e) { e.printStackTrace(); }
      catch (GarminServiceException e) { e.printStackTrace(); }

      return returnval;
   }
}
