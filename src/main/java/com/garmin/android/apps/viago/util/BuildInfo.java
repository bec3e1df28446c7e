package com.garmin.android.apps.viago.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Class represents all the information about the device/client/build used by this
 * version of the application. This includes information such as SW version, build numbers,
 * rancore build and version, etc. The data is loaded on demand by buildData().
 */
public class BuildInfo {

    /**
     * Every field holds this until buildData() fills it, and keeps it if its source could not be
     * read.
     */
    static final String INFO_NOT_AVAILABLE = "N/A";

    /**
     * These keys are matched anywhere in a line, not only at its start.
     */
    static final String RANCORE_BUILD_TAG = "rancore.build";
    static final String RANCORE_DEBUG_TAG = "rancore.debug";
    static final String RANCORE_VERSION_TAG = "rancore.version";

    private Context mContext;

    private String mVersionName = INFO_NOT_AVAILABLE;
    private String mVersionNumber = INFO_NOT_AVAILABLE;
    private String mBuildNumber = INFO_NOT_AVAILABLE;

    private String mRancoreVersion = INFO_NOT_AVAILABLE;
    private String mRancoreBuild = INFO_NOT_AVAILABLE;
    private String mRancoreDebug = INFO_NOT_AVAILABLE;

    private String mDeviceId = INFO_NOT_AVAILABLE;

    /**
     * Set after the first buildData() pass even if some sources could not be read. This differs
     * from isSetup(), which only tells whether an instance exists.
     */
    private boolean mDataIsSetup;

    private static BuildInfo sInstance;

    /**
     * Null until initialize() has been called.
     */
    public static BuildInfo getInstance() {
        return sInstance;
    }

    /**
     * Only the first call creates the instance. A context passed on a later call is ignored, and
     * the first one serves every lookup.
     */
    public static BuildInfo initialize(Context context) {

        if (sInstance == null) {
            sInstance = new BuildInfo(context);
        }
        return sInstance;
    }

    public static boolean isSetup() {

        return sInstance != null;
    }

    private BuildInfo(Context context) {

        mContext = context;
    }

    //*******************************************************************************************//
    // Getters and setters for all of the build data.
    //*******************************************************************************************//

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    public String getBuildNumber() {
        return mBuildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        mBuildNumber = buildNumber;
    }

    public String getRancoreVersion() {
        return mRancoreVersion;
    }

    public void setRancoreVersion(String rancoreVersion) {
        mRancoreVersion = rancoreVersion;
    }

    public String getRancoreBuild() {
        return mRancoreBuild;
    }

    public void setRancoreBuild(String rancoreBuild) {
        mRancoreBuild = rancoreBuild;
    }

    public String getRancoreDebug() {
        return mRancoreDebug;
    }

    public void setRancoreDebug(String rancoreDebug) {
        mRancoreDebug = rancoreDebug;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    //*******************************************************************************************//
    // Getter/toString() in string format able to be added as is to the about screen.
    //*******************************************************************************************//

    /**
     * Format all the build data into a string that looks like that required for the about page
     */
    @Override
    public String toString() {

        // Arguments must follow the placeholder order of RR_ABOUT_TEXT. The version number is not
        // among them.
        return mContext.getString(R.string.RR_ABOUT_TEXT, mVersionName, mBuildNumber,
                mRancoreVersion, mRancoreBuild, mRancoreDebug, mDeviceId);
    }

    //*******************************************************************************************//
    // Private helpers to aid in setting up the build object.
    //*******************************************************************************************//

    /**
     * Attempt to read the version code and version name of the application
     */
    private void setRRVersion() {

        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 4);
            mVersionName = info.versionName;
            // Concatenation turns the integer version code into text.
            mBuildNumber = "" + info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // Version name and build number then stay at N/A.
            Log.e(getClass().getSimpleName(), "Couldn't read version name!", e);
        }
    }

    /**
     * Read in the Rancore Build Number and debug number from the raw file and parse out the
     * information. Lines are of the form
     * rancore.build=value
     * rancore.debug=value
     */
    private void setRancoreBuild() {

        Resources res = mContext.getResources();
        InputStream in = res.openRawResource(ViagoApplication.getViagoProxy().getRancoreBuildId());
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line;
            // Every line is read, so if a key appears on several lines the last one wins. The
            // build tag is checked first, so a line containing both keys sets only the build
            // value.
            while ((line = br.readLine()) != null) {

                if (line.contains(RANCORE_BUILD_TAG)) {

                    mRancoreBuild = getRancoreInfo(line);
                } else if (line.contains(RANCORE_DEBUG_TAG)) {

                    mRancoreDebug = getRancoreInfo(line);
                }
            }
            in.close();
            br.close();
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "Exception when parsing rancore_build file", e);
        }
    }

    /**
     * Read in the Rancore Version from the raw file and parse out the
     * information. Lines are of the form
     * rancore.version=value
     */
    private void setRancoreVersion() {

        Resources res = mContext.getResources();
        InputStream in = res.openRawResource(ViagoApplication.getViagoProxy().getRancoreVersionId());
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = br.readLine()) != null) {

                if (line.contains(RANCORE_VERSION_TAG)) {

                    mRancoreVersion = getRancoreInfo(line);
                }
            }
            in.close();
            br.close();
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "Exception when parsing rancore_version file", e);
        }
    }

    /**
     * Only interesting in the data to the right of the = sign extract it.
     * 
     * @param line
     *        Line containing a single data field of key=value
     * @return The string value of "value"
     */
    private String getRancoreInfo(String line) {

        // split drops trailing empty strings, so "rancore.build=123" gives two parts and returns
        // "123". "rancore.build=" gives one part and "a=b=c" gives three, and both return N/A.
        // Whitespace around the value is kept.
        String[] info = line.split("=");
        return info.length == 2 ? info[1] : INFO_NOT_AVAILABLE;
    }

    public String getVersionNumber() {
        return mVersionNumber;
    }

    /**
     * Fill in the Version number using data from the proxy.
     */
    public void loadVersionNumber() {
        // This is public and can be called outside buildData(). Each call reads the proxy again.
        mVersionNumber = ViagoApplication.getViagoProxy().getApplicationVersionString(false);
    }

    /**
     * Fill in the Device Id using the navigation application.
     */
    private void setDeviceId() {
        mDeviceId = NavigationApplication.getDeviceIdentifier();
    }

    public boolean isDataSetup() {
        return mDataIsSetup;
    }

    /**
     * Load all of the build data from the various sources.
     */
    public void buildData() {

        // The readers run only on the first call. Later calls return at once, so values changed
        // through the setters afterwards are not overwritten.
        if (!mDataIsSetup) {
            setRRVersion();
            loadVersionNumber();
            setRancoreBuild();
            setRancoreVersion();
            setDeviceId();
            mDataIsSetup = true;
        }

    }

}
