/*
 * Signals a bad transaction status from the server. It keeps the raw status for
 * getTransactionStatus and a mapped error code in the 100 range for QueryException. For example,
 * status 20 gives code 102 and the message "Bad transaction status [20]", which getMessage returns
 * as "102: Bad transaction status [20]".
 */
package com.garmin.android.obn.client.garminonline.query;

/**
 * Exception thrown when a bad transaction error is returned by the server.
 */
public class TransactionStatusException extends QueryException
{
    private int mTransactionStatus;

    private static final long serialVersionUID = 1L;

    /**
     * Only statuses 10, 20, 50 and 999 have their own codes (103, 102, 104 and 105). Any other
     * status, including 0, maps to 100.
     */
    protected static int getErrorCode(final int txnStatus)
    {
        int errId;

        switch(txnStatus)
        {
            case 10:
                errId = 103;
                break;
             
            case 20:
                errId = 102;
                break;
              
            case 50:
                errId = 104;
                break;
                
            case 999:
                errId = 105;
                break;
                
            default:
                errId = 100;
                break;
        }

        return errId;
    }

    public TransactionStatusException(final int transactionStatus)
    {
        super("Bad transaction status [" + transactionStatus + "]", getErrorCode(transactionStatus));
        mTransactionStatus = transactionStatus;
    }

    /**
     * Gets the bad transaction status from the server.
     * 
     * @return Transaction status code returned by the server.
     */
    public int getTransactionStatus()
    {
        return mTransactionStatus;
    }
}
