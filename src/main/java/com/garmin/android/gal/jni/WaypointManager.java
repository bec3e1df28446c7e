package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.BmpSymbol;
import com.garmin.android.gal.objs.CommentAttribute;
import com.garmin.android.gal.objs.ElevationDepthAttribute;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.UdbDataAttribute;
import com.garmin.android.gal.objs.Waypoint;
import com.garmin.android.gal.service.ServiceManager;

/**
 * WaypointManager provides an interface to waypoint storage and information.
 */
public class WaypointManager
{
   private WaypointManager()
   {
   }

   /**
    * Provides an iterator for all waypoint points.
    *
    * @param search Search string to match on waypoints
    * @param posn   Position to prioritize the search on
    * @return iterator to search results
    */
   public static GalIteratorAsyncTask<SearchResult> findWaypoints(final String search,
                                                                  final SemiCirclePosition posn,
                                                                  final int flogIdx,
                                                                  ISearchResultListener<SearchResult> listener)
   {
      return new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class)
      {
         @Override
         public ResultIterator getIterator()
         {
           // Either exception yields a null iterator. Nothing is logged here, unlike the other
           // methods in this class.
           ResultIterator iterator;
            try {
               iterator = ServiceManager.getService().findWaypoints(search, posn, flogIdx);
            }
            catch (RemoteException e) { iterator = null; }
            catch (GarminServiceException e) { iterator = null; }

            return iterator;
         }
      };
   }

   /**
    * Creates a search result for a waypoint.
    *
    * @param wptIdx waypoint index
    * @return waypoint search result
    */
   public static SearchResult createWaypointSearchResult(int wptIdx)
   {
      SearchResult wptResult = null;
      try {
         // A failed call leaves wptResult null.
         wptResult = ServiceManager.getService().createWaypointSearchResult(wptIdx);
      }
      catch (RemoteException e) {e.printStackTrace(); }
      catch (GarminServiceException e) { e.printStackTrace(); }

      return wptResult;
   }

   /**
    * @param place place to create waypoint from
    * @param name  name to give the place which is converted to a waypoint
    * @return index of the new waypoint, or 0xffff on failure
    */
   public static int createNewWaypointFromPlace(Place place, String name)
   {
      // All fields are filled from the place before the service is called. The attribute lookups
      // therefore run even if the call then fails.
      Waypoint pWaypoint = new Waypoint();

      pWaypoint.setName(name);
      pWaypoint.setIdx(UdbDataAttribute.getUdbWptIdx(place));
      // Every waypoint made here gets the blue flag symbol, whatever symbol the place carries.
      pWaypoint.setSymbol(BmpSymbol.BitmapHandleType.BMP_SYM_BLUE_FLAG);
      pWaypoint.setAltitude(ElevationDepthAttribute.getElevation(place));
      // Latitude and longitude go to SemiCirclePosition exactly as the place returns them. This
      // method does no conversion.
      pWaypoint.setPosition(new SemiCirclePosition(place.getLat(),
              place.getLon()));
      pWaypoint.setComment(CommentAttribute.getComment(place));

      int returnIdx;
      try {
         returnIdx = ServiceManager.getService().newWaypoint(pWaypoint);
      } catch (RemoteException e) {
         e.printStackTrace();
         // Both failure paths set 0xffff (65535), the sentinel named in the method comment. A
         // caller cannot tell which exception occurred.
         returnIdx = UdbDataAttribute.INV_UDB_WPT_IDX;
      } catch (GarminServiceException e) {
         e.printStackTrace();
         returnIdx = UdbDataAttribute.INV_UDB_WPT_IDX;
      }
      return returnIdx;
   }

   /**
    * Deletes a waypoint.
    *
    * @param wptIdx waypoint index to delete
    * @return success
    */
   public static boolean deleteWaypoint(int wptIdx)
   {
      boolean success;
      try {
         // false covers both a delete refused by the service and a call that threw.
         success = ServiceManager.getService().deleteWaypoint(wptIdx);
      }
      catch (RemoteException e) {
         e.printStackTrace();
         success = false;
      }
      catch (GarminServiceException e) {
         e.printStackTrace();
         success = false;
      }
      return success;
   }

   /**
    * Export a waypoint to a file.
    *
    * @param wptIdx   waypoint index to export
    * @param filepath file path to exported waypoint
    * @return success
    */
   public static boolean exportWaypoint(int wptIdx, String filepath)
   {
      boolean success;

      try {
         // As in deleteWaypoint, false means either that the service reported failure or that the
         // call threw.
         success = ServiceManager.getService().exportWaypoint(wptIdx, filepath);
      }
      catch (RemoteException e) {
            e.printStackTrace();
            success = false;
         }
      catch (GarminServiceException e) {
         e.printStackTrace();
         success = false;
      }
      return success;
   }
}
