/*
 * Static stream helpers: quiet close, drain or flush that return an IOException instead of
 * throwing it, and byte copying or reading in chunks. The public copy and length-bounded
 * readByteArray overloads all end in the private copy, which never reads past a given byte count.
 * The quiet helpers report a failure through their return value, so a null return means success.
 */
package com.garmin.android.framework.util.io;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOAssistant {
    private static final String TAG = "IOAssistant";

    /**
     * Default chunk size, 4096 bytes, for copy, readByteArray and the skip loop that drains a
     * stream.
     */
    private static final int IO_BUFFER_SIZE = 4 * 1024;

    /**
     * Returns the IOException from close, or null on success; it is logged only when the tag
     * allows ERROR level.
     */
    public static IOException closeQuietly(final Closeable closeable) {
        IOException ioe = null;

        try {
            closeable.close();

        } catch (final IOException e) {
            ioe = e;

            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "Error while closing", e);
            }
        }

        return ioe;
    }

    public static IOException finishReadingAndCloseQuietly(final InputStream is) {
        IOException ioe = null;

        if (is != null) {
            try {
                while (true) {
                    // Drains the stream in 4096-byte skips and stops the first time skip returns
                    // anything but a full 4096, for example 4096, 4096, then 1200.
                    final long bytesSkipped = is.skip(IO_BUFFER_SIZE);

                    if (bytesSkipped != IO_BUFFER_SIZE) {
                        break;
                    }
                }

            } catch (final IOException e) {
                ioe = e;

                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "Error while reading to end of stream", e);
                }
            }

            // Close is tried only if draining succeeded; after a skip error that exception is
            // returned and close is not called.
            if (ioe == null) {
                ioe = closeQuietly(is);
            }
        }

        return ioe;
    }

    public static IOException flushAndCloseQuietly(final OutputStream os) {
        IOException ioe = null;

        if (os != null) {
            try {
                os.flush();

            } catch (final IOException e) {
                ioe = e;

                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "Error while flushing output stream", e);
                }
            }

            if (ioe == null) {
                ioe = closeQuietly(os);
            }
        }

        return ioe;
    }

    public static void copy(final InputStream input, final OutputStream output) throws IOException {
        copy(input, output, IO_BUFFER_SIZE);
    }

    public static void copy(final InputStream input, final OutputStream output, final int bufferSize) throws IOException {
        // With Integer.MAX_VALUE as the limit, this in practice copies until EOF.
        copy(input, output, Integer.MAX_VALUE, bufferSize);
    }

    public static byte[] readByteArray(final InputStream input) throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        final byte[] buffer = new byte[IO_BUFFER_SIZE];

        while (true) {
            final int readCount = input.read(buffer);

            // Stops at -1 (EOF); a non-empty buffer read blocks until at least one byte is
            // available, so 0 does not occur mid-stream.
            if (readCount <= 0) {
                break;
            }

            output.write(buffer, 0, readCount);
        }

        return output.toByteArray();
    }

    public static byte[] readByteArray(final InputStream input, final int length) throws IOException {
        return readByteArray(input, length, IO_BUFFER_SIZE);
    }

    /**
     * Example: length 10000 with a 4096 buffer reads 4096, 4096, then 1808 bytes; an EOF before
     * that raises EOFException.
     */
    public static byte[] readByteArray(final InputStream input, final int length, final int bufferSize) throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream(length);
        final int bytesCopied = copy(input, output, length, bufferSize);

        if (bytesCopied < length) {
            throw new EOFException("Tried to read " + length + " bytes, but only " + bytesCopied + " were available.");
        }

        return output.toByteArray();
    }

    private static int copy(final InputStream input, final OutputStream output, final int length, final int bufferSize) throws IOException {
        int bytesCopied = 0;
        final byte[] buffer = new byte[bufferSize];

        while (length > bytesCopied) {
            // Each request is capped at the bytes still owed, so the stream is never read beyond
            // length bytes.
            final int readCount = input.read(buffer, 0, Math.min(length - bytesCopied, bufferSize));

            if (readCount == -1) {
                break;
            }

            output.write(buffer, 0, readCount);

            bytesCopied += readCount;
        }

        return bytesCopied;
    }

    /**
     * Fills in the supplied byte array by calling {@link InputStream#read(byte[], int, int)} until the array is full or EOF is reached.
     *
     * @param is InputStream to call
     * @param b buffer to fill
     * @param off offset to begin copying data
     * @param len amount of data to copy
     * @return the number of bytes read
     * @throws IOException
     */
    public static int fill(final InputStream is, final byte[] b, final int off, final int len) throws IOException {
        int totalRead = 0;

        while (true) {
            // Each call asks only for the unfilled tail, because a single read may return fewer
            // bytes than requested.
            final int read = is.read(b, off + totalRead, len - totalRead);

            if (read == -1) {
                // EOF
                break;

            } else {
                totalRead += read;

                // With len 0, the first read returns 0 and this ends the loop at once.
                if (totalRead >= len) {
                    break;
                }
            }
        }

        return totalRead;
    }

    /**
     * Only static methods are offered, so instances cannot be created.
     */
    private IOAssistant() {
    }
}
