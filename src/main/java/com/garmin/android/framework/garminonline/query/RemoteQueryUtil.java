/*
 * Packs the outcome of a handler into a Bundle on one side and unpacks it on the other.
 * setOkStatus or setExceptionStatus writes an integer status under KEY_STATUS, plus a
 * Java-serialized throwable under KEY_EXCEPTION or a text detail under KEY_DETAIL, and
 * checkResponse reads that status back and either returns or throws. The bundle is the only shared
 * state, so the writer must set a status before the bundle is sent, and the reader must call
 * checkResponse before using any other data in it. Exceptions travel through ObjectOutputStream
 * and ObjectInputStream, so only serializable throwables arrive intact.
 */
package com.garmin.android.framework.garminonline.query;

import android.os.Bundle;

import com.garmin.android.framework.util.io.IOAssistant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutionException;

/**
 * Helper for passing the status of a handler method, and any exception it threw, in a Bundle from the server side to
 * the calling side.
 * <p>
 * The calling side may throw any {@link com.garmin.android.framework.garminonline.query.RemoteQueryException exception}
 * if it fails to deserialize the exception. Any serialized exception will also be deserialized and rethrown on
 * the calling side.
 * </p>
 * 
 */
public class RemoteQueryUtil {

    private static final String LOG_TAG = RemoteQueryUtil.class.getSimpleName();

    // STATUS_EXCEPTION will contain byte array. STATUS_FAIL will contain a String with details.
    private static final int STATUS_OK = 2001;
    /**
     * KEY_STATUS holds one of the three status codes; later setters overwrite it, so the last call
     * wins.
     */
    private static final String KEY_STATUS = "RemoteQueryUtil.STATUS_OK";

    private static final int STATUS_EXCEPTION = 2002;
    private static final String KEY_EXCEPTION = "RemoteQueryUtil.STATUS_EXCEPTION";

    private static final int STATUS_FAIL = 2003;
    private static final String KEY_DETAIL = "RemoteQueryUtil.STATUS_FAIL";

    /**
     * Sets the success status.
     * @param bundle target bundle
     * @return The bundle.
     */
    public static Bundle setOkStatus(final Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("bundle cannot be null");
        }
        bundle.putInt(KEY_STATUS, STATUS_OK);
        return bundle;
    }

    /**
     * Sets the exception status.<br/>
     * Any {@link java.util.concurrent.ExecutionException} wrapping the original cause will be extracted.
     * @param bundle target bundle
     * @param t exception to pass
     * @return The bundle.
     */
    public static Bundle setExceptionStatus(final Bundle bundle, Throwable t) {

        if (bundle == null) {
            throw new IllegalArgumentException("bundle cannot be null");
        }
        if (t == null) {
            throw new IllegalArgumentException("throwable cannot be null");
        }

        // Only one level of ExecutionException is unwrapped here; if its cause is null, a null is
        // serialized and checkResponse later reports it as REMOTE_QUERY_INVALID_VALUE.
        if (t instanceof ExecutionException) {
            t = ((ExecutionException) t).getCause();
        }
        // The status is written before serializing so that a failed write can still replace it
        // with STATUS_FAIL below.
        bundle.putInt(KEY_STATUS, STATUS_EXCEPTION);

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(t);
            bundle.putByteArray(KEY_EXCEPTION, baos.toByteArray());
        } catch (IOException ex) {
            // A throwable that cannot be serialized, or that holds a field that cannot be, ends up
            // as STATUS_FAIL with a fixed detail, so the caller sees REMOTE_QUERY_FAIL_STATUS
            // instead of the original exception.
            setFailStatus(bundle, "cannot serialize exception");
        } finally {
            if (out != null) {
                IOAssistant.closeQuietly(out);
            }
        }

        return bundle;
    }

    /**
     * Sets the failed status with an optional detail message.
     */
    private static Bundle setFailStatus(final Bundle bundle, final String detail) {
        if (bundle == null) {
            throw new IllegalArgumentException("bundle cannot be null");
        }
        bundle.putInt(KEY_STATUS, STATUS_FAIL);
        if (detail != null) {
            bundle.putString(KEY_DETAIL, detail);
        }
        return bundle;
    }

    /**
     * Restores and returns the throwable object from the bundle.
     */
    private static Throwable readThrowable(final Bundle bundle) throws RemoteQueryException {
        if (bundle == null) {
            throw new IllegalArgumentException("bundle cannot be null");
        }
        bundle.setClassLoader(RemoteQueryUtil.class.getClassLoader());
        final byte[] data = bundle.getByteArray(KEY_EXCEPTION);
        final ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        ObjectInputStream in = null;
        // Every read failure, whether an unknown class, an object that is not a Throwable or a
        // stream error, is reported as REMOTE_QUERY_INVALID_VALUE (803) with the original failure
        // kept as cause.
        try {
            in = new ObjectInputStream(inputStream);
            final Throwable t = (Throwable) (in.readObject());
            if (t == null) {
                throw new RemoteQueryException("invalid exception type", RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
            }
            return t;
        } catch (ClassNotFoundException ex) {
            throw new RemoteQueryException("cannot deserialize exception", ex, RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
        } catch (ClassCastException ex) {
            throw new RemoteQueryException("cannot deserialize exception", ex, RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
        } catch (IOException ex) {
            throw new RemoteQueryException("cannot deserialize exception", ex, RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
        } finally {
            if (in != null) {
                IOAssistant.closeQuietly(in);
            }
        }
    }

    /**
     * Checks the status of a bundle and throws an exception if not ok.
     * @param bundle Response bundle to check.
     * @throws com.garmin.android.framework.garminonline.query.QueryException Completed with exception.
     * @throws RemoteQueryException Failed with error status.
     * @throws RuntimeException On unexpected exceptions and errors.
     */
    public static void checkResponse(final Bundle bundle) throws QueryException {
        if (bundle == null) {
            throw new RemoteQueryException(RemoteQueryException.REMOTE_QUERY_MISSING_RESPONSE);
        }

        // Bundle.getInt returns 0 for a missing key, so a bundle that never had a status set falls
        // to the default branch and reports "invalid status: 0".
        switch (bundle.getInt(KEY_STATUS)) {
            case STATUS_OK: {
                // ok
            }
                break;

            case STATUS_FAIL: {
                final String detail = bundle.getString(KEY_DETAIL);
                // The detail may be absent, in which case the message reads "fail status: null".
                throw new RemoteQueryException("fail status: " + detail, RemoteQueryException.REMOTE_QUERY_FAIL_STATUS);
            }

            case STATUS_EXCEPTION: {
                // The exception is rethrown with its own type where the method signature allows:
                // QueryException subclasses directly, unchecked exceptions and errors as they are,
                // and any other checked throwable, such as an IOException, wrapped with
                // REMOTE_QUERY_INVALID_VALUE and kept as the cause.
                Throwable t = readThrowable(bundle);
                // Repeats the unwrapping done when writing, so an ExecutionException nested one
                // level inside another still reaches its cause.
                if (t instanceof ExecutionException) {
                    t = ((ExecutionException) t).getCause();
                }

                if (t instanceof QueryException) {
                    throw (QueryException) t;
                } else if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                } else if (t instanceof Error) {
                    throw (Error) t;
                } else {
                    throw new RemoteQueryException("unexpected throwable", t, RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
                }
            }

            default:
                throw new RemoteQueryException("invalid status: " + bundle.getInt(KEY_STATUS), RemoteQueryException.REMOTE_QUERY_INVALID_VALUE);
        }
    }

}
