/*
 * Builds the vehicle marker from an .srf image file in external storage and draws it rotated on
 * the map canvas. The constructor opens the file through SrfReader and checks its product id
 * record, and initImage then stores, for each image set, the file offsets of its RGB and alpha
 * data and its frame layout. A failure at this stage becomes an IOException, so
 * Vehicle.createVehicle can fall back. getVehicle decodes one square frame into an ARGB bitmap and
 * caches it by frame and set. blit renders the zero-angle frame once, rotates it into a second
 * bitmap only when the rotation changes, and draws that bitmap centred on the position with the
 * blinking question mark on top.
 */
package com.garmin.android.obn.client.mpm.vehicle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.settings.SettingsConstants;

import java.io.File;
import java.io.IOException;

/**
 * This Vehicle actually renders a .srf image in a Bitmap. After this, it uses Matrix operations to rotate it.
 * 
 *
 */
public class RenderedVehicle extends Vehicle
{
    /**
     * Indices into image_data: set 1 holds the zero-angle image and set 0 the forty-five degree
     * image, with one frame per heading step; getVehicle adds 2 to reach the animation set that
     * goes with each.
     */
    private static final int ANGLE_ZERO = 1;
    private static final int ANGLE_FORTYFIVE = 0;
    
    /**
     * Value that the image id record must parse to before openImage accepts the file.
     */
    private static final int MAP_VHCL_PROD_ID = 578;
    
    
    /**
     * Number of image sets initImage tries to read; it accepts a file that supplies either exactly
     * half of them or all of them.
     */
    private static final int ANGLE_COUNT = 4;
    
    /**
     * One entry per image set, filled in order by initImage; the entry for a set where reading
     * stopped exists but has only some fields filled.
     */
    private ImageData[] image_data = new ImageData[ANGLE_COUNT];
    
    /**
     * Holds the last bitmap definition record read. getVehicle later overwrites its height and
     * width with the frame size, while p_size keeps the value from the last definition read.
     */
    private BmDef bm_def = new BmDef();
    
    // The SRF reader
    private SrfReader mSRFReader;
    
    // image file
    private File mFilePath;
    
    // Due animation data
    private long frame_time;
    
    /**
     * Frame and set of the bitmap cached in mCurrentVehicle; -1 means nothing is cached, so the
     * first getVehicle call always decodes.
     */
    private short cur_frame;
    private short cur_angle;
    /**
     * Next frame of the animation set; getVehicle advances it once the animate interval has passed
     * since frame_time.
     */
    private short animation_frame;
    private Bitmap mCurrentVehicle;
    
    private Paint mPaint;
    private boolean mDrawQuestionMark;
    private long mLastSwitchTime;
    private final int mHeight;
    private final Path mTranslatedPath;
    private final Path mQuestionMarkPath;
    private final Matrix mMatrix;
    
    /**
     * mUnrotatedVehicle is decoded once on the first blit; mRotatedVehicle and its canvas hold
     * that image rotated about its centre.
     */
    private Bitmap mUnrotatedVehicle;
    private Bitmap mRotatedVehicle;
    private Canvas mRotatedVehicleCanvas;
    /**
     * Rotation last drawn into mRotatedVehicle. Starting at NaN makes the first comparison in blit
     * unequal, because NaN equals nothing, so the first call always renders.
     */
    private float mDrawnRotation = Float.NaN;
    
    /**
     * Inner class representing the data in the bmpDef record.  There will be one of these
     * for every bitmap image.  If there are more than one vehicle, there will be an array of these.
     * 
     *
     */
    private static class BmDef
    {
        short  height;
        short  width;
        byte   p_size;
        short  b_width;
        /**
         * Reads little-endian 16-bit fields: height at byte 4, width at byte 6, the pixel size in
         * bits at byte 8 and the byte width of an RGB row at byte 10. For example, bytes 0x28,
         * 0x00 at offset 4 give a height of 40.
         */
        private void setValues(byte[] values)
        {
           height  = SrfReader.byteArrayToShort(values, 4);
           width   = SrfReader.byteArrayToShort(values, 6);
           p_size  = values[8];
           b_width = SrfReader.byteArrayToShort(values, 10);
        }
    }
    
    /**
     * Inner class representing the file offsets for the bitmap data, 
     * end other useful info.
     * 
     *
     */
    private static class ImageData
    {
        /**
         * The two offsets point to the first RGB byte and the first alpha byte, both just past
         * their record header. bmp_sz is the frame edge in pixels, num_frames is the count of
         * square frames placed side by side, and the row widths are the bytes to step per source
         * row.
         */
        int     img_fofst;
        int     alpha_fofst;
        short   bmp_sz;
        short   num_frames;
        int     row_awidth;
        int     row_bwidth;
    }
    
    /**
     * Constructs a rendered vehicle file.
     * @param aContext the application context.
     * @param vehicleType the integer constant describing which vehicle to draw.
     * @param scaleFactor the scale factor for the marker.
     * @throws IOException if the file is not found or holds no valid vehicle image
     */
    public RenderedVehicle(Context aContext, int vehicleType, float scaleFactor) throws IOException
    {
        // SrfReader opens the file with RandomAccessFile, so a missing file surfaces here as an
        // IOException.
        File dir = MapLib.getStorageManager().getExternalVehicleDirectory();

        Log.d("RenderedVehicle", ".RenderedVehicle(): " + dir.getAbsolutePath());

        if (vehicleType == SettingsConstants.VEHICLE_PEDESTRIAN) {
            mFilePath = new File(dir, "pedestrian_2pc_blue.srf");
        } else {
            mFilePath = new File(dir, "rr_arrow.srf");
        }


        // Create the SRF file reader using the default file name
        mSRFReader = new SrfReader( mFilePath );

        // Init some class members
        cur_frame = -1;
        cur_angle = -1;
        animation_frame = 0;

        // Find and read the vehicle image description
         if (!openImage()) {
             // Turning a failed read into an IOException lets Vehicle.createVehicle fall back to
             // DrawnVehicle.
             throw new IOException("Unable to read vehicle image: " + mFilePath.getAbsolutePath());
         }

         // This paint serves both the bitmap drawing and the question mark. Bitmap filtering
         // smooths the rotated image, and the '?' path and height are measured once for
         // handleGpsStatus.
         mPaint = new Paint();
         mPaint.setTypeface(Typeface.DEFAULT_BOLD);
         mPaint.setTextSize(15);
         mPaint.setAntiAlias(true);
         mPaint.setTextAlign(Paint.Align.CENTER);
         mPaint.setStrokeWidth(2);
         mPaint.setFilterBitmap(true);
         Rect r = new Rect();
         mPaint.getTextBounds("?", 0, 1, r);
         mHeight = r.height();
         mQuestionMarkPath = new Path();
         mPaint.getTextPath("?", 0, 1, 0, 0, mQuestionMarkPath);
         mTranslatedPath = new Path();

         mMatrix = new Matrix();
        
    }
    
    /**
     * Method for opening the image.  This is done at construction; it reads the image id record and,
     * if it matches the expected product id, initialises the image data.
     * 
     * @return False if reading or validating fails.
     */
    private boolean openImage(){
        
        // Any failed search or read leaves this false.
        boolean is_image_new = false;
        
        int status;
        byte[] record;
        
        // Read the map vehicle definition
        status = mSRFReader.findFirst( SrfReader.SRF_SS_IMG_ID_ID );
        if(SrfReader.SRF_SUCCESS == status) {
            status = mSRFReader.readRecord();
            if(SrfReader.SRF_SUCCESS == status) {
                record = mSRFReader.getCurrentRecord();
                // The id record holds the product id as decimal text; Integer.parseInt throws
                // NumberFormatException for anything else, and only a match with MAP_VHCL_PROD_ID
                // goes on to initImage.
                int prod_id = Integer.parseInt(new String (record));
                if(prod_id == MAP_VHCL_PROD_ID) {
                    is_image_new = initImage();
                }
            }
        }
        return is_image_new;
    }
    
    /**
     * This method reads the image definition from the SRF file.
     * @return true The image data is initialised.
     * @return false The image data can not be initialised.
     */
    private boolean initImage()
    {
        int  dsrd_bmap_hndl, cur_bmap_hndl;
        byte[] rec;
    
        // Init some class members
        cur_frame = -1;
        cur_angle = -1;
        animation_frame = 0;
    
        // For set n, each record kind is located by findFirst followed by n calls to findNext, so
        // the n-th definition, RGB and alpha records in the file all belong to set n; for example,
        // set 2 uses the third of each. A break leaves the loop index equal to the number of
        // completed sets, and success needs exactly two or four.
        for (dsrd_bmap_hndl = 0; dsrd_bmap_hndl < ANGLE_COUNT; dsrd_bmap_hndl++) {
            image_data[dsrd_bmap_hndl] = new ImageData();
    
            // -----------------------------------------------------------------
            // Get the bitmap definition for this bitmap
            // -----------------------------------------------------------------
            
            int img_stat = mSRFReader.findFirst(SrfReader.SRF_SS_DEF_ID);
            
            if (SrfReader.SRF_SUCCESS == img_stat) {
                // find the one for this bitmap
                for (cur_bmap_hndl = 0; cur_bmap_hndl != dsrd_bmap_hndl; cur_bmap_hndl++) {
                    img_stat = mSRFReader.findNext(SrfReader.SRF_SS_DEF_ID);
                    if(img_stat != SrfReader.SRF_SUCCESS)
                    {
                        break;
                    }
                }

                // Leaving the outer loop stops at this set without finishing it.
                if(img_stat != SrfReader.SRF_SUCCESS)
                {
                    break;
                }

                img_stat = mSRFReader.readRecord();
                if(img_stat != SrfReader.SRF_SUCCESS)
                {
                    break;
                }

                rec = mSRFReader.getCurrentRecord();
                
                // Save the data in the reader
                bm_def.setValues(rec);
            } else {
                // Hmm, couldn't find that bitmap
                break;
            }
    
            // ---------------------------------------------------------
            // Get the offset to the image
            // ---------------------------------------------------------
            img_stat = mSRFReader.findFirst(SrfReader.SRF_SS_BITS_ID);
            if (SrfReader.SRF_SUCCESS == img_stat) {
                // find the one for this bitmap
                for (cur_bmap_hndl = 0; cur_bmap_hndl != dsrd_bmap_hndl; cur_bmap_hndl++) {
                    img_stat = mSRFReader.findNext(SrfReader.SRF_SS_BITS_ID);
                    if (SrfReader.SRF_SUCCESS != img_stat) {
                        break;
                    }
                }
                // Comparing the counter rather than img_stat detects that the inner loop stopped
                // before reaching this set. The data offset is then the matched header's offset
                // plus the record header size.
                if (cur_bmap_hndl != dsrd_bmap_hndl) {
                    break;
                }
    
                // Save the offset of the data
                image_data[dsrd_bmap_hndl].img_fofst = mSRFReader.mOffSet
                        + SrfReader.SRF_RECORD_HDR_SIZE;
            } else {
                // Hmm, couldn't find that bitmap
                break;
            }
    
            // ---------------------------------------------------------
            // Get the offset to the alpha channel
            // ---------------------------------------------------------
            img_stat = mSRFReader.findFirst(SrfReader.SRF_SS_ALPHA_BITS_ID);
            if (SrfReader.SRF_SUCCESS == img_stat) {
                // find the one for this bitmap
                for (cur_bmap_hndl = 0; cur_bmap_hndl != dsrd_bmap_hndl; cur_bmap_hndl++) {
                    img_stat = mSRFReader
                            .findNext(SrfReader.SRF_SS_ALPHA_BITS_ID);
                    if (SrfReader.SRF_SUCCESS != img_stat) {
                        break;
                    }
                }
    
                if (cur_bmap_hndl != dsrd_bmap_hndl) {
                    break;
                }
    
                // Save the offset of the data
                image_data[dsrd_bmap_hndl].alpha_fofst = mSRFReader.mOffSet
                        + SrfReader.SRF_RECORD_HDR_SIZE;
            } else {
                // Hmm, couldn't find that bitmap
                break;
            }
    
            // ---------------------------------------------------------
            // Now record number of images based on the height of each frame.
            // ---------------------------------------------------------
            short img_wdth = bm_def.width;
    
            short img_hght = bm_def.height;
            image_data[dsrd_bmap_hndl].bmp_sz = img_hght;
            // Frames are square and lie side by side, so an image 320 wide and 40 high gives 8
            // frames; integer division drops any partial frame.
            image_data[dsrd_bmap_hndl].num_frames = (short) (img_wdth / img_hght);
    
            // --------------------------------------------------------
            // Precompute byte offsets to images
            // --------------------------------------------------------
            image_data[dsrd_bmap_hndl].row_awidth = bm_def.width;
            // row_awidth is the full image width because the alpha data has one byte per pixel;
            // row_bwidth comes from the definition's RGB row byte width.
            image_data[dsrd_bmap_hndl].row_bwidth = bm_def.b_width;
        }

        // This lets us know we collected all of the data
        return dsrd_bmap_hndl == ANGLE_COUNT / 2 || dsrd_bmap_hndl == ANGLE_COUNT;
    }
    
   
    
    /**
     * Method for rendering the bitmap in the proper orientation
     * 
     * @param bearing Vehicle bearing
     * @param iscenter 0 selects the zero-angle image set, any other value the forty-five degree set
     * @param animate A milliseconds parameter. number of milliseconds between animation updates. 0 indicates no animation. 
     * @return a rendered bitmap, suitable to be used as the vehicle image.
     */
    public Bitmap getVehicle(int bearing, int iscenter, int animate)
    {
        int     angl_bmap_hndl;
        short   req_angl_frame;
        int     src_fofst;
        byte[]  rec;
        long    cur_time;
        int     src_bwidth;
        int     ttl_fnum;
    
        Bitmap aCanvasBitmap = null;

        // Brings the bearing into 0 to 359 degrees; for example, -90 becomes 270 and 400 becomes
        // 40.
        while (bearing < 0) {
            bearing += 360;
        }
        
        int heading = bearing % 360;
    
        // Find the kind of vehicle requested
        angl_bmap_hndl = (iscenter == 0 ? ANGLE_ZERO : ANGLE_FORTYFIVE);
    
        // The frame count comes from the chosen set, and a set with no frames yields null.
        ttl_fnum = image_data[angl_bmap_hndl].num_frames;
    
        if (ttl_fnum <= 0) {
            // if no image for this heading, just return.
            return null;
        }
    
        // Find out which frame is being requested

        if (angl_bmap_hndl == ANGLE_ZERO) {
            // The zero-angle set always uses frame 0. The forty-five degree set picks the frame
            // nearest the heading, and adding 180 rounds instead of truncating. With 8 frames and
            // heading 100, (800 + 180) / 360 = 2; heading 350 gives 8, which the modulo wraps to
            // 0.
            req_angl_frame = 0;
        } else {
            req_angl_frame = (short) (((image_data[angl_bmap_hndl].num_frames * heading + 180) / 360) % ttl_fnum);
        }
    
        // Only frame 0 switches to the animation set two indices up. The frame then follows
        // animation_frame, which steps once per animate milliseconds and wraps at that set's frame
        // count, so a step happens on a later call rather than on a timer.
        if (animate > 0 && req_angl_frame == 0) {
            // If animating, we look at the other set of bitmaps
            // if there is any for the current heading
            if (image_data[angl_bmap_hndl + 2].num_frames > 0) {
                angl_bmap_hndl += 2;
                req_angl_frame = animation_frame;
                
                cur_time = System.currentTimeMillis();
                if ((cur_time - frame_time) > animate) {
                    animation_frame = (short) ((req_angl_frame + 1) % image_data[angl_bmap_hndl].num_frames);
                    req_angl_frame = animation_frame;
                    frame_time = cur_time;
                }
            }
    
        }
    
        // Decoding happens only when the frame or set differs from the cached one, so repeated
        // calls with the same choice return the same Bitmap object.
        if (cur_frame != req_angl_frame || cur_angle != angl_bmap_hndl) {
            // Modify the bitmap data to have it occupy one frame - the
            // correct one.
            
            // -----------------------------------------------------
            // Set some data members based on the frame requested
            // -----------------------------------------------------
            bm_def.height = image_data[angl_bmap_hndl].bmp_sz;
            // bm_def now describes one square frame, and src_bwidth is its RGB row length in
            // bytes; for example, 40 pixels at 16 bits give 80 bytes.
            bm_def.width = image_data[angl_bmap_hndl].bmp_sz;
            
            src_bwidth = bm_def.width * (bm_def.p_size / 8);
            
            // ---------------------------------------------------
            // create bitmap
            // ---------------------------------------------------
            Bitmap src_bitmap = Bitmap.createBitmap(bm_def.width, bm_def.height, Bitmap.Config.ARGB_8888);
             
            // ---------------------------------------------------
            // alpha channel first
            // ---------------------------------------------------
            src_fofst = image_data[angl_bmap_hndl].alpha_fofst
                    + (image_data[angl_bmap_hndl].bmp_sz * req_angl_frame);

            // Alpha information
            int[][] alpha_data = new int[bm_def.height][bm_def.width];
            
            // Alpha rows have one byte per pixel: frame n starts n * bmp_sz bytes into each row,
            // and each row steps by the full image width row_awidth.
            int i, r;
            
            // Copy each alpha row into the proper position in the new bitmap
            for (r = 0; r < image_data[angl_bmap_hndl].bmp_sz; r++) {
                // Get the next row data from the image

                rec = mSRFReader.readData(src_fofst, image_data[angl_bmap_hndl].bmp_sz);
                
                // Loop through the row
                for (i = 0; i < image_data[angl_bmap_hndl].bmp_sz; i++) {
                    // Get the alpha value
                    int alpha = (rec[i] & 0xff);
                    //compute a as 1.0 - alpha. Convert to double because rec[i] is 8 bit unsigned
                    double a = alpha/128.0;
                    // The source value is inverted and rescaled: 0 gives 255, 64 gives 255 - 127 =
                    // 128, and 128 gives 0.
                    alpha_data[r][i] = 255 - (int)((a) * 0xff);
                }

                // Get the next source offset
                src_fofst += image_data[angl_bmap_hndl].row_awidth;
            }
           

            // ---------------------------------------------------
            // next RGB information
            // ---------------------------------------------------
            src_fofst = image_data[angl_bmap_hndl].img_fofst
                    + (src_bwidth * req_angl_frame);

            // RGB rows: frame n starts n * src_bwidth bytes into each row, and each row steps by
            // row_bwidth.
            for (r = 0; r < image_data[angl_bmap_hndl].bmp_sz; r++) {
                // Get the next row data from the map manager
                rec = mSRFReader.readData(src_fofst, src_bwidth);
                
                for (i = 0; i < image_data[angl_bmap_hndl].bmp_sz; i++) {
                    // Get the value of both bytes in this word
                    byte upper;
                    byte lower;
                    
                    // Each pixel is two bytes split into three 5-bit fields. The high five bits of
                    // the second byte give red, its low three bits followed by the top two bits of
                    // the first byte give green, and the low five bits of the first byte give
                    // blue.
                    upper = rec[(i * 2)];
                    lower = rec[(i * 2) + 1];
                    
                    //set the byte values as a value between 0-31. Convert to double because bytes are unsigned.
                    double aDouble = ((lower&0xF8) >>> 3);
                    //set value from 0-255
                    aDouble = ((aDouble/31)*255);
                    // Each 5-bit field is scaled to 0..255 by dividing by 31, multiplying by 255
                    // and truncating, so 31 gives 255 and 16 gives 131.
                    int value1 = (int)aDouble;
                    aDouble = ((((lower&0x07) << 2) + ((upper&0xC0) >>> 6)));
                    aDouble = ((aDouble/31)*255);
                    int value2 = (int)aDouble;
                    aDouble = (upper & 0x1F);
                    aDouble = ((aDouble/31)*255);
                    int value3 = (int)aDouble;
                    int alpha = alpha_data[r][i];
                    int aColorInt = Color.argb(alpha, value1, value2, value3);
                    src_bitmap.setPixel(i, r, aColorInt);
                }
                src_fofst += image_data[angl_bmap_hndl].row_bwidth;
            }

            // -------------------------------------------------------------
            // Replace previous bitmap with new one
            // -------------------------------------------------------------
            cur_frame = req_angl_frame;
            // Recording the frame and set sends the next call with the same choice to the cache
            // branch.
            cur_angle = (short) angl_bmap_hndl;
    
            aCanvasBitmap = src_bitmap;
            mCurrentVehicle = src_bitmap;
        }
        else {
            aCanvasBitmap = mCurrentVehicle;
        }
        
        // -------------------------------------------------------------
        // Return the current vehicle bitmap
        // -------------------------------------------------------------
        return aCanvasBitmap;        
    }
    
    
    @Override
    public void blit(Canvas aCanvas, int aX, int aY, int vehHeading, int aMapOrientation, int aMapAngle ,boolean aShouldShowQuestionMark) {
       if (aCanvas == null) {
           return;
       }

       // Built on the first call from frame 0 of the zero-angle set, whatever the heading, since
       // rotation is then applied as a bitmap transform. The rotated bitmap has the same size as
       // the source, so the image turns within that square.
       if (mUnrotatedVehicle == null) {
           // only rendered the first time
           mUnrotatedVehicle = getVehicle(0, 0, 0);

           mRotatedVehicle = Bitmap.createBitmap(mUnrotatedVehicle.getWidth(), mUnrotatedVehicle.getHeight(), Bitmap.Config.ARGB_8888);
           mRotatedVehicleCanvas = new Canvas(mRotatedVehicle);
       }

       final Bitmap unRotVehicle = mUnrotatedVehicle;
       final Bitmap rotVehicle = mRotatedVehicle;
       final Canvas vehCanvas = mRotatedVehicleCanvas;

       final Paint paint = mPaint;
       final Matrix matrix = mMatrix;

       final int w = unRotVehicle.getWidth();
       final int h = unRotVehicle.getHeight();
       // Headings use 0x8000 for 180 degrees in int arithmetic, so the result is whole degrees;
       // for example, 0x4000 gives 90.
       final float vehHeadingInDegrees = vehHeading * 180 / 0x8000;
       final float orientationInDegrees = aMapOrientation * 180 / 0x8000;


       final float rotation = vehHeadingInDegrees - orientationInDegrees;
       // The rotated bitmap is redrawn only when the net rotation changes. CLEAR wipes the
       // previous image first so that it does not show through transparent pixels.
       if (rotation != mDrawnRotation){
           mDrawnRotation = rotation;
           matrix.reset();
           matrix.postRotate(rotation, w/2, h/2);

           vehCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
           vehCanvas.drawBitmap(unRotVehicle, matrix, paint);
       }

       // Offsetting by half the width and height places the bitmap centre on aX, aY.
       final int tx = aX - w/2;
       final int ty = aY - h/2;
       aCanvas.drawBitmap(rotVehicle, tx, ty, paint);

       // The question mark is drawn after the vehicle so it lies on top.
       handleGpsStatus(aCanvas, aShouldShowQuestionMark, aX, aY);
       aCanvas.restore();
    }
    
    private void handleGpsStatus(Canvas aCanvas, boolean aShouldShowQuestionMark, int aX, int aY) {
        final long now = System.currentTimeMillis();
        // The blink state flips once more than 500 ms have passed since the last flip, and the
        // check runs only during blit, so the blink advances with redraws. The mark shows only in
        // the on half and only when aShouldShowQuestionMark is true.
        if ((now - mLastSwitchTime) > 500) {
           mDrawQuestionMark = !mDrawQuestionMark;
           mLastSwitchTime = now;
        }
        if(aShouldShowQuestionMark && mDrawQuestionMark) {
           final Paint paint = mPaint;
           final Path p = mTranslatedPath;

           // The '?' path lies above its baseline at y 0; shifting it down by half the glyph
           // height (for example 11 gives 5) centres it on aY. mTranslatedPath serves as the
           // output.
           mQuestionMarkPath.offset(aX, (mHeight / 2) + aY, p);
           // The mark is filled first and then outlined with a stroke width of 0, which draws a
           // hairline.
           paint.setColor(0xff3FD43C);
           paint.setStyle(Paint.Style.FILL);
           aCanvas.drawPath(p, paint);

           paint.setColor(0xffffffff);
           paint.setStyle(Paint.Style.STROKE);
           paint.setStrokeWidth(0);
           aCanvas.drawPath(p, paint);
        }
     }

       
}
