/*
 * Signals that a version is out of date, always with the code VERSION_OUT_OF_DATE, and carries an
 * update link and optionally a version number.
 */
package com.garmin.android.framework.garminonline.query;

/**
 * VersionException is thrown when a version is out of date; it carries the
 * URL of an update.
 * 
 */
public class VersionException extends QueryException {

	public static final int VERSION_OUT_OF_DATE = 10001;
	private static final long serialVersionUID = 1L;
	private int versionNumber;
	private String updateUrl = null;

	public VersionException(String updateLink) {
		super(VERSION_OUT_OF_DATE);
		this.updateUrl = updateLink;
	}

	public VersionException(String updateLink, int versionNum) {
		super(VERSION_OUT_OF_DATE);
		this.updateUrl = updateLink;
		this.versionNumber = versionNum;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	/**
	 * Returns 0 when the one-argument constructor was used, since the field is then never set.
	 */
	public int getVersionNumber() {
		return versionNumber;
	}
}
