package com.garmin.android.obn.client.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.R;

import java.util.List;

/**
 * This is the main helper class for launching location activities.<br><br>
 * To use this, get the instantiated class from {@link AbstractLocationActivityHelper#getInstance(Context)}.
 */
public abstract class AbstractLocationActivityHelper {

    /**
     * Created lazily by getInstance and then kept for the life of the process. Access is guarded
     * by the class lock that getInstance holds.
     */
    private static AbstractLocationActivityHelper INSTANCE;

	/** An intent constant used for delegation. */
	public static final String ACTION_NAVIGATION = "com.garmin.intent.action.NavigateGo";
    /** The format for the city line. */
    public static final String CITY_FORMAT = "%s, %s %s";
    /** The request code used for going back from the advanced place details panel */
    public static final int BACK_FROM_ADVANCED_LOCATION = 2;
    /** For putting the selected {@link Place}. */
    public static final String SELECTED_PLACE = "SELECTED_PLACE";
    /** This is used for a category hint that the {@link Place} list passed to the {@link AbstractLocationActivityHelper#startAdvancedLocationDetailsActivity(List, Context, boolean)} is categorized. */
    public static final String EXTRA_CATEGORIZE = "com.garmin.intent.extra.categorize";
	/** The log tag for this and extended classes. */
    public static final String LOG_TAG = "LocActivitiesHelper";

    /**
     * A static method to get the instance of this class that the application type
     * expects us to use.
     * @param context The context of the app to get the helper.
     * @return An instance of an extended activity helper.
     */
    public static synchronized AbstractLocationActivityHelper getInstance(Context context) {
        // Only the first successful call builds the helper. Later calls ignore the context passed
        // and return the same object.
        if (INSTANCE == null) {
            // get the activity class
            String actClass = context.getString(R.string.location_activity_helper);
            Class<?> rawActClass;

            // attempt to create the object
            try {
                // The class name comes from the string resource location_activity_helper, so each
                // app build chooses its helper without changing this class. It must be a fully
                // qualified class name.
                rawActClass = Class.forName(actClass);
                // newInstance needs a public no-argument constructor. A class that is not a
                // subclass of this one throws ClassCastException here, and that exception is not
                // caught below.
                INSTANCE = (AbstractLocationActivityHelper) rawActClass.newInstance();
            } catch (ClassNotFoundException e) {
                // Every lookup failure becomes an unchecked IllegalStateException. INSTANCE stays
                // null, so the next call tries the lookup again.
                throw new IllegalStateException("Missing class " + actClass);
            } catch (InstantiationException e) {
                throw new IllegalStateException("Could not create " + actClass);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Could not create " + actClass);
            }
        }
        // Never null here. Either a helper was built or an exception was thrown above.
        return INSTANCE;
    }
	
	/**
     * Sets up an intent to start an Place Details Activity.
     * @param context The context to open this activity from.
     * @param aResult The search result to show details for.
     * @return An intent that can take the caller to an location's details.
     */
	public abstract Intent getBasicLocationDetailsIntent(final SearchResult aResult, Context context);

    /**
     * Start a place details for the given location.
     * @param context The context to start this activity for result with.
     * @param aResult The details about the location.
     */
    public abstract void startBasicLocationDetailsActivity(final SearchResult aResult, final Context context);
    
    /**
     * Start a basic place details for the given location.
     * @param context The activity to start this activity for result with..
     * @param aResult The details about the location.
     * @param headerText The text for the header at the top of the app.
     * @param activityRequestCode The request code for onActivityResult call back.
     */
    public abstract void startBasicLocationDetailsActivity(final SearchResult aResult, final Activity context, String headerText, int activityRequestCode);

    /**
     * Same as the four-argument form, plus a sourceType value that is passed through to the
     * implementation.
     */
    public abstract void startBasicLocationDetailsActivity(final SearchResult aResult, final Activity context, String headerText, int activityRequestCode, int sourceType);

    /**
     * Start a place details for the given location.
     * @param searchResults A list of locations to get details for.
     * @param loadStartIndex The index of the place to start showing in details for.
     * @param context The activity to start this activity for result with.
     */
    public abstract void startBasicLocationDetailsActivity(final SearchResult[] searchResults, int loadStartIndex, final Activity context);

    /**
     * Start a place details for the given location.
     * @param searchResults A list of locations to get details for.
     * @param loadStartIndex The index of the place to start showing in details for.
     * @param context The activity to start this activity for result with.
     * @param headerText The text for the header at the top of the app.
     * @param activityRequestCode The request code for onActivityResult call back.
     */
    public abstract void startBasicLocationDetailsActivity(final SearchResult[] searchResults, int loadStartIndex, final Activity context, String headerText, int activityRequestCode);

    /**
     * Starts a new place details with a list of results.
     * @param searchResults A list of results to load into the adapter
     * @param context The context to be used to load the activity.
     */
    public abstract void startAdvancedLocationDetailsActivity(final List<SearchResult> searchResults, final Context context);
    
    /**
     * Starts a new place details with a list of results.
     * @param searchResults A list of results to load into the adapter
     * @param context The context to be used to load the activity.
     * @param categorize Whether the list of results is categorized.
     */
    public abstract void startAdvancedLocationDetailsActivity(final List<SearchResult> searchResults, final Context context, boolean categorize);

    /**
     * Starts navigation to the given point.
     *
     * @param startPoint The point to get a route to.
     * @param context The context for the nav lookups.
     */
    public abstract void startNavigationActivity(Context context, SearchResult startPoint);

    /**
     * Get the search nearby panel for the given search location.
     * @param context The context to start the search panel with.
     * @param searchPoint The search point to search by
     */
	public abstract void searchNear(Context context, SearchResult searchPoint);

    /**
     * Start up and explore activity for a search result.
     */
    public abstract void startAdvancedLocationDetailsActivity(SearchResult startPoint, Activity context);

    /**
     * Start the advanced details for a search result with a header text and request code.
     */
    public abstract void startAdvancedLocationDetailsActivity(SearchResult startPoint, Activity context, String headerText, int requestCode, int sourceType);

    /**
     * Start a call to the provided location.
     */
    public abstract void dial(Activity activity, SearchResult res);
}
