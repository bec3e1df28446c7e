/*
 * Static helpers for stream and file IO: closing, draining or flushing streams while logging any
 * IOException and returning it instead of throwing, copying or reading a bounded number of bytes
 * between streams, and writing or reading whole files as byte arrays. The public copy and
 * readByteArray overloads all pass to the private four-argument copy, which reads in chunks of at
 * most buffer_size until the length limit or end of input. finishReadingAndCloseQuietly and
 * flushAndCloseQuietly do their own step first and only call closeQuietly if that step succeeds.
 */
package com.garmin.android.obn.client.util.io;

import android.content.res.AssetFileDescriptor;

import com.garmin.android.framework.garminonline.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class contain various IO related convenience routines.
 *
 */
public class IOAssistant {
    /**
     * Class logging tag
     */
    private static final String TAG = "IOAssistant";
    
    /**
     * Default chunk size for copy and readByteArray, and the step size used to drain a stream
     * before closing it.
     */
    private static final int IO_BUFFER_SIZE = 4096;
    
    /**
     * Close the specified closeable.  Contain any exceptions and log.
     * @param c
     * @return IOException that occurred during close, null if successful close.
     */
    public static IOException closeQuietly(Closeable c) {
        IOException retn = null;
        try {
            c.close();
        } catch(IOException e) {
            Log.e(TAG, "Error while closing", e);
            retn = e;
        }
        
        // Null means the close succeeded; callers check the returned value rather than catching.
        return retn;
    }
    
    public static IOException closeQuietly(AssetFileDescriptor afd) {
        IOException retn = null;
        try {
            afd.close();
        } catch(IOException e) {
            Log.e(TAG, "Error while closing", e);
            retn = e;
        }
        
        return retn;
    }
    
    public static IOException finishReadingAndCloseQuietly(InputStream is) {
        IOException retn = null;
        
        if(is != null) {
            long bytesSkipped = 0L;
            try {
                do {
                    // Draining continues only while a full IO_BUFFER_SIZE is skipped; any shorter
                    // count, including 0, ends the loop.
                    bytesSkipped = is.skip(IO_BUFFER_SIZE);
                } while(bytesSkipped == IO_BUFFER_SIZE);
            } catch(IOException e) {
                Log.e(TAG, "Error while reading to end of stream", e);
                // On a skip failure the stream is not closed and this exception is returned
                // instead.
                return e;
            }
            
            retn = closeQuietly(is);
        }
        
        return retn;
    }
    
    public static IOException flushAndCloseQuietly(OutputStream os) {
        IOException retn = null;
        
        if(os != null) {
            try {
                os.flush();
            } catch(IOException e) {
                Log.e(TAG, "Error while flushing output stream", e);
                // On a flush failure the stream is not closed and this exception is returned
                // instead.
                return e;
            }
            
            retn = closeQuietly(os);
        }
        
        return retn;        
    }
    
    public static void copy(InputStream in, OutputStream out) throws IOException {
        copy(in, out, IO_BUFFER_SIZE);
    }

    public static void copy(InputStream in, OutputStream out, int buffer_size) throws IOException {
        // Integer.MAX_VALUE as the length limit makes copy run until end of input; the byte count
        // it returns is dropped here.
        copy(in, out, Integer.MAX_VALUE, buffer_size);
    }
    
    public static byte[] readByteArray(InputStream in, int length) throws IOException {
        return readByteArray(in, length, IO_BUFFER_SIZE);
    }    
    
    public static byte[] readByteArray(InputStream in, int length, int buffer_size) throws IOException {
        // The buffer is pre-sized to the expected length, and copy stops at length bytes, so no
        // more than that is consumed.
        ByteArrayOutputStream r_retn_strm = new ByteArrayOutputStream(length);
        int bytes_read = copy(in, r_retn_strm, length, buffer_size);
        // Example: length 100 with only 60 bytes before end of input gives bytes_read 60 and an
        // EOFException; those 60 bytes are already consumed.
        if(bytes_read < length) {
            throw new EOFException("Tried to read " + length + " bytes, but only " + bytes_read + " were available.");
        }
                
        return r_retn_strm.toByteArray();
    }    
    
    public static int fill(InputStream is, byte[] buffer, int offset, int length) throws IOException {
        int bytes_read = 0;
        int last_bytes_read;
        
        do {
            // Each call asks only for the bytes still missing and writes after those already read,
            // so partial reads are stitched into buffer[offset, offset+length).
            last_bytes_read = is.read(buffer, offset + bytes_read, length - bytes_read);
            if(last_bytes_read == -1) {
                break;
            }
            bytes_read += last_bytes_read;
        } while (bytes_read < length);
        
        // Below length only when end of input was hit first.
        return bytes_read;
    }
    
    private static int copy(InputStream in, OutputStream out, int length, int buffer_size) throws IOException {
        int total_bytes_read = 0;
        int bytes_read;
        byte[] buffer = new byte[buffer_size];
        
        // read until no more input or we're filled the requested length
        while(length > total_bytes_read) {
            // Each read requests at most what is still needed: with length 10000 and buffer_size
            // 4096, full reads request 4096, 4096, then 1808.
            bytes_read = in.read(buffer, 0, Math.min(length - total_bytes_read, buffer_size));
            // check for end of input
            if(bytes_read == -1) {
                break;
            }
            
            out.write(buffer, 0, bytes_read);
            total_bytes_read += bytes_read;
        }

        return total_bytes_read;
    }
    
    public static boolean writeByteArrayToFile(byte[] byteData, File file) throws IllegalArgumentException {
		boolean isSaved = false;
    	// Null arguments throw; IO failures below are only printed and reported through a false
    	// return.
    	if (null == byteData || null == file) {
    		throw new IllegalArgumentException();
    	}
    	
    	try {
			if (!file.exists()) {
				// A failure here is only printed; FileOutputStream below creates or truncates the
				// file on its own.
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(byteData);
			out.close();
			isSaved = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

    	return isSaved;
    }
    
    public static byte[] readByteArrayFromFile(File file) {
    	byte[] byteData = null;
    	
    	try {
			// The array is sized from the file length at this moment and filled by one read call.
			byteData = new byte[(int)file.length()];
			FileInputStream in = new FileInputStream(file);
			in.read(byteData);
			in.close();
			// An empty file returns null, the same value as a missing or unreadable file.
			if (0 == byteData.length) {
				byteData = null;
			}
			return byteData;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	    	
    	return null;
    }

    /**
     * Only static members; no instances are made.
     */
    private IOAssistant() {
    }
}
