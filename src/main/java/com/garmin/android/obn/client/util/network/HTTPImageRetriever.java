package com.garmin.android.obn.client.util.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garmin.android.framework.garminonline.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * A class to retrieve images from the web via HTTP.
 *
 */
public class HTTPImageRetriever {

    private static final String TAG = HTTPImageRetriever.class.getSimpleName();
    private DefaultHttpClient client = new DefaultHttpClient();
    /**
     * Set by retrieveStream and read by isValidStreetViewImage, so the ratio check uses the length
     * of the most recent successful response on this instance.
     */
    private int contentLength;

    /**
     * Download wrapper, which loads an image using a {@link FlushedInputStream}.
     *
     * @param url
     *            the url of the image
     * @return the bitmap image
     */
    public Bitmap retrieveBitmap(String url) {
        try {
            InputStream in = retrieveStream(url);
            // Any exception during download, decode or validation is logged and ends in a null
            // return.
            Bitmap bitmap = BitmapFactory.decodeStream(new FlushedInputStream(in));
            in.close();
            // Only a bitmap that passes the size-ratio check is returned. Any other bitmap gives
            // null.
            if (isValidStreetViewImage(bitmap)) {
                return bitmap;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occured on bitmap download: " + e.toString());
        }
        return null;
    }


    /**
     * Retrieves an input stream at a url.
     *
     * @param url
     *            the url of the image
     * @return the image input stream
     */
     public InputStream retrieveStream(String url) {
         InputStream urlStream = null;
         HttpGet getRequest = new HttpGet(url);

         try {
             HttpResponse getResponse = client.execute(getRequest);
             final int statusCode = getResponse.getStatusLine().getStatusCode();

             // For any status other than 200 the body is not read and null is returned.
             if (statusCode != HttpStatus.SC_OK) {
                 Log.w(getClass().getSimpleName(), "Error " + statusCode + " for URL " + url);
             } else {
                 // Keeps the first Content-Length header for the later ratio check, so the
                 // response must carry that header.
                 contentLength = Integer.parseInt(getResponse.getHeaders("Content-Length")[0].getValue());
                 HttpEntity getResponseEntity = getResponse.getEntity();

                 urlStream = getResponseEntity.getContent();
             }

         } catch (IOException e) {
             // Aborting releases the request after an I/O failure. The method then returns null.
             getRequest.abort();
             Log.w(getClass().getSimpleName(), "Error for URL " + url, e);
         }
         return urlStream;
     }


     /**
      * Checks whether the ratio of the downloaded content length to the
      * uncompressed bitmap size is above a threshold, so that a
      * placeholder image is not taken for a valid one.
      * @param bitmap
      * 	The downloaded bitmap
      * @return
      * 	True if this is a valid street view image and false if not
      */
     private boolean isValidStreetViewImage(Bitmap bitmap) {
         double bmpArea = bitmap.getWidth() * bitmap.getHeight();
         // Estimates uncompressed size at 3 bytes per pixel, e.g. 640x640 = 409600 px -> 1228800
         // bytes.
         int bytesForBitMapRepresentation = (int)(bmpArea * 3);
         boolean isMapillaryValidImage = false;

         if (bytesForBitMapRepresentation > 0) {
        	 // Downloaded bytes over uncompressed bytes, e.g. 50000 / 1228800 ≈ 0.041. A zero-area
        	 // bitmap never gets here and is invalid.
        	 double deviation = (contentLength / (double)bytesForBitMapRepresentation);
        	 double thresh = thresholdForNoImageWithPixels(bmpArea);
        	 // The ratio must be strictly above the threshold. Equal counts as invalid.
        	 if (thresh < deviation) {
        		 isMapillaryValidImage = true;
        	 }
         }

         return isMapillaryValidImage;
     }


     /**
      *  Threshold table by pixel count:
      <= 10000  (100x100)  7%
      <= 22500  (150x150)  5.5%
      <= 40000  (200x200)  4%
      <= 60000             3%
      <= 90000  (300x300)  2%
      <= 160000 (400x400)  1.3%
      <= 250000 (500x500)  1.1%
      <= 409600 (640x640)  0.8%
      larger               7.5%
     **/
     private double thresholdForNoImageWithPixels(double pixels) {
     	// Each band's upper bound is inclusive, e.g. exactly 22500 px uses 5.5%.
     	if (pixels <= 10000.0) { //< 100x100
     		return 0.07; //7%
     	} else if (pixels <= 22500) { //< 150x150
     		return 0.055; //5.5%
     	} else if (pixels <= 40000) { //200x200
     		return 0.04; //4%
     	} else if (pixels <= 60000) {
     		return 0.03; //3%
     	} else if (pixels <= 90000) {
     		return 0.02; //2%
     	} else if (pixels <= 160000) { 
     		return 0.013; //1.3%
     	} else if (pixels <= 250000){
     		return 0.011; //1.1%
     	} else if (pixels <= 409600) {
     		return 0.008; //0.8%
     	} else { //> 640x640
     		// Every size above 409600 px uses 7.5%.
     		return 0.075; //7.5%
     	}
     }
}
