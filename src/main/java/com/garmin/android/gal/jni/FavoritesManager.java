package com.garmin.android.gal.jni;

import android.location.Address;
import android.os.RemoteException;

import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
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
 * Provides user favorites functionality, including search, retrieve, modify, and save.
 *
 */
public class FavoritesManager {
    public static final int UDB_NMBR_WPTS = 1000;

    /**
     * @param filterString
     *            a filterString to apply favorite filtering; if null, all will be returned
     * @param posRef
     *            reference position for relative distance
     * @return GalIteratorAsyncTask that when executed returns a List of SearchResult objects
     *         sorted from the source position
     */
    public static GalIteratorAsyncTask<SearchResult> findFavoritesByPosition(final String filterString,
            final SemiCirclePosition posRef, ISearchResultListener<SearchResult> listener) {

        // The search is deferred: the service is queried only when the task calls getIterator, not
        // when this method returns. filterString and posRef are captured as final for that later
        // call.
        final GalIteratorAsyncTask<SearchResult> task = new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {

            @Override
            public ResultIterator getIterator() {
                ResultIterator itr = null;
                try {
                    itr = ServiceManager.getService().findFavoritesByPosition(filterString, posRef);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
                // On a service failure this hands null back to the task instead of an iterator.
                return itr;
            }
        };

        return task;
    }

    /**
     *
     * @param filterString
     *            a filterString to apply favorite filtering; if null all will be returned
     * @param posRef
     *            a reference position
     * @param nbrReq
     *            maximum number of results
     * @return GalIteratorAsyncTask that when executed returns a List of SearchResult objects
     *         sorted from the source position
     */
    public static GalIteratorAsyncTask<SearchResult> findFavoritesByPosition(final String filterString,
            final SemiCirclePosition posRef, final int nbrReq, final ISearchResultListener<SearchResult> listener) {

        final GalIteratorAsyncTask<SearchResult> task = new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {

            @Override
            public ResultIterator getIterator() {
                ResultIterator itr = null;
                try {
                    // Same deferred query as the unlimited form, but the service is given nbrReq
                    // as the result cap.
                    itr = ServiceManager.getService().findFavoritesByPositionLimit(filterString, posRef, nbrReq);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
                return itr;
            }
        };

        return task;
    }

    /**
     *
     * @param search
     *            Filter string for performing search
     * @return GalIteratorAsyncTask that when executed returns a List of SearchResult objects
     */
    public static GalIteratorAsyncTask<SearchResult> findFavoritesByName(final String search,
            final ISearchResultListener<SearchResult> listener) {

        final GalIteratorAsyncTask<SearchResult> task = new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {

            @Override
            public ResultIterator getIterator() {
                ResultIterator itr = null;

                try {
                    // Deferred name search; nothing is queried until the task runs.
                    itr = ServiceManager.getService().findFavoritesByName(search);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }

                return itr;
            }
        };

        return task;
    }

    /**
     *
     * @param search
     *            Filter string for performing search
     * @param nbrReq
     *            maximum number of results
     * @return GalIteratorAsyncTask that when executed returns a List of SearchResult objects
     */
    public static GalIteratorAsyncTask<SearchResult> findFavoritesByName(final String search, final int nbrReq,
            final ISearchResultListener<SearchResult> listener) {

        final GalIteratorAsyncTask<SearchResult> task = new GalIteratorAsyncTask<SearchResult>(listener, SearchResult.class) {

            @Override
            public ResultIterator getIterator() {
                ResultIterator itr = null;
                try {
                    // Name search capped at nbrReq results by the service.
                    itr = ServiceManager.getService().findFavoritesByNameLimit(search, nbrReq);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }

                return itr;
            }
        };

        return task;
    }

    /**
     * @param wpt
     *            Waypoint to add to user data base
     * @return 0xFFFF if error, otherwise udb wpt index
     */
    public static int addFavorite(final Waypoint wpt) {

        try {
            return ServiceManager.getService().addFavorite(wpt);
        } catch (RemoteException re) {
            re.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        // The same 0xFFFF sentinel the service uses for errors. Callers must compare against it
        // rather than test for a negative value.
        return UdbDataAttribute.INV_UDB_WPT_IDX;
    }

    /**
     * @param wpt
     *            Waypoint to update in user data base
     * @return True if updated successfully, false otherwise
     */
    public static boolean updateFavorite(final Waypoint wpt) {

        try {
            return ServiceManager.getService().updateFavorite(wpt);
        } catch (RemoteException re) {
            re.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        // A false result covers both a rejected update and a failed service call.
        return false;
    }

    /**
     * @param waypointIndex udb waypoint index
     * @return Waypoint retrieved from udb, returns null upon failure
     */
    public static Waypoint loadFavoriteDetails(final int waypointIndex) {

        try {
            return ServiceManager.getService().loadFavoriteDetails(waypointIndex);
        } catch (RemoteException re) {
            re.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param waypointIndex udb wpt idx to delete
     */
    public static void deleteFavorite(final int waypointIndex) {

        try {
            ServiceManager.getService().deleteFavorite(waypointIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param wptIdx udb waypoint index
     * @return SearchResult of udb wpt identified by parameters
     */
    public static SearchResult createFavoriteSearchResult(final int wptIdx) {

        try {
            return ServiceManager.getService().createFavoriteSearchResult(wptIdx);
        } catch (RemoteException re) {
            re.printStackTrace();
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a waypoint from a Place. The name comes from sourcePickerText, not from the place.
     * The symbol is always the blue flag, and the index is whatever UdbDataAttribute reports for
     * the place.
     */
    public static Waypoint convertToWaypoint(final Place place, final String sourcePickerText) {

        Waypoint wpt = new Waypoint();
        // name is truncated to 30 characters
        wpt.setName(truncateToMaxLength(sourcePickerText, Waypoint.UDB_WPT_ID_SZ));
        int udbIdx = UdbDataAttribute.getUdbWptIdx(place);
        wpt.setIdx(udbIdx);
        wpt.setSymbol(BmpSymbol.BitmapHandleType.BMP_SYM_BLUE_FLAG);
        wpt.setAltitude(ElevationDepthAttribute.getElevation(place));
        wpt.setPosition(new SemiCirclePosition(place.getLat(), place.getLon()));
        String comment = CommentAttribute.getComment(place);

        if (comment != null) {
            // comment is truncated to 50 characters
            wpt.setComment(truncateToMaxLength(comment, Waypoint.UDB_WPT_CMNT_SZ));
        } else {
            // Setting an empty string, rather than leaving the field unset, keeps the stored
            // comment from surviving on an update.
            wpt.setComment(""); // clear any previous comment
        }

        enrichWaypointAddressDetails(wpt, place);
        return wpt;
    }

    /**
     * Address fields are filled only when the place has an address; otherwise they keep the
     * Waypoint defaults. Length limits: city 30, country 25, phone 20, postal code 15, state 30,
     * street 30.
     */
    private static void enrichWaypointAddressDetails(Waypoint wpt, Place place) {
        if (AddressAttribute.hasAddress(place)) {
            Address address = AddressAttribute.getAddress(place);
            wpt.setCity(truncateToMaxLength(AddressFormatter.getDataFromAddressInput(address,
                    AddressFormatter.FormatFields.City), Waypoint.UDB_WPT_CITY_SZ));
            wpt.setCountry(truncateToMaxLength(AddressFormatter.getCountryCode(place), Waypoint.UDB_WPT_COUNTRY_SZ));
            // The phone number is set only when the address has extras and a display number
            // exists; otherwise the field is left untouched.
            if (address.getExtras() != null) {
                if (AddressAttribute.hasDisplayPhoneNumber(place)) {
                    wpt.setPhoneNumber(truncateToMaxLength(AddressAttribute.getDisplayPhoneNumber(place), Waypoint.UDB_WPT_PHN_SZ));
                }
            }
            wpt.setPostalCode(truncateToMaxLength(AddressFormatter.getDataFromAddressInput(address,
                    AddressFormatter.FormatFields.PCode), Waypoint.UDB_WPT_PCODE_SZ));
            wpt.setState(truncateToMaxLength(AddressFormatter.getDataFromAddressInput(address,
                    AddressFormatter.FormatFields.State), Waypoint.UDB_WPT_STATE_SZ));
            wpt.setAddress(truncateToMaxLength(AddressFormatter.getDataFromAddressInput(address,
                    AddressFormatter.FormatFields.Street), Waypoint.UDB_WPT_ADDR_SZ));
        }
    }

    /**
     * Caps the length at maxChar and maps null to "". With maxChar 30, a
     * 40-character string keeps its first 30 characters and a 12-character string is returned
     * whole. Lengths count UTF-16 chars, not code points.
     */
    private static String truncateToMaxLength(String s, int maxChar) {
        if (s != null) {
            return s.substring(0, s.length() <= maxChar ? s.length() : maxChar);
        } else {
            return "";
        }

    }
}
