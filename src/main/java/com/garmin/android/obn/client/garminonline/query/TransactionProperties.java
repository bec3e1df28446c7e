/*
 * Holds a transaction key and count as public mutable fields that callers read and write directly.
 * The copy constructor copies both fields, sharing the same immutable key string, and throws
 * NullPointerException when given null.
 */
package com.garmin.android.obn.client.garminonline.query;

/**
 * Store transaction key provided by the server during a transaction.
 */
public class TransactionProperties
{
    /** The transaction key. */
    public String mTransactionKey;
    
    /** The transaction count. */
    public int mTransactionCount;
    
    /**
     * Default constructor.
     */
    public TransactionProperties()
    {
        // Does nothing
    }
    
    /**
     * Copy transaction properties. Does not currently do a deep copy.
     * 
     * @param orig  Transaction properties to copy.
     */
    public TransactionProperties(final TransactionProperties orig)
    {
        mTransactionKey = orig.mTransactionKey;
        mTransactionCount = orig.mTransactionCount;
    }

}
