/*
 * Signals an out-of-date client version, always with error code 10001, and carries the update URL.
 * The two-argument constructor also carries a version number; the one-argument form leaves it at
 * 0.
 */
package com.garmin.android.obn.client.garminonline.query;

public class VersionException extends QueryException
{
	public static final int VERSION_OUT_OF_DATE = 10001;
    private static final long serialVersionUID = 1L;
    private String updateUrl = null;
    private int versionNumber;
    
    public VersionException(String url) 
    {
    	super(VERSION_OUT_OF_DATE);
    	this.updateUrl = url;
    }

    public VersionException(String url, int version)
    {
    	super(VERSION_OUT_OF_DATE);
    	this.updateUrl = url;
    	this.versionNumber = version;
    }
    
    public String getUpdateUrl()
    {
    	return updateUrl;
    } 
    
    public int getVersionNumber()
    {
    	return versionNumber;
    }
}
