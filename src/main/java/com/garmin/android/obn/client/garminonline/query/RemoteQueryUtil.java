/*
 * Carries the outcome of a query inside a Bundle. The producing side marks the bundle OK or stores
 * a Java-serialized Throwable, and the consuming side calls checkResponse, which either returns
 * normally or rethrows. The status is an int under KEY_STATUS and the serialized throwable is a
 * byte array under KEY_EXCEPTION. If serialization fails, the bundle is switched to a fail status
 * with a detail string under KEY_DETAIL. checkResponse reads the status first and deserializes
 * only when it is the exception status, so both sides must agree on these keys and values.
 */
package com.garmin.android.obn.client.garminonline.query;

import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutionException;

/**
 * Utility class for storing a query status, failure detail or serialized
 * exception in a `Bundle`, and for checking that status on the receiving side.
 */
public class RemoteQueryUtil
{
    private static final long serialVersionUID = 1L;

    /** Key to the status value. */
    private static final String KEY_STATUS = "RemoteQueryUtil.STATUS_OK";

    /** Key to the throwable instance. */
    private static final String KEY_EXCEPTION = "RemoteQueryUtil.STATUS_EXCEPTION";

    /** Key to the failure detail. */
    private static final String KEY_DETAIL = "RemoteQueryUtil.STATUS_FAIL";

    private static final int STATUS_OK = 2001;

    private static final int STATUS_EXCEPTION = 2002;

    private static final int STATUS_FAIL = 2003;

    /**
     * Sets `bundle` OK status.
     *
     * @param bundle
     *            The bundle to receive the status. Cannot be null.
     *
     * @return the `bundle`.
     *
     * @throws IllegalArgumentException
     *             if bundle is null.
     */
    public static Bundle setOkStatus(Bundle bundle)
    {
        if (bundle == null)
            throw new IllegalArgumentException("bundle cannot be null");

        bundle.putInt(KEY_STATUS, STATUS_OK);

        return bundle;
    }

    /**
     * Sets `bundle` fail status.
     *
     * @param bundle
     *            The bundle to receive the status. Cannot be null.
     * @param detail
     *            The failure detail to be stored, or null.
     *
     * @return the `bundle`.
     *
     * @throws IllegalArgumentException
     *             if bundle is null.
     */
    private static Bundle setFailStatus(Bundle bundle, String detail)
    {
        if (bundle == null)
            throw new IllegalArgumentException("bundle cannot be null");

        // Only setExceptionStatus calls this. A null detail leaves any earlier KEY_DETAIL entry
        // untouched.
        bundle.putInt(KEY_STATUS, STATUS_FAIL);
        if (detail != null)
            bundle.putString(KEY_DETAIL, detail);

        return bundle;
    }

    /**
     * Stores a `Throwable` to be retrieved later by `RemoteQeuryUtil`
     * utilities.
     *
     * The given `throwable.getClass()` should be available at caller.
     *
     * @param bundle
     *            The bundle to receive the exception. Cannot be null.
     * @param throwable
     *            The exception to be stored. Cannot be null.
     *
     * @return the `bundle`.
     *
     * @throws IllegalArgumentException
     *             if parameters are null.
     */
    public static Bundle setExceptionStatus(Bundle bundle, Throwable throwable)
    {
        if (bundle == null)
            throw new IllegalArgumentException("bundle cannot be null");
        if (throwable == null)
            throw new IllegalArgumentException("throwable cannot be null");
        // Only one ExecutionException layer is removed here. If its cause is null, writeObject
        // stores a serialized null, which readThrowable later reports as an invalid exception
        // type.
        if (throwable instanceof ExecutionException)
            throwable = throwable.getCause();

        // The exception status is written before serialization, and the catch below overwrites it
        // with STATUS_FAIL. A throwable holding a non-serializable object therefore ends up as a
        // fail status with detail "cannot serialize exception" and no KEY_EXCEPTION entry.
        bundle.putInt(KEY_STATUS, STATUS_EXCEPTION);
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        ObjectOutputStream objectWriter = null;
        try
        {
            objectWriter = new ObjectOutputStream(outstream);
            objectWriter.writeObject(throwable);
            bundle.putByteArray(KEY_EXCEPTION, outstream.toByteArray());
        }
        catch (IOException e)
        {
            setFailStatus(bundle, "cannot serialize exception");
        }
        finally
        {
            if (objectWriter != null)
            {
                try
                {
                    objectWriter.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return bundle;
    }

    /**
     * Retrieves the `Throwable` stored by `setExceptionStatus`.
     *
     * @param bundle
     *            The bundle with the exception. Cannot be null.
     *
     * @throws IllegalArgumentException
     *             if parameters are null.
     * @throws RemoteQueryException
     *             if there is no exception or it cannot be retrieved.
     */
    private static Throwable readThrowable(Bundle bundle)
        throws RemoteQueryException
    {
        if (bundle == null)
            throw new IllegalArgumentException("bundle cannot be null");

        bundle.setClassLoader(RemoteQueryUtil.class.getClassLoader());

        // Relies on checkResponse having already confirmed STATUS_EXCEPTION, which
        // setExceptionStatus writes together with this byte array.
        byte[] serialized = bundle.getByteArray(KEY_EXCEPTION);
        ByteArrayInputStream instream = new ByteArrayInputStream(serialized);
        ObjectInputStream objectReader = null;
        Throwable throwable = null;
        try
        {
            objectReader = new ObjectInputStream(instream);
            // A missing class, a stream error, or a stored object that is not a Throwable each
            // become a RemoteQueryException with the invalid-value reason (code 803), keeping the
            // original as the cause.
            throwable = (Throwable) objectReader.readObject();
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new RemoteQueryException("cannot deserialize exception",
                                           cnfe,
                                           RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
        }
        catch (ClassCastException cce)
        {
            throw new RemoteQueryException("cannot deserialize exception",
                                           cce,
                                           RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
        }
        catch (IOException ioe)
        {
            throw new RemoteQueryException("cannot deserialize exception",
                                           ioe,
                                           RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
        }
        finally
        {
            if (objectReader != null)
            {
                try
                {
                    objectReader.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        // Reached when the stream held a serialized null, as when setExceptionStatus was given an
        // ExecutionException with no cause.
        if (throwable == null)
        {
            throw new RemoteQueryException("invalid exception type",
                                           RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
        }

        return throwable;
    }

    /**
     * Checks `bundle` status and raise any exception it may hold.
     *
     * @param bundle
     *            the bundle holding the status or the exception.
     *
     * @throws RemoteQueryException
     *             if bundle is null, has a fail status, an invalid status, or
     *             an exception that cannot be deserialized.
     * @throws QueryException
     *             if bundle has exception that is a `QueryException`.
     * @throws RuntimeException
     *             if bundle has exception that is a `RuntimeException`.
     * @throws Error
     *             if bundle has exception that is an `Error`.
     */
    public static void checkResponse(Bundle bundle) throws QueryException
    {
        if (bundle == null)
            throw new RemoteQueryException(RemoteQueryException.REMOTE_QUERY_MISSING_RESPONSE);

        int status = bundle.getInt(KEY_STATUS);
        if (status == STATUS_OK)
        {
            return;
        }
        else if (status == STATUS_FAIL)
        {
            // For example, a bundle failed by setExceptionStatus gives "fail status: cannot
            // serialize exception" with code 806. A bundle with no detail shows "fail status:
            // null".
            String reason = bundle.getString(KEY_DETAIL);
            throw new RemoteQueryException("fail status: " + reason,
                                           RemoteQueryException.REMOTE_QUERY_FAIL_STATUS);
        }
        else if (status != STATUS_EXCEPTION)
        {
            // Any other status, including 0 when KEY_STATUS is absent because Bundle.getInt
            // defaults to 0, is reported as an invalid value with code 803.
            throw new RemoteQueryException("invalid status: " + status,
                                           RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
        }

        Throwable throwable = readThrowable(bundle);
        // setExceptionStatus removes only one ExecutionException layer, so a nested one can still
        // arrive here. Its cause replaces it, again one layer only.
        if (throwable instanceof ExecutionException)
            throwable = throwable.getCause();
        // Query, runtime and error throwables are rethrown unchanged, so the caller sees the
        // original type and error code. Any other checked exception, such as an IOException, is
        // wrapped in a RemoteQueryException with code 803 and the original as the cause.
        if (throwable instanceof QueryException)
            throw (QueryException) throwable;
        if (throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
        if (throwable instanceof Error)
            throw (Error) throwable;

        throw new RemoteQueryException("unexpected throwable",
                                       throwable,
                                       RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
    }
}
