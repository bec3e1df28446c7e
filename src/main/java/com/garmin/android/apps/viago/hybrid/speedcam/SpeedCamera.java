/*
 * Holds one camera's id, position, warning distance and flags, built either from an onboard
 * ProximityAlarm or from explicit offboard values. The coordinates are used as semicircles by the
 * manager's distance checks. Equality and hashing let the manager's sets and removeAll recognize
 * the same camera across separate alarm objects.
 */
package com.garmin.android.apps.viago.hybrid.speedcam;

import com.garmin.android.gal.objs.ProximityAlarm;

public class SpeedCamera {
  private Provider mProvider;
  private int mCamId;
  private int mLatitude;
  private int mLongitude;
  private int mWarningDistance;
  private int mConfidence;
  private boolean mAlowedToDelete;
  private boolean mAllowedToConfirm;
  private int mNumberOfUsersReported;
  private ProximityAlarm mOnbCamera;

  /**
   * Onboard cameras keep the source alarm and leave confidence and user-report count at 0. Only
   * user, mobile and risk-zone types may be confirmed.
   */
  public SpeedCamera(ProximityAlarm camera) {
    mProvider = Provider.ONBOARD;
    mCamId = camera.getAlarmId();
    mLatitude = camera.getAlarmPosition().getLatitude();
    mLongitude = camera.getAlarmPosition().getLongitude();
    mWarningDistance = camera.getAlarmDistance();
    mAlowedToDelete = camera.getCanDelete();

    ProximityAlarm.SpeedCameraType cameraType = camera.getCameraType();
    if (cameraType == ProximityAlarm.SpeedCameraType.PRX_CAM_TYPE_USER
        || cameraType == ProximityAlarm.SpeedCameraType.PRX_CAM_TYPE_MOBILE
        || cameraType == ProximityAlarm.SpeedCameraType.PRX_CAM_TYPE_RISK_ZONE) {
      mAllowedToConfirm = true;
    }

    mOnbCamera = camera;
  }

  /**
   * Offboard cameras have no source alarm and cannot be confirmed.
   */
  public SpeedCamera(int id, int latitude, int longitude, int confidence, int warningDistance, boolean alowedToDelete,
      int numberOfUsersReported) {
    super();
    mProvider = Provider.OFFBOARD;
    mCamId = id;
    mLatitude = latitude;
    mLongitude = longitude;
    mConfidence = confidence;
    mWarningDistance = warningDistance;
    mAlowedToDelete = alowedToDelete;
    mNumberOfUsersReported = numberOfUsersReported;
  }

  public Provider getProvider() {
    return mProvider;
  }

  public int getLatitude() {
    return mLatitude;
  }

  public int getLongitude() {
    return mLongitude;
  }

  public int getCamId() {
    return mCamId;
  }

  public int getConfidence() {
    return mConfidence;
  }

  public int getWarningDistance() {
    return mWarningDistance;
  }

  public boolean isAlowedToDelete() {
    return mAlowedToDelete;
  }

  public int getNumberOfUsersReported() {
    return mNumberOfUsersReported;
  }

  public ProximityAlarm getOnboardData() {
    return mOnbCamera;
  }

  @Override
  public int hashCode() {
    // Only the coordinates are hashed, which is consistent with equals because equal objects share
    // them. The longitude product is computed in int before widening. Example: latitude 10 and
    // longitude 2 give 10 ^ 62 = 52, with zero high bits, so the hash is 52.
    long bits = mLatitude;
    bits ^= (long) (mLongitude * 31);
    return (int) bits ^ (int) (bits >> 32);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    if (getClass() != obj.getClass()) {
      return false;
    }

    SpeedCamera other = (SpeedCamera) obj;
    if (mAlowedToDelete != other.mAlowedToDelete) {
      return false;
    }

    if (mCamId != other.mCamId) {
      return false;
    }

    if (mConfidence != other.mConfidence) {
      return false;
    }

    if (mLatitude != other.mLatitude) {
      return false;
    }

    if (mLongitude != other.mLongitude) {
      return false;
    }

    if (mProvider != other.mProvider) {
      return false;
    }

    return true;
  }

  public enum Provider {
    ONBOARD, OFFBOARD
  };




  public boolean isAlowedToConfirm() {
    return mAllowedToConfirm;
  }

  @Override
  public String toString() {
    return "SpeedCamera [mProvider=" + mProvider + ", mLatitude=" + mLatitude + ", mLongitude=" + mLongitude
        + ", mCamId=" + mCamId + ", mConfidence=" + mConfidence + ", mWarningDistance=" + mWarningDistance
        + ", mAlowedToDelete=" + mAlowedToDelete + ", mAllowedToConfirm=" + mAllowedToConfirm
        + ", mNumberOfUsersReported=" + mNumberOfUsersReported + "]";
  }
}
