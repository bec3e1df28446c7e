package com.garmin.android.gal.jni;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.service.ServiceManager;

public class CustomPoisManager
{
    /**
     * Maximum number of point results requested by each findGpiPoints search.
     */
    private static final int GPI_POINT_SEARCH_LIMIT = 50;

    /**
     * The arguments are final because the anonymous task captures them; the service search itself
     * happens only when the task calls getIterator.
     */
    public static GalIteratorAsyncTask<SearchResult> findGpiDatabases( final String szSearchString, ISearchResultListener<SearchResult> listener ) 
    {
        GalIteratorAsyncTask<SearchResult> task = new GalIteratorAsyncTask<SearchResult>( listener, SearchResult.class )
        {
            @Override
            public ResultIterator getIterator() {
                // Stays null if the service cannot be reached or the call fails, which leaves the
                // task with no iterator.
                ResultIterator iter = null;

                try {
                    iter = ServiceManager.getService().findGpiDatabases( szSearchString );
                } catch (RemoteException e) {
                } catch (GarminServiceException e) {
                }
                
                return iter;
            }
        };
        
        return task;
    }
    
    /**
     * The database result and the search string are forwarded together, so the search is scoped to
     * the given database.
     */
    public static GalIteratorAsyncTask<SearchResult> findGpiCategories( final SearchResult searchResultDatabase, final String szSearchString, ISearchResultListener<SearchResult> listener ) 
    {
        GalIteratorAsyncTask<SearchResult> task = new GalIteratorAsyncTask<SearchResult>( listener, SearchResult.class )
        {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iter = null;

                try {
                    iter = ServiceManager.getService().findGpiCategories( searchResultDatabase, szSearchString );
                } catch (RemoteException e) {
                } catch (GarminServiceException e) {
                }
                
                return iter;
            }
        };
        
        return task;
    }
    
    public static GalIteratorAsyncTask<SearchResult> findGpiRoutes( 
            final SearchResult searchResultDatabase,
            final SemiCirclePosition point, 
            final String szSearchString, 
            ISearchResultListener<SearchResult> listener )
    {
        // The same pattern applies here: the database, position and search string are captured,
        // and a failure yields a null iterator.
        GalIteratorAsyncTask<SearchResult> task = new GalIteratorAsyncTask<SearchResult>( listener, SearchResult.class )
        {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iter = null;

                try {
                    iter = ServiceManager.getService().findGpiRoutes( searchResultDatabase, point, szSearchString );
                } catch (RemoteException e) {
                } catch (GarminServiceException e) {
                }
                
                return iter;
            }
        };
        
        return task;
    }
    
    public static GalIteratorAsyncTask<SearchResult> findGpiPoints( 
            final SearchResult searchResultDatabase, 
            final SemiCirclePosition point, 
            final String szSearchString, 
            ISearchResultListener<SearchResult> listener )
    {
        GalIteratorAsyncTask<SearchResult> task = new GalIteratorAsyncTask<SearchResult>( listener, SearchResult.class )
        {
            @Override
            public ResultIterator getIterator() {
                ResultIterator iter = null;

                try {
                    // The two null arguments and the 50-result cap are fixed here, so callers of
                    // this method cannot change them.
                    iter = ServiceManager.getService().findGpiPoints( searchResultDatabase, point, szSearchString, null, GPI_POINT_SEARCH_LIMIT, null);
                } catch (RemoteException e) {
                } catch (GarminServiceException e) {
                }
                
                return iter;
            }
        };
        
        return task;
    }
    
    /**
     * Failures leave no trace, so the caller cannot tell whether the route review was set.
     */
    public static void setGpiRouteReview( SearchResult searchResultRoute )
    {
        try {
            ServiceManager.getService().setGpiRouteReview( searchResultRoute );
        } catch (RemoteException e) {
        } catch (GarminServiceException e) {
        }
    }
    
    /**
     * A null result comes either from the service itself or from a failed call, and the two cases
     * cannot be told apart.
     */
    public static SearchResult getFirstGpiRoutePoint( SearchResult searchResultRoute )
    {
        SearchResult point = null;
        
        try {
            point = ServiceManager.getService().getFirstGpiRoutePoint( searchResultRoute );
        } catch (RemoteException e) {
        } catch (GarminServiceException e) {
        }
        
        return point;
    }

    /**
     * A false result covers both a database without routes and a failed call.
     */
    public static boolean hasGpiRoutes( SearchResult searchResultDatabase )
    {
        boolean hasRoutes = false;
        
        try {
            hasRoutes = ServiceManager.getService().hasGpiRoutes( searchResultDatabase );
        } catch (RemoteException e) {
        } catch (GarminServiceException e) {
        }
        
        return hasRoutes;
    }

    /**
     * The index is passed through unchecked; a null result means no image came back, for whatever
     * reason.
     */
    public static Bitmap getGpiImage( SearchResult searchResultGpi, int index )
    {
        Bitmap gpiImage = null;
        
        try {
            gpiImage = ServiceManager.getService().getGpiImage( searchResultGpi, index );
        } catch (RemoteException e) {
        } catch (GarminServiceException e) {
        }
        
        return gpiImage;
    }
    
    /**
     * Returns null when the service cannot be reached or the call fails.
     */
    public static String getGPICopyright()
    {
        String copyright = null;
        
        try {
            copyright = ServiceManager.getService().getGPICopyright();
        } catch (RemoteException e) {
        } catch (GarminServiceException e) {
        }
        
        return copyright;
    }
}
