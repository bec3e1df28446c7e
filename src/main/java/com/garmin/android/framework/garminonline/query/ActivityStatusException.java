/*
 * Raises a QueryException for a bad activation status and keeps the raw status on the exception.
 * The status is mapped to an error code from 200 to 208.
 */
package com.garmin.android.framework.garminonline.query;

/**
 * Exception for problems with the initial activation response
 */
public class ActivityStatusException extends QueryException {

    private int mActivityStatus;

    /**
     * The listed statuses map to 201 through 208, and anything else gives 200. For example,
     * ACT_STATUS_USERNAME_TAKEN (25) maps to 206, while ACT_STATUS_AUTHENTICATION_ERROR (15) has
     * no case and gives 200.
     */
    protected static int getErrorCode(final int actStatus) {
        int errcode = 200;
        switch (actStatus) {
            case AbstractQuery.ACT_STATUS_ERROR:
                errcode = 201;
                break;

            case AbstractQuery.ACT_STATUS_PARTIAL_SUCCESS:
                errcode = 202;
                break;

            case AbstractQuery.ACT_STATUS_LOOKUP_FAILURE:
                errcode = 203;
                break;

            case AbstractQuery.ACT_STATUS_ITEM_COUNT_EXCEEDED:
                errcode = 204;
                break;

            case AbstractQuery.ACT_STATUS_ACTIVATION_INCOMPLETE:
                errcode = 205;
                break;

            case AbstractQuery.ACT_STATUS_USERNAME_TAKEN:
                errcode = 206;
                break;

            case AbstractQuery.ACT_STATUS_INVALID_SIM_IMEI:
                errcode = 207;
                break;

            case AbstractQuery.ACT_STATUS_CODE_CONSUMED:
                errcode = 208;
                break;
        }
        return errcode;
    }

    /**
     * The message and the error code both come from the same status, and getActivityStatus returns
     * the unmapped value.
     */
    public ActivityStatusException(final int activityStatus) {
        super("Bad activity status [" + activityStatus + "]", getErrorCode(activityStatus));
        mActivityStatus = activityStatus;
    }

    public int getActivityStatus() {
        return mActivityStatus;
    }

}
