/*
 * Turns a bad transaction status number into a QueryException, keeping the raw status for callers
 * and passing a translated error code to the base class.
 */
package com.garmin.android.framework.garminonline.query;

/**
 * Thrown when a bad transaction status has been received.
 */
public class TransactionStatusException extends QueryException {
	/**
	 * The transaction status that caused the error
	 */
	private int mTransactionStatus;

    /**
     * Converts the query error code to an {@link com.garmin.android.framework.garminonline.query.QueryException exception}
     * error code.
     * @param txnQueryStatus Query status code.
     * @return Equivalent exception error code.
     */
    protected static int getErrorCode(final int txnQueryStatus) {
        int errorCode;
        // Only four statuses have their own code: 10 gives 103, 20 gives 102, 50 gives 104 and 999
        // gives 105; any other, such as 30, becomes 100.
        switch (txnQueryStatus) {
            case 10:
                errorCode = 103;
                break;
            case 20:
                errorCode = 102;
                break;
            case 50:
                errorCode = 104;
                break;
            case 999:
                errorCode = 105;
                break;
            default:
                errorCode = 100;
                break;
        }
        return errorCode;
    }

	public TransactionStatusException(int transactionStatus) {
        // For status 20 the message is "Bad transaction status [20]" and the error code passed up
        // is 102.
        super("Bad transaction status [" + transactionStatus + "]", getErrorCode(transactionStatus));
		mTransactionStatus = transactionStatus;
	}

	/**
	 * Gets the transaction status that caused the error
	 * 
	 * @return The transaction status
	 */
	public int getTransactionStatus() {
		return mTransactionStatus;
	}

}
