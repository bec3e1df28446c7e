package com.garmin.android.apps.viago.hybrid.navsound;

import android.content.res.AssetFileDescriptor;

import com.garmin.android.framework.garminonline.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO Disk & Stream Helper Routines
 */
public class IOAssistant {
    
    /** DEBUG TAG */
    private static final String TAG = "IOAssistant";
    
    /** The buffer size to use for read() and write() operations. */
    private static final int IO_BUFFER_SIZE = 4 * 1024;
    
    /**
     * Prevent construction.
     */
    private IOAssistant() {
        super();
    }
    
    /**
     * Close an object that implements the Closeable interface. Any exceptions
     * encountered will be swallowed.
     * 
     * @param c the object to close
     * @return any IOException throw by {@link Closeable#close()} or
     *         <code>null</code> if none
     * @see Closeable#close()
     */
    public static IOException closeQuietly( Closeable c ) {
        // c must not be null. A close failure is logged and returned, never thrown.
        try {
            c.close();

            // No exception occurred
            return ( null );
        }
        catch ( IOException e ) {
            Log.e( TAG, "Error while closing", e );

            return ( e );
        }
    }

    /**
     * Same contract as the Closeable overload, but for AssetFileDescriptor.
     */
    public static IOException closeQuietly( AssetFileDescriptor afd ) {
        try {
            afd.close();

            // No exception occurred
            return ( null );
        }
        catch ( IOException e ) {
            Log.e( TAG, "Error while closing", e );

            return ( e );
        }
    }

    /**
     * Reads the bytes remaining in the given input stream and then closes that
     * stream via {@link #closeQuietly(Closeable)}. Additionally, prevents any
     * exceptions that may occur during this operation.
     * 
     * @param is the stream as which to finish reading before closing
     * @return any IOException that occurred
     * @see InputStream#skip(long)
     */
    public static IOException finishReadingAndCloseQuietly( InputStream is ) {
        try {
            if ( null != is ) {
                // Skips in 4096-byte steps, stops at the first skip that returns fewer bytes, and
                // then closes. A null stream returns null.
                long skipSize = IO_BUFFER_SIZE;
                while ( skipSize == is.skip( skipSize ) );

                return ( closeQuietly( is ) );
            }
            else {
                return ( null );
            }
        }
        catch ( IOException e ) {
            Log.e( TAG, "Error while reading to end of stream", e );

            return ( e );
        }
    }

    /**
     * Flushes and then closes an OutputStream via
     * {@link #closeQuietly(Closeable)}. Additionally, prevents any exceptions
     * that may occur during this operation.
     * 
     * @param os the stream to flush and close
     * @return any IOException that occurred
     */
    public static IOException flushAndCloseQuietly( OutputStream os ) {
        try {
            if ( null != os ) {
                // Flushes before closing; if the flush throws, its exception is returned.
                os.flush();
                return ( closeQuietly( os ) );
            }
            else {
                return ( null );
            }
        }
        catch ( IOException e ) {
            Log.e( TAG, "Error while flushing output stream", e );

            return ( e );
        }
    }

    /**
     * Copy the contents of the given InputStream to the given OutputStream.
     * Uses a 4kb buffer for interim copying of data.
     * 
     * @param in the InputStream to read from
     * @param out the OutputStream to write to
     * @throws IOException
     */
    public static void copy( InputStream in, OutputStream out )
            throws IOException {
        copy( in, out, IO_BUFFER_SIZE );
    }

    /**
     * Copy the contents of the given InputStream to the given OutputStream.
     * Uses the given buffer size for interim copying of data.
     * 
     * @param in the InputStream to read from
     * @param out the OutputStream to write to
     * @param bufferSize the buffer size to use for copying
     * @throws IOException
     */
    public static void copy( InputStream in, OutputStream out, int bufferSize )
            throws IOException {
        // Integer.MAX_VALUE as the limit means copy until the end of the stream.
        copy( in, out, Integer.MAX_VALUE, bufferSize );
    }

    /**
     * Reads the given number of bytes from an input stream into a byte array.
     * 
     * @param in the InputStream to read from
     * @param numBytes the number of bytes to read
     * @return the array containing the number of bytes requested
     * @throws EOFException if the stream ends before that
     */
    public static byte[] readByteArray( InputStream in, int numBytes )
            throws IOException {
        return ( readByteArray( in, numBytes, IO_BUFFER_SIZE ) );
    }

    /**
     * Reads the given number of bytes from an input stream into a byte array.
     * 
     * @param in the InputStream to read from
     * @param numBytes the number of bytes to read
     * @param bufferSize the buffer size to use for copying
     * @return the array containing the number of bytes requested
     * @throws EOFException if the stream ends before that
     */
    public static byte[] readByteArray( InputStream in, int numBytes,
            int bufferSize ) throws IOException {
        // Presized to numBytes; a negative numBytes makes the constructor throw
        // IllegalArgumentException.
        ByteArrayOutputStream bos = new ByteArrayOutputStream( numBytes );
        int bytesRead = copy( in, bos, numBytes, bufferSize );

        // A stream that ends early yields EOFException, and the bytes already read are discarded.
        if ( bytesRead < numBytes ) {
            throw new EOFException( "Tried to read " + numBytes
                    + " bytes, but only " + bytesRead + " were available." );
        }

        return ( bos.toByteArray() );
    }

    /**
     * Reads until number bytes are stored from buffer[offset] onward, or until the stream ends.
     * Returns the count, which is smaller than number only at end of stream. A number of 0 returns
     * 0. For example, reads of 3000 and then 1096 fill a 4096 request in two calls.
     */
    public static int fill( InputStream is, byte[] buffer, int offset,
            int number ) throws IOException {
        int read;
        int bytesRead = 0;
        do {
            read = is.read( buffer, offset + bytesRead, number - bytesRead );
            if ( read == -1 ) {
                return ( bytesRead );
            }
        }
        while ( ( bytesRead += read ) < number );

        return ( bytesRead );
    }

    /**
     * Copy the contents of the given InputStream to the given OutputStream.
     * Uses the given buffer size and byte limit for interim copying of data.
     * 
     * @param in the InputStream to read from
     * @param out the OutputStream to write to
     * @param numBytes the maximum number of bytes to copy (a value of
     *        {@link Integer#MAX_VALUE} or higher will not limit the read
     *        operation
     * @param bufferSize the buffer size to use for copying
     * @return the number of bytes copied
     * @throws IOException
     */
    private static int copy( InputStream in, OutputStream out, int numBytes,
            int bufferSize ) throws IOException {
        // Each read asks for at most the remaining limit, so exactly numBytes are copied when the
        // stream has that many. Reading 10000 bytes with a 4096 buffer takes chunks of 4096, 4096
        // and 1808.
        byte[] buffer = new byte[bufferSize];

        int numRead;
        int numTotal = 0;
        while ( ( numBytes > numTotal )
                && ( -1 != ( numRead = in.read( buffer, 0, Math.min( numBytes
                        - numTotal, bufferSize ) ) ) ) ) {
            out.write( buffer, 0, numRead );

            numTotal += numRead;
        }

        return ( numTotal );
    }

}
