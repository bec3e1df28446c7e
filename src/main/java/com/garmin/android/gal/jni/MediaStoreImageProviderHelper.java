/*
 * Keeps an in-memory index of MediaStore images that have coordinates, and answers bounding-box
 * queries against it. Callers bracket their use with incrementUseCount and decrementUseCount. A
 * positive count starts syncMaps on a Timer, which rebuilds the latitude to longitude to id index
 * in semicircles, publishes it under mLock and asks the service to refresh its points. The
 * cursor's content observer schedules later syncs when images change, spaced relative to the last
 * completed sync.
 */
package com.garmin.android.gal.jni;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.MediaStore;

import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.GarminOsService;
import com.garmin.android.gal.service.ServiceManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class MediaStoreImageProviderHelper {

    static Object mLock = new Object();

    static int mInUseCount = 0;
    static long mLastCompletedSync = 0;
    static boolean mTimerIsScheduled = false;
    /**
     * Set when a sync is wanted but no timer is pending; whichever path schedules a timer clears
     * it.
     */
    static boolean mTimerNeedsToBeScheduled = true;
    static Cursor mCursor;
    /**
     * The outer key is latitude and the inner key longitude, both in semicircles, and the value is
     * the image _ID. syncMaps replaces the whole map rather than editing it.
     */
    static TreeMap<Integer, TreeMap<Integer, Integer> > mSortedMap;

    static ContentObserver mContentObserver = new ContentObserver( new Handler(Looper.getMainLooper()) ) {

        @Override
        public void onChange(boolean selfChange) {
            synchronized (mLock) {
                if( !mTimerIsScheduled ) {
                    if (mInUseCount != 0) {
                        mTimerIsScheduled = true;
                        // The sync runs at least 10 s after the last completed one and at least 5
                        // s from now, e.g. a change 2 s after a sync runs 8 s later.
                        final long nextSyncTime = Math.max(mLastCompletedSync + 10000, System.currentTimeMillis() + 5000);
                        final Date whenToSync = new Date(nextSyncTime);
                        mTimerNeedsToBeScheduled = false;
                        Timer t = new Timer();
                        t.schedule(new SyncMapsTimerTask(), whenToSync);
                    } else {
                        // With no users the cursor is closed, and the flag lets the next
                        // incrementUseCount start a sync at once.
                        mTimerNeedsToBeScheduled = true;
                        if(mCursor != null) {
                            mCursor.close();
                            mCursor = null;
                        }
                    }
                }
            }
        }
    };

    /**
     * The first caller, or the first after a failed sync, starts syncMaps immediately on a new
     * Timer.
     */
    public static void incrementUseCount() {
        synchronized (mLock) {
            ++mInUseCount;
            if( !mTimerIsScheduled && mTimerNeedsToBeScheduled ) {
                mTimerNeedsToBeScheduled = false;
                mTimerIsScheduled = true;
                Timer t = new Timer();
                t.schedule(new SyncMapsTimerTask(), 0);
            }
        }
    }

    /**
     * A count of zero makes a running syncMaps abort at its next row.
     */
    public static void decrementUseCount() {
        synchronized (mLock) {
            --mInUseCount;
        }
    }

    /**
     * Returns flat triples of latitude, longitude and id for swcLat <= lat < necLat and swcLon <=
     * lon < necLon. maxPoints is tested only before each latitude row, so a row is added whole.
     * The result is empty before the first successful sync.
     */
    public static int[] getPointsInBoundingBox(int necLat, int necLon, int swcLat, int swcLon, int maxPoints) {
        ArrayList<Integer> pointData = new ArrayList<Integer>();
        synchronized (mLock) {
            if(mSortedMap != null) {
                Map.Entry<Integer, TreeMap<Integer, Integer> > latEntry = mSortedMap.ceilingEntry(swcLat);
                int numPoints = 0;
                while(latEntry != null && latEntry.getKey() < necLat && numPoints < maxPoints) {
                    Map.Entry<Integer, Integer> longEntry = latEntry.getValue().ceilingEntry(swcLon);
                    while(longEntry != null && longEntry.getKey() < necLon) {
                        ++numPoints;
                        pointData.add(latEntry.getKey()); // lat
                        pointData.add(longEntry.getKey()); // long
                        pointData.add(longEntry.getValue()); // id
                        longEntry = latEntry.getValue().higherEntry(longEntry.getKey());
                    }
                    latEntry = mSortedMap.higherEntry(latEntry.getKey());
                }
            }
        }
        int[] rtn = new int[pointData.size()];
        for(int i = 0; i < pointData.size(); ++i){
            rtn[i] = pointData.get(i);
        }
        return rtn;
    }

    /**
     * With users present, this reopens the cursor and rebuilds the index from rows that have both
     * coordinates. On success it swaps in the new map and then either queues a sync 5 s later or
     * clears the scheduled flag. On failure it resets both flags. The service refresh is requested
     * in every case.
     */
    public static void syncMaps() {
        boolean success = true;
        if (mInUseCount != 0) {
            if(mCursor != null) {
                mCursor.close();
            }
            String[] projection = new String[] {
                    MediaStore.Images.Media.LATITUDE,
                    MediaStore.Images.Media.LONGITUDE,
                    MediaStore.Images.Media._ID,
            };
            mCursor = MediaStore.Images.Media.query(GarminOsService.getAppContext().getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection);
            if (mCursor != null) {
                mCursor.registerContentObserver(mContentObserver);
            } else {
                success = false;
            }
        } else {
            success = false;
        }
        TreeMap<Integer, TreeMap<Integer, Integer> > newMap = new TreeMap<Integer, TreeMap<Integer, Integer> >(); // lat, long
        if( success ) {
            while(mCursor.moveToNext()) {
                if (mInUseCount == 0) {
                    success = false;
                    break;
                }
                // Column indices follow the projection order: 0 is latitude, 1 longitude and 2
                // _ID.
                Float lat = mCursor.isNull(0) ? null : mCursor.getFloat(0);
                if(lat != null) {
                    Float lon = mCursor.isNull(1) ? null : mCursor.getFloat(1);
                    if(lon != null) {
                        Integer id = mCursor.getInt(2);
                        Integer latSemi = SemicircleMath.decmalToSemicircle(lat);
                        Integer lonSemi = SemicircleMath.decmalToSemicircle(lon);
                        TreeMap<Integer, Integer> lonMap = newMap.get(latSemi);
                        if(lonMap == null) {
                            lonMap = new TreeMap<Integer, Integer>();
                            newMap.put(latSemi, lonMap);
                        }
                        // Two images at identical semicircle coordinates keep only the later row's
                        // id.
                        lonMap.put(lonSemi, id);
                    }
                }
            }
        }
        synchronized (mLock) {
            if (success) {
                mLastCompletedSync = System.currentTimeMillis();
                mSortedMap = newMap;
                if( mTimerNeedsToBeScheduled ) {
                    mTimerNeedsToBeScheduled = false;
                    Timer t = new Timer();
                    t.schedule(new SyncMapsTimerTask(), 5000 /* 5 seconds */);
                } else {
                    mTimerIsScheduled = false;
                }
            } else {
                mTimerIsScheduled = false;
                mTimerNeedsToBeScheduled = true;
            }
        }
        try {
            ServiceManager.getService().mapManagerRefreshMSIPoints();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each schedule call creates its own Timer, so syncMaps runs on that timer's thread.
     */
    static class SyncMapsTimerTask extends TimerTask {
        @Override
        public void run() {
            syncMaps();
        }
    };
}
