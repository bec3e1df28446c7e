package com.garmin.android.framework.garminonline;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.QueryException;

/**
 * Interface for GCS clients to interact with the API client.
 */
public interface GCSClientProxy {

    /**
     * Client can re-authenticate for a new mapset code.
     * 
     * @return The new mapset code for the client.
     */
    public int retryAuth(Context ctx) throws QueryException;

    /**
     * Client defined definition of whether or not we're running in debug mode.
     */
    public boolean isDebug();

    /**
     * Client defined mapset code.
     */
    public int getMapset();

    /**
     * Set the client's mapset code.
     */
    public void setMapset(int mapset);

    /**
     * Client identification.
     */
    public String getClientTypeId();

    /**
     * Retrieve the mdb map language for the client.
     */
    public int getMDBMapLanguage();

    /**
     * The client can specify from which GCS server environment to retreive
     * data.
     */
    public String getServerUrl(Context context);

    /**
     * The client can specify whether UI rendering should occur in day or night
     * mode.
     */
    public boolean isDayNight();
}
