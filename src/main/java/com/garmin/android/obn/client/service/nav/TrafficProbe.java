/*
 * Samples accurate GPS fixes into a list of fixed-point probe records, at most one per ten
 * seconds, and runs as a TimerTask whose run empties that list. onLocationChanged and run both
 * synchronize on mTrafficProbeData. Both do nothing when the nav_traffic_probe boolean resource is
 * false, which is read once at construction. asyncTaskComplete receives the outcome of an
 * AsyncTask<String> and only logs failures.
 */
package com.garmin.android.obn.client.service.nav;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.mapdata.MapDataUtil;
import com.garmin.android.obn.client.util.AsyncTask;
import com.garmin.android.obn.client.util.AsyncTaskListener;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

class TrafficProbe extends TimerTask implements AsyncTaskListener<String> {

   private static final String  TAG                                 = "TrafficProbe";
   /**
    * Used as an upper bound: a fix is kept only when its reported accuracy, in metres, is between
    * 0 and 10 inclusive.
    */
   private static final double  TRAFFIC_PROBE_MIN_GPS_ACCURACY      = 10f;
   private static final int     TRAFFIC_PROBE_SAMPLE_FREQENCY       = 10000;                // ms
   public static final int      UPLOAD_FREQUENCY                            = 120000;                // ms


   private List<TrafficProbeDataType> mTrafficProbeData;
   /**
    * Wall-clock time of the last stored sample; it starts at 0, so the first accurate fix is
    * taken.
    */
   private long                 mLastSampleTime;
   private final Context        mContext;
   private final boolean        mEnabled;

   /**
    * One probe record; every field is final and set only by the constructor.
    */
   static class TrafficProbeDataType {

      public final int  mLat;
      public final int  mLon;
      public final long mTimestamp;
      public final int mSpeed;
      public final int mHeading;

      public TrafficProbeDataType( int lat, int lon, long timestamp, int speed, int heading ) {
         mLat = lat;
         mLon = lon;
         mTimestamp = timestamp;
         mSpeed = speed;
         mHeading = heading;
      }
   }

   public TrafficProbe( Context context ) {

      mContext = context;
      mEnabled = context.getResources().getBoolean( R.integer.nav_traffic_probe );
      mTrafficProbeData = new ArrayList<TrafficProbeDataType>();
   }

   public void onLocationChanged( Location location ) {
      if ( !mEnabled )
         return;

      synchronized ( mTrafficProbeData ) {
         // Also rejects negative accuracy values.
         if ( !( location.getAccuracy() >= 0 && location.getAccuracy() <= TRAFFIC_PROBE_MIN_GPS_ACCURACY ) )
            return;

         long currTime = System.currentTimeMillis();
         long difference = currTime - mLastSampleTime;
         // A fix 9,999 ms after the last stored one is dropped; only stored fixes move
         // mLastSampleTime, so rejected fixes never restart the window.
         if ( difference < TRAFFIC_PROBE_SAMPLE_FREQENCY )
            return;

         int lat = SemicircleMath.decmalToSemicircle( location.getLatitude() );
         int lon = SemicircleMath.decmalToSemicircle( location.getLongitude() );
         // Location time is in milliseconds since the epoch; the record keeps whole seconds.
         long timestamp = location.getTime() / 1000;
         // Speed in metres per second, truncated toward zero, so 13.9 becomes 13.
         int speed = (int) location.getSpeed();
         // Scale the bearing in degrees so that 180 degrees maps to 32768.
         int heading = (int) ( ( location.getBearing() * 32768.0f ) / 180 );

         // Heading example: a bearing of 90 gives 16384 and 359 gives 65353.
         TrafficProbeDataType item = new TrafficProbeDataType( lat, lon, timestamp, speed, heading );
         mTrafficProbeData.add( item );

         // Set inside the lock after the add, so the next accepted fix must come at least 10,000
         // ms after this one.
         mLastSampleTime = currTime;
      }

   }

   /**
    * Drops the probe data collected since the last run.
    */
   @Override
   public void run() {

      if ( !mEnabled )
         return;

      // The map set and the simulator flag are read before taking the lock; the flag uses the same
      // key DebugSettings listens to.
      final int mapSetId = MapDataUtil.getMapSet( mContext );

      final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( mContext );
      final boolean gpsSimulatorOn = prefs.getBoolean( "key_gps_simulator", false );

      synchronized ( mTrafficProbeData ) {
         // An empty list is left as it is.
         if ( mTrafficProbeData.size() > 0 ) {


            // With the simulator off on the Australia map set, the field is pointed at a new list;
            // in every other case the same list is emptied in place. Either way the next sample
            // lands in an empty list.
            if ( !gpsSimulatorOn && mapSetId == MapDataUtil.MAP_SET_AUSTRALIA ) {

               // We're done with this set of data, so start making a new list.
               mTrafficProbeData = new ArrayList<TrafficProbeDataType>();
            }
            else {
               mTrafficProbeData.clear();
            }
         }
      }
   }

   @Override
   public void asyncTaskComplete( AsyncTask<? extends String> aTask ) {
      if ( !aTask.isCancelled() ) {
         try {
            // get() rethrows the task's failure, so a failed task reaches the catch; the returned
            // string is ignored.
            aTask.get();
         }
         catch ( Exception e ) {
            Throwable t = e;
            if ( e instanceof ExecutionException ) {
               // ExecutionException wraps what the task threw, so its cause carries the useful
               // message.
               t = e.getCause();
            }
            Log.e( TAG, "Unable get send traffic probe: " + t.getMessage() );
         }
      }
   }

}
