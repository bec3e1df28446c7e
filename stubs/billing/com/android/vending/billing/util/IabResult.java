/* Stand-in for the in-app billing helper library (not served by any registry): a billing answer. */
package com.android.vending.billing.util;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    /**
     * Keeps the message as given, where the library's IabResult appends the response's
     * description.
     */
    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
