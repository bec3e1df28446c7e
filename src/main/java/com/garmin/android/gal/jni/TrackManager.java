package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.Track;
import com.garmin.android.gal.service.ServiceManager;

/**
 * Track management class, 
 * Find/Save/Show tracks etc.
 */
public class TrackManager {
	
	/**
	 * The private constructor keeps this class from being instantiated; every member is static.
	 */
	private TrackManager(){}

	/**
     * Find available tracks.
     * 
     * @param aPosition Determines which point to search around.
     * @param aFlags Flags passed on to the track search.
     * @param aListener Search results will be set here.
     * 
     * @return The task that retrieves the results. When done, look for the SearchResults in the listener.
     */	 
	public static GalIteratorAsyncTask<SearchResult> findTracks(final SemiCirclePosition aPosition, final int aFlags, final ISearchResultListener<SearchResult> aListener){
        // The service is not called until the task asks for its iterator. aPosition and aFlags are
        // captured at creation, and aFlags is passed through unchanged.
        return new GalIteratorAsyncTask<SearchResult>( aListener, SearchResult.class ) {
            @Override
            public ResultIterator getIterator() {
                try {
                    return ServiceManager.getService().findTracks( aPosition, aFlags );
                } catch( RemoteException e ) {
                } catch( GarminServiceException e ) {
                }
                // Failures give a null iterator and are not logged, unlike the other methods in
                // this class, which print a stack trace.
                return null;
            }
        };
	}
		
	
	/**
	 * Get the current Track
	 * @return currentTrack
	 */
	public static Track loadCurrentTrack(){
		try {
			return ServiceManager.getService().loadCurrentTrack();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		// Null means the call failed; the printed stack trace is the only record of why.
		return null;
	}
	
	
	/**
	 * Load track details using its id
	 * @param trackID
	 * @return theTrack
	 */
	public static Track loadTrack(int trackID){
		try {
			return ServiceManager.getService().loadTrack(trackID);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * @param path
	 * @return The archived track, or null on error
	 */
	public static Track loadArchivedTrack(String path){
		try {
			return ServiceManager.getService().loadArchivedTrack(path);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Release a loaded track
	 * @param theTrack
	 */
	public static void releaseTrack(Track theTrack){
		try {
			// Release failures are only printed, so the caller cannot tell whether the track was
			// released.
			ServiceManager.getService().releaseLoadedTrack(theTrack);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Set the specific names of this track event
	 * @param aTrack The track from which the name will be used to set.
	 * @return Returns true if successful
	 */
	public static boolean setTrackName(Track aTrack){
		try {
			// aTrack is the only input, so the new name must be set on the object before this
			// call.
			return ServiceManager.getService().updateTrackName(aTrack);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		// False covers both a rejected update and a failed call; the same holds for every boolean
		// method below.
		return false;
	}
	
	
	/**
	 * Set the color for this specific track
	 * @param aTrack The track from which the color will be used to set.
	 * @return Returns true if successful
	 */
	public static boolean setTrackColor(Track aTrack){
		try {
			// As with setTrackName, the color is read from aTrack, so set it there first.
			return ServiceManager.getService().updateTrackColor(aTrack);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * Sets the track display preferences.
	 * @param aTrack The track from which the showOnMap flag will be used to set.
	 * @return Returns true if successful
	 */
	public static boolean setShowOnMap(Track aTrack){
		try {
			// The showOnMap flag is taken from aTrack; set it on the object before calling.
			return ServiceManager.getService().updateTrackShowOnMap(aTrack);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Saves the Current Track to a track
	 * @param aTrackName Name of the track to record
	 * @return Returns true if successful
	 */
	public static boolean saveCurrentTrack(String aTrackName){
		try {
			return ServiceManager.getService().saveCurrentTrack(aTrackName);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * Save the current track to a new track that encompass all point after a cutoffDate
	 * @param aTrackName trackName
	 * @param aCutoffDate 
	 * @return Returns true if successful
	 */
	public static boolean saveCurrentTrackByTime(String aTrackName, long aCutoffDate){
		try {
			// aCutoffDate goes to the service unchanged; this method does no unit conversion.
			return ServiceManager.getService().saveCurrentTrackByTime(aTrackName, aCutoffDate);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return false;
	}
	

	/**
	 * Clears the current track
	 */
	public static void clearCurrentTrack(){
		try {
			ServiceManager.getService().clearCurrentTrack();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Delete the specified track
	 * @param aTrack
	 * @return Returns true if successfully deleted
	 */
	public static boolean deleteTrack(Track aTrack){
		try {
			return ServiceManager.getService().deleteTrack(aTrack);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return false;
	}

  
	
	
	/**
	 * Create a new track from reversed points
	 * @param theTrack
	 * @param name
	 * @return Returns true if successful
	 */
	public static boolean copyReversedTrack(Track theTrack, String name){
		try {
			return ServiceManager.getService().copyReversedTrack(theTrack, name);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return false;
	}

	
	
	/**
	 * @param aTrack
	 * Mark an existing track archived.
	 * @return Returns true if successfully archived
	 */
	public static boolean archiveTrack(Track aTrack){
		try {
			return ServiceManager.getService().archiveTrack(aTrack);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return false;
	}

	
	
	/**
	 * @param aTrack
	 * Unmark an existing track archived.
	 * @return Returns true if successfully unarchived
	 */
	public static boolean unarchiveTrack(Track aTrack){
		try {
			return ServiceManager.getService().unarchiveTrack(aTrack);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return false;
	}

	
	
	
	/**
	 * Pause track recording.
	 */
	public static void pauseRecording(){
		try {
			// Pause and resume report nothing back, and failures are only printed.
			ServiceManager.getService().pauseTrackRecording();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Resume track recording.
	 */
	public static void resumeRecording(){
		try {
			ServiceManager.getService().resumeTrackRecording();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param trackId
	 * @return The name of the track from the database
	 */
	public static String getTrackName(int trackId){
		try {
			return ServiceManager.getService().getTrackName(trackId);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		// Null also stands for a failed call, so a missing name and a service error look the same.
		return null;
	}

	
}
