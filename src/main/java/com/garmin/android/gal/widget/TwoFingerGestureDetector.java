/*
 * Turns a stream of MotionEvents into three two-finger gestures: a vertical swipe, a rotating
 * twist and a quick two-finger tap. The owner passes each event to onTouchEvent, which tracks two
 * pointer ids and keeps both fingers' previous positions. On every move it adds the change in the
 * angle of the line between the fingers, and the mean finger displacement, to running totals.
 * Rotation and swipe exclude each other: whichever crosses its threshold first is latched and
 * reported to the listener on each later move until resetGestureMarkers clears it. A tap is judged
 * on up events from four timestamps and the movement totals.
 */
package com.garmin.android.gal.widget;

import android.view.MotionEvent;

import com.garmin.android.gal.internal.Log;

public class TwoFingerGestureDetector {

  private static final int INVALID_POINTER_ID = -1;
  /**
   * Degrees of accumulated twist needed before a move counts as a rotation.
   */
  private static final float ANGLE_THRESHOLD = 15.0f;
  private static final float DIST_THRESHOLD_Y = 100.0f;
  /**
   * Minimum finger spread, the mean of the x and y gaps between the fingers, for a rotation, so a
   * twist of fingers held close together is ignored.
   */
  private static final float DIST_THRESHOLD_ROT = 40.0f;
  /**
   * Set by every reset, so the next two-finger move only clears the totals and records a baseline
   * instead of measuring against stale positions.
   */
  private boolean firstTouch;
  private float fX, fY, sX, sY;
  private int ptrID1, ptrID2;
  private float mAngle;
  private float mYDistance;
  private float mXDistance;
  /**
   * Running totals since the last reset; the m-prefixed fields without Cum hold only the latest
   * move's change.
   */
  private float mCumAngle;
  private float mCumYDistance;
  private float mCumXDistance;


  private boolean mIsSwipeY = false;
  private boolean mIsRotate = false;
  private boolean mIsTwoFingerTap = false;

  /**
   * Event times are in milliseconds, so both fingers must go down, and lift, within 50 ms of each
   * other.
   */
  private static final long TWO_FINGER_DELAY_THRESHOLD = 50L;
  private static final long TWO_FINGER_TAP_HOLD_THRESHOLD = 250L;
  private static final long INVALID_FINGER_TIME = -1L;
  private long actionDownTime = -1L;
  private long actionUpTime = -1L;
  private long actionPointerDownTime = -1L;
  private long actionPointerUpTime = -1L;
  private static final long TWO_FINGER_TAP_DIST_THRESHOLD = 5L;

  private OnTwoFingerGestureListener mListener;

  public interface OnTwoFingerGestureListener {
    public boolean onSwipeY(TwoFingerGestureDetector detector);
    public boolean onRotateTwist(TwoFingerGestureDetector detector);
    public boolean onTwoFingerTap(TwoFingerGestureDetector detector);
  }

  private static final String TAG = "TwoFingerGestureDetector";

  public TwoFingerGestureDetector(OnTwoFingerGestureListener listener) {
    mListener = listener;
    ptrID1 = INVALID_POINTER_ID;
    ptrID2 = INVALID_POINTER_ID;
  }

  /**
   * Same flag as isSwipeY.
   */
  public boolean isSwipe() {
    return mIsSwipeY;
  }

  public boolean isSwipeY() {
    return mIsSwipeY;
  }

  public boolean isRotate() {
    return mIsRotate;
  }

  public boolean isTwoFingerTap() {
    return mIsTwoFingerTap;
  }

  /**
   * Per-move change, not the accumulated angle.
   */
  public float getRotateDegrees() {
    return mAngle;
  }

  public float getYSwipeMagnitude() {
    return mYDistance;
  }

  public boolean onTouchEvent(MotionEvent ev) {
    final int action = ev.getActionMasked();
    float nfX, nfY, nsX, nsY;
    nfX = nfY = nsX = nsY = 0;

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        fX = ev.getX();
        fY = ev.getY();
        ptrID1 = ev.getPointerId(0);
        resetGestureMarkers();
        actionDownTime = ev.getEventTime();
        break;

      case MotionEvent.ACTION_POINTER_DOWN:
        sX = ev.getX();
        sY = ev.getY();
        ptrID2 = ev.getPointerId(ev.getActionIndex());
        resetGestureMarkers();
        actionPointerDownTime = ev.getEventTime();
        break;

      case MotionEvent.ACTION_MOVE: {
        // Moves are measured only while both pointer ids are known; if findPointerIndex cannot
        // find an id, that finger's new coordinates stay 0.
        if (ptrID1 != INVALID_POINTER_ID && ptrID2 != INVALID_POINTER_ID) {
          int pIndex = ev.findPointerIndex(ptrID1);

          if (pIndex != INVALID_POINTER_ID) {
            nsX = ev.getX(pIndex);
            nsY = ev.getY(pIndex);
          }

          pIndex = ev.findPointerIndex(ptrID2);

          if (pIndex != INVALID_POINTER_ID) {
            nfX = ev.getX(pIndex);
            nfY = ev.getY(pIndex);
          }

          if (firstTouch) {
            Log.d(TAG, "onFirstTouch");
            mAngle = 0;
            mYDistance = 0;
            mXDistance = 0;
            mCumAngle = 0;
            mCumYDistance = 0;
            mCumXDistance = 0;
            firstTouch = false;
          }
          else {
            float angle = angleBetweenLines(fX, fY, sX, sY, nfX, nfY, nsX, nsY);
            float dist = averageDistanceBetweenPoints(fY, sY, nfY, nsY);
            float xDist = averageDistanceBetweenPoints(fX, sX, nfX, nsX);
            mAngle = angle;
            mYDistance = dist;
            mXDistance = xDist;
            // Wrapping keeps the total in -180..180; e.g. 170 plus a 20 step gives 190, stored as
            // -170.
            mCumAngle += angle;

            if (mCumAngle > 180) {
              mCumAngle -= 360;
            } else if (mCumAngle < -180) {
              mCumAngle += 360;
            }

            mCumYDistance += dist;
            mCumXDistance += xDist;
          }

          if (mListener != null) {
            // Rotation is tested first, so a move that crosses both thresholds latches rotation.
            if (!mIsSwipeY && (Math.abs(mCumAngle) > ANGLE_THRESHOLD) && ((Math.abs(nfX - nsX) + Math.abs(nfY - nsY)) / 2 > DIST_THRESHOLD_ROT)) {
              mIsRotate = true;
            } else if (!mIsRotate && (Math.abs(mCumYDistance) > DIST_THRESHOLD_Y)) {
              mIsSwipeY = true;
            }

            if (mIsRotate) {
              mListener.onRotateTwist(this);
            } else if (mIsSwipeY) {
              mListener.onSwipeY(this);
            }
          }

          // The new positions become the baseline for the next move's deltas.
          fX = nfX;
          fY = nfY;
          sX = nsX;
          sY = nsY;
        }

      }
      break;

      case MotionEvent.ACTION_POINTER_UP: {
        ptrID2 = INVALID_POINTER_ID;
        // Lifting a finger after a swipe or rotation clears the state and marks the time invalid,
        // so that gesture can never also count as a tap.
        if (!mIsRotate && !mIsSwipeY) {
          actionPointerUpTime = ev.getEventTime();
          checkTwoFingerTap();
        } else {
          resetGestureMarkers();
          actionPointerUpTime = INVALID_FINGER_TIME;
        }
        break;
      }

      case MotionEvent.ACTION_UP:
        ptrID1 = INVALID_POINTER_ID;
        if (!mIsRotate && !mIsSwipeY) {
          actionUpTime = ev.getEventTime();
          checkTwoFingerTap();
        } else {
          resetGestureMarkers();
          actionUpTime = INVALID_FINGER_TIME;
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        ptrID1 = INVALID_POINTER_ID;
        ptrID2 = INVALID_POINTER_ID;
        resetGestureMarkers();
        break;
    }
    return true;
  }

  private void checkTwoFingerTap() {
    // Worked case: down 1000, pointer down 1030, pointer up 1200, up 1220 gives gaps 30 and 20,
    // both within 50, and overlap 1200 minus 1030 equals 170, within 250, so a tap follows if
    // total movement is at most 5.
    if ((actionDownTime == INVALID_FINGER_TIME) || (actionPointerDownTime == INVALID_FINGER_TIME) || actionUpTime == INVALID_FINGER_TIME || actionPointerUpTime == INVALID_FINGER_TIME) {
      mIsTwoFingerTap = false;
    } else if (Math.abs(actionDownTime - actionPointerDownTime) > TWO_FINGER_DELAY_THRESHOLD
        || Math.abs(actionUpTime - actionPointerUpTime) > TWO_FINGER_DELAY_THRESHOLD
        || (Math.min(actionUpTime, actionPointerUpTime) - Math.max(actionDownTime, actionPointerDownTime)) > TWO_FINGER_TAP_HOLD_THRESHOLD) {
      mIsTwoFingerTap = false;
    } else if ((Math.abs(mCumXDistance) + Math.abs(mCumYDistance)) > TWO_FINGER_TAP_DIST_THRESHOLD) {
      mIsTwoFingerTap = false;
    } else {
      if (mIsRotate || mIsSwipeY) {
        mIsTwoFingerTap = false;
      } else {
        mIsTwoFingerTap = true;
        if (mListener != null) {
          mListener.onTwoFingerTap(this);
        }
      }
    }
  }

  float findAngleDelta(float angle1, float angle2) {
    // Java's % keeps the sign of its operand, so atan2 results in -180..180 pass through
    // unchanged.
    angle1 = ClipAngleTo0_360(angle1);
    angle2 = ClipAngleTo0_360(angle2);
    float Dist = angle1 - angle2;
    // Takes the short way round: 170 minus -170 gives 340, returned as -20.
    if (Dist < -180.f) {
      Dist += 360.f;
    } else if (Dist > 180.f) {
      Dist -= 360.f;
    }

    return Dist;
  }

  float ClipAngleTo0_360(float Angle) {
    return Angle % 360;
  }

  private float angleBetweenLines(float fx1, float fy1, float fx2, float fy2, float sx1, float sy1, float sx2, float sy2) {
    // Each angle is the direction from the second point to the first; the result is the old line's
    // angle minus the new one's.
    float angle1 = (float) Math.atan2((fy1 - fy2), (fx1 - fx2));
    float angle2 = (float) Math.atan2((sy1 - sy2), (sx1 - sx2));

    angle1 = (float) Math.toDegrees(angle1);
    angle2 = (float) Math.toDegrees(angle2);

    float angle = findAngleDelta(angle1, angle2);

    return angle;
  }

  private float averageDistanceBetweenPoints(float fp, float sp, float nfp, float nsp) {
    // Mean displacement of the two fingers along one axis; e.g. 100 to 110 and 200 to 220 give 15.
    return ((nfp - fp) + (nsp - sp)) / 2;
  }

  /**
   * Leaves the four timestamps untouched; only the up paths overwrite them.
   */
  private void resetGestureMarkers() {
    mAngle = 0;
    mCumAngle = 0;
    mCumYDistance = 0;
    mYDistance = 0;
    mCumXDistance = 0;
    mXDistance = 0;
    firstTouch = true;
    mIsSwipeY = false;
    mIsRotate = false;
    mIsTwoFingerTap = false;
  }
}
